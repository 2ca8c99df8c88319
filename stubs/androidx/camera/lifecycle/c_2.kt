// Stand-in for CameraX's camera provider.
package androidx.camera.lifecycle

class c_2 {
    var e: v.x_2? = null

    companion object { val f = c_2() }
}
