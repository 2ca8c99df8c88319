// Stand-in for CameraX's Futures: hands a future's outcome to a completer.
package a0

import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.*

object f_2 {
    fun g(propagateCancel: Boolean, future: ListenableFuture<*>, completer: n0.b_2.a_2, executor: Executor) {
        val c = completer.a
        if (propagateCancel) c.addCancellationListener({ future.cancel(true) }, executor)
        future.addListener({
            try {
                c.set(future.get())
            } catch (e: ExecutionException) {
                c.setException(e.cause!!)
            } catch (e: CancellationException) {
                c.setCancelled()
            }
        }, executor)
    }
}
