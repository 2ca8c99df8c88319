/*
 * Gives RxJava's Android main-thread scheduler, on which onMain delivers results.
 */
package mainthread

import io.reactivex.android.schedulers.AndroidSchedulers

object MainThreadScheduler {
    fun get() = AndroidSchedulers.mainThread()
}
