// Stand-in for the log transport's backend, its request and response.
package o4

import android.util.Base64
import java.net.URL
import p4.o_2

class b_2(val g: Int) {
    val a = u7.d_2(u7.e_2(
        mapOf(o_2::class.java to { mapOf("logEvent" to (it as o_2).a) }),
        mapOf(ByteArray::class.java to { Base64.encodeToString(it as ByteArray, Base64.NO_WRAP) }),
        { throw com.google.firebase.encoders.EncodingException("No encoder for " + it.javaClass) },
        true,
    ))

    class a_2(val a: URL, val b: o_2, val c: String?)

    /** HTTP code a, redirect b, wait before the next upload c. */
    data class b_3(val a: Int, val b: URL?, val c: Long)
}
