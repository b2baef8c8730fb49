/*
 * Shows the user's reference code, taken from mainUser.sName, with options to copy it or share it
 * as an invitation text. onCreate reads the optional "friend" argument before the view exists, and
 * the back button later uses it to choose the way out: either remove this fragment from the host
 * activity or load the settings fragment. The header string gets a green span at fixed character
 * offsets that depend on the selected language. The share text is built in Turkish or English and
 * handed to the system chooser.
 */
package com.galnorel.sorucevap.view.settings

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import com.galnorel.sorucevap.HomeActivity
import com.galnorel.sorucevap.R
import com.galnorel.sorucevap.bindings.viewBindingWithBinder
import com.galnorel.sorucevap.databinding.FragmentReferenceBinding
import com.galnorel.sorucevap.util.copyToClipboard
import com.galnorel.sorucevap.util.getSelectedLanguage
import com.galnorel.sorucevap.util.mainUser
import com.galnorel.sorucevap.util.returnByLanguage

class ReferenceFragment : Fragment(R.layout.fragment_reference) {

    /**
     * Set from the arguments in onCreate; stays false when there are no arguments or no "friend"
     * key.
     */
    private var isFromFriend = false
    private val binding by viewBindingWithBinder(FragmentReferenceBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isFromFriend = it.getBoolean(IS_FRIEND, false)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(this, false) {
            binding.btnBackReference.performClick()
        }.isEnabled

        val spannable: Spannable =
            SpannableString(getString(R.string.info_reference))
        val lang = getSelectedLanguage(context)
        // Highlight part of the header; the offsets depend on the language of the text
        if (lang == "en") {
            spannable.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.color_green)),
                29,
                35,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else {
            spannable.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.color_green)),
                47,
                53,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.txtReferenceHeader.text = spannable
        // The copy button reads this text back, so whatever is shown here is what gets copied.
        binding.txtReferenceCode.text = mainUser.sName

        binding.btnReferenceCopy.setOnClickListener {
            val copyText = binding.txtReferenceCode.text.toString()
            // An empty code is not copied; if the fragment is detached the context is null and
            // nothing happens.
            if (copyText != "") {
                context?.copyToClipboard(copyText)
            }
        }

        binding.btnBackReference.setOnClickListener {
            val ac = (activity as HomeActivity)
            // When opened with the friend flag, only this fragment is removed so the screen
            // beneath shows again; otherwise settings is loaded.
            if (isFromFriend) {
                ac.removeFragment(this)
            } else {
                ac.loadSettingsFragment()
            }
        }

        binding.btnPlayFriendShare.setOnClickListener {
            context?.let {
                val shareIntent: Intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    // The message is picked in Turkish or English by language, then a line is
                    // added with a page address ending in the selected language code and ".html".
                    putExtra(
                        Intent.EXTRA_TEXT,
                        returnByLanguage(
                            context = it,
                            tr = "${mainUser.sName} kodu ile üye ol 50 SC kazan. #sorucevap",
                            en = "Sign up with ${mainUser.sName} code and win 50 SC . #sorucevap"
                        ) + "\nhttps://quiz-games.example/sorucevap" + getSelectedLanguage(it) + ".html"
                    )
                    type = "text/plain"
                }
                // A null chooser title leaves the system's default heading.
                startActivity(Intent.createChooser(shareIntent, null))
            }
        }
    }

    companion object {
        /**
         * Argument key read in onCreate; a missing key falls back to false.
         */
        private const val IS_FRIEND = "friend"
    }

}
