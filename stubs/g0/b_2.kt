// Stand-in for CameraX's surface output.
package g0

class b_2 : java.io.Closeable {
    var a: androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Any?>? = null

    override fun close() {
        a?.set(null)
    }
}
