package com.galnorel.sorucevap.view.play

import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.firestore.ktx.toObject
import com.google.firebase.ktx.Firebase
import com.galnorel.sorucevap.HomeActivity
import com.galnorel.sorucevap.R
import com.galnorel.sorucevap.databinding.FragmentPlayBinding
import com.galnorel.sorucevap.model.GamePlayerModel
import com.galnorel.sorucevap.model.MyFriendsModel
import com.galnorel.sorucevap.util.mainUser
import com.galnorel.sorucevap.util.returnByLanguage
import kotlinx.coroutines.launch

class PlayFragment : Fragment() {

    val db = Firebase.firestore
    private var gameType = 0
    private var friendGameType = 1

    private val gameUsers = arrayListOf<GamePlayerModel>()
    private val invitedUsers = arrayListOf<GamePlayerModel>()
    private val myFriendList = arrayListOf<MyFriendsModel>()
    private val waitingPlayerAdapter = WaitingPlayerAdapter(gameUsers,myFriendList,false)
    private val invitedPlayerAdapter = InvitedPlayerAdapter(invitedUsers)

    private var ratedGameListener: ListenerRegistration? = null
    private var gameListenerRegistration: ListenerRegistration? = null
    private var userListener: ListenerRegistration? = null
    private var isFriendPlayActive = false

    var homeRouteType = ""

    /**
     * After a successful save, a fresh HomeActivity is started and the current one is finished.
     */
    private fun onCreateGameSaved(argbinding: FragmentPlayBinding, v: Void?, act: HomeActivity) {
        Toast.makeText(this.context, resources.getString(R.string.warn_create_game), Toast.LENGTH_LONG).show()
        startActivity(Intent(this.context, HomeActivity::class.java))
        act.finish()
    }

    /**
     * On failure, only the global loader is hidden, and the user stays in place.
     */
    private fun onCreateGameFailed(argbinding: FragmentPlayBinding, exception: Exception, act: HomeActivity) {
        act.setGlobalLoaderMenu(false)
    }

