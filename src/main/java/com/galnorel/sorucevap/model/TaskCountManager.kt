/*
 * Tracks a user's progress on tasks stored in their Firestore mytasks subcollection, under a users
 * or users_en collection chosen by returnByLanguage. editTaskCount first loads the task list
 * ordered by level. Only if at least one task parses does it pass the event types to
 * changeUserTaskCount, which turns them into task ids. updateUserCount then queries those ids and
 * batch-increments userCount on each task still below its taskCount. Every step runs in
 * asynchronous success callbacks, so nothing has been written when editTaskCount returns, and
 * failures are only logged.
 */
package com.galnorel.sorucevap.model

import android.content.Context
import android.util.Log

import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.galnorel.sorucevap.util.mainUser
import com.galnorel.sorucevap.util.mainUserInit
import com.galnorel.sorucevap.util.returnByLanguage

class TaskCountManager {

    private val db = Firebase.firestore

    /**
     * Kept from the last editTaskCount call, so the later callbacks in updateUserCount pick the
     * same language collection.
     */
    private var context: Context? = null
    var arr: ArrayList<TaskModel> = ArrayList()

    // Games counted through this manager, and the player's Time Sprint tokens; both are reported
    // with the game screen's analytics under COL_GAMES and COL_TOKEN.
    var myGames: Int = 0
    /**
     * Returns 0 without reading mainUser when mainUserInit() is false.
     */
    val myTotalTokens: Int get() = if (mainUserInit()) mainUser.token else 0

    /**
     * The user document is found by mainUser.uid, and amount is added to every matched task.
     */
    fun editTaskCount(mContext: Context?, type: ArrayList<String>, amount: Long = 1) {

        context = mContext

        db.collection(returnByLanguage(context, "users", "users_en")).document(mainUser.uid)
            .collection("mytasks").orderBy("level").get()
            .addOnSuccessListener {

                if (!it.isEmpty) {

                    // A fresh list replaces the old one only when the result is non-empty; an
                    // empty result keeps the previous arr and updates nothing.
                    arr = ArrayList()

                    it.documents.forEach { reader ->

                        val item = reader.toObject(TaskModel::class.java)

                        // Documents that map to null are skipped.
                        item?.let { a ->

                            arr.add(a)

                        }

                    }

                    if (arr.size > 0) {
                        changeUserTaskCount(type, amount)
                    }

                }

            }
            .addOnFailureListener { e ->
                Log.w("TaskCountManager", "Task list query failed; counts for $type not updated", e)
            }

    }

    // Maps each event type to the ids of the tasks it advances
    private fun changeUserTaskCount(type: ArrayList<String>, amount: Long) {

        // Ids from all types go into one list, so a single query covers them. A type listed twice
        // adds its ids twice, but whereIn returns each document once, so that task still rises by
        // amount only once.
        val countList = arrayListOf<String>()

        type.forEach {

            // Unknown types and play_game_train add no ids. For example, [play_game,
            // answer_question] with amount 1 gives ids 001, 004, 005, 016 and 017 and raises
            // myGames by 1.
            when (it) {

                "play_game" -> {
                    // Only play_game changes myGames, by amount converted to Int.
                    myGames += amount.toInt()
                    countList.addAll(arrayListOf("001", "004", "005"))
                }

                "buy_hc" -> {
                    countList.addAll(arrayListOf("023"))
                }

                "buy_eh" -> {
                    countList.addAll(arrayListOf("024"))
                }

                "play_game_friend" -> {
                    countList.addAll(arrayListOf("002"))
                }

                "play_game_success_with_friend" -> {
                    countList.addAll(
                        arrayListOf(
                            "006",
                            "007",
                            "008",
                            "009",
                            "010"
                        )
                    )
                }

                "play_game_rated" -> {
                    countList.addAll(arrayListOf("003"))
                }

                "play_game_train" -> {

                }

                "play_game_success_rated" -> {
                    countList.addAll(
                        arrayListOf(
                            "011",
                            "012",
                            "013",
                            "014",
                            "015"
                        )
                    )
                }

                "answer_question" -> {

                    countList.addAll(arrayListOf("016", "017"))

                }

                "answer_rewarded_question" -> {

                    countList.addAll(arrayListOf("019"))

                }

                "answer_seq_three_question" -> {

                    countList.addAll(arrayListOf("018"))

                }

                "answer_seq_four_question" -> {

                    countList.addAll(arrayListOf("020"))

                }

                "win_no_joker_game" -> {

                    countList.addAll(arrayListOf("022"))

                }

                "win_joker_game" -> {

                    countList.addAll(arrayListOf("021"))

                }

                "cons_sc" -> {

                    countList.addAll(arrayListOf("025"))

                }

            }

        }

        // Skips the second query when no type matched any ids.
        if (countList.isNotEmpty()) {
            updateUserCount(countList, amount)
        }

    }

    private fun updateUserCount(idList: ArrayList<String>, amount: Long) {

        db.collection(returnByLanguage(context, "users", "users_en")).document(mainUser.uid)
            .collection("mytasks").whereIn("id", idList).get()
            .addOnSuccessListener {

                // A batch commits all increments together, so either every matched task is raised
                // or none is.
                val batch = db.batch()

                it.documents.forEach { query ->

                    val docID = query.id

                    val item = query.toObject(TaskModel::class.java)

                    // Only tasks with userCount below taskCount are raised. With amount 1, 3 of 5
                    // becomes 4, while 5 of 5 is left as it is.
                    item?.let { a ->

                        if (a.userCount < a.taskCount) {

                            val ref =
                                db.collection(returnByLanguage(context, "users", "users_en"))
                                    .document(mainUser.uid)
                                    .collection("mytasks").document(docID)

                            // FieldValue.increment adds on the server instead of writing back the
                            // value that was read, so concurrent updates are not lost.
                            batch.update(ref, "userCount", FieldValue.increment(amount))

                        }

                    }

                }

                batch.commit().addOnFailureListener { e ->
                    Log.w("TaskCountManager", "Task count write failed; counts not updated", e)
                }

            }
            .addOnFailureListener { e ->
                Log.w("TaskCountManager", "Task query failed; counts not updated", e)
            }

    }

    companion object {
        const val COL_GAMES = "games"
        const val COL_TOKEN = "token"
    }
}
