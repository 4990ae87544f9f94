package com.example.ivanapplication.member

import android.content.Context
import android.widget.Button
import android.widget.EditText
import com.example.ivanapplication.R
import com.example.ivanapplication.TestServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AuthCodeActivityTest {
    @Test
    fun emptyCodeIsAnsweredWithToast() {
        val activity = Robolectric.buildActivity(AuthCodeActivity::class.java).setup().get()
        activity.findViewById<Button>(R.id.confirmButton).performClick()
        assertEquals("請輸入授權碼", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun refused() {
        TestServer.answer = { _, _ -> TestServer.json("""{"success":false}""") }
        val activity = Robolectric.buildActivity(AuthCodeActivity::class.java).setup().get()
        activity.getSharedPreferences("user_prefs", Context.MODE_PRIVATE).edit().putString("line_user_id", "U1").commit()
        activity.findViewById<EditText>(R.id.authCodeInput).setText("A-B-30")
        activity.findViewById<Button>(R.id.confirmButton).performClick()
        TestServer.waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("❌ 授權失敗", ShadowToast.getTextOfLatestToast())
    }
}
