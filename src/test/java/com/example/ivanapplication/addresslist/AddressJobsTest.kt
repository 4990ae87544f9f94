/*
 * End-to-end tests of the path from a LINE notification to a listed address. They also cover the
 * list's filter and swipe delete, the order of address sources, and the keyword rules. setUp
 * clears the shared LocationHolder, sets a current location, and registers a sound for
 * RouteApiClient. It also makes the test server answer routes from the roads table and match
 * locations for one keyword only. The listener works on background threads, so tests use
 * TestServer.waitFor, which runs the main looper until the condition holds or ten seconds pass.
 */
package com.example.ivanapplication.addresslist

import android.app.Notification
import android.location.Location
import android.os.Process
import android.provider.Settings
import android.service.notification.StatusBarNotification
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.example.ivanapplication.AdminNameManagerActivity
import com.example.ivanapplication.MainActivity
import com.example.ivanapplication.R
import com.example.ivanapplication.TestServer
import com.example.ivanapplication.databinding.ItemAddressBinding
import com.example.ivanapplication.utils.AddressInfo
import com.example.ivanapplication.utils.KeywordRepository
import com.example.ivanapplication.utils.RoutingPreferences
import okhttp3.mockwebserver.MockResponse
import org.json.JSONException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class AddressJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    // Minutes the test route server answers for each road; other roads can't be routed.
    private val roads = mapOf("福科路" to 3.0, "逢甲路" to 4.0, "文華路" to 5.0, "崇德路" to 25.0)

    @Before
    fun setUp() {
        // The device's part: a notification sound for RouteApiClient to ring
        ShadowMediaPlayer.addMediaInfo(
            DataSource.toDataSource(app, Settings.System.DEFAULT_NOTIFICATION_URI), ShadowMediaPlayer.MediaInfo(500, 0)
        )
        // LocationHolder is shared by all tests, so it is emptied before each one.
        LocationHolder.addressList.clear()
        TestServer.requests.clear()
        LocationHolder.currentLocation = Location("test").apply { latitude = 24.16; longitude = 120.64 }
        // A route reply uses the first road key found in the requested address: a road mapped to
        // 3.0 gets duration_min 3.0 and 1.5 km. An address with no known road gets 404.
        TestServer.answer = { path, body ->
            when (path) {
                "/route" -> roads.entries.firstOrNull { body.getString("address").contains(it.key) }
                    ?.let { TestServer.json("""{"duration_min":${it.value},"distance_km":1.5}""") }
                    ?: MockResponse().setResponseCode(404)
                "/match-location" -> if (body.getString("keyword").contains("秋紅谷"))
                    // Any other keyword gets 204, which counts as no match.
                    TestServer.json("""{"address":"台中市西屯區朝富路"}""") else MockResponse().setResponseCode(204)
                else -> MockResponse().setResponseCode(404)
            }
        }
    }

    private fun post(listener: LineNotificationListener, sender: String, text: String, pkg: String = "jp.naver.line.android") {
        // The sub text becomes the group name, which the listener reads first.
        val notification = Notification.Builder(app, "line")
            .setContentTitle(sender).setContentText(text).setSubText("派單群").build()
        listener.onNotificationPosted(
            StatusBarNotification(pkg, pkg, 1, null, 0, 0, 0, notification, Process.myUserHandle(), 0L)
        )
    }

    private fun shownAddresses(recyclerView: RecyclerView): List<String> {
        // Measure and layout create the view holders, without which
        // findViewHolderForAdapterPosition returns null.
        recyclerView.measure(0, 0)
        recyclerView.layout(0, 0, 1080, 1920)
        return (0 until recyclerView.adapter!!.itemCount).map {
            ItemAddressBinding.bind(recyclerView.findViewHolderForAdapterPosition(it)!!.itemView).addressText.text.toString()
        }
    }

    @Test
    fun lineMessagesBecomeListedAddressesAndOldOnesExpire() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val listener = Robolectric.setupService(LineNotificationListener::class.java)
        // This entry is timestamped ten minutes ago. The first wait expects a size of 1, so this
        // entry must be dropped when the new one arrives.
        LocationHolder.addressList.add(
            AddressInfo("台中市舊地址", "1分鐘", 1, 0.1, timestamp = System.currentTimeMillis() - 10 * 60_000)
        )

        post(listener, "派單王", "西屯區福科路100號 1台")
        // Waits for the background thread and the route reply; the 3 minutes come from the roads
        // table.
        TestServer.waitFor { LocationHolder.addressList.size == 1 && LocationHolder.addressList[0].durationMinutes == 3 }
        // A store message resolves through the store data to an address on the road mapped to 4
        // minutes.
        post(listener, "派單王", "7-11 逢甲門市 2位")
        TestServer.waitFor { LocationHolder.addressList.size == 2 }
        // Holds no street or store, so the custom-place source supplies the address.
        post(listener, "派單王", "逢甲夜市 接2位")
        TestServer.waitFor { LocationHolder.addressList.size == 3 }

        val recyclerView = activity.findViewById<RecyclerView>(R.id.addressRecyclerView)
        TestServer.waitFor { recyclerView.adapter!!.itemCount == 3 }
        // Rows appear in the order the messages arrived.
        assertEquals(
            listOf("台中市西屯區福科路100號", "台中市西屯區逢甲路20號", "台中市西屯區文華路"),
            shownAddresses(recyclerView)
        )
        val row = ItemAddressBinding.bind(recyclerView.findViewHolderForAdapterPosition(0)!!.itemView)
        // Formed from the route reply: 3 minutes and 1.5 km.
        assertEquals("3分鐘 / 1.5公里", row.durationText.text.toString())
        assertEquals("派單群 / 派單王", row.groupSenderText.text.toString())
        assertEquals("西屯區福科路100號 1台", row.taskLabel.text.toString())
    }

    @Test
    fun skippedMessagesFarAndUnroutableAddressesAreNotListed() {
        // Saving one admin name limits the listener to that sender.
        val admin = Robolectric.buildActivity(AdminNameManagerActivity::class.java).setup().get()
        admin.findViewById<EditText>(R.id.nameInput).setText("派單王")
        admin.findViewById<Button>(R.id.addButton).performClick()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val listener = Robolectric.setupService(LineNotificationListener::class.java)

        // Each post here tests one case: an ignored keyword, a sender not in the list, a package
        // other than LINE, a road routed at 25 minutes, a road the server cannot route, and an
        // exclusion keyword beside a whitelist keyword. Only the last one is expected to be
        // listed.
        post(listener, "派單王", "已收到 西屯區福科路100號")
        post(listener, "路人", "西屯區福科路100號 1台")
        post(listener, "派單王", "西屯區福科路100號 1台", pkg = "com.example.other")
        post(listener, "派單王", "北屯區崇德路二段100號")
        post(listener, "派單王", "大里區不存在路1號")
        post(listener, "派單王", "急單 逢甲夜市 取消")
        TestServer.waitFor { LocationHolder.addressList.isNotEmpty() }
        // The extra pause gives the other threads time to finish, so any wrong entry would show
        // up.
        Thread.sleep(300)
        assertEquals(listOf("台中市西屯區文華路"), LocationHolder.addressList.map { it.address })
        // No request named the road used by the first three posts, so those messages stopped
        // before any server call.
        assertFalse(TestServer.requests.any { it.contains("福科路") })
    }

    @Test
    fun listHidesEntriesPastTheFilterAndSwipeDeletesTheSwipedOne() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        LocationHolder.addressList.addAll(
            listOf(AddressInfo("遠", "20分鐘", 20, 9.0), AddressInfo("近", "5分鐘", 5, 2.0), AddressInfo("中", "6分鐘", 6, 3.0))
        )
        // Index 2 means 6 minutes (2 + 4), so the 20-minute entry is hidden and the 5- and
        // 6-minute entries show.
        RoutingPreferences.filterMinutesIndex = 2
        // The list redraws only when this listener is invoked.
        LocationHolder.notifyListener!!.invoke()
        val recyclerView = activity.findViewById<RecyclerView>(R.id.addressRecyclerView)
        assertEquals(listOf("近", "中"), shownAddresses(recyclerView))

        // The swipe helper is the first item decoration. Its callback is private, so reflection
        // reads it.
        val touchHelper = recyclerView.getItemDecorationAt(0) as ItemTouchHelper
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }
            .get(touchHelper) as ItemTouchHelper.Callback
        // Swiping shown row 0 deletes the 5-minute entry. LocationHolder's index 0, the hidden
        // 20-minute entry, stays.
        callback.onSwiped(recyclerView.findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.LEFT)
        assertEquals(listOf("遠", "中"), LocationHolder.addressList.map { it.address })
        assertEquals(listOf("中"), shownAddresses(recyclerView))

        // Index 0 removes the limit, so the hidden entry shows again.
        RoutingPreferences.filterMinutesIndex = 0
        LocationHolder.notifyListener!!.invoke()
        assertEquals(listOf("遠", "中"), shownAddresses(recyclerView))

        // A swipe while the list is being refreshed has no adapter position: nothing is deleted
        val stale = recyclerView.findViewHolderForAdapterPosition(0)!!
        // Refreshing after taking the holder leaves it without an adapter position.
        LocationHolder.notifyListener!!.invoke()
        callback.onSwiped(stale, ItemTouchHelper.LEFT)
        assertEquals(listOf("遠", "中"), LocationHolder.addressList.map { it.address })
    }

    @Test
    fun addressSourcesAreTriedInOrder() {
        val listener = Robolectric.setupService(LineNotificationListener::class.java)
        val dir = listener.filesDir
        fun find(text: String) = LineNotificationListener.findAddress(listener, text, dir)
        // A street address in the text wins even when a store name is also present.
        assertEquals("西屯區福科路100號", find("全家 台中河南店 西屯區福科路100號"))
        // Street addresses come back with the city and district filled in.
        assertEquals("台中市西屯區福科路100號", find("台中西屯福科路100號"))
        assertEquals("彰化縣員林區中山路100號", find("彰化員林中山路100號"))
        // With no street address, the store name resolves through the store data files.
        assertEquals("台中市西屯區河南路二段262號", find("全家 台中河南店 逢甲夜市"))
        // With two place names, the result is not the server's answer for the second name.
        assertEquals("台中市西屯區文華路", find("逢甲夜市 秋紅谷"))
        assertEquals("台中市西屯區朝富路", find("秋紅谷 2位"))
        // An unknown place and a bare store brand both give null. The server was still asked about
        // the unknown name, as the last assert checks.
        assertNull(find("不知名的地方 2位"))
        assertNull(find("全家門市 2位"))
        assertTrue(TestServer.requests.any { it.startsWith("/match-location") && it.contains("不知名的地方") })
    }

    @Test
    fun keywordRules() {
        // This JSON has no whitelist key, and the whitelist loads as empty.
        KeywordRepository.loadFromJson(
            """{"ignored_keywords":["已收到"],"command_keywords":["#查詢"],"chat_keywords":["哈哈"],"exclusion_keywords":["取消"]}"""
        )
        assertEquals(emptyList<String>(), KeywordRepository.whitelist)
        // With no keyword match and no admin list, a plain address is a job.
        assertTrue(LineNotificationListener.isJobMessage("甲", "西屯區福科路100號", emptyList()))
        for (text in listOf("已收到", "#查詢 今天", "哈哈", "取消 福科路")) {
            assertFalse(text, LineNotificationListener.isJobMessage("甲", text, emptyList()))
        }
        // A non-empty admin list rejects any other sender before the keywords are checked.
        assertFalse(LineNotificationListener.isJobMessage("乙", "西屯區福科路100號", listOf("甲")))

        KeywordRepository.loadFromJson(
            """{"ignored_keywords":[],"command_keywords":[],"chat_keywords":[],"exclusion_keywords":["取消"],"whitelist_keywords":["急單"]}"""
        )
        // The whitelist overrides the exclusion keyword even in the same text.
        assertTrue(LineNotificationListener.isJobMessage("甲", "取消 急單", emptyList()))
        // A JSON missing the other keyword keys makes loadFromJson throw JSONException.
        assertTrue(runCatching { KeywordRepository.loadFromJson("""{"ignored_keywords":[]}""") }.exceptionOrNull() is JSONException)
    }
}
