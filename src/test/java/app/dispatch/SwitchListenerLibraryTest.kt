package app.dispatch

import android.content.ClipDescription
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Looper
import android.view.ContentInfo
import android.view.ContextThemeWrapper
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.view.inputmethod.InputContentInfo
import androidx.concurrent.futures.ResolvableFuture
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.util.Clock
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.extractor.FlacStreamMetadata
import backend.StubServer
import com.android.internal.inputmethod.IInputContentUriToken
import com.google.android.material.search.SearchBar
import com.google.common.util.concurrent.n_2
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URL
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPOutputStream
import o4.b_2.b_3
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAccessibilityManager
import org.robolectric.shadows.TotalCaptureResultBuilder

@RunWith(RobolectricTestRunner::class)
class SwitchListenerLibraryTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun s1EachKindsFutureIsCompletedByItsStandIn() {
        val executor = Executors.newSingleThreadExecutor()
        val result = p.g0_2.e_2()
        val inner = ResolvableFuture.create<Any?>()
        val surface = g0.b_2()
        val futures = listOf(p.p_2(executor), result, u.c_2(executor), n_2(inner), surface)
            .mapIndexed { kind, target -> n0.b_2.a(SwitchListener(kind, target)) }
        // Cancelling a non-propagating future leaves the one it follows running.
        n0.b_2.a(SwitchListener(3, n_2(inner))).cancel(true)
        val capture = TotalCaptureResultBuilder.newBuilder().build()
        result.onCaptureResult(capture)
        inner.set("done")
        surface.close()
        assertEquals(listOf(null, capture, null, "done", null), futures.map { it.get(5, TimeUnit.SECONDS) })
    }

    @Test
    fun s2BeginsATransaction() {
        val db = SQLiteDatabase.create(null)
        SwitchListener(0, db).beginDatabaseTransaction()
        assertTrue(db.inTransaction())
    }

    @Test
    fun s3CommittedContentGoesToTheViewUnlessPermissionFails() {
        val got = mutableListOf<ContentInfo>()
        val view = View(app)
        view.setOnReceiveContentListener(arrayOf("image/*")) { _, content -> got += content; null }
        val info = InputContentInfo(Uri.parse("content://media/1"), ClipDescription("pic", arrayOf("image/png")))
        assertTrue(SwitchListener(0, view).a(l1.i_2(info), 1, null))
        assertEquals(info.contentUri, got[0].clip.getItemAt(0).uri)
        assertSame(info, got[0].extras!!.getParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", InputContentInfo::class.java))
        info.setUriToken(object : IInputContentUriToken.Default() {
            override fun take() = throw SecurityException("no grant")
        })
        assertFalse(SwitchListener(0, view).a(l1.i_2(info), 1, null))
        assertEquals(1, got.size)
    }

    @Test
    fun s6AccessibilityManagerTellsTheSearchBar() {
        val bar = SearchBar(ContextThemeWrapper(app, com.google.android.material.R.style.Theme_Material3_Light_NoActionBar))
        val manager = app.getSystemService(AccessibilityManager::class.java)!!
        manager.addTouchExplorationStateChangeListener(SwitchListener(0, bar))
        Shadow.extract<ShadowAccessibilityManager>(manager).setTouchExplorationEnabled(true)
        assertTrue(bar.isFocusableInTouchMode)
    }

    @Test
    fun s7ListenerSetDeliversMetadataAndRelease() {
        val got = mutableListOf<Any>()
        val listeners = ListenerSet<Any>(Looper.getMainLooper(), Clock.DEFAULT) { _, _ -> }
        listeners.add(object : Player.Listener, AnalyticsListener {
            override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) { got += mediaMetadata }
            override fun onPlayerReleased(eventTime: AnalyticsListener.EventTime) { got += eventTime }
        })
        val metadata = MediaMetadata.Builder().setTitle("t").build()
        val time = AnalyticsListener.EventTime(0, Timeline.EMPTY, 0, null, 0, Timeline.EMPTY, 0, null, 0, 0)
        // SwitchListener is an Event<Any?>; a ListenerSet takes Event<Any>.
        @Suppress("UNCHECKED_CAST")
        listOf(SwitchListener(7, metadata), SwitchListener(0, time)).forEach { listeners.sendEvent(0, it as ListenerSet.Event<Any>) }
        assertEquals(listOf(metadata, time), got)
    }

    @Test
    fun s11FlacTimeToSampleNumber() {
        val flac = FlacStreamMetadata(4096, 4096, 0, 0, 44_100, 2, 16, 441_000, ArrayList(), ArrayList())
        assertEquals(66_150L, SwitchListener(0, flac).timeUsToTargetTime(1_500_000))
    }

    @Test
    fun s12ConfiguresTheCameraProviderAndUploads() {
        val options = v.x_2()
        assertSame(options, (SwitchListener(5, app).apply_2(options) as androidx.camera.lifecycle.c_2).e)
        val stub = StubServer()
        val event = mapOf("time" to 1L, "source" to byteArrayOf(1), "code" to null)
        assertEquals(b_3(200, null, 30_000), upload(stub.start() + "log", event))
        stub.stop()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") {
            it.responseHeaders.add("Location", "http://a.test/b")
            it.responseHeaders.add("Content-Encoding", "gzip")
            it.sendResponseHeaders(it.requestURI.path.drop(1).toIntOrNull() ?: 200, 0)
            GZIPOutputStream(it.responseBody).use { out -> out.write("""{"nextRequestWaitMillis": 7}""".toByteArray()) }
        }
        server.start()
        val base = "http://127.0.0.1:${server.address.port}/"
        assertEquals(b_3(302, URL("http://a.test/b"), 0), upload(base + "302", event))
        assertEquals(b_3(503, null, 0), upload(base + "503", event))
        assertEquals(b_3(200, null, 7), upload(base + "log", event))
        assertEquals(b_3(400, null, 0), upload(base + "log", mapOf("payload" to Any())))
        server.stop(0)
        assertEquals(b_3(500, null, 0), upload(base + "log", event))
    }

    private fun upload(url: String, event: Map<String, Any?>) =
        SwitchListener(0, o4.b_2(40_000)).apply_2(o4.b_2.a_2(URL(url), p4.o_2(listOf(event)), null))
}
