/*
 * Robolectric tests for the member flow, run against TestServer's canned answers instead of a
 * network: LINE sign-in from the member tab, the activation screen's checks, licence expiry
 * handled by the tab and by KeyExpiryReceiver, and the licence date rules. Every assertion reads
 * the same "user_prefs" file the app writes, so each test drives screens or receivers and then
 * inspects the stored keys. Server calls finish off the main thread, so tests poll with
 * TestServer.waitFor before asserting.
 */
package com.example.ivanapplication.member

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.example.ivanapplication.MainActivity
import com.example.ivanapplication.R
import com.example.ivanapplication.TestServer
import com.example.ivanapplication.utils.LicenseUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.linecorp.linesdk.auth.LineLoginApi
import okhttp3.mockwebserver.MockResponse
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MemberJobsTest {
    /**
     * A getter, so each use fetches the preferences from the current test's application.
     */
    private val prefs get() = RuntimeEnvironment.getApplication().getSharedPreferences("user_prefs", Context.MODE_PRIVATE)

    @Before
    fun server() {
        // Fixes the server date, echoes the posted name and line_user_id back with user_id 7 and
        // no key, refuses every activation, and answers any other path with 404.
        TestServer.answer = { path, body ->
            when (path) {
                "/wp-json/app/v1/get-server-time" -> TestServer.json("""{"server_time":"2026-12-17"}""")
                "/wp-json/custom/v1/login-line" -> TestServer.json(
                    """{"success":true,"user_id":7,"name":"${body.getString("name")}","line_user_id":"${body.getString("line_user_id")}",
                    "authorized":false,"key_level":0,"register_date":"2026-12-17"}"""
                )
                "/wp-json/custom/v1/activate-key" -> TestServer.json("""{"success":false}""")
                else -> MockResponse().setResponseCode(404)
            }
        }
    }

    /**
     * The expiry is the only part that varies, so each test can place it before, on or after the
     * fixed server date.
     */
    private fun saveLicence(expiry: String) {
        prefs.edit().putString("license_code", "AB-CD-30").putString("activation_date", "2026-11-01")
            .putString("license_expiry", expiry).putBoolean("license_enabled", true).commit()
    }

    @Test
    fun lineSignInStoresTheMemberAndOpensActivation() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        // Takes the activity started during setup, so the next read at the login click returns
        // only the login screen.
        shadowOf(main).nextStartedActivity
        main.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.nav_member
        // Commits the tab's fragment now; otherwise its views would not exist yet for
        // findViewById.
        main.supportFragmentManager.executePendingTransactions()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.lineLoginButton).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.loggedInInfo).visibility)

        main.findViewById<View>(R.id.lineLoginButton).performClick()
        // The login screen is built from the very intent MainActivity started, so it gets whatever
        // that intent carries.
        val login = Robolectric.buildActivity(LineLoginActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val signIn = shadowOf(login).nextStartedActivityForResult
        assertEquals(LineLoginApi.ACTION_LOGIN, signIn.intent.action)
        // getLoginResultFromIntent reads user_id and display_name extras as a successful sign-in.
        shadowOf(login).receiveResult(
            signIn.intent, Activity.RESULT_OK, Intent().putExtra("user_id", "U123").putExtra("display_name", "小明")
        )
        // Storing the member waits on the server reply, so nothing is checked until the login
        // screen has finished.
        TestServer.waitFor { login.isFinishing }
        assertEquals(AuthCodeActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertTrue(prefs.getBoolean("is_logged_in", false))
        assertEquals("U123", prefs.getString("line_user_id", null))
        // The server's numeric user_id 7 is stored as the string "7".
        assertEquals("7", prefs.getString("user_id", null))

        // The assertions below rely on the member tab reading the stored member again on resume.
        controller.pause().resume()
        assertEquals("小明", main.findViewById<TextView>(R.id.memberName).text.toString())
        assertEquals("2026-12-17", main.findViewById<TextView>(R.id.memberDate).text.toString())
        // The server answered authorized false and key_level 0, which the tab shows as an inactive
        // key.
        assertEquals("未啟用金鑰 X", main.findViewById<TextView>(R.id.keyStatus).text.toString())
        assertEquals(View.GONE, main.findViewById<View>(R.id.lineLoginButton).visibility)
    }

    @Test
    fun cancelledSignInStoresNothing() {
        val login = Robolectric.buildActivity(LineLoginActivity::class.java).setup().get()
        // Null result data with RESULT_CANCELED reads as a cancelled sign-in, which must finish
        // the screen at once and store nothing.
        shadowOf(login).receiveResult(shadowOf(login).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertTrue(login.isFinishing)
        assertFalse(prefs.getBoolean("is_logged_in", false))
    }

    @Test
    fun activationNeedsACodeAndASignInAndTheServerRefuses() {
        val activity = Robolectric.buildActivity(AuthCodeActivity::class.java).setup().get()
        val confirm = activity.findViewById<Button>(R.id.confirmButton)
        // The three clicks hit the checks in order: an empty code, then no stored line_user_id,
        // then the server's refusal.
        confirm.performClick()
        assertEquals("請輸入授權碼", ShadowToast.getTextOfLatestToast())

        activity.findViewById<EditText>(R.id.authCodeInput).setText("AB-CD-30")
        confirm.performClick()
        assertEquals("未找到登入資訊", ShadowToast.getTextOfLatestToast())

        prefs.edit().putString("line_user_id", "U123").commit()
        confirm.performClick()
        // The refusal arrives asynchronously, so the test waits for the third toast rather than
        // its text.
        TestServer.waitFor { ShadowToast.shownToastCount() == 3 }
        assertEquals("❌ 授權失敗", ShadowToast.getTextOfLatestToast())
        assertFalse(prefs.getBoolean("license_enabled", false))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun expiredLicenceIsDisabledByTheMemberTabAndTheReceiver() {
        prefs.edit().putBoolean("is_logged_in", true).commit()
        // An expiry one day before the server's date counts as expired.
        saveLicence("2026-12-16")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = main.findViewById<BottomNavigationView>(R.id.bottomNav)
        nav.selectedItemId = R.id.nav_member
        main.supportFragmentManager.executePendingTransactions()
        nav.selectedItemId = R.id.nav_list // the tab is left before the server answers
        // Disabling happens after the server date arrives, which is after the tab was left.
        TestServer.waitFor { !prefs.getBoolean("license_enabled", true) }
        assertNull(prefs.getString("license_code", null))
        assertEquals("2026-12-17", prefs.getString("server_today", null))

        saveLicence("2026-12-10")
        // The receiver runs the same server-date check without any screen.
        KeyExpiryReceiver().onReceive(main, Intent())
        TestServer.waitFor { !prefs.getBoolean("license_enabled", true) }

        saveLicence("2026-12-17")
        // Removing the cached date gives a signal for when the new server answer has been handled;
        // an expiry equal to the server date must then leave the licence enabled.
        prefs.edit().remove("server_today").commit()
        KeyExpiryReceiver().onReceive(main, Intent())
        TestServer.waitFor { prefs.getString("server_today", null) != null }
        assertTrue(prefs.getBoolean("license_enabled", false))
    }

    @Test
    fun licenceRules() {
        // Created without setup, since only the date helper is called.
        val activity = Robolectric.buildActivity(AuthCodeActivity::class.java).get()
        // A "30D" tail adds thirty days to the activation date. A tail that is missing or not a
        // number, or an empty activation date, gives the unknown marker instead.
        assertEquals("2026-12-31", activity.getLicenseExpiryDate("AB-CD-30D", "2026-12-01"))
        assertEquals("未知", activity.getLicenseExpiryDate("AB-CD", "2026-12-01"))
        assertEquals("未知", activity.getLicenseExpiryDate("AB-CD-XY", "2026-12-01"))
        assertEquals("未知", activity.getLicenseExpiryDate("AB-CD-30", ""))

        assertFalse(LicenseUtils.isLicenseExpired("2026-12-17", "2026-12-17"))
        assertTrue(LicenseUtils.isLicenseExpired("2026-12-17", "2026-12-18"))
        // An expiry that is not a date counts as expired.
        assertTrue(LicenseUtils.isLicenseExpired("未知", "2026-12-18"))

        saveLicence("2026-12-31")
        prefs.edit().remove("license_code").commit()
        // With no stored code the licence is disabled and its expiry removed, even though the
        // expiry lies after the given date.
        LicenseUtils.checkAndDisableIfExpired(activity, "2026-12-01")
        assertFalse(prefs.getBoolean("license_enabled", true))
        assertNull(prefs.getString("license_expiry", null))
    }
}
