/*
 * Sends an address and the user's current coordinates to a routing HTTP endpoint and, when it
 * replies, stores the travel time and distance as an AddressInfo in the shared
 * LocationHolder.addressList. Nothing is sent unless LocationHolder.currentLocation is set. The
 * network call runs on a new background thread. Before a result is added, entries older than the
 * configured expiration are pruned, and routes longer than the duration filter are dropped. Each
 * accepted address triggers a vibration, the default notification sound and a main-thread call of
 * LocationHolder.notifyListener.
 */
package com.example.ivanapplication.addresslist

import android.content.Context
import android.media.RingtoneManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.util.Log
import com.example.ivanapplication.utils.AddressInfo
import com.example.ivanapplication.utils.RoutingPreferences
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

object RouteApiClient {
    private const val API_URL = "http://203.0.113.10:5000/route"

    fun queryAddressViaApi(
        context: Context,
        address: String,
        sender: String,
        groupName: String,
        originalText: String
    ) {
        val userLocation = LocationHolder.currentLocation ?: return
        Log.v("檢測RouteApiClient", "📡 傳送至 API：$address")

        val json = JSONObject().apply {
            put("originalText", originalText)
            put("address", address)
            put("user_lat", userLocation.latitude)
            put("user_lon", userLocation.longitude)
            put("regions", JSONArray(listOf("taichung_addresses")))
        }

        val requestBody = json.toString().toRequestBody("application/json; charset=utf-8".toMediaType())

        val client = OkHttpClient()
        // The route.api.url system property overrides the endpoint; without it API_URL is used.
        val request = Request.Builder().url(System.getProperty("route.api.url", API_URL)).post(requestBody).build()

        // OkHttp's execute blocks, so the call runs on its own thread; any exception, including
        // JSON errors from a missing key, is logged below and the address is not added.
        Thread {
            try {
                client.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) {
                        Log.e("查詢", "❌ HTTP ${response.code} | 地址: $address")
                        return@Thread
                    }

                    // An absent body ends the thread without adding anything.
                    val result = JSONObject(response.body?.string() ?: return@Thread)
                    val durationMin = result.getDouble("duration_min")
                    val distanceKm = result.getDouble("distance_km")
                    val now = System.currentTimeMillis()

                    // 清除過期地址
                    LocationHolder.addressList.removeIf {
                        // For example, with addressExpirationMinutes 30, entries older than
                        // 1,800,000 ms are removed.
                        now - it.timestamp > RoutingPreferences.addressExpirationMinutes * 60 * 1000
                    }

                    // A positive filter index means an upper bound of (index + 4) minutes
                    val filterMinutes = RoutingPreferences.filterMinutesIndex.takeIf { it > 0 }?.plus(4)
                    // For example, filterMinutesIndex 2 gives a 6-minute limit, so a 7.5-minute
                    // route is dropped; an index of 0 or less disables the filter.
                    if (filterMinutes != null && durationMin > filterMinutes) return@Thread

                    // durationMinutes and the text truncate rather than round, so 7.9 minutes
                    // becomes 7.
                    LocationHolder.addressList.add(
                        AddressInfo(
                            address = address,
                            durationText = "${durationMin.toInt()}分鐘 / %.1f公里".format(distanceKm),
                            durationMinutes = durationMin.toInt(),
                            distanceKm = distanceKm,
                            groupName = groupName,
                            senderName = sender,
                            originalText = originalText,
                            timestamp = now
                        )
                    )

                    val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    // Wait 0 ms, vibrate 300 ms, pause 200 ms, vibrate 300 ms; a repeat index of
                    // -1 plays the pattern once.
                    val pattern = longArrayOf(0, 300, 200, 300)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1))
                    } else {
                        @Suppress("DEPRECATION")
                        vibrator.vibrate(pattern, -1)
                    }

                    val ringtone = RingtoneManager.getRingtone(context, Settings.System.DEFAULT_NOTIFICATION_URI)
                    ringtone.play()

                    // The listener runs on the main looper, after the list already holds the new
                    // entry.
                    Handler(Looper.getMainLooper()).post {
                        LocationHolder.notifyListener?.invoke()
                    }

                    Log.v("新增地址", "✅ $address：${durationMin.toInt()}分鐘 / ${distanceKm}公里")
                }
            } catch (e: Exception) {
                Log.e("RouteAPI", "❌ 查詢失敗：${e.message}", e)
            }
        }.start()
    }
}
