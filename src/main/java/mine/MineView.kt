package mine

import com.ralrenia.cache.bean.MySignInEntity
import com.ralrenia.cache.bean.vip.PayAmountEntity

/** What MinePresenter shows on the "Mine" tab. */
interface MineView {
    fun onDataEmpty()
    fun finishRefresh()
    fun showWalletAmount(amount: PayAmountEntity?)
    fun showGameGold(fh: String)
    fun showSignIn(findViewDataEntity: MySignInEntity?)
    fun setAdapterClickable(isSet: Boolean)
}
