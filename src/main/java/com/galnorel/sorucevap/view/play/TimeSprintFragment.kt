/*
 * Runs the time sprint screen, where a shared Firestore sprint document lists levels and up to
 * five player slots. The fragment loads that document, shows the player's progress and lets them
 * spend tokens to shuffle through unfinished levels before starting one. Loading runs getUser when
 * needed, then getTimeSprintData, which computes totalStar, fills the adapter, detects an ended
 * sprint and starts shuffleTimer. When a game result arrives in the arguments,
 * updateTimeSprintWithLastGame freezes the shuffle, animates the card from the old answered count
 * to the new one and writes the earned stars in a transaction. Star and token flights, chest
 * rewards and the new-sprint flow all write to the user document and the cached mainUser, and
 * onDestroyView cancels every timer whose callbacks touch the binding.
 */
package com.galnorel.sorucevap.view.play

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.media.MediaPlayer
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.activity.addCallback
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.AdRequest
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.galnorel.sorucevap.HomeActivity
import com.galnorel.sorucevap.R
import com.galnorel.sorucevap.databinding.FragmentTimeSprintBinding
import com.galnorel.sorucevap.model.ChestModel
import com.galnorel.sorucevap.model.GeneralModel
import com.galnorel.sorucevap.model.LevelModel
import com.galnorel.sorucevap.model.TimeSprintGeneralModel
import com.galnorel.sorucevap.model.TimeSprintModel
import com.galnorel.sorucevap.model.TimeSprintUserModel
import com.galnorel.sorucevap.model.UserModel
import com.galnorel.sorucevap.util.mainUser
import com.galnorel.sorucevap.util.mainUserInit
import com.galnorel.sorucevap.util.absX
import com.galnorel.sorucevap.util.absY
import com.galnorel.sorucevap.util.chestDialog
import com.galnorel.sorucevap.util.getSelectedLanguage
import com.galnorel.sorucevap.util.getServerDate
import com.galnorel.sorucevap.util.returnByLanguage
import com.galnorel.sorucevap.util.selectableWarnDialog
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Implements StarAnimationInterface so onPosChange can supply the screen point that star flights
 * end at.
 */
class TimeSprintFragment : Fragment(R.layout.fragment_time_sprint), StarAnimationInterface {

    companion object {
        /**
         * Reward kinds passed into ChestModel; the token and sc values match the user-document
         * fields that buyTokenWithSc writes.
         */
        private const val LETTER = "letter"
        private const val WORD = "word"
        private const val TOKEN = "token"
        private const val SC = "sc"
        /**
         * Shuffle speeds: while isSuffle is set the card switches every 180 ms with a 100 ms
         * colour fade, otherwise every 3.5 s with a 2 s fade.
         */
        private const val COLOR_TRANSITON_DURATION_NORMAL = 2000L
        private const val COLOR_TRANSITON_DURATION_SUFFLE = 100L
        private const val BADGE_TRANSITION_DURATION_NORMAL = 3500L
        private const val BADGE_TRANSITION_DURATION_SUFFLE = 180L
        /**
         * Price in sc of one token; the 5 and 10 packs are charged 4x and 8x this, so 40 and 80
         * sc, which matches the labels set in onViewCreated.
         */
        private const val ONE_TOKEN_PRICE = 10L

        /**
         * Only SOUND_CHEST makes playSound start a player.
         */
        private const val SOUND_WINNER = "winner"
        private const val SOUND_LOSER = "loser"
        private const val SOUND_SUCCESS = "success"
        private const val SOUND_CHEST = "chest"
        private const val SOUND_OPEN = "open"

        /**
         * One star step of starToUserAnimation: puts the star view at index on the position
         * definer, then flies it to the user's row.
         */
        fun runStarToUserStep(
            list: ArrayList<Any>,
            index: Int,
            binding: FragmentTimeSprintBinding,
            fragment: TimeSprintFragment,
            animCount: Ref.IntRef,
            isChestEnable: Ref.BooleanRef,
            mainStar: Int,
            starChanges: Int
        ) {
            // Same placement and flight as one loop step of starToUserAnimation; the Ref holders
            // are read when the step runs, so the callback gets the count and chest flag as they
            // stand at that moment.
            val view = list[index] as View
            view.x = binding.lytPosDefiner.absX() + 5.0f
            view.y = binding.lytPosDefiner.absY() + 5.0f
            // Posting waits until the new placement is laid out before the start point is read
            // again for the flight.
            view.post {
                fragment.starAnimation(
                    view,
                    binding.lytPosDefiner.absX().toFloat(),
                    binding.lytPosDefiner.absY().toFloat(),
                    index,
                    StarToUserAnimationLambda(fragment, index, animCount.element, isChestEnable.element, mainStar, starChanges)
                )
            }
        }
    }

    /**
     * Cleared in onDestroyView; every view access goes through the nullable binding, so Firestore
     * and timer callbacks that finish after the view is gone touch nothing.
     */
    private var _binding: FragmentTimeSprintBinding? = null
    val binding: FragmentTimeSprintBinding? get() = _binding
    /**
     * When true, shuffle ticks leave the card alone and the timer is not restarted when it
     * finishes; it is set while a game result is being applied.
     */
    var stopSuffle = false
    var selectedLevel: LevelModel? = null
    /**
     * Indexes of levels whose answered count is still below questionCount; the shuffle picks only
     * from these.
     */
    var unCompletedCategoryIndexArray = ArrayList<Int>()
    /**
     * Level last shown on the card by setViewWithSuffle.
     */
    var selectedLevelIndex: Int = 0
    var timeSprintData: TimeSprintModel? = null
    /**
     * Position of the current user in the sprint users list, or -1 until it is found.
     */
    var myUserViewIndex: Int = -1
    /**
     * Sum of each level's star times three, the most any player can hold; a player reaching it
     * ends the sprint.
     */
    var totalStar = 0
    var timeSprintAdapter: TimeSprintAdapter? = null
    var countDownTimeSprint: CountDownTimer? = null
    var countDownSuffle: CountDownTimer? = null
    private var countDownBgTimer: CountDownTimer? = null
    /**
     * Read from the isFromTimeSprint argument; when true, selectedArrayIndex and afterAnswered
     * carry a finished game that getTimeSprintData must apply.
     */
    private var isFromHome = false
    private var selectedArrayIndex: Int = -1
    /**
     * Answered count of the game just played, compared against the stored count for the same
     * level.
     */
    private var afterAnswered: Int = 0
    private var timeSprintGeneral: TimeSprintGeneralModel? = null
    private var levelSize = 0
    var isGameStarting = false
    /**
     * Set when the final chest is granted, so writeChestData switches to the end-of-sprint view
     * once the user is refreshed.
     */
    var viewWillUpdated = false

