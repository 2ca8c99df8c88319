package mine

import android.content.Intent
import android.view.View
import com.ralrenia.cache.IntentKeys
import com.ralrenia.cache.ui.page.vip.MyVipActivity

/** Opens the VIP page, telling it where it was opened from. */
class OpenVipClickListener(private val from: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        v.context.startActivity(Intent(v.context, MyVipActivity::class.java).putExtra(IntentKeys.ID, from))
    }
}
