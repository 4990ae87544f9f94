/*
 * Lets the user enter a license code and activate it for the LINE account saved in the
 * "user_prefs" preferences. The confirm button's click handler checks the input, reads
 * line_user_id, and sends an ActivateKeyRequest through ApiClient. The response callback decides
 * success from both the HTTP status and the JSON "success" flag. On success, getLicenseExpiryDate
 * turns the code and the server's activation_date into an expiry date, and all license fields are
 * saved together before the activity closes. LineLoginActivity must have stored line_user_id
 * first, or activation is refused before any request is sent.
 */
package com.example.ivanapplication.member

import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.example.ivanapplication.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.ActivateKeyRequest
import unnamed.ApiClient

class AuthCodeActivity : AppCompatActivity() {
    private lateinit var keyInput: EditText
    private lateinit var submitButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth_code)

        keyInput = findViewById(R.id.authCodeInput)
        submitButton = findViewById(R.id.confirmButton)

        submitButton.setOnClickListener {
            // Surrounding whitespace is trimmed, so an input of only spaces counts as empty and
            // never reaches the server.
            val key = keyInput.text.toString().trim()
            if (key.isEmpty()) {
                Toast.makeText(this, "請輸入授權碼", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // This is the same preferences file LineLoginActivity fills after a successful login,
            // so a missing line_user_id means that login has not completed.
            val sharedPrefs = getSharedPreferences("user_prefs", Context.MODE_PRIVATE)
            val lineUserId = sharedPrefs.getString("line_user_id", null)

            if (lineUserId == null) {
                Toast.makeText(this, "未找到登入資訊", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            val request = ActivateKeyRequest(key, lineUserId)

            ApiClient.instance.activateKey(request)
                .enqueue(object : Callback<ResponseBody> {
                    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                        // A null body, which Retrofit gives for non-2xx responses, becomes "{}".
                        // Its optBoolean("success") is false, so the case falls through to the
                        // failure toast.
                        val res = JSONObject(response.body()?.string() ?: "{}")
                        if (response.isSuccessful && res.optBoolean("success")) {
                            val activationDate = res.optString("activation_date", "")

                            // Returns either a yyyy-MM-dd date or "未知", and either value is stored
                            // as-is.
                            val licenseExpiry = getLicenseExpiryDate(key, activationDate)

                            // MemberFragment shows the license as active only when these keys are
                            // all present and enabled, so they are written in one editor. apply
                            // saves them asynchronously.
                            sharedPrefs.edit()
                                .putBoolean("authorized", true)
                                .putString("license_code", key)
                                .putString("activation_date", activationDate)
                                .putString("license_expiry", licenseExpiry)
                                .putBoolean("license_enabled", true)
                                .apply()

                            Toast.makeText(this@AuthCodeActivity, "✅ 授權成功", Toast.LENGTH_SHORT).show()

                            // Closing returns to the screen that started this one, and
                            // MemberFragment rereads the saved keys in its onResume.
                            finish()
                        } else {
                            Toast.makeText(this@AuthCodeActivity, "❌ 授權失敗", Toast.LENGTH_SHORT).show()
                        }
                    }

                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        Toast.makeText(this@AuthCodeActivity, "❌ 連線失敗", Toast.LENGTH_SHORT).show()
                    }
                })
        }
    }

    // The third dash-separated part of the code carries the number of licensed days
    fun getLicenseExpiryDate(code: String, activationDate: String): String {
        // Any failure ends in "未知" rather than an exception, including an activation date that
        // cannot be parsed, such as an empty string. For example, a code "A-B-P30X" has third part
        // "P30X", whose first digit run is "30", so 30 days are added to the activation date. A
        // code with only two dash parts, or a digit run too long for Int, gives "未知".
        return try {
            val parts = code.split("-")
            val daysPart = parts.getOrNull(2) ?: return "未知"

            val numberString = Regex("\\d+").find(daysPart)?.value ?: return "未知"

            val addDays = numberString.toIntOrNull() ?: return "未知"

            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val startDate = sdf.parse(activationDate) ?: return "未知"

            val calendar = Calendar.getInstance()
            calendar.time = startDate
            // Adding to DAY_OF_YEAR rolls over into later months and years as needed.
            calendar.add(Calendar.DAY_OF_YEAR, addDays)

            sdf.format(calendar.time)
        } catch (e: Exception) {
            "未知"
        }
    }

}
