/*
 * Checks MineFragment inside MainActivity against the local backend: what it shows, where its
 * clicks lead, and what pull-to-refresh, the account dialog and EventBus events do. setUp clears
 * saved preferences and the cached turntable between tests. open builds the activity to started,
 * runs an optional hook, resumes it and waits for the wallet amount. Helpers look the fragment up
 * through the current controller on each call, so they follow a reopened activity or a re-attached
 * fragment.
 */
package com.ralrenia.cache.ui.fragment

import android.os.SystemClock
import android.view.*
import android.widget.*
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.*
import com.blankj.utilcode.util.SPUtils
import com.ralrenia.cache.*
import com.ralrenia.cache.R.id.*
import com.ralrenia.cache.adapter.MineAdapter6
import com.ralrenia.cache.bean.*
import com.ralrenia.cache.bean.vip.PayAmountEntity
import com.ralrenia.cache.presenter.ConfigPresenter
import com.ralrenia.cache.utils.SpHelper
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.greenrobot.eventbus.EventBus
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {
    private lateinit var controller: ActivityController<MainActivity>
    private val fragment get() = controller.get().supportFragmentManager.fragments.filterIsInstance<MineFragment>()[0]
    private fun <T : View> view(id: Int): T = fragment.requireView().findViewById(id)
    private fun text(id: Int) = view<TextView>(id).text.toString()
    private val menu get() = view<RecyclerView>(mMyRecyclerVIew).adapter as MineAdapter6
    private val refresh get() = view<SmartRefreshLayout>(refreshLayout_mine)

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
        // The hook runs before resume, so preferences or events it sets are already in place when
        // the fragment resumes.
        beforeResume()
        controller.resume().visible()
        Backend.idleUntil { text(tv_wallet_money).isNotEmpty() }
    }

    private fun row(list: Int, position: Int): View {
        Backend.idleUntil { view<RecyclerView>(list).findViewHolderForAdapterPosition(position) != null }
        return view<RecyclerView>(list).findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * nextStartedActivity is null when the click started nothing. Reading it consumes the intent,
     * so each check sees only its own click.
     */
    private fun opens(clicked: View) = clicked.performClick().let { Shadows.shadowOf(controller.get()).nextStartedActivity }

    private fun screen(clicked: View) = opens(clicked)?.component?.className?.substringAfterLast('.')

    private fun assertReloads(action: () -> Unit) {
        // Blanking the wallet first stops the wait from passing on the old value. The reload
        // counts as done once 8.00 returns and the refresh state is None.
        view<TextView>(tv_wallet_money).text = ""
        action()
        Backend.idleUntil { text(tv_wallet_money) == "8.00" && refresh.state == RefreshState.None }
    }

    @Test
    fun openShowsEverySectionFromTheBackendAndTheWalletRule() {
        open()
        val top = view<RecyclerView>(topRecyclerView)
        val grid = view<RecyclerView>(grid_view)
        // Expected: 4 top items in 4 columns, 8 menu rows, and 7 grid items in 7 columns.
        assertEquals(listOf(4, 4, 8, 7, 7), listOf(top.adapter!!.itemCount, (top.layoutManager as GridLayoutManager).spanCount,
            menu.itemCount, grid.adapter!!.itemCount, (grid.layoutManager as GridLayoutManager).spanCount))
        assertEquals(listOf("8.00", "1024.50"), listOf(text(tv_wallet_money), text(tv_game_gold)))
        assertEquals(View.VISIBLE, view<View>(cv_view_win).visibility)
        assertNotNull(view<ImageView>(iv_bg).drawable)
        Backend.idleUntil { ShadowToast.showedToast("可用余额：12.50") }
        // A null amount shows 0.00, an amount holding null shows nothing, and 12.5 is padded to
        // two decimals as 12.50.
        mapOf(null to "0.00", PayAmountEntity(null) to "", PayAmountEntity("12.5") to "12.50").forEach { (amount, shown) ->
            fragment.showWalletAmount(amount)
            assertEquals(shown, text(tv_wallet_money))
        }
        val f = fragment
        // Detaching and re-attaching rebuilds the view, and the menu must still hold 8 rows, not
        // more.
        controller.get().supportFragmentManager.run { beginTransaction().detach(f).commitNow(); beginTransaction().attach(f).commitNow() }
        assertEquals(8, menu.itemCount)
    }

    @Test
    fun clicksFollowTheMenuStateAndTheLoginState() {
        open()
        PlayerApplication.instance.getEventData().value = false
        // With the event data false, clicking the first menu row opens nothing.
        assertNull(opens(row(mMyRecyclerVIew, 0)))
        PlayerApplication.instance.getEventData().value = true
        val header = listOf(tv_sign, tv_login_tip, tv_nick, iv_head, rl_wallet).map { view<View>(it) }
        // Before the login screen is clicked, the two rows and all five header views open
        // LoginActivity.
        assertEquals(List(7) { "LoginActivity" }, (listOf(row(topRecyclerView, 0), row(mMyRecyclerVIew, 0)) + header).map(::screen))
        // Clicking the login screen's first content child changes what the same views open below.
        Robolectric.setupActivity(LoginActivity::class.java).findViewById<ViewGroup>(android.R.id.content).getChildAt(0).performClick()
        assertNull(opens(view(tv_login_tip)))
        assertEquals(3, opens(row(mMyRecyclerVIew, 1)).getIntExtra(IntentKeys.ID, 0))
        assertEquals(AppConstant.MINE_GAME_WALLET, opens(view(tv_go_game_wallet)).getIntExtra(IntentKeys.ID, 0))
        assertEquals(listOf("InvitedFriend", "CheckIn", "PaymentHistory", "NoticeAndMessage", "CheckIn", "EditProfile", "EditProfile", "Wallet", "MyVip", "Other")
            .map { it + "Activity" }, ((0..3).map { row(topRecyclerView, it) } + listOf(tv_sign, tv_nick, iv_head, rl_wallet, tv_btn_now_open_vip, ll_game)
            .map { view<View>(it) }).map(::screen))
    }

    @Test
    fun pullToRefreshReloadsAndFinishes() {
        open()
        val t = SystemClock.uptimeMillis()
        // Sends 32 events 10 ms apart: DOWN (0) at y 10, MOVE (2) in steps of 20 px, and UP (1) at
        // y 630, a 620 px pull down.
        assertReloads { for (i in 0..31) refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, when (i) { 0 -> 0; 31 -> 1; else -> 2 }, 100f, 10f + i * 20, 0)) }
    }

    @Test
    fun saveAccountDialogShowsUntilItsActionStoresTheFlag() {
        open()
        val dialog = fragment.childFragmentManager.findFragmentByTag("accountDialog") as DialogFragment
        (dialog.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Backend.idleUntil { dialog.dialog == null }
        // The flag is read back with false as the default, so true proves the click stored it.
        assertEquals(true, SpHelper.get(false, "isSaveAccount"))
        // Preferences are not cleared on reopen, so the stored flag keeps the dialog from showing
        // again.
        tearDown()
        open()
        assertNull(fragment.childFragmentManager.findFragmentByTag("accountDialog"))
    }

    @Test
    fun eventsActOnTheTabAndTheCachedTurntableAddsTheFlightRow() {
        open {
            SPUtils.getInstance().put("key_turntable", """{"isOpenFlight":true}""")
            EventBus.getDefault().post(MineNoticeMsgUnReadNumberEvent(2))
        }
        // The cached turntable with isOpenFlight adds a ninth row at the front, with id_type 28.
        // The unread count of 2 should show the dot on the fourth top item.
        assertEquals(listOf(9, 28), listOf(menu.itemCount, menu.data[0].id_type))
        assertEquals(View.VISIBLE, row(topRecyclerView, 3).findViewById<View>(v_dot).visibility)
        EventBus.getDefault().post(WatchCountChangesEvent())
        Backend.idleUntil { ShadowToast.showedToast("今日剩余观看：3 次") }
        EventBus.getDefault().post(WelFareNoticeEvent())
        assertFalse(menu.clickable)
        // The gold text is blanked so the wait below proves the amount is fetched again after the
        // pay event.
        view<TextView>(tv_game_gold).text = ""
        assertReloads { EventBus.getDefault().post(PaySuccessEvent()) }
        Backend.idleUntil { text(tv_game_gold) == "1024.50" }
        assertReloads { EventBus.getDefault().post(UpdateUserLocalDataEvent()) }
    }
}
