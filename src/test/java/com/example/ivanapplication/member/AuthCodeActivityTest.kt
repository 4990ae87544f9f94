package com.example.ivanapplication.member

import android.widget.Button
import com.example.ivanapplication.R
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
}
