/*
 * Checks a locally stored license against the server's date. fetchServerTime asks the API for
 * today's date asynchronously, caches it in user_prefs under server_today, and passes it to a
 * callback. Callers can then hand that date to checkAndDisableIfExpired, which compares it with
 * the stored expiry through isLicenseExpired. That method clears the license keys when the license
 * is missing or past due.
 */
package com.example.ivanapplication.utils

import android.content.Context
import android.util.Log
import java.text.SimpleDateFormat
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.ApiClient

object LicenseUtils {

    fun fetchServerTime(context: Context, callback: (String?) -> Unit) {
        val call = ApiClient.instance.getServerTime()
        call.enqueue(object : Callback<Map<String, String>> {
            override fun onResponse(call: Call<Map<String, String>>, response: Response<Map<String, String>>) {
                // An empty or non-successful response gives null here, so nothing is cached and
                // the callback receives null.
                val serverDate = response.body()?.get("server_time")
                serverDate?.let {
                    context.getSharedPreferences("user_prefs", Context.MODE_PRIVATE)
                        .edit()
                        .putString("server_today", it)
                        .apply()
                    Log.d("伺服器日期", "✅ $it")
                }
                callback(serverDate)
            }

            override fun onFailure(call: Call<Map<String, String>>, t: Throwable) {
                Log.e("伺服器日期", "❌ 錯誤：${t.message}")
                callback(null)
            }
        })
    }

    /**
     * A license counts as expired only when today is strictly after the expiry, so an expiry equal
     * to today is still valid. Any parse failure counts as expired.
     */
    fun isLicenseExpired(expiryDateStr: String, serverTodayStr: String): Boolean {
        return try {
            val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val expiry = format.parse(expiryDateStr)
            val today = format.parse(serverTodayStr)
            today.after(expiry)
        } catch (e: Exception) {
            true
        }
    }

    fun checkAndDisableIfExpired(context: Context, serverDate: String) {
        val prefs = context.getSharedPreferences("user_prefs", Context.MODE_PRIVATE)
        val expiryStr = prefs.getString("license_expiry", null)
        val savedKey = prefs.getString("license_code", null)

        // A missing expiry or key is handled like an expired license, and both paths leave the
        // same cleared state.
        if (expiryStr.isNullOrEmpty() || savedKey.isNullOrEmpty()) {
            prefs.edit()
                .putBoolean("license_enabled", false)
                .remove("license_code")
                .remove("activation_date")
                .remove("license_expiry")
                .apply()
            Log.w("授權狀態", "🔒 金鑰不存在，已強制停用")
            return
        }

        if (isLicenseExpired(expiryStr, serverDate)) {
            prefs.edit()
                .putBoolean("license_enabled", false)
                .remove("license_code")
                .remove("activation_date")
                .remove("license_expiry")
                .apply()
            Log.w("授權狀態", "🔒 金鑰已過期，已停用")
        }
    }
}
