/*
 * Pulls a street address out of free-form message text. The text is stripped of times, stray
 * symbols and phone prefixes, then its numerals are normalized and missing city or district names
 * are filled in. Three regexes are then tried from most to least specific. The helpers share no
 * state, so the call order in extractAddressSmart decides what each later step sees.
 */
package com.example.ivanapplication.addresslist

import android.content.Context
import unnamed.LogUtil

object AddressExtractor {
    /**
     * Returns null when no pattern matches; turning hyphens into 之 first lets unit numbers like
     * 5-1 fit the 之\d parts of the patterns.
     */
    fun extractAddressSmart(context: Context, message: String): String? {
        val cleaned = cleanMessage(message).replace("-", "之")
        val pretty = preprocessAddress(cleaned)

        val output = attemptExtractAddress(pretty)
        return if (output != null) {
            LogUtil.v("地址擷取成功（清洗後）", output)
            sanitizeAddress(output)
        } else {
            null
        }
    }
    /**
     * Times are removed before the character filter, which keeps CJK ideographs, ASCII letters and
     * digits, whitespace and #@/:.+-; a + with the digits after it then becomes one space.
     */
    private fun cleanMessage(message: String): String {
        return message
            .replace(Regex("\\b\\d{1,2}:\\d{1,2}\\b"), "") // 移除 13:30 類時間
            .replace(Regex("\\b\\d{1,2}\\.\\d{1,2}\\b"), "") // 移除 13.30 類時間
            .replace(Regex("\\b\\d{1,2}點\\d{1,2}分?\\b"), "") // 移除 13點30 類時間
            .replace(Regex("[^\\-\\u4e00-\\u9fa5A-Za-z0-9#@/:.\\s+]"), "") // 移除非法字元但保留 - 字號
            .replace(Regex("\\+\\d+"), " ") // 處理電話號碼格式
            .trim()
    }

    private fun attemptExtractAddress(text: String): String? {
        // The first pattern that matches anywhere wins, so a city-district address beats one
        // starting at the district, which beats a bare road; the 段 prefix must be Chinese
        // characters.
        val regexPatterns = listOf(
            // Pattern 1: 完整地址（含縣市區街路段巷弄號）
            Regex("((台中市|彰化縣|南投縣|南投市)[\\u4e00-\\u9fa5]{1,2}區[\\u4e00-\\u9fa5A-Za-z0-9]{1,5}(大道|路|街)([\\u4e00-\\u9fa5]{0,3}段)?(\\d{1,4}(之\\d{1,4})?巷)?(\\d{1,4}(之\\d{1,4})?弄)?(\\d{1,4}(之\\d{1,4})?號?)?)"),

            // Pattern 2: 從區開始
            Regex("([\\u4e00-\\u9fa5]{1,2}區[\\u4e00-\\u9fa5A-Za-z0-9]{1,5}(大道|路|街)([\\u4e00-\\u9fa5]{0,3}段)?(\\d{1,4}(之\\d{1,4})?巷)?(\\d{1,4}(之\\d{1,4})?弄)?(\\d{1,4}(之\\d{1,4})?號?)?)"),

            // Pattern 3: 路段開始（如：中港路445巷）
            Regex("([\\u4e00-\\u9fa5]{1,5}(大道|路|街)([\\u4e00-\\u9fa5]{0,3}段)?(\\d{1,4}(之\\d{1,4})?巷)?(\\d{1,4}(之\\d{1,4})?弄)?(\\d{1,4}(之\\d{1,4})?號?)?)")
        )

        for (pattern in regexPatterns) {
            val match = pattern.find(text)
            if (match != null) {
                return match.value
            }
        }
        return null
    }

