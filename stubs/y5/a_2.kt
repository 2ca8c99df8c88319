// Stand-in for CameraX's direct executor: runs a task on the calling thread.
package y5

object a_2 {
    fun k() = java.util.concurrent.Executor { it.run() }
}
