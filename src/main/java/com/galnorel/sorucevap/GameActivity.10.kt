package com.galnorel.sorucevap

import android.media.MediaPlayer
import android.os.CountDownTimer
import android.os.PowerManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.galnorel.sorucevap.util.mainUser
import com.galnorel.sorucevap.util.mainUserInit
import com.galnorel.sorucevap.util.vipShowDialog
import com.galnorel.sorucevap.view.store.PurchaseVipFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GameActivity : AppCompatActivity() {

    private var isAlreadyCreated = false


    private var timeDifferenceLoaded = false


    private var effectPlayer : MediaPlayer? = null

    private var wakeLock: PowerManager.WakeLock? = null


    // Counts calls in "adShowed"; on the 10th one a non-member is offered VIP after a short delay.
    fun checkVipBanner() {
        if (isDestroyed) return

        getSharedPreferences("appData", MODE_PRIVATE)?.let { mPref ->
            var adShowedCount = mPref.getInt("adShowed", 0)
            adShowedCount++

            if (adShowedCount >= 10 && mainUserInit() && mainUser.memberStatus == null) {
                adShowedCount = 0

                // lifecycleScope cancels the 2-second wait if the activity is destroyed, so the
                // dialog never opens on a dead activity.
                lifecycleScope.launch {
                    delay(2000)
                    vipShowDialog(this@GameActivity, { loadPurchaseVipFragment() }, {})
                }
            }


            // The count is saved on every call but only returns to 0 when the offer is made, so
            // for members it keeps rising past 10.
            mPref.edit().putInt("adShowed", adShowedCount).apply()
        }
    }


    fun loadPurchaseVipFragment() {
        // commitAllowingStateLoss lets this run from the delayed dialog callback after the
        // activity state is saved, where commit() would throw.
        supportFragmentManager.beginTransaction()
            .add(R.id.lytGameRoot, PurchaseVipFragment())
            .commitAllowingStateLoss()
    }

    fun removePurchaseFragment() {
        supportFragmentManager.fragments.forEach { fragment ->
            if (fragment is PurchaseVipFragment) {
                supportFragmentManager.beginTransaction().remove(fragment).commit()
            }
        }
    }


    private fun reSound(type: Int) {
        val mPref = getSharedPreferences("appData", MODE_PRIVATE)
        val getSound: Boolean? = mPref?.getBoolean("sound", true)

        // Types 1 to 3 pick their own clip. Any other value plays success4.
        val soundId = when (type) {
            1 -> R.raw.success1
            2 -> R.raw.success2
            3 -> R.raw.success3
            else -> R.raw.success4
        }

        val effect = MediaPlayer.create(this, soundId)
        // With sound off the clip still plays, at volume 0. "sound" counts as on when never set.
        val volume = if (getSound == true) 1f else 0f

        effect?.run {
            setVolume(volume, volume)
            isLooping = false
            start()
        }
    }


    private var extraLetterTimer :CountDownTimer? = null

    private var quickAnswerTimer :CountDownTimer? = null


    override fun onResume() {
        super.onResume()
        if (isAlreadyCreated){

            timeDifferenceLoaded = false

            getServerDate()
            activateListeners()
        }


    }





    override fun onPause() {
        super.onPause()


        // Listeners are only toggled after first creation. onDestroy removes them regardless.
        if (isAlreadyCreated){
            removeListeners()
        }
        effectPlayer?.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        removeListeners()
        extraLetterTimer?.cancel()
        extraLetterTimer = null

        quickAnswerTimer?.cancel()
        quickAnswerTimer = null

        wakeLock?.release()

        effectPlayer?.stop()
        effectPlayer?.release()
        effectPlayer = null
    }

    override fun onRestart() {
        super.onRestart()
    }




    // Back press is ignored during the game.
    override fun onBackPressed() {}


    companion object


}