    private fun preprocessAddress(raw: String): String {
        // An Arabic digit before 段, 街 or 路 becomes Chinese (3段 to 三段), while Chinese numerals
        // before 巷, 弄 or 號 become Arabic (十二巷 to 12巷), to fit the patterns.
        val replaced = convertNumericSegmentsToChinese(raw)
        return applyCityDistrictRules(
            replaced
                .replace(Regex("([一二三四五六七八九十]+)(巷|弄|號)")) { match ->
                    val number = chineseToNumber(match.groupValues[1])
                    "$number${match.groupValues[2]}"
                }
        )
            .replace(" ", "")
            .replace("-", "之") // ✅ 連字以「之」取代
    }
    /**
     * Fills in a missing city or district suffix so Pattern 1 can match. For example, "西屯福科路"
     * becomes "台中市西屯區福科路", and so does "台中西屯福科路". A district is skipped once it stands
     * with its city, as in "台中市西屯區".
     */
    private fun applyCityDistrictRules(cleanedInput: String): String {
        val replacements = mapOf("台中市" to listOf("北屯", "西屯", "南屯", "太平", "大里", "霧峰", "烏日", "豐原", "后里", "東勢", "石岡", "新社", "潭子", "大雅", "神岡", "大肚", "龍井", "沙鹿", "梧棲", "清水", "大甲", "外埔", "大安"), "彰化縣" to listOf("彰化", "員林", "和美", "鹿港", "花壇", "福興", "溪湖", "田中", "二林", "北斗", "溪州", "埤頭"))
        var input = cleanedInput

        // Both rewrites break out of the inner loop, so each city rewrites at most one district,
        // and the loop still moves on to the next city.
        for ((city, districts) in replacements) {
            for (district in districts) {
                val query = district + "區"

                // The 市 fix changes only the first bare 台中 or 彰化 and has no effect once 市 follows
                // it.
                if (!input.contains(city + query)) {
                    // 修正：台中 → 台中市、彰化 → 彰化市
                    val brokenCity = listOf("台中", "彰化")
                    for (brokenPrefix in brokenCity) {
                        if (input.contains(brokenPrefix) && !input.contains("${brokenPrefix}市")) {
                            input = input.replaceFirst(brokenPrefix, "${brokenPrefix}市")
                        }
                    }

                    // 修補略過區字的區名
                    val missingRoadDistricts = listOf("太平", "大里", "大雅", "西屯", "南屯", "北屯", "梧棲", "沙鹿", "龍井", "霧峰", "清水", "外埔", "豐原", "后里", "石岡", "新社", "潭子", "神岡", "東勢", "大甲", "大安")
                    val noSuffixPattern = Regex("^${district}路")
                    // Here the name is part of a road at the start of the text, as in 太平路, so no
                    // district is added.
                    if (district in missingRoadDistricts && noSuffixPattern.containsMatchIn(input)) {
                        continue
                    }

                    val alreadyHasSuffix = input.contains(query)

                    if (alreadyHasSuffix) {
                        input = city + input
                        break
                    }

                    // 補區：僅當區名後方不是「路、街、段、市」時，才補成「XX區」
                    val missingSuffixPattern = Regex("(?<!區)$district(?![路街段市])")
                    if (missingSuffixPattern.containsMatchIn(input)) {
                        input = missingSuffixPattern.replaceFirst(input, "${city}$district" + "區")
                        break
                    }
                }
            }
        }
        return input
    }
    /**
     * Adds 號 only when the text ends in a digit: 福科路10 becomes 福科路10號, while 福科路 is returned
     * unchanged.
     */
    fun sanitizeAddress(address: String): String {
        return address
            .replace(" ", "")
            .replace("-", "之") // ✅ 用於清洗後地址顯示
            .let {
                if (it.endsWith("號")) return@let it
                val last = it.lastOrNull()
                if (last != null && last.isDigit()) "${it}號" else it
            }
    }
    private fun convertNumericSegmentsToChinese(text: String): String {
        val numberMap = mapOf(
            "1" to "一", "2" to "二", "3" to "三", "4" to "四", "5" to "五",
            "6" to "六", "7" to "七", "8" to "八", "9" to "九"
        )
        return text.replace(Regex("([1-9])(?=段|街|路)")) { matchResult ->
            val n = matchResult.value
            numberMap[n] ?: n
        }
    }
    private fun chineseToNumber(chinese: String): Int {
        val numMap = mapOf(
            '一' to 1, '二' to 2, '三' to 3, '四' to 4, '五' to 5,
            '六' to 6, '七' to 7, '八' to 8, '九' to 9, '零' to 0, '十' to 10
        )
        // 含「十」時依位置計算，其餘逐位數字串接
        if ('十' in chinese || chinese.any { it !in numMap.keys }) {
            // Positional values: 十五 is 15, 三十 is 30, 二十三 is 23; other shapes with 十 give 0.
            return when {
                chinese == "十" -> 10
                chinese.length == 2 && chinese[0] == '十' -> 10 + (numMap[chinese[1]] ?: 0)
                chinese.length == 2 && chinese[1] == '十' -> (numMap[chinese[0]] ?: 0) * 10
                chinese.length == 3 && chinese[1] == '十' -> ((numMap[chinese[0]] ?: 0) * 10) + (numMap[chinese[2]] ?: 0)
                else -> 0
            }
        }
        // Without 十 the digits are joined in order, so 一二 gives 12.
        return chinese.map { numMap[it]!! }.joinToString("").toInt()
    }
}
