/*
 * Keeps two parallel lists indexed by page position. addFragment and removeAllFragment change both
 * lists together and call notifyDataSetChanged, and the FragmentPagerAdapter getters read from
 * them by index.
 */
package com.galnorel.sorucevap.view.leaderboard

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Tab pages with their titles, in the order they were added. With resumeOnlyCurrent only the
 * shown page is resumed.
 */
class PagerViewAdapter(fm: FragmentManager, resumeOnlyCurrent: Boolean = false) :
    FragmentPagerAdapter(
        fm,
        if (resumeOnlyCurrent) BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT else BEHAVIOR_SET_USER_VISIBLE_HINT
    ) {

    /**
     * fragments[i] and titles[i] describe the same page, and only the two methods below change
     * either list, so both always have the same size.
     */
    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
        notifyDataSetChanged()
    }

    /**
     * Clears both lists together. Pages added afterwards start again at position 0.
     */
    fun removeAllFragment() {
        fragments.clear()
        titles.clear()
        notifyDataSetChanged()
    }

    /**
     * A position outside 0 until getCount throws IndexOutOfBoundsException.
     */
    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
