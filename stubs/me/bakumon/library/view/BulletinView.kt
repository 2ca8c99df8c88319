// Stand-in for the BulletinView library (not served here): a flipper that shows one bulletin at a time.
package me.bakumon.library.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import android.widget.ViewFlipper

class BulletinView(context: Context, attrs: AttributeSet? = null) : ViewFlipper(context, attrs) {
    fun setItems(items: List<CharSequence>) {
        removeAllViews()
        items.forEach { addView(TextView(context).apply { text = it }) }
        if (items.size > 1) startFlipping()
    }
}
