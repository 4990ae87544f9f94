package com.example.ivanapplication

import android.os.Looper
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf

/**
 * The tests' own server in place of the WordPress API and the route server, reached through the
 * same settings as the stand-in of stubs/server. Each test sets what it answers.
 */
object TestServer {
    init {
        // As on a device: Retrofit then hands callbacks to the main thread.
        System.setProperty("java.vm.name", "Dalvik")
    }

    private val server = MockWebServer()
    val requests = mutableListOf<String>()

    /** Answers by path; the body is the request's JSON. */
    var answer: (path: String, body: JSONObject) -> MockResponse = { _, _ -> MockResponse().setResponseCode(404) }

    init {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = request.body.readUtf8()
                synchronized(requests) { requests.add("${request.path} $body") }
                return answer(request.path!!, JSONObject(body.ifEmpty { "{}" }))
            }
        }
        server.start()
        val base = server.url("/").toString()
        System.setProperty("api.base.url", base + "wp-json/")
        System.setProperty("route.api.url", base + "route")
        System.setProperty("match.location.url", base + "match-location")
    }

    fun json(text: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(text)

    /** Runs the main looper until the condition holds, for work that other threads hand back. */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out: $requests" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
