package mine

import com.blankj.utilcode.util.LogUtils
import io.reactivex.Observable
import mainthread.MainThreadScheduler
import network.ApiClient
import schedulers.BackgroundSchedulers

/** Loads the "Mine" tab's sections from the backend into [view]. */
class MinePresenter(val view: MineView) {
    /** Every section, then the end of the refresh. */
    fun loadData() {
        Observable.merge(wallet(), gameGold(), signIn()).doFinally { view.finishRefresh() }
            .subscribe({}, { LogUtils.e(it.toString()) })
    }

    fun loadWallet() {
        wallet().subscribe({}, { LogUtils.e(it.toString()) })
    }

    fun loadGameGold() {
        gameGold().subscribe({}, { LogUtils.e(it.toString()) })
    }

    private fun wallet() = onMain(ApiClient.getService().getWalletAmount()).doOnNext { view.showWalletAmount(it.data) }

    private fun gameGold() = onMain(ApiClient.getService().getGameGold()).doOnNext { view.showGameGold(it.data ?: "0") }

    private fun signIn() = onMain(ApiClient.getService().getSignIn()).doOnNext { view.showSignIn(it.data) }

    private fun <T> onMain(request: Observable<T>) = request.subscribeOn(BackgroundSchedulers.IO).observeOn(MainThreadScheduler.get())
}
