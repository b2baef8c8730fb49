/*
 * Loads the signed-in user's task list from Firestore and, when the daily tasks are missing or
 * expired, draws up to five new ones from the shared "tasks" collection. createArray reads the
 * user's "mytasks" into arr ordered by level, then compares the stored assignment day with
 * serverDate; on refresh it deletes the old day tasks, builds a new set through getAllTasks and
 * createTasks, and writes it back with addTasksToUser. arr and context are shared state: every
 * batch reads arr and picks the language collection from context, so context must be set before
 * any write. claimTaskReward credits a reward and marks the task claimed in one batch.
 */
package com.galnorel.sorucevap.model

import android.content.Context
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.firestore.ktx.toObject
import com.google.firebase.ktx.Firebase
import com.galnorel.sorucevap.util.mainUser
import com.galnorel.sorucevap.util.returnByLanguage
import java.util.Calendar
import java.util.Date

class TaskManager {

    private val db: FirebaseFirestore = Firebase.firestore
    /**
     * Replaced, never appended to, on each load or refresh; removeTasksFromUser and addTasksToUser
     * act on whatever it holds when they run.
     */
    var arr: ArrayList<TaskModel> = arrayListOf()

    private var context: Context? = null

    fun createArray(
        context: Context,
        serverDate: Date,
        executeMethod: (Boolean) -> Unit
    ) {
        this.context = context
        db.collection(returnByLanguage(context, "users", "users_en"))
            .document(mainUser.uid)
            .collection("mytasks")
            .orderBy("level")
            .get()
            .addOnSuccessListener { result ->
                if (!result.isEmpty) {
                    arr = arrayListOf()
                    result.documents.forEach {
                        val task = it.toObject<TaskModel>()
                        if (task != null) {
                            arr.add(task)
                        }
                    }
                    // The callback fires here with the loaded list and may fire again below, with
                    // true after a refresh or with false when the tasks are still current.
                    executeMethod(true)

                    if (mainUser.taskDates != null) {

                        val cal = Calendar.getInstance()

                        // Throws if taskDates is set but day is null.
                        cal.time = mainUser.taskDates!!.day!!
                        cal.set(
                            Calendar.HOUR_OF_DAY,
                            cal.getActualMinimum(Calendar.HOUR_OF_DAY)
                        )
                        // Only the hour is reset, not minutes or seconds: an assignment at 5 March
                        // 14:30 becomes 5 March 00:30, then 6 March 00:30, and the refresh starts
                        // once serverDate is past that.
                        cal.add(Calendar.DATE, 1)

                        // The daily tasks expire one day after they were assigned
                        if (cal.time < serverDate) {

                            // Runs before arr is replaced in the callback, so it deletes the old
                            // day tasks that were just loaded.
                            removeTasksFromUser("day")

                            getAllTasks(
                                "day",
                                executeMethod = {
                                    arr = it
                                    addTasksToUser("day")
                                    executeMethod(true)
                                })
                        } else {
                            executeMethod(false)
                        }
                    } else {
                        // With no stored assignment day, the tasks are refreshed as if they had
                        // expired.
                        removeTasksFromUser("day")

                        getAllTasks(
                            "day",
                            executeMethod = {
                                arr = it
                                addTasksToUser("day")
                                executeMethod(true)
                            })
                    }
                } else {
                    // An empty list has nothing to delete, so a new set is fetched directly and
                    // the callback fires only once.
                    getAllTasks(
                        "day",
                        executeMethod = {
                            arr = it
                            addTasksToUser("day")
                            executeMethod(true)
                        })
                }
            }
            .addOnFailureListener {
                executeMethod(false)
            }
    }

    /**
     * Calls back only when the collection has documents; on an empty result or a failure,
     * executeMethod is never invoked.
     */
    private fun getAllTasks(
        add: String,
        executeMethod: (ArrayList<TaskModel>) -> Unit
    ) {
        db.collection("tasks")
            .get()
            .addOnSuccessListener { result ->
                if (!result.isEmpty) {
                    executeMethod(createTasks(add, result.documents))
                }
            }
    }

