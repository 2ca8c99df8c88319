/*
 * Holds turntable settings in one process-wide field, null until assigned.
 */
package com.ralrenia.cache.presenter

import com.ralrenia.cache.bean.Turntable

object ConfigPresenter {
    var turntable: Turntable? = null
}
