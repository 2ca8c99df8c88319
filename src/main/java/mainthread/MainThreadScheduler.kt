package mainthread

import io.reactivex.android.schedulers.AndroidSchedulers

object MainThreadScheduler {
    @JvmStatic
    fun get() = AndroidSchedulers.mainThread()
}
