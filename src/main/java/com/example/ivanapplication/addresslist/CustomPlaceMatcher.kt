/*
 * Turns a free-text message into an address: extractLocationKeyword cuts it down to at most two
 * keyword tokens, then the keyword is matched against Taichung/places.txt under dir. If no line
 * there matches, the keyword and the message go to a remote match service. The remote call runs on
 * a new thread while the caller waits on a latch, so findCustomPlaceAddress blocks until the HTTP
 * call ends. Null comes back when no keyword can be extracted or neither source yields an address.
 */
package com.example.ivanapplication.addresslist

import android.util.Log
import java.io.File
import java.util.concurrent.CountDownLatch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

object CustomPlaceMatcher {
    fun findCustomPlaceAddress(message: String, dir: File): String? {
        // A null keyword ends the search before any file or network access.
        val keyword = extractLocationKeyword(message) ?: return null
        Log.w("檢測CusPlaMat", "🔍 搜尋自訂地點：$keyword")
        // 搜尋方式1：本機txt
        val localFile = File(dir, "Taichung/places.txt")
        // With no local file the search goes straight to the remote lookup.
        if (localFile.exists()) {
            val lines = localFile.readLines()
            for (line in lines) {
                val parts = line.split(",")
                // Lines need at least three comma fields; field 0 is compared and field 2 is
                // returned, while field 1 is not read here.
                if (parts.size >= 3) {
                    val code = parts[0]                 // 這裡是關鍵字
                    val address = parts[2]

                    // 正確比較中文關鍵字
                    if (keyword.contains(code) || code.contains(keyword)) {
                        // Containment in either direction counts, so keyword "AB CD" matches code
                        // "AB"; the first matching line in file order wins.
                        Log.v("CustomPlaceMatcher", "✅ 找到地點關鍵字: $code 對應地址: $address")
                        return address
                    }
                }
            }
        }

        // 搜尋方式2：遠端SQL
        return resolveAddressByKeyword(keyword, message)
    }

