// Stand-in for CameraX's session config update task.
package androidx.appcompat.app

class b0_2(session: p.p_2, op: Int, private val c: androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Any?>) : Runnable {
    override fun run() {
        c.set(null)
    }
}
