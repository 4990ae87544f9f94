/*
 * Watches notifications from the LINE package and turns job messages into address queries.
 * onCreate loads the keywords and copies the Taichung asset files into app storage, where the
 * matchers read them as files. Each notification must pass isJobMessage against the saved admin
 * names. Address lookup and RouteApiClient.queryAddressViaApi then run on a new thread, and a
 * message with no address found is dropped. The companion holds the rules, so they can be called
 * without a notification.
 */
package com.example.ivanapplication.addresslist

import android.app.Notification
import android.content.Context
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import android.util.Log
import com.example.ivanapplication.AdminNameManagerActivity
import com.example.ivanapplication.utils.KeywordRepository
import com.example.ivanapplication.utils.RoutingPreferences
import java.io.File

class LineNotificationListener : NotificationListenerService() {

    companion object {
        private const val LINE_PACKAGE = "jp.naver.line.android"

        /**
         * A message counts only from a saved admin name (when any are saved); a whitelist keyword
         * makes it a job, otherwise any ignored, command, chat or exclusion keyword drops it.
         */
        fun isJobMessage(sender: String, text: String, adminNames: List<String>): Boolean {
            // An empty admin list lets every sender through; otherwise the title must equal a
            // saved name exactly.
            if (adminNames.isNotEmpty() && sender !in adminNames) return false
            // The whitelist wins: text holding both an exclusion keyword and a whitelist keyword
            // is still a job.
            if (KeywordRepository.whitelist.any { text.contains(it) }) return true
            val blocked = KeywordRepository.ignored + KeywordRepository.command +
                KeywordRepository.chat + KeywordRepository.exclusion
            // Text that matches no keyword counts, even with no address in it; findAddress returns
            // null for those later.
            return blocked.none { text.contains(it) }
        }

        // 地址來源依序：街道地址、超商門市、自訂地點
        fun findAddress(context: Context, text: String, dir: File): String? =
            AddressExtractor.extractAddressSmart(context, text)
                ?: StoreMatcher.findStoreAddress(context, text, dir)
                ?: CustomPlaceMatcher.findCustomPlaceAddress(text, dir)
    }

    override fun onCreate() {
        super.onCreate()
        RoutingPreferences.init(this)
        // Loaded once per service creation, before any notification is handled.
        KeywordRepository.loadFromJson(assets.open("keywords.json").bufferedReader().use { it.readText() })
        // StoreMatcher 與 CustomPlaceMatcher 以 File 讀取 Taichung/ 底下的資料檔
        val dataDir = File(filesDir, "Taichung").apply { mkdirs() }
        // Every start copies the files again and truncates the earlier copies through
        // outputStream.
        assets.list("Taichung")?.forEach { name ->
            assets.open("Taichung/$name").use { input ->
                File(dataDir, name).outputStream().use { input.copyTo(it) }
            }
        }
    }

    override fun onNotificationPosted(sbn: StatusBarNotification) {
        if (sbn.packageName != LINE_PACKAGE) return
        val extras = sbn.notification.extras
        // A notification without a title or text is ignored. The group name comes from the sub
        // text, then the conversation title, else it is empty.
        val sender = extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() ?: return
        val text = extras.getCharSequence(Notification.EXTRA_TEXT)?.toString() ?: return
        val groupName = (extras.getCharSequence(Notification.EXTRA_SUB_TEXT)
            ?: extras.getCharSequence(Notification.EXTRA_CONVERSATION_TITLE))?.toString() ?: ""

        // Admin names are read from preferences again for each notification, so edits apply
        // without restarting the service.
        if (!isJobMessage(sender, text, AdminNameManagerActivity.loadAdminNames(this))) {
            Log.d("LINE通知", "略過：$sender / $text")
            return
        }
        // CustomPlaceMatcher 會等待網路回應，不在主執行緒執行
        Thread {
            // filesDir is passed as the base directory; the copied data sits in its Taichung
            // folder.
            val address = findAddress(this, text, filesDir) ?: return@Thread
            RouteApiClient.queryAddressViaApi(this, address, sender, groupName, text)
        }.start()
    }
}
