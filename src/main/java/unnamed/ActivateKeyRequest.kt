/*
 * Request body for activateKey; Gson uses the property names as the JSON keys.
 */
package unnamed

data class ActivateKeyRequest(
    val code: String,
    val line_user_id: String
)
