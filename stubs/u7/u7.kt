// Stand-ins for the JSON data encoder: its settings, the encoder, and the context writing with JsonWriter.
package u7

import android.util.JsonWriter
import java.io.Writer

/** Encoders by class giving an object's fields (a) or a plain value (b), the one for other types (c), leave out nulls (d). */
class e_2(val a: Map<Class<*>, (Any) -> Map<String, Any?>>, val b: Map<Class<*>, (Any) -> Any?>, val c: (Any) -> Nothing, val d: Boolean)

class d_2(val a: e_2)

class f_2(
    writer: Writer,
    private val a: Map<Class<*>, (Any) -> Map<String, Any?>>,
    private val v: Map<Class<*>, (Any) -> Any?>,
    private val c: (Any) -> Nothing,
    private val d: Boolean,
) {
    val b = JsonWriter(writer)

    /** Opens the top object with [obj]'s fields; [g] closes it. */
    fun e(obj: Any) {
        b.beginObject()
        fields((a[obj.javaClass] ?: c)(obj))
    }

    fun g() {
        b.endObject()
    }

    private fun fields(map: Map<*, *>) = map.forEach { (name, value) ->
        if (value != null || !d) {
            b.name(name.toString())
            put(value)
        }
    }

    private fun put(value: Any?) {
        when (value) {
            null -> b.nullValue()
            is String -> b.value(value)
            is Boolean -> b.value(value)
            is Number -> b.value(value)
            is Map<*, *> -> { b.beginObject(); fields(value); b.endObject() }
            is Collection<*> -> { b.beginArray(); value.forEach(::put); b.endArray() }
            else -> put((v[value.javaClass] ?: a[value.javaClass] ?: c)(value))
        }
    }
}
