package com.ralrenia.cache.utils

import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import java.text.DecimalFormat

object JsonHelper {
    private val gson = Gson()

    fun getInstance() = this

    fun <T> fromJson(type: Class<T>, json: String?): T? = gson.fromJson(json, type)
}

object MoneyFormat {
    fun format(twoDecimals: Boolean, money: Double): String = DecimalFormat(if (twoDecimals) "0.00" else "0.##").format(money)
}

/** Values kept in the app's preferences; a value's type follows its default. */
object SpHelper {
    /** Signed in once LoginActivity stored the flag; [withToken] also wants the token it stored. */
    fun isLogin(withToken: Boolean) = get(false, "isLogin") as Boolean && (!withToken || get("", "token") != "")

    fun get(default: Any, key: String): Any = SPUtils.getInstance().let {
        if (default is Boolean) it.getBoolean(key, default) else it.getString(key, default.toString())
    }

    fun put(key: String, value: Any) = SPUtils.getInstance().let {
        if (value is Boolean) it.put(key, value) else it.put(key, value.toString())
    }
}