    val db = Firebase.firestore
    private val auth = Firebase.auth
    val analytic = Firebase.analytics

    /**
     * Prices come from the arguments and are handed on when reloadTimeSprintFragment opens a new
     * instance.
     */
    var letterPrice = 10
    var wordPrice = 40
    private var isSuffle = false
    /**
     * End point of star flights, kept up to date by onPosChange.
     */
    private var playerViewX = 0.0F
    private var playerViewY = 0.0F

    /**
     * Each flag lets the matching star pop at most once for the life of this fragment instance.
     */
    private var animateOne = false
    private var animateTwo = false
    private var animateThree = false

    /**
     * Background colours indexed by level index, so every level index shown on the card must be
     * below twelve.
     */
    private val userColors = arrayListOf(
        R.color.color_timeSprint_1,
        R.color.color_timeSprint_2,
        R.color.color_timeSprint_3,
        R.color.color_timeSprint_4,
        R.color.color_timeSprint_5,
        R.color.color_timeSprint_6,
        R.color.color_timeSprint_7,
        R.color.color_timeSprint_8,
        R.color.color_timeSprint_9,
        R.color.color_timeSprint_10,
        R.color.color_timeSprint_11,
        R.color.color_timeSprint_12
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments keep the field defaults, which means no game result to apply.
        arguments?.let {
            wordPrice = it.getInt("wordPrice", 40)
            letterPrice = it.getInt("letterPrice", 10)
            afterAnswered = it.getInt("afterAnswered", 0)
            selectedArrayIndex = it.getInt("selectedArrayIndex", -1)
            isFromHome = it.getBoolean("isFromTimeSprint", false)
        }
        // Back press clicks the on-screen back button, so both paths run the same navigation.
        val callback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            binding?.btnBackTimeSprint?.performClick()
        }
        callback.isEnabled
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentTimeSprintBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity as HomeActivity
        activity.hideNavigation(Resources.getSystem().displayMetrics.heightPixels)
        loadBanner()
        // The user has to be loaded first because getTimeSprintData reads mainUser.timeSprintId.
        viewLifecycleOwner.lifecycleScope.launch {
            if (mainUserInit() != true) {
                getUser()
            }
            getTimeSprintData()
            binding?.txtToken?.text = mainUser.token.toString()
            binding?.txt1xToken?.text = "10"
            binding?.txt5xToken?.text = "40"
            binding?.txt10xToken?.text = "80"
        }

        binding?.btnBackTimeSprint?.setOnClickListener {
            activity.showNavigation()
            activity.loadHomeFragment()
        }
        // Start/stop toggle, ignored until the user is loaded or while a game is starting: the
        // first tap costs one token and speeds up the shuffle, and the second tap stops it and
        // hands over to startTimeSprintGame.
        binding?.btnStartShuffle?.setOnClickListener {
            if (mainUserInit() == true && isGameStarting == false) {
                //suffle start
                if (isSuffle == false) {
                    if (mainUser.token <= 0) {
                        unSufficientToken()
                    } else {
                        // isSuffle must be set before shuffleTimer runs so the new timer uses the
                        // 180 ms interval.
                        isSuffle = true
                        countDownSuffle?.cancel()
                        countDownSuffle = null
                        binding?.txtStartStop?.text = getString(R.string.stop_low)
                        // The token is taken from the cached user first and the merged write
                        // stores the new absolute count, so the counter updates at once.
                        mainUser.token--
                        binding?.txtToken?.text = mainUser.token.toString()
                        if (isAdded) {
                            db.collection(
                                returnByLanguage(context, "users", "users_en")
                            ).document(mainUser.uid).set(
                                hashMapOf(
                                    "token" to mainUser.token
                                ), SetOptions.merge())
                        }
                        shuffleTimer()
                    }
                } else {
                    //suffle end
                    isSuffle = false
                    countDownSuffle?.cancel()
                    countDownSuffle = null
                    binding?.txtStartStop?.text = getString(R.string.start_low)
                    lifecycleScope.launch {
                        startTimeSprintGame(activity)
                    }
                }
            }
        }

        // Packs of 1, 5 and 10 tokens for 10, 40 and 80 sc.
        binding?.btn1xToken?.setOnClickListener {
            buyTokenWithSc(it, 1L, ONE_TOKEN_PRICE)
        }
        binding?.btn5xToken?.setOnClickListener {
            buyTokenWithSc(it, 5L, ONE_TOKEN_PRICE * 4)
        }

