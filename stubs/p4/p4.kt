// Stand-ins for the transport's log request body and its response reader.
package p4

import android.util.JsonReader

class o_2(val a: List<Map<String, Any?>>)

class s_2(val a: Long) {
    companion object {
        fun a(reader: java.io.Reader) = JsonReader(reader).run {
            beginObject()
            while (nextName() != "nextRequestWaitMillis") skipValue()
            s_2(nextLong())
        }
    }
}
