package com.ralrenia.cache.presenter

import com.ralrenia.cache.bean.Turntable

/** The app's config, held in memory once read. */
object ConfigPresenter {
    var turntable: Turntable? = null
}
