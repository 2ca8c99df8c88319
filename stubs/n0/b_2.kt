// Stand-in for androidx's CallbackToFutureAdapter.
package n0

import androidx.concurrent.futures.CallbackToFutureAdapter

object b_2 {
    interface c_2 { fun b(completer: a_2): Any? }

    class a_2(val a: CallbackToFutureAdapter.Completer<Any?>)

    fun a(resolver: c_2) = CallbackToFutureAdapter.getFuture<Any?> { resolver.b(a_2(it)) }
}