    /**
     * Replaces any earlier users listener so only one subscription per game is live. Each snapshot
     * arrives sorted by "order" and rebuilds both lists from scratch.
     */
    private fun listenUserForRatedAndFriendGame(gameId: String) {
        userListener?.remove()
        userListener = null
        userListener = db.collection("games")
            .document(gameId)
            .collection("users")
            .orderBy("order")
            .addSnapshotListener { value, error ->

                gameUsers.clear()
                invitedUsers.clear()

                if (gameType == 2) {
                    if (value != null) {
                        gameUsers.addAll(value.toObjects(GamePlayerModel::class.java))
                    }
                    // In a rated game with fewer than two users, a padded lobby is shown. At
                    // exactly two, the game document is watched for the start.
                    if (gameUsers.size < 2) {
                        createRatedLobby()
                    } else if (gameUsers.size == 2) {
                        createRatedLobby()
                        listenGameForTypeOneAndTwo(gameId)
                    } else if (gameUsers.size > 2) {
                        if (gameUsers.size > 1) {
                            gameUsers.sortByDescending { it.joinDate }
                        }
                        // With users sorted newest first, this loop checks indices size-1 down to
                        // 1 and never index 0. So the current user leaves and searches again
                        // unless they are the latest joiner. For example, with 3 users it checks
                        // indices 2 and 1.
                        for (user in gameUsers.size downTo 2) {
                            try {
                                if (mainUser.uid == gameUsers[user - 1].uid) {
                                    try {
                                        leaveGameForNewSearch(gameId)
                                    } catch (e: Exception) {
                                    }
                                    break
                                }
                            } catch (_: Exception) {
                            }
                        }
                    }
                } else if (gameType == 1) {

                    if (value != null) {
                        for (you in value) {
                            val userFromFirestore = you.toObject(GamePlayerModel::class.java)
                            // Only "ready" users count as players. Any other status, including
                            // none, lands in the invited list.
                            if (userFromFirestore.status == "ready") {
                                gameUsers.add(userFromFirestore)
                            } else {
                                invitedUsers.add(userFromFirestore)
                            }
                        }
                    }

                    if (friendGameType == 4) {
                        val playerIsAlive = gameUsers.map { if (it.uid == mainUser.uid) false else null }
                        if(!playerIsAlive.contains(false)){
                            deleteLobby()
                        }
                    }

                    // Friends are fetched again on every snapshot. The waiting adapter is
                    // refreshed only after that read succeeds, so it can lag behind the invited
                    // adapter, which is updated at once.
                    db.collection(returnByLanguage(context, "users", "users_en")).document(mainUser.uid)
                        .collection("friends").get().addOnSuccessListener {

                            myFriendList.clear()
                            for (fr in it.documents) {
                                val frOk = fr.toObject<MyFriendsModel>()
                                if (frOk != null) {
                                    myFriendList.add(frOk)
                                }
                            }

                            waitingPlayerAdapter.updateData(
                                gameUsers,
                                myFriendList,
                                true,
                                gameId,
                                friendGameType == 1
                            )
                        }
                    invitedPlayerAdapter.updateData(invitedUsers)

                    if(invitedUsers.isEmpty()){
                        binding.lytInvitedRoot.visibility = View.GONE
                    }else{
                        binding.lytInvitedRoot.visibility = View.VISIBLE
                    }

                    // Play needs at least two ready users. With friendGameType 4 the button stays
                    // grey and inactive, because only the creator can start.
                    if (gameUsers.size <= 1) {
                        binding.btnLobbyPlay.backgroundTintList =
                            ContextCompat.getColorStateList(requireContext(), R.color.color_sub_text)
                        binding.txtLobbyPlay.text = resources.getString(R.string.waiting_others)
                        isFriendPlayActive = false
                    } else {
                        binding.btnLobbyPlay.backgroundTintList =
                            if (friendGameType == 4) {
                                ContextCompat.getColorStateList(requireContext(), R.color.color_sub_text)
                            } else {
                                ContextCompat.getColorStateList(requireContext(), R.color.color_green)
                            }
                        binding.txtLobbyPlay.text =
                            if (friendGameType == 4) {
                                resources.getString(R.string.waiting_creator)
                            } else {
                                resources.getString(R.string.play_menu_play)
                            }
                        if (friendGameType != 4) {
                            isFriendPlayActive = true
                        }
                    }

                    // Ready plus invited users are capped at 8. For example, 5 ready and 3 invited
                    // hides the invite button.
                    if(invitedUsers.size + gameUsers.size >= 8){
                        binding.btnInviteFriend.visibility = View.GONE
                    }else{
                        binding.btnInviteFriend.visibility = View.VISIBLE
                    }
                }
            }
    }

    /**
     * This does nothing when the fragment is detached. Otherwise it pads the list to two entries:
     * the current user if it is empty, then a blank model for the empty opponent slot.
     */
    private fun createRatedLobby() {
        if (isAdded) {
            binding.lytPlayWaitingMenu.visibility = View.VISIBLE
            binding.nsPlayWaitingMenu.visibility = View.VISIBLE
            viewLifecycleOwner.lifecycleScope.launch {
                if (gameUsers.size == 0) {
                    gameUsers.add(
                        GamePlayerModel(
                            joinDate = getTime(),
                            name = mainUser.name,
                            uid = mainUser.uid,
                            status = "ready"
                        )
                    )
                }
                if (gameUsers.size == 1) {
                    gameUsers.add(GamePlayerModel())
                }

                binding.waitingRatedRw.adapter = waitingPlayerAdapter
                waitingPlayerAdapter.updateData(gameUsers)
                createNewGameTimer()
            }
        }
    }

    /**
     * The batch deletes this user's entry and decrements userCount by 1 in a single commit. A new
     * search starts only after that commit succeeds.
     */
    private fun leaveGameForNewSearch(gameId: String) {
        val batch = db.batch()
        batch.delete(
            db.collection("games").document(gameId).collection("users").document(mainUser.uid)
        )
        batch.set(
            db.collection("games").document(gameId),
            hashMapOf("userCount" to FieldValue.increment(-1)),
            SetOptions.merge()
        )
        batch.commit().addOnSuccessListener {
            searchForRatedGame()
        }
    }

