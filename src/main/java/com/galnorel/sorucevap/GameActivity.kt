/*
 * Runs the screen of one live question-and-answer game whose id arrives in the "gameId" intent
 * extra, with the letter and word cooldown prices as further extras. onCreate wires the adapters,
 * the joker buttons and the answer field, and onResume attaches three Firestore snapshot listeners
 * on the game, its players and its answers; onPause removes them again. Game snapshots drive the
 * round flow: a "playing" status with a question builds the letter row and starts the question
 * countdown, and a finished status starts the wait for the next question. An "over" status starts
 * the end sequence. Answers, whether typed, sent by a joker or sent by the bot, are written to the
 * answers subcollection, and the answer listener detects a correct answer, reveals the letters and
 * plays the gift animations. All countdowns compare against a server clock that getServerDate
 * estimates from a round trip to a "times" document.
 */
package com.galnorel.sorucevap

import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.PowerManager
import android.text.InputFilter
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.doOnLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.Timestamp
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.galnorel.sorucevap.databinding.ActivityGameBinding
import com.galnorel.sorucevap.game.AnswerAdapter
import com.galnorel.sorucevap.game.GamePlayerAdapter
import com.galnorel.sorucevap.game.LetterAdapter
import com.galnorel.sorucevap.model.AnswerModel
import com.galnorel.sorucevap.model.AnswerUserModel
import com.galnorel.sorucevap.model.GameModel
import com.galnorel.sorucevap.model.GamePlayerModel
import com.galnorel.sorucevap.model.LetterModel
import com.galnorel.sorucevap.model.TaskCountManager
import com.galnorel.sorucevap.model.UserModel
import com.galnorel.sorucevap.util.LoadingDialog
import com.galnorel.sorucevap.util.absX
import com.galnorel.sorucevap.util.absY
import com.galnorel.sorucevap.util.getMainUser
import com.galnorel.sorucevap.util.getSelectedLanguage
import com.galnorel.sorucevap.util.giftAnimation
import com.galnorel.sorucevap.util.giftAnimationLetterAndWord
import com.galnorel.sorucevap.util.hideKeyboard
import com.galnorel.sorucevap.util.mainUser
import com.galnorel.sorucevap.util.mainUserInit
import com.galnorel.sorucevap.util.openKeyboard
import com.galnorel.sorucevap.util.returnByLanguage
import com.galnorel.sorucevap.util.selectableWarnDialog
import com.galnorel.sorucevap.util.setAppLocale
import com.galnorel.sorucevap.util.setDateDiff
import com.galnorel.sorucevap.util.showSnackBar
import com.galnorel.sorucevap.util.upAnimation
import com.galnorel.sorucevap.util.vipShowDialog
import com.galnorel.sorucevap.view.endgame.EndGameFragment
import com.galnorel.sorucevap.view.store.PurchaseVipFragment
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Shared state that other classes read or write directly is kept public: binding, gameEnded,
 * isTimerCreated, myGame and the joker flags. Everything else is driven by the listeners and
 * timers held in the fields below.
 */
class GameActivity : AppCompatActivity() {

    // region CONSTANTS
    companion object {
        /**
         * Starting value of totalTime only; setNewQuestion and newQuestionPreparing overwrite
         * totalTime before they start any timer with it.
         */
        private const val TOTAL_TIME = 20000L
        private const val COLOR_BORDER = 0xFF
        /**
         * These values have to match the literal strings that playSound switches on. "success" is
         * sent to reSound with a count, and every other type goes through the shared effectPlayer.
         */
        private const val SOUND_OPEN = "open"
        private const val SOUND_SUCCESS = "success"
        private const val SOUND_WINNER = "winner"
        private const val SOUND_LOSER = "loser"
    }
    // endregion

    // region FIELDS
    lateinit var binding: ActivityGameBinding

    /**
     * Created in onCreate. Because it is lateinit, calling setGlobalLoaderMenu before onCreate
     * would throw UninitializedPropertyAccessException.
     */
    private lateinit var loader: LoadingDialog
    /**
     * End of the running countdown, in server seconds since the epoch as a Double, so it can be
     * compared directly with getServerDate.
     */
    private var timerEndTime = 0.0
    /**
     * Device clock minus server clock, in milliseconds. It stays 0 until calculateDateDifference
     * finishes, and until then getServerDate simply returns device time.
     */
    private var dateDifference: Double = 0.0
    /**
     * A non-null gameListener also marks that the game is being listened to: sendAnswer and the
     * letter joker only act while it is set.
     */
    private var gameListener: ListenerRegistration? = null
    private var answerListener: ListenerRegistration? = null
    private var userListener: ListenerRegistration? = null
    /**
     * Holds only the latest pending bot answer, because countDownBot cancels the previous timer
     * before it starts a new one.
     */
    private var countDownBot: CountDownTimer? = null
    /**
     * Cooldown timers for the two jokers. removeListeners leaves them running, and only onDestroy
     * cancels them.
     */
    private var quickAnswerTimer: CountDownTimer? = null
    private var extraLetterTimer: CountDownTimer? = null
    private var tutorialTimer: CountDownTimer? = null
    /**
     * Question countdown started by setNewQuestion. It is cancelled and replaced on every new
     * question snapshot.
     */
    private var countDownQuestion: CountDownTimer? = null
    /**
     * Wait before the next question, started by newQuestionPreparing. A null value lets
     * handleGameSnapshot start a new wait, and the timer's own onFinish sets it back to null.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Set to true only after the signed-in set-up in onCreate, so onResume and onPause attach and
     * detach listeners only for a real game. loadEndGameFragment sets it back to false so that a
     * later resume does not reattach them.
     */
    private var isAlreadyCreated = false
    /**
     * Copied from the "tutorial" preference. The tutorial timer runs only while this flag is
     * false, that is, until the overlay has been shown once.
     */
    private var isTutorial: Boolean = false
    /**
     * A single player for the non-success effects. playSound stops and releases the previous one
     * before it creates a new one.
     */
    private var effectPlayer: MediaPlayer? = null
    /**
     * Becomes true only when the coroutine started by getServerDate has finished measuring.
     * onResume resets it so that the clock offset is measured again.
     */
    private var timeDifferenceLoaded = false

    /**
     * Ensures that didUserQuit loads the end game fragment only once, even if it is reached more
     * than once.
     */
    var gameEnded = false

    /**
     * The three lists are shared with their adapters by reference and are cleared and refilled in
     * place by the snapshot listeners, so the adapters and this class see the same objects.
     */
    private var letterData = arrayListOf<LetterModel>()
    private var answersLiveData = arrayListOf<AnswerModel>()
    private val gamePlayerList = arrayListOf<GamePlayerModel>()

    /**
     * The adapters are built at field initialisation around the list instances above.
     * AnswerAdapter also receives the player list.
     */
    private var letterAdapter = LetterAdapter(letterData)
    private var playerAdapter = GamePlayerAdapter(gamePlayerList)
    private var answerAdapter = AnswerAdapter(answersLiveData, gamePlayerList)

    /**
     * Makes the header layout in the user listener run only once. After that, setNewQuestion and
     * newQuestionPreparing reposition the views.
     */
    var isTimerCreated = false
    /**
     * Replaced on every game snapshot. It is null before the first snapshot arrives, and also when
     * a snapshot cannot be mapped to GameModel.
     */
    var myGame: GameModel? = null
    /**
     * Stays empty when the intent has no "gameId" extra. In that case onCreate skips all game
     * set-up.
     */
    private var gameId: String = ""
    private val db = Firebase.firestore
    private val auth = Firebase.auth
    private val analytic = Firebase.analytics

    //Joker Configurations
    private var totalTime: Long = TOTAL_TIME
    /**
     * The cooldown flags are set to false by createQuickAnswerTimer and createExtraLetterTimer.
     */
    var canUseExtraLetter: Boolean = true
    var canUseQuickAnswer: Boolean = true
    /**
     * True only between setNewQuestion and either the solved question or the end of the countdown.
     * newQuestionPreparing also sets it to false.
     */
    var canUseJokers = false
    private val taskCountManager = TaskCountManager()

