package com.ralrenia.cache.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ralrenia.cache.R
import com.ralrenia.cache.bean.BaseEntity
import io.reactivex.Observable
import mainthread.MainThreadScheduler
import schedulers.BackgroundSchedulers

/** Calls the backend off the main thread and hands the answer's data to [show] on it. */
fun <T> Observable<BaseEntity<T>>.load(show: (T) -> Unit) {
    subscribeOn(BackgroundSchedulers.IO).observeOn(MainThreadScheduler.get()).subscribe({ it.data?.let(show) }, { LogUtils.e(it.toString()) })
}

/** Shows this adapter in [root]'s list [id], filled from [request]. */
fun <T, A : MenuAdapter<T>> A.into(root: View, listener: OnItemClickListener?, request: Observable<BaseEntity<List<T>>>, id: Int = R.id.recycler_view) =
    apply {
        listener?.let(::setOnItemClickListener)
        root.findViewById<RecyclerView>(id).adapter = this
        request.load(::setList)
    }
