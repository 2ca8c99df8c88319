// Stand-in for CameraX's surface output.
package g0

class b_2 : java.io.Closeable {
    var a: n0.b_2.a_2? = null

    override fun close() {
        a?.a?.set(null)
    }
}
