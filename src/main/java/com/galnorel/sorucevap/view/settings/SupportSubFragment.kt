/*
 * Shows one title and body text passed as arguments, with a back button and the system back press
 * both returning to the support list through HomeActivity.
 */
package com.galnorel.sorucevap.view.settings

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import com.galnorel.sorucevap.HomeActivity
import com.galnorel.sorucevap.R
import com.galnorel.sorucevap.bindings.viewBindingWithBinder
import com.galnorel.sorucevap.databinding.FragmentSupportSubBinding

class SupportSubFragment : Fragment(R.layout.fragment_support_sub) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing key becomes an empty string. Property initializers run at construction, before
        // onCreate, so the fields declared below do not overwrite these values.
        arguments?.let {
            title = it.getString(TITLE) ?: ""
            textSub = it.getString(TEXT) ?: ""
        }
    }

    private val binding by viewBindingWithBinder(FragmentSupportSubBinding::bind)
    private var title = ""
    private var textSub = ""

    companion object {
        private const val TITLE = "title"
        private const val TEXT = "text"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The host activity must be a HomeActivity. The cast is done once, when the view is
        // created.
        val activity = activity as HomeActivity
        // Back press reuses the button's click so both paths behave the same.
        requireActivity().onBackPressedDispatcher.addCallback(owner = this){
            binding.btnBackSubSup.performClick()
        }.isEnabled

        binding.txtQAtag.text = title
        binding.txtQAtext.text = textSub

        binding.btnBackSubSup.setOnClickListener {
            activity.apply {
                playClick()
                loadSupportMainFragment()
            }

        }
    }
}
