/*
 * Shows whether three things are on: fine location, posting notifications, and
 * notification-listener access for this package. The companion checks are used here and by
 * MainActivity to decide whether to open this screen. The buttons request the runtime permissions
 * or open the system listener settings. The status rows refresh in onResume and after each
 * permission result. Confirm closes the screen only when all three checks pass; otherwise it shows
 * an error.
 */
package com.example.ivanapplication

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.example.ivanapplication.databinding.ActivityPermissionsOverviewBinding

class PermissionsOverviewActivity : AppCompatActivity() {

    companion object {
        /**
         * These codes are only passed through. onRequestPermissionsResult refreshes every row
         * whatever code comes back.
         */
        private const val REQUEST_LOCATION = 2001
        private const val REQUEST_NOTIFICATION = 2002

        fun hasLocation(context: Context) = ContextCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

        /**
         * Below API 33 there is no runtime notification permission, so this check counts as
         * granted there.
         */
        fun hasNotification(context: Context) = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(
                context, Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED

        // 通知存取權：讓 LineNotificationListener 能讀取 LINE 通知
        fun hasNotificationAccess(context: Context) =
            NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.packageName)

        /**
         * The && chain stops at the first missing item, so true means all three pass.
         */
        fun allGranted(context: Context) =
            hasLocation(context) && hasNotification(context) && hasNotificationAccess(context)
    }

    private lateinit var binding: ActivityPermissionsOverviewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPermissionsOverviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.gotoLocationBtn.setOnClickListener {
            // Coarse location is requested along with fine, but hasLocation checks only fine
            // location.
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                REQUEST_LOCATION
            )
        }
        binding.gotoNotificationBtn.setOnClickListener {
            // On older versions the button does nothing, since hasNotification already returns
            // true there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ActivityCompat.requestPermissions(
                    this, arrayOf(Manifest.permission.POST_NOTIFICATIONS), REQUEST_NOTIFICATION
                )
            }
        }
        binding.gotoNotificationAccessBtn.setOnClickListener {
            // Listener access cannot be granted through a dialog. The user turns it on in system
            // settings, and onResume picks up the change on return.
            startActivity(Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS))
        }
        binding.confirmPermissionsBtn.setOnClickListener {
            if (allGranted(this)) {
                finish()
            } else {
                binding.errorMessage.text = "請先開啟所有權限"
                binding.errorMessage.visibility = View.VISIBLE
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, including coming back from the listener settings
        // page.
        updateStatus()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        updateStatus()
    }

    private fun updateStatus() {
        showStatus(binding.locationStatus, hasLocation(this))
        showStatus(binding.notificationStatus, hasNotification(this))
        showStatus(binding.notificationAccessStatus, hasNotificationAccess(this))
        // The error is only hidden here. Only the confirm button shows it.
        if (allGranted(this)) binding.errorMessage.visibility = View.GONE
    }

    private fun showStatus(view: TextView, granted: Boolean) {
        view.text = if (granted) "已開啟 ✓" else "未開啟 X"
        view.setTextColor(Color.parseColor(if (granted) "#4CAF50" else "#FF4444"))
    }
}
