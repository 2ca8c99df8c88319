package bulletin

import android.view.View
import androidx.cardview.widget.CardView
import com.blankj.utilcode.util.LogUtils
import mainthread.MainThreadScheduler
import me.bakumon.library.view.BulletinView
import network.ApiClient
import schedulers.BackgroundSchedulers

object BulletinHelper {
    /** Fills [view] with the bulletins of [type]; [card] shows only while there are some. */
    @JvmStatic
    fun show(card: CardView, view: BulletinView, type: String) {
        ApiClient.getService().getBulletins(type).subscribeOn(BackgroundSchedulers.IO)
            .observeOn(MainThreadScheduler.get())
            .subscribe({
                val items = it.data.orEmpty()
                card.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
                view.setItems(items)
            }, { LogUtils.e(it.toString()) })
    }
}
