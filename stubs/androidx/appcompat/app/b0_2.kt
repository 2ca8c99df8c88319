// Stand-in for CameraX's task that finishes a session config update on the session's executor.
package androidx.appcompat.app

class b0_2(session: p.p_2, op: Int, private val completer: n0.b_2.a_2) : Runnable {
    override fun run() {
        completer.a.set(null)
    }
}
