package app.dispatch

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralrenia.cache.Backend
import com.ralrenia.cache.R
import com.ralrenia.cache.adapter.StarFilterAdapter
import com.ralrenia.cache.ui.ai.main.imagine.AIImagineFragment
import com.ralrenia.cache.ui.fragment.VideoDetailFragment
import com.ralrenia.cache.ui.fragment.mine.browsevideo.BrowseShortVideoFragment
import com.ralrenia.cache.ui.page.OtherActivity
import com.ralrenia.cache.ui.page.main.MoviesDetailActivity
import com.ralrenia.cache.ui.page.main.StarDetailActivity
import com.ralrenia.cache.ui.page.search.SearchMovieFragment
import com.ralrenia.cache.ui.page.seckill.SeckillFragment
import com.ralrenia.cache.ui.page.vip.MyVipActivity
import com.ralrenia.cache.ui.page.vip.RechargeActivity
import com.stx.xhb.xbanner.XBanner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SwitchListenerAppTest {
    private fun <A : Activity> open(cls: Class<A>, intent: Intent? = null): A {
        Backend.start()
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun host(fragment: Fragment) = open(OtherActivity::class.java).apply {
        supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    /** The adapter of [root]'s list [id] once the stand-in filled it. */
    private fun list(root: View, id: Int = R.id.recycler_view) =
        (root.findViewById<RecyclerView>(id).adapter as BaseQuickAdapter<*, *>).also { Backend.idleUntil { it.itemCount > 0 } }

    private fun click(adapter: BaseQuickAdapter<*, *>, position: Int) {
        adapter.getOnItemClickListener()!!.onItemClick(adapter, View(getApplication()), position)
        ShadowLooper.idleMainLooper()
    }

    private fun next() = shadowOf(getApplication()).nextStartedActivity

    private fun text(view: View) = (view as TextView).text.toString()

    private fun movieShown() = text(shadowOf(open(MoviesDetailActivity::class.java, next())).contentView)

    @Test
    fun aiTemplate_blindBoxOrTags() {
        val adapter = list(AIImagineFragment().also { host(it) }.requireView())
        click(adapter, 0)
        assertEquals("盲盒", ShadowToast.getTextOfLatestToast())
        click(adapter, 1)
        assertEquals("古风: 汉服, 水墨", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun browseHistory_showsVideo_noActivityNothing() {
        val fragment = BrowseShortVideoFragment()
        val fragments = host(fragment).supportFragmentManager
        val adapter = list(fragment.requireView())
        click(adapter, 1)
        assertEquals("夜市小吃", text(fragments.findFragmentById(android.R.id.content)!!.requireView()))
        fragments.popBackStackImmediate()
        fragments.beginTransaction().remove(fragment).commitNow()
        click(adapter, 0)
        assertNull(fragments.findFragmentById(android.R.id.content))
    }

    @Test
    fun starDetail_movie_nullIdSkips_filterSelects() {
        val root = open(StarDetailActivity::class.java, Intent().putExtra("star_id", 2)).window.decorView
        val movies = list(root)
        click(movies, 0)
        assertNull(next())
        click(movies, 1)
        assertEquals("9", movieShown())
        val stars = list(root, R.id.rv_filter) as StarFilterAdapter
        click(stars, 1)
        assertEquals(1, stars.selected)
    }

    @Test
    fun searchAndFlashSale_openMovie_bannerOpensAd() {
        val search = SearchMovieFragment().apply { arguments = bundleOf("keyword" to "星") }
        host(search)
        click(list(search.requireView()), 0)
        assertEquals("9", movieShown())
        val seckill = SeckillFragment()
        host(seckill)
        click(list(seckill.requireView()), 0)
        assertEquals("5", movieShown())
        val banner = seckill.requireView().findViewById<XBanner>(R.id.banner)
        Backend.idleUntil { banner.childCount > 0 }
        banner.getChildAt(0).performClick()
        assertEquals("https://example.com/ad", next().dataString)
    }

    @Test
    fun vipPlan_selectedWithPrice() {
        val activity = open(MyVipActivity::class.java)
        click(list(activity.window.decorView), 1)
        assertEquals(listOf(false, true), activity.vipAdapter!!.data.map { it.isChecked })
        assertEquals("198.00", text(activity.findViewById(R.id.tv_price)))
        assertEquals("年卡 VIP2", activity.title)
    }

    @Test
    fun rechargeOption_selectedWithItsFragment() {
        val activity = open(RechargeActivity::class.java)
        click(list(activity.window.decorView), 1)
        assertEquals(listOf(false, true), activity.rechargeAdapter!!.data.map { it.isChecked })
        assertEquals(11, activity.selectedId)
        assertEquals(activity.fragments[1], activity.supportFragmentManager.findFragmentById(R.id.fl_container))
    }

    @Test
    fun dialogs_dismissed_buyOpensRecharge() {
        val activity = host(VideoDetailFragment())
        listOf(ShadowDialog.getLatestDialog() as wb.f_2, wb.p_2(activity), o9.b_2(activity)).forEach {
            it.show()
            it.button.performClick()
            assertFalse(it.isShowing)
        }
        assertEquals(RechargeActivity::class.java.name, next().component!!.className)
    }
}
