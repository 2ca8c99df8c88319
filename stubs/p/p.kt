// Stand-ins for CameraX's capture session, 3A result listener and clear-request-options task.
package p

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer

class p_2(val c: java.util.concurrent.Executor)

class g0_2 {
    class e_2 {
        var a: Completer<Any?>? = null

        fun onCaptureResult(result: android.hardware.camera2.TotalCaptureResult) {
            a?.set(result)
        }
    }
}

class v_2(control: u.c_2, op: Int, private val c: Completer<Any?>) : Runnable {
    override fun run() {
        c.set(null)
    }
}
