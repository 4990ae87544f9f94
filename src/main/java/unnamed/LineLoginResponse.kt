/*
 * Gson fills this from the login reply by matching JSON keys to property names.
 */
package unnamed

data class LineLoginResponse(
    val success: Boolean,
    val user_id: Int,
    val name: String,
    val line_user_id: String,
    val authorized: Boolean,
    val key_level: Int,
    val register_date: String
)
