package com.galnorel.sorucevap

import android.media.MediaPlayer
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.firebase.Timestamp
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.galnorel.sorucevap.databinding.ActivityGameBinding
import com.galnorel.sorucevap.model.GameModel
import com.galnorel.sorucevap.util.getMainUser
import com.galnorel.sorucevap.util.returnByLanguage
import com.galnorel.sorucevap.util.setDateDiff
import com.galnorel.sorucevap.view.endgame.EndGameFragment
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date

class GameActivity : AppCompatActivity() {

    private val db = Firebase.firestore

    private val analytic = Firebase.analytics
    private var effectPlayer: MediaPlayer? = null
    private var isAlreadyCreated  = false
    var myGame : GameModel? = null


    var gameId : String = ""

    private var gameListener: ListenerRegistration? = null
    private var userListener: ListenerRegistration? = null
    private var answerListener: ListenerRegistration? = null
    private var countDownTimer: CountDownTimer? = null
    private var countDownQuestion: CountDownTimer? = null
    private var countDownBot: CountDownTimer? = null
    private var tutorialTimer: CountDownTimer? = null
    private var dateDifference = 0.0
    lateinit var binding : ActivityGameBinding
    var gameEnded = false
    private var timeDifferenceLoaded = false

    internal fun loadEndGameFragment() {
        // Listeners and timers are stopped before the screen changes. commitAllowingStateLoss lets
        // this run from async callbacks after state is saved.
        removeListeners()
        isAlreadyCreated = false
        val extras = Bundle()
        extras.putString("gameId", gameId)
        val fragment = EndGameFragment()
        fragment.arguments = extras
        supportFragmentManager.beginTransaction()
            .replace(R.id.lytGameRoot, fragment)
            .commitAllowingStateLoss()
    }

    private fun removeListeners() {
        gameListener?.remove()
        // Fields are nulled so repeated calls do nothing.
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

    private fun activateListeners() {
        startUserListener(gameId)
        startGameListener(gameId)
        startAnswerListener(gameId)
    }

    internal fun quitGameAct(gameId: String,userCount: Int){
        // The -1 point is merged into this user's game entry first. The rest of the quit runs only
        // after that write succeeds.
        db.collection("games").document(gameId).collection("users").document(getMainUser().uid)
            .set(hashMapOf("point" to -1), SetOptions.merge())
            .addOnSuccessListener {
                userQuit(gameId, userCount)
            }


    }

    private fun userQuit(gameId: String,userCount: Int){

        val batch = db.batch()

        // The local user is cleared before the batch commits, so it stays cleared even if the
        // commit fails.
        getMainUser().playing = ""
        val userRef = db.collection(returnByLanguage(this,"users","users_en")).document(getMainUser().uid)

        batch.set(userRef, hashMapOf("playing" to "" as Any), SetOptions.merge())

        batch.commit().addOnSuccessListener {
            val gameType = myGame?.type ?: 0
            val qType = myGame?.qCount ?: 0

            val bundle = Bundle()
            bundle.putString("id", gameId)
            bundle.putInt("type", gameType)
            bundle.putString("user_uid", getMainUser().uid)
            bundle.putInt("question", qType)

            analytic.logEvent("game_user_quit", bundle)

            didUserQuit(gameId,userCount)
        }.addOnFailureListener{
            onUserQuitFailure(it)
        }

    }

    private fun getServerDateAsDate() : Date{
        val cal = Calendar.getInstance()
        // Seconds go back to milliseconds. toLong drops the fraction first, so 12.7 s becomes
        // 12000 ms.
        cal.timeInMillis = getServerDate().toLong() * 1000
        return cal.time
    }

    private fun getServerDate() : Double{
        if(!timeDifferenceLoaded) {
            // Measuring runs in the background, so this call still uses the old offset. Calls made
            // before it finishes each start another measurement.
            lifecycleScope.launch {
                calculateDateDifference()
                timeDifferenceLoaded = true
            }
        }

        val current = System.currentTimeMillis()
        // dateDifference is in milliseconds and the result is in seconds. Until the first
        // measurement finishes it is 0.0, so early calls return plain device time.
        return (current-dateDifference) / 1000.0
    }

    private suspend fun calculateDateDifference() : Double{
        val deferred = CompletableDeferred<Double>()

        val serverTime = getTime()

        val systemTime = System.currentTimeMillis()

        // The offset is positive when the device clock runs ahead. Device 10500 ms and server
        // 10000 ms give 500, which getServerDate subtracts.
        dateDifference = (systemTime - serverTime.time).toDouble()

        deferred.complete(dateDifference)

        return deferred.await()
    }

    // Writes a server timestamp document and reads it back to learn the server time.
    private suspend fun getTime(): Date{
        val deferred = CompletableDeferred<Date>()

        db.collection("times").add(hashMapOf("date" to FieldValue.serverTimestamp(), "device" to "android"))
            .addOnSuccessListener { doc ->
                val id = doc.id
                db.collection("times").document(id).get()
                    .addOnSuccessListener {
                        val data = it.data
                        if(data != null && data.isNotEmpty()){
                            val time = it["date"] as Timestamp
                            // A failed delete is retried once so the temporary times document does
                            // not stay behind.
                            db.collection("times").document(id).delete().addOnFailureListener{
                                db.collection("times").document(id).delete()
                            }
                            // setDateDiff gets server minus device, the opposite sign of
                            // dateDifference.
                            val difference = time.toDate().time - Calendar.getInstance().timeInMillis
                            setDateDiff(difference)
                            deferred.complete(time.toDate())
                        }

                    }.addOnFailureListener{
                        db.collection("times").document(id).delete().addOnFailureListener{
                            db.collection("times").document(id).delete()
                        }
                        // On a failed read or write, device time is used and the offset comes out
                        // near zero.
                        deferred.complete(Calendar.getInstance().time)
                    }
            }.addOnFailureListener {
                deferred.complete(Calendar.getInstance().time)
            }

        return deferred.await()
    }

    private fun didUserQuit(gameId: String,userCount: Int){
        removeListeners()

        db.collection("games").document(gameId).update("userCount",FieldValue.increment(-1L))
        // userCount is the count before this user left, so 1 means nobody remains and the game is
        // set to over.
        if(userCount-1 == 0){
            db.collection("games").document(gameId).update("status","over")
        }

        binding.lytKeyboardTab.visibility = View.GONE


        lifecycleScope.launch {
            delay(2000)
            // gameEnded keeps the end screen from loading twice if another path has already ended
            // the game.
            if(!gameEnded){
                gameEnded = true
                setGlobalLoaderMenu(true)
                loadEndGameFragment()
            }
        }

    }

    fun playSound(type: String, count : Int = 0) {
        val isEnabled = this.getSharedPreferences("appData", MODE_PRIVATE)?.getBoolean("sound", true) ?: false
        if (type == "success") {
            reSound(count)
        }else {
            // Only one effect plays at a time. The old player is released before a new one is
            // made.
            effectPlayer?.stop()
            effectPlayer?.release()
            val player = when (type) {
                "loser" -> MediaPlayer.create(this, R.raw.fail)
                "open" -> MediaPlayer.create(this, R.raw.open)
                "winner" -> MediaPlayer.create(this, R.raw.success1)
                else -> MediaPlayer.create(this, R.raw.click)
            }
            // Sound is on by default. When it is off the effect still plays, just at zero volume.
            val vol = if (isEnabled) 1f else 0f
            effectPlayer = player
            player?.run {
                setVolume(vol, vol)
                isLooping = false
                start()
            }
        }
    }

}
