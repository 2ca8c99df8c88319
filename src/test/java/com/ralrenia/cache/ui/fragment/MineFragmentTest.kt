package com.ralrenia.cache.ui.fragment

import android.content.DialogInterface.BUTTON_POSITIVE
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.ralrenia.cache.*
import com.ralrenia.cache.adapter.MineAdapter6
import com.ralrenia.cache.bean.*
import com.ralrenia.cache.bean.vip.PayAmountEntity
import com.ralrenia.cache.presenter.ConfigPresenter
import com.ralrenia.cache.ui.page.*
import com.ralrenia.cache.ui.page.vip.MyVipActivity
import com.ralrenia.cache.utils.SpHelper
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {
    private lateinit var controller: ActivityController<MainActivity>
    private val fragment get() = controller.get().supportFragmentManager.fragments.first { it is MineFragment } as MineFragment
    private fun <T : View> view(id: Int): T = fragment.requireView().findViewById(id)
    private fun text(id: Int) = view<TextView>(id).text.toString()
    private val mineAdapter get() = view<RecyclerView>(R.id.mMyRecyclerVIew).adapter as MineAdapter6
    private val refresh get() = view<SmartRefreshLayout>(R.id.refreshLayout_mine)

    @Before
    fun setUp() {
        Backend.start()
        SPUtils.getInstance().clear()
        ConfigPresenter.turntable = null
    }

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
    }

    private fun open(beforeResume: () -> Unit = {}) {
        controller = Robolectric.buildActivity(MainActivity::class.java).create().start()
        beforeResume()
        controller.resume().visible()
        Backend.idleUntil { text(R.id.tv_wallet_money).isNotEmpty() }
    }

    private fun login() =
        (Robolectric.buildActivity(LoginActivity::class.java).setup().get().findViewById<ViewGroup>(android.R.id.content)).getChildAt(0).performClick()

    private fun row(id: Int, position: Int): View {
        Backend.idleUntil { view<RecyclerView>(id).findViewHolderForAdapterPosition(position) != null }
        return view<RecyclerView>(id).findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun started() = shadowOf(controller.get()).nextStartedActivity

    private fun assertOpens(screen: Class<*>, clicked: View) {
        clicked.performClick()
        assertEquals(screen.name, started()?.component?.className)
    }

    private fun reloaded(vararg ids: Int, post: Any) {
        ids.forEach { view<TextView>(it).text = "" }
        EventBus.getDefault().post(post)
        Backend.idleUntil { text(R.id.tv_wallet_money) == "8.00" && refresh.state == RefreshState.None }
    }

    @Test
    fun openShowsEverySectionFromTheBackend() {
        open()
        val top = view<RecyclerView>(R.id.topRecyclerView)
        assertEquals(listOf(4, 4, 8), listOf(top.adapter!!.itemCount, (top.layoutManager as GridLayoutManager).spanCount, mineAdapter.itemCount))
        assertEquals(listOf("8.00", "1024.50"), listOf(text(R.id.tv_wallet_money), text(R.id.tv_game_gold)))
        val grid = view<RecyclerView>(R.id.grid_view)
        assertEquals(listOf(7, 7), listOf(grid.adapter!!.itemCount, (grid.layoutManager as GridLayoutManager).spanCount))
        assertEquals(View.VISIBLE, view<View>(R.id.cv_view_win).visibility)
        assertNotNull(view<ImageView>(R.id.iv_bg).drawable)
    }

    @Test
    fun flightRowComesFirstFromTheCachedTurntable() {
        SPUtils.getInstance().put("key_turntable", """{"isOpenFlight":true}""")
        open()
        assertEquals(listOf(9, 28), listOf(mineAdapter.itemCount, mineAdapter.data[0].id_type))
    }

    @Test
    fun topMenuOpensLoginThenItsScreens() {
        open()
        assertOpens(LoginActivity::class.java, row(R.id.topRecyclerView, 0))
        login()
        listOf(InvitedFriendActivity::class.java, CheckInActivity::class.java, PaymentHistoryActivity::class.java,
            NoticeAndMessageActivity::class.java).forEachIndexed { i, screen -> assertOpens(screen, row(R.id.topRecyclerView, i)) }
    }

    @Test
    fun myMenuIsGatedByClickableThenLogin() {
        open()
        fragment.setAdapterClickable(false)
        row(R.id.mMyRecyclerVIew, 0).performClick()
        assertNull(started())
        fragment.setAdapterClickable(true)
        assertOpens(LoginActivity::class.java, row(R.id.mMyRecyclerVIew, 0))
        login()
        row(R.id.mMyRecyclerVIew, 1).performClick()
        assertEquals(3, started().getIntExtra(IntentKeys.ID, 0))
    }

    @Test
    fun pullToRefreshReloadsAndFinishes() {
        open()
        view<TextView>(R.id.tv_wallet_money).text = ""
        val t = SystemClock.uptimeMillis()
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 10f, 0))
        for (i in 1..30) refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100f, 10f + i * 20, 0))
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 100f, 610f, 0))
        Backend.idleUntil { text(R.id.tv_wallet_money) == "8.00" && refresh.state == RefreshState.None }
    }

    @Test
    fun headerClicksFollowTheLoginState() {
        open()
        listOf(R.id.tv_sign, R.id.tv_login_tip, R.id.tv_nick, R.id.iv_head, R.id.rl_wallet).forEach { assertOpens(LoginActivity::class.java, view(it)) }
        login()
        view<View>(R.id.tv_login_tip).performClick()
        assertNull(started())
        mapOf(R.id.tv_sign to CheckInActivity::class.java, R.id.tv_nick to EditProfileActivity::class.java, R.id.iv_head to EditProfileActivity::class.java,
            R.id.rl_wallet to WalletActivity::class.java, R.id.tv_btn_now_open_vip to MyVipActivity::class.java, R.id.ll_game to OtherActivity::class.java)
            .forEach { (id, screen) -> assertOpens(screen, view(id)) }
        view<View>(R.id.tv_go_game_wallet).performClick()
        assertEquals(AppConstant.MINE_GAME_WALLET, started().getIntExtra(IntentKeys.ID, 0))
    }

    @Test
    fun availableMoneyIsShownOnOpen() {
        open()
        Backend.idleUntil { ShadowToast.showedToast("可用余额：12.50") }
    }

    @Test
    fun appEventDataSwitchesTheMenu() {
        open()
        PlayerApplication.instance.getEventData().value = false
        assertFalse(mineAdapter.clickable)
        PlayerApplication.instance.getEventData().value = true
        assertTrue(mineAdapter.clickable)
    }

    @Test
    fun saveAccountDialogShowsUntilItsActionStoresTheFlag() {
        open()
        val dialog = fragment.childFragmentManager.findFragmentByTag("accountDialog") as DialogFragment
        (dialog.dialog as AlertDialog).getButton(BUTTON_POSITIVE).performClick()
        Backend.idleUntil { dialog.dialog == null }
        assertEquals(true, SpHelper.get(false, "isSaveAccount"))
        tearDown()
        open()
        assertNull(fragment.childFragmentManager.findFragmentByTag("accountDialog"))
    }

    @Test
    fun eventsActOnTheTab() {
        open { EventBus.getDefault().post(MineNoticeMsgUnReadNumberEvent(2)) }
        assertEquals(View.VISIBLE, row(R.id.topRecyclerView, 3).findViewById<View>(R.id.v_dot).visibility)
        EventBus.getDefault().post(WatchCountChangesEvent())
        Backend.idleUntil { ShadowToast.showedToast("今日剩余观看：3 次") }
        EventBus.getDefault().post(WelFareNoticeEvent())
        assertFalse(mineAdapter.clickable)
        reloaded(R.id.tv_wallet_money, R.id.tv_game_gold, post = PaySuccessEvent())
        assertEquals("1024.50", text(R.id.tv_game_gold))
        reloaded(R.id.tv_wallet_money, post = UpdateUserLocalDataEvent())
    }

    @Test
    fun walletShowsNullEntityNullAmountAndAmount() {
        open()
        listOf(null to "0.00", PayAmountEntity(null) to "", PayAmountEntity("12.5") to "12.50").forEach { (amount, shown) ->
            fragment.showWalletAmount(amount)
            assertEquals(shown, text(R.id.tv_wallet_money))
        }
    }
}
