/*
 * Lists browsed short videos by title and hands row clicks to SwitchListener(0, this); a null
 * video_name shows as an empty row.
 */
package com.ralrenia.cache.ui.fragment.mine.browsevideo

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.dispatch.SwitchListener
import com.ralrenia.cache.R
import com.ralrenia.cache.adapter.*
import com.ralrenia.cache.bean.ShortVideoBean
import network.ApiClient

class BrowseShortVideoFragment : Fragment(R.layout.layout_list) {
    /**
     * Null until onViewCreated; afterwards it holds the adapter that into returned.
     */
    var videoAdapter: MenuAdapter<ShortVideoBean>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        videoAdapter = MenuAdapter<ShortVideoBean>(null) { it.video_name.orEmpty() }
            .into(view, SwitchListener(0, this), ApiClient.getService().getBrowseVideos())
    }
}
