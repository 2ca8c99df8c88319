/*
 * Shows a star's movies above a filter list of stars, and a movie page that displays the id it was
 * started with.
 */
package com.ralrenia.cache.ui.page.main

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.dispatch.SwitchListener
import com.ralrenia.cache.*
import com.ralrenia.cache.adapter.*
import com.ralrenia.cache.bean.MovieBean
import network.ApiClient

class StarDetailActivity : AppCompatActivity(R.layout.layout_list) {
    var movieAdapter: MenuAdapter<MovieBean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val api = ApiClient.getService()
        // The activity's decorView is the root, so both lists are found in the content layout; a
        // missing star_id extra asks for star 0.
        movieAdapter = MenuAdapter<MovieBean>(null) { it.name }
            .into(window.decorView, SwitchListener(1, this), api.getMovies(intent.getIntExtra("star_id", 0), null))
        StarFilterAdapter().into(window.decorView, null, api.getStars(), R.id.rv_filter)
    }
}

class MoviesDetailActivity : AppCompatActivity() {
    companion object {
        fun start(id: String) = PlayerApplication.instance.let {
            // Started from the application context, which needs FLAG_ACTIVITY_NEW_TASK or Android
            // throws.
            it.startActivity(Intent(it, MoviesDetailActivity::class.java).putExtra("movieId", id).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing movieId extra shows "null".
        setContentView(TextView(this).apply { text = "${intent.extras?.get("movieId")}" })
    }
}
