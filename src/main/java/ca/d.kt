/*
 * Lists AI templates by name and forwards each row click, with its position and current item, to
 * the b_2 callback.
 */
package ca

import com.ralrenia.cache.adapter.MenuAdapter
import com.ralrenia.cache.bean.AITemplateBean

/** The AI templates. */
class d(callback: b_2) : MenuAdapter<AITemplateBean>(null, { it.name }) {
    interface b_2 {
        fun d(position: Int, item: Any?)
    }

    init {
        setOnItemClickListener { _, _, position -> callback.d(position, getItem(position)) }
    }
}
