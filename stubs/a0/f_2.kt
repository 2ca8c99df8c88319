// Stand-in for CameraX's Futures helper: hands a future's outcome to a completer.
package a0

import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import n0.b_2

object f_2 {
    fun g(propagateCancel: Boolean, future: ListenableFuture<*>, completer: b_2.a_2, executor: Executor) {
        if (propagateCancel) completer.a.addCancellationListener({ future.cancel(true) }, executor)
        future.addListener({
            try {
                completer.a.set(future.get())
            } catch (e: ExecutionException) {
                completer.a.setException(e.cause!!)
            } catch (e: CancellationException) {
                completer.a.setCancelled()
            }
        }, executor)
    }
}
