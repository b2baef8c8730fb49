package com.galnorel.sorucevap.view.play

import android.content.Intent
import android.content.res.Resources
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.google.firebase.firestore.ListenerRegistration
import com.galnorel.sorucevap.GameActivity
import com.galnorel.sorucevap.HomeActivity
import com.galnorel.sorucevap.R
import com.galnorel.sorucevap.model.MatchersUserModel
import com.galnorel.sorucevap.util.bgAnimation
import com.galnorel.sorucevap.util.bottomEnterAnimate
import com.galnorel.sorucevap.util.bottomExitAnimate
import com.galnorel.sorucevap.util.getSelectedLanguage
import com.galnorel.sorucevap.util.mainUser
import com.galnorel.sorucevap.util.questionCount
import com.galnorel.sorucevap.view.play.gameload.GameLoadingAdapter
import kotlin.random.Random

class PlayFragment : Fragment(R.layout.fragment_play) {
    private var matchListener: ListenerRegistration? = null
    private var matchReadyTimer: CountDownTimer? = null

    private var gameLoadingAdapter = GameLoadingAdapter(matcherList)
    private var matchId = ""

    //Btn States
    private var backPressValue = 0
    fun resetMatchReadyView() {
        // Resources.getSystem() reports the whole display, not this window. The progress bar is
        // reset to that width minus 10 px.
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels - 10f
        binding.lytMatchDialog.apply {
            lytMatchDialogRoot.visibility = View.GONE
            btnAcceptMatch.backgroundTintList =
                ContextCompat.getColorStateList(requireContext(), R.color.green)
            btnCancelMatch.backgroundTintList =
                ContextCompat.getColorStateList(requireContext(), R.color.match_ready_red)
            txtAcceptMatch.text = getString(R.string.accept)
            imgMatchProgress.updateLayoutParams<ViewGroup.LayoutParams> {
                width = screenWidth.toInt()
            }
            imgMatchProgress.backgroundTintList =
                ContextCompat.getColorStateList(requireContext(), R.color.green)
        }
        // Cancelling the timer stops a pending tick or finish from acting on the view just reset.
        matchReadyTimer?.cancel()
        matchReadyTimer = null
    }


    private fun loadRatedGameLoader(matcherUserList: ArrayList<MatchersUserModel>) {
        (activity as HomeActivity).setGlobalLoaderMenu(false)

        binding.lytGameLoader.loaderGame.visibility = View.VISIBLE
        binding.lytGameLoader.imgGameLoader.visibility = View.VISIBLE
        val gameTipsList = ArrayList<MutableMap<String, String>>()

        gameTipsList.add(
            mutableMapOf(
                "image" to "extra",
                "text" to getString(R.string.tip_letter),
                "title" to getString(R.string.extra_letter),
            )
        )
        gameTipsList.add(
            mutableMapOf(
                "image" to "quick",
                "text" to getString(R.string.tip_answer),
                "title" to getString(R.string.quick_answer)
            )
        )
        // The upper bound is exclusive, so this yields 0 or 1, one index per tip.
        val tipsIndex = Random(System.nanoTime()).nextInt(0, 2)
        val tips = if (tipsIndex == 0) gameTipsList[0] else gameTipsList[1]

        binding.lytGameLoader.imgTips.setImageResource(if (tips["image"].toString() == "extra") R.drawable.ekstra_harf else R.drawable.hazir_cevap)
        binding.lytGameLoader.txtTipsHeader.text = tips["title"].toString()
        binding.lytGameLoader.txtTipsDetail.text = tips["text"].toString()

        // More than two players are shown in a two-column grid
        if (matcherUserList.size > 2) {
            // With two or fewer players, the layout manager is left as it is.
            binding.lytGameLoader.gameLoaderRw.layoutManager =
                GridLayoutManager(context, 2)
        }
        gameLoadingAdapter.updateData(matcherUserList)
        binding.lytGameLoader.gameLoaderRw.adapter = gameLoadingAdapter

        // Posting defers this until layout has run, so the image height is measured. The shift is
        // height minus screen height. For example, 3000 px minus 2000 px gives 1000, so the
        // animation runs from 0 to -1000 and the image's bottom edge lands at the screen bottom.
        binding.lytGameLoader.imgGameLoader.post {
            val screenHeight = Resources.getSystem().displayMetrics.heightPixels
            val result =
                binding.lytGameLoader.imgGameLoader.height.toFloat() - screenHeight
            binding.lytGameLoader.imgGameLoader.bgAnimation(
                0f, (-result)
            )
        }
    }

