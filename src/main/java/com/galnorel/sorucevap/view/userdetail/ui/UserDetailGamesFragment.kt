/*
 * Shows a user's game statistics for the current month and animates a circular win-rate indicator.
 * The user id arrives through the arguments that newInstance sets. Once the view exists, one
 * Firestore query loads that month's records into userStatisticList, and fillStatistic counts the
 * games and wins of the selected type. Choosing a filter only changes statisticType and recounts
 * from the cached list, without a new query. setStatisticView writes the counts, derives
 * selectedRange and totalTime, and restarts the CountDownTimer, whose ticks read those shared
 * fields; onDestroyView cancels it.
 */
package com.galnorel.sorucevap.view.userdetail.ui

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.galnorel.sorucevap.R
import com.galnorel.sorucevap.bindings.viewBindingWithBinder
import com.galnorel.sorucevap.databinding.FragmentUserDetailGamesBinding
import com.galnorel.sorucevap.model.UserStatistic
import com.galnorel.sorucevap.util.getSelectedLanguage
import com.galnorel.sorucevap.util.returnByLanguage
import com.galnorel.sorucevap.util.setColouredSpan
import java.util.Calendar

class UserDetailGamesFragment : Fragment(R.layout.fragment_user_detail_games) {
    private val binding: FragmentUserDetailGamesBinding by viewBindingWithBinder(FragmentUserDetailGamesBinding::bind)
    private val db = Firebase.firestore
    private val auth = Firebase.auth
    private var userId = ""

    /**
     * Replaced in onViewCreated by the selected language; only the value tr selects the Turkish
     * line order in setStatisticView.
     */
    private var userLanguage = LANG_DEF
    private var totalTime: Long = TOTAL_TIME
    private var selectedRange = 0.2f
    // Statistic types: 1 = with friends, 2 = ranked, 3 = total
    private var statisticType = 3
    private var userStatisticList = ArrayList<UserStatistic>()


    private lateinit var timeOutRemoveTimer: CountDownTimer

