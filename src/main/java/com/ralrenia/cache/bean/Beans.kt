/*
 * Declares the shapes Gson reads from the backend's answers, the event marker classes and the
 * Serializable video beans passed between screens. Every answer arrives wrapped in BaseEntity,
 * whose data holds the payload.
 */
package com.ralrenia.cache.bean

import java.io.Serializable

/**
 * Every parameter has a default, so an answer without a field leaves code 0 and msg or data null.
 */
data class BaseEntity<T>(val code: Int = 0, val msg: String? = null, val data: T? = null)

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

data class AITemplateBean(val name: String, val isBlindBox: Boolean, val tags: List<String>?)

data class AdDataItem(val url: String, val title: String)

data class MovieBean(val id: Int?, val name: String)

class MyVipEntity {
    /**
     * isChecked is a var and is changed in place; the VIP list draws its check mark from it.
     */
    data class MyVipItemEntity(var isChecked: Boolean, val price: String, val type: Int, val name: String)
}

data class RechargeListData(val id: Int, var isChecked: Boolean, val name: String)

/**
 * Serializable because ShortVideoBean holds it, and Java serialization throws
 * NotSerializableException on any non-serializable field.
 */
data class UserAvatar(val avatar: String) : Serializable

data class ShortVideoBean(
    val video_id: Int, val user_id: Int, val nick_name: String?, val address: String?, val title: String,
    val video_name: String?, val video_time: String?, val video_img: String?, val video_path: String?,
    val type: Int, val is_attention: Int, val clickNum: Int, val userAvatar: UserAvatar?, val avatar: String?,
    val isSelected: Boolean, val isPlaying: Boolean, val isPaused: Boolean, val isLoaded: Boolean,
) : Serializable

/**
 * ShortVideoFragment reads it from its "data" argument and shows list[position].
 */
data class VideoLocalBean(val position: Int, val list: List<ShortVideoBean>) : Serializable
