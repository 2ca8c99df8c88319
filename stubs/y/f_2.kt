// Stand-in for CameraX's context helper: the application context.
package y

object f_2 {
    fun a(context: android.content.Context) = context.applicationContext
}
