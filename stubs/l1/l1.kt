// Stand-ins for androidx core's commit-content listener and InputContentInfoCompat.
package l1

import android.os.Bundle
import android.view.inputmethod.InputContentInfo

interface f_2 {
    fun a(inputContentInfo: i_2, flags: Int, bundle: Bundle?): Boolean
}

class i_2(private val info: InputContentInfo) {
    val a = this

    fun a() = info.contentUri
    fun b() = info.requestPermission()
    fun c() = info.linkUri
    fun d() = info.description
    fun e() = info
}
