/*
 * Keeps five keyword lists in shared, process-wide state that loadFromJson overwrites from one
 * JSON object. Before any load, each list is empty.
 */
package com.example.ivanapplication.utils

import org.json.JSONArray
import org.json.JSONObject

object KeywordRepository {

    var ignored: List<String> = emptyList()
    var whitelist: List<String> = emptyList()
    var command: List<String> = emptyList()
    var chat: List<String> = emptyList()
    var exclusion: List<String> = emptyList()


    /**
     * The four required arrays go through getJSONArray, which throws if one is missing, and lists
     * assigned before that point stay replaced. whitelist_keywords is optional and becomes empty
     * when absent.
     */
    fun loadFromJson(jsonString: String) {
        val root = JSONObject(jsonString)
        ignored = root.getJSONArray("ignored_keywords").let { toList(it) }
        command = root.getJSONArray("command_keywords").let { toList(it) }
        chat = root.getJSONArray("chat_keywords").let { toList(it) }
        exclusion = root.getJSONArray("exclusion_keywords").let { toList(it) }
        whitelist = root.optJSONArray("whitelist_keywords")?.let { toList(it) } ?: emptyList()
    }

    /**
     * Copies the elements in array order and keeps duplicates.
     */
    private fun toList(array: JSONArray): List<String> {
        val list = mutableListOf<String>()
        for (i in 0 until array.length()) {
            list.add(array.getString(i))
        }
        return list
    }
}
