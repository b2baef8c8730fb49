package com.galnorel.sorucevap.view.play

import android.os.CountDownTimer
import android.view.View
import androidx.fragment.app.Fragment
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.galnorel.sorucevap.HomeActivity
import com.galnorel.sorucevap.model.GameModel
import com.galnorel.sorucevap.model.GamePlayerModel
import com.galnorel.sorucevap.model.MyFriendsModel
import com.galnorel.sorucevap.model.UserModel
import com.galnorel.sorucevap.util.getSelectedLanguage
import com.galnorel.sorucevap.util.mainUser
import com.galnorel.sorucevap.util.returnByLanguage
import com.galnorel.sorucevap.util.setDateDiff
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CompletableDeferred

class PlayFragment : Fragment() {
    private val db = Firebase.firestore
    private var countdownFindUser: CountDownTimer? = null
    private var gameType = 0
    private var isLobby = false

    /**
     * This list is cleared and refilled in place rather than reassigned, so the adapter built from
     * it below keeps the same instance.
     */
    private var gameUsers: ArrayList<GamePlayerModel> = arrayListOf()
    private var myFriendList: ArrayList<MyFriendsModel> = arrayListOf()
    private var waitingPlayerAdapter = WaitingPlayerAdapter(gameUsers,myFriendList,false)

    /**
     * A throwaway document is written with a server timestamp and read back to get the server's
     * time.
     */
    private suspend fun getTime(): Date {
        val tempRef = hashMapOf("date" to FieldValue.serverTimestamp())
        val time = CompletableDeferred<Date>()
        db.collection("times").add(tempRef).addOnSuccessListener { reference ->
            onTimeReference(time, reference)
        }.addOnFailureListener { e ->
            onTimeFailed(time, e)
        }
        return time.await()
    }

    private fun onTimeReference(
        completableDeferred: CompletableDeferred<Date>,
        reference: DocumentReference,
    ) {
        val docId = reference.id
        db.collection("times").document(docId).get()
            .addOnSuccessListener { document ->
                if (document.data != null && document.data!!.isNotEmpty()) {
                    // The field was written with serverTimestamp(), so reading it back gives the
                    // server's clock rather than the device's.
                    val tsDate = document.get("date") as Timestamp
                    // The temporary "times" document is only needed for this one read. Its delete
                    // is retried once if it fails.
                    db.collection("times").document(docId).delete()
                        .addOnFailureListener {
                            db.collection("times").document(docId).delete()
                        }
                    val serverDate = tsDate.toDate()
                    // This stores the server clock minus the local clock. For example, a server
                    // time of 10_000 ms and a local time of 9_000 ms stores +1_000.
                    setDateDiff(serverDate.time - Calendar.getInstance().timeInMillis)
                    completableDeferred.complete(serverDate)
                }
            }.addOnFailureListener {
                db.collection("times").document(docId).delete()
                    .addOnFailureListener {
                        db.collection("times").document(docId).delete()
                    }
                // If the read fails, local time is returned and setDateDiff is not called on this
                // path.
                val localDate = Calendar.getInstance().time
                completableDeferred.complete(localDate)
            }
    }

    private fun onTimeFailed(completableDeferred: CompletableDeferred<Date>, e: Exception) {
        // If the write itself fails, the caller gets device time instead of server time.
        val localDate = Calendar.getInstance().time
        completableDeferred.complete(localDate)
    }

