package com.ralrenia.cache.bean

/** Every backend answer: a status code, its message and the payload. */
data class BaseEntity<T>(val code: Int = 0, val msg: String? = null, val data: T? = null)
