// Stand-in for LINE's sign-in SDK (see ../Scope.kt): a sign-in's result.
package com.linecorp.linesdk.auth

import com.linecorp.linesdk.LineApiError
import com.linecorp.linesdk.LineApiResponseCode
import com.linecorp.linesdk.LineProfile

class LineLoginResult(
    val responseCode: LineApiResponseCode,
    val lineProfile: LineProfile? = null,
    val errorData: LineApiError = LineApiError(null)
)
