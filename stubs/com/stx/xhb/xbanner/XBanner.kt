// Stand-in for the XBanner library (com.stx.xhb.xbanner), which no registry here serves.
package com.stx.xhb.xbanner

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/** One view per banner item; a click on one hands its item to the [b_2] listener. */
class XBanner(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    interface b_2 {
        fun e(banner: XBanner, item: Any?)
    }

    private var listener: b_2? = null

    fun setOnItemClickListener(listener: b_2) {
        this.listener = listener
    }

    fun <T> setBannerData(items: List<T>, title: (T) -> CharSequence) = items.forEach { item ->
        addView(TextView(context).also {
            it.text = title(item)
            it.setOnClickListener { listener?.e(this, item) }
        })
    }
}