    //Prices
    private var letterPrice: Int = 10
    /**
     * Both prices are used as cooldown lengths in seconds. The intent extras set them first, and
     * each game snapshot that carries prices replaces them.
     */
    private var wordPrice: Int = 40
    /**
     * A partial wake lock acquired in onCreate and again in onResume when it is not held. onPause
     * and onDestroy release it.
     */
    private var wakeLock: PowerManager.WakeLock? = null
    // endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding must be inflated and set as the content view before any view is touched
        // below.
        super.onCreate(savedInstanceState)
        binding = ActivityGameBinding.inflate(layoutInflater)
        setContentView(binding.root)
        //Ekran Ayarları
        wakeLock = (getSystemService(Context.POWER_SERVICE) as PowerManager).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyApp::MyWakelockTag").apply {
            // Acquired without a timeout, so it is held until onPause or onDestroy releases it.
            acquire()
        }
        // onCreate already runs on the main thread, so this runs at once. FLAG_KEEP_SCREEN_ON
        // keeps the display on while the window is visible.
        this.runOnUiThread { window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) }
        //Get Data From Intent
        gameId = intent.getStringExtra("gameId") ?: ""
        // The defaults of 10 and 40 apply when the launcher passes no prices. Game snapshots can
        // replace them later.
        letterPrice = intent.getIntExtra("letterPrice", 10)
        wordPrice = intent.getIntExtra("wordPrice", 40)
        loader = LoadingDialog(this)
        // The "tutorial" preference becomes true 15 s after the first game screen opens, when the
        // tutorial timer fires.
        val shrPref = getSharedPreferences("appData", Context.MODE_PRIVATE)
        isTutorial = shrPref.getBoolean("tutorial", false)
        // The tutorial timer is cancelled by removeListeners. If the screen pauses within 15 s,
        // the flag is not saved and the next onCreate tries again.
        if (!isTutorial) {
            createTutorialTimer()
        }
        openKeyboard(this)
        // The Locale overload of InputFilter.AllCaps exists only from API 27. With it, letters are
        // uppercased using the device locale's rules, which matters for languages with special
        // casing such as Turkish; older devices use the default filter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            binding.edtMyAnswer.filters += InputFilter.AllCaps(Locale.getDefault()) as InputFilter
        } else {
            binding.edtMyAnswer.filters += InputFilter.AllCaps() as InputFilter
        }
        // Posting defers the focus request until the field is attached and laid out, so the
        // keyboard can attach to it.
        binding.edtMyAnswer.post {
            binding.edtMyAnswer.requestFocus()
            binding.edtMyAnswer.performClick()
        }
        binding.gameTopHeader.bringToFront()
        // The confirm action calls GameQuitCheck and finishes the activity only when that call
        // returns null. Cancel does nothing.
        binding.btnQuitGame.setOnClickListener {
            selectableWarnDialog(this,
                getString(R.string.warn_quit),
                "quit",
                getString(R.string.quit),
                getString(R.string.cancel),
                false,
                { GameQuitCheck(this)() ?: finish() },
                {})
        }
        // Adapters and jokers are set up, and onResume starts the listeners, only for a signed-in
        // user with a non-empty gameId. Otherwise only the quit button is wired.
        if (auth.currentUser != null && gameId != "") {
            // Captured by the two joker click listeners below, which record "isJokerUsed" in it.
            val shrPref = getSharedPreferences("appData", Context.MODE_PRIVATE)
            // Called only to start measuring the server clock early; its return value is discarded
            // here.
            getServerDate()
            binding.letterRw.adapter = letterAdapter
            binding.playerScoresRw.adapter = playerAdapter
            binding.playerScoresRw.visibility = View.VISIBLE
            binding.answerRw.adapter = answerAdapter
            // With a cached user, the badges show its joker counts at once. Otherwise the user
            // document is read first, and the badges are drawn on success and on failure, using
            // whatever mainUser then holds.
            if (mainUserInit()) {
                setJokerBadgeView(mainUser.word, mainUser.letter)
            } else {
                auth.currentUser?.let {
                    // returnByLanguage picks the "users" or the "users_en" collection for the
                    // selected app language.
                    db.collection(returnByLanguage(this, "users", "users_en")).document(it.uid).get().addOnSuccessListener { doc ->
                        doc.toObject(UserModel::class.java)?.let { usr1 ->
                            mainUser = usr1
                        }
                        setJokerBadgeView(mainUser.word, mainUser.letter)
                    }.addOnFailureListener {
                        setJokerBadgeView(mainUser.word, mainUser.letter)
                    }
                }
            }
            // onResume runs right after onCreate, so this flag makes the first resume attach the
            // listeners.
            isAlreadyCreated = true
            binding.answerRw.apply {
                // stackFromEnd keeps the newest answers, which come last in createDate order, at
                // the bottom of the list.
                layoutManager = LinearLayoutManager(this@GameActivity).apply {
                    stackFromEnd = true
                    reverseLayout = false
                }
            }
            // A word joker spends one word and sends the current question's correct answer.
            // sendAnswer is called with its defaults, so the text written is the question's
            // answer. The local count is lowered before the remote update; for example, 2 words
            // become 1, the badge shows 1 and Firestore receives 1.
            binding.imgWordJoker.setOnClickListener {
                openKeyboard(this)
                binding.edtMyAnswer.requestFocus()
                binding.edtMyAnswer.performClick()
                binding.lytLetterRw.bringToFront()
                // canUseJokers limits the joker to a live question, and canUseQuickAnswer stays
                // false during the cooldown that createQuickAnswerTimer starts.
                if (canUseJokers && canUseQuickAnswer) {
                    if (mainUser.word >= 1) {
                            shrPref.edit().putBoolean("isJokerUsed", true).apply()
                            mainUser.word -= 1
                            createQuickAnswerTimer()
                            setJokerBadgeView(mainUser.word, mainUser.letter)
                            sendAnswer()
                            // Writes the absolute new count rather than an increment, so the
                            // remote value follows the local mainUser copy.
                            db.collection(returnByLanguage(this, "users", "users_en")).document(auth.currentUser!!.uid).update(
                                    "word", mainUser.word
                            ).addOnSuccessListener {
                            }
                    }
                }
            }
            // A letter joker spends one letter. It reveals one random hidden letter that is not a
            // space, but when fewer than two such letters remain it sends the full answer instead.
            // For example, with answer "ELMA" and E and L already open, M and A remain, so one of
            // them is revealed; with only A left, sendAnswer runs.
            binding.imgLetterJoker.setOnClickListener {
                if (canUseJokers && canUseExtraLetter) {
                    openKeyboard(this)
                    binding.lytLetterRw.bringToFront()
                    // The cooldown starts and the count drops even when the game listener is not
                    // attached, in which case nothing is revealed or sent.
                    if (mainUser.letter >= 1) {
                        mainUser.letter -= 1
                            createExtraLetterTimer()
                            shrPref.edit().putBoolean("isJokerUsed", true).apply()
                            setJokerBadgeView(mainUser.word, mainUser.letter)
                            if (gameListener != null) {
                                // This selection works because setNewQuestion gives every letter
                                // an index equal to its position, so myLetter.index also addresses
                                // letterData.
                                val filteredId = letterData.filter { !it.isOpened && it.letter != " " }
                                if (filteredId.size > 1) {
                                    val myLetter = filteredId.random()
                                    val index = myLetter.index
                                    myLetter.isOpened = true
                                    letterData[index] = myLetter
                                    letterAdapter.openedAnim(index, letterData)
                                } else {
                                    // Also reached when no hidden letter is left, because the else
                                    // branch covers both a size of 0 and a size of 1.
                                    sendAnswer()
                                }
                            }
                            db.collection(returnByLanguage(this, "users", "users_en")).document(auth.currentUser!!.uid).update(
                                    "letter", mainUser.letter
                            ).addOnSuccessListener {
                            }
                    }
                }
            }
            // Only the key-up of Enter sends, so one press sends once. Returning true consumes
            // that event; every other key event is passed on.
            binding.edtMyAnswer.setOnKeyListener { _, keyCode, event ->
                if ((event.action == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    val answer = binding.edtMyAnswer.text
                    if (answer != null) {
                        // Empty input and a single space are dropped. Other text is sent exactly
                        // as typed, already uppercased by the AllCaps filter.
                        if (answer.toString() != "" && answer.toString() != " ") {
                            sendAnswer(true, answer.toString())
                        }
                    }
                    // The field is cleared on every Enter press, whether or not anything was sent.
                    binding.edtMyAnswer.text.clear()
                    return@setOnKeyListener true
                }
                false
            }

        }
    }
    /**
     * Suspends until the user document has been read. It returns true and replaces mainUser when
     * the document maps to UserModel, and false when it is missing or the read fails. The callers
     * launch it and ignore the result.
     */
    private suspend fun fetchUser(): Boolean {
            val currentUser = auth.currentUser
            var result = CompletableDeferred<Boolean>()
            if (currentUser != null) {
                db.collection(returnByLanguage(this, "users", "users_en")).document(currentUser.uid).get().addOnSuccessListener { doc ->
                    doc.toObject(UserModel::class.java)?.let {
                        mainUser = it
                        result.complete(true)
                        return@addOnSuccessListener
                    }
                    result.complete(false)
                }.addOnFailureListener {
                    result.complete(false)
                }
            }
            return result.await()
    }
    /**
     * pstatus is a mutable box that the snapshot lambda captures, so the previous game status
     * survives from one callback to the next. It starts as "playing".
     */
    private fun startGameListener(gameId: String) {
        //Veritabanındaki oyun durumunu anlık olarak dinleme
        val pstatus = Ref.ObjectRef<String?>()
        pstatus.element = "playing"
        gameListener = db.collection("games").document(gameId).addSnapshotListener { value, e ->
            handleGameSnapshot(pstatus, value, e)
        }
    }

    /**
     * Turns each game snapshot into a screen state. "over" detaches everything and runs the end
     * sequence. "playing" either shows the question or, when there is no question, starts the
     * next-question wait. "answered" and "unanswered" may start that wait once the previous status
     * was already finished. Prices are copied whenever the snapshot carries them.
     */
    private fun handleGameSnapshot(
        pstatus: Ref.ObjectRef<String?>,
        value: DocumentSnapshot?,
        e: FirebaseFirestoreException?
    ) {
        if (value != null) {
            if (value.exists()) {
                // If the snapshot cannot be mapped, myGame becomes null and every branch below
                // does nothing.
                myGame = GameModel()
                myGame = value.toObject(GameModel::class.java)
                // removeListeners also removes this game listener, so no further game snapshots
                // arrive after "over".
                if (myGame?.status == "over") {
                    hideKeyboard()
                    removeListeners()
                    lifecycleScope.launch {
                        endGameSequence()
                    }
                } else if (myGame?.status == "answered" || myGame?.status == "unanswered" || myGame?.status == "playing") {

                    myGame?.let { game ->
                        if(myGame?.status == "playing"){
                            if(game.question != null){
                                // This runs for every "playing" snapshot that has a question,
                                // including repeated deliveries of the same question. That is why
                                // setNewQuestion keeps letters that were already opened when the
                                // answer has not changed.
                                setNewQuestion(game)
                            }else{
                                // The null check keeps repeated question-less snapshots from
                                // restarting a wait that is already counting down.
                                if (countDownTimer == null) {
                                    newQuestionPreparing(game)
                                }
                            }
                            pstatus.element = "playing"
                        }else{
                            // A finished round is followed by preparing the next question once
                            if (countDownTimer == null && (pstatus.element == "answered" || pstatus.element == "unanswered")) {
                                // The wait starts only when the previous status was already
                                // finished. For example, going from playing to answered only
                                // records "answered"; a later answered or unanswered snapshot,
                                // with countDownTimer null, then calls newQuestionPreparing.
                                newQuestionPreparing(game)
                            }
                            pstatus.element = game.status
                        }
                    }
                }
                // Once a game has loaded, its prices replace the intent values and are used by the
                // next cooldown that starts.
                myGame?.letterPrice?.let {
                    letterPrice = it
                }
                myGame?.wordPrice?.let {
                    wordPrice = it
                }
            }
        }
    }

    /**
     * Each snapshot rebuilds gamePlayerList from the players ordered by "order" and then re-sorts
     * them by point. The first snapshot in which every view involved has been laid out positions
     * the timer, the letter row and the header height. If a view is not laid out yet, a layout
     * change listener is attached to it.
     */
    private fun startUserListener(gameId: String) {
        userListener = db.collection("games")
            .document(gameId)
            .collection("users")
            .orderBy("order")
            .addSnapshotListener { value, e ->
                gamePlayerList.clear()
                // Every snapshot replays a success sound for each player with a positive
                // answerCount, not only for the player who just changed.
                if (value != null) {
                    for (usersnapshot in value) {
                        val user: GamePlayerModel? =
                            usersnapshot.toObject(GamePlayerModel::class.java)
                        user?.let { player ->
                            gamePlayerList.add(player)
                            // The answerCount is passed to reSound, where 1 to 3 pick their own
                            // sound and higher counts share the fourth.
                            if(user.answerCount >0){
                                playSound("success",user.answerCount)
                            }
                        }
                    }
                }
                // sortByDescending is stable, so players with equal points keep their "order"
                // position.
                if(gamePlayerList.size>0){
                    if(gamePlayerList.size > 1){
                        gamePlayerList.sortByDescending {
                            it.point
                        }
                    }
                }
                // The adapter gets the same list instance that sendAnswer later copies into each
                // answer.
                playerAdapter.updateData(gamePlayerList)
                // Positions the timer, the letter row and the header once every view has been laid out
                if (ViewCompat.isLaidOut(binding.playerScoresRw) && !binding.playerScoresRw.isLayoutRequested) {
                    if (ViewCompat.isLaidOut(binding.gameQuestionHeader) && !binding.gameQuestionHeader.isLayoutRequested) {
                        if (ViewCompat.isLaidOut(binding.lytQuestionBottom) && !binding.lytQuestionBottom.isLayoutRequested) {
                            // isTimerCreated makes this positioning run only once per activity,
                            // even though every player snapshot reaches this code.
                            if (!isTimerCreated) {
                                isTimerCreated = true
                                // The timer is placed at 1.4 times the bottom bar's y plus the
                                // height of the scores row. For example, a y of 200 px and a
                                // scores height of 120 px give 400 px.
                                binding.lytTimer.y = (binding.lytQuestionBottom.y*1.4 + binding.playerScoresRw.height).toFloat()
                                if (ViewCompat.isLaidOut(binding.lytTimer) && !binding.lytTimer.isLayoutRequested) {
                                    binding.lytLetterRw.y =
                                        (binding.lytTimer.y + binding.lytTimer.height).toFloat()
                                    if (ViewCompat.isLaidOut(binding.lytLetterRw) && !binding.lytLetterRw.isLayoutRequested) {
                                        val layoutParams = binding.gameTopHeader.layoutParams
                                        // The header grows to the bottom edge of the letter row,
                                        // so it covers the question, the timer and the letters.
                                        layoutParams.height =
                                            (binding.lytLetterRw.y + binding.lytLetterRw.height).toInt()
                                        binding.gameTopHeader.layoutParams = layoutParams
                                    } else {
                                        // The letter row has not been laid out yet, so the header
                                        // height is left to a layout change listener.
                                        binding.lytLetterRw.addOnLayoutChangeListener(
                                            LetterRowWaitListener(this)
                                        )
                                    }
                                } else {
                                    binding.lytTimer.addOnLayoutChangeListener(
                                        TimerWaitListener(this)
                                    )
                                }
                            }
                        } else {
                            binding.lytQuestionBottom.addOnLayoutChangeListener(
                                TimerPositionListener(
                                    this
                                )
                            )
                        }
                    } else {
                        binding.gameQuestionHeader.addOnLayoutChangeListener(
                            QuestionBottomListener(
                                this
                            )
                        )
                    }
                } else {
                    binding.playerScoresRw.addOnLayoutChangeListener(ScoresRowWaitListener(this))
                }
            }
    }

    /**
     * Each snapshot rebuilds answersLiveData in createDate order. When the last answer equals the
     * current question's answer while the game is still "playing", the round is treated as solved:
     * the countdown stops, all letters open and the jokers are locked. If the local player was the
     * answerer, task counts are recorded, and if the question carries a gift, the gift animations
     * start.
     */
    private fun startAnswerListener(gameId: String) {

        // fetchUser runs in its own coroutine and is not awaited, so the listener is attached before
        // it finishes.
        if(!mainUserInit()) {
            lifecycleScope.launch {
                fetchUser()
            }
        }


        binding.answerRw.visibility = View.VISIBLE
        // Answers are ordered by createDate, which every writer fills from the server-corrected
        // clock, so the last item is the latest answer on any device.
        answerListener = db.collection("games")
            .document(gameId)
            .collection("answers")
            .orderBy("createDate", Query.Direction.ASCENDING)
            .addSnapshotListener { value, e ->
                answersLiveData.clear()
                if (value != null) {

                    for (answerSnapshot in value) {
                        // Documents in a query snapshot always exist, so toObject returns a
                        // non-null model here.
                        val answer: AnswerModel =
                            answerSnapshot.toObject(AnswerModel::class.java)
                        answersLiveData.add(answer)
                    }
                }
                // An empty snapshot leaves the adapter showing its previous data, even though the
                // shared list has been cleared.
                if(answersLiveData.isNotEmpty()){
                    answerAdapter.updateData(answersLiveData)
                }
                if (answersLiveData.size > 0) {

                        myGame?.question?.let { question ->
                            // The latest answer solved the current question
                            if (answersLiveData.last().text == question.answer) {
                                // The exact, case-sensitive text of the last answer is compared
                                // with the question's answer.
                                myGame?.let { game ->
                                    if(game.status == "playing"){
                                        countDownQuestion?.cancel()
                                        playSound("open")
                                        letterData.forEach {
                                            it.isOpened = true
                                        }
                                        canUseJokers = false
                                        letterAdapter.isOpenedAll(true)
                                        letterAdapter.updateData(letterData)

                                        // answerModel.uid is the answerer, while answerModel.users
                                        // is the player snapshot that the sender copied when the
                                        // answer was written.
                                        answersLiveData.last().let { answerModel ->
                                            if (answerModel.uid == mainUser.uid) {
                                                // "answer_question" is always counted for the local
                                                // answerer. The sequence tasks look at answerCount
                                                // in the first entry of the copied player list, and
                                                // a rewarded task is added when the question has a
                                                // non-empty gift.
                                                taskCountManager.editTaskCount(this, arrayListOf("answer_question").apply {
                                                    if(answerModel.users.isNotEmpty()){
                                                        if(answerModel.users[0].answerCount == 3){
                                                            add("answer_seq_three_question")
                                                        }else if(answerModel.users[0].answerCount == 4){
                                                            add("answer_seq_four_question")
                                                        }
                                                    }
                                                    if(myGame?.question?.gift != ""){
                                                        add("answer_rewarded_question")
                                                    }
                                                })
                                            }
                                            if(question.gift != ""){
                                                if(answerModel.users.size > 1){
                                                    answerModel.users.sortByDescending {
                                                        it.point
                                                    }
                                                }
                                                answerModel.users.forEachIndexed { index, user ->
                                                    if(user.uid == answerModel.uid){
                                                            getGiftAnimation(
                                                                question.gift,
                                                                index,
                                                                user.uid == mainUser.uid,
                                                                user
                                                            )
                                                    }
                                                }
                                            }
                                            // Runs for every solved question, gift or not, so the
                                            // keyboard and the letter row are back in front after
                                            // the reveal.
                                            openKeyboard()
                                            binding.lytLetterRw.bringToFront()
                                        }
                                    }
                                }

                            }

                        }
                    // The list scrolls to the newest answer only when there is at least one
                    // answer.
                    binding.answerRw.smoothScrollToPosition(answerAdapter.itemCount - 1);
                }
            }
    }


    /**
     * Shows a loading dialog that cannot be cancelled, then lets leaveFromGame choose home, loss
     * or win. Every callback dismisses the dialog before it acts.
     */
    private suspend fun endGameSequence() {
        val view = LayoutInflater.from(this@GameActivity)
            .inflate(
                R.layout.layout_loading_view,
                findViewById(R.id.app_message_loading_root),
                false
            )

        // The custom view is inflated without being attached, so the dialog builder can own it.
        val builder1 = MaterialAlertDialogBuilder(
            this@GameActivity,
            R.style.ThemeOverlay_App_MaterialAlertDialog_Basic
        )
        builder1.setView(view)
        val showDialog = builder1.show()
        showDialog.setCancelable(false)
        // The dialog is only dismissed through these callbacks, so it needs myGame to be set.
        myGame?.let {
            leaveFromGame(
                it.id,
                mHome = {
                        showDialog.dismiss()
                        onBackPressedDispatcher.onBackPressed()

                },
                mLose = {

                        showDialog.dismiss()
                        this.playSound(SOUND_LOSER)
                        EndGameDialog(it,this).initPopup(false,this)


                },
                mWin = {
                    showDialog.dismiss()
                    this.playSound(SOUND_WINNER)
                    EndGameDialog(it,this).initPopup(true,this)

                },
                onFail = {
                    showDialog.dismiss()
                    this.showSnackBar("Beklenmedik bir hata oluştu (${it.message ?: ""}).")
                    onBackPressedDispatcher.onBackPressed()
                })
        }
    }

    /**
     * Reads the final points of the game's players. A player who has left (no entry or a point of
     * -1) goes home; otherwise the player with the most points wins.
     */
    private fun leaveFromGame(
        gameId: String,
        mHome: () -> Unit,
        mLose: () -> Unit,
        mWin: () -> Unit,
        onFail: (Exception) -> Unit
    ) {
        // Reads the players once with a get, not a listener, so the result is the state at the
        // moment the game ended.
        db.collection("games").document(gameId).collection("users").get()
            .addOnSuccessListener { value ->
                val players = value.map { it.toObject(GamePlayerModel::class.java) }.sortedByDescending { it.point }
                // mainUser.uid identifies the local player among the game's users.
                val me = players.find { it.uid == mainUser.uid }
                // The quit flow writes -1 as the point of a player who leaves, so any negative
                // point counts as having left.
                if (me == null || me.point < 0) {
                    mHome()
                } else if (players.first().uid == me.uid) {
                    mWin()
                } else {
                    mLose()
                }
            }.addOnFailureListener {
                onFail(it)
            }
    }

    private fun setNewQuestion(game: GameModel) {

        // A snapshot without a question leaves the screen as it is.
        val question = game.question ?: return

        // An empty gift string hides the gift box, so the gift animations start from a hidden
        // view's position.
        binding.imgGift.visibility = if (question.gift.isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }

        if (binding.imgGift.visibility == View.VISIBLE) {
            binding.imgGift.upAnimation(5f, 400)
        }

        // Opened positions are collected before the list is cleared. When the answer is the same
        // as before, the letters at those positions start opened.
        val openedIndex = arrayListOf<Int>()
        // The joined current letters are compared with the new answer to tell a repeated delivery
        // of the same question from a new one. For example, if "KEDI" had positions 0 and 2 open,
        // a repeat of "KEDI" keeps them open, while a new answer such as "ARABA" starts with every
        // letter closed.
        val sameAnswer = letterData.joinToString("") { it.letter } == question.answer

        // Opened positions have to be read before clear() below, which empties the list.
        letterData.forEach {
            if (it.isOpened) {
                openedIndex.add(it.index)
            }
        }

        letterData.clear()

        // Every character, spaces included, becomes one letter whose index equals its position.
        // The random reveals rely on that index to address letterData.
        question.answer.forEachIndexed { index, c ->
            letterData.add(
                LetterModel(
                    index,
                    c.toString(),
                    sameAnswer && openedIndex.contains(index)
                )
            )
        }

        // INVISIBLE keeps the row's space in the layout while the answer is empty, so the
        // positioned header does not collapse.
        if (letterData.size == 0) {
            binding.lytLetterRw.visibility = View.INVISIBLE
        } else {
            binding.lytLetterRw.visibility = View.VISIBLE
        }

        // Clears the adapter's all-open state left from the previous solved or expired question.
        letterAdapter.isOpenedAll(false)
        letterAdapter.updateData(letterData)

        // From here on, both jokers are allowed until the question is solved, expires or the next
        // wait starts.
        canUseJokers = true

        // An empty question text shows the preparing message while the letters are already built.
        if (question.question != "") {
            binding.txtQuestionHeader.text = question.question
        } else {
            binding.txtQuestionHeader.text = getString(R.string.new_question_preparing)
        }

        // Stack the timer and the letters below the question, then size the header to fit them
        binding.gameQuestionHeader.doOnLayout {
            binding.lytQuestionBottom.doOnLayout {
                // This placement uses the bar's y plus 30 percent of its height plus the scores
                // row height. For example, a y of 200 px, a height of 100 px and a scores height
                // of 120 px give 350 px.
                binding.lytTimer.y =
                    (binding.lytQuestionBottom.y + (binding.lytQuestionBottom.height * 0.3) + (binding.playerScoresRw.height)).toFloat()
                binding.lytTimer.doOnLayout {
                    binding.lytLetterRw.y = binding.lytTimer.y + binding.lytTimer.height
                    binding.lytLetterRw.doOnLayout {
                        binding.gameTopHeader.updateLayoutParams {
                            height = (binding.lytLetterRw.y + binding.lytLetterRw.height).toInt()
                        }
                    }
                }
            }
        }

        // Shows progress such as "3/10" from the game's qCount and totalQuestionCount.
        binding.txtQuestionCount.text = "${game.qCount}/${game.totalQuestionCount}"

        binding.txtPointCount.text = "${question.point} ${getString(R.string.point)}"

        // An endTime of 0 or less means there is no deadline, so no countdown starts and nothing
        // else below runs.
        if (question.endTime > 0) {
            // endTime is in epoch milliseconds, and dividing by 1000 puts it on getServerDate's
            // scale in seconds.
            timerEndTime = question.endTime.toDouble() / 1000.0
            // The remaining time is shortened by one second. For example, an end at 1,000,030.0 s
            // with server time at 1,000,000.0 s gives 30,000 ms minus 1,000, so 29,000 ms.
            totalTime = (((timerEndTime - getServerDate()) * 1000).toLong()) - 1000
            // A question that has already expired, for example when the game is re-entered late,
            // starts no timer and only brings back the keyboard.
            if (totalTime > 0L) {
                // Both timers are stopped so that only one countdown drives the shared progress
                // bar and timer text.
                countDownTimer?.cancel()
                countDownTimer = null

                countDownQuestion?.cancel()
                countDownQuestion = null

                // The bar and the text are reset before the first tick, which arrives right after
                // start().
                binding.pbTimerRect.progress = 0f
                binding.txtQuestionTimer.text = "0"

                openKeyboard()
                binding.lytLetterRw.bringToFront()

                // With ticks every 100 ms, the bar and colour change smoothly, while the
                // per-second logic below runs only when the displayed second changes.
                countDownQuestion = object : CountDownTimer(totalTime, 100) {

                    // beforeSecond and afterSecond hold the last two computed remaining seconds.
                    // Their values differ exactly on the first tick of each new second.
                    var beforeSecond = 0
                    var afterSecond = 0

                    override fun onTick(millisUntilFinished: Long) {

                        // Fraction of time elapsed: with totalTime 29,000 ms and 14,500 ms left,
                        // it is 0.5.
                        val timerPercent =
                            (totalTime - millisUntilFinished * 1f) / totalTime

                        if (timerPercent in 0f..1f) {
                            binding.pbTimerRect.progress = timerPercent

                            // Server time is cut to whole seconds before it is subtracted, so the
                            // check passes until the last fraction of the final second.
                            if (timerEndTime - getServerDate().toInt() > 0) {

                                if (((timerPercent * 255).toInt() <= 255)) {
                                    // The tint runs from green through yellow to red. At 0.25 it
                                    // is rgb(127, 255, 0), and at 0.75 it is rgb(255, 127, 0).
                                    if (timerPercent <= 0.5f) {
                                        binding.lytTimerBackGround.background.setTint(
                                            Color.rgb(
                                                (timerPercent * 2 * 255).toInt(), 255, 0
                                            )
                                        )
                                    } else {
                                        binding.lytTimerBackGround.background.setTint(
                                            Color.rgb(
                                                255,
                                                255 - ((timerPercent - 0.5f) * 2 * 255).toInt(),
                                                0
                                            )
                                        )
                                    }
                                }
                                // The previous value is saved before the new one is computed, so
                                // the change check further down sees a second boundary.
                                beforeSecond = afterSecond
                                afterSecond = (timerEndTime - getServerDate()).toInt()
                                // One is added so the text never reads 0 before onFinish. With
                                // 14.6 s left, toInt gives 14 and the text shows 15.
                                binding.txtQuestionTimer.text = (afterSecond + 1).toString()
                            }
                        } else if (timerPercent < 0) {
                            onFinish()
                        }

                        // afterSecond starts at 0, so the first tick, which computes for example
                        // 28, already counts as a change.
                        if (beforeSecond != afterSecond && letterData.size > 0) {

                            // The displayed number is read back rather than recomputed. The text
                            // is set only by this class, so it parses as an integer.
                            val timerTime = binding.txtQuestionTimer.text.toString().toInt()

                            // Only games of type 2 drive the bot from here. botControls is called
                            // once per displayed second and acts only at 5, 15, 25 and 35.
                            if (myGame != null && myGame!!.type == 2) {
                                botControls(timerTime)
                            }

                            // A displayed value below 1 only happens once the server time has
                            // passed the end time.
                            if (timerTime >= 1) {
                                // At these seconds a random hidden letter is revealed and the shown point drops
                                when (timerTime) {
                                    // At these displayed seconds, one hidden letter that is not a
                                    // space opens, but only while at least two remain, so the last
                                    // letter is never revealed automatically. The shown point
                                    // drops only when a letter is actually opened.
                                    5, 15, 25, 35 -> {
                                        val list = letterData.filter { m ->
                                            m.isOpened == false && m.letter != " "
                                        }

                                        if (list.isNotEmpty() && list.size != 1) {

                                            val randomLetter = list.random()
                                            val index = randomLetter.index

                                            randomLetter.isOpened = true
                                            letterData[index] = randomLetter
                                            letterAdapter.openedAnim(index, letterData)

                                            // The point shown is for display only; nothing here
                                            // writes points. For example, a 10-point question in
                                            // round 3 shows 9 at 35, 8 at 25, 7 at 15 and 6 at 5.
                                            if (myGame != null) {
                                                val qModel = myGame!!.question

                                                if (qModel != null) {
                                                    when (timerTime) {
                                                        35 -> {
                                                            binding.txtPointCount.text =
                                                                "${qModel.point - 1} ${getString(R.string.point)}"
                                                        }

                                                        25 -> {
                                                            binding.txtPointCount.text =
                                                                "${qModel.point - 2} ${getString(R.string.point)}"
                                                        }

                                                        // At 15 and 5 the deduction grows with the round:
                                                        // round 1, round 2 and later rounds lose 1, 2 and 3
                                                        // points at 15, and 2, 3 and 4 points at 5.
                                                        15 -> {
                                                            if (myGame!!.qCount == 1) {
                                                                binding.txtPointCount.text =
                                                                    "${qModel.point - 1} ${getString(R.string.point)}"
                                                            } else if (myGame!!.qCount == 2) {
                                                                binding.txtPointCount.text =
                                                                    "${qModel.point - 2} ${getString(R.string.point)}"
                                                            } else {
                                                                binding.txtPointCount.text =
                                                                    "${qModel.point - 3} ${getString(R.string.point)}"
                                                            }
                                                        }

                                                        5 -> {
                                                            if (myGame!!.qCount == 1) {
                                                                binding.txtPointCount.text =
                                                                    "${qModel.point - 2} ${getString(R.string.point)}"
                                                            } else if (myGame!!.qCount == 2) {
                                                                binding.txtPointCount.text =
                                                                    "${qModel.point - 3} ${getString(R.string.point)}"
                                                            } else {
                                                                binding.txtPointCount.text =
                                                                    "${qModel.point - 4} ${getString(R.string.point)}"
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                // After the deadline, the display shows the same final deduction
                                // as the 5-second step. For example, a 10-point question in round
                                // 1 shows 8.
                                if (myGame != null) {
                                    val qModel = myGame!!.question

                                    if (qModel != null) {
                                        if (myGame!!.qCount == 1) {
                                            binding.txtPointCount.text =
                                                "${qModel.point - 2} ${getString(R.string.point)}"
                                        } else if (myGame!!.qCount == 2) {
                                            binding.txtPointCount.text =
                                                "${qModel.point - 3} ${getString(R.string.point)}"
                                        } else {
                                            binding.txtPointCount.text =
                                                "${qModel.point - 4} ${getString(R.string.point)}"
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Called by CountDownTimer at the end, and also directly from onTick when the
                    // elapsed fraction is negative. It reveals the full answer and locks the
                    // jokers, but countDownQuestion is not set to null.
                    override fun onFinish() {
                        countDownQuestion?.cancel()
                        binding.pbTimerRect.progress = 1f
                        binding.txtQuestionTimer.text = "0"

                        // Opening every letter shows the answer to everyone once the time is up,
                        // whether or not anyone solved it.
                        letterData.forEach {
                            it.isOpened = true
                        }

                        canUseJokers = false

                        letterAdapter.isOpenedAll(true)
                        letterAdapter.updateData(letterData)

                        openKeyboard()
                        binding.lytLetterRw.bringToFront()
                    }
                }.start()
            } else {
                openKeyboard()
                binding.lytLetterRw.bringToFront()
            }
        }
    }

    /** Yeni soru hazırlığı durumuna gidiyoruz */
    private fun newQuestionPreparing(game: GameModel) {
        // No question is live during the wait, so both jokers stay locked until setNewQuestion.
        canUseJokers = false
        binding.imgGift.visibility = View.GONE

        binding.txtQuestionHeader.text = getString(R.string.new_question_preparing)
        binding.gameQuestionHeader.doOnLayout {
            binding.lytQuestionBottom.doOnLayout {
                // pozisyonları belirle
                binding.lytTimer.y = ((binding.lytQuestionBottom.y * 1.4) + binding.playerScoresRw.height).toFloat()
                binding.lytTimer.doOnLayout {
                    binding.lytLetterRw.y = binding.lytTimer.y + binding.lytTimer.height
                    binding.lytLetterRw.doOnLayout {
                        binding.gameTopHeader.updateLayoutParams {
                            height = (binding.lytLetterRw.y + binding.lytLetterRw.height).toInt()
                        }
                    }
                }
            }
        }

        // secondLeftNextQuestion is treated as an epoch time in milliseconds and turned into
        // server seconds, like a question's endTime.
        timerEndTime = (game.secondLeftNextQuestion/1000.0)
        // For example, a next start at 1,000,010.0 s with server time at 1,000,004.5 s gives 5,500
        // ms. A value of zero or less makes CountDownTimer call onFinish straight away.
        totalTime = ((timerEndTime - getServerDate())*1000).toLong()

        // Any earlier wait is dropped so that only this timer drives the progress bar.
        countDownTimer?.cancel()
        countDownTimer = null


        // Ticks every 20 ms to keep the wait bar smooth. The timer text again shows the remaining
        // whole seconds plus one.
        countDownTimer = object : CountDownTimer(totalTime, 20) {
            override fun onTick(millisUntilFinished: Long) {
                val percentage: Float = ((totalTime - (millisUntilFinished * 1f)) / totalTime)
                if (percentage in 0f..1f) {
                    binding.pbTimerRect.progress = percentage
                    if ((timerEndTime - getServerDate().toInt()) > 0) {

                        val ratio = percentage * 255
                        if (ratio.toInt() <= 255) {
                            // Same green to red tint as the question countdown, switching at the
                            // halfway point.
                            if (percentage < 0.5f)
                                binding.lytTimerBackGround.background.setTint(Color.rgb((percentage * 2 * 255).toInt(),255,0))
                            else
                                binding.lytTimerBackGround.background.setTint(Color.rgb(255,255 - ((percentage - 0.5f) * 2 * 255).toInt(),0))
                        }
                        binding.txtQuestionTimer.text = ((timerEndTime - getServerDate()).toInt() + 1).toString()
                    }

                } else if (percentage < 0f) {
                    onFinish()
                }
            }

            // Setting countDownTimer to null afterwards lets a later finished or question-less
            // snapshot start a new wait.
            override fun onFinish() {
                binding.pbTimerRect.progress = 1f
                binding.txtQuestionTimer.text = "0"
                countDownTimer!!.cancel()
                countDownTimer = null

                openKeyboard(this@GameActivity)
                binding.lytLetterRw.bringToFront()
            }
        }
        countDownTimer!!.start()

        // The letter row is emptied during the wait. This also makes sameAnswer false for the next
        // question, so its letters all start closed.
        letterData.clear()
        letterAdapter.isOpenedAll(false)
        letterAdapter.updateData(letterData)

    }

    /**
     * Writes one answer document while the game listener is attached. With the defaults, used by
     * the jokers, the text is the current question's answer; with isEditText it is the typed
     * string. When there is no question, the text is str and the question fields stay at the model
     * defaults.
     */
    private fun sendAnswer(isEditText:Boolean=false,str:String="") {
        gameListener?.let {
            // Every answer carries a copy of the player list at sending time. The answer listener
            // later uses that copy to find the answerer's position.
            val users = arrayListOf<AnswerUserModel>()
            gamePlayerList.forEach {
                users.add(AnswerUserModel(it.uid,it.point,it.answerCount,it.isVip))
            }
            val ans = AnswerModel()
            // createDate comes from the server-corrected clock, so answers from different devices
            // sort consistently in the answer listener.
            ans.createDate = getServerDateAsDate()
            ans.name = mainUser.name
            myGame?.let { game -> ans.qCount = game.qCount }
            ans.uid = mainUser.uid
            ans.users = users
            ans.text = str
            myGame?.question?.let {q->
                ans.correctAnswer = q.answer
                ans.questionEndTime = q.endTime
                ans.qPoint = q.point
                ans.text = if (!isEditText) q.answer else str
            }
            db.collection("games").document(gameId)
                .collection("answers").document().set(ans, SetOptions.merge())
                .addOnSuccessListener {
                }

        }

    }

    /**
     * Shows each joker count next to its button and hides the badge and the number when the count
     * is 0 or less. For example, (0, 3) hides the word badge and shows 3 on the letter badge. If
     * mainUser is not initialised yet, it also starts a background fetch.
     */
    private fun setJokerBadgeView(wordJokerCount: Int, letterJokerCount: Int) {

        if (!mainUserInit())
            lifecycleScope.launch {
                fetchUser()
            }

        // The counts come from the arguments, not from mainUser, so callers pass whatever values
        // they want shown.
        binding.imgWordBadge.visibility =
            (if (wordJokerCount > 0) View.VISIBLE else View.GONE)
        binding.txtWordJoker.visibility =
            (if (wordJokerCount > 0) View.VISIBLE else View.GONE)
        binding.txtWordJoker.text = if (wordJokerCount > 0) wordJokerCount.toString() else "0"

        binding.imgLetterBadge.visibility =
            (if (letterJokerCount > 0) View.VISIBLE else View.GONE)
        binding.txtLetterJoker.visibility =
            (if (letterJokerCount > 0) View.VISIBLE else View.GONE)
        binding.txtLetterJoker.text = if (letterJokerCount > 0) letterJokerCount.toString() else "0"
    }

    // "word" and "letter" gifts use fixed animation slots; numeric gift ids are 1-based.
    private fun getGiftAnimation(
        giftID: String,
        index: Int,
        isMyGift: Boolean,
        answerUserModel: AnswerUserModel
    ) {

        // Word and letter gifts map to slots 5 and 6. A numeric gift id n maps to n - 1, so "1"
        // animates one score sprite and "5" animates five.
        if (giftID == "word") {
            getAnimationWithIndex(5, index, isMyGift, answerUserModel)
        } else if (giftID == "letter") {
            getAnimationWithIndex(6, index, isMyGift, answerUserModel)
        } else {
            getAnimationWithIndex(
                giftID.toInt() - 1,
                index,
                isMyGift,
                answerUserModel
            )
        }
    }

    /**
     * Slots 0 to 4 fly that many plus one score sprites, slot 5 a word gift and slot 6 a letter
     * gift; any other value does nothing. For a VIP answerer, the premium and score coroutines run
     * as well.
     */
    private fun getAnimationWithIndex(maxIndex: Int, playerIndex: Int, isMyGain: Boolean, selectedUser: AnswerUserModel) {
        // A gift id of "0" gives -1 here, which leaves the loop range below empty, so no score
        // sprite moves.
        if (maxIndex < 5) {
            if (selectedUser.isVip) {
                lifecycleScope.launch {
                    animatePremiumGifts(this@GameActivity, maxIndex, playerIndex)
                }
                lifecycleScope.launch {
                    animateScoreGifts(this@GameActivity, maxIndex, playerIndex)
                }
            }
            val animList = arrayListOf(
                binding.animSc1,
                binding.animSc2,
                binding.animSc3,
                binding.animSc4,
                binding.animSc5
            )
            // For each sprite, two posts are queued on the same view, so the placement always runs
            // before that sprite's animation starts.
            for (i in 0..maxIndex) {
                animList[i].post {
                    placeAnimAtGift(animList, i)
                }
                // Placement and animation both read the gift box position at run time, so the box
                // must have been laid out by the time they run.
                animList[i].post {
                    startGiftAnimation(animList, i, playerIndex, this, isMyGain)
                }
            }
        } else if (maxIndex == 5) {
            // VIP word gift: the premium sprite and the quick-answer icon fly after 400 ms, so the
            // placements posted just before have already run. animSc2 is hidden until its image is
            // set.
            if (selectedUser.isVip) {
                binding.animSc2.visibility = View.INVISIBLE
                binding.animSc2.post {
                    placeSc2AtGift(this)
                }
                binding.animPrem1.post {
                    placePrem1AtGift(this)
                }
                // Each flight goes to the other player's row when the gift is not mine, and to the
                // local word joker button when it is.
                lifecycleScope.launch {
                    val screenWidth = Resources.getSystem().displayMetrics.widthPixels
                    val animSpeed: Long = 400L

                    delay(animSpeed)

                    binding.animPrem1.post {
                        binding.animPrem1.apply {
                            post {
                                // A gift won by someone else flies to their row, a gift won by me to the word joker
                                if (!isMyGain) {
                                    giftAnimation(
                                        destinationX =
                                            60f,
                                        sourceX = screenWidth,
                                        destinationY = binding.lytLetterRw.y,
                                        currentY = 0,
                                        mAnimation = WordGiftPremiumToPlayerNoOp,
                                        lytPlayerPrem = playerIndex
                                    )
                                } else {
                                    giftAnimationLetterAndWord(
                                        sourceX = binding.lytLetterRw.y,
                                        destinationX =
                                            absX(view = binding.lytWordJokerRoot).toFloat(),
                                        destinationY = absY(view = binding.lytWordJokerRoot),
                                        currentY = 0,
                                        mAnimation = WordGiftPremiumToJokerNoOp
                                    )
                                }
                            }
                        }
                    }
                }
                lifecycleScope.launch {
                    val screenWidth = Resources.getSystem().displayMetrics.widthPixels
                    val animSpeed: Long = 400L

                    delay(animSpeed)

                    binding.animSc2.post {
                        binding.animSc2.apply {
                            setImageResource(R.drawable.hazir_cevap)

                            post {
                                if (!isMyGain) {
                                    giftAnimation(
                                        destinationX =
                                            60f,
                                        sourceX = screenWidth,
                                        destinationY = binding.lytLetterRw.y,
                                        currentY = 0,
                                        mAnimation = WordGiftVipIconToPlayerNoOp,
                                        lytPlayerPrem = playerIndex
                                    )
                                } else {
                                    giftAnimationLetterAndWord(
                                        sourceX = binding.lytLetterRw.y,
                                        destinationX =
                                            absX(view = binding.lytWordJokerRoot).toFloat(),
                                        destinationY = absY(view = binding.lytWordJokerRoot),
                                        currentY = 0,
                                        mAnimation = WordGiftVipIconToJokerNoOp
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // The basic word sprite below flies for every answerer, VIP or not.
            val screenWidth = Resources.getSystem().displayMetrics.widthPixels

            // Posted before the animation on the same view, so animSc1 starts from the gift box.
            binding.animSc1.post {
                placeSc1AtGift(this)
            }

            binding.animSc1.post {
                binding.animSc1.apply {
                    post {
                        if (!isMyGain) {
                            // Another player's gift flies towards their row with a no-op end
                            // action, while the local player's path ends with JokerWordGiftAction.
                            giftAnimation(
                                destinationX =
                                    60f,
                                sourceX = screenWidth,
                                destinationY = binding.lytLetterRw.y,
                                currentY = 0,
                                mAnimation = WordGiftToPlayerNoOp,
                                lytPlayerPrem = playerIndex
                            )
                        } else {
                            giftAnimationLetterAndWord(
                                sourceX = binding.lytLetterRw.y,
                                destinationX =
                                    absX(view = binding.lytWordJokerRoot).toFloat(),
                                destinationY = absY(view = binding.lytWordJokerRoot),
                                currentY = 0,
                                mAnimation = JokerWordGiftAction(this@GameActivity)
                            )
                        }
                    }
                }
            }
        } else if (maxIndex == 6) {
            // VIP letter gift: the same 400 ms sequence as the word gift, with the extra letter
            // image on animSc2.
            if (selectedUser.isVip) {
                // animSc2 is hidden before placeSc2AtGiftAlt sets it up, the same as in the
                // quick answer branch.
                binding.animSc2.visibility = View.INVISIBLE
                binding.animSc2.post {
                    placeSc2AtGiftAlt(this)
                }
                binding.animPrem1.post {
                    placePrem1AtGiftAlt(this)
                }
                // The posts are nested twice on the same view, so the flight starts only after the
                // placement posted above has run.
                lifecycleScope.launch {
                    val screenWidth = Resources.getSystem().displayMetrics.widthPixels
                    val animSpeed: Long = 400L

                    delay(animSpeed)

                    binding.animPrem1.post {
                        binding.animPrem1.post {
                            binding.animPrem1.apply {
                                post {
                                    if (!isMyGain) {
                                        giftAnimation(
                                            destinationX =
                                                60f,
                                            sourceX = screenWidth,
                                            destinationY = binding.lytLetterRw.y,
                                            currentY = 0,
                                            mAnimation = LetterGiftPremiumToPlayerNoOp,
                                            lytPlayerPrem = playerIndex
                                        )
                                    } else {
                                        giftAnimationLetterAndWord(
                                            sourceX = binding.lytLetterRw.y,
                                            destinationX =
                                                absX(view = binding.lytWordJokerRoot).toFloat(),
                                            destinationY = absY(view = binding.lytWordJokerRoot),
                                            currentY = 0,
                                            mAnimation = LetterGiftPremiumToJokerNoOp
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                lifecycleScope.launch {
                    val screenWidth = Resources.getSystem().displayMetrics.widthPixels
                    val animSpeed: Long = 400L

                    delay(animSpeed)

                    binding.animSc2.post {
                        binding.animSc2.post {
                            binding.animSc2.apply {
                                // The image is set before the inner post, so the sprite already
                                // shows the letter icon when it starts to move.
                                setImageResource(R.drawable.ekstra_harf)

                                post {
                                    if (!isMyGain) {
                                        giftAnimation(
                                            destinationX =
                                                60f,
                                            sourceX = screenWidth,
                                            destinationY = binding.lytLetterRw.y,
                                            currentY = 0,
                                            mAnimation = LetterGiftVipIconToPlayerNoOp,
                                            lytPlayerPrem = playerIndex
                                        )
                                    } else {
                                        giftAnimationLetterAndWord(
                                            sourceX = binding.lytLetterRw.y,
                                            destinationX =
                                                absX(view = binding.lytWordJokerRoot).toFloat(),
                                            destinationY = absY(view = binding.lytWordJokerRoot),
                                            currentY = 0,
                                            mAnimation = LetterGiftVipIconToJokerNoOp
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The basic letter sprite flies for every answerer. The local path ends with
            // JokerLetterGiftAction and the others with a no-op.
            val screenWidth = Resources.getSystem().displayMetrics.widthPixels

            // Queued before the animation post on the same view, so placeSc1AtGiftAlt runs
            // before the score animation starts.
            binding.animSc1.post {
                placeSc1AtGiftAlt(this)
            }

            binding.animSc1.post {
                binding.animSc1.apply {
                    post {
                        if (!isMyGain) {
                            giftAnimation(
                                destinationX =
                                    60f,
                                sourceX = screenWidth,
                                destinationY = binding.lytLetterRw.y,
                                currentY = 0,
                                mAnimation = LetterGiftToPlayerNoOp,
                                lytPlayerPrem = playerIndex
                            )
                        } else {
                            giftAnimationLetterAndWord(
                                sourceX = binding.lytLetterRw.y,
                                destinationX =
                                    absX(view = binding.lytWordJokerRoot).toFloat(),
                                destinationY = absY(view = binding.lytWordJokerRoot),
                                currentY = 0,
                                mAnimation = JokerLetterGiftAction(this@GameActivity)
                            )
                        }
                    }
                }
            }
        }
    }

    // Moves the animated view to just below the gift box.
    private fun placeAnimAtGift(animList: ArrayList<*>, i: Int) {
        (animList[i] as ImageView).x = binding.imgGift.x
        (animList[i] as ImageView).y = binding.imgGift.y + 90f
    }

    /**
     * Gives one score sprite the score animator image and flies it with ScoreGiftAction at the
     * end. The caller passes the player index as screenHeight and isMyGain as isWord, and both are
     * passed on to giftAnimation and ScoreGiftAction unchanged.
     */
    private fun startGiftAnimation(
        animList: ArrayList<*>, i: Int, screenHeight: Int, anims: GameActivity, isWord: Boolean,
    ) {
        // The system display metrics give the full screen width, which is used as the sprite's
        // source x.
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels

        // animList holds ImageViews only, so the cast succeeds for every index the caller's loop
        // produces.
        val animView = animList[i] as ImageView
        animView.setImageResource(R.drawable.scanimator)
        animView.post {
            // After the animation ends, the local player's coin is credited as an sc gift.
            giftAnimation(
                animView,
                60f,
                screenWidth,
                screenHeight,
                anims.binding.lytLetterRw.y, i,
                ScoreGiftAction(isWord, anims),
            )
        }
    }

    /**
     * Places the secondary sprite 90 px below the gift box, the same offset as every other
     * placement here.
     */
    private fun placeSc2AtGift(anims: GameActivity) {
        anims.binding.animSc2.x = anims.binding.imgGift.x
        anims.binding.animSc2.y = anims.binding.imgGift.y + 90f
    }

    /**
     * The premium sprite sits 60 px to the left of the others, so it does not cover the score
     * sprite.
     */
    private fun placePrem1AtGift(anims: GameActivity) {
        anims.binding.animPrem1.x = anims.binding.imgGift.x - 60f
        anims.binding.animPrem1.y = anims.binding.imgGift.y + 90f
    }

    private fun placeSc1AtGift(anims: GameActivity) {
        anims.binding.animSc1.x = anims.binding.imgGift.x
        anims.binding.animSc1.y = anims.binding.imgGift.y + 90f
    }

    // In word mode the sprite flies to the word joker button, otherwise it leaves the screen.
    private fun showHazirCevapAnim(
        anims: GameActivity, isWord: Boolean, screenWidth: Int, screenHeight: Int,
    ) {
        // The quick-answer image replaces whatever animSc1 showed before, and the flight is posted
        // so the new image is applied first.
        anims.binding.animSc1.setImageResource(R.drawable.hazir_cevap)
        // In word mode, the badge is refreshed from mainUser when the sprite arrives, so the
        // counts shown reflect any gift already credited.
        anims.binding.animSc1.post {
            if (isWord){
                giftAnimationLetterAndWord(
                    anims.binding.animSc1,
                    anims.binding.lytLetterRw.y,
                    anims.binding.lytWordJokerRoot.absX(),
                    anims.binding.lytWordJokerRoot.absY(),
                    0,
                    { anims.setJokerBadgeView(mainUser.word, mainUser.letter) }
                )
            }else {
                giftAnimation(anims.binding.animSc1,
                    60f,
                    screenWidth,
                    screenHeight,
                    anims.binding.lytLetterRw.y, 0, {})
            }
        }

    }

    /**
     * Same placement as placeSc2AtGift. The letter gift path uses this version.
     */
    private fun placeSc2AtGiftAlt(anims: GameActivity) {
        anims.binding.animSc2.x = anims.binding.imgGift.x
        anims.binding.animSc2.y = anims.binding.imgGift.y + 90f
    }

    /**
     * Same 60 px left offset as placePrem1AtGift.
     */
    private fun placePrem1AtGiftAlt(anims: GameActivity) {
        anims.binding.animPrem1.x = anims.binding.imgGift.x - 60f
        anims.binding.animPrem1.y = anims.binding.imgGift.y + 90f
    }

    /**
     * Same placement as placeSc1AtGift.
     */
    private fun placeSc1AtGiftAlt(anims: GameActivity) {
        anims.binding.animSc1.x = anims.binding.imgGift.x
        anims.binding.animSc1.y = anims.binding.imgGift.y + 90f
    }

    // In word mode the sprite flies to the word joker button, otherwise it leaves the screen.
    private fun showEkstraHarfAnim(
        anims: GameActivity, isWord: Boolean, screenWidth: Int, screenHeight: Int,
    ) {
        // Mirrors showHazirCevapAnim with the extra letter image.
        anims.binding.animSc1.setImageResource(R.drawable.ekstra_harf)
        anims.binding.animSc1.post {
            if (isWord){
                giftAnimationLetterAndWord(
                    anims.binding.animSc1,
                    anims.binding.lytLetterRw.y,
                    anims.binding.lytWordJokerRoot.absX(),
                    anims.binding.lytWordJokerRoot.absY(),
                    0,
                    { anims.setJokerBadgeView(mainUser.word, mainUser.letter) }
                )
            }else {
                giftAnimation(anims.binding.animSc1,
                    60f,
                    screenWidth,
                    screenHeight,
                    anims.binding.lytLetterRw.y, 0, {})
            }
        }
    }


    // Premium members get two jokers per gift, everyone else one.
    fun getJokerGiftAndApply(type: String) {
        // Each gift raises the local mainUser count first and then writes the new absolute value
        // to the user document. The badges refresh only after the write succeeds. For example, a
        // non-member with 2 words gets 3, and a member gets 4.
        when (type) {
            "sc" -> {
                mainUser.sc += if (mainUser.memberStatus != null) 2 else 1
                // This uses the returnByLanguage overload without an explicit context, which picks
                // the same two collection names as elsewhere.
                db.collection(returnByLanguage("users", "users_en"))
                    .document(mainUser.uid)
                    .update("sc", mainUser.sc)
                    .addOnSuccessListener {
                        // "sc" is not shown on a badge; this refresh only redraws the word and
                        // letter counts.
                        setJokerBadgeView(mainUser.word, mainUser.letter)
                    }
            }
            "word" -> {
                mainUser.word += if (mainUser.memberStatus != null) 2 else 1
                db.collection(returnByLanguage("users", "users_en"))
                    .document(mainUser.uid)
                    .update("word", mainUser.word)
                    .addOnSuccessListener {
                        setJokerBadgeView(mainUser.word, mainUser.letter)
                    }
            }
            "letter" -> {
                mainUser.letter += if (mainUser.memberStatus != null) 2 else 1
                db.collection(returnByLanguage("users", "users_en"))
                    .document(mainUser.uid)
                    .update("letter", mainUser.letter)
                    .addOnSuccessListener {
                        setJokerBadgeView(mainUser.word, mainUser.letter)
                    }
            }
        }
    }

    /**
     * Decides, for every player whose uid is "bot", whether and what the bot answers at displayed
     * seconds 5, 15, 25 and 35. About half the time (a roll below 50 out of 1 to 100) nothing
     * happens. Otherwise the bot sends either the correct answer or one with a letter missing,
     * possibly followed by a delayed correct retry, through countDownBot. With botTrueAnswer set,
     * the bot sends the current question's answer directly.
     */
    private fun botControls(time: Int, botTrueAnswer: Boolean = false) {
        // myGame is read once, so every player in the loop sees the same game and question.
        val game = myGame
        if (game != null) {
            val question = game.question

            gamePlayerList.forEach {
                // Delay of 1 to 3 seconds before the bot's answer is written.
                val rnd = (1..3).random()

                if (it.uid == "bot" && !botTrueAnswer) {
                    // A roll from 1 to 100 below 50 passes, which is 49 out of 100.
                    if ((1..100).random() < 50 && question != null) {
                        var answer = question.answer
                        if (answer != null) {

                            when (time) {
                                5 -> {
                                    // At 5 s, a roll of 55 or more (46 percent) leads to a second
                                    // roll. Below 60 the answer is sent with a letter missing,
                                    // otherwise the bot stays silent. A first roll below 55 sends
                                    // the correct answer, and there is no retry at this second.
                                    if ((1..100).random() >= 55) {
                                        if ((1..100).random() < 60) {
                                            // drop one letter so the bot answers wrong
                                            val rpStart = (1..answer.length - 1).random()
                                            answer =
                                                answer.substring(0, rpStart) + answer.substring(
                                                    rpStart + 1
                                                )
                                        } else {
                                            return@forEach
                                        }
                                    }
                                }

                                15 -> {
                                    // At 15 s, a first roll of 45 or more and a second roll below
                                    // 50 send a wrong answer now and a correct one 5 to 10 s
                                    // later. The 25 s and 35 s branches follow the same pattern
                                    // with their own thresholds.
                                    if ((1..100).random() >= 45) {
                                        if ((1..100).random() < 50) {
                                            val rpStart = (1..answer.length - 1).random()
                                            answer =
                                                answer.substring(0, rpStart) + answer.substring(
                                                    rpStart + 1
                                                )

                                            // answer correctly after a short delay
                                            lifecycleScope.launch {
                                                // The retry delay is passed as the time argument,
                                                // but the botTrueAnswer branch ignores it.
                                                val delaySeconds = (5..10).random()
                                                delay((delaySeconds * 1000).toLong())
                                                botControls(delaySeconds, true)
                                            }
                                        } else {
                                            return@forEach
                                        }
                                    }
                                }

                                25 -> {
                                    if ((1..100).random() >= 35) {
                                        if ((1..100).random() < 40) {
                                            val rpStart = (1..answer.length - 1).random()
                                            answer =
                                                answer.substring(0, rpStart) + answer.substring(
                                                    rpStart + 1
                                                )

                                            lifecycleScope.launch {
                                                val delaySeconds = (5..10).random()
                                                delay((delaySeconds * 1000).toLong())
                                                botControls(delaySeconds, true)
                                            }
                                        } else {
                                            return@forEach
                                        }
                                    }
                                }

                                // At 35 s, a first roll of 25 or more (76 percent) leads to the
                                // second roll, and 29 percent of those produce a wrong answer with
                                // a retry. A first roll below 25 sends the correct answer.
                                35 -> {
                                    if ((1..100).random() >= 25) {
                                        if ((1..100).random() < 30) {
                                            val rpStart = (1..answer.length - 1).random()
                                            answer =
                                                answer.substring(0, rpStart) + answer.substring(
                                                    rpStart + 1
                                                )

                                            lifecycleScope.launch {
                                                val delaySeconds = (5..10).random()
                                                delay((delaySeconds * 1000).toLong())
                                                botControls(delaySeconds, true)
                                            }
                                        } else {
                                            return@forEach
                                        }
                                    }
                                }

                                else -> {
                                    // Any other second ends the bot's turn for this tick.
                                    return@forEach
                                }
                            }

                            // countDownBot replaces any bot answer still pending, so at most one
                            // bot answer is waiting at a time.
                            countDownBot(rnd, it.name, answer)
                        }
                    }
                } else if (it.uid == "bot" && botTrueAnswer && question != null) {
                    // The answer is read from the game when the retry runs, so the bot answers the
                    // question that is live then.
                    val answer = question.answer
                    if (answer != null && answer == myGame?.question?.answer) {
                        countDownBot(rnd, it.name, answer)
                    }
                }
            }
        }
    }

    /**
     * Writes the bot's answer after the given number of seconds. Like sendAnswer, it copies the
     * player list at that moment and fills the question fields from myGame.
     */
    private fun countDownBot(answerAfterSeconds: Int, name: String, botAnswer: String) {
        if (countDownBot != null) countDownBot!!.cancel()
        countDownBot = null

        // Ticks are not used; only onFinish matters.
        countDownBot = object : CountDownTimer((answerAfterSeconds * 1000).toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                val answerUserList = ArrayList<AnswerUserModel>()

                gamePlayerList.forEach {
                    answerUserList.add(
                        AnswerUserModel(
                            it.uid,
                            it.point,
                            it.answerCount,
                            it.isVip
                        )
                    )
                }

                val answerModel = AnswerModel()

                answerModel.createDate = getServerDateAsDate()
                answerModel.name = name
                // myGame!! relies on the game having loaded, which it has, because botControls
                // only schedules this after reading myGame.
                answerModel.qCount = myGame!!.qCount
                answerModel.uid = "bot"
                answerModel.users = answerUserList
                answerModel.text = botAnswer

                val question = myGame?.question
                if (question != null) {
                    answerModel.correctAnswer = question.answer
                    answerModel.questionEndTime = question.endTime
                    answerModel.qPoint = question.point
                }

                // An empty answer is not written.
                if (botAnswer != "") {
                    db.collection("games").document(gameId).collection("answers").document()
                        .set(answerModel, SetOptions.merge())
                        .addOnSuccessListener {

                        }
                }

                countDownBot!!.cancel()
            }
        }.start()
    }

    private fun createTutorialTimer() {
        tutorialTimer?.cancel()
        tutorialTimer = null

        // After 15 s the tutorial is marked as seen in "appData" and the overlay is shown.
        tutorialTimer = object : CountDownTimer(15000, 1000) {
            override fun onTick(millisUntilFinished: Long) {

            }

            // The flag is saved before the overlay appears, so the tutorial shows only once, even
            // if the overlay is dismissed right away.
            override fun onFinish() {
                val prefs: SharedPreferences = this@GameActivity.getSharedPreferences("appData", 0)
                prefs.edit().putBoolean("tutorial", true).apply()
                isTutorial = true
                showTutorial()
            }
        }.start()
    }

    /**
     * Locks the word joker for wordPrice seconds and shows the cooldown bar. The game's price,
     * when loaded, takes precedence over the field. For example, a price of 40 gives 40,000 ms
     * with the progress maximum at 40,000.
     */
    private fun createQuickAnswerTimer() {
        canUseQuickAnswer = false

        if (quickAnswerTimer != null) quickAnswerTimer!!.cancel()

        quickAnswerTimer = null

        // 1000.toLong() makes the product a Long, in milliseconds.
        var timerTime = wordPrice * 1000.toLong()

        myGame?.let {
            timerTime = it.wordPrice * 1000.toLong()
        }

        // The bar's maximum equals the cooldown in milliseconds, so the timer can report progress
        // in the same unit.
        binding.progressQuickAnswer.max = timerTime.toInt()
        binding.progressQuickAnswer.visibility = View.VISIBLE

        quickAnswerTimer = QuickAnswerTimer(timerTime, this).start()
    }

    /**
     * Same scheme as the quick answer cooldown, using letterPrice seconds and the extra letter
     * bar.
     */
    private fun createExtraLetterTimer() {
        canUseExtraLetter = false

        if (extraLetterTimer != null) extraLetterTimer!!.cancel()

        extraLetterTimer = null

        var timerTime = letterPrice * 1000.toLong()

        myGame?.let {
            timerTime = it.letterPrice * 1000.toLong()
        }

        // The bar's maximum equals the cooldown in milliseconds.
        binding.progressExtraLetter.max = timerTime.toInt()

        binding.progressExtraLetter.visibility = View.VISIBLE

        extraLetterTimer = ExtraLetterTimer(timerTime, this).start()
    }

    /**
     * Chooses the tutorial image by app language, "tr" or any other, and hides the overlay when it
     * is tapped.
     */
    private fun showTutorial() {
        if (getSelectedLanguage(this) == "tr") {
            binding.imgTutorial.setImageResource(R.drawable.tutorial_tr)
        } else {
            binding.imgTutorial.setImageResource(R.drawable.tutorial_en)
        }

        binding.imgTutorial.visibility = View.VISIBLE
        binding.imgTutorial.bringToFront()
        binding.imgTutorial.setOnClickListener {
            it.visibility = View.GONE
        }
    }

    /**
     * Wraps a context that carries the app's chosen locale, so the resources loaded by this
     * activity follow the in-app language.
     */
    override fun attachBaseContext(newBase: Context?) {
        if (newBase != null) {
            super.attachBaseContext(ContextWrapper(setAppLocale(newBase)))
        } else {
            super.attachBaseContext(ContextWrapper(newBase))
        }
    }

    /**
     * true shows the shared loading dialog, and false dismisses it.
     */
    fun setGlobalLoaderMenu(status: Boolean) {
        if (status) {
            loader.show()
            return
        }

        loader.dismiss()
    }

    /**
     * Detaches listeners and timers and puts EndGameFragment in place of the game root, passing
     * the game id. Clearing isAlreadyCreated keeps onResume from reattaching the listeners
     * afterwards.
     */
    internal fun loadEndGameFragment() {
        removeListeners()
        isAlreadyCreated = false
        val extras = Bundle()
        extras.putString("gameId", gameId)
        val fragment = EndGameFragment()
        fragment.arguments = extras
        // commitAllowingStateLoss lets the transaction commit even when it runs from a delayed
        // callback after the state was saved.
        supportFragmentManager.beginTransaction()
            .replace(R.id.lytGameRoot, fragment)
            .commitAllowingStateLoss()
    }

    /**
     * Stops every snapshot listener and every round timer. The joker cooldowns keep running and
     * are cancelled only in onDestroy.
     */
    private fun removeListeners() {
        gameListener?.remove()
        gameListener = null
        userListener?.remove()
        userListener = null
        answerListener?.remove()
        answerListener = null
        countDownTimer?.cancel()
        countDownTimer = null
        countDownQuestion?.cancel()
        countDownQuestion = null
        countDownBot?.cancel()
        countDownBot = null
        tutorialTimer?.cancel()
        tutorialTimer = null
    }

    /**
     * Each listener delivers its current data right after it is attached, so calling this on
     * resume rebuilds players, game state and answers.
     */
    private fun activateListeners() {
        startUserListener(gameId)
        startGameListener(gameId)
        startAnswerListener(gameId)
    }

    /**
     * Marks the local player as having left by merging a point of -1, which leaveFromGame treats
     * as going home. The rest of the quit flow runs only if this write succeeds.
     */
    internal fun quitGameAct(gameId: String,userCount: Int){
        db.collection("games").document(gameId).collection("users").document(getMainUser().uid)
            .set(hashMapOf("point" to -1), SetOptions.merge())
            .addOnSuccessListener {
                userQuit(gameId, userCount)
            }


    }

    /**
     * Clears the local player's "playing" field, locally and in the user document, logs an
     * analytics quit event and continues to didUserQuit. A failed commit shows an error instead.
     */
    private fun userQuit(gameId: String,userCount: Int){

        // The batch holds a single merge write, so the user document changes completely or not at
        // all.
        val batch = db.batch()

        getMainUser().playing = ""
        val userRef = db.collection(returnByLanguage(this,"users","users_en")).document(getMainUser().uid)

        // SetOptions.merge keeps every other field of the user document.
        batch.set(userRef, hashMapOf("playing" to "" as Any), SetOptions.merge())

        batch.commit().addOnSuccessListener {
            val gameType = myGame?.type ?: 0
            val qType = myGame?.qCount ?: 0

            val bundle = Bundle()
            bundle.putString("id", gameId)
            bundle.putInt("type", gameType)
            bundle.putString("user_uid", getMainUser().uid)
            bundle.putInt("question", qType)

            // The event carries the game id, its type, the user id and the round number, with 0
            // for each game field when no game is loaded.
            analytic.logEvent("game_user_quit", bundle)

            didUserQuit(gameId,userCount)
        }.addOnFailureListener{
            onUserQuitFailure(it)
        }

    }

    /**
     * Turns the estimated server time in seconds into a Date for createDate.
     */
    private fun getServerDateAsDate() : Date{
        val cal = Calendar.getInstance()
        // Seconds go back to milliseconds, keeping the fraction, so 12.7 s becomes 12700 ms.
        cal.timeInMillis = (getServerDate() * 1000).toLong()
        return cal.time
    }

    /**
     * Returns the estimated server time in epoch seconds, which is device time minus
     * dateDifference. For example, a device at 1,000,000,500 ms with a difference of 500 ms gives
     * 1,000,000.0. The first call, and every call until a measurement finishes, starts a
     * measurement in the background.
     */
    private fun getServerDate() : Double{
        if(!timeDifferenceLoaded) {
            lifecycleScope.launch {
                calculateDateDifference()
                timeDifferenceLoaded = true
            }
        }

        val current = System.currentTimeMillis()
        return (current-dateDifference) / 1000.0
    }

    /**
     * Measures the server time with getTime and stores the difference between device and server
     * clocks in dateDifference. When getTime falls back to device time, the difference is only the
     * few milliseconds between the two readings.
     */
    private suspend fun calculateDateDifference() : Double{
        val deferred = CompletableDeferred<Double>()

        // Suspends for the whole Firestore round trip, so the offset includes the time it took.
        val serverTime = getTime()

        val systemTime = System.currentTimeMillis()

        // Positive when the device clock runs ahead. For example, a device at 10,000 ms and a
        // server at 9,200 ms store 800.
        dateDifference = (systemTime - serverTime.time).toDouble()

        deferred.complete(dateDifference)

        return deferred.await()
    }

    // Writes a server timestamp document and reads it back to learn the server time.
    private suspend fun getTime(): Date{
        // Completes with the server's timestamp when the read succeeds, and with the device time
        // when the write or the read fails.
        val deferred = CompletableDeferred<Date>()

        // FieldValue.serverTimestamp is filled in by the server when the document is written, so
        // reading it back gives the server clock.
        db.collection("times").add(hashMapOf("date" to FieldValue.serverTimestamp(), "device" to "android"))
            .addOnSuccessListener { doc ->
                val id = doc.id
                db.collection("times").document(id).get()
                    .addOnSuccessListener {
                        val data = it.data
                        if(data != null && data.isNotEmpty()){
                            val time = it["date"] as Timestamp
                            // The temporary document is deleted, with one more attempt if the
                            // first delete fails.
                            db.collection("times").document(id).delete().addOnFailureListener{
                                db.collection("times").document(id).delete()
                            }
                            // The difference given to setDateDiff is server time minus device
                            // time, the opposite sign of dateDifference.
                            val difference = time.toDate().time - Calendar.getInstance().timeInMillis
                            setDateDiff(difference)
                            deferred.complete(time.toDate())
                        }

                    }.addOnFailureListener{
                        db.collection("times").document(id).delete().addOnFailureListener{
                            db.collection("times").document(id).delete()
                        }
                        deferred.complete(Calendar.getInstance().time)
                    }
            }.addOnFailureListener {
                deferred.complete(Calendar.getInstance().time)
            }

        return deferred.await()
    }

    /**
     * Lowers the game's userCount by one and, when this player was the last one, marks the game as
     * over; for example, a userCount of 1 gives 0, which sets "over". After 2 s, the end game
     * fragment is shown once, guarded by gameEnded.
     */
    private fun didUserQuit(gameId: String,userCount: Int){
        removeListeners()

        // FieldValue.increment changes the value on the server, so quits at the same time from
        // several players are all counted.
        db.collection("games").document(gameId).update("userCount",FieldValue.increment(-1L))
        if(userCount-1 == 0){
            db.collection("games").document(gameId).update("status","over")
        }

        // Hiding the keyboard tab keeps the player from answering during the 2 s before the end
        // game fragment appears.
        binding.lytKeyboardTab.visibility = View.GONE


        lifecycleScope.launch {
            delay(2000)
            if(!gameEnded){
                gameEnded = true
                setGlobalLoaderMenu(true)
                loadEndGameFragment()
            }
        }

    }

    /**
     * Plays a sound effect by type. When "sound" is switched off, the sound still plays at volume
     * 0 instead of being skipped. "success" goes to reSound with the answer count, and any type
     * other than the four known ones plays the click sound.
     */
    fun playSound(type: String, count : Int = 0) {
        val isEnabled = this.getSharedPreferences("appData", MODE_PRIVATE)?.getBoolean("sound", true) ?: false
        if (type == "success") {
            reSound(count)
        }else {
            // The previous effect is stopped and released before a new one is created, so only one
            // effect player exists at a time.
            effectPlayer?.stop()
            effectPlayer?.release()
            // MediaPlayer.create may return null, which is why the player is used through ?.run.
            val player = when (type) {
                "loser" -> MediaPlayer.create(this, R.raw.fail)
                "open" -> MediaPlayer.create(this, R.raw.open)
                "winner" -> MediaPlayer.create(this, R.raw.success1)
                else -> MediaPlayer.create(this, R.raw.click)
            }
            val vol = if (isEnabled) 1f else 0f
            effectPlayer = player
            player?.run {
                setVolume(vol, vol)
                isLooping = false
                start()
            }
        }
    }

    /**
     * Shows the quit failure message, including the exception's message when there is one.
     */
    private fun onUserQuitFailure(e: Exception) {
        showSnackBar("Beklenmedik bir hata oluştu (${e.message ?: ""}).")
    }

    // Counts calls in "adShowed"; on the 10th one a non-member is offered VIP after a short delay.
    fun checkVipBanner() {
        // A destroyed activity must not show dialogs, so it returns here.
        if (isDestroyed) return

        getSharedPreferences("appData", MODE_PRIVATE)?.let { mPref ->
            var adShowedCount = mPref.getInt("adShowed", 0)
            // The stored count goes up on every call.
            adShowedCount++

            if (adShowedCount >= 10 && mainUserInit() && mainUser.memberStatus == null) {
                // The counter goes back to 0 only when the offer is shown. For members it keeps
                // growing past 10. For example, a stored 9 becomes 10, and a non-member gets the
                // offer with 0 saved.
                adShowedCount = 0

                lifecycleScope.launch {
                    delay(2000)
                    vipShowDialog(this@GameActivity, { loadPurchaseVipFragment() }, {})
                }
            }


            // The new count is saved on every call, including the reset to 0.
            mPref.edit().putInt("adShowed", adShowedCount).apply()
        }
    }


    /**
     * add() rather than replace keeps the game screen under the purchase screen.
     */
    fun loadPurchaseVipFragment() {
        supportFragmentManager.beginTransaction()
            .add(R.id.lytGameRoot, PurchaseVipFragment())
            .commitAllowingStateLoss()
    }

    /**
     * Removes every PurchaseVipFragment that is present, not only the newest one.
     */
    fun removePurchaseFragment() {
        supportFragmentManager.fragments.forEach { fragment ->
            if (fragment is PurchaseVipFragment) {
                supportFragmentManager.beginTransaction().remove(fragment).commit()
            }
        }
    }


    /**
     * Plays the success sound picked by the answer count: 1, 2 and 3 have their own sounds, and
     * any other count, including 0, plays the fourth. Each player releases itself on completion
     * and is not kept in effectPlayer.
     */
    private fun reSound(type: Int) {
        val mPref = getSharedPreferences("appData", MODE_PRIVATE)
        val getSound: Boolean? = mPref?.getBoolean("sound", true)

        val soundId = when (type) {
            1 -> R.raw.success1
            2 -> R.raw.success2
            3 -> R.raw.success3
            else -> R.raw.success4
        }

        // MediaPlayer.create may return null, in which case nothing plays.
        val effect = MediaPlayer.create(this, soundId)
        val volume = if (getSound == true) 1f else 0f

        effect?.run {
            setVolume(volume, volume)
            isLooping = false
            // Releasing on completion frees each player, since nothing else keeps a reference to
            // it.
            setOnCompletionListener { it.release() }
            start()
        }
    }

    /**
     * Takes the wake lock again and, for a game that has been set up, measures the server clock
     * anew and reattaches the listeners. The fresh snapshots run setNewQuestion again, which
     * restarts the countdowns from server time.
     */
    override fun onResume() {
        super.onResume()
        wakeLock?.takeIf { !it.isHeld }?.acquire()
        if (isAlreadyCreated){

            // Resetting the flag makes the next getServerDate start a new measurement, so the
            // clock offset is refreshed after a pause.
            timeDifferenceLoaded = false

            getServerDate()
            activateListeners()
        }


    }





    /**
     * Detaches listeners and round timers while the screen is not visible, pauses the effect and
     * releases the wake lock.
     */
    override fun onPause() {
        super.onPause()


        if (isAlreadyCreated){
            removeListeners()
        }
        // Only the effect player is paused; success sounds from reSound keep playing.
        effectPlayer?.pause()
        wakeLock?.takeIf { it.isHeld }?.release()
    }

    /**
     * Final clean-up: listeners and round timers through removeListeners, then the joker
     * cooldowns, the wake lock and the effect player.
     */
    override fun onDestroy() {
        super.onDestroy()
        removeListeners()
        extraLetterTimer?.cancel()
        extraLetterTimer = null

        quickAnswerTimer?.cancel()
        quickAnswerTimer = null

        // The wake lock is released only when it is held, since releasing one that is not held
        // throws.
        wakeLock?.takeIf { it.isHeld }?.release()

        effectPlayer?.stop()
        effectPlayer?.release()
        effectPlayer = null
    }

    override fun onRestart() {
        super.onRestart()
    }




    // Back press is ignored during the game.
    override fun onBackPressed() {}
}
