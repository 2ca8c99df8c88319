/*
 * Lists the AI templates from the backend and toasts the clicked one: a blind box shows its name,
 * a template shows its name and tags.
 */
package com.ralrenia.cache.ui.ai.main.imagine

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.dispatch.SwitchListener
import com.ralrenia.cache.R
import com.ralrenia.cache.adapter.into
import com.ralrenia.cache.bean.AITemplateBean
import network.ApiClient

class AIImagineFragment : Fragment(R.layout.layout_list) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // into gets a null listener, so the click forwarding that ca.d sets up to its callback
        // stays in place.
        ca.d(SwitchListener(0, this)).into(view, null, ApiClient.getService().getAiTemplates())
    }

    fun onBlindBoxClick(bean: AITemplateBean) = toast(bean.name)

    /**
     * Tags x and y give "A: x, y"; null tags give "A: null".
     */
    fun onTemplateClick(bean: AITemplateBean, tags: List<String>?) = toast("${bean.name}: ${tags?.joinToString()}")

    private fun toast(text: String) = Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()
}
