package com.galnorel.sorucevap.view.play

import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.Source
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.galnorel.sorucevap.HomeActivity
import com.galnorel.sorucevap.R
import com.galnorel.sorucevap.model.GamePlayerModel
import com.galnorel.sorucevap.model.MatchersUserModel
import com.galnorel.sorucevap.util.getSelectedLanguage
import com.galnorel.sorucevap.util.mainUser
import com.galnorel.sorucevap.util.returnByLanguage
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date

// This file shows the part of PlayFragment that handles the friend lobby, the seeker queue,
// the match listeners and the match-ready flow, with the rated game listeners.
// Members declared in other parts of the class that this part uses:
//   private var gameUsers: ArrayList<GamePlayerModel>
//   private var myFriendList: ArrayList<MyFriendsModel>
//   val binding: FragmentPlayBinding
//   private fun createMatchReadyDialog(readyDate: Long)
//   fun resetMatchReadyView()
//   private fun loadRatedGameLoader(matcherUserList: ArrayList<MatchersUserModel>)
//   private fun createGame()
//   private fun createRatedLobby()
//   private fun listenGameForTypeOneAndTwo(gameId: String)
//   private fun ratedNotFoundCreateGame()
//   fun updateSearchIn()
//   fun countDownSearchInMethod(timerDate: Long)
//   private fun loadingGameScreen(gameId: String)
//   private fun didGameLeave()
class PlayFragment : Fragment() {

    private val db = Firebase.firestore
    var isReadyButtonClicked = false
    var matchReadyIsCreated = false
    private var myListener: ListenerRegistration?=null
    private var matchListener: ListenerRegistration?=null
    private var myMatchersUserModel: MatchersUserModel?=null
    private var rematchType = ""
    private var lobbyGameId = ""
    private var matchId = ""
    private var matcherList = ArrayList<MatchersUserModel>()
        var searchIn = arrayListOf<Int>()
    private var deviceDiff = 0L
    private var isLobby = false
    private var backPressValue = 0
    private var gameListenerRegistration: ListenerRegistration? = null
    private var ratedGameListener: ListenerRegistration? = null
    private var countDownSearchIn:CountDownTimer?=null
    private var gameType = 0
    private var friendGameType = 1
    private var invitedUsers = arrayListOf<GamePlayerModel>()

    private var waitingPlayerAdapter = WaitingPlayerAdapter(gameUsers, myFriendList, false)
    private var invitedPlayerAdapter = InvitedPlayerAdapter(invitedUsers)

    private fun gameModOnePreStartSetting() {
        val map = hashMapOf(
            "status" to "waiting"
        )
        val task= db.collection(returnByLanguage(context, "game_friendly", "game_friendly_en")).document(lobbyGameId).update(map)
        task.addOnSuccessListener {
            listenGameForTypeOneAndTwo(lobbyGameId)
        }.addOnFailureListener{
            isFriendPlayActive = true
            binding.txtLobbyPlay.text = getString(R.string.play_menu_play)
            binding.btnLobbyPlay.backgroundTintList = ContextCompat.getColorStateList(requireContext(), R.color.color_green)
        }

    }

    /**
     * Both game listeners are removed first, so at most one game document is watched at a time.
     */
    private fun listenGameForTypeFour(gameId: String) {
        ratedGameListener?.remove()
        ratedGameListener = null
        gameListenerRegistration?.remove()
        gameListenerRegistration = null
        ratedGameListener = db.collection("games").document(gameId)
            .addSnapshotListener { snapshot, e ->
                if (snapshot != null && snapshot.exists()) {
                    if (snapshot.data != null) {
                        // The code text is refreshed on every snapshot. A missing "code" shows as
                        // the string "null".
                        binding.txtPlayFriendCode.text = snapshot.data?.get("code").toString()
                    }
                    // "playing" and "answered" both open the game screen. The user's "playing"
                    // field is merged so other user fields stay.
                    if(snapshot.data?.get("status") == "playing" || snapshot.data?.get("status") == "answered") {
                        (activity as HomeActivity).setGlobalLoaderMenu(true)
                        db.collection(returnByLanguage(context, "users", "users_en")).document(
                            mainUser.uid
                        ).set(hashMapOf("playing" to gameId), SetOptions.merge())
                        mainUser.playing = gameId
                        loadingGameScreen(gameId)
                    } else if (snapshot.data?.get("status") == "waiting") {
                    } else if (snapshot.data?.get("status") == "over") {
                        didGameLeave()
                    } else if (snapshot.data?.get("status") == "loading") {
                        (activity as HomeActivity).setGlobalLoaderMenu(true)
                    }
                }
            }
    }

