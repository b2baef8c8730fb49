package com.galnorel.sorucevap

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.galnorel.sorucevap.databinding.ActivityGameBinding
import com.galnorel.sorucevap.model.AnswerUserModel
import com.galnorel.sorucevap.util.mainUserInit
import kotlinx.coroutines.launch

class GameActivity : AppCompatActivity() {

    lateinit var binding: ActivityGameBinding


    private fun setJokerBadgeView(wordJokerCount: Int, letterJokerCount: Int) {

        if (!mainUserInit())
            // Not awaited, so the badges below use the counts passed in, not the fetched user.
            lifecycleScope.launch {
                getUser()
            }

        // Badge and count hide together when the count is zero or negative.
        binding.imgWordBadge.visibility =
            (if (wordJokerCount > 0) View.VISIBLE else View.GONE)
        binding.txtWordJoker.visibility =
            (if (wordJokerCount > 0) View.VISIBLE else View.GONE)
        // A hidden counter still holds "0", never a negative number.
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

        if (giftID == "word") {
            getAnimationWithIndex(5, index, isMyGift, answerUserModel)
        } else if (giftID == "letter") {
            getAnimationWithIndex(6, index, isMyGift, answerUserModel)
        } else {
            // Any other id must parse as an integer or toInt throws NumberFormatException; "1"
            // maps to slot 0, "3" to slot 2.
            getAnimationWithIndex(
                giftID.toInt() - 1,
                index,
                isMyGift,
                answerUserModel
            )
        }
    }

}