    private var lobbyGameId = ""
    private fun triggerRatedGame() {
        // The match listener is removed before the screen is left, so Firestore updates stop
        // reaching this fragment once the game starts.
        matchListener?.remove()
        matchListener = null
        removeListeners()
        matchId = ""
        // Without an attached activity, requireContext() would throw, so the game is only launched
        // while attached.
        if (activity != null) {
            val intent = Intent(requireContext(), GameActivity::class.java)
            intent.putExtra("gameId", lobbyGameId)
            // These prices are the ones chosen in the menu, 10 and 40 unless changed.
            intent.putExtra("letterPrice", letterPrice)
            intent.putExtra("wordPrice", wordPrice)
            startActivity(intent)
            (activity as HomeActivity).finish()
        }
    }


    /**
     * Showing the main menu sets backPressValue to 0. Hiding it opens the sub menu once the exit
     * animation ends.
     */
    private fun showPlayMenu(boolean: Boolean, route: Boolean = false) {
        val activity = activity as HomeActivity
        if (boolean) {
            backPressValue = 0
            if (binding.adView.visibility == View.GONE) {
                binding.adView.visibility = View.VISIBLE
            }
            binding.lytPlayMenu.apply {
                y = activity.homeScreenHeight
                visibility = View.VISIBLE
                post {
                    if (isAdded) {
                        // The second post waits for the ad view's layout as well, so both heights
                        // are real. Target y = homeScreenHeight - (menu + ad + 60). For example,
                        // 2000 - (600 + 150 + 60) = 1190.
                        binding.adView.post {
                            bottomEnterAnimate(
                                binding.lytPlayMenu,
                                activity.homeScreenHeight - (binding.lytPlayMenu.height + binding.adView.height + 60)
                            ) {}
                        }
                    }
                }
            }
        } else {
            bottomExitAnimate(binding.lytPlayMenu, activity.homeScreenHeight, route) {

                if (isAdded) {
                    showPlaySubMenu(true)
                }
            }
        }
    }

