package mine

import android.app.Activity
import android.widget.Toast
import com.blankj.utilcode.util.LogUtils
import com.ralrenia.cache.bean.AvailableMoney
import com.ralrenia.cache.bean.BaseEntity
import com.ralrenia.cache.bean.ViewTimes
import com.zrmomopa.edabtvbxqpkeudplctapaknbpdankfqflmvfe.R
import io.reactivex.observers.DefaultObserver

/** Shows an answer's [value] as a toast on [activity], through [text] (a string resource taking it). */
open class ToastSubscriber<T>(private val activity: Activity?, private val text: Int, private val value: (T) -> Any?) :
    DefaultObserver<BaseEntity<T>>() {
    override fun onNext(entity: BaseEntity<T>) {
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
        presenter.view.onDataEmpty()
    }
}

class WatchCountSubscriber(activity: Activity?) : ToastSubscriber<ViewTimes>(activity, R.string.watch_count, { it.times })
