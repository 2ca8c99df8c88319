package image

import android.widget.ImageView

object ImageLoader {
    /** Shows the drawable named [key], else [defaultRes]; -1 leaves the view as it is. */
    fun loadByKey(defaultRes: Int, view: ImageView, key: String) {
        val res = view.resources.getIdentifier(key, "drawable", view.context.packageName).takeIf { it != 0 } ?: defaultRes
        if (res != -1) view.setImageResource(res)
    }
}
