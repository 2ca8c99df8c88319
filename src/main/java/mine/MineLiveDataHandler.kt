package mine

/** Acts on the "Mine" tab for the app's event data: whether its menu takes clicks. */
class MineLiveDataHandler(private val view: MineView) : (Boolean) -> Unit {
    override fun invoke(clickable: Boolean) = view.setAdapterClickable(clickable)
}
