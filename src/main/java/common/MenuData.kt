package common

import android.content.Context
import com.ralrenia.cache.bean.MineBean
import com.ralrenia.cache.R

object MenuData {
    /** The top menu, in the order MineFragment's click handler reads it. */
    fun getTopMenus(c: Context) = listOf(R.string.top_invite, R.string.top_check_in, R.string.top_pay_history, R.string.top_notice)
        .mapIndexed { i, name -> MineBean(c.getString(name), i, 0, 1000) }
}
