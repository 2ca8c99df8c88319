/*
 * Opens MainActivity against the local backend, waits until the wallet text arrives, then prints
 * and renders the screen. main runs this through JUnit and exits with 0 or 1. Backend's server
 * starts once per process and is shared.
 */
package com.ralrenia.cache

import android.graphics.*
import android.os.Looper
import android.view.*
import android.widget.TextView
import com.ralrenia.cache.ui.fragment.MainActivity
import network.ApiClient
import org.junit.Test
import org.junit.runner.*
import org.robolectric.*
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/** Points ApiClient at the stand-in backend; [idleUntil] runs the main looper until answers land. */
object Backend {
    /**
     * lazy starts the server only on first use, and later start() calls reuse its URL.
     */
    private val url by lazy { backend.StubServer().start() }

    fun start() {
        ApiClient.baseUrl = url
    }

    fun idleUntil(done: () -> Boolean) {
        // Runs at most 250 rounds of 20 ms looper time plus 20 ms real sleep, about 5 s of each,
        // before timing out. The sleep gives the server threads real time to answer.
        repeat(250) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }
}

/** The start command, not a test: prints the screen's texts, writes target/mine.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(Start::class.java)
            result.failures.forEach { println(it.trace) }
            System.exit(if (result.wasSuccessful()) 0 else 1)
        }
    }

    @Test
    fun start() {
        Backend.start()
        val root = Robolectric.setupActivity(MainActivity::class.java).window.decorView
        Backend.idleUntil { root.findViewById<TextView>(R.id.tv_wallet_money)?.text?.isNotEmpty() == true }
        // Hidden views and their children add nothing, and a view that is neither a TextView nor a
        // group adds nothing either.
        fun texts(v: View): List<CharSequence> = if (!v.isShown) listOf() else if (v is TextView) listOf(v.text)
            else (0 until ((v as? ViewGroup)?.childCount ?: 0)).flatMap { texts((v as ViewGroup).getChildAt(it)) }
        texts(root).filter { it.isNotEmpty() }.forEach(::println)
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/mine.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
