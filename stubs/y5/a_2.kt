// Stand-in for CameraX's direct executor.
package y5

object a_2 {
    fun k() = java.util.concurrent.Executor { it.run() }
}
