/*
 * The wallet answer; amount stays null when the backend leaves it out.
 */
package com.ralrenia.cache.bean.vip

data class PayAmountEntity(val amount: String? = null)
