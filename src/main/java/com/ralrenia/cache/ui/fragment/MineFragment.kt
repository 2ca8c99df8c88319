/*
 * Builds and drives the user's personal page. It inflates the layout, fills a one-row top menu
 * grid and a vertical list of entries, and points their clicks at other activities. Most clicks
 * check the login state first and open LoginActivity when the user is not logged in. onViewCreated
 * creates the MinePresenter before asking it to load data and fetching the available money. The
 * presenter reports back through the MineView callbacks at the bottom of the class. EventBus
 * events registered in onCreateView refresh the wallet, view times and list clickability. The
 * presenter, the list adapter's clickable flag and hasMineNotice are the state shared between
 * these paths.
 */
package com.ralrenia.cache.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.ralrenia.cache.AppConstant
import com.ralrenia.cache.IntentKeys
import com.ralrenia.cache.PlayerApplication
import com.ralrenia.cache.R
import com.ralrenia.cache.adapter.MineAdapter6
import com.ralrenia.cache.adapter.MySignInAdapter
import com.ralrenia.cache.adapter.TopMenuAdapter6
import com.ralrenia.cache.base.LazyFragment
import com.ralrenia.cache.bean.AvailableMoney
import com.ralrenia.cache.bean.BaseEntity
import com.ralrenia.cache.bean.MineBean
import com.ralrenia.cache.bean.MineNoticeMsgUnReadNumberEvent
import com.ralrenia.cache.bean.MySignInEntity
import com.ralrenia.cache.bean.PaySuccessEvent
import com.ralrenia.cache.bean.Turntable
import com.ralrenia.cache.bean.UpdateUserLocalDataEvent
import com.ralrenia.cache.bean.ViewTimes
import com.ralrenia.cache.bean.WatchCountChangesEvent
import com.ralrenia.cache.bean.WelFareNoticeEvent
import com.ralrenia.cache.bean.vip.PayAmountEntity
import com.ralrenia.cache.presenter.ConfigPresenter
import com.ralrenia.cache.utils.JsonHelper
import com.ralrenia.cache.utils.MoneyFormat
import com.ralrenia.cache.utils.SpHelper
import com.ralrenia.cache.widget.MarqueTextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.trello.rxlifecycle3.components.support.RxFragment
import com.zrmomopa.edabtvbxqpkeudplctapaknbpdankfqflmvfe.R as AppR

import bulletin.BulletinHelper

import common.MenuData

import dialog.SaveAccountDialog

import image.ImageLoader

import java.text.DecimalFormat

import mainthread.MainThreadScheduler

import me.bakumon.library.view.BulletinView

import mine.AvailableMoneySubscriber
import mine.MineLiveDataHandler
import mine.MinePresenter
import mine.MineView
import mine.OpenVipClickListener
import mine.WatchCountSubscriber

import network.ApiClient

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import schedulers.BackgroundSchedulers

import statusbar.BarRetriever

class MineFragment : LazyFragment(), MineView {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Both adapters are created in initView and stay null until then, so every later use goes
     * through ?. and does nothing before that point.
     */
    private var mineAdapter: MineAdapter6? = null
    private var topMenuAdapter: TopMenuAdapter6? = null
    /**
     * Created in onViewCreated; event handlers that arrive before that find it null and skip their
     * work.
     */
    private var presenter: MinePresenter? = null

