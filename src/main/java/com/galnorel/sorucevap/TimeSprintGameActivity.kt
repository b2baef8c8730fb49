/*
 * Runs a timed question round for one level: it loads a random block of questions from Firestore,
 * shows each answer as hidden letter tiles, counts down a per-question time budget, and returns to
 * the home screen with the number of answered questions. Questions move from the questionA pool to
 * answeredQuestionA as they are shown. Typed answers and the two jokers both go through
 * sendAnswer, which on an exact match reveals the word, advances the star bar and, after a delay,
 * picks the next question. Jokers decrease mainUser counters, write them back to the user document
 * and start a cooldown timer. At the end an interstitial ad may be shown before
 * killAndNextActivity opens the home screen.
 */
package com.galnorel.sorucevap

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.PowerManager
import android.text.InputFilter
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.firebase.Timestamp
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.galnorel.sorucevap.databinding.ActivityTimeSprintGameBinding
import com.galnorel.sorucevap.game.LetterAdapter
import com.galnorel.sorucevap.game.TimeSprintAnswerAdapter
import com.galnorel.sorucevap.model.AnswerModel
import com.galnorel.sorucevap.model.Const
import com.galnorel.sorucevap.model.LetterModel
import com.galnorel.sorucevap.model.LevelModel
import com.galnorel.sorucevap.model.QuestionModel
import com.galnorel.sorucevap.model.UserModel
import com.galnorel.sorucevap.util.LoadingDialog
import com.galnorel.sorucevap.util.dateDiff
import com.galnorel.sorucevap.util.mainUser
import com.galnorel.sorucevap.util.mainUserInit
import com.galnorel.sorucevap.util.openKeyboard
import com.galnorel.sorucevap.util.returnByLanguage
import com.galnorel.sorucevap.util.selectableWarnDialog
import com.galnorel.sorucevap.util.setAppLocale
import com.galnorel.sorucevap.util.warnDialog
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TimeSprintGameActivity : AppCompatActivity() {
    lateinit var binding: ActivityTimeSprintGameBinding
    private val db = Firebase.firestore
    private val auth = Firebase.auth
    /**
     * letterData holds one LetterModel per character of the current answer, each with an index
     * equal to its position; the adapter is built on this same list and refreshed through
     * updateData.
     */
    var letterData = ArrayList<LetterModel>()
    var letterAdapter = LetterAdapter(letterData)
    /**
     * Every submitted answer, right or wrong, is appended here and shown in answerRw; nothing in
     * this class clears the list between questions.
     */
    private var answerArray = ArrayList<AnswerModel>()
    private var answerAdapter = TimeSprintAnswerAdapter(answerArray)
    private var countDownTimer: CountDownTimer? = null
    /**
     * Cooldown timers for the two jokers; while one runs, the matching canUse flag below is false.
     */
    private var quickAnswerTimer: CountDownTimer? = null
    private var extraLetterTimer: CountDownTimer? = null
    var countDownQuestion: CountDownTimer? = null
    private var countDownBot: CountDownTimer? = null
    private var canUseExtraLetter = true
    private var canUseQuickAnswer = true
    /**
     * True only while a question is on screen and unanswered: newQuestionPreparing sets it after
     * filling the tiles and a correct answer clears it, so jokers do nothing between questions.
     */
    var canUseJokers = false
    /**
     * Joker cooldowns in seconds, read from the intent; createExtraLetterTimer and
     * createQuickAnswerTimer turn them into milliseconds.
     */
    private var letterPrice = 10
    private var wordPrice = 40
    /**
     * Seconds handed to the question timer when the next question starts; each question adds its
     * point value and continueGame adds bonus time.
     */
    var second = 0
    /**
     * Point value of the current question, shown in txtPointCount and stored as qPoint on each
     * answer.
     */
    private var letterSize = 0
    private lateinit var loader: LoadingDialog
    /**
     * questionA is the pool not yet shown; answeredQuestionA holds every shown question, including
     * the one on screen, so its size drives the counter, the star progress and the end check.
     */
    private var questionA = ArrayList<QuestionModel>()
    var answeredQuestionA = ArrayList<QuestionModel>()
    var selectedLevel: LevelModel? = null
    private var questionDic: QuestionModel? = null
    /**
     * Set once the round has started; onResume re-syncs the server time only after that.
     */
    private var isAlreadyCreated = false
    /**
     * Multiplier for continueGame: the first call adds 10 seconds, the second 20, and so on.
     */
    var rePlayIndex = 1
    private var effectPlayer: MediaPlayer? = null
    /**
     * Number of questions marked as answered before play starts, read from the intent;
     * killAndNextActivity also uses it to choose which count to report on exit.
     */
    private var levelCount = 0
    private var levelCompleted = false
    /**
     * Local clock minus server clock in milliseconds, zero until calculateDateDifference has run.
     */
    private var dateDifference = 0.0
    private var timeDifferenceLoaded = false
    /**
     * Passed back unchanged to the home screen.
     */
    private var selectedArrayIndex = -1
    private var mInterstitialAd: InterstitialAd? = null
    private var wakeLock: PowerManager.WakeLock? = null
    private var interstitialLoaded = false
    /**
     * Remembers across onPause and onResume whether the effect sound was playing.
     */
    private var effectWasPlaying = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTimeSprintGameBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The partial wake lock keeps the CPU running and is held without a timeout until
        // onDestroy releases it.
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        val wakeLock = powerManager.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK,
            "MyApp::MyWakelockTag"
        )
        wakeLock.acquire()
        this.wakeLock = wakeLock


        runOnUiThread {
            //ekranın kapanmasına gerek yok
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        // Cooldown and level data come from the launching intent; the defaults apply when a key is
        // missing.
        letterPrice = intent.getIntExtra("letterPrice", 10)
        wordPrice = intent.getIntExtra("wordPrice", 40)
        levelCount = intent.getIntExtra("levelCount", 0)
        selectedArrayIndex = intent.getIntExtra("selectedArrayIndex", -1)

        // From Android 13 the typed getParcelableExtra overload is used; older versions use the
        // untyped one.
        selectedLevel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("selectedLevel", LevelModel::class.java)
        } else {
            intent.getParcelableExtra("selectedLevel")
        }


        openKeyboard(this)
        // API 27 added the locale-aware AllCaps filter. Uppercasing matters because sendAnswer
        // compares the typed text to the stored answer exactly.
        if (Build.VERSION.SDK_INT >= 27) {
            binding.edtMyAnswer.filters += InputFilter.AllCaps(Locale.getDefault())
        } else {
            binding.edtMyAnswer.filters += InputFilter.AllCaps()
        }

        // Posted so that focus and click happen after the field is attached and laid out, which
        // lets the keyboard open on it.
        binding.edtMyAnswer.post {
            binding.edtMyAnswer.requestFocus()
            binding.edtMyAnswer.performClick()
        }

        binding.gameTopHeader.bringToFront()

        // Quitting cancels the question timers before finish, so none of them fires afterwards.
        binding.btnQuitGame.setOnClickListener {
            selectableWarnDialog(
                this,
                getString(R.string.warn_quit),
                "quit",
                getString(R.string.quit),
                getString(R.string.cancel),
                false,
                {
                    removeListeners()
                    finish()
                },
                {

                }
            )
        }


        // Everything that needs the user runs in this one coroutine, in order: the loader shows,
        // the user document is fetched if needed, then the joker badges and the question load
        // follow.
        lifecycleScope.launch {
            loader = LoadingDialog(this@TimeSprintGameActivity)
            loader.show()
            // fetchUser suspends until the user document is loaded, so mainUser is read only
            // afterwards. Ads load only for users without memberStatus.
            if (!mainUserInit()) {
                fetchUser()
            }
            if (mainUser.memberStatus == null) loadAdvert(false)

            setJokerBadgeView(mainUser.word, mainUser.letter)

            getQuestions(false)
        }
    }

    private fun getQuestions(isSecondTry: Boolean) {
        if (selectedLevel != null && selectedLevel!!.docId.isNotEmpty()) {

            val collection = returnByLanguage(this, "questions", "questions_en")
            db.collection(collection)
                .document(selectedLevel!!.docId)
                .get()
                .addOnSuccessListener {

                    // The level document's count field gives the range of the random start index,
                    // from 0 up to count minus questionCount; for example, count 50 and
                    // questionCount 10 give a start between 0 and 40.
                    if (it.get("count") != null) {
                        val count = it.get("count").toString().toInt()
                        val randomIndex = (0..count - selectedLevel!!.questionCount).random()

                        // Fetches up to questionCount questions whose status is 1 and whose id
                        // field is at or past the start index, which is passed as text.
                        db.collection(collection)
                            .document(selectedLevel!!.docId)
                            .collection("questions")
                            .whereGreaterThanOrEqualTo("id", "$randomIndex")
                            .whereEqualTo("status", 1)
                            .limit(selectedLevel!!.questionCount.toLong())
                            .get()
                            .addOnSuccessListener { q ->
                                if (!q.isEmpty) {
                                    for (i in q.documents) {
                                        val item = i.toObject(QuestionModel::class.java)
                                        // Documents that match a question already in the pool by
                                        // both question and answer are skipped, so the second
                                        // fetch adds only new ones.
                                        if (item != null && questionA.none { e -> e.question == item.question && e.answer == item.answer })
                                            questionA.add(item)
                                    }

                                    // One retry with a new random start tops up a short pool;
                                    // after that the round starts with whatever was found.
                                    if (questionA.size < selectedLevel!!.questionCount && !isSecondTry) {
                                        getQuestions(true)
                                    } else {
                                        createQuestionV()
                                    }

                                } else {
                                    loader.dismiss()
                                    warnDialog(getString(R.string.unknown_error), this)
                                }
                            }
                            .addOnFailureListener {
                                Log.d("devDebug", "loclize" + it.localizedMessage)
                                loader.dismiss()
                                warnDialog(getString(R.string.unknown_error), this)
                            }

                    }
                }
                .addOnFailureListener {
                    loader.dismiss()
                    warnDialog(getString(R.string.unknown_error), this)
                }
        }
    }

    /**
     * Starts the round once the pool is loaded: moves levelCount random questions to the answered
     * list, draws the stars, starts the server time sync, sets up the lists, shows the first
     * question and wires the jokers and the answer field.
     */
    private fun createQuestionV() {

        // Each moved question counts toward the counter and the star progress without being shown;
        // with levelCount 3, the first question displays as 4/questionCount.
        if (levelCount != 0) {
            for (i in 0 until levelCount) {
                val rq = (0 until questionA.size).random()
                answeredQuestionA.add(questionA[rq])
                questionA.removeAt(rq)
            }
        }

        updateStarView(true)

        val sharedPreferences = this.getSharedPreferences("appData", Context.MODE_PRIVATE)
        // Its return value is not used here; the call only starts the server clock sync in the
        // background.
        getServerDate()
        loader.dismiss()

        binding.letterRw.adapter = letterAdapter
        binding.answerRw.adapter = answerAdapter
        isAlreadyCreated = true
        // stackFromEnd keeps the newest answers at the bottom of answerRw.
        binding.answerRw.layoutManager = LinearLayoutManager(this).apply {
            stackFromEnd = true
            reverseLayout = false }

        getQuestion()

        // The word joker answers the question outright, because sendAnswer without text submits
        // the real answer. It needs jokers enabled, no cooldown running and at least one word
        // joker. The local count drops, the cooldown starts and the new count is written to the
        // user document.
        binding.imgWordJoker.setOnClickListener {
            openKeyboard(this)
            binding.edtMyAnswer.requestFocus()
            binding.edtMyAnswer.performClick()
            binding.lytLetterRw.bringToFront()
            if (canUseJokers) {
                if (canUseQuickAnswer && mainUser.word >= 1) {
                    // Records in the appData preferences that a joker was used.
                    sharedPreferences.edit().putBoolean("isJokerUsed", true).apply()
                    mainUser.word -= 1
                    createQuickAnswerTimer()
                    setJokerBadgeView(mainUser.word, mainUser.letter)
                    sendAnswer()
                    db.collection(returnByLanguage(this, "users", "users_en"))
                        .document(auth.currentUser!!.uid)
                        .update("word", mainUser.word)
                        .addOnSuccessListener {

                        }
                }
            }
        }

        // The letter joker reveals one random hidden letter, and spaces never count as hidden
        // letters. Its cooldown, count and server update work like the word joker's.
        binding.imgLetterJoker.setOnClickListener {
            if (canUseJokers) {
                if (canUseExtraLetter) {
                    openKeyboard(this)
                    binding.lytLetterRw.bringToFront()
                    if (mainUser.letter >= 1) {
                        mainUser.letter -= 1
                        createExtraLetterTimer()
                        sharedPreferences.edit().putBoolean("isJokerUsed", true).apply()


                        setJokerBadgeView(mainUser.word, mainUser.letter)

                        val list = ArrayList<LetterModel>()
                        letterData.forEach {
                            if (!it.isOpened && it.letter != " ") list.add(it)
                        }

                        // With two or more hidden letters, one is opened; with one or none left,
                        // the whole answer is submitted through sendAnswer instead, which reveals
                        // every tile and completes the question.
                        if (list.size > 1) {
                            val model = list.random()
                            val index = model.index
                            model.isOpened = true
                            // model.index equals the letter's position in letterData because
                            // newQuestionPreparing numbers the letters in order.
                            letterData[index] = model
                            letterAdapter.openedAnim(index, letterData)
                        } else {
                            sendAnswer()
                        }

                        db.collection(returnByLanguage(this, "users", "users_en"))
                            .document(auth.currentUser!!.uid)
                            .update("letter", mainUser.letter)
                            .addOnSuccessListener {

                            }
                    }
                }
            }
        }

        // Enter on key release submits the typed text unless it is empty or a single space, then
        // clears the field either way; returning true consumes the key.
        binding.edtMyAnswer.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                if (binding.edtMyAnswer.text != null && binding.edtMyAnswer.text.toString() != "" && binding.edtMyAnswer.text.toString() != " ")
                    sendAnswer(true, binding.edtMyAnswer.text.toString())
                binding.edtMyAnswer.text.clear()
                true
            } else {
                false
            }
        }
    }

    /**
     * Draws a random question from the pool, moves it to the answered list, adds its points to the
     * time budget and shows it.
     */
    private fun getQuestion() {
        if (questionA.isEmpty()) {
            // After this assignment questionA is a copy of answeredQuestionA, so the add and
            // removeAt below act on separate lists and the answered list keeps growing.
            questionA = ArrayList(answeredQuestionA)
        }

        // Once the pool has been refilled from answeredQuestionA, questions start repeating.
        val randomQ = (0 until questionA.size).random()

        val s = questionA[randomQ]
        answeredQuestionA.add(s)
        questionA.removeAt(randomQ)

        // The first question adds its point twice. The question timer keeps second at the seconds
        // left, so each new question adds its point to the time that remains.
        if (questionDic == null) second += s.point
        // For example, a first question worth 5 starts the timer with 10 seconds; if 3 seconds
        // remain when a 5-point question follows, it gets 8.
        questionDic = s
        questionDic?.let {
            second += it.point
            letterSize = it.point
        }

        newQuestionPreparing()
    }

    /**
     * Rebuilds the tiles for questionDic, positions the header views and restarts the question
     * timer with the current value of second. Jokers stay disabled while the tiles are rebuilt.
     */
    private fun newQuestionPreparing() {
        canUseJokers = false
        binding.imgGift.visibility = View.GONE

        if (questionDic != null) {
            binding.txtQuestionHeader.text = questionDic!!.question
            letterData.clear()

            var count = 0
            // One tile per character, spaces included, all hidden at first.
            for (i in questionDic!!.answer) {
                letterData.add(LetterModel(count, i.toString(), false))
                count++
            }

            // INVISIBLE rather than GONE keeps the row's size, which the positioning steps below
            // read.
            binding.lytLetterRw.visibility =
                if (letterData.size != 0) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
            letterAdapter.isOpenedAll(false)
            letterAdapter.updateData(letterData)
            canUseJokers = true

            // Runs the action once on the view's next layout pass
            fun addOneShotLayoutListener(view: View, action: () -> Unit) {
                view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        v.removeOnLayoutChangeListener(this)
                        action()
                    }
                })
            }

            // Stretches the top header down to the bottom edge of the letter row.
            fun updateTopHeaderHeight() {
                val params = binding.gameTopHeader.layoutParams
                params.height = (binding.lytLetterRw.y + binding.lytLetterRw.height).toInt()
                binding.gameTopHeader.layoutParams = params
            }

            // Places the letter row directly under the timer, then sizes the header once the row
            // has a layout.
            fun placeLetterRw() {
                binding.lytLetterRw.y =
                    (binding.lytTimer.y + binding.lytTimer.height)
                if (binding.lytLetterRw.isLaidOut && !binding.lytLetterRw.isLayoutRequested) {
                    updateTopHeaderHeight()
                } else {
                    addOneShotLayoutListener(binding.lytLetterRw) { updateTopHeaderHeight() }
                }
            }

            // The timer's top is the question bottom's y, plus 30% of its height, plus 1.3 times
            // the star row's height; y 200, height 100 and a star row of 40 give 282.
            fun placeTimer() {
                binding.lytTimer.y =
                    (binding.lytQuestionBottom.y + (binding.lytQuestionBottom.height * 0.3) + (binding.lytStarRw.height * 1.3)).toFloat()
                if (binding.lytTimer.isLaidOut && !binding.lytTimer.isLayoutRequested) {
                    placeLetterRw()
                } else {
                    addOneShotLayoutListener(binding.lytTimer) { placeLetterRw() }
                }
            }

            fun waitQuestionBottom() {
                if (binding.lytQuestionBottom.isLaidOut && !binding.lytQuestionBottom.isLayoutRequested) {
                    placeTimer()
                } else {
                    addOneShotLayoutListener(binding.lytQuestionBottom) { placeTimer() }
                }
            }

            fun waitQuestionHeader() {
                if (binding.gameQuestionHeader.isLaidOut && !binding.gameQuestionHeader.isLayoutRequested) {
                    waitQuestionBottom()
                } else {
                    addOneShotLayoutListener(binding.gameQuestionHeader) { waitQuestionBottom() }
                }
            }

            // The placement chain runs star row, question header, question bottom, timer, letter
            // row, then header height. Each step waits for its view's layout, because y and height
            // are only valid after it; views already laid out and not waiting for a new layout run
            // at once.
            if (binding.lytStarRw.isLaidOut && !binding.lytStarRw.isLayoutRequested) {
                waitQuestionHeader()
            } else {
                addOneShotLayoutListener(binding.lytStarRw) { waitQuestionHeader() }
            }



            // The counter includes the question just shown, since getQuestion adds it to
            // answeredQuestionA first.
            binding.txtQuestionCount.text = "${answeredQuestionA.size}/${selectedLevel?.questionCount}"
            binding.txtPointCount.text = "$letterSize ${getString(R.string.point)}"

            // A running question timer is replaced so that only one counts down; with no seconds
            // left, no timer is started.
            if (second > 0) {
                countDownTimer?.cancel()
                countDownTimer = null
                countDownQuestion?.cancel()
                countDownQuestion = null
                binding.pbTimerRect.progress = 0f
                binding.txtQuestionTimer.text = "0"
                openKeyboard(this)
                binding.lytLetterRw.bringToFront()

                // The budget is in seconds, so second 12 starts a 12000 ms timer.
                countDownQuestion = QuestionCountDownTimer(second * 1000L, this)
                countDownQuestion?.start()
            } else {
                openKeyboard(this)
                binding.lytLetterRw.bringToFront()
            }
        }
    }

    /**
     * Adds rePlayIndex * 10 seconds, subtracts the same amount from mainUser.sc, writes sc to the
     * user document and restarts the current question; the third call adds 30 and subtracts 30.
     */
    fun continueGame() {
        second += rePlayIndex * 10
        mainUser.sc -= rePlayIndex * 10
        rePlayIndex++
        db.collection(returnByLanguage(this, "users", "users_en"))
            .document(mainUser.uid).update("sc", mainUser.sc)
        newQuestionPreparing()
    }

    /**
     * Records an answer and checks it. Without isEditText the answer text is the correct answer
     * itself, which is how both jokers finish a question; typed text must equal questionDic.answer
     * exactly, case included.
     */
    private fun sendAnswer(isEditText: Boolean = false, str: String = "") {
        if (questionDic != null) {
            val answerModel = AnswerModel()
            answerModel.correctAnswer = questionDic!!.answer
            answerModel.text = if (!isEditText) questionDic!!.answer else str
            answerModel.qPoint = letterSize
            answerArray.add(answerModel)
            answerAdapter.updateData(answerArray)
            var isAnswered = false

            // A wrong answer only stays in the list; the question and its timer keep running.
            if (answerArray.last().text == questionDic!!.answer) {
                isAnswered = true
            }
            // A correct answer stops the timer, opens every tile and blocks jokers until the next
            // question is prepared.
            if (isAnswered) {
                countDownQuestion?.cancel()
                playSound(SOUND_OPEN)
                for (i in letterData) {
                    i.isOpened = true
                }
                canUseJokers = false
                letterAdapter.isOpenedAll(true)
                letterAdapter.updateData(letterData)

                val lastObj = answerArray.last()
                // Analytics is logged only when the answer's uid matches mainUser.uid; an extra
                // event name is added when the first user's answerCount is 3 or 4.
                if (lastObj.uid == mainUser.uid) {
                    Const.analyticsGlobe(
                        this,
                        arrayListOf("answer_question").apply {
                            if (lastObj.users.isNotEmpty()) {
                                when (lastObj.users[0].answerCount) {
                                    3 -> add("answer_seq_three_question")
                                    4 -> add("answer_seq_four_question")
                                }
                            }
                        }
                    )
                }

                updateStarView(false)
                // After the last question a dialog is shown and the method returns, skipping the
                // scroll below. The dialog's second callback marks the level completed and calls
                // getEndGame.
                if (selectedLevel != null && answeredQuestionA.size >= selectedLevel!!.questionCount) {
                    selectableWarnDialog(
                        this,
                        getString(R.string.category_completed),
                        "completed",
                        "",
                        getString(R.string.okay),
                        false,
                        { },
                        { levelCompleted = true; getEndGame() }
                    )
                    return
                } else {
                    // Otherwise the next question appears after 1.5 seconds, leaving the revealed
                    // word on screen until then.
                    lifecycleScope.launch {
                        delay(1500)
                        getQuestion()
                    }
                    openKeyboard(this)
                    binding.lytLetterRw.bringToFront()
                }

            }
            // Runs for wrong answers too, keeping the newest answer in view.
            binding.answerRw.smoothScrollToPosition(answerAdapter.itemCount - 1)
        }
    }

    /**
     * random() draws from 0..100, which is 101 values, so 40 of them, about 40%, skip the ad and
     * go straight home. Otherwise a preloaded interstitial is shown, or one is loaded now and
     * either shown or skipped, depending on the result.
     */
    fun getEndGame() {
        loader.show()
        if ((0..100).random() < 40) {
            killAndNextActivity()
            loader.dismiss()
        } else {
            if (interstitialLoaded) {
                interstitialAdLoadGoView()
            } else {
                loadAdvert(true)
            }
        }
    }

    /**
     * With isSecondTry false the ad is only kept for later; with true, a successful load shows it
     * at once and a failure leaves for the home screen. Any failure dismisses the loader.
     */
    private fun loadAdvert(isSecondTry: Boolean) {
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(this, INTERSTITIALAD_ID, adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                // Handle the error
                mInterstitialAd = null
                interstitialLoaded = false
                loader.dismiss()
                if (isSecondTry) killAndNextActivity()
            }

            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                mInterstitialAd = interstitialAd
                interstitialLoaded = true
                if (isSecondTry) interstitialAdLoadGoView()
            }
        })
    }

    /**
     * The callback is attached before show so that the ad's dismissal is handled.
     */
    private fun interstitialAdLoadGoView() {
        if (mInterstitialAd != null) {
            setInterstitialAdCallBack()
            mInterstitialAd?.show(this)
        }
        loader.dismiss()
    }

    /**
     * Once the ad is shown, the reference is cleared so the same ad is used once, and the loader
     * reopens; dismissal then calls killAndNextActivity.
     */
    private fun setInterstitialAdCallBack() {
        mInterstitialAd?.fullScreenContentCallback = object: FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                killAndNextActivity()
            }

            override fun onAdShowedFullScreenContent() {
                mInterstitialAd = null
                loader.show()
            }
        }
    }

    /**
     * Stops the question timers, waits one second, then opens the home screen with the answered
     * count and selectedArrayIndex, and finishes this activity.
     */
    private fun killAndNextActivity() {
        lifecycleScope.launch {
            removeListeners()
            delay(1000)
            loader.dismiss()

            // Leaving a level before its end with no new answer, answeredQuestionA still holds the
            // question on screen, so levelCount is reported; a completed level reports every question.
            val questionCount = if (!levelCompleted && levelCount == answeredQuestionA.size - 1) {
                levelCount
            } else {
                answeredQuestionA.size
            }

            val intent = Intent(this@TimeSprintGameActivity, HomeActivity::class.java)
            intent.putExtra("isFromTimeSprint", true)
            intent.putExtra("afterAnswered", questionCount)
            intent.putExtra("selectedArrayIndex", selectedArrayIndex)
            startActivity(intent)
            overridePendingTransition(R.anim.fadein, R.anim.fadeout)
            finish()
        }
    }

    /**
     * Turns answered/questionCount into a star stage from 1 to 4 and fills the progress bar to
     * that fraction. mProgres2 is the fraction one question earlier; when the stage has changed,
     * the newly reached star animates.
     */
    private fun updateStarView(isFirstLoad: Boolean) {
        if (selectedLevel != null) {
            val mProgress = answeredQuestionA.size.toFloat() / selectedLevel!!.questionCount
            val mProgres2 = (answeredQuestionA.size.toFloat() - 1) / selectedLevel!!.questionCount
            binding.txtSprintStar1.text = selectedLevel!!.star.toString()
            binding.txtSprintStar2.text = selectedLevel!!.star.toString()
            binding.txtSprintStar3.text = selectedLevel!!.star.toString()

            // The ranges overlap at 33 and 66, and later checks win, so 33% is stage 2 and 66% is
            // stage 3. With 4 of 10 answered, 40 gives stage 2 and the earlier 30 gives stage 1,
            // so star 1 animates.
            var star3Index = 4
            if ((mProgress * 100).toInt() in 0..33) star3Index = 1
            if ((mProgress * 100).toInt() in 33..66) star3Index = 2
            if ((mProgress * 100).toInt() in 66..99) star3Index = 3
            if ((mProgress * 100).toInt() == 100) star3Index = 4

            var star2Index = 4
            // Skipped while at most one question is in the answered list, where the earlier
            // fraction is not above 0.
            if (mProgress > 0 && mProgres2 > 0) {
                if (((mProgres2 * 100).toInt()) in 0..33) star2Index = 1
                if (((mProgres2 * 100).toInt()) in 33..66) star2Index = 2
                if (((mProgres2 * 100).toInt()) in 66..99) star2Index = 3

                if (!isFirstLoad && star3Index != star2Index) {
                    openedStarAnimate(star3Index)
                }
            }

            // On first load, stars below the current stage are drawn as loaded without animation;
            // later they change only through openedStarAnimate.
            if (isFirstLoad) {
                binding.imgSprintStar1.setImageResource(if (star3Index > 1) R.drawable.ic_sprint_star_load else R.drawable.ic_sprint_star)
                binding.imgSprintStar2.setImageResource(if (star3Index > 2) R.drawable.ic_sprint_star_load else R.drawable.ic_sprint_star)
                binding.imgSprintStar3.setImageResource(if (star3Index > 3) R.drawable.ic_sprint_star_load else R.drawable.ic_sprint_star)
            }

            // Posted so that flexBg has its measured width.
            binding.flexBg.post {
                val params = binding.fillStarBg.layoutParams
                params.width = (binding.flexBg.width * mProgress).toInt()
                binding.fillStarBg.layoutParams = params
            }
        }
    }



    /**
     * Stage 2 animates star 1, stage 3 star 2 and stage 4 star 3. Each star doubles in size,
     * switches to the loaded image, then shrinks back; star 3 uses 200 ms and 800 ms instead of
     * 800 ms and 400 ms.
     */
    private fun openedStarAnimate(starAnimIndex: Int) {
        val animDuration1: Long = 800
        val animDuration2: Long = 400

        if (starAnimIndex == 2) {
            binding.imgSprintStar1.animate()
                .scaleX(2f)
                .scaleY(2f)
                .setDuration(animDuration1)
                .withEndAction {
                    binding.imgSprintStar1.setImageResource(R.drawable.ic_sprint_star_load)
                    binding.imgSprintStar1.animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(animDuration2)
                        .withEndAction {

                        }.start()
                }
                .start()
        }

        if (starAnimIndex == 3) {
            binding.imgSprintStar2.animate()
                .scaleX(2f)
                .scaleY(2f)
                .setDuration(animDuration1)
                .withEndAction {
                    binding.imgSprintStar2.setImageResource(R.drawable.ic_sprint_star_load)
                    binding.imgSprintStar2.animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(animDuration2)
                        .withEndAction {

                        }.start()
                }
                .start()
        }

        if (starAnimIndex == 4) {
            binding.imgSprintStar3.animate()
                .scaleX(2f)
                .scaleY(2f)
                .setDuration(200)
                .withEndAction {
                    binding.imgSprintStar3.setImageResource(R.drawable.ic_sprint_star_load)
                    binding.imgSprintStar3.animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(800)
                        .withEndAction {

                        }.start()
                }
                .start()
        }
    }

    /**
     * Disables the word joker for wordPrice seconds and shows the remaining time in
     * progressQuickAnswer, ticking every 100 ms; 40 gives a 40000 ms bar counting down. The
     * isDestroyed checks keep late callbacks away from the views of a destroyed activity.
     */
    private fun createQuickAnswerTimer() {
        canUseQuickAnswer = false
        quickAnswerTimer?.cancel()
        quickAnswerTimer = null
        binding.progressQuickAnswer.max = wordPrice.toLong().times(1000).toInt()
        binding.progressQuickAnswer.visibility = View.VISIBLE

        quickAnswerTimer = object : CountDownTimer(wordPrice.toLong().times(1000), 100) {
            override fun onTick(millisUntilFinished: Long) {
                if (!isDestroyed)
                    binding.progressQuickAnswer.progress = millisUntilFinished.toInt()
            }

            override fun onFinish() {
                canUseQuickAnswer = true
                if (!isDestroyed) binding.progressQuickAnswer.visibility = View.GONE
            }
        }.start()

    }

    /**
     * The same cooldown for the letter joker, lasting letterPrice seconds.
     */
    private fun createExtraLetterTimer() {
        canUseExtraLetter = false
        extraLetterTimer?.cancel()
        extraLetterTimer = null
        binding.progressExtraLetter.max = letterPrice.toLong().times(1000).toInt()
        binding.progressExtraLetter.visibility = View.VISIBLE

        extraLetterTimer = object : CountDownTimer(letterPrice.toLong().times(1000), 100) {
            override fun onTick(millisUntilFinished: Long) {
                if (!isDestroyed) {
                    binding.progressExtraLetter.progress = millisUntilFinished.toInt()
                }
            }

            override fun onFinish() {
                canUseExtraLetter = true
                if (!isDestroyed) {
                    binding.progressExtraLetter.visibility = View.GONE
                }
            }
        }.start()
    }

    /**
     * A zero count hides the badge and its number. If mainUser is not set yet, a fetch starts in
     * the background and the badges still use the values passed in.
     */
    private fun setJokerBadgeView(word: Int, letter: Int) {
        if (!mainUserInit()) {
            lifecycleScope.launch {
                fetchUser()
            }
        }

        binding.imgWordBadge.visibility = if (word > 0) View.VISIBLE else View.GONE
        binding.txtWordJoker.visibility = if (word > 0) View.VISIBLE else View.GONE
        binding.txtWordJoker.text = if (word > 0) word.toString() else "0"
        binding.imgLetterBadge.visibility = if (letter > 0) View.VISIBLE else View.GONE
        binding.txtLetterJoker.visibility = if (letter > 0) View.VISIBLE else View.GONE
        binding.txtLetterJoker.text = if (letter > 0) letter.toString() else "0"
    }

    /**
     * Wraps the Firestore callbacks in a CompletableDeferred so callers can suspend until the user
     * document arrives. It returns true only when the document maps to a UserModel, which then
     * replaces mainUser.
     */
    private suspend fun fetchUser(): Boolean {
        val deferred = CompletableDeferred<Boolean>()

        if (auth.currentUser != null) {
            db.collection(returnByLanguage(this, "users", "users_en"))
                .document(auth.currentUser!!.uid)
                .get()
                .addOnSuccessListener {
                    val user = it.toObject(UserModel::class.java)
                    if (user != null) {
                        mainUser = user
                        deferred.complete(true)
                    } else {
                        deferred.complete(false)
                    }
                }
                .addOnFailureListener {
                    deferred.complete(false)
                }
        }

        return deferred.await()
    }

    /**
     * Wraps the base context with the app's locale setting before the activity uses it, so
     * resources resolve in that language.
     */
    override fun attachBaseContext(newBase: Context?) {
        val local = ContextWrapper(newBase?.setAppLocale())
        super.attachBaseContext(local)
    }

    /**
     * Public switch for the shared loader dialog.
     */
    fun setGlobalLoaderMenu(status: Boolean) {
        if (status)
            loader.show()
        else
            loader.dismiss()
    }

    /**
     * Cancels only the question-related timers; the joker cooldowns keep running until onDestroy.
     */
    private fun removeListeners() {
        countDownTimer?.cancel()
        countDownTimer = null
        countDownQuestion?.cancel()
        countDownQuestion = null
        countDownBot?.cancel()
        countDownBot = null
    }

    /**
     * Launches a background sync of dateDifference unless a sync has already finished, and returns
     * the adjusted time in seconds from the value known now, which equals local time before the
     * first sync completes.
     */
    private fun getServerDate(): Double {
        if (!timeDifferenceLoaded) {
            lifecycleScope.launch {
                calculateDateDifference()
                timeDifferenceLoaded = true
            }
        }
        return (System.currentTimeMillis() - dateDifference) / 1000
    }

    /**
     * Positive when the device clock is ahead of the server: local 1000500 ms against server
     * 1000000 ms gives 500.
     */
    private suspend fun calculateDateDifference(): Double {
        val deferred = CompletableDeferred<Double>()
        val time: Date = getTime()
        dateDifference = (System.currentTimeMillis() - time.time).toDouble()
        deferred.complete(dateDifference)
        return deferred.await()
    }

    /**
     * Reads the server clock by adding a document with a server timestamp to the times collection,
     * reading it back and deleting it, retrying the delete once on failure. It also sets the
     * shared dateDiff as server minus local, the opposite sign of dateDifference. A failed write
     * or read falls back to the local time.
     */
    private suspend fun getTime(): Date {
        val deferred = CompletableDeferred<Date>()

        db.collection("times")
            .add(hashMapOf("date" to FieldValue.serverTimestamp(), "device" to "android"))
            .addOnSuccessListener {
                val refId = it.id
                db.collection("times")
                    .document(refId)
                    .get()
                    .addOnSuccessListener { documentSnapshot ->
                        if (!documentSnapshot.data.isNullOrEmpty()) {
                            val timestamp = documentSnapshot["date"] as Timestamp
                            db.collection("times")
                                .document(refId)
                                .delete()
                                .addOnFailureListener {
                                    db.collection("times")
                                        .document(refId)
                                        .delete()
                                }
                            dateDiff =
                                timestamp.toDate().time - Calendar.getInstance().timeInMillis
                            deferred.complete(timestamp.toDate())
                        }
                    }
                    .addOnFailureListener {
                        db.collection("times")
                            .document(refId)
                            .delete()
                            .addOnFailureListener {
                                db.collection("times")
                                    .document(refId)
                                    .delete()
                            }
                        deferred.complete(Calendar.getInstance().time)
                    }
            }
            .addOnFailureListener {
                deferred.complete(Calendar.getInstance().time)
            }

        return deferred.await()
    }

    fun playSound(type: String, count: Int = 0) {
        val sharedPreferences = this.getSharedPreferences("appData", Context.MODE_PRIVATE)
        // Sound defaults to on when the preference is missing; when it is off, the effect still
        // plays, at volume 0.
        val isSound = sharedPreferences?.getBoolean("sound", true) ?: false

        // Each named sound maps to a raw resource; unknown names play the click, and success
        // sounds go to reSound.
        val mResId = when (type) {
            SOUND_TOK -> R.raw.sound_tok
            SOUND_TIZ -> R.raw.sound_tiz
            SOUND_WINNER -> R.raw.success1
            SOUND_LOSER -> R.raw.fail
            SOUND_OPEN -> R.raw.open
            SOUND_SUCCESS -> {
                reSound(count)
                return
            }
            else -> R.raw.click
        }


        // The previous effect is stopped and released before a new player is created, so only one
        // of these effects plays at a time.
        effectPlayer?.stop()
        effectPlayer?.release()

        effectPlayer = MediaPlayer.create(this, mResId)
        val setVolume = if (isSound) 1f else 0f
        effectPlayer?.isLooping = false
        effectPlayer?.setVolume(setVolume, setVolume)
        effectPlayer?.start()
    }


    /**
     * Success sounds use their own player, which releases itself on completion, so they can
     * overlap the main effect; counts 1 to 3 pick their own sound and any other count picks the
     * fourth.
     */
    private fun reSound(count: Int) {
        val sharedPreferences = this.getSharedPreferences("appData", Context.MODE_PRIVATE)
        val isSound = sharedPreferences?.getBoolean("sound", true) ?: false

        val mResId = when (count) {
            1 -> R.raw.success1
            2 -> R.raw.success2
            3 -> R.raw.success3
            else -> R.raw.success4
        }
        val effectPlayer: MediaPlayer? = MediaPlayer.create(this, mResId)
        val setVolume = if (isSound) 1f else 0f
        effectPlayer?.isLooping = false
        effectPlayer?.setVolume(setVolume, setVolume)
        effectPlayer?.setOnCompletionListener { it.release() }
        effectPlayer?.start()
    }

    override fun onResume() {
        super.onResume()

        // After a pause the server offset is measured again.
        if (isAlreadyCreated) {
            timeDifferenceLoaded = false
            getServerDate()
        }

        if (effectPlayer != null && effectWasPlaying)
            effectPlayer?.start()
    }

    override fun onPause() {
        super.onPause()
        // Remembers whether the effect was playing, so onResume restarts only an effect that the
        // pause interrupted.
        effectWasPlaying = effectPlayer?.isPlaying == true
        if (effectPlayer != null)
            effectPlayer?.pause()
    }

    /**
     * Cancels every timer, releases the wake lock taken in onCreate and frees the effect player.
     */
    override fun onDestroy() {
        super.onDestroy()
        removeListeners()

        if (extraLetterTimer != null) {
            extraLetterTimer?.cancel()
            extraLetterTimer = null
        }

        if (quickAnswerTimer != null) {
            quickAnswerTimer?.cancel()
            quickAnswerTimer = null
        }

        wakeLock?.release()

        if (effectPlayer != null) {
            effectPlayer!!.stop()
            effectPlayer!!.release()
            effectPlayer = null
        }
    }

    /**
     * The SOUND_ keys are the names playSound accepts; INTERSTITIALAD_ID is the ad unit passed to
     * InterstitialAd.load.
     */
    companion object {
        private const val TOTAL_TIME = 20000L
        private const val REWARDED_AD = "REWARDED_AD_UNIT_ID"
        private const val INTERSTITIALAD_ID = "INTERSTITIAL_AD_UNIT_ID"
        private const val COLOR_BORDER = 0xFF
        private const val SOUND_TOK = "tok"
        private const val SOUND_TIZ = "tiz"
        private const val SOUND_OPEN = "open"
        private const val SOUND_WINNER = "winner"
        private const val SOUND_LOSER = "loser"
        private const val SOUND_SUCCESS = "success"
    }
}