    private fun extractLocationKeyword(message: String): String?  {
        // 取第一行有效內容作為地點來源
        val lines = message.lines().map { it.trim() }.filter { it.isNotBlank() }
        // A message that is empty or all whitespace yields no keyword.
        if (lines.isEmpty()) return null

        val firstLine = lines[0]
        // 若第一行僅為編號（如 @G123、A1234、123）則改取第二行
        val codeOnly = Regex("^[#@]?[A-Z]{0,2}\\d{3,5}$")
        // For example, first line "@G123" with a second line present makes the second line the
        // source; a code-only line that is the only line is used as is.
        val sourceLine = if (codeOnly.matches(firstLine) && lines.size > 1) lines[1] else firstLine
        // ✅ 移除所有時間格式
        val coreLineRaw = sourceLine
            .replace(Regex("\\d{1,2}[:：\\.時點]\\d{1,2}"), "") // 12:30
            .replace(Regex("\\d{1,2}點\\d{0,2}"), "")         // 12點30
            .replace(Regex("\\d{1,2}時\\d{0,2}"), "")         // 12時10
            .replace(Regex("\\d{1,2}點"), "")                 // 12點
            .replace(Regex("\\d{1,2}時"), "")
            .trim()
        Log.w("檢測CusPlaMat", "🔍 清除所有時間格式：$coreLineRaw")


        // ✅ 清除所有 emoji
        val noEmojiLine = coreLineRaw.replace(Regex("[\\p{So}\\p{Cn}]"), "").trim()
        Log.w("檢測CusPlaMat", "🔍 移除 emoji：$noEmojiLine")


        // ✅ 拆冒號前綴
        val coreLine = noEmojiLine.split(Regex("[:：]\\s*"))
            .let { parts -> if (parts.size > 1) parts[1] else parts[0] }
        // Above, only the text after the first colon is kept: "A：B" gives "B", and "A:B:C" also
        // gives "B"; text without a colon is unchanged.
        Log.w("檢測CusPlaMat", "🔍 冒號前綴：$coreLine")


        // ✅ 拆斜線結構
        val slashParts = coreLine.split("/")
        // Three or more slash segments keep the third, two keep the second: "a/b/c/d" gives "c",
        // "a/b" gives "b".
        val slashBased = when {
            slashParts.size >= 3 -> slashParts[2]
            slashParts.size == 2 -> slashParts[1]
            else -> coreLine
        }
        Log.w("檢測CusPlaMat", "🔍 斜線分段：$slashBased")


        // Parenthesised text goes first. Then every char that is not CJK, a Latin letter, a digit
        // or whitespace becomes a space, so the stop-word pass and the whitespace split below see
        // separate words.
        val cleaned = slashBased
            .replace(Regex("（[^）]*）|\\([^)]*\\)"), "") // 移除全形與半形括號內容
            .replace(Regex("[^\\u4e00-\\u9fa5A-Za-z0-9\\s]"), " ")
            .also { Log.w("檢測CusPlaMat", "🔍 清除括號與符號：$it") }

        // 移除含台數與語助/動作詞
        val filtered = cleaned
            .replace(Regex("\\b\\d{1,2}\\s*台(車)?\\b"), " ") // 移除 1~2 台 + 可選車
            .let { listOf("免百回", "百回", "幫救", "回", "錶", "預約", "主群", "低消", "備註","百折","支援","進","乘車金","全免","叫車","跑腿",
                "後結","房號","誠徵","司機","收","客服","幫幫","幫忙","妹子","幫","正妹","常肥","肥","小肥","中肥","代駕","代價","代收","後門"
                ,"前門","大門","小門","門口","轉帳","下車","前轉帳","收現","收卡","卡機","不收","現場","到點","分車","分開","起來",
                "來一台","來兩台","來3台","來四台","來五台","一台","兩台","三台","台車","台車車",
                "再一台","再兩台","再3台","再四台","再五台","再一","再二","再1","再2"
                ,"客下","街口","NK","常免").fold(it) { acc, s -> acc.replace(s, " ") } }
            .also { Log.w("檢測CusPlaMat", "🔍 排除干擾詞：$it") }

        // 清除末尾純數字
        var stripped = filtered.replace(Regex("\\s*\\d+$"), "").trim()
        Log.w("檢測CusPlaMat", "🔍 移除末尾純數字：$stripped")


        // 切詞過濾
        val tokens = stripped.trim().split(Regex("\\s+")).filter { it.length >= 2 && !it.matches(Regex("\\d+")) }
        Log.w("檢測CusPlaMat", "🔍 切詞過濾並組回：$tokens")


        // 取前兩段關鍵詞
        val keyword = tokens.take(2).joinToString(" ")
        // Only the first two surviving tokens are joined, so tokens [ab, cd, ef] give "ab cd".
        // Every token has at least two chars, so null here means no token survived.
        return if (keyword.length >= 2) keyword else null
    }
    private fun resolveAddressByKeyword(keyword: String, originalMessage: String): String? {
        // The endpoint comes from the system property match.location.url, with a fixed default
        // when it is unset.
        val url = System.getProperty("match.location.url", "http://203.0.113.10:5000/match-location")

        // Newlines become commas so the whole message travels as one line in the "source" field.
        val cleanedSource = originalMessage.replace("\n", ",").trim()
        val jsonBody = JSONObject()
            .put("keyword", keyword)
            .put("source", cleanedSource)
            .toString()


        val requestBody = jsonBody.toRequestBody(
            "application/json; charset=utf-8".toMediaType()
        )

        val request = Request.Builder()
            .url(url)
            .post(requestBody)
            .build()

        // Written by the worker thread and read only after latch.await returns.
        var matchedAddress: String? = null
        val latch = CountDownLatch(1)

        // countDown sits in finally, so the waiting caller is released on success, on a bad
        // response and on any exception.
        Thread {
            try {
                val client = OkHttpClient()
                val response = client.newCall(request).execute()
                val responseCode = response.code
                val responseBody = response.body?.string()

                // A 204 leaves matchedAddress null, so the method returns null.
                if (responseCode == 204) {
                    Log.i("上傳", "ℹ️ 回應為 204，已成功上傳未知地點")
                } else if (responseCode == 200 && !responseBody.isNullOrBlank()) {
                    try {
                        val json = JSONObject(responseBody)
                        // getString throws when "address" is absent; the catch below logs it and
                        // the result stays null.
                        matchedAddress = json.getString("address")
                        Log.v("上傳", "✅ 從SQL取得地址：$matchedAddress")
                    } catch (e: Exception) {
                        Log.e("上傳", "❌ JSON解析失敗：${e.message}")
                    }
                } else {
                    Log.e("上傳", "❌ 無效回應，code=$responseCode，內容=$responseBody")
                }

            } catch (e: Exception) {
                Log.e("上傳", "❌ 查詢/上傳錯誤：${e.message}")
            } finally {
                latch.countDown()
            }
        }.start()

        latch.await() // 等待背景執行緒完成再回傳
        return matchedAddress
    }
}
