package com.ralrenia.cache

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.StubServer
import com.ralrenia.cache.ui.fragment.MainActivity
import network.ApiClient
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration
import kotlin.system.exitProcess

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

/** The start command (not a test): the app under Robolectric with the stand-in backend; prints the screen's texts, writes target/mine.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(Start::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }

    @Test
    fun start() {
        Backend.start()
        val root = Robolectric.buildActivity(MainActivity::class.java).setup().get().window.decorView
        Backend.idleUntil { root.findViewById<TextView>(R.id.tv_wallet_money)?.text?.isNotEmpty() == true }
        fun texts(v: View): List<CharSequence> = when {
            !v.isShown -> emptyList()
            v is TextView -> listOf(v.text)
            v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        texts(root).filter { it.isNotEmpty() }.forEach(::println)
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/mine.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
