// Stand-in for androidx arch's Function.
package m

fun interface a_2 {
    fun apply_2(value: Any?): Any?
}
