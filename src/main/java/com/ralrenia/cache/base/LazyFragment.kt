package com.ralrenia.cache.base

import android.view.View
import com.trello.rxlifecycle3.components.support.RxFragment

/** An RxFragment whose [initView] runs once per view, the first time it is shown. */
abstract class LazyFragment : RxFragment() {
    private var initialized = false

    abstract fun initView()

    abstract fun initImmersionBar(view: View?)

    override fun onResume() {
        super.onResume()
        if (!initialized) {
            initialized = true
            initView()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        initialized = false
    }
}
