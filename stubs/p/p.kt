// Stand-ins for CameraX's capture session, 3A result listener and clear-request-options task.
package p

import android.hardware.camera2.TotalCaptureResult
import java.util.concurrent.Executor
import n0.b_2

class p_2(val c: Executor)

class g0_2 {
    class e_2 {
        var a: b_2.a_2? = null

        fun onCaptureResult(result: TotalCaptureResult) {
            a?.a?.set(result)
        }
    }
}

class v_2(control: u.c_2, op: Int, private val completer: b_2.a_2) : Runnable {
    override fun run() {
        completer.a.set(null)
    }
}
