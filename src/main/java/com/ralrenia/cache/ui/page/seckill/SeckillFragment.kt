/*
 * Shows the flash-sale movies and a banner of ads, both loaded from the backend. Row clicks go to
 * SwitchListener(4, this), and handleItemClick starts MoviesDetailActivity with the clicked
 * MovieBean's id.
 */
package com.ralrenia.cache.ui.page.seckill

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.dispatch.SwitchListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralrenia.cache.R
import com.ralrenia.cache.adapter.*
import com.ralrenia.cache.bean.MovieBean
import com.ralrenia.cache.ui.page.main.MoviesDetailActivity
import com.stx.xhb.xbanner.XBanner
import network.ApiClient

/** The flash sale under a banner of ads. */
class SeckillFragment : Fragment(R.layout.layout_list) {
    companion object {
        fun handleItemClick(fragment: SeckillFragment, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) =
            MoviesDetailActivity.start((adapter.getItem(position) as MovieBean).id.toString())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val api = ApiClient.getService()
        MenuAdapter<MovieBean>(null) { it.name }.into(view, SwitchListener(4, this), api.getSeckillMovies())
        view.findViewById<XBanner>(R.id.banner).apply {
            // Inside apply, this is the XBanner, so the listener gets the banner and not the
            // fragment.
            setOnItemClickListener(SwitchListener(0, this))
            api.getAds().load { ads -> setBannerData(ads) { it.title } }
        }
    }
}
