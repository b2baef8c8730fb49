package com.galnorel.sorucevap

import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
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
import com.galnorel.sorucevap.util.hideKeyboard
import com.galnorel.sorucevap.util.mainUser
import com.galnorel.sorucevap.util.mainUserInit
import com.galnorel.sorucevap.util.openKeyboard
import com.galnorel.sorucevap.util.showSnackBar
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class GameActivity : AppCompatActivity() {

    internal lateinit var binding: ActivityGameBinding
    internal var myGame: GameModel? = null
    private var letterData = arrayListOf<LetterModel>()
    private var answersLiveData = arrayListOf<AnswerModel>()
    private val gamePlayerList: ArrayList<GamePlayerModel> = arrayListOf()
    private var letterAdapter = LetterAdapter(letterData)
    private var playerAdapter = GamePlayerAdapter(gamePlayerList)
    private var answerAdapter = AnswerAdapter(answersLiveData,gamePlayerList)
    private val db = Firebase.firestore
    private var countDownQuestion: CountDownTimer? = null
    private var countDownTimer: CountDownTimer? = null
    private var userListener: ListenerRegistration? = null
    private var answerListener: ListenerRegistration? = null
    private var canUseJokers: Boolean = false
    internal var isTimerCreated:Boolean = false
    private val taskCountManager = TaskCountManager()
    private var letterPrice:Int = 10
    private var wordPrice:Int = 40
    /**
     * pstatus carries the previous snapshot's status between calls, so a round change can be
     * detected by comparing it with the new status.
     */
    private fun handleGameSnapshot(
        pstatus: Ref.ObjectRef<String?>,
        value: DocumentSnapshot?,
        e: FirebaseFirestoreException?
    ) {
        if (value != null) {
            if (value.exists()) {
                myGame = GameModel()
                myGame = value.toObject(GameModel::class.java)
                // Listeners are removed before the end sequence starts, so later snapshots cannot
                // prepare another question or reopen the dialog.
                if (myGame?.status == "over") {
                    hideKeyboard()
                    removeListeners()
                    lifecycleScope.launch {
                        endGameSequence()
                    }
                } else if (myGame?.status == "answered" || myGame?.status == "unanswered" || myGame?.status == "playing") {

                    myGame?.let { patxGame ->
                        if(myGame?.status == "playing"){
                            if(patxGame.question != null){
                                setNewQuestion(patxGame)
                            }else{
                                if (countDownTimer == null) {
                                    newQuestionPreparing(patxGame)
                                }
                            }
                            // The previous status is recorded only for recognised statuses; after
                            // "over" or an unknown status it keeps its old value.
                            pstatus.element = "playing"
                        }else{
                            // A finished round is followed by preparing the next question once
                            if (countDownTimer == null && (pstatus.element == "answered" || pstatus.element == "unanswered")) {
                                newQuestionPreparing(patxGame)
                            }
                            // Storing "answered" or "unanswered" here means only a later answered
                            // or unanswered snapshot can trigger the next question.
                            pstatus.element = patxGame.status
                        }
                    }
                }
                // Prices are read even when the status is "over" or unrecognised; a null field
                // keeps the previous value, starting at 10 and 40.
                myGame?.letterPrice?.let {
                    letterPrice = it
                }
                myGame?.wordPrice?.let {
                    wordPrice = it
                }
            }
        }
    }

    private fun startUserListener(patxGameId: String) {
        userListener = db.collection("games")
            .document(patxGameId)
            .collection("users")
            .orderBy("order")
            .addSnapshotListener { value, e ->
                gamePlayerList.clear()
                if (value != null) {
                    for (usersnapshot in value) {
                        val user: GamePlayerModel? =
                            usersnapshot.toObject(GamePlayerModel::class.java)
                        user?.let { player ->
                            gamePlayerList.add(player)
                            // This runs for every such player on every snapshot, not only when a
                            // count changes.
                            if(user.answerCount >0){
                                playSound("success",user.answerCount)
                            }
                        }
                    }
                }
                if(gamePlayerList.size>0){
                    if(gamePlayerList.size > 1){
                        // Sorting by points replaces the "order" ordering from the query, so the
                        // adapter shows the ranking.
                        gamePlayerList.sortByDescending {
                            it.point
                        }
                    }
                }
                playerAdapter.updateData(gamePlayerList)
                // Positions the timer, the letter row and the header once every view has been laid out
                if (ViewCompat.isLaidOut(binding.playerScoresRw) && !binding.playerScoresRw.isLayoutRequested) {
                    if (ViewCompat.isLaidOut(binding.gameQuestionHeader) && !binding.gameQuestionHeader.isLayoutRequested) {
                        if (ViewCompat.isLaidOut(binding.lytQuestionBottom) && !binding.lytQuestionBottom.isLayoutRequested) {
                            // The flag keeps this positioning to a single run; the layout
                            // listeners in the else branches handle views that were not laid out
                            // yet.
                            if (!isTimerCreated) {
                                isTimerCreated = true
                                // For example, a bottom y of 100 and a score list height of 200
                                // put the timer at 100 * 1.4 + 200 = 340.
                                binding.lytTimer.y = (binding.lytQuestionBottom.y*1.4 + binding.playerScoresRw.height).toFloat()
                                if (ViewCompat.isLaidOut(binding.lytTimer) && !binding.lytTimer.isLayoutRequested) {
                                    binding.lytLetterRw.y =
                                        (binding.lytTimer.y + binding.lytTimer.height).toFloat()
                                    if (ViewCompat.isLaidOut(binding.lytLetterRw) && !binding.lytLetterRw.isLayoutRequested) {
                                        val layoutParams = binding.gameTopHeader.layoutParams
                                        // The header is stretched to the bottom edge of the letter
                                        // row, so it covers the question, timer and letters.
                                        layoutParams.height =
                                            (binding.lytLetterRw.y + binding.lytLetterRw.height).toInt()
                                        binding.gameTopHeader.layoutParams = layoutParams
                                    } else {
                                        binding.lytLetterRw.addOnLayoutChangeListener(
                                            GameActivityLayoutListener14(this)
                                        )
                                    }
                                } else {
                                    binding.lytTimer.addOnLayoutChangeListener(
                                        GameActivityLayoutListener13(this)
                                    )
                                }
                            }
                        } else {
                            binding.lytQuestionBottom.addOnLayoutChangeListener(
                                GameActivityLayoutListener12(
                                    this
                                )
                            )
                        }
                    } else {
                        binding.gameQuestionHeader.addOnLayoutChangeListener(
                            GameActivityLayoutListener11(
                                this
                            )
                        )
                    }
                } else {
                    binding.playerScoresRw.addOnLayoutChangeListener(GameActivityLayoutListener9(this))
                }
            }
    }

    private fun startAnswerListener(patxGameId: String) {

        // getUser runs in its own coroutine and is not awaited, so the listener is attached before
        // it finishes.
        if(!mainUserInit()) {
            lifecycleScope.launch {
                getUser()
            }
        }


        binding.answerRw.visibility = View.VISIBLE
        answerListener = db.collection("games")
            .document(patxGameId)
            .collection("answers")
            .orderBy("createDate", Query.Direction.ASCENDING)
            .addSnapshotListener { value, e ->
                answersLiveData.clear()
                if (value != null) {

                    for (answerSnapshot in value) {
                        val answer: AnswerModel =
                            answerSnapshot.toObject(AnswerModel::class.java)
                        answersLiveData.add(answer)
                    }
                }
                if(answersLiveData.isNotEmpty()){
                    answerAdapter.updateData(answersLiveData)
                }
                if (answersLiveData.size > 0) {

                        myGame?.question?.let { patxQuestion ->
                            // The latest answer solved the current question
                            if (answersLiveData.last().text == patxQuestion.answer) {
                                myGame?.let { patxGame ->
                                    if(patxGame.status == "playing"){
                                        countDownQuestion?.cancel()
                                        playSound("open")
                                        letterData.forEach {
                                            it.isOpened = true
                                        }
                                        // Once every letter is open, jokers have nothing left to
                                        // reveal.
                                        canUseJokers = false
                                        letterAdapter.isOpenedAll(true)
                                        letterAdapter.updateData(letterData)

                                        answersLiveData.last().let { patxAnswerModel ->
                                            if (patxAnswerModel.uid == mainUser.uid) {
                                                taskCountManager.editTaskCount(this, arrayListOf("answer_question").apply {
                                                    if(patxAnswerModel.users.isNotEmpty()){
                                                        // Only exact counts of 3 and 4 add a sequence task;
                                                        // other counts add none.
                                                        if(patxAnswerModel.users[0].answerCount == 3){
                                                            add("answer_seq_three_question")
                                                        }else if(patxAnswerModel.users[0].answerCount == 4){
                                                            add("answer_seq_four_question")
                                                        }
                                                    }
                                                    if(myGame?.question?.gift != ""){
                                                        add("answer_rewarded_question")
                                                    }
                                                })
                                            }
                                            if(patxQuestion.gift != ""){
                                                if(patxAnswerModel.users.size > 1){
                                                    // After sorting by points, the loop index is the
                                                    // answerer's rank and is passed to the gift
                                                    // animation.
                                                    patxAnswerModel.users.sortByDescending {
                                                        it.point
                                                    }
                                                }
                                                patxAnswerModel.users.forEachIndexed { index, user ->
                                                    if(user.uid == patxAnswerModel.uid){
                                                            getGiftAnimation(
                                                                patxQuestion.gift,
                                                                index,
                                                                user.uid == mainUser.uid,
                                                                user
                                                            )
                                                    }
                                                }
                                            }
                                            openKeyboard()
                                            binding.lytLetterRw.bringToFront()
                                        }
                                    }
                                }

                            }

                        }
                    // This is reached only with at least one answer, so the position is never
                    // negative.
                    binding.answerRw.smoothScrollToPosition(answerAdapter.itemCount - 1);
                }
            }
    }


    private suspend fun endGameSequence() {
        // The root only supplies layout parameters; the view is not attached because the dialog
        // hosts it.
        val view = LayoutInflater.from(this@GameActivity)
            .inflate(
                R.layout.layout_loading_view,
                findViewById(R.id.app_message_loading_root),
                false
            )

        val builder1 = MaterialAlertDialogBuilder(
            this@GameActivity,
            R.style.ThemeOverlay_App_MaterialAlertDialog_Basic
        )
        builder1.setView(view)
        val showDialog = builder1.show()
        // The dialog cannot be dismissed by the user; each result callback below dismisses it.
        showDialog.setCancelable(false)
        myGame?.let {
            leaveFromGame(
                it.id,
                mHome = {
                        showDialog.dismiss()
                        onBackPressedDispatcher.onBackPressed()

                },
                mLose = {

                        showDialog.dismiss()
                        this.playSound("lose")
                        EndGameDialog(it,this).initPopup(false,this)


                },
                mWin = {
                    showDialog.dismiss()
                    this.playSound("win")
                    EndGameDialog(it,this).initPopup(true,this)

                },
                onFail = {
                    showDialog.dismiss()
                    this.showSnackBar("Beklenmedik bir hata oluştu (${it.message ?: ""}).")
                    onBackPressedDispatcher.onBackPressed()
                })
        }
    }
}
