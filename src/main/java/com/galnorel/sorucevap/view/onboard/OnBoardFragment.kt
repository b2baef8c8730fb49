package com.galnorel.sorucevap.view.onboard

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.galnorel.sorucevap.MainActivity
import com.galnorel.sorucevap.R
import com.galnorel.sorucevap.bindings.viewBindingWithBinder
import com.galnorel.sorucevap.databinding.FragmentOnBoardBinding
import com.galnorel.sorucevap.databinding.ItemOnboardPagerBinding

/**
 * Shared at top level and reassigned on every onViewCreated, so it always holds the adapter of the
 * most recently created view.
 */
lateinit var onboardPagerAdapter: OnBoardFragment.OnBoardPagerAdapter
private const val PAGER_PARAM = "object"
private const val LANG_DEF = "tr"

class OnBoardFragment : Fragment() {

    private var _binding: FragmentOnBoardBinding? = null
    private var selectedLang = LANG_DEF
    /**
     * One-based page number, kept equal to the pager's zero-based position plus one.
     */
    private var selectedPage = 1

    /**
     * Valid only between onCreateView and onDestroyView; the !! throws outside that window.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            selectedLang = it.getString("lang").toString()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentOnBoardBinding.inflate(inflater, container, false)
        return binding.root
    }

    // This onViewCreated function is called when the fragment's view is created.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Get reference to the MainActivity.
        val mainActivity = activity as MainActivity

        binding.txtSkip.text = getString(R.string.skip)

        // Create an instance of the OnBoardPagerAdapter and set it as the adapter for the ViewPager.
        onboardPagerAdapter = OnBoardPagerAdapter(childFragmentManager)
        val pager = binding.pager
        pager.adapter = onboardPagerAdapter

        // Set click listeners for the "Continue" and "Skip" buttons.
        // When the "Continue" button is clicked, either move to the next page or load the login fragment, depending on the current page.
        // When the "Skip" button is clicked, load the login fragment.
        binding.btnContinue.setOnClickListener {
            // selectedPage is one ahead of the current index, so assigning it advances one page.
            // For example, on page 1 of 3, currentItem becomes 1, which is the second page. On the
            // last page it equals count, so login opens instead.
            if (selectedPage < onboardPagerAdapter.count) {
                binding.pager.currentItem = selectedPage
            } else if (selectedPage == onboardPagerAdapter.count) {
                mainActivity.loadLoginFragment()
            }
        }
        binding.txtSkip.setOnClickListener {
            mainActivity.loadLoginFragment()
        }

        binding.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                setPageIndicator(position + 1)
                // Updates the indicator and the counter together so the continue button and the
                // dots agree.
                selectedPage = position + 1
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * The argument is one-based; only the matching image is marked selected. Any value outside
     * 1..3 leaves all three unselected.
     */
    fun setPageIndicator(selected: Int) {
        val dot1 = binding.paddingOne
        val dot2 = binding.paddingTwo
        val dot3 = binding.paddingThree
        if (selected == 1) dot1.setImageResource(R.drawable.selected)
        else dot1.setImageResource(R.drawable.unselected)
        if (selected == 2) dot2.setImageResource(R.drawable.selected)
        else dot2.setImageResource(R.drawable.unselected)
        if (selected == 3) dot3.setImageResource(R.drawable.selected)
        else dot3.setImageResource(R.drawable.unselected)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the destroyed view is not retained; binding access after this
        // throws.
        _binding = null
    }

    /**
     * A simple pager adapter that represents 3 OnBoardPageFragment objects, in
     * sequence.
     */
    class OnBoardPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        /**
         * Builds a new page fragment on each call, passing a one-based page number that matches
         * the 1..3 branches in OnBoardPageFragment.
         */
        override fun getItem(i: Int): Fragment {
            val fragment: Fragment = OnBoardPageFragment()
            val args = Bundle()
            // Our object is just an integer :-P
            args.putInt(PAGER_PARAM, i + 1)
            fragment.arguments = args
            return fragment
        }

        override fun getPageTitle(position: Int): CharSequence {
            // The number is one-based, so position 0 gives "SAYFA 1".
            return "SAYFA " + (position + 1)
        }

        override fun getItemPosition(obj: Any): Int {
            return super.getItemPosition(obj)
        }

        override fun getCount(): Int {
            // Must stay at three, matching the three indicator images and the three content
            // branches.
            return 3
        }
    }

    // This class represents a fragment in a ViewPager.
    class OnBoardPageFragment : Fragment(R.layout.item_onboard_pager) {

        private val bindingOnboard by viewBindingWithBinder(ItemOnboardPagerBinding::bind)

        // This function is called when the fragment's view is created.
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            // Read the language preference from SharedPreferences; the result is not used.
            val sharedPreferences = context?.getSharedPreferences("appData", Context.MODE_PRIVATE)
            sharedPreferences?.getString("language", "")
            // If the argument is absent or outside 1..3, the page keeps the texts and image from
            // its layout.
            arguments?.takeIf { it.containsKey(PAGER_PARAM) }?.apply {
                val item = getInt(PAGER_PARAM)
                if (item == 1) {
                    bindingOnboard.txtItemHeader.text = getString(R.string.onboarding_1_main)
                    bindingOnboard.txtItemDetail.text = getString(R.string.onboarding_1_detail)
                    bindingOnboard.imgItemOnboard.setImageResource(R.drawable.ic_on_page_one)
                } else if (item == 2) {
                    bindingOnboard.txtItemHeader.text = getString(R.string.onboarding_2_main)
                    bindingOnboard.txtItemDetail.text = getString(R.string.onboarding_2_detail)
                    bindingOnboard.imgItemOnboard.setImageResource(R.drawable.ic_on_page_two)
                } else if (item == 3) {
                    bindingOnboard.txtItemHeader.text = getString(R.string.onboarding_3_main)
                    bindingOnboard.txtItemDetail.text = getString(R.string.onboarding_3_detail)
                    bindingOnboard.imgItemOnboard.setImageResource(R.drawable.ic_on_page_three)
                }
            }
        }
    }
}
