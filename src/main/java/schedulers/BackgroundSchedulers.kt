/*
 * Shares RxJava's io scheduler, on which onMain subscribes network calls.
 */
package schedulers

import io.reactivex.schedulers.Schedulers

object BackgroundSchedulers {
    val IO = Schedulers.io()
}
