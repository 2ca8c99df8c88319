package com.ralrenia.cache.bean

/** Every backend answer: a status code, its message and the payload. */
data class BaseEntity<T>(val code: Int = 0, val msg: String? = null, val data: T? = null)

/** A menu row: its title, the id SecondActivity opens it by, its icon and its kind. */
data class MineBean(val name: String, val id_type: Int, val icon: Int, val type: Int)

data class Turntable(val isOpenFlight: Boolean = false)

data class AvailableMoney(val money: String? = null)

data class ViewTimes(val times: Int = 0)

data class MySignInEntity(val sign: List<Sign>? = null) {
    data class Sign(val day: Int, val is_sign: Boolean)
}

class MineNoticeMsgUnReadNumberEvent(val number: Int)
class WatchCountChangesEvent
class WelFareNoticeEvent
class PaySuccessEvent
class UpdateUserLocalDataEvent
