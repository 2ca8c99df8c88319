/*
 * Holds the VIP plan screen and the recharge screen, each a single list filled from the backend,
 * with clicks sent to SwitchListener(5, this) and SwitchListener(6, this). Their public fields and
 * methods hold and show the current selection, and the test checks that a row click updates them.
 */
package com.ralrenia.cache.ui.page.vip

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.dispatch.SwitchListener
import com.ralrenia.cache.R
import com.ralrenia.cache.adapter.*
import com.ralrenia.cache.bean.*
import network.ApiClient

class MyVipActivity : AppCompatActivity(R.layout.layout_list) {
    var vipAdapter: MenuAdapter<MyVipEntity.MyVipItemEntity>? = null
    /**
     * -1 while no plan is chosen; onVipItemChanged reads it, so it must hold a valid row first or
     * getItem throws.
     */
    var selectedPosition = -1
    var price = ""
    private var vipType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A checked plan named A priced 1 reads "✓ A 1".
        vipAdapter = MenuAdapter<MyVipEntity.MyVipItemEntity>(null) { (if (it.isChecked) "✓ " else "") + it.name + " " + it.price }
            .into(window.decorView, SwitchListener(5, this), ApiClient.getService().getVipList())
    }

    fun updateVipType(type: Int) {
        vipType = type
    }

    fun onVipItemChanged() {
        title = "${vipAdapter!!.getItem(selectedPosition).name} VIP$vipType"
    }
}

class RechargeActivity : AppCompatActivity(R.layout.layout_list) {
    var rechargeAdapter: MenuAdapter<RechargeListData>? = null
    var selectedPosition = -1
    var selectedId = 0
    /**
     * One blank Fragment per recharge row, built only on first access, so reading it before the
     * list loads fixes it as empty.
     */
    val fragments by lazy { rechargeAdapter!!.data.map { Fragment() } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rechargeAdapter = MenuAdapter<RechargeListData>(null) { (if (it.isChecked) "✓ " else "") + it.name }
            .into(window.decorView, SwitchListener(6, this), ApiClient.getService().getRechargeList())
    }

    fun updateSelected(position: Int) {
        findViewById<TextView>(R.id.tv_price).text = rechargeAdapter!!.getItem(position).name
    }

    /**
     * commit is asynchronous; the new fragment appears once the main looper runs.
     */
    fun showFragment(fragment: Fragment) = supportFragmentManager.beginTransaction().replace(R.id.fl_container, fragment).commit()
}
