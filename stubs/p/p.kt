// Stand-ins for CameraX's capture session, 3A result listener and clear-request-options task.
package p

import n0.b_2

class p_2(val c: java.util.concurrent.Executor)

class g0_2 {
    class e_2 {
        var a: b_2.a_2? = null

        fun onCaptureResult(result: android.hardware.camera2.TotalCaptureResult) {
            a?.a?.set(result)
        }
    }
}

class v_2(control: u.c_2, op: Int, private val c: b_2.a_2) : Runnable {
    override fun run() {
        c.a.set(null)
    }
}
