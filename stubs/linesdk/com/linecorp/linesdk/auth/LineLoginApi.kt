// Stand-in for LINE's sign-in SDK (see ../Scope.kt). The sign-in screen is the host's part: the
// intent asks for it, and the host hands the result back as an intent with the extras
// "user_id" and "display_name" (signed in) or "error" (failed); no intent means cancelled.
package com.linecorp.linesdk.auth

import android.content.Context
import android.content.Intent
import com.linecorp.linesdk.LineApiError
import com.linecorp.linesdk.LineApiResponseCode
import com.linecorp.linesdk.LineProfile

object LineLoginApi {
    const val ACTION_LOGIN = "com.linecorp.linesdk.LOGIN"

    @JvmStatic
    fun getLoginIntent(context: Context, channelId: String, params: LineAuthenticationParams): Intent =
        Intent(ACTION_LOGIN)
            .putExtra("channel_id", channelId)
            .putExtra("scopes", params.scopes.joinToString(" ") { it.code })

    @JvmStatic
    fun getLoginResultFromIntent(data: Intent?): LineLoginResult {
        val error = data?.getStringExtra("error")
        val userId = data?.getStringExtra("user_id")
        return when {
            error != null -> LineLoginResult(LineApiResponseCode.INTERNAL_ERROR, errorData = LineApiError(error))
            userId != null -> LineLoginResult(
                LineApiResponseCode.SUCCESS,
                LineProfile(userId, data.getStringExtra("display_name") ?: "")
            )
            else -> LineLoginResult(LineApiResponseCode.CANCEL)
        }
    }
}
