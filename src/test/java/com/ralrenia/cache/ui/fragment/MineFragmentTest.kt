package com.ralrenia.cache.ui.fragment

import android.content.DialogInterface
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.ralrenia.cache.AppConstant
import com.ralrenia.cache.Backend
import com.ralrenia.cache.IntentKeys
import com.ralrenia.cache.PlayerApplication
import com.ralrenia.cache.R
import com.ralrenia.cache.adapter.MineAdapter6
import com.ralrenia.cache.bean.MineNoticeMsgUnReadNumberEvent
import com.ralrenia.cache.bean.PaySuccessEvent
import com.ralrenia.cache.bean.UpdateUserLocalDataEvent
import com.ralrenia.cache.bean.WatchCountChangesEvent
import com.ralrenia.cache.bean.WelFareNoticeEvent
import com.ralrenia.cache.bean.vip.PayAmountEntity
import com.ralrenia.cache.presenter.ConfigPresenter
import com.ralrenia.cache.ui.page.CheckInActivity
import com.ralrenia.cache.ui.page.EditProfileActivity
import com.ralrenia.cache.ui.page.InvitedFriendActivity
import com.ralrenia.cache.ui.page.LoginActivity
import com.ralrenia.cache.ui.page.MainActivity
import com.ralrenia.cache.ui.page.NoticeAndMessageActivity
import com.ralrenia.cache.ui.page.OtherActivity
import com.ralrenia.cache.ui.page.PaymentHistoryActivity
import com.ralrenia.cache.ui.page.SecondActivity
import com.ralrenia.cache.ui.page.WalletActivity
import com.ralrenia.cache.ui.page.vip.MyVipActivity
import com.ralrenia.cache.utils.SpHelper
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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
    private fun rows(id: Int) = view<RecyclerView>(id)
    private val mineAdapter get() = rows(R.id.mMyRecyclerVIew).adapter as MineAdapter6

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

    private fun login() {
        Robolectric.buildActivity(LoginActivity::class.java).setup().get().findViewById<View>(android.R.id.content).let {
            (it as android.view.ViewGroup).getChildAt(0).performClick()
        }
    }

    private fun clickRow(id: Int, position: Int) {
        Backend.idleUntil { rows(id).findViewHolderForAdapterPosition(position) != null }
        rows(id).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private fun started() = shadowOf(controller.get()).nextStartedActivity

    private fun assertOpens(activity: Class<*>, click: () -> Unit) {
        click()
        assertEquals(activity.name, started()?.component?.className)
    }

    @Test
    fun openShowsEverySectionFromTheBackend() {
        open()
        assertEquals(4, rows(R.id.topRecyclerView).adapter!!.itemCount)
        assertEquals(4, (rows(R.id.topRecyclerView).layoutManager as GridLayoutManager).spanCount)
        assertEquals(8, mineAdapter.itemCount)
        assertEquals("8.00", text(R.id.tv_wallet_money))
        assertEquals("1024.50", text(R.id.tv_game_gold))
        assertEquals(7, (rows(R.id.grid_view).layoutManager as GridLayoutManager).spanCount)
        assertEquals(7, rows(R.id.grid_view).adapter!!.itemCount)
        assertEquals(View.VISIBLE, view<View>(R.id.cv_view_win).visibility)
        assertTrue(view<android.widget.ImageView>(R.id.iv_bg).drawable != null)
    }

    @Test
    fun flightRowComesFirstFromTheCachedTurntable() {
        SPUtils.getInstance().put("key_turntable", """{"isOpenFlight":true}""")
        open()
        assertEquals(9, mineAdapter.itemCount)
        assertEquals(28, mineAdapter.data[0].id_type)
        assertTrue(ConfigPresenter.turntable!!.isOpenFlight)
    }

    @Test
    fun topMenuOpensLoginThenItsScreens() {
        open()
        assertOpens(LoginActivity::class.java) { clickRow(R.id.topRecyclerView, 0) }
        login()
        listOf(InvitedFriendActivity::class.java, CheckInActivity::class.java, PaymentHistoryActivity::class.java,
            NoticeAndMessageActivity::class.java).forEachIndexed { i, screen -> assertOpens(screen) { clickRow(R.id.topRecyclerView, i) } }
    }

    @Test
    fun myMenuIsGatedByClickableThenLogin() {
        open()
        fragment.setAdapterClickable(false)
        clickRow(R.id.mMyRecyclerVIew, 0)
        assertNull(started())
        fragment.setAdapterClickable(true)
        assertOpens(LoginActivity::class.java) { clickRow(R.id.mMyRecyclerVIew, 0) }
        login()
        clickRow(R.id.mMyRecyclerVIew, 1)
        assertEquals(3, started().getIntExtra(IntentKeys.ID, 0))
    }

    @Test
    fun pullToRefreshReloadsAndFinishes() {
        open()
        view<TextView>(R.id.tv_wallet_money).text = ""
        val layout = view<SmartRefreshLayout>(R.id.refreshLayout_mine)
        val t = SystemClock.uptimeMillis()
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 10f, 0))
        for (i in 1..30) layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100f, 10f + i * 20, 0))
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 100f, 610f, 0))
        Backend.idleUntil { text(R.id.tv_wallet_money) == "8.00" && layout.state == RefreshState.None }
    }

    @Test
    fun headerClicksFollowTheLoginState() {
        open()
        for (id in listOf(R.id.tv_sign, R.id.tv_login_tip, R.id.tv_nick, R.id.iv_head, R.id.rl_wallet)) {
            assertOpens(LoginActivity::class.java) { view<View>(id).performClick() }
        }
        login()
        assertOpens(CheckInActivity::class.java) { view<View>(R.id.tv_sign).performClick() }
        view<View>(R.id.tv_login_tip).performClick()
        assertNull(started())
        assertOpens(EditProfileActivity::class.java) { view<View>(R.id.tv_nick).performClick() }
        assertOpens(EditProfileActivity::class.java) { view<View>(R.id.iv_head).performClick() }
        assertOpens(WalletActivity::class.java) { view<View>(R.id.rl_wallet).performClick() }
        assertOpens(MyVipActivity::class.java) { view<View>(R.id.tv_btn_now_open_vip).performClick() }
        assertOpens(OtherActivity::class.java) { view<View>(R.id.ll_game).performClick() }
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
        assertTrue(!mineAdapter.clickable)
        PlayerApplication.instance.getEventData().value = true
        assertTrue(mineAdapter.clickable)
    }

    @Test
    fun saveAccountDialogShowsUntilItsActionStoresTheFlag() {
        open()
        val dialog = fragment.childFragmentManager.findFragmentByTag("accountDialog") as DialogFragment
        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Backend.idleUntil { dialog.dialog == null }
        assertEquals(true, SpHelper.get(false, "isSaveAccount"))
        tearDown()
        open()
        assertNull(fragment.childFragmentManager.findFragmentByTag("accountDialog"))
    }

    @Test
    fun eventsActOnTheTab() {
        open { EventBus.getDefault().post(MineNoticeMsgUnReadNumberEvent(2)) }
        assertEquals(View.VISIBLE, rows(R.id.topRecyclerView).findViewHolderForAdapterPosition(3)!!.itemView.findViewById<View>(R.id.v_dot).visibility)
        EventBus.getDefault().post(WatchCountChangesEvent())
        Backend.idleUntil { ShadowToast.showedToast("今日剩余观看：3 次") }
        EventBus.getDefault().post(WelFareNoticeEvent())
        assertTrue(!mineAdapter.clickable)
        view<TextView>(R.id.tv_wallet_money).text = ""
        view<TextView>(R.id.tv_game_gold).text = ""
        EventBus.getDefault().post(PaySuccessEvent())
        Backend.idleUntil { text(R.id.tv_wallet_money) == "8.00" && text(R.id.tv_game_gold) == "1024.50" }
        view<TextView>(R.id.tv_wallet_money).text = ""
        EventBus.getDefault().post(UpdateUserLocalDataEvent())
        Backend.idleUntil { text(R.id.tv_wallet_money) == "8.00" && view<SmartRefreshLayout>(R.id.refreshLayout_mine).state == RefreshState.None }
    }

    @Test
    fun walletShowsNullEntityNullAmountAndAmount() {
        open()
        fragment.showWalletAmount(null)
        assertEquals("0.00", text(R.id.tv_wallet_money))
        fragment.showWalletAmount(PayAmountEntity(null))
        assertEquals("", text(R.id.tv_wallet_money))
        fragment.showWalletAmount(PayAmountEntity("12.5"))
        assertEquals("12.50", text(R.id.tv_wallet_money))
        fragment.showGameGold("3")
        assertEquals("3.00", text(R.id.tv_game_gold))
    }
}