    /**
     * Showing the sub menu sets backPressValue to 1. Hiding it resets the value to 0, then routes
     * by routeType.
     */
    private fun showPlaySubMenu(boolean: Boolean, routeType: Int = 0) {
        val activity = activity as HomeActivity
        if (boolean) {
            backPressValue = 1
            // Unlike the other two menus, this one only re-shows the ad while
            // mainUser.memberStatus is null.
            if (binding.adView.visibility == View.GONE && mainUser.memberStatus == null) {
                binding.adView.visibility = View.VISIBLE
            }
            binding.lytPlaySubMenu.apply {
                y = activity.homeScreenHeight
                visibility = View.VISIBLE
                post {
                    binding.adView.post {
                        bottomEnterAnimate(
                            binding.lytPlaySubMenu,
                            activity.homeScreenHeight - (binding.lytPlaySubMenu.height + binding.adView.height + 60)
                        ) {}
                    }
                }
            }
        } else {
            backPressValue = 0
            if (isAdded) {
                bottomExitAnimate(
                    binding.lytPlaySubMenu,
                    activity.homeScreenHeight,
                    if (routeType > 0) true else false
                ) {
                    if (isAdded) {
                        // With routeType 0 the menu only hides. 1 returns to the previous
                        // fragment, and 2 opens the alternate menu.
                        when (routeType) {
                            1 -> {
                                activity.loadPreviousFragment()
                            }
                            2 -> {
                                showPlaySubAltMenu(true)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Showing this menu sets backPressValue to 2. Hiding it sets 1 and brings the sub menu back.
     */
    private fun showPlaySubAltMenu(boolean: Boolean, route: Boolean = false) {
        val activity = activity as HomeActivity
        if (boolean) {
            backPressValue = 2
            if (binding.adView.visibility == View.GONE) {
                binding.adView.visibility = View.VISIBLE
            }
            binding.lytPlaySubAltMenu.apply {
                y = activity.homeScreenHeight
                visibility = View.VISIBLE
                // Win mode is switched on whenever this menu opens.
                activity.setWinMod(true)
                post {
                    binding.adView.post {
                        bottomEnterAnimate(
                            binding.lytPlaySubAltMenu,
                            activity.homeScreenHeight - (binding.lytPlaySubAltMenu.height + binding.adView.height + 60)
                        ) {}
                    }
                }
            }
        } else {
            backPressValue = 1
            bottomExitAnimate(binding.lytPlaySubAltMenu, activity.homeScreenHeight, route) {
                showPlaySubMenu(true)
            }
        }
    }


    private var gameType = 0
    var letterPrice = 10
    var wordPrice = 40
    /**
     * "train" maps gameType to 0, "friend" to 1 and "rated" to 2. Any other string leaves the type
     * and every label unchanged.
     */
    fun setPlayGameSubMenu(type: String) {
        when (type) {
            "train" -> {
                gameType = 0
                binding.txtPlaySubMenu.text = getString(R.string.exercise)
                binding.txtPlayTotalQuestion.text =
                    "$questionCount ${getString(R.string.subtext_question)}"
                binding.txtPlayTotalPlayer.text =
                    "1 ${getString(R.string.subtext_player)}"
                binding.txtSubTextDescriptionHeader.text = getString(R.string.description)
                // This description is built inline rather than from resources. Turkish is used
                // only when the selected language is "tr", and English otherwise.
                binding.txtSubTextDescription.text =
                    if (getSelectedLanguage(context) == "tr") {
                        "$questionCount Soruluk bir maratonda en hızlı cevapları vermeye çalış. Sorulara ve oyuna alış."
                    } else {
                        "Try to give the fastest answers in a $questionCount question marathon. Get used to the questions and the game."
                    }
                binding.btnPlayMenuCode.visibility = View.GONE
                binding.txtBtnPlayMenu.text = getString(R.string.play_menu_play)
            }
            "rated" -> {
                gameType = 2
                binding.txtPlaySubMenu.text = getString(R.string.play_sub_ranked)
                binding.txtPlayTotalQuestion.text =
                    "$questionCount ${getString(R.string.subtext_question)}"
                binding.txtPlayTotalPlayer.text = "2 ${getString(R.string.subtext_player)}"
                binding.txtSubTextDescriptionHeader.text = getString(R.string.description)
                binding.txtSubTextDescription.text =
                    getString(R.string.description_sub_text_rated)
                binding.btnPlayMenuCode.visibility = View.GONE
                binding.txtBtnPlayMenu.text = getString(R.string.play_menu_play)
            }
            "friend" -> {
                gameType = 1
                binding.txtPlaySubMenu.text = getString(R.string.withfriends)
                binding.txtPlayTotalQuestion.text =
                    "$questionCount ${getString(R.string.subtext_question)}"
                binding.txtPlayTotalPlayer.text = "8 ${getString(R.string.subtext_player)}"
                binding.txtSubTextDescriptionHeader.text = getString(R.string.description)
                binding.txtSubTextDescription.text =
                    getString(R.string.description_sub_text_friend)
                // Only the friend mode shows the join-by-code button. The other modes hide it.
                binding.btnPlayMenuCode.visibility = View.VISIBLE
                binding.txtBtnPlayMenuCode.text =
                    getString(R.string.connect_with_code)
                binding.txtBtnPlayMenu.text = getString(R.string.create_lobby)
            }
        }
    }
}
