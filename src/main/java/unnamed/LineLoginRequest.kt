/*
 * Request body for loginWithLine; Gson turns each property name into a JSON key.
 */
package unnamed

data class LineLoginRequest(
    val line_user_id: String,
    val name: String
)
