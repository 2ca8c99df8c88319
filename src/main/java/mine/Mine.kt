/*
 * Drives the mine screen: MinePresenter fetches wallet, game gold and sign-in data and pushes each
 * answer to a MineView, tied to that view's fragment lifecycle. The toast subscribers show a
 * single value such as available money or watch count. The remaining classes pass the clickable
 * flag to the view and open the VIP page.
 */
package mine

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Toast
import com.blankj.utilcode.util.LogUtils
import com.ralrenia.cache.IntentKeys
import com.ralrenia.cache.adapter.onMain
import com.ralrenia.cache.bean.*
import com.ralrenia.cache.bean.vip.PayAmountEntity
import com.ralrenia.cache.ui.page.vip.MyVipActivity
import com.ralrenia.cache.R
import com.trello.rxlifecycle3.components.support.RxFragment
import io.reactivex.Observable
import io.reactivex.observers.DefaultObserver
import network.ApiClient

interface MineView {
    fun onDataEmpty()
    fun finishRefresh()
    fun showWalletAmount(amount: PayAmountEntity?)
    fun showGameGold(gold: String)
    fun showSignIn(signInEntity: MySignInEntity?)
    fun setAdapterClickable(isSet: Boolean)
}

class MinePresenter(val view: MineView) {
    /** Every section, then the end of the refresh. */
    fun loadData() = run(Observable.merge(wallet(), gameGold(), signIn()).doFinally { view.finishRefresh() })

    fun loadWallet() = run(wallet())

    fun loadGameGold() = run(gameGold())

    private fun <T> run(load: Observable<T>) {
        // view must be an RxFragment or the cast throws; bindToLifecycle disposes the call at the
        // matching lifecycle end, and the empty onNext leaves all work to each doOnNext.
        load.compose((view as RxFragment).bindToLifecycle()).subscribe({}, { LogUtils.e(it.toString()) })
    }

    private fun wallet() = ApiClient.getService().getWalletAmount().onMain().doOnNext { view.showWalletAmount(it.data) }

    /**
     * A null gold shows as "0".
     */
    private fun gameGold() = ApiClient.getService().getGameGold().onMain().doOnNext { view.showGameGold(it.data ?: "0") }

    private fun signIn() = ApiClient.getService().getSignIn().onMain().doOnNext { view.showSignIn(it.data) }
}

/** Toasts an answer's [value] through the string resource [text]. */
open class ToastSubscriber<T>(private val activity: Activity?, private val text: Int, private val value: (T) -> Any?) :
    DefaultObserver<BaseEntity<T>>() {
    override fun onNext(entity: BaseEntity<T>) {
        // An answer without data shows nothing, and a null activity skips the toast.
        val data = entity.data ?: return
        activity?.let { Toast.makeText(it, it.getString(text, value(data)), Toast.LENGTH_SHORT).show() }
    }

    override fun onError(e: Throwable) {
        LogUtils.e(e.toString())
    }

    override fun onComplete() = Unit
}

class AvailableMoneySubscriber(private val presenter: MinePresenter, activity: Activity?) :
    ToastSubscriber<AvailableMoney>(activity, R.string.available_money, { it.money }) {
    override fun onError(e: Throwable) {
        super.onError(e)
        // Besides logging, a failure tells the view it has no data.
        presenter.view.onDataEmpty()
    }
}

class WatchCountSubscriber(activity: Activity?) : ToastSubscriber<ViewTimes>(activity, R.string.watch_count, { it.times })

/** Acts on the tab for the app's event data: whether its menu takes clicks. */
class MineLiveDataHandler(private val view: MineView) : (Boolean) -> Unit {
    override fun invoke(clickable: Boolean) = view.setAdapterClickable(clickable)
}

class OpenVipClickListener(private val from: Int) : View.OnClickListener {
    /**
     * from goes to MyVipActivity as the IntentKeys.ID extra.
     */
    override fun onClick(v: View) = v.context.startActivity(Intent(v.context, MyVipActivity::class.java).putExtra(IntentKeys.ID, from))
}
