/*
 * Exposes routing settings as properties backed by the routing_prefs SharedPreferences file. Each
 * property is read live with a default and written asynchronously through apply. init must run
 * before any property is touched, because prefs is lateinit.
 */
package com.example.ivanapplication.utils

import android.content.Context
import android.content.SharedPreferences

object RoutingPreferences {
    private const val PREF_NAME = "routing_prefs"
    private const val KEY_TOLL = "use_toll_and_highway"
    private const val KEY_FILTER = "filter_minutes_index"
    private const val KEY_EXPIRATION = "address_expiration_minutes"
    private const val KEY_OPEN_WITH_LINE = "open_with_line"
    private const val KEY_NOTE = "user_note"
    private const val KEY_EXTRA_TIME = "extra_time_minutes" // 额外时间（分钟）

    /**
     * Reading or writing any property before init throws UninitializedPropertyAccessException.
     */
    private lateinit var prefs: SharedPreferences

    fun init(context: Context) {
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }

    var useTollAndHighway: Boolean
        get() = prefs.getBoolean(KEY_TOLL, true)
        set(value) = prefs.edit().putBoolean(KEY_TOLL, value).apply()

    var filterMinutesIndex: Int
        get() = prefs.getInt(KEY_FILTER, 10)
        set(value) = prefs.edit().putInt(KEY_FILTER, value).apply()

    var addressExpirationMinutes: Int
        get() = prefs.getInt(KEY_EXPIRATION, 3)
        set(value) = prefs.edit().putInt(KEY_EXPIRATION, value).apply()

    var openWithLine: Boolean
        get() = prefs.getBoolean(KEY_OPEN_WITH_LINE, true)
        set(value) = prefs.edit().putBoolean(KEY_OPEN_WITH_LINE, value).apply()

    /**
     * A stored null falls back to an empty string, so readers never get null.
     */
    var userNote: String
        get() = prefs.getString(KEY_NOTE, "") ?: ""
        set(value) = prefs.edit().putString(KEY_NOTE, value).apply()

    // 额外时间（分钟），默认 0
    var extraTimeMinutes: Int
        get() = prefs.getInt(KEY_EXTRA_TIME, 0)
        set(value) = prefs.edit().putInt(KEY_EXTRA_TIME, value).apply()
}