    private fun startGameListener(gameId: String) {
        gameListenerRegistration?.remove()
        gameListenerRegistration = null
        gameListenerRegistration = db.collection("games").document(gameId)
            .addSnapshotListener { value, error ->
                if (value != null && value.exists()) {
                    // exists() was checked just above, so data is non-null here.
                    if (value.data!!["status"] == "playing") {
                        // The game id is stored on the user document and in memory before the game
                        // screen loads.
                        db.collection(returnByLanguage(context, "users", "users_en")).document(mainUser.uid)
                            .set(hashMapOf("playing" to gameId), SetOptions.merge())
                        mainUser.playing = gameId
                        loadingGameScreen(gameId)
                    }
                }
            }
    }

    /**
     * Both game-document listeners are removed first, so only this listener reacts to status
     * changes.
     */
    private fun listenGameForTypeOneAndTwo(gameId: String) {
        gameListenerRegistration?.remove()
        gameListenerRegistration = null
        ratedGameListener?.remove()
        ratedGameListener = null
        ratedGameListener = db.collection("games").document(gameId)
            .addSnapshotListener { value, error ->
                if (value != null && value.exists()) {
                    if (value.data?.get("status") == "playing" || value.data?.get("status") == "answered") {
                        if (activity != null) {
                            db.collection(returnByLanguage(context, "users", "users_en"))
                                .document(mainUser.uid)
                                .set(hashMapOf("playing" to gameId), SetOptions.merge())
                            mainUser.playing = gameId
                            if (gameType == 2) {
                                triggerRatedGame()
                            } else {
                                (activity as HomeActivity).setGlobalLoaderMenu(true)
                                loadingGameScreen(gameId)
                            }
                        }
                    } else if (value.data?.get("status") == "loading") {
                        if (gameType != 2) {
                            (activity as HomeActivity).setGlobalLoaderMenu(true)
                        }
                    } else if (value.data?.get("status") != "waiting") {
                        if (gameType == 1) {
                            if (homeRouteType != "rated") {
                                db.collection("games").document(gameId)
                                    .set(hashMapOf("status" to "waiting"), SetOptions.merge())
                                    .addOnSuccessListener {
                                        listenGameForTypeOneAndTwo(gameId)
                                    }
                            }
                        }
                    }
                }
            }
    }

    /**
     * This applies only to friend games of type 1.
     */
    private fun gameModOnePreStartSetting(gameId: String) {
        if (gameType == 1) {
            if (friendGameType == 1) {
                // Starting is disabled while the batch below is being written.
                isFriendPlayActive = false
                binding.txtLobbyPlay.text = getString(R.string.game_preparing)
                binding.btnLobbyPlay.backgroundTintList =
                    ContextCompat.getColorStateList(requireContext(), R.color.color_sub_text)
                // Move the current user to the front of the order
                var creatorIndex = 0
                // If the current user is not found, creatorIndex stays 0 and the first user keeps
                // the front slot.
                for ((indexx, uuu) in gameUsers.withIndex()) {
                    if (uuu.uid == mainUser.uid) {
                        creatorIndex = indexx
                    }
                }

                val creator = gameUsers[creatorIndex]
                gameUsers.removeAt(creatorIndex)
                gameUsers.add(0, creator)

                // One batch writes each player's list index as "order" and deletes every non-ready
                // invitee. It also sets userCount to the ready count. For example, 3 ready and 2
                // invited gives orders 0, 1 and 2, two deletes, and userCount 3.
                val batch = db.batch()
                for ((indexx, u) in gameUsers.withIndex()) {
                    batch.set(
                        db.collection("games").document(gameId).collection("users").document(u.uid),
                        hashMapOf("order" to indexx), SetOptions.merge()
                    )
                }
                for (userrr in invitedUsers) {
                    batch.delete(
                        db.collection("games").document(gameId).collection("users")
                            .document(userrr.uid)
                    )
                }
                batch.set(
                    db.collection("games").document(gameId),
                    hashMapOf("userCount" to gameUsers.size),
                    SetOptions.merge()
                )
                batch.commit().addOnSuccessListener {
                    onPreStartSaved(it)
                }.addOnFailureListener {
                    onPreStartFailed(it)
                }
            }
        }
    }
}
