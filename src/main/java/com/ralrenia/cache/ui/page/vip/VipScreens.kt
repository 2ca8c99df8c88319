package com.ralrenia.cache.ui.page.vip

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.dispatch.SwitchListener
import com.ralrenia.cache.R
import com.ralrenia.cache.adapter.MenuAdapter
import com.ralrenia.cache.adapter.into
import com.ralrenia.cache.bean.BaseEntity
import com.ralrenia.cache.bean.MyVipEntity.MyVipItemEntity
import com.ralrenia.cache.bean.RechargeListData
import network.ApiClient

/** The VIP plans: the chosen one's price below, its name and type in the title. */
class MyVipActivity : AppCompatActivity() {
    var vipAdapter: MenuAdapter<MyVipItemEntity>? = null
    var selectedPosition = -1
    var price = ""
    private var vipType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_list)
        vipAdapter = MenuAdapter<MyVipItemEntity>(null) { (if (it.isChecked) "✓ " else "") + it.name + " " + it.price }
            .into(window.decorView, SwitchListener(5, this), ApiClient.getService().getVipList().map { BaseEntity(data = it.data?.list) })
    }

    fun updateVipType(type: Int) {
        vipType = type
    }

    fun onVipItemChanged() {
        title = "${vipAdapter!!.getItem(selectedPosition).name} VIP$vipType"
    }
}

/** The recharge options, each with its own page. */
class RechargeActivity : AppCompatActivity() {
    var rechargeAdapter: MenuAdapter<RechargeListData>? = null
    var selectedPosition = -1
    var selectedId = 0
    val fragments by lazy { rechargeAdapter!!.data.map { Fragment() } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_list)
        rechargeAdapter = MenuAdapter<RechargeListData>(null) { (if (it.isChecked) "✓ " else "") + it.name }
            .into(window.decorView, SwitchListener(6, this), ApiClient.getService().getRechargeList())
    }

    fun updateSelected(position: Int) {
        findViewById<TextView>(R.id.tv_price).text = rechargeAdapter!!.getItem(position).name
    }

    fun showFragment(fragment: Fragment) = supportFragmentManager.beginTransaction().replace(R.id.fl_container, fragment).commit()
}
