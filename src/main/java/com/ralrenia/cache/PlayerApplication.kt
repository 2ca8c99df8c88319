/*
 * Publishes the running Application as instance for code that has no context, and holds an
 * app-wide LiveData flag plus shared constants.
 */
package com.ralrenia.cache

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.Utils

class PlayerApplication : Application() {
    companion object {
        /**
         * Set in onCreate; reading it before then throws UninitializedPropertyAccessException.
         */
        lateinit var instance: PlayerApplication
    }

    /** App-wide event data: whether the "my" menu takes clicks. */
    private val eventData = MutableLiveData<Boolean>()

    override fun onCreate() {
        super.onCreate()
        instance = this
        Utils.init(this)
    }

    fun getEventData(): MutableLiveData<Boolean> = eventData
}

object IntentKeys {
    const val ID = "id"
}

object AppConstant {
    const val MINE_GAME_WALLET = 30
}
