/*
 * Robolectric tests for the main tabs, the permissions overview, the settings tab and the admin
 * name editor. Each test builds an activity, drives it with clicks or direct listener calls, and
 * checks both the views and what was stored. The @Before sets one reply for every server request.
 * grantAll grants the two runtime permissions and registers the listener in secure settings, so
 * PermissionsOverviewActivity.allGranted returns true.
 */
package com.example.ivanapplication

import android.Manifest
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.example.ivanapplication.addresslist.ListFragment
import com.example.ivanapplication.databinding.ActivityAdminNameManagerBinding
import com.example.ivanapplication.databinding.FragmentSettingsBinding
import com.example.ivanapplication.member.MemberFragment
import com.example.ivanapplication.utils.RoutingPreferences
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Read on each use, so it always refers to the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun server() {
        // Every request, whatever its path, gets the same small JSON reply.
        TestServer.answer = { _, _ -> TestServer.json("""{"server_time":"2026-12-17"}""") }
    }

    private fun grantAll() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        // NotificationManagerCompat reads this secure setting for enabled listeners. The component
        // must name this package's listener class.
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners",
            "${app.packageName}/${app.packageName}.addresslist.LineNotificationListener")
    }

    /**
     * Returns null when no fragment sits in the container.
     */
    private fun shown(activity: AppCompatActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)

    @Test
    fun tabsSwitchFragmentsAndStartSetsTheDailyKeyCheck() {
        grantAll()
        // setup drives create, start and resume, so the first ListFragment is already in place.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = activity.findViewById<BottomNavigationView>(R.id.bottomNav)
        assertTrue(shown(activity) is ListFragment)
        nav.selectedItemId = R.id.nav_member
        // Tab switches commit asynchronously. Executing pending transactions makes the swap
        // visible before the assert.
        activity.supportFragmentManager.executePendingTransactions()
        assertTrue(shown(activity) is MemberFragment)
        nav.selectedItemId = R.id.nav_settings
        activity.supportFragmentManager.executePendingTransactions()
        assertTrue(shown(activity) is SettingsFragment)
        nav.selectedItemId = R.id.nav_list
        activity.supportFragmentManager.executePendingTransactions()
        assertTrue(shown(activity) is ListFragment)

        // All granted: the overview is not opened; the alarm sends KeyExpiryReceiver
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        // single() fails if onCreate registered no alarm or more than one.
        val alarm = shadowOf(activity.getSystemService(android.app.AlarmManager::class.java)).scheduledAlarms.single()
        assertEquals(android.app.AlarmManager.INTERVAL_DAY, alarm.interval)
        assertEquals("${app.packageName}.member.KeyExpiryReceiver",
            shadowOf(alarm.operation).savedIntent.component!!.className)
    }

    @Test
    fun overviewOpensAtStartAndRefusesToCloseWithPermissionMissing() {
        // An empty listener setting makes allGranted false, so MainActivity starts the overview.
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", "")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(PermissionsOverviewActivity::class.java.name, started.component!!.className)

        // The runtime permissions are granted but listener access is still off, so only the access
        // row shows not-granted.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        // Built from the captured intent, as the real start would be.
        val overview = Robolectric.buildActivity(PermissionsOverviewActivity::class.java, started).setup().get()
        assertEquals("已開啟 ✓", overview.findViewById<TextView>(R.id.locationStatus).text)
        assertEquals("未開啟 X", overview.findViewById<TextView>(R.id.notificationAccessStatus).text)

        overview.findViewById<Button>(R.id.gotoNotificationAccessBtn).performClick()
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(overview).nextStartedActivity.action)

        // With one item missing, confirm keeps the screen open and shows the error.
        overview.findViewById<Button>(R.id.confirmPermissionsBtn).performClick()
        assertFalse(overview.isFinishing)
        assertEquals(View.VISIBLE, overview.findViewById<TextView>(R.id.errorMessage).visibility)

        // Now all three checks pass, so the same click finishes the activity.
        grantAll()
        overview.findViewById<Button>(R.id.confirmPermissionsBtn).performClick()
        assertTrue(overview.isFinishing)
    }

    @Test
    fun settingsShowAndSaveRoutingPreferences() {
        grantAll()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.nav_settings
        activity.supportFragmentManager.executePendingTransactions()
        val binding = FragmentSettingsBinding.bind(shown(activity)!!.requireView())
        // Expected with fresh preferences: "14 分鐘內" is filter position 10 (10 + 4), and the
        // expiration shows 3 minutes.
        assertEquals("14 分鐘內", binding.filterSpinner.text.toString())
        assertEquals("3 分鐘", binding.clearSpinner.text.toString())
        assertTrue(binding.optionLine.isChecked)

        // The item listeners are called directly. Filter position 0 stores index 0, expiration
        // position 4 stores 5 minutes, and extra position 2 stores 2 minutes.
        binding.filterSpinner.onItemClickListener.onItemClick(null, null, 0, 0)
        binding.clearSpinner.onItemClickListener.onItemClick(null, null, 4, 4)
        binding.extraTimeSpinner.onItemClickListener.onItemClick(null, null, 2, 2)
        // Checking the other radio button fires the group listener, which stores openWithLine as
        // false.
        binding.optionGoogle.isChecked = true
        // setText goes through the TextWatcher, so the note is stored at once.
        binding.noteEditText.setText("晚班")
        assertEquals(0, RoutingPreferences.filterMinutesIndex)
        assertEquals(5, RoutingPreferences.addressExpirationMinutes)
        assertEquals(2, RoutingPreferences.extraTimeMinutes)
        assertFalse(RoutingPreferences.openWithLine)
        assertEquals("晚班", RoutingPreferences.userNote)

        binding.manageAdminNamesBtn.performClick()
        assertEquals(AdminNameManagerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun adminNamesAddRefuseEmptyAndDelete() {
        val activity = Robolectric.buildActivity(AdminNameManagerActivity::class.java).setup().get()
        // The layout root is the first child of android.R.id.content, so the test can bind to it
        // again.
        val binding = ActivityAdminNameManagerBinding.bind(
            activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0)
        )
        assertEquals(View.VISIBLE, binding.emptyHint.visibility)

        // Whitespace trims to empty, so nothing is added and the toast appears.
        binding.nameInput.setText("  ")
        binding.addButton.performClick()
        assertEquals("請輸入名稱", ShadowToast.getTextOfLatestToast())
        assertEquals(0, binding.adminListView.count)

        for (name in listOf("派單王", "小李")) {
            binding.nameInput.setText(name)
            binding.addButton.performClick()
        }
        // Loaded sorted, so the order differs from the order of insertion.
        assertEquals(listOf("小李", "派單王"), AdminNameManagerActivity.loadAdminNames(activity))
        assertEquals(View.GONE, binding.emptyHint.visibility)

        // Position 1 is the second name in sorted order; deleting it leaves only the first.
        binding.adminListView.setItemChecked(1, true)
        binding.deleteButton.performClick()
        assertEquals(listOf("小李"), AdminNameManagerActivity.loadAdminNames(activity))
        assertEquals(1, binding.adminListView.count)
    }
}
