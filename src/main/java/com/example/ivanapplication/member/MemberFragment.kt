/*
 * Shows the member page in one of two states chosen from the "user_prefs" preferences. When
 * is_logged_in is false it shows a LINE login prompt; when it is true it shows the member's name,
 * register date and license status. Its buttons open LineLoginActivity and AuthCodeActivity, which
 * write those preferences. updateUI rereads them in onCreateView and on every onResume. On resume
 * the fragment also asks LicenseUtils for the server time and hands it to
 * checkAndDisableIfExpired.
 */
package com.example.ivanapplication.member

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.example.ivanapplication.R
import com.example.ivanapplication.utils.LicenseUtils

class MemberFragment : Fragment() {

    /**
     * All views are lateinit and bound in onCreateView, so updateUI must not run before that.
     */
    private lateinit var logoView: ImageView
    private lateinit var loginTitle: TextView
    private lateinit var lineLoginButton: LinearLayout
    private lateinit var loggedInInfo: LinearLayout
    private lateinit var memberName: TextView
    private lateinit var memberDate: TextView
    private lateinit var keyStatus: TextView
    private lateinit var keyActivatedDate: TextView
    private lateinit var keyExpiryDate: TextView
    private lateinit var keyButton: Button

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_member, container, false)

        logoView = view.findViewById(R.id.memberLogo)
        loginTitle = view.findViewById(R.id.loginTitle)
        lineLoginButton = view.findViewById(R.id.lineLoginButton)
        loggedInInfo = view.findViewById(R.id.loggedInInfo)
        memberName = view.findViewById(R.id.memberName)
        memberDate = view.findViewById(R.id.memberDate)
        keyStatus = view.findViewById(R.id.keyStatus)
        keyActivatedDate = view.findViewById(R.id.keyActivatedDate)
        keyExpiryDate = view.findViewById(R.id.keyExpiryDate)
        keyButton = view.findViewById(R.id.keyButton)

        lineLoginButton.setOnClickListener {
            val intent = Intent(requireContext(), LineLoginActivity::class.java)
            startActivity(intent)
        }

        keyButton.setOnClickListener {
            val intent = Intent(requireContext(), AuthCodeActivity::class.java)
            startActivity(intent)
        }

        // Fills the views for the first time from the saved preferences. onResume repeats this
        // after the user returns from either activity.
        updateUI()

        return view
    }

    override fun onResume() {
        super.onResume()

        // The context is captured once so the callback does not call requireContext, which throws
        // if the fragment has been detached by the time the server time arrives.
        val context = requireContext()
        // A null time skips the expiry check entirely.
        LicenseUtils.fetchServerTime(context) { now ->
            if (now != null) {
                LicenseUtils.checkAndDisableIfExpired(context, now)
            }
        }

        // Called right after fetchServerTime returns rather than from its callback, so it shows
        // the preferences as they are at that moment.
        updateUI()
    }

    private fun updateUI() {
        val prefs = requireContext().getSharedPreferences("user_prefs", Context.MODE_PRIVATE)
        val isLoggedIn = prefs.getBoolean("is_logged_in", false)

        if (!isLoggedIn) {
            loginTitle.visibility = View.VISIBLE
            lineLoginButton.visibility = View.VISIBLE
            loggedInInfo.visibility = View.GONE
        } else {
            loginTitle.visibility = View.GONE
            lineLoginButton.visibility = View.GONE
            loggedInInfo.visibility = View.VISIBLE

            val name = prefs.getString("name", "未命名使用者")
            val email = prefs.getString("email", "email@example.com")
            val registerDate = prefs.getString("register_date", "未知")

            val licenseCode = prefs.getString("license_code", null)
            val activationDate = prefs.getString("activation_date", null)
            val licenseExpiry = prefs.getString("license_expiry", null)
            val enabled = prefs.getBoolean("license_enabled", false)

            memberName.text = name
            memberDate.text = registerDate

            // The license counts as active only when the enabled flag is true and all three
            // strings are saved. An expiry saved as "未知" is still non-null, so it shows "到期日期：未知".
            if (enabled && licenseCode != null && activationDate != null && licenseExpiry != null) {
                keyStatus.text = "已啟用金鑰 ✓"
                keyStatus.setTextColor(Color.parseColor("#4CAF50"))
                keyActivatedDate.text = "啟用日期：$activationDate"
                keyExpiryDate.text = "到期日期：$licenseExpiry"
                // With an active license, the button that opens AuthCodeActivity is hidden. It
                // reappears whenever the flag is false or any of the three strings is missing.
                keyButton.visibility = View.GONE
            } else {
                keyStatus.text = "未啟用金鑰 X"
                keyStatus.setTextColor(Color.parseColor("#FF4444"))
                keyActivatedDate.text = ""
                keyExpiryDate.text = ""
                keyButton.visibility = View.VISIBLE
            }
        }
    }
}
