package com.galnorel.sorucevap.view.play

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.galnorel.sorucevap.HomeActivity
import com.galnorel.sorucevap.R
import com.galnorel.sorucevap.model.GameModel
import com.galnorel.sorucevap.model.GamePlayerModel
import com.galnorel.sorucevap.util.getSelectedLanguage
import com.galnorel.sorucevap.util.mainUser
import com.galnorel.sorucevap.util.questionCount
import com.galnorel.sorucevap.util.randomAlphaNumericString
import com.galnorel.sorucevap.util.returnByLanguage
import com.galnorel.sorucevap.util.warnDialog

@Suppress("SameParameterValue", "DuplicatedCode")
class PlayFragment : Fragment() {

    // Firebase ----------------------------------
    val db = Firebase.firestore
    private val auth = Firebase.auth
    private val analytic = Firebase.analytics

    // ----------------------------------

    // MODEL & VARIABLES ----------------------------------
    // 1: own lobby, 4: joined another player's lobby
    private var friendGameType = 1

    private val gameUsers: ArrayList<GamePlayerModel> = ArrayList()
    private var lobbyGameId: String = ""

    var letterPrice = 10
    var wordPrice = 40

    // 0: Standart, 1: Friendly, 2: Rated
    private var gameType = 0

    // GAMECODE ----------------------------------
    private var isLobby = false