    private var isFriendPlayActive = false
    private fun setFriendLobby() {
        binding.waitingRatedRw.adapter = waitingPlayerAdapter
        binding.invitedFriendRw.adapter = invitedPlayerAdapter
        binding.lytFriendLobbyBtn.visibility = View.VISIBLE
        isLobby = true
        // A new game is created only for friend game type 1 that is not a rematch. Otherwise an
        // existing lobby is reused.
        if(gameType == 1) {
            if (friendGameType == 1) {
                if (rematchType == "") {
                    createGame()
                }
            }
        }
        binding.lytPlaySubMenu.visibility = View.GONE
        binding.adView.visibility = View.GONE
        binding.playScBack.visibility = View.GONE
        binding.lytPlayWaitingMenu.visibility = View.VISIBLE
        binding.nsPlayWaitingMenu.visibility = View.VISIBLE
        binding.lytWaitingHeader.visibility = View.GONE
        binding.lytFriendWaitingHeader.visibility = View.VISIBLE
        // The invited list is hidden while nobody is invited.
        binding.lytInvitedRoot.visibility = if(invitedUsers.isEmpty()) View.GONE else View.VISIBLE
    }

    private val analytic = Firebase.analytics
    private fun deleteMeFromSeekers() {
        // Listeners are removed only after the seeker document is deleted. If the delete fails,
        // they stay attached.
        db.collection("seekers").document(mainUser.uid).delete().addOnSuccessListener {
            myListener?.remove()
            myListener = null
            matchListener?.remove()
            matchListener = null
        }
    }

