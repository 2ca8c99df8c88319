package statusbar

import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar

/** Hands out the ImmersionBar of a fragment. */
class BarRetriever {
    object Holder {
        val INSTANCE = BarRetriever()
    }

    fun get(fragment: Fragment): ImmersionBar = ImmersionBar.with(fragment)
}
