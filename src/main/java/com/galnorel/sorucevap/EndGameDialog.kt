package com.galnorel.sorucevap

import android.view.View
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.galnorel.sorucevap.databinding.ItemWinnerBinding
import com.galnorel.sorucevap.model.GameModel
import com.galnorel.sorucevap.util.mainUser

/**
 * Shows the local player's result in the winner card when a game is over; the medal shows only
 * for a win. Closing the card opens the end-of-game screen.
 */
class EndGameDialog(game: GameModel, activity: GameActivity) {
    fun initPopup(isWin: Boolean, activity: GameActivity) {
        val card = ItemWinnerBinding.inflate(activity.layoutInflater)
        card.txtWinnerName.text = mainUser.name
        card.imgWinnerMedal.visibility = if (isWin) View.VISIBLE else View.GONE
        card.imgAddPlayer.visibility = View.GONE
        card.bgUserVip.visibility = if (mainUser.memberStatus != null) View.VISIBLE else View.GONE
        card.bgSecondUserVip.visibility = card.bgUserVip.visibility
        MaterialAlertDialogBuilder(activity, R.style.ThemeOverlay_App_MaterialAlertDialog_Basic)
            .setView(card.root)
            .setPositiveButton(R.string.okay, null)
            .setOnDismissListener { activity.hideKeyboardTabAfterDelay() }
            .show()
    }
}
