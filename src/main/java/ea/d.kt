/*
 * Declares a single onSuccess callback that takes no arguments.
 */
package ea

interface d {
    fun onSuccess()
}
