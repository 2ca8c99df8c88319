// Stand-ins for androidx core's ContentInfoCompat and performReceiveContent.
package i1

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.*

class c_2(val a: ContentInfo) {
    open class b_2(clip: ClipData, source: Int) {
        private val b = ContentInfo.Builder(clip, source)
        fun a(linkUri: Uri?) { b.setLinkUri(linkUri) }
        fun setExtras(extras: Bundle?) { b.setExtras(extras) }
        fun build() = c_2(b.build())
    }

    class a_2(clip: ClipData, source: Int) : b_2(clip, source)

    // The pre-API 31 builder.
    class c_3(clip: ClipData, source: Int) : b_2(clip, source)
}

object g0_2 {
    /** Returns what [view] did not take, or null. */
    fun o(view: View, content: c_2) = view.performReceiveContent(content.a)?.let(::c_2)
}
