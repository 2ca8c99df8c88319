// Stand-in for androidx arch's Function: maps one value to another.
package m

fun interface a_2 {
    fun apply_2(value: Any?): Any?
}
