package com.example.ivanapplication

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The start: Robolectric creates MainActivity and sets it going, then this prints what the screen
 * shows and saves a picture of it to target/screens/. Run by start.sh, not by the test suite.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppMain {
    @Test
    fun start() {
        // As on a device: Retrofit then hands callbacks to the main thread.
        System.setProperty("java.vm.name", "Dalvik")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        show("MainActivity", main)
        val next = shadowOf(main).nextStartedActivity ?: return
        val overview = Robolectric.buildActivity(PermissionsOverviewActivity::class.java, next).setup().get()
        show("PermissionsOverviewActivity (opened at start: a permission is missing)", overview)
    }

    private fun show(title: String, activity: Activity) {
        val root = activity.window.decorView
        println("== $title")
        printTexts(root)
        root.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/${activity.javaClass.simpleName}.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: ${file.absolutePath}")
    }

    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) println("  ${view.text}")
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