    private fun searchForRatedGame() {
        (activity as HomeActivity).setGlobalLoaderMenu(true)
        // This is set before the query runs, whether or not a game is found.
        isLobby = true
        try {
            db.collection("games")
                .whereEqualTo("type", 2)
                .whereLessThan("userCount", 2)
                .whereEqualTo("status", "preparing2")
                .whereEqualTo("language", getSelectedLanguage(context))
                .get().addOnSuccessListener { games ->
                    if (games.documents.size > 0) {
                        val queryGameList = mutableListOf<GameModel?>()
                        games.documents.mapTo(queryGameList) { DocumentSnapshot ->
                            DocumentSnapshot.toObject(GameModel::class.java)
                        }
                        if (queryGameList.size > 1) {
                            // Newest dateCreated sorts first. Because the arguments are reversed,
                            // compareValues puts null dates (and null models) last.
                            queryGameList.sortWith { o1, o2 ->
                                compareValues(
                                    o2?.dateCreated,
                                    o1?.dateCreated
                                )
                            }
                        }

                        // The list cannot be empty here because documents.size > 0 was checked
                        // above.
                        val sessionGame = queryGameList[0]
                        if (sessionGame != null) {
                            if (sessionGame.id != "") {
                                try {
                                    // joinGame için gönder
                                    db.collection("games").document(sessionGame.id)
                                        .update(
                                            "userCount",
                                            2
                                        ).addOnSuccessListener {
                                            if (isAdded) {
                                                // The status "1" takes the single-character branch
                                                // and joins as order 1. The userCount passed in
                                                // comes from the query snapshot, so the batch writes
                                                // snapshot count + 1 (for example 1 + 1 = 2).
                                                joinGame(
                                                    mainUser,
                                                    sessionGame.id,
                                                    sessionGame.userCount,
                                                    "1"
                                                )
                                            }
                                            // The find-user countdown is cancelled once the slot
                                            // is claimed, even when the fragment is no longer
                                            // added.
                                            countdownFindUser?.cancel()
                                        }
                                } catch (e: IllegalArgumentException) {
                                    ratedNotFoundCreateGame()
                                }
                            } else {
                                ratedNotFoundCreateGame()
                            }
                        }
                    } else {
                        ratedNotFoundCreateGame()
                    }
                }
        } catch (e: IllegalArgumentException) {
            ratedNotFoundCreateGame()
        }
    }

    /**
     * This only switches the screen to the waiting menu and writes nothing to Firestore. It does
     * nothing when the fragment is not added, because binding needs the view.
     */
    private fun ratedNotFoundCreateGame() {
        if (isAdded) {
            binding.lytGameLoader.loaderGame.visibility = View.GONE
            binding.lytGameLoader.imgGameLoader.visibility = View.GONE
            binding.waitingRatedRw.adapter = waitingPlayerAdapter
            binding.lytPlaySubMenu.visibility = View.GONE
            binding.adView.visibility = View.GONE
            binding.playScBack.visibility = View.GONE
            binding.lytPlayWaitingMenu.visibility = View.VISIBLE
            binding.nsPlayWaitingMenu.visibility = View.VISIBLE
            if (gameType == 2) {
                binding.lytWaitingHeader.visibility = View.VISIBLE
                binding.lytFriendWaitingHeader.visibility = View.GONE
                binding.lytInvitedRoot.visibility = View.GONE
            }
        }
    }

