/*
 * Hosts three tabs in a bottom navigation bar and puts a new fragment into fragmentContainer on
 * each selection. It initialises RoutingPreferences before any fragment exists. On first creation
 * it shows the list tab. It then registers a daily repeating broadcast to KeyExpiryReceiver. If
 * any check in PermissionsOverviewActivity fails, it opens that screen on top.
 */
package com.example.ivanapplication

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.example.ivanapplication.addresslist.ListFragment
import com.example.ivanapplication.databinding.ActivityMainBinding
import com.example.ivanapplication.member.KeyExpiryReceiver
import com.example.ivanapplication.member.MemberFragment
import com.example.ivanapplication.utils.RoutingPreferences

class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 必須在任何 Fragment 讀取設定之前
        RoutingPreferences.init(this)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.bottomNav.setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.nav_list -> showFragment(ListFragment())
                R.id.nav_member -> showFragment(MemberFragment())
                R.id.nav_settings -> showFragment(SettingsFragment())
                else -> return@setOnItemSelectedListener false
            }
            true
        }
        // Runs only on first creation, because after recreation the fragment manager restores the
        // fragment that was shown.
        if (savedInstanceState == null) {
            showFragment(ListFragment())
        }

        scheduleDailyKeyCheck()

        if (!PermissionsOverviewActivity.allGranted(this)) {
            startActivity(Intent(this, PermissionsOverviewActivity::class.java))
        }
    }

    private fun showFragment(fragment: Fragment) {
        // replace keeps exactly one tab fragment in the container. No back stack entry is added,
        // so Back leaves the activity instead of returning to the previous tab.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, fragment)
            .commit()
    }

    // 每天檢查一次金鑰是否到期
    private fun scheduleDailyKeyCheck() {
        // Request code 0 with FLAG_UPDATE_CURRENT gives the same PendingIntent on every call, so
        // running onCreate again replaces the one alarm instead of adding another.
        val intent = PendingIntent.getBroadcast(
            this, 0, Intent(this, KeyExpiryReceiver::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
        // RTC does not wake the device, and inexact repeating lets the system batch the alarm. The
        // first run is one day from now, not at once.
        alarmManager.setInexactRepeating(
            AlarmManager.RTC,
            System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
            AlarmManager.INTERVAL_DAY,
            intent
        )
    }
}
