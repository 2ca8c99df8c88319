// Stand-in for the XBanner library, which no registry here serves.
package com.stx.xhb.xbanner

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

class XBanner(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    interface b_2 {
        fun e(banner: XBanner, item: Any?)
    }

    private var listener: b_2? = null

    fun setOnItemClickListener(l: b_2) {
        listener = l
    }

    /**
     * Shows every item as text at once, while the real XBanner pages through them.
     */
    fun <T> setBannerData(items: List<T>, title: (T) -> CharSequence) = items.forEach { item ->
        addView(TextView(context).also {
            it.text = title(item)
            it.setOnClickListener { listener?.e(this, item) }
        })
    }
}
