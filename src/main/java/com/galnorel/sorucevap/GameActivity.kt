package com.galnorel.sorucevap

import android.content.Context
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.PowerManager
import android.text.InputFilter
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.galnorel.sorucevap.databinding.ActivityGameBinding
import com.galnorel.sorucevap.game.AnswerAdapter
import com.galnorel.sorucevap.game.GamePlayerAdapter
import com.galnorel.sorucevap.game.LetterAdapter
import com.galnorel.sorucevap.model.AnswerModel
import com.galnorel.sorucevap.model.GameModel
import com.galnorel.sorucevap.model.GamePlayerModel
import com.galnorel.sorucevap.model.LetterModel
import com.galnorel.sorucevap.model.TaskCountManager
import com.galnorel.sorucevap.model.UserModel
import com.galnorel.sorucevap.util.LoadingDialog
import com.galnorel.sorucevap.util.mainUser
import com.galnorel.sorucevap.util.mainUserInit
import com.galnorel.sorucevap.util.openKeyboard
import com.galnorel.sorucevap.util.returnByLanguage
import com.galnorel.sorucevap.util.selectableWarnDialog
import java.util.Locale
import kotlinx.coroutines.CompletableDeferred

class GameActivity : AppCompatActivity() {

    // region CONSTANTS
    companion object {
        /**
         * Total answer time per round in milliseconds, which is 20 s.
         */
        private const val TOTAL_TIME = 20000L
        private const val COLOR_BORDER = 0xFF
        private const val SOUND_OPEN = "open"
        private const val SOUND_SUCCESS = "success"
        private const val SOUND_WINNER = "winner"
        private const val SOUND_LOSER = "loser"
    }
    // endregion

    // region FIELDS
    lateinit var binding: ActivityGameBinding

    private var loader: LoadingDialog? = null
    private var timerEndTime = 0.0
    private var dateDifference: Double = 0.0
    private var gameListener: ListenerRegistration? = null
    private var answerListener: ListenerRegistration? = null
    private var userListener: ListenerRegistration? = null
    private var countDownBot: CountDownTimer? = null
    private var quickAnswerTimer: CountDownTimer? = null
    private var extraLetterTimer: CountDownTimer? = null
    private var tutorialTimer: CountDownTimer? = null
    private var countDownQuestion: CountDownTimer? = null
    private var countDownTimer: CountDownTimer? = null
    private var isAlreadyCreated = false
    private var isTutorial: Boolean = false
    private var effectPlayer: MediaPlayer? = null
    private var timeDifferenceLoaded = false

    var gameEnded = false

    private var letterData = arrayListOf<LetterModel>()
    private var answersLiveData = arrayListOf<AnswerModel>()
    private val gamePlayerList = arrayListOf<GamePlayerModel>()

    /**
     * Adapters are built over the same list objects the activity mutates, so changes to those
     * lists reach them directly.
     */
    private var letterAdapter = LetterAdapter(letterData)
    private var playerAdapter = GamePlayerAdapter(gamePlayerList)
    private var answerAdapter = AnswerAdapter(answersLiveData, gamePlayerList)

    var isTimerCreated = false
    var myGame: GameModel? = null
    private var gameId: String = ""
    private val db = Firebase.firestore
    private val auth = Firebase.auth
    private val analytic = Firebase.analytics

    //Joker Configurations
    private var totalTime: Long = TOTAL_TIME
    var canUseExtraLetter: Boolean = true
    var canUseQuickAnswer: Boolean = true
    var canUseJokers = false
    private val taskCountManager = TaskCountManager()

