// Stand-ins for the JSON data encoder, its settings and its JsonWriter context.
package u7

import android.util.JsonWriter

typealias Enc = Map<Class<*>, (Any) -> Any?>

/** Field (a) and value (b) encoders by class, fallback c, skip nulls d. */
class e_2(val a: Enc, val b: Enc, val c: (Any) -> Nothing, val d: Boolean)

class d_2(val a: e_2)

class f_2(w: java.io.Writer, private val a: Enc, private val v: Enc, private val c: (Any) -> Nothing, private val d: Boolean) {
    val b = JsonWriter(w)

    /** Opens the top object; [g] closes it. */
    fun e(obj: Any) = open((a[obj.javaClass] ?: c)(obj) as Map<*, *>)

    fun g() {
        b.endObject()
    }

    private fun open(map: Map<*, *>) {
        b.beginObject()
        map.forEach { (k, x) ->
            if (x != null || !d) {
                b.name("$k")
                put(x)
            }
        }
    }

    private fun put(x: Any?) {
        when (x) {
            null -> b.nullValue()
            is String -> b.value(x)
            is Boolean -> b.value(x)
            is Number -> b.value(x)
            is Map<*, *> -> { open(x); g() }
            is Collection<*> -> { b.beginArray(); x.forEach(::put); b.endArray() }
            else -> put((v[x.javaClass] ?: a[x.javaClass] ?: c)(x))
        }
    }
}