    /**
     * This is set only once a lobby is actually shown for that game.
     */
    private var lobbyGameId = ""
    private fun joinGame(
        user: UserModel,
        gameId: String,
        userCount: Int,
        status: String? = "",
        reqId: String? = "",
    ) {

        val activity = activity as HomeActivity
        activity.setGlobalLoaderMenu(true)
        val batch = db.batch()
        val userReq = db.collection("games")
            .document(gameId).collection("users").document(user.uid)
        // A status that matches neither branch adds no writes, so the commit below still runs,
        // with an empty batch.
        when {
            status == "deny" || status == "ready" -> {
                val currentUser = GamePlayerModel()
                currentUser.uid = user.uid
                currentUser.name = user.name
                currentUser.point = 0
                // In gameType 1 the order is the current user count (for example 2 users gives
                // order 2). In every other type the order is 1.
                currentUser.order =
                    if (gameType == 1) {
                        userCount
                    } else {
                        1
                    }
                currentUser.status = status
                currentUser.vip = user.memberStatus != null

                batch.set(userReq, currentUser, SetOptions.merge())
                // The second merge adds joinDate to the same document without clearing the fields
                // written by the first.
                batch.set(
                    userReq,
                    hashMapOf(
                        "joinDate" to FieldValue.serverTimestamp()
                    ),
                    SetOptions.merge()
                )

                if (reqId != null && reqId.isNotEmpty()) {

                    val requestRef = db.collection(
                        returnByLanguage(
                            context,
                            "users",
                            "users_en"
                        )
                    )
                        .document(
                            user.uid
                        )
                        .collection("requests").document(reqId)
                    // The request is deleted in the same batch, so recording the answer and
                    // removing the request succeed or fail together.
                    batch.delete(requestRef)
                }

                // Only "ready" raises userCount. "deny" records the player without counting them.
                if (status == "ready") {
                    val gameReq = db.collection("games")
                        .document(gameId)
                    batch.set(
                        gameReq,
                        hashMapOf("userCount" to (userCount + 1)),
                        SetOptions.merge()
                    )
                }


            }

            status != null && status.trim().length == 1 -> {
                // A single-character status carries the player's order in the game
                countdownFindUser?.cancel()
                // The order is parsed from the status, so "1" becomes order 1.
                val startingGameIndex = status.toInt()
                val currentUser = GamePlayerModel()
                currentUser.uid = user.uid
                currentUser.name = user.name
                currentUser.point = 0
                currentUser.order = startingGameIndex
                // A player joining by order is stored as "ready" no matter which digit was passed.
                currentUser.status = "ready"
                currentUser.vip = user.memberStatus != null
                batch.set(userReq, currentUser, SetOptions.merge())
                batch.set(
                    userReq,
                    hashMapOf(
                        "joinDate" to FieldValue.serverTimestamp()
                    ),
                    SetOptions.merge()
                )
                val gameReq = db.collection("games")
                    .document(gameId)
                batch.set(
                    gameReq,
                    hashMapOf("userCount" to (userCount + 1)),
                    SetOptions.merge()
                )

            }
        }

        // The loader is hidden as soon as the batch commits, before any user lists are read.
        batch.commit().addOnSuccessListener {
            activity.setGlobalLoaderMenu(false)
            if (gameId != "") {
                if (status == "ready") {
                    // For "ready", the game's users are split into ready players and everyone
                    // else, who count as invited.
                    db.collection("games").document(gameId).collection("users").get()
                        .addOnSuccessListener { users ->
                            gameUsers.clear()
                            invitedUsers.clear()
                            users.documents.forEach { DocumentSnapshot ->
                                val gameUser = DocumentSnapshot.toObject(GamePlayerModel::class.java)
                                if (gameUser != null) {
                                    if (gameUser.status == "ready") {
                                        gameUsers.add(gameUser)
                                    } else {
                                        invitedUsers.add(gameUser)
                                    }
                                }
                            }
                            db.collection(
                                returnByLanguage(
                                    context,
                                    "users",
                                    "users_en"
                                )
                            )
                                .document(mainUser.uid).collection("friends").get()
                                .addOnSuccessListener { fSnapshot ->
                                    myFriendList.clear()
                                    fSnapshot.documents.forEach { DocumentSnapshot ->
                                        val mF =
                                            DocumentSnapshot.toObject(MyFriendsModel::class.java)
                                        if (mF != null) {
                                            myFriendList.add(mF)
                                        }
                                    }
                                    // The adapter gets friend data only when the friend list is
                                    // non-empty.
                                    if (myFriendList.size > 0) {
                                        waitingPlayerAdapter.updateData(
                                            gameUsers,
                                            myFriendList,
                                            true,
                                            gameId,
                                            friendGameType == 1
                                        )
                                    }
                                }
                            // These checks run as soon as the friends query is sent, not after it
                            // returns. The friend data reaches the adapter later.
                            if (gameUsers.size > 0) {
                                binding.waitingRatedRw.adapter = waitingPlayerAdapter
                            }
                            if (invitedUsers.size > 0) {
                                invitedPlayerAdapter.updateData(invitedUsers)
                                binding.invitedFriendRw.adapter = invitedPlayerAdapter
                            }
                            // Listeners start only when the game has at least one user of either
                            // kind.
                            if (invitedUsers.isNotEmpty() || gameUsers.isNotEmpty()) {
                                lobbyGameId = gameId
                                listenUserForRatedAndFriendGame(gameId)
                                listenGameForTypeFour(gameId)
                            }
                        }
                } else if (status != "deny" && user.uid != "bot") {
                    // A non-bot player who did not deny reloads the game's users before the lobby
                    // is shown.
                    db.collection("games").document(gameId).collection("users").get()
                        .addOnSuccessListener { users ->
                            gameUsers.clear()
                            users.documents.forEach { DocumentSnapshot ->
                                val gameUser = DocumentSnapshot.toObject(GamePlayerModel::class.java)
                                if (gameUser != null) {
                                    gameUsers.add(gameUser)
                                }
                            }
                            if (gameUsers.size > 0) {
                                if (isAdded) {
                                    waitingPlayerAdapter.updateData(gameUsers)
                                    binding.waitingRatedRw.adapter = waitingPlayerAdapter
                                    // The lobby is switched in a posted runnable, which runs after
                                    // the adapter is attached. isAdded is checked again because
                                    // the fragment can detach before the runnable runs.
                                    binding.waitingRatedRw.post {
                                        lobbyGameId = gameId
                                        if (isAdded) {
                                            binding.lytPlaySubMenu.visibility = View.GONE
                                            binding.adView.visibility = View.GONE
                                            binding.playScBack.visibility = View.GONE
                                            binding.lytPlayWaitingMenu.visibility = View.VISIBLE
                                            binding.nsPlayWaitingMenu.visibility = View.VISIBLE
                                            if (gameType == 2) {
                                                binding.lytWaitingHeader.visibility = View.VISIBLE
                                                binding.lytFriendWaitingHeader.visibility =
                                                    View.GONE
                                                binding.lytInvitedRoot.visibility = View.GONE
                                            }
                                        }
                                        // Listeners start after lobbyGameId is set and the waiting
                                        // menu is visible.
                                        listenUserForRatedAndFriendGame(gameId)
                                        listenGameForTypeOneAndTwo(gameId)
                                    }
                                }
                            }
                        }
                } else if (status != "deny" && user.uid == "bot") {

                    //bot için gönder
                    db.collection("games").document(gameId).collection("users").get()
                        .addOnSuccessListener { users ->
                            gameUsers.clear()
                            users.documents.forEach { DocumentSnapshot ->
                                val gameUser = DocumentSnapshot.toObject(GamePlayerModel::class.java)
                                if (gameUser != null) {
                                    gameUsers.add(gameUser)
                                }
                            }
                            if (gameUsers.size > 0) {
                                if (isAdded) {
                                    waitingPlayerAdapter.updateData(gameUsers)
                                    binding.waitingRatedRw.adapter = waitingPlayerAdapter
                                    binding.waitingRatedRw.post {
                                        // The bot path hands the lobby switch to onLobbyPosted.
                                        onLobbyPosted(this, gameId)
                                    }
                                }
                            }
                        }
                }

            }
        }.addOnFailureListener { e ->
            onJoinGameFailed(activity, e)
        }
    }

    /**
     * invitedUsers is likewise cleared and refilled in place rather than reassigned.
     */
    private var invitedUsers: ArrayList<GamePlayerModel> = arrayListOf()
    private var invitedPlayerAdapter = InvitedPlayerAdapter(invitedUsers)
    private var friendGameType = 1
}
