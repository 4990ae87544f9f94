/*
 * On each broadcast, asks LicenseUtils for the server time and, only when a non-null time comes
 * back, passes it to checkAndDisableIfExpired.
 */
package com.example.ivanapplication.member

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.example.ivanapplication.utils.LicenseUtils

class KeyExpiryReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        LicenseUtils.fetchServerTime(context) { now ->
            if (now != null) {
                LicenseUtils.checkAndDisableIfExpired(context, now)
            }
        }
    }
}
