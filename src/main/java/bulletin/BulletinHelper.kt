package bulletin

import android.view.View
import androidx.cardview.widget.CardView
import com.ralrenia.cache.adapter.load
import me.bakumon.library.view.BulletinView
import network.ApiClient

object BulletinHelper {
    /** Fills [view] with the bulletins of [type]; [card] shows only while there are some. */
    fun show(card: CardView, view: BulletinView, type: String) = ApiClient.getService().getBulletins(type).load {
        card.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
        view.setItems(it)
    }
}
