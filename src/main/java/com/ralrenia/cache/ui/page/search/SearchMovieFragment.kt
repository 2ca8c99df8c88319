/*
 * Lists the movies that match the fragment's keyword argument and hands row clicks to
 * SwitchListener(3, this).
 */
package com.ralrenia.cache.ui.page.search

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.dispatch.SwitchListener
import com.ralrenia.cache.R
import com.ralrenia.cache.adapter.*
import com.ralrenia.cache.bean.MovieBean
import network.ApiClient

class SearchMovieFragment : Fragment(R.layout.layout_list) {
    var movieAdapter: MenuAdapter<MovieBean>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        movieAdapter = MenuAdapter<MovieBean>(null) { it.name }
            .into(view, SwitchListener(3, this), ApiClient.getService().getMovies(null, requireArguments().getString("keyword")))
    }
}
