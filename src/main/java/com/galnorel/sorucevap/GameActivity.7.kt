package com.galnorel.sorucevap

import android.content.res.Resources
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.galnorel.sorucevap.databinding.ActivityGameBinding
import com.galnorel.sorucevap.util.absX
import com.galnorel.sorucevap.util.absY
import com.galnorel.sorucevap.util.giftAnimation
import com.galnorel.sorucevap.util.giftAnimationLetterAndWord
import com.galnorel.sorucevap.util.mainUser
import com.galnorel.sorucevap.util.returnByLanguage

// Part 7 of 10 of the GameActivity class: the gift animation helpers and the joker gift
// handling that writes the user's reward to Firestore and refreshes the joker badge.
// Members used here that are declared in other parts:
//   private fun setJokerBadgeView(wordCount: Int, letterCount: Int)
class GameActivity : AppCompatActivity() {

    /* ------------------------------------------------------------------
     * Görüntüleme / bağlama
     * ------------------------------------------------------------------ */

    private lateinit var binding: ActivityGameBinding

    /* ------------------------------------------------------------------
     * Firestore
     * ------------------------------------------------------------------ */

    private val db = Firebase.firestore

    // Moves the animated view to just below the gift box.
    private fun placeAnimAtGift(animList: ArrayList<*>, i: Int) {
        (animList[i] as ImageView).x = binding.imgGift.x
        (animList[i] as ImageView).y = binding.imgGift.y + 90f
    }

    private fun startGiftAnimation(
        animList: ArrayList<*>, i: Int, screenHeight: Int, anims: GameActivity, isWord: Boolean,
    ) {
        // This is the full device display width, not the window width.
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels

        val animView = animList[i] as ImageView
        animView.setImageResource(R.drawable.scanimator)
        // post defers the flight until the view has been laid out, so its size and position are
        // measured.
        animView.post {
            // The badge is refreshed only in word mode, after the animation ends.
            giftAnimation(
                animView,
                60f,
                screenWidth,
                screenHeight,
                anims.binding.lytLetterRw.y, i,
                { if (isWord) anims.setJokerBadgeView(mainUser.word, mainUser.letter) },
            )
        }
    }

    private fun placeSc2AtGift(anims: GameActivity) {
        anims.binding.animSc2.x = anims.binding.imgGift.x
        anims.binding.animSc2.y = anims.binding.imgGift.y + 90f
    }

    private fun placePrem1AtGift(anims: GameActivity) {
        // The premium sprite sits 60 px left of the others. A gift at x=300, y=500 puts it at 240,
        // 590.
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
        anims.binding.animSc1.setImageResource(R.drawable.hazir_cevap)
        // Positions are read inside post so the joker button's absolute coordinates come from a
        // finished layout.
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
                // Letter mode passes an empty callback, so the badge is left as it is.
                giftAnimation(anims.binding.animSc1,
                    60f,
                    screenWidth,
                    screenHeight,
                    anims.binding.lytLetterRw.y, 0, {})
            }
        }

    }

    private fun placeSc2AtGiftAlt(anims: GameActivity) {
        anims.binding.animSc2.x = anims.binding.imgGift.x
        anims.binding.animSc2.y = anims.binding.imgGift.y + 90f
    }

    private fun placePrem1AtGiftAlt(anims: GameActivity) {
        anims.binding.animPrem1.x = anims.binding.imgGift.x - 60f
        anims.binding.animPrem1.y = anims.binding.imgGift.y + 90f
    }

    private fun placeSc1AtGiftAlt(anims: GameActivity) {
        anims.binding.animSc1.x = anims.binding.imgGift.x
        anims.binding.animSc1.y = anims.binding.imgGift.y + 90f
    }

    // In word mode the sprite flies to the word joker button, otherwise it leaves the screen.
    private fun showEkstraHarfAnim(
        anims: GameActivity, isWord: Boolean, screenWidth: Int, screenHeight: Int,
    ) {
        anims.binding.animSc1.setImageResource(R.drawable.ekstra_harf)
        // Same timing as the ready-answer sprite: layout must finish before coordinates are read.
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
                // Letter mode passes an empty callback, so the badge is left as it is.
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
        // Any type other than "sc", "word" or "letter" changes nothing and writes nothing.
        when (type) {
            "sc" -> {
                // Non-null memberStatus means two jokers, otherwise one. The local count rises
                // before the write, so if the update fails mainUser.sc keeps the new value and the
                // badge is not refreshed.
                mainUser.sc += if (mainUser.memberStatus != null) 2 else 1
                // The users collection depends on the app language. Only the "sc" field is
                // overwritten, with the absolute local count rather than a server-side increment.
                db.collection(returnByLanguage("users", "users_en"))
                    .document(mainUser.uid)
                    .update("sc", mainUser.sc)
                    .addOnSuccessListener {
                        // The badge takes only word and letter counts, so it is redrawn with
                        // unchanged values after an sc gift.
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
}
