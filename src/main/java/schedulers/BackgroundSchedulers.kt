package schedulers

import io.reactivex.schedulers.Schedulers

object BackgroundSchedulers {
    @JvmField
    val IO = Schedulers.io()
}
