// Stand-in for CameraX's camera provider: one shared instance holding the options it was given.
package androidx.camera.lifecycle

class c_2 {
    var e: v.x_2? = null

    companion object {
        val f = c_2()
    }
}
