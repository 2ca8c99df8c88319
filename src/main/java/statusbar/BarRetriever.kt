/*
 * Builds an ImmersionBar for a fragment, reached through the one instance held in Holder.
 */
package statusbar

import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar

class BarRetriever {
    object Holder {
        val INSTANCE = BarRetriever()
    }

    fun get(fragment: Fragment): ImmersionBar = ImmersionBar.with(fragment)
}
