/*
 * Exercises SwitchListener, built from an Int and a target object, against real platform and
 * library classes under Robolectric. Each test hands it to a library entry point, drives that
 * library the usual way and asserts only the visible effect. The Int changes with the kind of
 * target.
 */
package app.dispatch

import android.content.*
import android.net.*
import android.view.*
import android.view.accessibility.*
import android.view.inputmethod.*
import androidx.concurrent.futures.*
import androidx.media3.common.*
import androidx.media3.common.util.Clock
import androidx.media3.exoplayer.analytics.*
import androidx.media3.extractor.*
import com.android.internal.inputmethod.*
import com.google.android.material.search.*
import com.google.common.util.concurrent.*
import java.net.*
import java.util.concurrent.*
import org.junit.Assert.*
import org.junit.*
import org.robolectric.*
import org.robolectric.shadows.*

@org.junit.runner.RunWith(RobolectricTestRunner::class)
class SwitchListenerLibraryTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun futures() {
        val ex = ForkJoinPool.commonPool()
        val r = p.g0_2.e_2()
        val i = ResolvableFuture.create<Any?>()
        val s = g0.b_2()
        // Index k goes with the k-th source, so the futures should resolve to null, the capture
        // result, null, "done" and null.
        val fs = listOf(p.p_2(ex), r, u.c_2(ex), i, s).mapIndexed { k, t -> CallbackToFutureAdapter.getFuture(SwitchListener(k, t)) }
        // A second wrapper of i is cancelled here. If that reached i, i could no longer take
        // "done" and the check below would fail.
        CallbackToFutureAdapter.getFuture(SwitchListener(3, i)).cancel(true) // must not cancel i
        val c = TotalCaptureResultBuilder.newBuilder().build()
        r.onCaptureResult(c)
        i.set("done")
        s.close()
        assertEquals(listOf(null, c, null, "done", null), fs.map { it.get(5, TimeUnit.SECONDS) })
    }

    @Test
    fun beginTransaction() {
        val db = android.database.sqlite.SQLiteDatabase.create(null)
        SwitchListener(0, db).beginDatabaseTransaction()
        assertTrue(db.inTransaction())
    }

    @Test
    fun commitContent() {
        val got = mutableListOf<ContentInfo>()
        val v = View(app).apply { setOnReceiveContentListener(arrayOf("image/*")) { _, c -> got += c; null } }
        val info = InputContentInfo(Uri.parse("content://m/1"), ClipDescription("", arrayOf("image/png")))
        // Flag 1 asks for read permission on the URI. A fresh wrapper is built on each call, so it
        // sees the token as currently set.
        val commit = { SwitchListener(0, v).onCommitContent(androidx.core.view.inputmethod.InputContentInfoCompat.wrap(info)!!, 1, null) }
        assertTrue(commit())
        info.setUriToken(object : IInputContentUriToken.Default() { override fun take() = throw SecurityException() })
        // Once take throws, the commit returns false, and single() below shows that this commit
        // delivered nothing.
        assertFalse(commit())
        val c = got.single()
        assertEquals(info.contentUri, c.clip.getItemAt(0).uri)
        assertSame(info, c.extras!!.getParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", InputContentInfo::class.java))
    }

    @Test
    fun touchExploration() {
        val bar = SearchBar(ContextThemeWrapper(app, app.applicationInfo.theme))
        val m = app.getSystemService(AccessibilityManager::class.java)
        m.addTouchExplorationStateChangeListener(SwitchListener(0, bar))
        Shadows.shadowOf(m).setTouchExplorationEnabled(true)
        assertTrue(bar.isFocusableInTouchMode)
    }

    @Test
    fun playerEvents() {
        val got = mutableListOf<Any>()
        val l = object : Player.Listener, AnalyticsListener {
            override fun onMediaMetadataChanged(m: MediaMetadata) { got += m }
            override fun onPlayerReleased(t: AnalyticsListener.EventTime) { got += t }
        }
        val md = MediaMetadata.EMPTY
        val t = AnalyticsListener.EventTime(0, Timeline.EMPTY, 0, null, 0, Timeline.EMPTY, 0, null, 0, 0)
        val set = androidx.media3.common.util.ListenerSet<Any>(app.mainLooper, Clock.DEFAULT) { _, _ -> }
        set.add(l)
        // Each SwitchListener is used as the event: index 7 with metadata should reach
        // onMediaMetadataChanged, and index 0 with an EventTime should reach onPlayerReleased.
        listOf(SwitchListener(7, md), SwitchListener(0, t)).forEach { set.sendEvent(0, it::invoke) }
        assertEquals(listOf(md, t), got)
    }

    @Test
    fun flacSeek() {
        // The rate is 44.1 kHz and there are 441,000 samples (10 s), so 1,500,000 µs × 44,100 /
        // 1,000,000 gives sample 66,150.
        val flac = FlacStreamMetadata(4096, 4096, 0, 0, 44_100, 2, 16, 441_000, ArrayList(), ArrayList())
        assertEquals(66_150L, SwitchListener(0, flac).timeUsToTargetTime(1_500_000))
    }

    @Test
    fun cameraAndLogUpload() {
        // Applied to options, the index-5 function should return a c_2 whose e is the very object
        // passed in.
        v.x_2().let { assertSame(it, (SwitchListener(5, app).apply(it) as androidx.camera.lifecycle.c_2).e) }
        val stub = backend.StubServer()
        var base = stub.start()
        // Sends one event holding a number, bytes and a null, and formats the reply as code,
        // redirect and wait.
        fun up(path: String = "log", e: Map<String, Any?> = mapOf("time" to 1L, "source" to byteArrayOf(1), "code" to null)) =
            (SwitchListener(0, o4.b_2(40_000)).apply(o4.b_2.a_2(URL(base + path), p4.o_2(listOf(e)), null)) as o4.b_2.b_3).run { "$a $b $c" }
        val got = mutableListOf(up())
        stub.stop()
        val srv = com.sun.net.httpserver.HttpServer.create(InetSocketAddress("localhost", 0), 0)
        // The status comes from a numeric path, else 200. Every reply redirects to base and is
        // gzip-encoded.
        srv.createContext("/") {
            it.responseHeaders.run { add("Location", base); add("Content-Encoding", "gzip") }
            it.sendResponseHeaders(it.requestURI.path.drop(1).toIntOrNull() ?: 200, 0)
            java.util.zip.GZIPOutputStream(it.responseBody).use { it.write("""{"nextRequestWaitMillis":7}""".toByteArray()) }
        }
        srv.start()
        // The handler reads base at request time, so its Location header points back at this
        // server.
        base = "http://localhost:${srv.address.port}/"
        got += listOf(up("302"), up("503"), up(), up(e = mapOf("x" to Any())))
        srv.stop(0)
        // A value with no encoder is expected to give 400, and the stopped server 500.
        assertEquals("200 null 30000, 302 $base 0, 503 null 0, 200 null 7, 400 null 0, 500 null 0", (got + up()).joinToString())
    }
}