    //Prices
    private var letterPrice: Int = 10
    private var wordPrice: Int = 40
    private var wakeLock: PowerManager.WakeLock? = null
    // endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGameBinding.inflate(layoutInflater)
        setContentView(binding.root)
        //Ekran Ayarları
        wakeLock = (getSystemService(Context.POWER_SERVICE) as PowerManager).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyApp::MyWakelockTag").apply {
            acquire()
        }
        this.runOnUiThread { window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) }
        //Get Data From Intent
        gameId = intent.getStringExtra("gameId") ?: ""
        letterPrice = intent.getIntExtra("letterPrice", 10)
        wordPrice = intent.getIntExtra("wordPrice", 40)
        loader = LoadingDialog(this)
        val shrPref = getSharedPreferences("appData", Context.MODE_PRIVATE)
        isTutorial = shrPref.getBoolean("tutorial", false)
        if (!isTutorial) {
            createTutorialTimer()
        }
        openKeyboard(this)
        // The AllCaps(Locale) constructor exists from API 27. Older devices use the default-locale
        // variant. "+=" appends to the existing filters rather than replacing them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            binding.edtMyAnswer.filters += InputFilter.AllCaps(Locale.getDefault()) as InputFilter
        } else {
            binding.edtMyAnswer.filters += InputFilter.AllCaps() as InputFilter
        }
        // Posting defers the focus request until the field is laid out, so the keyboard can attach
        // to it.
        binding.edtMyAnswer.post {
            binding.edtMyAnswer.requestFocus()
            binding.edtMyAnswer.performClick()
        }
        binding.gameTopHeader.bringToFront()
        binding.btnQuitGame.setOnClickListener {
            selectableWarnDialog(this,
                getString(R.string.warn_quit),
                "quit",
                getString(R.string.quit),
                getString(R.string.cancel),
                false,
                { finish() },
                {})
        }
        // Listeners, adapters and jokers are set up only for a signed-in user with a non-empty
        // gameId. Otherwise only the quit button is wired.
        if (auth.currentUser != null && gameId != "") {
            val shrPref = getSharedPreferences("appData", Context.MODE_PRIVATE)
            getServerDate()
            binding.letterRw.adapter = letterAdapter
            binding.playerScoresRw.adapter = playerAdapter
            binding.playerScoresRw.visibility = View.VISIBLE
            binding.answerRw.adapter = answerAdapter
            startUserListener(gameId)
            startGameListener(gameId)
            startAnswerListener(gameId)
            // If mainUser is not initialised, it is fetched. The badges are drawn on success and
            // on failure, using whatever mainUser holds at that moment.
            if (mainUserInit()) {
                setJokerBadgeView(mainUser.word, mainUser.letter)
            } else {
                auth.currentUser?.let {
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
            isAlreadyCreated = true
            binding.answerRw.apply {
                layoutManager = LinearLayoutManager(this@GameActivity).apply {
                    // stackFromEnd keeps the newest answers at the bottom, next to the input
                    // field.
                    stackFromEnd = true
                    reverseLayout = false
                }
            }
            binding.imgWordJoker.setOnClickListener {
                openKeyboard(this)
                binding.edtMyAnswer.requestFocus()
                binding.edtMyAnswer.performClick()
                binding.lytLetterRw.bringToFront()
                if (canUseJokers && canUseQuickAnswer) {
                    // The word joker needs at least one word token. The count is lowered locally
                    // and on the badge first, and the Firestore update follows.
                    if (mainUser.word >= 1) {
                            shrPref.edit().putBoolean("isJokerUsed", true).apply()
                            mainUser.word -= 1
                            createQuickAnswerTimer()
                            setJokerBadgeView(mainUser.word, mainUser.letter)
                            sendAnswer()
                            db.collection(returnByLanguage(this, "users", "users_en")).document(auth.currentUser!!.uid).update(
                                    "word", mainUser.word
                            ).addOnSuccessListener {
                            }
                    }
                }
            }
            binding.imgLetterJoker.setOnClickListener {
                if (canUseJokers && canUseExtraLetter) {
                    openKeyboard(this)
                    binding.lytLetterRw.bringToFront()
                    if (mainUser.letter >= 1) {
                        mainUser.letter -= 1
                            createExtraLetterTimer()
                            shrPref.edit().putBoolean("isJokerUsed", true).apply()
                            setJokerBadgeView(mainUser.word, mainUser.letter)
                            if (gameListener != null) {
                                // Candidates are letters that are still hidden and are not spaces.
                                val filteredId = letterData.filter { !it.isOpened && it.letter != " " }
                                // The joker never reveals the last hidden letter. With one or
                                // fewer left, the current answer is sent instead.
                                if (filteredId.size > 1) {
                                    val myLetter = filteredId.random()
                                    val index = myLetter.index
                                    myLetter.isOpened = true
                                    // This relies on each letter's index field matching its
                                    // position in letterData.
                                    letterData[index] = myLetter
                                    letterAdapter.openedAnim(index, letterData)
                                } else {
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
            binding.edtMyAnswer.setOnKeyListener { _, keyCode, event ->
                if ((event.action == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    val answer = binding.edtMyAnswer.text
                    if (answer != null) {
                        // An empty answer or a single space is not sent, but the field is cleared
                        // either way.
                        if (answer.toString() != "" && answer.toString() != " ") {
                            sendAnswer(true, answer.toString())
                        }
                    }
                    binding.edtMyAnswer.text.clear()
                    return@setOnKeyListener true
                }
                false
            }

        }
    }

    override fun onResume() {
        super.onResume()
        //Record Game Joined Event
        analytic.logEvent(FirebaseAnalytics.Event.JOIN_GROUP, Bundle().apply {
            putString(FirebaseAnalytics.Param.GROUP_ID, gameId)
            putString(TaskCountManager.COL_GAMES, taskCountManager.myGames.toString())
            putString(TaskCountManager.COL_TOKEN, taskCountManager.myTotalTokens.toString())
            if (isTimerCreated) {
                // Integer division gives whole seconds. For example, 9500 ms gives 9, which counts
                // as warning time, while 10000 ms gives 10, which does not.
                if (totalTime.toInt() / 1000 < 10) {
                    putBoolean("isWarningTime", true)
                } else {
                    putBoolean("isWarningTime", false)
                }

                if (myGame?.gameWinner != null) {
                    putBoolean("isWin", myGame!!.gameWinner == mainUser.uid)
                }
            } else {
                putBoolean("isWarningTime", false)
            }
        })
    }

    override fun onPause() {
        super.onPause()
        analytic.logEvent("LEAVE_GAME") {
            if (isTimerCreated) {
                if (totalTime.toInt() / 1000 < 10) {
                    param("isWarningTime", true)
                } else {
                    param("isWarningTime", false)
                }
                if (myGame?.gameWinner != null) {
                    param("isWin", myGame!!.gameWinner == mainUser.uid)
                }
            }
        }
    }
    private suspend fun getUser(): Boolean {
            val currentUser = auth.currentUser
            var result = CompletableDeferred<Boolean>()
            if (currentUser != null) {
                // The result completes true only when the document maps to a UserModel. A missing
                // document or a failed fetch completes false.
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
    private fun startGameListener(gameId: String) {
        //Veritabanındaki oyun durumunu anlık olarak dinleme
        var pstatus = "playing"
        gameListener = db.collection("games").document(gameId).addSnapshotListener { it1, _ ->
            val game = it1?.toObject(GameModel::class.java)
            if (game != null) {
                myGame = game
                // The list is cleared and refilled in place, never reassigned, because
                // playerAdapter and answerAdapter were built with this same list instance.
                gamePlayerList.clear()
                gamePlayerList.addAll(game.gamePlayers)
                if (game.isSpeakingGame) {
                    // pstatus belongs to this listener alone and starts as "playing". Only a
                    // change of ps is acted on, so repeated snapshots with the same ps do not
                    // start extra question timers.
                    if (pstatus != game.ps) {
                        pstatus = game.ps
                        // random() needs at least one player whose isPlaying is "1". The client
                        // whose gender matches the randomly picked playing player is the one that
                        // runs the wait timer.
                        if (pstatus == "waiting" && mainUser.gender == game.gamePlayers.filter { it.isPlaying == "1" }.random().gender) {
                            if (game.questions.size >= game.pi) {
                                // The wait before play resumes is 8 s in the tutorial and 20 s
                                // otherwise. The timer ticks every second but acts only in
                                // onFinish.
                                val waitTime = if (isTutorial) 8000 else 20000
                                countDownQuestion = object : CountDownTimer(waitTime.toLong(), 1000) {
                                    override fun onTick(p0: Long) {
                                    }

                                    override fun onFinish() {
                                        // A bot picks a sentence only after ps has been written
                                        // back to "playing", so the sentence follows the state
                                        // change.
                                        db.collection("games").document(game.id).update("ps", "playing").addOnSuccessListener {
                                            if (mainUser.isBot) {
                                                randomSentenceSelector(game)
                                            }
                                        }
                                    }
                                }
                                countDownQuestion?.start()
                            }
                        }
                    }
                }
                playerAdapter.updateList(gamePlayerList)
                binding.imgPkWait.visibility = View.GONE
                if (game.gameWinner == "finished") {
                    gameEnded = true
                    finishGame(game)
                    // Only the game owner runs cleanup, so a single client resets and deletes the
                    // game document.
                    if (mainUser.uid == game.ownerId) {
                        countDownTimer?.cancel()
                        if (game.gameType == "public") {
                            isPlayingGame = false
                            mainUser.isGameJoined = ""
                        }
                        // If no player has a point of 0 or more, the bot path of gameFinisher is
                        // taken and the document is not deleted here.
                        if (game.gamePlayers.find { it.point >= 0 } == null) {
                            gameFinisher(false, bot = true)
                        } else {
                            // pCount is reset before deletion, and the delete runs only if that
                            // update succeeds. After the delete, the activity finishes whether or
                            // not the delete succeeded.
                            db.collection("games").document(gameId).update("pCount", 0).addOnSuccessListener {
                                db.collection("games").document(gameId).delete().addOnSuccessListener {
                                    finish()
                                }.addOnFailureListener {
                                    finish()
                                }
                            }
                        }
                        updateUser()
                    }

                }

            }
            // The listener is detached after the first snapshot whose gameWinner is "finished".
            // finishGame and the owner's cleanup therefore run once, and no further snapshots
            // arrive while the document is being deleted.
            if (it1 != null) {
                if (it1.getString("gameWinner") == "finished") {
                    gameListener?.remove()
                    gameListener = null
                }
            }

        }
    }
}