    /**
     * Only "day" builds tasks; any other value returns an empty list.
     */
    private fun createTasks(
        add: String,
        docA: MutableList<DocumentSnapshot>
    ): ArrayList<TaskModel> {

        val arr: ArrayList<TaskModel> = arrayListOf()

        if (add == "day") {
            val groupA: ArrayList<Int> = getGroupA(docA)

            // Level being filled. With groups [3, 7, 9], level 1 might draw 7, which has no active
            // level-1 task, so 7 is dropped; then 3, which has one, so it is added; level 2 can
            // then draw only from [9]. If the groups run out, fewer than five tasks are returned.
            var i = 1

            // Picks random groups until one active task per level 1..5 is collected
            while (arr.size < 5 && groupA.isNotEmpty()) {
                val start = arr.size
                while (arr.size == start && groupA.isNotEmpty()) {

                    val gIndex = groupA.indices.random()

                    val group = groupA[gIndex]

                    docA.forEach {
                        val task = it.toObject<TaskModel>()

                        // The arr.size check keeps only the first matching document when a group
                        // has several active tasks at the same level.
                        if (task != null && arr.size == start && task.group == group && task.level == i && task.isActive) {
                            arr.add(task)
                        }
                    }

                    // The drawn group is removed whether or not it matched, so each group supplies
                    // at most one task.
                    groupA.removeAt(gIndex)
                }
                i++
            }
        }

        return arr
    }

    /**
     * Distinct group numbers in document order, including groups whose tasks are all inactive.
     */
    private fun getGroupA(
        docA: MutableList<DocumentSnapshot>
    ): ArrayList<Int> {

        val groupA: ArrayList<Int> = arrayListOf()

        docA.forEach {
            val task = it.toObject<TaskModel>()
            if (task != null && !groupA.contains(task.group)) {
                groupA.add(task.group)
            }
        }

        return groupA
    }

    /**
     * "all" writes every task in arr; any other value writes only the tasks whose period equals
     * it, and merge leaves other fields in existing documents unchanged.
     */
    internal fun addTasksToUser(add: String) {

        val batch = db.batch()

        arr.forEach { task ->

            if (add == "all" || add == task.period) {
                val docRef = db.collection(returnByLanguage(context, "users", "users_en"))
                    .document(mainUser.uid)
                    .collection("mytasks")
                    .document(task.id)

                batch.set(docRef, task, SetOptions.merge())
            }
        }

        if (add == "day") {
            val docRef = db.collection(returnByLanguage(context, "users", "users_en"))
                .document(mainUser.uid)

            // The assignment day is set from the Firestore server clock, not the device clock.
            batch.set(
                docRef,
                hashMapOf(
                    "taskDates" to hashMapOf(
                        "day" to FieldValue.serverTimestamp()
                    )
                ),
                SetOptions.merge()
            )
        }

        batch.commit()
            .addOnSuccessListener {
                // Reloading the user puts the new taskDates into mainUser, so the next createArray
                // compares against the fresh day.
                if (add == "day") {
                    // Catches only exceptions thrown while building the request; a failed read
                    // just leaves mainUser unchanged.
                    try {
                        db.collection(returnByLanguage(context, "users", "users_en"))
                            .document(mainUser.uid)
                            .get()
                            .addOnSuccessListener { snapshot ->
                                val user = snapshot.toObject<UserModel>()
                                if (user != null) {
                                    mainUser = user
                                }
                            }
                    } catch (e: Exception) {
                        // Refreshing the cached user is best-effort
                    }

                }
            }
    }

    /**
     * Deletes the matching mytasks documents; the outcome of the commit is not observed.
     */
    private fun removeTasksFromUser(remove: String) {

        val batch = db.batch()

        arr.forEach { task ->
            if (remove == "all" || remove == task.period) {
                val docRef = db.collection(returnByLanguage(context, "users", "users_en"))
                    .document(mainUser.uid)
                    .collection("mytasks")
                    .document(task.id)

                batch.delete(docRef)
            }
        }

        batch.commit()
    }

    fun claimTaskReward(mContext: Context?, taskId: String, type: String, amount: Int){
        // Kept so the writes below pick the player's language collection.
        context = mContext
        val batch = db.batch()

        // Any type other than "letter" or "word" credits "sc".
        val field = when(type){
            "letter"->"letter"
            "word"->"word"
            else -> "sc"
        }

        val doc = db.collection(returnByLanguage(context, "users", "users_en"))
            .document(mainUser.uid)

        // The batch is atomic, so the balance increment and the claimed flag are written together
        // or not at all.
        batch.update(doc, field, FieldValue.increment(amount.toLong()))

        val task = db.collection(returnByLanguage(context, "users", "users_en"))
            .document(mainUser.uid)
            .collection("mytasks")
            .document(taskId)

        batch.update(task, "isClaimed", true)

        // The cached mainUser changes only after the commit succeeds; on failure it keeps its old
        // value.
        batch.commit().addOnSuccessListener {
            when(type){
                "letter"-> mainUser.letter += amount
                "word"-> mainUser.word += amount
                else -> mainUser.sc += amount
            }
        }
    }
}
