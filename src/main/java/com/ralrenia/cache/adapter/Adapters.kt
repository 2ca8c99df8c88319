/*
 * Supplies the one-line list adapters the screens use and the Rx helpers that fill them. Each
 * adapter binds the text from its title lambda into item_menu's tv_title, and subclasses add an
 * icon, a dot or dimming. A screen calls into, which sets a click listener, attaches the adapter
 * to a RecyclerView and then subscribes the request. load moves the call onto the io scheduler,
 * delivers on the main thread and hands non-null data to setList.
 */
package com.ralrenia.cache.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.SwitchListener
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrenia.cache.R
import com.ralrenia.cache.bean.BaseEntity
import com.ralrenia.cache.bean.MineBean
import com.ralrenia.cache.bean.MySignInEntity
import io.reactivex.Observable
import mainthread.MainThreadScheduler
import schedulers.BackgroundSchedulers

/**
 * The list passed in is copied with toMutableList, so setList and edits never change the caller's
 * list; null is passed on as null.
 */
open class MenuAdapter<T>(data: List<T>?, private val title: (T) -> CharSequence) :
    BaseQuickAdapter<T, BaseViewHolder>(R.layout.item_menu, data?.toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: T) {
        holder.setText(R.id.tv_title, title(item))
    }
}

/** Runs this call off the main thread and answers on it. */
fun <T> Observable<T>.onMain(): Observable<T> = subscribeOn(BackgroundSchedulers.IO).observeOn(MainThreadScheduler.get())

/** Calls the backend and shows the answer's data on the main thread. */
fun <T> Observable<BaseEntity<T>>.load(show: (T) -> Unit) {
    // Only data is read: code and msg are ignored, an answer with null data shows nothing, and
    // errors are only logged.
    onMain().subscribe({ it.data?.let(show) }, { LogUtils.e(it.toString()) })
}

/** Shows this adapter in [root]'s list [id], filled from [request]. */
fun <T, A : MenuAdapter<T>> A.into(root: View, listener: OnItemClickListener?, request: Observable<BaseEntity<List<T>>>, id: Int = R.id.recycler_view) =
    apply {
        // A null listener keeps any listener the adapter set in its own init, as ca.d and
        // StarFilterAdapter do.
        listener?.let(::setOnItemClickListener)
        root.findViewById<RecyclerView>(id).adapter = this
        // Subscribed after the adapter is attached, so the rows from setList go into the list
        // already on screen.
        request.load(::setList)
    }

class MineAdapter6(data: List<MineBean>) : MenuAdapter<MineBean>(data, { it.name }) {
    var clickable = true

    override fun convert(holder: BaseViewHolder, item: MineBean) {
        super.convert(holder, item)
        holder.setImageResource(R.id.iv_icon, item.icon)
        // Read at bind time, so rows drawn while clickable is false show at 0.4 alpha.
        holder.itemView.alpha = if (clickable) 1f else 0.4f
    }
}

/** The notices entry (position 3, as MineFragment counts) gets a dot for unread notices. */
class TopMenuAdapter6(data: List<MineBean>, private val hasNotice: Boolean) : MenuAdapter<MineBean>(data, { it.name }) {
    override fun convert(holder: BaseViewHolder, item: MineBean) {
        super.convert(holder, item)
        // getItemPosition finds the item by data-class equality; the dot shows only when hasNotice
        // is true and the item sits at index 3.
        holder.setGone(R.id.v_dot, !hasNotice || getItemPosition(item) != 3)
    }
}

/**
 * A signed day 3 reads "3天✓", an unsigned one "3天".
 */
class MySignInAdapter(sign: List<MySignInEntity.Sign>?) :
    MenuAdapter<MySignInEntity.Sign>(sign, { "${it.day}天" + if (it.is_sign) "✓" else "" })

class StarFilterAdapter : MenuAdapter<String>(null, { it }) {
    // -1 means no row is selected; select redraws every row so the dot moves to the new one.
    var selected = -1
        private set

    init {
        setOnItemClickListener(SwitchListener(2, this))
    }

    fun select(position: Int) {
        selected = position
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        super.convert(holder, item)
        holder.setGone(R.id.v_dot, holder.layoutPosition != selected)
    }
}
