// Stand-in for CameraX's Futures: hands a future's outcome to a completer.
package a0

import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.*

object f_2 {
    fun g(propagateCancel: Boolean, future: ListenableFuture<*>, c: androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Any?>, executor: Executor) {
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
