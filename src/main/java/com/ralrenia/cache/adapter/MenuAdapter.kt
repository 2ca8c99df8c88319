package com.ralrenia.cache.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zrmomopa.edabtvbxqpkeudplctapaknbpdankfqflmvfe.R

/** A list of [R.layout.item_menu] rows, each showing [title] of its item. */
open class MenuAdapter<T>(data: List<T>?, private val title: (T) -> CharSequence) :
    BaseQuickAdapter<T, BaseViewHolder>(R.layout.item_menu, data?.toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: T) {
        holder.setText(R.id.tv_title, title(item))
    }
}
