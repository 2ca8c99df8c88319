// Stand-in for CameraX's context helper.
package y

object f_2 {
    fun a(context: android.content.Context) = context.applicationContext
}