    // DELETE LOBBY ---
    private fun deleteLobby() {
        // Only the lobby owner (a rated game, or a friendly game this user created) cancels and
        // tears the game down; a player who joined someone else's lobby only leaves it.
        if ((gameType == 2 || (gameType == 1 && friendGameType == 1)) && lobbyGameId != "") {
            //CANCEL
            val analyticsConstBundle = Bundle().apply {
                putString("id", lobbyGameId)
                putInt("type", gameType)
            }
            analytic.logEvent("game_cancel", analyticsConstBundle)

            db.collection("games").document(lobbyGameId).get().addOnSuccessListener { document ->
                val model = document.toObject(GameModel::class.java)
                // The game is cancelled only while it is still being prepared. A game that has
                // started or finished is left alone.
                if (model?.status == "preparing" || model?.status == "preparing2") {
                    // The status is set to "over" before anything is cleaned up, so other clients
                    // see the cancellation while the users' documents still exist.
                    db.collection("games").document(lobbyGameId).update(
                        "status", "over"
                    ).addOnSuccessListener {

                        // KESİNLİKLE BEKLEMELİ
                        db.collection("games").document(lobbyGameId).collection("users")
                            .orderBy("order").get().addOnSuccessListener { querySnapshot ->
                                val users: ArrayList<GamePlayerModel?> = ArrayList()
                                val usersFinal: ArrayList<GamePlayerModel?> = ArrayList()

                                for (document in querySnapshot.documents) {
                                    val user = document.toObject(GamePlayerModel::class.java)
                                    users.add(user)
                                }

                                for (user in users) {
                                    // Empty uids and the bot have no user document whose "playing"
                                    // field could be cleared. Null entries pass this check but are
                                    // skipped below.
                                    if (user?.uid != "" && user?.uid != "bot") usersFinal.add(user)
                                }

                                if (usersFinal.size > 0) {
                                    for ((index, user) in usersFinal.withIndex()) {
                                        //CHECK playing
                                        if (user != null) {
                                            // The user collection is chosen by the app language,
                                            // so it must match the collection where the player's
                                            // "playing" flag was set.
                                            db.collection(returnByLanguage(context, "users", "users_en"))
                                                .document(user.uid).update(
                                                "playing",
                                                ""
                                            ).addOnSuccessListener {
                                                // Only the success callback of the last user in the
                                                // list starts the cleanup. The updates for the other
                                                // users are not awaited.
                                                if (index == usersFinal.size - 1) {
                                                    db.collection("games").document(lobbyGameId)
                                                        .collection("users").get()
                                                        .addOnSuccessListener { querySnapshot ->
                                                            val batch = db.batch()
                                                            // Deleting a Firestore document does not delete its
                                                            // subcollection, so the users documents are removed
                                                            // in a batch before the game document.
                                                            for (document in querySnapshot) {
                                                                val uRef =
                                                                    db.collection("games")
                                                                        .document(lobbyGameId)
                                                                        .collection("users")
                                                                        .document(document.id)
                                                                batch.delete(uRef)
                                                            }
                                                            batch.commit().addOnSuccessListener {
                                                                db.collection("games")
                                                                    .document(lobbyGameId).delete()
                                                                    .addOnSuccessListener {
                                                                        // The local flag is cleared only after the game
                                                                        // document is gone.
                                                                        mainUser.playing = ""
                                                                    }
                                                            }
                                                        }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                    }
                }
            }
        } else if (gameType == 1 && friendGameType == 4 && lobbyGameId != "") {
            //player leave from game room
            val analyticsConstBundle = Bundle().apply {
                putString("id", lobbyGameId)
                putInt("type", gameType)
            }
            analytic.logEvent("game_leave_before_start", analyticsConstBundle)

            leaveGame(lobbyGameId, mainUser.uid)
        }
    }

    // FRIEND GAME CODE ---
    private fun searchGameWithCode(myCode: String) {
        val mainActivity = activity as HomeActivity
        mainActivity.setGlobalLoaderMenu(true)
        if (auth.currentUser != null) {
            // Several games can share a code, so only the newest one by createDate is used.
            db.collection("games").whereEqualTo("code", myCode)
                .orderBy("createDate", Query.Direction.DESCENDING).get()
                .addOnSuccessListener { documents ->
                    mainActivity.setGlobalLoaderMenu(false)
                    if (documents.documents.size > 0) {

                        // This marks the fragment as a guest in another player's lobby, so
                        // deleteLobby leaves the game instead of cancelling it.
                        friendGameType = 4

                        val model = documents.documents[0].toObject(GameModel::class.java)
                        if (model != null) {

                            if (model.language == getSelectedLanguage(context)) {

                                if (model.status == "" || model.status == "preparing" || model.status == "preparing2") {

                                    // A lobby holds at most 8 players. Joining is allowed only
                                    // while userCount is below 8.
                                    if (model.userCount.toString() == "" || model.userCount.toString()
                                            .toInt() < 8
                                    ) {

                                        showPlaySubAltMenu(false, false)
                                        setFriendLobby()
                                        joinGame(mainUser, model.id, model.userCount, "ready")

                                    } else {
                                        val message = getString(R.string.warn_lobby_full)
                                        warnDialog(message, context)
                                    }

                                } else {
                                    val message = getString(R.string.warn_already_played)
                                    warnDialog(message, context)
                                }


                            } else {
                                val message = getString(R.string.warn_lang)
                                warnDialog(message, context)
                            }
                        }
                    } else {
                        val message = getString(R.string.warn_no_game)
                        warnDialog(message, context)
                    }
                }.addOnFailureListener {
                    mainActivity.setGlobalLoaderMenu(false)
                }
        }
    }

    private fun connectFriendGameWithRequest(id: String) {
        val mainActivity = activity as HomeActivity
        mainActivity.setGlobalLoaderMenu(true)

        // The id is kept before the fetch, so deleteLobby can act on this lobby even while the
        // request is still pending.
        isLobby = true
        lobbyGameId = id

        if (auth.currentUser != null) {
            db.collection("games").document(id).get().addOnSuccessListener { document ->
                mainActivity.setGlobalLoaderMenu(false)
                // A null status means the document is missing or has no status. A game that is
                // already playing cannot be joined.
                if (document.get("status") != null && document.get("status") != "playing") {

                    val userCount = document.get("userCount").toString().toInt()

                    setFriendLobby()
                    joinGame(mainUser, id, userCount, "ready")
                } else {
                    val message = getString(R.string.warn_no_game)
                    warnDialog(message, context)
                }
            }.addOnFailureListener {
                mainActivity.setGlobalLoaderMenu(false)
            }
        }
    }


    // CREATE GAME ----------------------------------
    private fun createGame() {
        val mainActivity = activity as HomeActivity
        mainActivity.setGlobalLoaderMenu(true)

        gameUsers.clear()

        //ME
        val meModel = GamePlayerModel()
        meModel.uid = mainUser.uid
        meModel.name = mainUser.name
        // In a friendly game the creator starts as ready. The status is set to "ready" again for
        // every user when the batch is written.
        if (gameType == 1) meModel.status = "ready"
        meModel.isVip = mainUser.memberStatus != null
        gameUsers.add(meModel)

        var gameStatus = "waiting"
        // A standard game starts as "waiting". Friendly and rated lobbies start as "preparing2",
        // which deleteLobby and searchGameWithCode treat as joinable and cancellable.
        if (gameType == 1 || gameType == 2) gameStatus = "preparing2"

        // The time is in seconds with a fraction. For example, 1234567 ms is stored as 1234.567.
        val dateCreated = System.currentTimeMillis() / 1000.0
        // The six-character code is shown before the document is written, and searchGameWithCode
        // matches on it.
        val gameCode = randomAlphaNumericString(6)
        val gameData = hashMapOf(
            "type" to gameType,
            "status" to gameStatus,
            "dateCreated" to dateCreated,
            "userCount" to gameUsers.size,
            "language" to getSelectedLanguage(context),
            "code" to gameCode,
            "device" to "android",
            "letterPrice" to letterPrice,
            "wordPrice" to wordPrice,
            "totalQuestionCount" to questionCount
        )

        binding.txtPlayFriendCode.text = gameCode

        var gameRef: DocumentReference? = null
        db.collection("games").add(gameData).addOnSuccessListener { resultRef ->
            gameRef = resultRef

            if (gameType == 2) sendNotifForRated()

            //ANALYTICS
            analytic.logEvent("game_created", null)
            if (gameType == 0) analytic.logEvent("improve_game_created", null)
            if (gameType == 1) analytic.logEvent("friendly_game_created", null)

            //START FIRESTORE  WRITE BATCH
            val batch = db.batch()

            //STORE TO FIREBASE
            val gameRefFinal = db.collection("games").document(gameRef!!.id)

            // The document id is known only after add(), so the id and the server createDate are
            // merged in afterwards. searchGameWithCode sorts by createDate.
            val gameRefData = hashMapOf(
                "id" to gameRef!!.id, "createDate" to FieldValue.serverTimestamp()
            )
            batch.set(gameRefFinal, gameRefData, SetOptions.merge())

            //USERS
            gameUsers.forEachIndexed { index, user ->

                val itemUser =
                    db.collection("games").document(gameRef!!.id).collection("users").document(user.uid)

                val newUser = GamePlayerModel()
                newUser.uid = user.uid
                newUser.name = user.name
                newUser.point = 0
                // The list position becomes "order", which deleteLobby sorts by. The creator is
                // always 0.
                newUser.order = index
                newUser.status = "ready"
                newUser.isVip = user.isVip
                batch.set(itemUser, newUser, SetOptions.merge())

                val refData =hashMapOf("joinDate" to FieldValue.serverTimestamp())
                // A second merge on the same document adds the server joinDate without overwriting
                // the player fields set above.
                batch.set(itemUser, refData, SetOptions.merge())
            }

            //COMMIT BATCH
            batch.commit().addOnSuccessListener {

                if (gameType == 2) {
                    //FOR RATED GAME ABONLAR ÇILGIN BİR ŞEKİLDE DİNLENMELİ
                    listenUserForRatedAndFriendGame(gameRef!!.id)
                    // The lobby id is kept for rated and friendly games so deleteLobby can cancel
                    // them.
                    lobbyGameId = gameRef!!.id
                    createRatedLobby()
                    mainActivity.setGlobalLoaderMenu(false)

                } else if (gameType == 1) {
                    //FRIENDLY GAME CODE
                    binding.txtPlayFriendCode.text = gameCode

                    //WAITING FOR FRIENDS
                    listenUserForRatedAndFriendGame(gameRef!!.id)
                    lobbyGameId = gameRef!!.id
                    mainActivity.setGlobalLoaderMenu(false)

                } else if (gameType == 0) {
                    //IF STANDART GAME STARTED
                    lobbyGameId = ""
                    // A standard game keeps lobbyGameId empty, so deleteLobby does nothing for it.
                    startGameListener(gameRef!!.id)
                }

                executeBackgroundService()
            }.addOnFailureListener {
                // If the batch fails, the game document that add() already created is deleted. The
                // warning is shown only after that delete succeeds.
                if (gameRef!!.id != "") db.collection("games").document(gameRef!!.id).delete()
                    .addOnSuccessListener {
                        val message = getString(R.string.warning)
                        warnDialog(message, context)
                    }
                mainActivity.setGlobalLoaderMenu(false)
            }
        }.addOnFailureListener {
            val message = getString(R.string.warning)
            warnDialog(message, context)
            mainActivity.setGlobalLoaderMenu(false)
        }
    }

}
