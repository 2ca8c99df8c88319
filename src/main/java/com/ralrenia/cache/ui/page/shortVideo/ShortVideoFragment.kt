package com.ralrenia.cache.ui.page.shortVideo

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ralrenia.cache.bean.VideoLocalBean

/** Plays the "data" videos from the clicked one: shows its name. */
class ShortVideoFragment : Fragment(android.R.layout.simple_list_item_1) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (requireArguments().getSerializable("data") as VideoLocalBean).run { (view as TextView).text = list[position].video_name }
    }
}
