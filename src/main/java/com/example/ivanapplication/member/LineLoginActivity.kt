/*
 * Runs the LINE login flow without a layout. onCreate launches the LINE SDK login screen at once,
 * and its result comes back in onActivityResult under REQUEST_CODE. On success, the LINE user id
 * and display name are sent to the backend through ApiClient.loginWithLine. The returned account
 * fields are then saved in the "user_prefs" preferences that AuthCodeActivity and MemberFragment
 * read. A successful sync opens AuthCodeActivity, while cancels, SDK errors and failed or rejected
 * backend calls log and close the activity.
 */
package com.example.ivanapplication.member

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.linecorp.linesdk.LineApiResponseCode
import com.linecorp.linesdk.Scope
import com.linecorp.linesdk.auth.LineAuthenticationParams
import com.linecorp.linesdk.auth.LineLoginApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.ApiClient
import unnamed.LineLoginRequest
import unnamed.LineLoginResponse

class LineLoginActivity : Activity() {

    companion object {
        private const val CHANNEL_ID = "YOUR_LINE_CHANNEL_ID"
        private const val REQUEST_CODE = 1001
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Requests the profile and OpenID scopes plus "email". The profile supplies the user id
        // and display name used after login.
        val loginIntent = LineLoginApi.getLoginIntent(
            this,
            CHANNEL_ID,
            LineAuthenticationParams.Builder()
                .scopes(listOf(Scope.PROFILE, Scope.OPENID_CONNECT, Scope("email")))
                .build()
        )

        startActivityForResult(loginIntent, REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results carrying any other request code are ignored.
        if (requestCode != REQUEST_CODE) return

        val result = LineLoginApi.getLoginResultFromIntent(data)
        when (result.responseCode) {
            LineApiResponseCode.SUCCESS -> {
                val profile = result.lineProfile ?: return
                val lineUserId = profile.userId ?: return
                // A missing display name falls back to "未命名". A missing profile or user id stops
                // here without calling the backend.
                val name = profile.displayName ?: "未命名"

                val request = LineLoginRequest(
                    line_user_id = lineUserId,
                    name = name
                )

                ApiClient.instance.loginWithLine(request).enqueue(object : Callback<LineLoginResponse> {
                    override fun onResponse(call: Call<LineLoginResponse>, response: Response<LineLoginResponse>) {
                        // Both a 2xx status and success == true in the parsed body are required,
                        // and a null body makes the comparison false.
                        if (response.isSuccessful && response.body()?.success == true) {
                            val data = response.body()!!
                            val prefs = getSharedPreferences("user_prefs", MODE_PRIVATE)
                            // AuthCodeActivity later sends line_user_id with the license code, and
                            // is_logged_in switches MemberFragment to its logged-in view. user_id
                            // is stored as text.
                            prefs.edit()
                                .putBoolean("is_logged_in", true)
                                .putString("user_id", data.user_id.toString())
                                .putString("line_user_id", data.line_user_id)
                                .putString("name", data.name)
                                .putString("register_date", data.register_date)
                                .putBoolean("authorized", data.authorized)
                                .putInt("key_level", data.key_level)
                                .apply()

                            Log.d("LINE", "✅ LINE 登入並同步 WordPress 成功")
                            // AuthCodeActivity is started before this activity finishes, so the
                            // user moves straight on to entering a code.
                            startActivity(Intent(this@LineLoginActivity, AuthCodeActivity::class.java))
                        } else {
                            Log.e("LINE", "❌ 同步 WordPress 失敗: ${response.errorBody()?.string()}")
                        }
                        // Runs in both branches, so this activity closes whether the sync
                        // succeeded or not.
                        finish()
                    }

                    override fun onFailure(call: Call<LineLoginResponse>, t: Throwable) {
                        Log.e("LINE", "❌ API 錯誤: ${t.message}")
                        finish()
                    }
                })
            }

            LineApiResponseCode.CANCEL -> {
                Log.d("LINE", "使用者取消登入")
                finish()
            }

            else -> {
                Log.e("LINE", "登入失敗: ${result.errorData.message}")
                finish()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
