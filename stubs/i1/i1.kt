// Stand-ins for androidx core's ContentInfoCompat and performReceiveContent, on the framework's (API 31+).
package i1

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo
import android.view.View

class c_2(val a: ContentInfo) {
    interface b_2 {
        fun a(linkUri: Uri?)
        fun setExtras(extras: Bundle?)
        fun build(): c_2
    }

    class a_2(clip: ClipData, source: Int) : b_2 {
        private val builder = ContentInfo.Builder(clip, source)
        override fun a(linkUri: Uri?) { builder.setLinkUri(linkUri) }
        override fun setExtras(extras: Bundle?) { builder.setExtras(extras) }
        override fun build() = c_2(builder.build())
    }

    /** Before API 31; this stand-in has only the framework's builder. */
    class c_3(clip: ClipData, source: Int) : b_2 by a_2(clip, source)
}

object g0_2 {
    /** Returns what [view] did not take, or null. */
    fun o(view: View, content: c_2) = view.performReceiveContent(content.a)?.let(::c_2)
}
