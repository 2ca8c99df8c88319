package com.ralrenia.cache.adapter

import app.dispatch.SwitchListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrenia.cache.R

class StarFilterAdapter : MenuAdapter<String>(null, { it }) {
    var selected = -1
        private set

    init {
        setOnItemClickListener(SwitchListener(2, this))
    }

    fun select(position: Int) {
        selected = position
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        super.convert(holder, item)
        holder.setGone(R.id.v_dot, holder.layoutPosition != selected)
    }
}
