package com.ralrenia.cache

import android.os.Looper
import backend.StubServer
import network.ApiClient
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Starts the stand-in backend once, points ApiClient at it, and runs the main looper's clock until answers land. */
object Backend {
    private val url by lazy { StubServer().start() }

    fun start() {
        ApiClient.baseUrl = url
    }

    fun idleUntil(done: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }
}