    private fun addToSeekers() {
        ratedNotFoundCreateGame()
        createRatedLobby()
        isLobby = true
        // Starts the search countdown at 10000 ms.
        countDownSearchInMethod(10000)
        updateSearchIn()
        analytic.logEvent("rated_game_created",null)
            viewLifecycleOwner.lifecycleScope.launch {
                val date = getTime()
                // Offset of server time from device time. For example, a server time of
                // 10:00:05.000 against a device time of 10:00:03.500 gives deviceDiff = 1500 ms.
                deviceDiff = date.time - Calendar.getInstance().timeInMillis
                val map = hashMapOf(
                    "user" to hashMapOf("uid" to mainUser.uid, "name" to mainUser.name, "league" to mainUser.league, "group" to mainUser.group, "isVIP" to (mainUser.memberStatus != null)),
                    "language" to getSelectedLanguage(context),
                    "gameType" to gameType,
                    "userCount" to 2,
                    "searchIn" to searchIn,
                    "createDate" to date,
                    "id" to mainUser.uid
                    )
                // The seeker document is keyed by uid, so re-queuing merges into the same entry.
                // The user document is watched for a match only after this write succeeds.
                db.collection("seekers").document(mainUser.uid).set(map, SetOptions.merge()).addOnSuccessListener {
                    backPressValue = 1
                    listenMe()
                }.addOnFailureListener {
                    // The Toast is skipped once the fragment is detached, since it would have no
                    // context.
                    if (isAdded) {
                        Toast.makeText(context, it.localizedMessage, Toast.LENGTH_LONG).show()
                    }
                }
            }
    }
    private fun setUserStatusReady() {
        // Writes only when a match is known, this player's entry has been parsed and the ready
        // button was pressed.
        if(matchId != "" && myMatchersUserModel != null && isReadyButtonClicked) {
            myMatchersUserModel?.status = "ready"
            db.collection("matchers").document(matchId).update(mainUser.uid, myMatchersUserModel).addOnSuccessListener {
            }
        }
    }
    /**
     * Waits for a non-empty "matchID" on the user document. It then stops watching the user and
     * follows that match, so only one match is ever followed.
     */
    private fun listenMe() {
        myListener?.remove()
        myListener = null
        myListener = db.collection(returnByLanguage(context, "users", "users_en")).document(mainUser.uid).addSnapshotListener { snapshot, e ->
            if(snapshot != null && snapshot.exists()) {
                if (snapshot.data?.get("matchID") != null) {
                    if (snapshot.data?.get("matchID").toString().isNotEmpty()) {
                        matchId = snapshot.data?.get("matchID").toString()
                        myListener?.remove()
                        myListener = null
                        listenMatch()
                    }
                }
            }
        }
    }
    private fun listenMatch() {
        matchListener?.remove()
        matchListener = null
        if(matchId != "") {
            matchListener = db.collection("matchers").document(matchId).addSnapshotListener { snapshot, e ->
                if (snapshot != null && snapshot.exists() && snapshot.data != null) {
                    if (snapshot.data!!["users"] != null) {
                        val userUids = (snapshot.data!!["users"] as ArrayList<String>)
                        val deleteDate = (snapshot.data!!["deleteDate"] as Long)
                        matcherList.clear()
                        userUids.forEach { uid ->
                            val mapUser = snapshot.data!![uid] as HashMap<String, Any>
                            val model = MatchersUserModel(
                                (uid),
                                (mapUser["name"].toString()),
                                (mapUser["league"] as Long).toInt(),
                                (mapUser["group"] as Long).toInt(),
                                (mapUser["status"].toString()),
                                (mapUser["isVIP"] as Boolean),
                                (mapUser["order"] as Long)
                            )
                            matcherList.add(model)
                        }
                        if (snapshot.data!![mainUser.uid] != null) {
                            matcherList.forEach {
                                if (it.uid == mainUser.uid) {
                                    myMatchersUserModel = it
                                    // The first "notReady" snapshot opens the ready dialog, with
                                    // the match's deleteDate as its deadline. Later "notReady"
                                    // snapshots re-send "ready" if the button was already pressed,
                                    // so a write can be retried.
                                    if (it.status == "notReady") {
                                        if (!matchReadyIsCreated) {
                                            matchReadyIsCreated = true
                                            countDownSearchIn?.cancel()
                                            countDownSearchIn = null
                                            val readyDate = deleteDate
                                            createMatchReadyDialog(readyDate)
                                        } else {
                                            if (isReadyButtonClicked) {
                                                it.status = "ready"
                                                db.collection("matchers").document(matchId)
                                                    .set(hashMapOf(mainUser.uid to it), SetOptions.merge())
                                            }
                                        }
                                    } else if (it.status == "seek") {
                                        isReadyButtonClicked = false
                                        matchListener?.remove()
                                        matchListener = null
                                        addToSeekers()
                                        if(matchReadyIsCreated) {
                                            matchReadyIsCreated = false
                                            resetMatchReadyView()
                                        }
                                    } else if (it.status == "ready") {
                                    } else if (it.status == "loading") {
                                        loadRatedGameLoader(matcherList)
                                    } else {
                                        loadRatedGameLoader(matcherList)
                                        matchListener?.remove()
                                        matchListener = null
                                        lobbyGameId = it.status
                                        listenGameForTypeOneAndTwo(lobbyGameId)
                                    }
                                }
                            }
                        }
                    }
                } else {
                    matchListener?.remove()
                    matchListener = null
                    backPressValue = 1
                    binding.btnBackPlay.performClick()
                }
            }
        }
    }
    private suspend fun getTime(): Date {
        val deferred = CompletableDeferred<Date>()
        db.collection("times").add(hashMapOf("date" to FieldValue.serverTimestamp(), "device" to "android")).addOnSuccessListener {
            val nestedHandler = Handler()
            // The written document is read back only after 1500 ms, and with Source.SERVER so the
            // local cache is skipped. The read value is the timestamp the server filled in, not a
            // local estimate.
            nestedHandler.postDelayed({
                db.collection("times").document(it.id).get(Source.SERVER).addOnSuccessListener { subDoc ->
                    db.collection("times").document(it.id).delete()
                    deferred.complete(subDoc.data?.get("date") as Date)
                }.addOnFailureListener { exception ->
                    deferred.completeExceptionally(exception)
                }
            },1500)
        }.addOnFailureListener {
            deferred.completeExceptionally(it)
        }
        // Suspends until the server time has been read back or either Firestore call fails. A
        // failure resumes the caller with that exception.
        return deferred.await()
    }
}
