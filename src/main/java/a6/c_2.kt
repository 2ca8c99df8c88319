package a6

import android.content.Intent
import android.util.Log
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ralrenia.cache.PlayerApplication
import com.ralrenia.cache.ui.page.main.MoviesDetailActivity

object c_2 {
    /** ARouter needs its annotation processor to route, so the paths are mapped here. */
    private val routes = mapOf("/movie/player" to MoviesDetailActivity::class.java)

    /** Shows [fragment] with [arg] as its argument over [activity]'s content. */
    fun a0(activity: FragmentActivity, fragment: Fragment, arg: Pair<String, Any?>, view: View) {
        fragment.arguments = bundleOf(arg)
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment)
            .addToBackStack(view.transitionName).commit()
    }

    fun v(path: String, key: String, value: Int) {
        val app = PlayerApplication.instance
        app.startActivity(Intent(app, routes.getValue(path)).putExtra(key, value).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun p(tag: String, format: String, arg: Any?) {
        Log.d(F(tag), String.format(format, arg))
    }

    fun F(tag: String): String = "TRuntime.$tag"
}
