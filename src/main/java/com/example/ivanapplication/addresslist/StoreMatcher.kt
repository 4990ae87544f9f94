/*
 * Finds a store's address in a message by spotting a brand keyword, extracting the branch name
 * that follows it, and scanning that brand's file under dir/Taichung for a matching store line.
 * The first matching line ends the search, and null is returned when no brand, branch name, file
 * or line matches.
 */
package com.example.ivanapplication.addresslist

import android.content.Context
import android.util.Log
import java.io.File

object StoreMatcher {
    private val brandToFilename = mapOf(
        "全家" to "FamilyMart",
        "7-11" to "7Eleven", "711" to "7Eleven", "7-ELEVEN" to "7Eleven", "7ELEVEN" to "7Eleven",
        "OK" to "OK",
        "萊爾富" to "HiLife",
        "星巴克" to "Starbucks",
        "路易莎" to "Louisa",
        "清心福全" to "ChingShin",
        "五十嵐" to "50Lan", "50嵐" to "50Lan",
        "喫茶小舖" to "TeaTop", "喫茶" to "TeaTop",
        "摩斯漢堡" to "MOSBurger", "摩斯" to "MOSBurger",
        "麥當勞" to "McDonalds",
        "肯德基" to "KFC",
        "達美樂" to "Dominos",
        "必勝客" to "PizzaHut",
        "康是美" to "Cosmed",
        "屈臣氏" to "Watsons",
        "春水堂" to "ChunShuiTang",
        "大苑子" to "Dayungs",
        "全聯" to "PxMart", "全聯福利中心" to "PxMart",
        "85度C" to "85C", "85度" to "85C", "85" to "85C",
        "多那之" to "Donutes"
    )

    fun findStoreAddress(context: Context, message: String, dir: File): String? {
        // Brands are tried in map order and a failed brand falls through to the next. For example,
        // "全聯福利中心大里店" first hits "全聯" with key "福利中心大里"; if that finds no line, "全聯福利中心" later
        // yields key "大里".
        brandToFilename.forEach { (brand, filename) ->
            if (message.contains(brand)) {
                Log.w("檢測StoreMatcher", "🔍 嘗試從訊息中擷取 $brand 門市")
                // Captures 2 to 12 CJK, Latin or digit characters after the brand, skipping any
                // hyphens or whitespace between them.
                val match = Regex("${brand}[-\\s]*([\\u4e00-\\u9fa5A-Za-z0-9]{2,12})").find(message)
                match?.groupValues?.get(1)?.let { rawName ->
                    val key = rawName.removeSuffix("店").removeSuffix("門市")
                    // 只有「門市」而無店名時，空字串會符合每一家店
                    if (key.isEmpty()) return@forEach
                    // For example, "中港店" gives key "中港", while a bare "門市" leaves an empty key and
                    // is skipped above.
                    Log.d("StoreMatcher", "📌 擷取門市名: $rawName → 店名關鍵字: $key")
                    val file = File(dir, "Taichung/Taichung_${filename}.txt")
                    if (!file.exists()) {
                        Log.w("檢測StoreMatcher", "📂 檔案不存在: $file")
                        return@forEach
                    }
                    // Each line: store name, address (separated by ASCII or full-width comma)
                    file.readLines().forEach { line ->
                        val parts = line.split(",", "，")
                        if (parts.size >= 2) {
                            val storeName = parts[0]
                            // Matching works in either direction, so key "中港" matches a line named
                            // "中港門市" and also one named "中港".
                            if (storeName.contains(key) || key.contains(storeName) ||
                                storeName.contains("${key}門市") || "${key}門市".contains(storeName)
                            ) {
                                Log.v("店名搜尋", "✅ 找到 $brand $key → ${parts[1]}")
                                // This returns from findStoreAddress itself, not just the lambda;
                                // parts[1] is the text between the first and second comma.
                                return parts[1]
                            }
                        }
                    }
                }
            }
        }
        return null
    }
}
