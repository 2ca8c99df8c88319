package com.ralrenia.cache

object IntentKeys {
    /** The screen or entry an activity is opened for. */
    const val ID = "id"
}

object AppConstant {
    /** SecondActivity's id for the game wallet. */
    const val MINE_GAME_WALLET = 30
}