    /**
     * The timer is built at construction, before any view exists, and binding is read only inside
     * its callbacks, which run after setStatisticView calls start(). Its 500 ms length and 20 ms
     * interval are fixed here, while totalTime and selectedRange are read again on every tick.
     */
    init {
        // Animates the win-rate circle up to selectedRange
        timeOutRemoveTimer = object : CountDownTimer(totalTime, 20) {
            override fun onFinish() {
                binding.pbStatisticCircle.progress = selectedRange
                binding.txtStatisticPercent.text =
                    "%" + (selectedRange * 100).toInt().toString()
            }

            override fun onTick(millisUntilFinished: Long) {
                // Progress starts at 0 and rises toward selectedRange as the remaining time
                // shrinks. With 7 wins of 10 (selectedRange 0.7, totalTime 350), a tick at 500 ms
                // left gives (350 - 350) / 350 = 0, and one at 300 ms left gives (350 - 210) / 350
                // = 0.4.
                val currentProgress =
                    (((totalTime.toFloat() - (millisUntilFinished * selectedRange)) / totalTime))
                if (currentProgress <= selectedRange) {
                    binding.pbStatisticCircle.progress = currentProgress
                    binding.txtStatisticPercent.text =
                        "%" + (currentProgress * 100).toInt().toString()
                } else {
                    // The comparison fails once progress passes the target, and also when it is
                    // NaN because totalTime is 0. In both cases the final value is written
                    // directly, and later ticks repeat that write.
                    onFinish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing argument leaves the id empty, and onViewCreated then skips the query.
            userId = it.getString(USER_ID) ?: ""
        }
    }

    companion object {
        private const val USER_ID = "uuid"
        private const val TOTAL_TIME = 500L
        private const val LANG_DEF = "tr"
        @JvmStatic
        fun newInstance(param1: String) =
            UserDetailGamesFragment().apply {
                arguments = Bundle().apply {
                    putString(USER_ID, param1)
                }
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        userLanguage = context.getSelectedLanguage()
        if(userId.isNotEmpty()){
            getStatisticData(statisticType,userId)
        }

        // Tapping the selector only toggles the menu. The option listeners below set statisticType
        // before calling setStatisticMenuAlpha, so the highlighted option matches the new choice.
        binding.slFilter.setOnClickListener {
            setStatisticMenuAlpha()
        }

        binding.txtSlfilterTotal.setOnClickListener {
            statisticType = 3
            binding.txtStaticCardSelector.text = getString(R.string.total)
            setStatisticMenuAlpha()
            fillStatistic(statisticType)
        }

        binding.txtSlfilterRated.setOnClickListener {
            statisticType = 2
            binding.txtStaticCardSelector.text = getString(R.string.statistic_ranked)
            setStatisticMenuAlpha()
            fillStatistic(statisticType)
        }

        binding.txtSlfilterFriends.setOnClickListener {
            statisticType = 1
            binding.txtStaticCardSelector.text = getString(R.string.with_friends)
            setStatisticMenuAlpha()
            fillStatistic(statisticType)
        }
    }

    private fun fillStatistic(type: Int) {
        // Filters on the statisticType field rather than on type; every caller passes
        // statisticType, so the two agree. Type 3 counts every record. A win follows the adapter's
        // rule, order <= userCount / 2: of records placed 1st of 4 and 3rd of 4, only the first
        // counts as a win.
        var (totalGame, winGame) = 0 to 0
        userStatisticList.forEach {
            if (statisticType == it.type || statisticType == 3) {
                totalGame++
                if (it.order <= (it.userCount / 2))
                    winGame++
            }
        }
        setStatisticView(type, totalGame, winGame)
    }

    private fun getStatisticData(type : Int,userId : String) {
        // The day and time of day are reset, so the query starts at midnight on the 1st of the
        // current month.
        val c: Calendar = Calendar.getInstance()
        c.set(Calendar.DAY_OF_MONTH, 1)
        c.set(Calendar.HOUR_OF_DAY, 0)
        c.set(Calendar.MINUTE, 0)
        c.set(Calendar.SECOND, 0)
        c.set(Calendar.MILLISECOND, 0)
        val time = c.time
        // The collection name is chosen through returnByLanguage between users and users_en. Only
        // game documents whose createDate is at or after the month start are fetched.
        db.collection(context.returnByLanguage("users","users_en")).document(userId).collection("games")
            .whereGreaterThanOrEqualTo("createDate", time).get()
            .addOnSuccessListener {
                // Clearing first makes a repeated load replace the records instead of appending to
                // them; documents that map to null are skipped.
                userStatisticList.clear()
                it.documents.forEach {
                    val gameValue = it.toObject(UserStatistic::class.java)
                    if (gameValue != null) {
                            userStatisticList.add(gameValue)
                    }
                }
                fillStatistic(statisticType)
            }
    }

    /**
     * Each call flips the menu between shown and gone, gives the current type's option full
     * opacity and dims the others to half.
     */
    private fun setStatisticMenuAlpha() {
        binding.slFilterMenu.visibility =
            if (binding.slFilterMenu.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        binding.txtSlfilterTotal.alpha = if (statisticType == 3) 1f else 0.5f
        binding.txtSlfilterRated.alpha = if (statisticType == 2) 1f else 0.5f
        binding.txtSlfilterFriends.alpha = if (statisticType == 1) 1f else 0.5f
    }

    private fun setStatisticView(type: Int, totalGame: Int, winGame: Int) {
        // The query result can also arrive after the view is gone, and the binding needs it.
        if (view == null) return
        // Resolved only when a branch below reads it, and at most once.
        val colorGreen = lazy {
            ContextCompat.getColor(requireContext(), R.color.color_green)
        }
        // Each type picks its own label and noun. Turkish puts the label on the first line and the
        // count, ending in an exclamation mark, on the second. Other languages swap the two lines
        // and drop the mark. The same count string is passed with the green colour to
        // setColouredSpan.
        when (type) {
            3 -> {
                if (isAdded) {
                    if (userLanguage == "tr") {
                        binding.txtStatisticInfo1!!.text = getString(R.string.this_month)
                        binding.txtStatisticInfo2!!.text =
                            "${totalGame.toString()} ${getString(R.string.game)}!"
                        binding.txtStatisticInfo2!!.setColouredSpan(
                            "${totalGame.toString()} ${getString(R.string.game)}!",
                            colorGreen.value
                        )
                    } else {
                        binding.txtStatisticInfo2!!.text = getString(R.string.this_month)
                        binding.txtStatisticInfo1!!.text =
                            "${totalGame.toString()} ${getString(R.string.game)}"
                        binding.txtStatisticInfo1!!.setColouredSpan(
                            "${totalGame.toString()} ${getString(R.string.game)}",
                            colorGreen.value
                        )
                    }
                }
            }
            1 -> {
                if (isAdded) {
                    if (userLanguage == "tr") {
                        binding.txtStatisticInfo1!!.text = getString(R.string.this_month_friend)
                        binding.txtStatisticInfo2!!.text =
                            "${totalGame.toString()} ${getString(R.string.game)}!"
                        binding.txtStatisticInfo2!!.setColouredSpan(
                            "${totalGame.toString()} ${getString(R.string.game)}!",
                            colorGreen.value
                        )
                    } else {
                        binding.txtStatisticInfo2!!.text = getString(R.string.this_month_friend)
                        binding.txtStatisticInfo1!!.text =
                            "${totalGame.toString()} ${getString(R.string.game)}"
                        binding.txtStatisticInfo1!!.setColouredSpan(
                            "${totalGame.toString()} ${getString(R.string.game)}",
                            colorGreen.value
                        )
                    }
                }
            }
            2 -> {
                if (isAdded) {
                    if (userLanguage == "tr") {
                        binding.txtStatisticInfo1!!.text = getString(R.string.this_month)
                        binding.txtStatisticInfo2!!.text =
                            "${totalGame.toString()} ${getString(R.string.ranked)}!"
                        binding.txtStatisticInfo2!!.setColouredSpan(
                            "${totalGame.toString()} ${getString(R.string.ranked)}!",
                            colorGreen.value
                        )
                    } else {
                        binding.txtStatisticInfo2!!.text = getString(R.string.this_month)
                        binding.txtStatisticInfo1!!.text =
                            "${totalGame.toString()} ${getString(R.string.ranked)}"
                        binding.txtStatisticInfo1!!.setColouredSpan(
                            "${totalGame.toString()} ${getString(R.string.ranked)}",
                            colorGreen.value
                        )
                    }
                }
            }
        }
        if (isAdded) {
            binding.txtStatisticTotalGame.text = totalGame.toString()
            binding.txtStatisticWinGame.text = winGame.toString()
            // With no games the range is 0, so the label ends at "%0" and totalTime becomes 0.
            selectedRange = if (totalGame > 0) winGame.toFloat() / totalGame else 0f
            // totalTime scales with the ratio for onTick's arithmetic; 7 wins of 10 gives 0.7 *
            // 500 = 350.
            totalTime = (selectedRange * TOTAL_TIME).toLong()
            // Cancelling before starting restarts the animation from zero when a new filter is
            // chosen while the animation is still running.
            timeOutRemoveTimer.cancel()
            timeOutRemoveTimer.start()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops pending ticks, which would otherwise write to the binding after the view is
        // destroyed.
        timeOutRemoveTimer.cancel()
    }
}
