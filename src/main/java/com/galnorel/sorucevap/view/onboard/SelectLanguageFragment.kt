/*
 * Lets the user pick Turkish or English during onboarding, previews this screen's texts in that
 * language and stores the choice. onViewCreated preselects a language from the device locale, and
 * the two language buttons switch it via selectTR or selectEN. The continue button writes
 * selectedLang to the "appData" preferences and calls routeMain on the host, which must be a
 * SelectLanguageActivity.
 */
package com.galnorel.sorucevap.view.onboard

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.galnorel.sorucevap.R
import com.galnorel.sorucevap.SelectLanguageActivity
import com.galnorel.sorucevap.databinding.FragmentSelectLanguageBinding
import java.util.Locale

class SelectLanguageFragment : Fragment(R.layout.fragment_select_language) {

    private var _binding: FragmentSelectLanguageBinding? = null

    /**
     * Throws if read while no view exists, so selectTR, selectEN and the click listeners must run
     * only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Language tag saved on continue; the preselection in onViewCreated always overwrites this
     * initial value before continue can be pressed.
     */
    private var selectedLang = "tr"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentSelectLanguageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // displayLanguage names the default locale's language in that same locale, so an English
        // device yields "English" and gets English preselected; any other device language, for
        // example German, falls to Turkish.
        if (Locale.getDefault().displayLanguage != "English" && Locale.getDefault().displayLanguage != "en") selectTR() else selectEN()
        binding.btnSelectTr.setOnClickListener { selectTR() }
        binding.btnSelectEn.setOnClickListener { selectEN() }
        binding.btnContinue.setOnClickListener {

            val activity = activity as SelectLanguageActivity
            activity.setGlobalLoaderMenu(true)

            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so routeMain can follow without waiting.
            activity.getSharedPreferences("appData", 0)
                .edit()
                .putString(LANGUAGE, selectedLang)
                .apply()
            activity.routeMain()
        }
    }

    /**
     * Highlights the Turkish option and sets texts from explicitly Turkish string resources, so
     * the preview does not depend on the device locale; selectEN mirrors each change for English.
     */
    private fun selectTR() {
        selectedLang = "tr"
        binding.bgFlagTr.setBackgroundResource(R.drawable.dash_mat_blue_bg_rectangle)
        binding.bgFlagEn.setBackgroundResource(R.drawable.dash_white_bg_rectangle)
        binding.txtSelectTr.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.white_light
            )
        )
        binding.txtSelectEn.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.color_input_blue
            )
        )

        binding.txtTitle.text = resources.getString(R.string.language_select_2_tr)
        binding.txtInfoMember.text = resources.getString(R.string.language_member_warning_tr)
        binding.txtInfoLeague.text =
            resources.getString(R.string.language_member_league_warning_tr)
        binding.txtContinue.text = resources.getString(R.string.continues_tr)

        binding.btnSelectTr.setBackgroundResource(R.drawable.dash_blue_bg)
        binding.btnSelectEn.setBackgroundResource(R.drawable.dash_mat_blue_bg)
    }

    private fun selectEN() {
        selectedLang = "en"
        binding.btnSelectTr.setBackgroundResource(R.drawable.dash_mat_blue_bg)
        binding.btnSelectEn.setBackgroundResource(R.drawable.dash_blue_bg)
        binding.txtSelectTr.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.color_input_blue
            )
        )
        binding.txtSelectEn.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.white_light
            )
        )
        binding.bgFlagTr.setBackgroundResource(R.drawable.dash_white_bg_rectangle)
        binding.bgFlagEn.setBackgroundResource(R.drawable.dash_mat_blue_bg_rectangle)

        binding.txtTitle.text = resources.getString(R.string.language_select_2)
        binding.txtInfoMember.text = resources.getString(R.string.language_member_warning)
        binding.txtInfoLeague.text = resources.getString(R.string.language_member_league_warning)
        binding.txtContinue.text = resources.getString(R.string.continues_en)
    }

    companion object {
        private const val LANGUAGE = "language"
    }

    /**
     * Builds a Locale from the given tag, makes it the JVM default, sets it on this fragment's
     * resource configuration and passes that configuration to the host activity's
     * createConfigurationContext.
     */
    fun language(language: String) {

        var applyLang: String = language
        val locale = Locale(applyLang)
        Locale.setDefault(locale)
        val config = resources.configuration
        config.setLocale(locale)

        val activity: Activity = activity as SelectLanguageActivity

        activity.createConfigurationContext(config)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so dropping the binding here releases the destroyed
        // view hierarchy.
        _binding = null
    }
}