    /**
     * Read only when initView constructs TopMenuAdapter6. Changing it later through
     * onMineNoticeMsgUnReadNumberEvent affects only an adapter built after that change.
     */
    private var hasMineNotice: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(AppR.layout.fragment_mine, container, false)
        // EventBus throws if the same subscriber registers twice, and onCreateView runs again
        // whenever the view is recreated, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering happens in onDestroy, not when the view is destroyed, so events can still
        // arrive while there is no view. onRefreshUserInfo reads view with ?. for that case.
        EventBus.getDefault().unregister(this)
    }

    override fun initImmersionBar(view: View?) {
        try {
            // Any exception from getting or configuring the bar is caught below, so a failure here
            // never stops initView.
            val immersionBar = BarRetriever.Holder.INSTANCE.get(this)
            immersionBar.statusBarDarkFont(false)
            immersionBar.titleBar(view)
                .navigationBarColor(AppR.color.home_bottom)
                .navigationBarDarkIcon(false)
                .init()
        } catch (e: Exception) {
            // The failure is handed to LogUtils.e and not rethrown, so initView goes on without the bar
            // setup.
            LogUtils.e(e.toString())
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        initImmersionBar(requireView().findViewById(R.id.cly_top_bg))
        ImageLoader.loadByKey(-1, requireView().findViewById(R.id.iv_bg),"mine_top_bg")
        ImageLoader.loadByKey(AppR.drawable.wo_bg_wallet, requireView().findViewById(R.id.iv_wallet_bg),"mine_wallet_bg")
        ImageLoader.loadByKey(AppR.drawable.wo_bg_vip, requireView().findViewById(R.id.iv_vip_bg),"mine_open_vip_bg")

        // Top Menu
        topMenuAdapter = TopMenuAdapter6(MenuData.getTopMenus(requireContext()), hasMineNotice)
        // The span count equals the number of top menus, so every menu sits in a single row; with
        // four menus the grid has four columns.
        requireView().findViewById<RecyclerView>(R.id.topRecyclerView).layoutManager =
            GridLayoutManager(requireContext(), MenuData.getTopMenus(requireContext()).size)
        requireView().findViewById<RecyclerView>(R.id.topRecyclerView).adapter = topMenuAdapter
        // Positions follow the order returned by MenuData.getTopMenus. The login check runs before
        // the position is examined, so a logged-out tap on any item opens LoginActivity.
        topMenuAdapter?.setOnItemClickListener { _, _, position ->
            if (!SpHelper.isLogin(true)) {
                startActivity(Intent(context, LoginActivity::class.java))
                return@setOnItemClickListener
            }
            // Positions above 3 match no branch, so the tap does nothing.
            when (position) {
                0 -> startActivity(Intent(requireContext(), InvitedFriendActivity::class.java))
                1 -> {
                    startActivity(Intent(requireContext(), CheckInActivity::class.java))
                }
                2 -> {
                    startActivity(Intent(requireContext(), PaymentHistoryActivity::class.java))
                }
                3 -> {
                    if (!SpHelper.isLogin(true)) {
                        startActivity(Intent(requireContext(), LoginActivity::class.java))
                    } else {
                        startActivity(Intent(requireContext(), NoticeAndMessageActivity::class.java))
                    }
                }
            }
        }
        // My Menu
        val dataList = arrayListOf<MineBean>()
        val c = requireContext()
        // The turntable config is restored from the JSON stored under "key_turntable" only when
        // ConfigPresenter holds none. The parsed value is cached back into ConfigPresenter, so
        // later calls skip the parse.
        if (ConfigPresenter.turntable == null) {
            val s = SPUtils.getInstance().getString("key_turntable")
            if (!TextUtils.isEmpty(s)) {
                ConfigPresenter.turntable = JsonHelper.getInstance().fromJson(Turntable::class.java, s)
            }
        }
        // With no cached value and nothing stored, a default-constructed Turntable decides whether
        // the optional first entry appears.
        val turntable = ConfigPresenter.turntable ?: Turntable()
        // The optional entry shifts the positions of all the others, which is why the click
        // handler reads id_type from the data rather than relying on position.
        if (turntable.isOpenFlight) {
            dataList.add(MineBean(c.getString(AppR.string.my_zfdm), 28, AppR.drawable.ic_mine_zfdm, 1001))
        }
        dataList.add(MineBean(c.getString(AppR.string.my_person_info), 2, AppR.drawable.icon_my_profile, 1001))
        dataList.add(MineBean(c.getString(AppR.string.my_welfare), 3, AppR.drawable.we_list_welfare, 1001))
        dataList.add(MineBean(c.getString(AppR.string.cache_video), 21, AppR.drawable.icon_my_download, 1001))
        dataList.add(MineBean(c.getString(AppR.string.add_share_hint), 19, AppR.drawable.icon_my_share, 1001))
        dataList.add(MineBean("填写好友邀请码", 24, AppR.drawable.icon_my_input_code, 1001))
        dataList.add(MineBean(c.getString(AppR.string.account_proof), 23, AppR.drawable.icon_my_account, 1001))
        dataList.add(MineBean(c.getString(AppR.string.my_footprint), 22, AppR.drawable.icon_my_foot, 1001))
        dataList.add(MineBean(c.getString(AppR.string.sys_setting), 11, AppR.drawable.icon_my_setting, 1001))
        // The list's order is fixed by the add calls above; it holds eight entries, or nine when
        // isOpenFlight is true.
        mineAdapter = MineAdapter6(dataList)
        requireView().findViewById<RecyclerView>(R.id.mMyRecyclerVIew).layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.mMyRecyclerVIew).adapter = mineAdapter
        // With nested scrolling off, the list scrolls with its parent instead of on its own.
        requireView().findViewById<RecyclerView>(R.id.mMyRecyclerVIew).isNestedScrollingEnabled = false
        // The adapter's clickable flag is checked before the login check, so a disabled list
        // ignores taps even from logged-out users. For example, position 0 opens SecondActivity
        // with ID 28 when isOpenFlight is true and ID 2 otherwise. If the data lookup yields null,
        // 0 is sent.
        mineAdapter?.setOnItemClickListener { _, _, position ->
            mineAdapter?.let {
                if (!it.clickable) return@setOnItemClickListener
            }
            if (!SpHelper.isLogin(true)) {
                startActivity(Intent(requireContext(), LoginActivity::class.java))
                return@setOnItemClickListener
            }
            startActivity(
                Intent(requireContext(), SecondActivity::class.java).putExtra(
                    IntentKeys.ID,
                    (mineAdapter?.data?.get(position)?.id_type ?: 0)
                )
            )
        }

        // Only pull-to-refresh is enabled. It reruns presenter.loadData, and the presenter ends
        // the spinner through finishRefresh.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout_mine)?.setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout_mine)?.setOnRefreshListener(
            OnRefreshListener { refreshLayout ->
                presenter?.loadData()
            })

        val bulletinView = requireView().findViewById<BulletinView>(AppR.id.bulletin_view)
        BulletinHelper.show(requireView().findViewById<CardView>(AppR.id.cv_view_win), bulletinView, "2")

        // sign in
        requireView().findViewById<TextView>(R.id.tv_sign).setOnClickListener {
            if (SpHelper.isLogin(true)) {
                startActivity(Intent(context, CheckInActivity::class.java))
            } else {
                startActivity(Intent(context, LoginActivity::class.java))
            }
        }
        requireView().findViewById<TextView>(R.id.tv_login_tip).setOnClickListener {
            if (!SpHelper.isLogin(true)) {
                it.context.startActivity(Intent(it.context, LoginActivity::class.java))
            }
        }
        requireView().findViewById<TextView>(R.id.tv_nick).setOnClickListener {
            if (SpHelper.isLogin(true)) {
                it.context.startActivity(Intent(it.context, EditProfileActivity::class.java))
            } else {
                it.context.startActivity(Intent(it.context, LoginActivity::class.java))
            }
        }
        requireView().findViewById<ImageView>(R.id.iv_head).setOnClickListener {
            if (SpHelper.isLogin(true)) {
                it.context.startActivity(Intent(it.context, EditProfileActivity::class.java))
            } else {
                it.context.startActivity(Intent(it.context, LoginActivity::class.java))
            }
        }

        // The VIP button's whole behaviour lives in OpenVipClickListener, built here with 0.
        requireView().findViewById<TextView>(R.id.tv_btn_now_open_vip).setOnClickListener(OpenVipClickListener(0))

        requireView().findViewById<RelativeLayout>(R.id.rl_wallet).setOnClickListener {
            if (!SpHelper.isLogin(true)) {
                it.context.startActivity(Intent(it.context, LoginActivity::class.java))
                return@setOnClickListener
            }
            it.context.startActivity(Intent(it.context, WalletActivity::class.java))
        }
        // Unlike the wallet row, the game-wallet link and the ll_game row open their screens
        // without a login check.
        requireView().findViewById<TextView>(R.id.tv_go_game_wallet).setOnClickListener {
            it.context.startActivity(
                Intent(it.context, SecondActivity::class.java).putExtra(
                    IntentKeys.ID,
                    AppConstant.MINE_GAME_WALLET
                )
            )
        }

        requireView().findViewById<LinearLayout>(R.id.ll_game).setOnClickListener {
            it.context.startActivity(
                Intent(it.context, OtherActivity::class.java)
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter must exist before the LiveData handler or the loadData call below can
        // reach it.
        presenter = MinePresenter(this)
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so
        // MineLiveDataHandler never receives data for a dead view.
        PlayerApplication.instance.getEventData().observe(viewLifecycleOwner, Observer(MineLiveDataHandler(this)))
        presenter?.loadData()
        // Available money request, bound to the fragment lifecycle
        presenter?.let { minePresenter ->
            val request = ApiClient.getService().getAvailableMoney()
            // The cast throws ClassCastException unless the presenter's view is an RxFragment.
            // bindToLifecycle then disposes the request when that fragment's lifecycle ends, so
            // AvailableMoneySubscriber is not called after teardown.
            val fragment = minePresenter.view as RxFragment
            // The request runs on the IO scheduler and its result is delivered on the main thread,
            // where the subscriber can touch views.
            request.subscribeOn(BackgroundSchedulers.IO)
                .observeOn(MainThreadScheduler.get())
                .compose(fragment.bindToLifecycle<BaseEntity<AvailableMoney>>())
                .subscribe(AvailableMoneySubscriber(minePresenter, fragment.activity))
        }
        // The stored flag defaults to false, so the dialog appears on every view creation until
        // something saves "isSaveAccount" as true.
        if (!(SpHelper.get(false, "isSaveAccount") as Boolean) && context != null) {
            SaveAccountDialog().show(childFragmentManager, "accountDialog")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWatchCountChangesEvent(event: WatchCountChangesEvent) {
        // Each change event starts a fresh view-times request on the same thread pattern and
        // lifecycle binding as the available-money request. Without a presenter the event is
        // ignored.
        presenter?.let { minePresenter ->
            val request = ApiClient.getService().getViewTimes()
            val fragment = minePresenter.view as RxFragment
            request.subscribeOn(BackgroundSchedulers.IO)
                .observeOn(MainThreadScheduler.get())
                .compose(fragment.bindToLifecycle<BaseEntity<ViewTimes>>())
                .subscribe(WatchCountSubscriber(fragment.activity))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWelFareNoticeEvent(event: WelFareNoticeEvent) {
        // Turns list clicks off and redraws the list. Only setAdapterClickable(true) from the
        // presenter turns them back on.
        mineAdapter?.let {
            it.clickable = false
            it.notifyDataSetChanged()
        }
    }

    override fun onDataEmpty() {

    }

    /**
     * requireView throws IllegalStateException if the presenter calls this after the view is gone.
     */
    override fun finishRefresh() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout_mine).finishRefresh()
    }

    /**
     * 钱包
     */
    @SuppressLint("SetTextI18n")
    override fun showWalletAmount(amount: PayAmountEntity?) {
        // A null entity shows "0.00", but a non-null entity whose amount is null shows an empty
        // string. Otherwise the amount string is converted to a Double and formatted by
        // MoneyFormat.
        amount?.let {
           requireView().findViewById<MarqueTextView>(R.id.tv_wallet_money).text =
                it.amount?.let { it1 -> MoneyFormat.format(true, it1.toDouble()) } ?: ""
        } ?: let {
           requireView().findViewById<MarqueTextView>(R.id.tv_wallet_money).text = "0.00"
        }
    }

    @SuppressLint("SetTextI18n")
    override fun showGameGold(gold: String) {
        requireView().findViewById<TextView>(R.id.tv_game_gold).text = DecimalFormat("0.00").format(gold.toDouble())
    }

    override fun showSignIn(signInEntity: MySignInEntity?) {
        // Each call replaces both the layout manager and the adapter with seven-column versions; a
        // null entity passes a null sign list to MySignInAdapter.
        requireView().findViewById<RecyclerView>(R.id.grid_view).layoutManager = GridLayoutManager(requireContext(), 7)
        requireView().findViewById<RecyclerView>(R.id.grid_view).adapter =
            MySignInAdapter(signInEntity?.sign)
    }

    override fun setAdapterClickable(isSet: Boolean) {
        mineAdapter?.let {
            it.clickable = isSet
            it.notifyDataSetChanged()
        }
    }

    /**
     * Without a thread mode the handler runs on the posting thread. That is enough here because it
     * only sets a flag and touches no views.
     */
    @Subscribe
    fun onMineNoticeMsgUnReadNumberEvent(event: MineNoticeMsgUnReadNumberEvent) {
        val number = event.number
        // Any count above zero means there is a notice; zero or a negative count clears the flag.
        if (number > 0) {
            hasMineNotice = true
        } else {
            hasMineNotice = false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaySuccessEvent(event: PaySuccessEvent) {
        // After a payment, only the wallet and game gold reload, not the full page.
        presenter?.loadWallet()
        presenter?.loadGameGold()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshUserInfo(event: UpdateUserLocalDataEvent) {
        // autoRefresh fires the OnRefreshListener set in initView, which reruns loadData. The ?.
        // chain makes this a no-op while the view is gone.
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout_mine)?.autoRefresh()
    }
}
