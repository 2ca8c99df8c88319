package com.ralrenia.cache.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrenia.cache.bean.MineBean
import com.ralrenia.cache.bean.MySignInEntity
import com.zrmomopa.edabtvbxqpkeudplctapaknbpdankfqflmvfe.R

/** The "my" menu; rows are dimmed while they take no clicks. */
class MineAdapter6(data: List<MineBean>) : MenuAdapter<MineBean>(data, { it.name }) {
    var clickable = true

    override fun convert(holder: BaseViewHolder, item: MineBean) {
        super.convert(holder, item)
        holder.setImageResource(R.id.iv_icon, item.icon)
        holder.itemView.alpha = if (clickable) 1f else 0.4f
    }
}

/** The top menu; the notices entry (position 3, as MineFragment's click handler counts) gets a dot for unread notices. */
class TopMenuAdapter6(data: List<MineBean>, private val hasNotice: Boolean) : MenuAdapter<MineBean>(data, { it.name }) {
    override fun convert(holder: BaseViewHolder, item: MineBean) {
        super.convert(holder, item)
        holder.setGone(R.id.v_dot, !hasNotice || getItemPosition(item) != 3)
    }
}

/** The week's sign-in days, each marked when signed. */
class MySignInAdapter(sign: List<MySignInEntity.Sign>?) :
    MenuAdapter<MySignInEntity.Sign>(sign, { "${it.day}天" + if (it.is_sign) "✓" else "" })