        binding?.btn10xToken?.setOnClickListener {
            buyTokenWithSc(it, 10L, ONE_TOKEN_PRICE * 8)
        }
    }

    //after game end we updated the designs about your level , your star in sprint etc.
    private fun updateTimeSprintWithLastGame(selectedArrayIndex: Int, afterAnswered: Int) {
        // Set synchronously, before the async read, so the shuffleTimer that getTimeSprintData
        // starts right after cannot replace the played level on the card; a failed read lets the
        // shuffle run again.
        stopSuffle = true
        db.collection("timeSprint").document(mainUser.timeSprintId)
            .get()
            .addOnSuccessListener {
                val data = it.toObject(TimeSprintModel::class.java)
                data?.let { timeSprintModel ->
                    timeSprintModel.users.forEachIndexed { index, sprintUser ->
                        if (sprintUser.uid == mainUser.uid) {
                            // Only the current user's entry is processed; myUserViewIndex is
                            // refreshed from this read.
                            myUserViewIndex = index
                            //check if play selected sprint
                            if (selectedArrayIndex != -1) {

                                val levels = timeSprintModel.levels[selectedArrayIndex]
                                val beforeAnswered = timeSprintModel.users[index].levels[selectedArrayIndex]
                                // Rates map to buckets by integer percentage: 10 of 30 answered is
                                // 0.333, so 33 and one times the level star; 20 of 30 is 66, two
                                // times; 100 or more, three times; under 33, none.
                                val beforeRate = beforeAnswered.toFloat() / levels.questionCount.toFloat()

                                //before game value / question number
                                val starChanged_1 = when ((beforeRate * 100).toInt()) {
                                    in 0..32 -> {
                                        0
                                    }
                                    in 33..65 -> {
                                        levels.star * 1
                                    }
                                    in 66..99 -> {
                                        levels.star * 2
                                    }
                                    else -> {
                                        levels.star * 3
                                    }
                                }

                                //after game value / question number
                                val afterRate = afterAnswered.toFloat() / levels.questionCount.toFloat()
                                // Same buckets for the new count, so the stars earned are the
                                // difference between the two buckets.
                                var starChanged_2 = when ((afterRate * 100).toInt()) {
                                    in 0..32 -> {
                                        0
                                    }
                                    in 33..65 -> {
                                        levels.star * 1
                                    }
                                    in 66..99 -> {
                                        levels.star * 2
                                    }
                                    else -> {
                                        levels.star * 3
                                    }
                                }

                                //give the differences from two game results
                                val diff = starChanged_2 - starChanged_1

                                //check total star
                                val lastUserStar = timeSprintModel.users[index].star
                                // Caps the grant so the stored total never passes totalStar: with
                                // totalStar 30, lastUserStar 28 and diff 4, only 2 are granted. A
                                // negative diff passes through unchanged and only skips the star
                                // add below.
                                if (((lastUserStar + diff) > totalStar)) {
                                    starChanged_2 = totalStar - lastUserStar
                                } else {
                                    starChanged_2 = diff
                                }
                                val selectedBeforeRate = beforeAnswered.toFloat() / levels.questionCount.toFloat()
                                val selectedAfterRate = afterAnswered.toFloat() / levels.questionCount.toFloat()

                                // The card fill and the progress counter both animate from the
                                // stored count to the new one, and the card is given the capped
                                // star change.
                                updateSprintCardBottom(lastUserStar,starChanged_2, selectedBeforeRate, selectedAfterRate)
                                animateSprintCardProgress(beforeAnswered, afterAnswered, levels.questionCount)

                                //add the earned stars to the user
                                if (starChanged_2 > 0) {
                                    timeSprintModel.users[index].star += starChanged_2
                                }
                                // The answered count is replaced even when afterAnswered is lower,
                                // while stars only ever go up.
                                timeSprintModel.users[index].levels[selectedArrayIndex] = afterAnswered

                                val earnedStar = starChanged_2
                                val sprintReference = db.collection("timeSprint").document(mainUser.timeSprintId)
                                // The transaction reads the sprint again and applies the same
                                // change to that fresh users list, so slots other players changed
                                // since the first read are kept; Firestore reruns the block when
                                // the document changes underneath it.
                                db.runTransaction { transaction ->
                                    val current = transaction.get(sprintReference).toObject(TimeSprintModel::class.java)
                                        ?: return@runTransaction null
                                    current.users.find { u -> u.uid == mainUser.uid }?.let { user ->
                                        if (earnedStar > 0) {
                                            user.star += earnedStar
                                        }
                                        user.levels[selectedArrayIndex] = afterAnswered
                                        transaction.update(sprintReference, "users", current.users)
                                    }
                                }
                                    .addOnSuccessListener {

                                    }
                            }
                        }
                    }
                }
            }
            .addOnFailureListener {
                stopSuffle = false
            }
    }

    private fun animateSprintCardProgress(beforeAnswered: Int, afterAnswered: Int, totalqCount: Int) {
        // Duration scales with the share of questions gained: going from 10 to 20 of 30 gives
        // 10*5000/30 = 1666 ms, and a drop gives a negative value that is clamped to 0.
        val animate = ValueAnimator.ofInt(beforeAnswered, afterAnswered).apply {
            val diff = afterAnswered - beforeAnswered
            duration = (diff * 5000L / totalqCount).coerceAtLeast(0L)
            addUpdateListener {
                val value = it.animatedValue as Int
                binding?.txtSprintProgress?.text = "$value/$totalqCount"
            }
        }
        animate.start()
    }

    private fun updateSprintCardBottom(beforeStarData: Int, starChanged: Int, beforeRate: Float, afterRate: Float) {
        binding?.flexBg?.apply {
            // post waits for layout so width is the real pixel width of the background.
            this.post {
                val viewWidth = this.width.toFloat()
                val to = viewWidth * beforeRate
                binding?.fillStarBg?.updateLayoutParams {
                    // The fill starts at the old share: a 600 px background at rate 0.333 gets
                    // about 199 px.
                    width = to.toInt()
                }

                // With afterRate 0, as setViewWithSuffle passes it, only the static fill is set.
                // Otherwise SprintCardTimer runs for (after - before) * 3000 ms, so 0.333 to 0.667
                // gives about 1000 ms, and it is given the target width, the start width, both
                // rates and the star values.
                if (afterRate > 0) {
                    // Cancels any earlier card timer so only one timer drives the fill.
                    countDownBgTimer?.cancel()
                    countDownBgTimer = null
                    val timer = SprintCardTimer(
                        ((afterRate - beforeRate) * 3000).toLong(),
                        viewWidth * afterRate,
                        to,
                        this@TimeSprintFragment,
                        beforeRate,
                        afterRate,
                        starChanged,
                        beforeStarData
                    )
                    countDownBgTimer = timer
                    countDownBgTimer?.start()
                }
            }
        }
    }

    fun starViewAnimation(bgRateBefore: Float, bgRateAfter: Float) {
        // before holds the bucket of the new rate and after the bucket of the old one: under 33
        // percent is 1, 33 to 65 is 2, 66 to 98 is 3, and 99 or more is 4.
        val before = when ((bgRateAfter * 100).toInt()) { // Get integer percentage
            in 0..32 -> 1
            in 33..65 -> 2
            in 66..98 -> 3
            else -> 4
        }

        val after = when ((bgRateBefore * 100).toInt()) { // Get integer percentage
            in 0..32 -> 1
            in 33..65 -> 2
            in 66..98 -> 3
            else -> 4
        }


        // Only the highest bucket reached pops its star: going from 20 to 70 percent moves from
        // bucket 1 to 3 and animates only the second star. The flags stop a star from popping
        // twice.
        if (before > after) {
            when (before) {

                2 -> {
                    if (animateOne == false) {
                        openedStarAnimate(before)
                    }
                    animateOne = true
                }

                3 -> {
                    if (animateTwo == false) {
                        openedStarAnimate(before)
                    }
                    animateTwo = true
                }

                4 -> {
                    if (animateThree == false) {
                        openedStarAnimate(before)
                    }
                    animateThree = true
                }
            }
        }


    }

    fun starToUserAnimation(mainStar: Int, starChanges: Int) {
        val binding = binding ?: return
        val animViewArray = arrayListOf<ImageView>(
            binding.animStar1,
            binding.animStar2,
            binding.animStar3,
            binding.animStar4,
            binding.animStar5,
            binding.animStar6,
            binding.animStar7,
            binding.animStar8,
            binding.animStar9,
            binding.animStar10
        )
        // Number of star views that fly, at most 10 because there are ten views; zero or negative
        // starChanges flies none.
        var animCount = 0
        var isChestEnable = false
        // Counting stops at the first star that crosses a chest mark, so the flight pauses there:
        // with totalStar 18, mainStar 5 and starChanges 3, checkChestIsEnable(5) sees 6 >= 5.994
        // (33.3 percent) on the first star, so one star flies with isChestEnable true.
        if (starChanges >= 0) {
            for (i in 0 until starChanges) {
                // at most one star view per animated star
                if (i >= 10) {
                    animCount = 10
                } else {
                    animCount++
                }
                if (checkChestIsEnable(mainStar + animCount - 1)) {
                    isChestEnable = true
                    break
                }
            }
        }

        for (i in 0 until animCount) {
            // Two posts: the first places the view on the position definer, the second reads the
            // start point after that move is laid out; each view passes its index so later stars
            // take longer.
            animViewArray[i].post {

                animViewArray[i].let {
                    val firstWidth = binding.lytPosDefiner.absX() + 5.0f
                    val firstHeight = binding.lytPosDefiner.absY() + 5.0f
                    it.x = firstWidth
                    it.y = firstHeight
                }
                //get animation position
                animViewArray[i].post {
                    val it = animViewArray[i]
                    it.post {
                        starAnimation(
                            it,
                            binding.lytPosDefiner.absX().toFloat(),
                            binding.lytPosDefiner.absY().toFloat(),
                            i,
                            StarToUserAnimationLambda(this, i, animCount, isChestEnable, mainStar, starChanges)
                        )
                    }
                }
            }
        }
    }

    /**
     * Tells whether one more star, from countedStar to countedStar + 1, crosses a chest mark. The
     * marks at 16, 25 and 83 percent of totalStar need a non-null memberStatus, those at 33.3 and
     * 66 percent do not, and reaching exactly totalStar always counts. With totalStar 18 the 16
     * percent mark is 2.88, so countedStar 2 crosses it. A non-member on a member-only mark gets
     * false without the later branches being checked.
     */
    private fun checkChestIsEnable(countedStar: Int): Boolean {
        val afterCount = countedStar + 1
        if (countedStar < (totalStar * 0.16) && afterCount >= (totalStar * 0.16)) {
            if (mainUser.memberStatus == null) return false
            return true
        } else if (countedStar < (totalStar * 0.333) && afterCount >= (totalStar * 0.333)) {
            return true
        } else if (countedStar < (totalStar * 0.25) && afterCount >= (totalStar * 0.25)) {
            if (mainUser.memberStatus == null) return false
            return true
        } else if (countedStar < (totalStar * 0.66) && afterCount >= (totalStar * 0.66)) {
            return true
        } else if (countedStar < (totalStar * 0.83) && afterCount >= (totalStar * 0.83)) {
            if (mainUser.memberStatus == null) return false
            return true
        } else {
            // Both comparisons together mean afterCount equals totalStar, the last chest.
            if (afterCount <= totalStar && totalStar <= afterCount) return true
        }
        return false
    }

    /**
     * Uses the same marks as checkChestIsEnable, with countedStar as the count after the step and
     * mainStar the count before it. Each mark picks a sound variant and a reward list; non-members
     * get nothing on the 16, 25 and 83 percent marks, and the method returns before any dialog.
     */
    fun getChestReward(countedStar: Int, starChanges: Int) {
        val chestArray = ArrayList<ChestModel>()
        var enabled = false
        val mainStar = countedStar - 1
        chestArray.clear()
        if (mainStar < (totalStar * 0.16) && countedStar >= (totalStar * 0.16)) {
            //üye değilse açılmasın
            if (mainUser.memberStatus == null) return
            playSound(SOUND_CHEST, 0)
            enabled = true
            chestArray.add(ChestModel(25, SC, 0))
        } else if (mainStar < (totalStar * 0.333) && countedStar >= (totalStar * 0.333)) {
            playSound(SOUND_CHEST, 1)
            enabled = true
            chestArray.add(ChestModel(50, SC, 1))
        } else if (mainStar < (totalStar * 0.25) && countedStar >= (totalStar * 0.25)) {
            if (mainUser.memberStatus == null) return
            playSound(SOUND_CHEST, 0)
            enabled = true
            chestArray.add(ChestModel(1, WORD, 0))
            chestArray.add(ChestModel(2, LETTER, 0))
            chestArray.add(ChestModel(1, TOKEN, 0))
        } else if (mainStar < (totalStar * 0.66) && countedStar >= (totalStar * 0.66)) {
            playSound(SOUND_CHEST, 2)
            enabled = true
            chestArray.add(ChestModel(1, WORD, 2))
            chestArray.add(ChestModel(2, LETTER, 2))
            chestArray.add(ChestModel(25, SC, 2))
            chestArray.add(ChestModel(1, TOKEN, 2))
        } else if (mainStar < (totalStar * 0.83) && countedStar >= (totalStar * 0.83)) {
            //üye değilse açılmasın
            if (mainUser.memberStatus == null) return
            playSound(SOUND_CHEST, 0)
            enabled = true
            chestArray.add(ChestModel(1, WORD, 0))
            chestArray.add(ChestModel(2, LETTER, 0))
            chestArray.add(ChestModel(50, SC, 0))
            chestArray.add(ChestModel(1, TOKEN, 0))
        } else {
            // The final chest, reached when the count equals totalStar, also sets viewWillUpdated
            // so the end-of-sprint view follows the reward write.
            if (countedStar <= totalStar && totalStar <= countedStar) {
                viewWillUpdated = true
                enabled = true
                playSound(SOUND_CHEST, 3)
                chestArray.add(ChestModel(2, WORD, 3))
                chestArray.add(ChestModel(4, LETTER, 3))
                chestArray.add(ChestModel(100, SC, 3))
                chestArray.add(ChestModel(3, TOKEN, 3))
            }
        }

        // The block given to chestDialog writes the rewards and calls starToUserAnimation again
        // from countedStar with the same starChanges.
        if (enabled && chestArray.size > 0) {
            chestDialog(context, chestArray) {
                writeChestData(chestArray)
                starToUserAnimation(countedStar, starChanges)
            }
        }
    }

    /**
     * All chest items go into one batch of FieldValue.increment updates on the user document, each
     * using the item's key as the field and its amount as the delta, so the rewards are committed
     * together. After the commit the user document is read again into mainUser, and when
     * viewWillUpdated is set the end-of-sprint view is shown once.
     */
    private fun writeChestData(chestArray: ArrayList<ChestModel>) {
        val batch = db.batch()
        val reference = db.collection(returnByLanguage(context, "users", "users_en")).document(mainUser.uid)
        for (i in chestArray) {
            batch.update(reference, i.key, FieldValue.increment(i.amount.toLong()))
        }
        batch.commit().addOnSuccessListener {
            // The fragment must still be attached because the collection name needs its context.
            if (isAdded) {
                db.collection(returnByLanguage(context, "users", "users_en")).document(mainUser.uid).get().addOnSuccessListener {
                    val data = it.toObject(UserModel::class.java)
                    if (data != null) {
                        mainUser = data
                    }
                    if (viewWillUpdated) {
                        viewWillUpdated = false
                        updateViewWithEndSprint()
                    }
                }.addOnFailureListener {
                }
            }
        }
    }


    /**
     * Three chained ViewPropertyAnimator steps: shrink to 5 percent, grow back while moving to the
     * start point over index*50+250 ms (index 3 gives 400 ms), then fly to playerViewX/playerViewY
     * over index*40+300 ms. The callback runs and the view is hidden only when the last step ends,
     * so higher indexes finish later.
     */
    private fun starAnimation(
        view: View,
        firstWidth: Float,
        firstHeight: Float,
        index: Int,
        executeAfterAnimation: () -> Unit
    ) {
        //shrink star - first position
        val shrink = view.animate().scaleX(0.05F).scaleY(0.05F)
        view.visibility = View.VISIBLE
        // Keeps the star drawn above sibling views during the flight.
        view.bringToFront()

        shrink.withEndAction {
            //normal star - first position
            val divideScreen = view.animate().scaleX(1.0F).scaleY(1.0F)
                .x(firstWidth).y(firstHeight)
                .setDuration((index * 50 + 250).toLong())
            divideScreen.withEndAction {

                val coinToWalletCompose =
                    view.animate().x(playerViewX).y(playerViewY).setDuration((index * 40 + 300).toLong())
                coinToWalletCompose.withEndAction {
                    executeAfterAnimation()
                    view.visibility = View.GONE
                }
                coinToWalletCompose.start()
            }
            divideScreen.start()
        }
        shrink.start()
    }

    /**
     * Same three steps as starAnimation, with durations index*100+200 and index*50+500 ms and the
     * token counter as the end point. If the binding is gone when the second step ends, no final
     * move is built, so the callback is not run and the view stays visible.
     */
    private fun tokenAnimation(
        view: View,
        firstWidth: Float,
        firstHeight: Float,
        index: Int,
        executeAfterAnimation: () -> Unit
    ) {
        //shrink token - first position
        val shrink = view.animate().scaleX(0.05F).scaleY(0.05F)
        view.visibility = View.VISIBLE
        view.bringToFront()

        shrink.withEndAction {
            //normal token - first position
            val divideScreen = view.animate().scaleX(1.0F).scaleY(1.0F)
                .x(firstWidth).y(firstHeight)
                .setDuration((index * 100 + 200).toLong())
            divideScreen.withEndAction {
                val coinToWalletCompose =
                    binding?.lytToken?.let { layout ->
                        view.animate().x(layout.absX().toFloat())
                            .y(layout.absY().toFloat())
                            .setDuration((index * 50 + 500).toLong())
                    }
                coinToWalletCompose?.withEndAction {
                    executeAfterAnimation()
                    view.visibility = View.GONE
                }
                coinToWalletCompose?.start()
            }
            divideScreen.start()
        }
        shrink.start()
    }

    /**
     * Maps buckets 2, 3 and 4 to the first, second and third star image: grow to 2x, swap to the
     * loaded drawable, then shrink back to normal size. The third star grows in 200 ms and shrinks
     * in 800 ms, the others 800 and 400 ms.
     */
    private fun openedStarAnimate(starAnimIndex: Int) {
        if (starAnimIndex == 2) {
            binding?.imgSprintStar1?.apply {
                animate()
                    .scaleX(2.0F)
                    .scaleY(2.0F)
                    .setDuration(800)
                    .withEndAction {
                        binding?.imgSprintStar1?.setImageResource(R.drawable.ic_sprint_star_load)
                        binding?.imgSprintStar1?.animate()?.scaleX(1.0f)?.scaleY(1.0f)?.setDuration(400)?.withEndAction {

                        }?.start()
                    }
                    .start()
            }
        }

        if (starAnimIndex == 3) {
            binding?.imgSprintStar2?.apply {
                animate()
                    .scaleX(2.0F)
                    .scaleY(2.0F)
                    .setDuration(800)
                    .withEndAction {
                        binding?.imgSprintStar2?.setImageResource(R.drawable.ic_sprint_star_load)
                        binding?.imgSprintStar2?.animate()?.scaleX(1.0f)?.scaleY(1.0f)?.setDuration(400)?.withEndAction {

                        }?.start()
                    }
                    .start()
            }
        }

        if (starAnimIndex == 4) {
            binding?.imgSprintStar3?.apply {
                animate()
                    .scaleX(2.0F)
                    .scaleY(2.0F)
                    .setDuration(200)
                    .withEndAction {
                        binding?.imgSprintStar3?.setImageResource(R.drawable.ic_sprint_star_load)
                        binding?.imgSprintStar3?.animate()?.scaleX(1.0f)?.scaleY(1.0f)?.setDuration(800)?.withEndAction {

                        }?.start()
                    }
                    .start()
            }
        }

    }

    /**
     * Labels all three stars with the level's star value, the amount each filled star is worth.
     * Stars are filled by bucket: 20 of 30 is 66 percent, bucket 3, so the first two show loaded
     * and the third does not. A null level changes nothing.
     */
    private fun updateStarView(userCompletedCount: Int, suffeledLevel: LevelModel?) {

        if (suffeledLevel != null) {
            val currentAmount = userCompletedCount.toFloat() /
                suffeledLevel.questionCount.toFloat()
            binding?.txtSprintStar1?.apply {
                text = suffeledLevel.star.toString()
            }
            binding?.txtSprintStar2?.apply {
                text = suffeledLevel.star.toString()
            }
            binding?.txtSprintStar3?.apply {
                text = suffeledLevel.star.toString()
            }

            val before = when ((currentAmount * 100).toInt()) {
                in 0..32 -> 1
                in 33..65 -> 2
                in 66..98 -> 3
                else -> 4
            }
            binding?.imgSprintStar1?.setImageResource(if (before > 1) R.drawable.ic_sprint_star_load else R.drawable.ic_sprint_star)
            binding?.imgSprintStar2?.setImageResource(if (before > 2) R.drawable.ic_sprint_star_load else R.drawable.ic_sprint_star)
            binding?.imgSprintStar3?.setImageResource(if (before > 3) R.drawable.ic_sprint_star_load else R.drawable.ic_sprint_star)
        }
    }


    /**
     * The sc check uses the cached mainUser. Up to five token views fly from the pressed button to
     * the token counter, so the 10 pack still shows five, while animateTokenCount starts from the
     * old count. The Firestore write increments token and deducts sc together, and the cached user
     * changes only after the write succeeds.
     */
    private fun buyTokenWithSc(view: View, prodCount: Long, price: Long) {
        if (mainUserInit() == false) return
        if (mainUser.sc < price) {
            dialogUnsufficientSc()
            return
        }

        binding?.let {
            val animViewArray = arrayListOf<ImageView>(
                it.animToken1,
                it.animToken2,
                it.animToken3,
                it.animToken4,
                it.animToken5
            )
            // Only five token views exist, so larger packs are capped at five.
            val maxCount = if (prodCount <= 5) prodCount.toInt() else 5

            for (i in 0 until maxCount) {
                animViewArray[i].post {

                    animViewArray[i].let {
                        // Tokens start at the centre of the pressed button.
                        val firstWidth = view.absX().toFloat() + (view.width / 2)
                        val firstHeight = view.absY().toFloat() + (view.height / 2)
                        it.x = firstWidth
                        it.y = firstHeight
                    }
                    //get animation position
                    animViewArray[i].post {
                        val it1 = animViewArray[i]
                        it1.post {
                            tokenAnimation(
                                it1,
                                (view.absX().toFloat() + (view.width / 2)) + 20.0f,
                                (view.absY().toFloat() + (view.height / 2)) + 20.0f,
                                i,
                                BuyTokenWithScLambda
                            )
                        }
                    }
                }
            }
            // Captured before the success listener raises mainUser.token, so the counter animates
            // from the pre-purchase value.
            val oldToken = mainUser.token
            viewLifecycleOwner.lifecycleScope.launch {
                animateTokenCount(oldToken, prodCount)
            }
        }

        db.collection(
            returnByLanguage(
                context,
                "users",
                "users_en"
            )
        ).document(mainUser.uid).set(
            hashMapOf(
                "token" to FieldValue.increment(prodCount),
                "sc" to FieldValue.increment(-price)
            ), SetOptions.merge()
        )
            .addOnSuccessListener {
                mainUser.sc -= price.toInt()
                mainUser.token += prodCount.toInt()
            }
    }

    private fun dialogUnsufficientSc() {
        val warnString = getString(R.string.warn_unsufficient_sc_to_token)
        val itemString = getString(R.string.okay)
        val batchString = getString(R.string.warn_buy_sc)
        selectableWarnDialog(
            context,
            warnString,
            "buy_token",
            itemString,
            batchString,
            true,
            DialogUnsufficientScLambda
        ) {
            // The store is opened with isFromTimeSprint set in its bundle.
            val activity = activity as HomeActivity
            val categoryBundle = Bundle()
            categoryBundle.putBoolean("isFromTimeSprint", true)
            activity.loadStoreFragment(categoryBundle)
        }
    }

    private fun unSufficientToken() {
        // Shake: each step reads the current x, so from x0 the counter moves to x0+20, then x0-20,
        // then back to x0.
        binding?.let {
            it.lytToken.apply {
                animate().x(it.lytToken.x + 20f).setDuration(100).withEndAction {
                    animate().x(it.lytToken.x - 40f).setDuration(100).withEndAction {
                        animate().x(it.lytToken.x + 20f).setDuration(100).withEndAction {
                        }.start()
                    }.start()
                }.start()
            }
        }
    }

    /**
     * Turns the Firestore callback into a suspend result: true only when the user document maps to
     * a UserModel, which then replaces mainUser; a missing document or a failed read gives false.
     */
    private suspend fun getUser(): Boolean {
        val user = auth.currentUser
        val completableDeferred = CompletableDeferred<Boolean>()

        if (user != null) {
            if (isAdded) {
                db.collection(
                    returnByLanguage(
                        requireContext(),
                        "users",
                        "users_en"
                    )
                ).document(user.uid)
                    .get()
                    .addOnSuccessListener {
                        val data = it.toObject(UserModel::class.java)
                        if (data != null) {
                            mainUser = data
                            completableDeferred.complete(true)
                        } else {
                            completableDeferred.complete(false)
                        }
                    }
                    .addOnFailureListener {
                        completableDeferred.complete(false)
                    }
            }
        }
        return completableDeferred.await()
    }


    private fun getTimeSprintData() {
        // Nothing loads when the user has no sprint id.
        if (mainUser.timeSprintId.isNotEmpty()) {
            db.collection("timeSprint").document(mainUser.timeSprintId)
                .get()
                .addOnSuccessListener {
                    // The read may finish after the view is destroyed, and then nothing is drawn.
                    if (_binding == null) return@addOnSuccessListener
                    val data = it.toObject(TimeSprintModel::class.java)
                    timeSprintData = data
                    data?.let {
                        levelSize = it.levels.size
                        var total = 0
                        it.levels.forEach {
                            // Three stars per level: levels worth 2, 3 and 5 stars give a
                            // totalStar of 30.
                            total += (it.star * 3) // hold 3 star
                        }
                        totalStar = total

                        timeSprintAdapter = TimeSprintAdapter(it.users, this, totalStar)
                        binding?.lytItemSprintPlayersRw?.adapter = timeSprintAdapter

                        //update timer sprint
                        val date = it.endDate
                        var sprintMeUser: TimeSprintUserModel? = null
                        // updateSprintTimer is started in either case; an end date already past
                        // shows the end view and skips the shuffle.
                        if (date != null) {
                            updateSprintTimer(date)
                            if (date < getServerDate()) {
                                updateViewWithEndSprint()
                                return@addOnSuccessListener
                            }
                        }

                        // Any player holding totalStar ends the sprint for everyone, even before
                        // the current user is found.
                        it.users.forEachIndexed { userIndex, sprintUser ->
                            if (sprintUser.star >= totalStar) {
                                updateViewWithEndSprint()
                                return@addOnSuccessListener
                            }
                            if (sprintUser.uid == mainUser.uid) {
                                sprintMeUser = sprintUser
                                myUserViewIndex = userIndex
                            }
                        }

                        // Levels still below their question count feed the shuffle; contains keeps
                        // a repeated load from adding an index twice.
                        sprintMeUser?.let { userModel ->
                            userModel.levels.forEachIndexed { index, i ->
                                if (i < it.levels[index].questionCount) {
                                    if (!(unCompletedCategoryIndexArray.contains(index))) {
                                        unCompletedCategoryIndexArray.add(index)
                                    }
                                }
                            }
                        }

                        // After a game the played level is shown with no colour change (same from
                        // and to index), then the result is applied, which freezes the shuffle
                        // before shuffleTimer below starts.
                        if (isFromHome) {
                            //send data to anaytic
                            analytic.logEvent("sprint_game_end", null)
                            setViewWithSuffle(selectedArrayIndex, selectedArrayIndex)
                            //firestore progress process than set progress bars.
                            updateTimeSprintWithLastGame(selectedArrayIndex, afterAnswered)
                        }
                        shuffleTimer()
                    }
                }
        }
    }

    /**
     * Swaps the shuffle and token panels for the new-sprint button. Its click searches open
     * sprints in the selected language with fewer than five players that do not already list this
     * user; when several match, the last in query order is joined, otherwise a new sprint document
     * is created. The global loader stays on until one of those flows ends or the query fails.
     */
    fun updateViewWithEndSprint() {
        binding?.lytSuffleView?.visibility = View.GONE
        binding?.lytTokenView?.visibility = View.GONE
        binding?.btnNewSprint?.visibility = View.VISIBLE
        binding?.btnNewSprint?.setOnClickListener {
            analytic.logEvent("time_sprint_end", null)
            val acitivity = activity as HomeActivity
            acitivity.setGlobalLoaderMenu(true)
            val dateNow = getServerDate()
            db.collection("timeSprint")
                .whereGreaterThan("endDate", dateNow)
                .whereEqualTo("language", getSelectedLanguage(context))
                .get()
                .addOnSuccessListener {

                    if (it.isEmpty == false) {
                        var position = -1
                        it.forEachIndexed { index, queryDocumentSnapshot ->
                            val data = queryDocumentSnapshot.toObject(TimeSprintModel::class.java)
                            val count = data.userCount
                            if (count < 5) {
                                val check = data.users.any {
                                    it.uid == mainUser.uid
                                }
                                if (check == false) {
                                    position = index
                                }
                            }
                        }
                        if (position != -1) {
                            val doc = it.documents.get(position)
                            addMeToSprint(doc)
                        } else {
                            addNewSprintDoc()
                        }
                    } else {
                        addNewSprintDoc()
                    }
                }.addOnFailureListener {
                    acitivity.setGlobalLoaderMenu(false)
                }
        }
    }

    /**
     * Joins an existing sprint by putting a new entry with zeroed level counts into the slot at
     * index userCount, which relies on the users list holding five slots as addNewSprintDoc builds
     * it. The transaction reads the sprint again, falls back to the query snapshot when that read
     * maps to null, and writes the user's timeSprintId and the sprint's userCount and users
     * together with merge.
     */
    private fun addMeToSprint(doc: DocumentSnapshot) {
        val data = doc.toObject(TimeSprintModel::class.java)
        val acitivity = activity as HomeActivity

        data?.let { sprintModel ->
            val newLevel = ArrayList<Int>()
            // One zero per level, so the entry's levels line up with the sprint's levels by index.
            repeat(sprintModel.levels.size) {
                newLevel.add(0)
            }
            val sprintUser = TimeSprintUserModel()
            sprintUser.uid = mainUser.uid
            sprintUser.isVIP = mainUser.memberStatus != null
            sprintUser.star = 0
            sprintUser.levels = newLevel
            val userReference = db.collection(returnByLanguage(context, "users", "users_en")).document(mainUser.uid)
            val reference = db.collection("timeSprint").document(doc.id)
            db.runTransaction { transaction ->
                val current = transaction.get(reference).toObject(TimeSprintModel::class.java) ?: sprintModel
                val userCount = current.userCount
                current.users[userCount] = sprintUser
                transaction.set(userReference, hashMapOf("timeSprintId" to doc.id), SetOptions.merge())
                transaction.set(reference, hashMapOf("userCount" to userCount + 1, "users" to current.users), SetOptions.merge())
            }
                .addOnSuccessListener {
                    //müsaitce yeni oluşturulan sprinte otomotik yönlendirilsin...
                    mainUser.timeSprintId = doc.id
                    reloadTimeSprintFragment()
                    acitivity.setGlobalLoaderMenu(false)
                }
                .addOnFailureListener {
                    acitivity.setGlobalLoaderMenu(false)
                }
        }
    }

    private fun addNewSprintDoc() {
        viewLifecycleOwner.lifecycleScope.launch {
            analytic.logEvent("time_sprint_created", null)
            val acitivity = activity as HomeActivity
            // End date is the start of the current server day, in the device's default time zone,
            // plus turnHour hours: at 14:30 with turnHour 48 it is 00:00 two days later.
            val calendar = Calendar.getInstance()
            calendar.time = getServerDate()

            if (checkGenerals()) {
                timeSprintGeneral?.let { general->
                    val turnHour = general.turnHour

                    calendar.set(
                        Calendar.HOUR_OF_DAY,
                        calendar.getActualMinimum(Calendar.HOUR_OF_DAY)
                    )
                    calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE))
                    calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND))
                    calendar.set(
                        Calendar.MILLISECOND,
                        calendar.getActualMinimum(Calendar.MILLISECOND)
                    )
                    calendar.add(Calendar.HOUR_OF_DAY, turnHour)
                    val endDate = calendar.time

                    val newLevel = ArrayList<Int>()
                    repeat(general.levels.size) {
                        newLevel.add(0)
                    }
                    val sprintUserList = ArrayList<TimeSprintUserModel>()
                    val sprintUser = TimeSprintUserModel()
                    sprintUser.uid = mainUser.uid
                    sprintUser.isVIP = mainUser.memberStatus != null
                    sprintUser.star = 0
                    sprintUser.levels = newLevel
                    sprintUserList.add(sprintUser)
                    // Four placeholder slots with an empty uid keep the list at five entries, so
                    // addMeToSprint can fill the slot at index userCount.
                    repeat(4) {
                        val sprintUser = TimeSprintUserModel()
                        sprintUser.uid = ""
                        sprintUser.isVIP = true
                        sprintUser.star = 0
                        sprintUser.levels = newLevel
                        sprintUserList.add(sprintUser)
                    }

                    val sprintModel = TimeSprintModel().apply {
                        // Only the creator counts, so the next joiner takes slot 1.
                        this.userCount = 1
                        this.createDate = getServerDate()
                        this.endDate = endDate
                        this.users = sprintUserList
                        this.levels = general.levels
                        this.language = getSelectedLanguage(context)
                    }
                    // The sprint is added first, and the user document points to it only after
                    // that succeeds; the loader is cleared on each outcome.
                    db.collection("timeSprint").add(sprintModel)
                        .addOnSuccessListener { tsRefDoc ->
                            db.collection(returnByLanguage(context, "users", "users_en"))
                                .document(mainUser.uid)
                                .set(hashMapOf("timeSprintId" to tsRefDoc.id), SetOptions.merge())
                                .addOnSuccessListener {
                                    val docId = tsRefDoc.id
                                    mainUser.timeSprintId = docId
                                    acitivity.setGlobalLoaderMenu(false)

                                    reloadTimeSprintFragment()
                                }
                                .addOnFailureListener {
                                    acitivity.setGlobalLoaderMenu(false)
                                }
                        }
                        .addOnFailureListener {
                            acitivity.setGlobalLoaderMenu(false)
                        }
                }

            } else {
                acitivity.setGlobalLoaderMenu(false)
            }
        }
    }

    /**
     * Opens a fresh instance with only the prices, so it has no game result to apply; it does
     * nothing unless the user is loaded and has a sprint id.
     */
    private fun reloadTimeSprintFragment() {
        if (mainUserInit() && mainUser.timeSprintId.length != 0 ) {
            val acitivity = activity as HomeActivity
            acitivity.playClick()
            acitivity.setCurrentScreen("play")
            val bundle = Bundle()
            bundle.putInt("wordPrice", wordPrice)
            bundle.putInt("letterPrice", letterPrice)
            acitivity.loadTimeSprintFragment(bundle)
        }
    }

    /**
     * Reads general/0 and keeps its timeSprint section; the result is true for any successful
     * read, even when the document maps to null, and false on failure.
     */
    private suspend fun checkGenerals(): Boolean {
        val completableDeferred = CompletableDeferred<Boolean>()
        val user = auth.currentUser
        if (user != null) {
            db.collection("general").document("0").get()
                .addOnSuccessListener { document->
                    val data = document.toObject(GeneralModel::class.java)

                    if (data != null) {
                        timeSprintGeneral = data.timeSprint
                    }
                    completableDeferred.complete(true)
                }
                .addOnFailureListener {
                    completableDeferred.complete(false)
                }
        }
        return completableDeferred.await()
    }

    fun updateSprintTimer(date: Date) {
        viewLifecycleOwner.lifecycleScope.launch {
            runUpdateSprintTimer(date)
        }
    }

    /**
     * A 100 s CountDownTimer ticking every 180 ms while shuffling or every 3.5 s otherwise;
     * onFinish starts a new timer unless stopSuffle is set, so the shuffle runs until it is
     * cancelled. Each tick shows a random unfinished level different from the previous one.
     */
    fun shuffleTimer() {
        // Starts at 0 on every restart, so the first tick after a restart only avoids level 0 and
        // fades from level 0's colour.
        var previousRandom = 0
        countDownSuffle?.cancel()
        countDownSuffle = null

        //shuffle on/off select duration
        val duration = if (isSuffle) BADGE_TRANSITION_DURATION_SUFFLE else BADGE_TRANSITION_DURATION_NORMAL

        countDownSuffle = object : CountDownTimer(100000, duration) {

            override fun onTick(p0: Long) {
                if (stopSuffle == false) {

                    if (unCompletedCategoryIndexArray.size > 0) {
                        var selectedIndex = previousRandom
                        // Draws again until the pick differs from the previous one; with one index
                        // left the loop is skipped and that index is used, and with none the tick
                        // does nothing.
                        while (selectedIndex == previousRandom && unCompletedCategoryIndexArray.size > 1) {
                            selectedIndex = unCompletedCategoryIndexArray.random()
                        }
                        if (unCompletedCategoryIndexArray.size == 1) {
                            selectedIndex = unCompletedCategoryIndexArray[0]
                        }
                        setViewWithSuffle(selectedIndex, previousRandom)
                        previousRandom = selectedIndex
                    }
                }

            }

            override fun onFinish() {
                if (stopSuffle == false) shuffleTimer()
            }
        }

        countDownSuffle?.start()
    }

    /**
     * Shows level index for the current user: title by language, answered/question count, static
     * card fill (afterRate 0 starts no timer) and stars. It then fades the background from
     * beforeIndex's colour to index's colour; selectedLevelIndex is set even when the user is not
     * in the list.
     */
    private fun setViewWithSuffle(index: Int, beforeIndex: Int) {
        timeSprintData?.let { sprintData ->
            var userModel: TimeSprintUserModel? = null
            sprintData.users.forEach {
                if (it.uid == mainUser.uid) {
                    userModel = it
                }
            }
            userModel?.let { userModel ->
                binding?.txtSprintTitle?.text = returnByLanguage(context, sprintData.levels[index].titleTr, sprintData.levels[index].titleEn)

                binding?.txtSprintProgress?.text = "${userModel.levels[index] }/${sprintData.levels[index].questionCount }"
                updateSprintCardBottom(0, 0,userModel.levels[index].toFloat() / sprintData.levels[index].questionCount.toFloat(), 0.0f)
                updateStarView(userModel.levels[index], sprintData.levels[index])
            }

            selectedLevelIndex = index
        }

        applyColorFade(userColors[beforeIndex], userColors[index])

    }

    private fun applyColorFade(fromColor: Int, toColor: Int) {
        // ArgbEvaluator blends the two resolved colours channel by channel; the fade lasts 100 ms
        // while shuffling and 2 s otherwise, eased by a decelerate curve of factor 2.0, and each
        // frame sets the root's background tint.
        val backgorundChangeAnimation =
            ValueAnimator.ofInt(
                resources.getColor(fromColor),
                resources.getColor(toColor)
            ).apply {
                val colorTransition =
                    if (isSuffle) COLOR_TRANSITON_DURATION_SUFFLE else COLOR_TRANSITON_DURATION_NORMAL
                duration = colorTransition
                setEvaluator(ArgbEvaluator())
                interpolator = DecelerateInterpolator(2.0f)
                addUpdateListener {
                    val animatedValue = it.animatedValue as Int
                    binding?.shuffleRoot?.backgroundTintList =
                        ColorStateList.valueOf(animatedValue)
                }
            }
        backgorundChangeAnimation.start()
    }


    /**
     * Volume is 1 when the sound preference is on (the default) and 0 otherwise, so with sound off
     * the clip still plays, silently. For the chest kind the previous player is stopped and
     * released first; chestType 0 to 3 picks the clip and any other value falls back to the first.
     */
    fun playSound(type: String, chestType: Int) {
        val preferences = context?.getSharedPreferences("appData", Context.MODE_PRIVATE)
        val playSound = if (preferences?.getBoolean("sound", true) == true) 1.0f else 0.0f

        if (type == SOUND_SUCCESS) {

        } else if (type == SOUND_CHEST) {
            effectPlayer?.stop()
            effectPlayer?.release()
            val song = when (chestType) {
                0 -> R.raw.success1
                1 -> R.raw.success2
                2 -> R.raw.success3
                3 -> R.raw.success4
                else -> R.raw.success1
            }
            context?.let {
                effectPlayer = MediaPlayer.create(it, song)
                effectPlayer?.apply {
                    setVolume(playSound, playSound)
                    isLooping = false
                    start()
                }
            }

        }
    }

    private fun reSound(count: Int) {
    }
    private var effectPlayer: MediaPlayer? = null
    private fun loadBanner() {
        // Requests a banner for the ad view; LoadBannerAdListener receives its load events.
        val adRequest = AdRequest.Builder().build()
        binding?.adView?.loadAd(adRequest)
        binding?.adView?.adListener = LoadBannerAdListener()
    }

    /**
     * Timers and the media player are stopped here because their callbacks touch the binding or
     * hold audio resources; the binding is cleared last.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        countDownTimeSprint?.cancel()
        countDownTimeSprint = null
        countDownSuffle?.cancel()
        countDownSuffle = null
        countDownBgTimer?.cancel()
        countDownBgTimer = null
        effectPlayer?.release()
        effectPlayer = null

        _binding = null
    }

    /**
     * Receives the player row position that star flights end at.
     */
    override fun onPosChange(playerPosX: Float, playerPosY: Float) {
        playerViewX = playerPosX
        playerViewY = playerPosY
    }
}
