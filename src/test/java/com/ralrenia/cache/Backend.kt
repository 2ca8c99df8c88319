package com.ralrenia.cache

import android.os.Looper
import backend.StubServer
import network.ApiClient
import org.robolectric.Shadows.shadowOf

/** Starts the stand-in backend once, points ApiClient at it, and idles the main looper until answers land. */
object Backend {
    private val url by lazy { StubServer().start() }

    fun start() {
        ApiClient.baseUrl = url
    }

    fun idleUntil(done: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }
}
