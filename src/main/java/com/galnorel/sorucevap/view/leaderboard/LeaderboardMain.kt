/*
 * Shows the monthly league screen: a header with the month, year and days left, and a tabbed pager
 * of league lists. The date comes from the server clock, got by writing a Firestore document with
 * a server timestamp and reading it back; this also stores the server-minus-device offset in the
 * shared dateDiff. Fetching the time runs in a coroutine, while the pager and tab margins are set
 * up at once, so the header text may appear after the tabs. The coroutine can resume after the
 * view is gone, so the header is written only while the fragment is still added.
 */
package com.galnorel.sorucevap.view.leaderboard

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.firebase.Timestamp
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.galnorel.sorucevap.R
import com.galnorel.sorucevap.bindings.viewBindingWithBinder
import com.galnorel.sorucevap.databinding.FragmentLeaderboardMainBinding
import com.galnorel.sorucevap.util.dateDiff
import com.galnorel.sorucevap.util.mainUser
import com.galnorel.sorucevap.util.mainUserInit
import com.galnorel.sorucevap.util.returnByLanguage
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch

class LeaderboardMain : Fragment(R.layout.fragment_leaderboard_main) {

    private val binding by viewBindingWithBinder(FragmentLeaderboardMainBinding::bind)
    private val analytic = Firebase.analytics
    private val db = Firebase.firestore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The event name depends on the app language, so Turkish and English visits are logged
        // apart.
        analytic.logEvent(
            context.returnByLanguage(
                "Leagues_tr", "Leagues_en"
            ), null
        )

        // Tied to the view lifecycle, so the coroutine is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val time = getTime()
            val calendar = Calendar.getInstance()
            calendar.time = time
            // The month name uses the device locale, not the app language picked by
            // returnByLanguage.
            val month = SimpleDateFormat("MMMM", Locale.getDefault()).format(time)
            val year = calendar.get(Calendar.YEAR)

            // Days left until the end of the current month
            val day = (calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                    - calendar.get(Calendar.DAY_OF_MONTH))
            // Example: on the 28th of a 30-day month, day is 2 and the English text is "Last 2
            // Days"; on the 30th, day is 0 and it reads "Last Day".
            val remaining = context.returnByLanguage(
                when (day) {
                    0 -> "Son G\u00fcn"
                    1 -> "Son 1 G\u00fcn"
                    else -> "Son $day G\u00fcn"
                },
                when (day) {
                    0 -> "Last Day"
                    1 -> "Last 1 Day"
                    else -> "Last $day Days"
                }
            )

            if (isAdded) {
                binding.txtHeaderLboard.text = "$month - $year"
                binding.txtHeaderLboardSub.text = remaining
            }
        }

        setPagerFragments()
        setTabLayout()
    }

    private fun setPagerFragments() {
        if (activity != null && isAdded) {
            val pagerAdapter = PagerViewAdapter(childFragmentManager)
            pagerAdapter.removeAllFragment()
            // The false page is added only for an initialized user whose league is not 1; the true
            // page is always added, titled league_1. Example: a user in league 3 gets two tabs,
            // league_3 then league_1; a user in league 1 gets one tab.
            val fragment = LeaderboardMyLeague.newInstance(false)
            val fragmentSecond = LeaderboardMyLeague.newInstance(true)
            if (mainUserInit()) {
                if (mainUser.league != 1) {
                    val title = when (mainUser.league) {
                        1 -> resources.getString(R.string.league_1)
                        2 -> resources.getString(R.string.league_2)
                        3 -> resources.getString(R.string.league_3)
                        4 -> resources.getString(R.string.league_4)
                        5 -> resources.getString(R.string.league_5)
                        else -> resources.getString(R.string.header_my_league)
                    }
                    pagerAdapter.addFragment(fragment, title)
                }
            }
            pagerAdapter.addFragment(
                fragmentSecond, resources.getString(R.string.league_1)
            )
            binding.pager.adapter = pagerAdapter
            binding.tabLayout.setupWithViewPager(binding.pager)
            // The first tab is selected, which is the user's own league when that tab exists.
            binding.pager.setCurrentItem(0, true)
        }
    }

    // Reads the server time by writing and reading back a temporary document;
    // falls back to the device time on failure
    private suspend fun getTime(): Date {
        // The deferred turns the Firestore listener callbacks into one suspending result.
        val completableDeferred = CompletableDeferred<Date>()
        val nowDate = hashMapOf(
            "date" to FieldValue.serverTimestamp(),
            "device" to "android"
        )
        // The server fills in the timestamp on write, so the real time is only known after reading
        // the document back.
        db.collection("times").add(nowDate)
            .addOnSuccessListener {
                val documentID = it.id
                db.collection("times").document(documentID).get()
                    .addOnSuccessListener { documentSnapshot ->
                        if (documentSnapshot.data.isNullOrEmpty().not()) {
                            val sunucu = documentSnapshot.get("date") as Timestamp
                            // The temporary document is removed once read, with one retry if the
                            // first delete fails.
                            db.collection("times")
                                .document(documentID).delete().addOnFailureListener {
                                    db.collection("times")
                                        .document(documentID).delete()
                                }
                            // Offset in milliseconds: if the server clock is 2000 ms ahead of the
                            // device, dateDiff becomes 2000.
                            dateDiff = sunucu.toDate().time - Calendar.getInstance().timeInMillis
                            completableDeferred.complete(sunucu.toDate())
                        }
                    }.addOnFailureListener {
                        db.collection("times").document(documentID).delete()
                            .addOnFailureListener {
                                db.collection("times").document(documentID).delete()
                            }
                        // When the read fails, the document is still deleted and the device time
                        // is used instead.
                        completableDeferred.complete(Calendar.getInstance().time)
                    }
            }.addOnFailureListener {
                // If the write fails, the device clock is used and dateDiff is left unchanged.
                completableDeferred.complete(Calendar.getInstance().time)
            }
        return completableDeferred.await()
    }

    private fun setTabLayout() {
        // Runs after setupWithViewPager, so tabCount matches the pager pages. The first child of
        // the TabLayout is the strip that holds the tab views, and the 10 side margins are raw
        // pixels.
        for (i in 0 until binding.tabLayout.tabCount) {
            val mTabLayout = binding.tabLayout.getChildAt(0) as ViewGroup
            val tabChild = mTabLayout.getChildAt(i)
            val layoutParams = tabChild.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(10, 0, 10, 0)
            tabChild.requestLayout()
        }
    }

    companion object
}
