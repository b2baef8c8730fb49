package com.galnorel.sorucevap.view.play

import android.content.Intent
import android.content.res.Resources
import android.os.CountDownTimer
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.galnorel.sorucevap.HomeActivity
import com.galnorel.sorucevap.R
import com.galnorel.sorucevap.model.GamePlayerModel
import com.galnorel.sorucevap.model.UserModel
import com.galnorel.sorucevap.util.copyToClipboard
import com.galnorel.sorucevap.util.getSelectedLanguage
import com.galnorel.sorucevap.util.hideKeyboard
import com.galnorel.sorucevap.util.returnByLanguage
import com.galnorel.sorucevap.util.setMainUser
import com.galnorel.sorucevap.util.setQuestionCount
import java.util.Calendar
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PlayFragment : Fragment() {

    val db = Firebase.firestore
    private val auth: FirebaseAuth = Firebase.auth

    private var backPressValue: Int = 0
    private var gameType: Int = 0
    private var isLobby = false
    private var invitedUsers = arrayListOf<GamePlayerModel>()
    private var gameUsers = arrayListOf<GamePlayerModel>()
    private var lobbyGameId: String = ""
    private var code: String = ""
    private var isFriendPlayActive = false

    var countdownFindUser: CountDownTimer? = null
    private var deviceDiff: Long = 0
    private var matchReadyTimer: CountDownTimer? = null
    var isReadyButtonClicked = false
    var matchReadyIsCreated = false

    var letterPrice = 10
    var wordPrice = 40

    private fun setupClickEvents(activity: HomeActivity, fragment: PlayFragment) {

        binding.btnBackPlay.setOnClickListener {
            activity.playClick()
            // backPressValue 0 leaves the fragment, 1 closes the game submenu or lobby, and 2
            // closes the sub-alt menu.
            if (backPressValue == 0) {
                fragment.removeListeners()
                activity.loadPreviousFragment()
            } else if (backPressValue == 1) {
                // gameType 0 is training and never has a lobby to tear down. Rated games (2) only
                // sit in the seekers list; other types own a lobby document that is deleted.
                if (gameType != 0 && isLobby) {
                    isLobby = false
                    binding.lytPlayWaitingMenu.visibility = View.GONE
                    binding.nsPlayWaitingMenu.visibility = View.GONE
                    binding.lytFriendLobbyBtn.visibility = View.GONE
                    // The loader covers the screen for 1.5 s while the delete or seeker removal
                    // finishes in the background.
                    activity.setGlobalLoaderMenu(true)
                    removeListeners()
                    countdownFindUser?.cancel()
                    if (gameType != 2) {
                        deleteLobby()
                    } else {
                        deleteMeFromSeekers()
                    }
                    // This uses the view lifecycle scope, so the loader-off step is dropped if the
                    // view is destroyed first.
                    viewLifecycleOwner.lifecycleScope.launch {
                        delay(1500)
                        activity.setGlobalLoaderMenu(false)
                    }
                    if (gameType == 2) {
                        isReadyButtonClicked = false
                        matchReadyIsCreated = false
                        setPlayGameSubMenu("rated")
                    } else if (gameType == 1) {
                        setPlayGameSubMenu("friend")
                    }
                    showPlaySubMenu(true)
                    activity.createMediaPlayer(false)
                    backPressValue = 0
                } else {
                    showPlaySubMenu(false, 1)
                }
            } else if (backPressValue == 2) {
                removeListeners()
                showPlaySubAltMenu(false, true)
            }
        }

        binding.btnPlayTrain.setOnClickListener {
            activity.playClick()
            showPlaySubMenu(true)
            setPlayGameSubMenu("train")
        }

        binding.btnPlayFriend.setOnClickListener {
            activity.playClick()
            showPlaySubMenu(true)
            setPlayGameSubMenu("friend")
        }

        binding.btnPlayRated.setOnClickListener {
            activity.playClick()
            showPlaySubMenu(true)
            setPlayGameSubMenu("rated")
        }

        binding.btnPlayCancelSubMenu.setOnClickListener {
            activity.playClick()
            showPlaySubMenu(false, 2)
        }

        binding.btnSearchLobby.setOnClickListener {
            activity.playClick()
            val myCode = binding.edtLobbyCode.text.toString()
            // An empty code is ignored and no search is made.
            if (myCode != "") {
                this.activity?.let { it1 -> hideKeyboard(it1) }
                searchGameWithCode(myCode)
            }
        }

        binding.btnStartPlay.setOnClickListener {
            activity.playClick()
            activity.createMediaPlayer(true)
            when(gameType) {
                0 -> createGame()
                1 -> setFriendLobby()
                2 -> addToSeekers()
            }
        }

        binding.btnFriendLobbyStart.setOnClickListener {
            activity.playClick()
            // The game only starts once friend play is enabled and a lobby exists.
            if (isFriendPlayActive && lobbyGameId != "") {
                gameModOnePreStartSetting(lobbyGameId)
            }
        }

        binding.btnCopyPlayCode.setOnClickListener {
            activity.playClick()
            val myCode = binding.txtPlayFriendCode.text.toString()
            if (myCode != "") {
                context?.let { copyToClipboard(it, myCode) }
            }
        }

        binding.btnInvitePlayCode.setOnClickListener {
            activity.playClick()
            // The IDs of players already in the game and those already invited are passed to the
            // friend screen together.
            val uids = arrayListOf<String>()
            for (user in gameUsers) {
                uids.add(user.uid)
            }
            for (user in invitedUsers) {
                uids.add(user.uid)
            }
            activity.loadFriendFragment(true, lobbyGameId, uids)
        }

        binding.btnShareCodeWp.setOnClickListener {
            activity.playClick()
            if (context != null) {
                if (lobbyGameId != "") {
                    try {
                        // The code is read fresh from the game document at share time, and nothing
                        // is shared if the field is missing.
                        db.collection("games").document(lobbyGameId)
                            .get()
                            .addOnSuccessListener { document ->
                                if (document.get("code") != null) {
                                    code = document.get("code").toString()
                                    val shareIntent = Intent()
                                    shareIntent.action = Intent.ACTION_SEND
                                    shareIntent.putExtra(
                                        Intent.EXTRA_TEXT,
                                        "#sorucevap " + code + "\nhttps://quizstudio.example/play"+ getSelectedLanguage(
                                            context
                                        )+".html"
                                    )
                                    shareIntent.type = "text/plain"
                                    startActivity(Intent.createChooser(shareIntent, null))
                                }
                            }
                    } catch (ex: Exception) {

                    }
                }
            }
        }
    }

    private fun enablePlayMenuButton(fragment: PlayFragment,action: Void?) {
        // Once the fragment is detached, its binding must not be touched.
        if (fragment.isAdded) {
            binding.btnPlayMenu.isClickable = true
        }
    }

    private fun enablePlayMenuButtonOnError(fragment: PlayFragment,exception: Exception) {
        if (fragment.isAdded) {
            binding.btnPlayMenu.isClickable = true
        }
    }

    /**
     * The result depends on typeFriend. When it is true the result is playWithFriends, otherwise
     * isUpdatingLeagues. If a field is absent, the local default is kept. A failed read returns
     * the permissive defaults: no league update and friend play allowed.
     */
    private suspend fun checkGenerals(typeFriend: Boolean = false): Boolean {
        val completableDeferred = CompletableDeferred<Boolean>()
        var updatingLeague = false
        var friendGame = true
        if (auth.currentUser != null) {
            db.collection("general").document("0")
                .get()
                .addOnSuccessListener { document ->
                    if (document.get("totalQuestionCount") != null) {
                        // Firestore numbers arrive as Long, so the value is read through its text
                        // form to get an Int.
                        setQuestionCount(document.get("totalQuestionCount").toString().toInt())
                    }
                    if (document.get("isUpdatingLeagues") != null) {
                        updatingLeague = document.get("isUpdatingLeagues") as Boolean
                    }
                    if (document.get("playWithFriends") != null) {
                        friendGame = document.get("playWithFriends") as Boolean
                    }
                    if (document.get("letterPrice") != null) {
                        // Prices keep their current values (10 and 40 at start) unless the general
                        // document overrides them.
                        letterPrice = document.get("letterPrice").toString().toInt()
                    }
                    if (document.get("wordPrice") != null) {
                        wordPrice = document.get("wordPrice").toString().toInt()
                    }
                    completableDeferred.complete(if (typeFriend) friendGame else updatingLeague)
                }.addOnFailureListener { _ ->
                    updatingLeague = false
                    friendGame = true
                    completableDeferred.complete(if (typeFriend) friendGame else updatingLeague)
                }
        }
        // This suspends until one of the listeners above completes the deferred.
        return completableDeferred.await()
    }

    private suspend fun getUser(): Boolean {
        val user = auth.currentUser
        val completableDeferred = CompletableDeferred<Boolean>()
        // The isAdded check guards requireContext(), which throws once the fragment is detached.
        if (user != null && isAdded) {
            // The users collection is chosen by the selected language.
            db.collection(returnByLanguage(requireContext(), "users", "users_en"))
                .document(user.uid).get()
                .addOnSuccessListener { document ->
                    val myUser = document.toObject(UserModel::class.java)
                    if (myUser != null) {
                        setMainUser(myUser)
                        completableDeferred.complete(true)
                    } else {
                        completableDeferred.complete(false)
                    }
                }.addOnFailureListener { _ ->
                    completableDeferred.complete(false)
                }
        }
        return completableDeferred.await()
    }

    private fun createMatchReadyDialog(readyDate: Long?) {
        val activity = activity as HomeActivity
        activity.playGamefound()
        // Accepting turns this off, so after a player accepts, the cancel button does nothing.
        var btnCancelIsActive = true
        val lytMatch = binding.lytMatchDialog

        // The old timer is cancelled first so that two countdowns never drive the same dialog.
        matchReadyTimer?.cancel()
        matchReadyTimer = null

        // deviceDiff shifts the local clock onto the server clock, so the countdown runs to the
        // shared readyDate. For example, readyDate 100000, local time 95000 and deviceDiff 1000
        // give 4000 ms. A null readyDate gives 0, which the next line turns into the 6000 ms
        // default.
        var finalTimer = if(readyDate != null) readyDate - (Calendar.getInstance().timeInMillis + deviceDiff) else 0L
        if(finalTimer == 0L) finalTimer = 6000

        lytMatch.lytMatchDialogRoot.visibility = View.VISIBLE
        // The empty listener takes taps on the overlay so they don't reach the menu views beneath
        // it.
        lytMatch.lytMatchDialogRoot.setOnClickListener { }
        matchReadyTimer = MatchReadyCountDownTimer(finalTimer,this, lytMatch, 218, 47, 171,
            Resources.getSystem().getDisplayMetrics().widthPixels - 10F)
        matchReadyTimer!!.start()

        lytMatch.btnCancelMatch.setOnClickListener {
            if(btnCancelIsActive){
                isReadyButtonClicked = false
                matchReadyIsCreated = false
                resetMatchReadyView()

                lytMatch.lytMatchDialogRoot.setOnClickListener(null)
                removeListeners()
                // This sets the lobby state and then reuses the back button's teardown path
                // instead of repeating it here.
                backPressValue = 1
                binding.btnBackPlay.performClick()
            }
        }

        lytMatch.btnAcceptMatch.setOnClickListener {
            // Taps after the first accept are ignored, so setUserStatusReady runs once per dialog.
            if(!isReadyButtonClicked){
                btnCancelIsActive = false
                isReadyButtonClicked = true
                lytMatch.btnAcceptMatch.backgroundTintList = ContextCompat.getColorStateList(requireContext(),
                    R.color.color_sub_text
                )
                lytMatch.btnCancelMatch.backgroundTintList = ContextCompat.getColorStateList(requireContext(),
                    R.color.color_sub_text
                )
                lytMatch.txtAcceptMatch.text = getString(R.string.match_accepted)
                setUserStatusReady()
            }
        }
    }

}
