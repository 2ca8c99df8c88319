// Stand-in for CameraX's camera control; d runs its work.
package u

class c_2(val d: java.util.concurrent.Executor)
