/*
 * Declares the HTTP endpoints; each method returns a Call that sends nothing until the caller
 * executes or enqueues it.
 */
package unnamed

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface ApiService {

    // ✅ ดึงเวลาจากเซิร์ฟเวอร์
    @GET("app/v1/get-server-time")
    fun getServerTime(): Call<Map<String, String>>

    /**
     * Paths resolve against the client's base URL, and Gson maps the reply into LineLoginResponse.
     */
    @POST("custom/v1/login-line")
    fun loginWithLine(@Body request: LineLoginRequest): Call<LineLoginResponse>

    // ✅ activate key
    @POST("custom/v1/activate-key")
    fun activateKey(@Body request: ActivateKeyRequest): Call<ResponseBody>
}
