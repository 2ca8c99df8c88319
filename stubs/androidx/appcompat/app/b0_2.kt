// Stand-in for CameraX's session config update task.
package androidx.appcompat.app

class b0_2(session: p.p_2, op: Int, private val c: n0.b_2.a_2) : Runnable {
    override fun run() {
        c.a.set(null)
    }
}
