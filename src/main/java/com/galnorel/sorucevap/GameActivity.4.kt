package com.galnorel.sorucevap

import android.graphics.Color
import android.os.CountDownTimer
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.doOnLayout
import androidx.core.view.updateLayoutParams
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.galnorel.sorucevap.databinding.ActivityGameBinding
import com.galnorel.sorucevap.game.LetterAdapter
import com.galnorel.sorucevap.model.AnswerModel
import com.galnorel.sorucevap.model.AnswerUserModel
import com.galnorel.sorucevap.model.GameModel
import com.galnorel.sorucevap.model.GamePlayerModel
import com.galnorel.sorucevap.model.LetterModel
import com.galnorel.sorucevap.util.mainUser
import com.galnorel.sorucevap.util.openKeyboard

class GameActivity : AppCompatActivity() {

    private val db = Firebase.firestore

    private var gameId = ""

    private lateinit var binding: ActivityGameBinding
    private var myGame: GameModel? = null
    private val gamePlayerList = arrayListOf<GamePlayerModel>()
    private var letterData = arrayListOf<LetterModel>()
    private var letterAdapter = LetterAdapter(letterData)
    private var countDownTimer: CountDownTimer? = null
    private var timerEndTime = 0.0
    private var gameListener: ListenerRegistration? = null
    private var canUseJokers = false

    private var totalTime = 20000L

    /** Yeni soru hazırlığı durumuna gidiyoruz */
    private fun newQuestionPreparing(game: GameModel) {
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

        timerEndTime = (game.secondLeftNextQuestion/1000.0)
        totalTime = ((timerEndTime - getServerDate())*1000).toLong()

        countDownTimer?.cancel()
        countDownTimer = null


        countDownTimer = object : CountDownTimer(totalTime, 20) {
            override fun onTick(millisUntilFinished: Long) {
                val percentage: Float = ((totalTime - (millisUntilFinished * 1f)) / totalTime)
                if (percentage in 0f..1f) {
                    binding.pbTimerRect.progress = percentage
                    if ((timerEndTime - getServerDate().toInt()) > 0) {

                        val ratio = percentage * 255
                        if (ratio.toInt() <= 255) {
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

        letterData.clear()
        letterAdapter.isOpenedAll(false)
        letterAdapter.updateData(letterData)

    }

    private fun sendAnswer(isEditText:Boolean=false,str:String="") {
        gameListener?.let {
            val users = arrayListOf<AnswerUserModel>()
            gamePlayerList.forEach {
                users.add(AnswerUserModel(it.uid,it.point,it.answerCount,it.isVip))
            }
            val ans = AnswerModel()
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

}
