/*
 * Robolectric tests that open each screen against the Backend, tap list rows, banners and dialog
 * buttons, and check the toasts, texts, selections and started activities that result.
 */
package app.dispatch

import android.content.Intent
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.*
import androidx.recyclerview.widget.*
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralrenia.cache.*
import com.ralrenia.cache.adapter.*
import com.ralrenia.cache.ui.ai.main.imagine.*
import com.ralrenia.cache.ui.fragment.*
import com.ralrenia.cache.ui.fragment.mine.browsevideo.*
import com.ralrenia.cache.ui.page.main.*
import com.ralrenia.cache.ui.page.search.*
import com.ralrenia.cache.ui.page.seckill.*
import com.ralrenia.cache.ui.page.vip.*
import com.stx.xhb.xbanner.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class SwitchListenerAppTest {
    // Backend.start runs before each activity is built; setup takes the activity through create,
    // start and resume.
    private inline fun <reified A : FragmentActivity> open(i: Intent? = null) =
        Backend.start().let { Robolectric.buildActivity(A::class.java, i).setup().get() }

    private fun host(f: Fragment) = open<OtherActivity>().apply {
        // commitNow, so the fragment's views exist before the test clicks.
        supportFragmentManager.beginTransaction().add(android.R.id.content, f).commitNow()
    }

    private fun click(a: FragmentActivity, p: Int, id: Int = R.id.recycler_view) =
        (a.findViewById<RecyclerView>(id).adapter as BaseQuickAdapter<*, *>).also { Backend.idleUntil { it.itemCount > 0 } }.tap(p)

    private fun BaseQuickAdapter<*, *>.tap(p: Int) = apply {
        // Calls the listener directly, then idles the main looper so posted work such as commits
        // and toasts has run.
        getOnItemClickListener()!!.onItemClick(this, recyclerView, p)
        ShadowLooper.idleMainLooper()
    }

    // Each call removes one started activity from the queue and returns null when none remain, so
    // the order of calls matters.
    private fun next() = Shadows.shadowOf(PlayerApplication.instance).nextStartedActivity

    private fun text(v: Any?) = "${(v as TextView).text}"

    // Taps the row, then opens MoviesDetailActivity with the intent that tap started and reads the
    // id it shows.
    private fun movie(a: FragmentActivity, p: Int) = click(a, p).let { text(Shadows.shadowOf(open<MoviesDetailActivity>(next())).contentView) }

    private fun press(d: wb.ButtonDialog) {
        d.show()
        d.button.performClick()
        // ButtonDialog does not dismiss itself, so this checks that the press handling closed it.
        assertFalse(d.isShowing)
    }

    @Test
    fun aiTemplate_blindBoxOrTags() {
        val h = host(AIImagineFragment())
        // Row 0 is the blind box and toasts its name; row 1 toasts its name and tags.
        listOf("盲盒", "古风: 汉服, 水墨").forEachIndexed { p, t ->
            click(h, p)
            assertEquals(t, ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun itemClick_eachKind() {
        val h = host(BrowseShortVideoFragment())
        val b = click(h, 1)
        assertEquals("夜市小吃", text(h.findViewById(android.R.id.text1)))
        h.supportFragmentManager.run {
            // With the video page popped and the list fragment removed, a tap must add no
            // fragment.
            popBackStackImmediate()
            beginTransaction().remove(fragments[0]).commitNow()
            b.tap(0)
            assertTrue(fragments.isEmpty())
        }

        val s = open<StarDetailActivity>(Intent().putExtra("star_id", 2))
        click(s, 0)
        // Row 0 of the star's movies starts no activity; row 1 opens movie 9.
        assertNull(next())
        assertEquals("9", movie(s, 1))
        assertEquals(1, (click(s, 1, R.id.rv_filter) as StarFilterAdapter).selected)

        assertEquals("9", movie(host(SearchMovieFragment().apply { arguments = bundleOf("keyword" to "星") }), 0))
        assertEquals("5", movie(host(SeckillFragment()), 0))

        val v = open<MyVipActivity>()
        click(v, 1)
        // Clicking row 1 checks only that row and fills the price and title from it.
        assertEquals(listOf(false, true), v.vipAdapter!!.data.map { it.isChecked })
        assertEquals("198.00", text(v.findViewById(R.id.tv_price)))
        assertEquals("年卡 VIP2", v.title)

        val c = open<RechargeActivity>()
        click(c, 1)
        assertEquals(listOf(false, true), c.rechargeAdapter!!.data.map { it.isChecked })
        // The recharge click records the item's id and places its fragment in fl_container.
        assertEquals(11, c.selectedId)
        assertEquals(R.id.fl_container, c.fragments[1].id)
    }

    @Test
    fun dialogs_dismissed_buyOpensRecharge() {
        val h = host(VideoDetailFragment())
        listOf(ShadowDialog.getLatestDialog() as wb.f_2, wb.p_2(h), o9.b_2(h)).forEach(::press)
        // The first activity started after the three presses is the recharge page.
        assertEquals(RechargeActivity::class.java.name, next().component?.className)
    }

    @Test
    fun banner_opensAd() {
        val b = host(SeckillFragment()).findViewById<XBanner>(R.id.banner)
        // Waits for the banner's pages, then expects the first ad to open as an ACTION_VIEW with
        // its url.
        Backend.idleUntil { b.childCount > 0 }
        b.getChildAt(0).performClick()
        assertEquals("https://example.com/ad", next().dataString)
    }
}
