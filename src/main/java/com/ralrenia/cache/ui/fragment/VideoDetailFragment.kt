package com.ralrenia.cache.ui.fragment

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.ralrenia.cache.ui.page.vip.RechargeActivity

/** A movie to buy first: the buy dialog's confirmation opens the recharge page. */
class VideoDetailFragment : Fragment() {
    companion object {
        lateinit var mBuyMovieInterface: () -> Unit
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBuyMovieInterface = { startActivity(Intent(context, RechargeActivity::class.java)) }
        wb.f_2(requireContext()).show()
    }
}
