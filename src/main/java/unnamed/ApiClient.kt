/*
 * Builds one shared Retrofit-backed ApiService on first access and reuses it afterwards, with Gson
 * converting request and response bodies.
 */
package unnamed

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {
    private const val BASE_URL = "https://api-server.example/wp-json/"

    val instance: ApiService by lazy {
        Retrofit.Builder()
            .baseUrl(System.getProperty("api.base.url", BASE_URL))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
