// Stand-in for the game's server (its code is not available): a plain local replacement, not a
// rebuild, that lets the app's multiplayer games run. The Firestore stand-in starts it
// (FirebaseFirestore.onStart) and it talks to the app only through Firestore documents, shaped as
// the app's listeners read them. Written from the app's callers.
//
// - Games: a games/{id} document in status "waiting" (training and friend games), or a rated game
//   made below, goes "loading", then "playing" with a question from the seed data's questions /
//   questions_en collections of the game's language. The first answer in games/{id}/answers that
//   equals the answer while the question is open scores the question's point into
//   games/{id}/users/{uid} and makes the round "answered"; at its endTime it is "unanswered".
//   After totalQuestionCount questions the game is "over" (the app ranks the players by point;
//   "order" stays as written, as the end screen finds the host by order 0). Players with point -1
//   have quit; a game with no player left is over.
// - Rated matchmaking: seekers of the same language and game type whose searchIn leagues meet are
//   paired in matchers/{id} (each player's matchID points there). When all are "ready", a type-2
//   game is made and its id becomes each player's status. A seeker alone for BOT_JOIN_TIME gets a
//   player of uid "bot", whose answers the app writes itself. A match not ready by its deleteDate
//   sends its ready players back to "seek" and is deleted.
// - Time runs on the main looper (Handler.postDelayed), so Robolectric tests advance it by idling.
package backend

import android.os.Handler
import android.os.Looper
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.SetOptions
import java.util.Locale
import kotlin.random.Random

private const val LOADING_TIME = 3_000L        // "loading" before the first question
private const val QUESTION_TIME = 40_000L      // a question's endTime after it is asked
private const val NEXT_QUESTION_TIME = 5_000L  // secondLeftNextQuestion after a round ends
private const val MATCH_READY_TIME = 10_000L   // a match's deleteDate after it is made
private const val BOT_JOIN_TIME = 80_000L      // a seeker still alone after this plays a bot
private const val GIFT_CHANCE = 5              // one question in GIFT_CHANCE carries a gift
private val GIFTS = listOf("word", "letter", "1", "2", "3", "4", "5")
private const val BOT = "bot"
private const val BOT_NAME = "Bot"
// The app's own defaults when general/0 lacks a value.
private const val DEFAULT_QUESTION_COUNT = 10
private const val DEFAULT_LETTER_PRICE = 10
private const val DEFAULT_WORD_PRICE = 40

object GameServer {
    private lateinit var db: FirebaseFirestore
    private var handler = Handler(Looper.getMainLooper())
    private val games = HashMap<String, Game>()
    // Seekers now in the queue, those already matched (until the queue shows them gone), and
    // the bot timer of each waiting seeker.
    private var queue = emptyMap<String, DocumentSnapshot>()
    private val taken = HashSet<String>()
    private val botTimers = HashMap<String, Runnable>()

    /** Runs each time the store starts: forgets every earlier game, match and timer. */
    fun start(firestore: FirebaseFirestore) {
        handler.removeCallbacksAndMessages(null)
        handler = Handler(Looper.getMainLooper())
        db = firestore
        games.clear()
        queue = emptyMap()
        taken.clear()
        botTimers.clear()
        db.collection("games").whereEqualTo("status", "waiting").addSnapshotListener { value, _ ->
            value?.forEach { doc ->
                if (!games.containsKey(doc.id)) {
                    val total = (doc["totalQuestionCount"] as? Number)?.toInt() ?: 0
                    Game(doc.reference, doc.getString("language").orEmpty(),
                        if (total > 0) total else DEFAULT_QUESTION_COUNT).start()
                }
            }
        }
        db.collection("seekers").addSnapshotListener { value, _ -> value?.let { onSeekers(it) } }
    }

    private fun now() = System.currentTimeMillis()

    private fun users(language: String) = db.collection(if (language == "en") "users_en" else "users")

    private fun later(ms: Long, action: () -> Unit): Runnable =
        Runnable(action).also { handler.postDelayed(it, ms) }

    /** One running game; every question, answer and end of it. */
    private class Game(val ref: DocumentReference, val language: String, val total: Int) {
        private val pool = ArrayList<DocumentSnapshot>()
        private val asked = HashSet<String>()
        private val seen = HashSet<String>()
        private val players = HashMap<String, Long>()
        private val listeners = ArrayList<ListenerRegistration>()
        private var pending: Runnable? = null
        private var qCount = 0
        private var answer = ""
        private var point = 0L
        private var open = false
        private var over = false

        fun start() {
            games[ref.id] = this
            ref.update("status", "loading")
            val levels = db.collection(if (language == "en") "questions_en" else "questions")
            levels.get().addOnSuccessListener { docs ->
                for (level in docs) {
                    levels.document(level.id).collection("questions").whereEqualTo("status", 1).get()
                        .addOnSuccessListener { questions -> pool.addAll(questions.documents) }
                }
            }
            listeners += ref.addSnapshotListener { doc, _ ->
                if (doc != null && (!doc.exists() || doc["status"] == "over")) stop()
            }
            listeners += ref.collection("users").addSnapshotListener { value, _ ->
                if (value == null) return@addSnapshotListener
                players.clear()
                for (doc in value) players[doc.id] = (doc["point"] as? Number)?.toLong() ?: 0L
                if (players.isNotEmpty() && players.none { it.key != BOT && it.value >= 0 }) finish()
            }
            listeners += ref.collection("answers").orderBy("createDate").addSnapshotListener { value, _ ->
                value?.forEach { onAnswer(it) }
            }
            next(LOADING_TIME) { ask() }
        }

        private fun next(ms: Long, action: () -> Unit) {
            pending?.let { handler.removeCallbacks(it) }
            pending = later(ms, action)
        }

        private fun ask() {
            if (over) return
            val fresh = pool.filter { it.id !in asked }.ifEmpty { pool }
            if (qCount >= total || fresh.isEmpty()) return finish()
            val q = fresh.random()
            asked += q.id
            qCount++
            // Upper case as the app's answer field produces it.
            answer = q.getString("answer").orEmpty().uppercase(Locale.getDefault())
            point = (q["point"] as? Number)?.toLong() ?: 0L
            open = true
            ref.update(mapOf(
                "status" to "playing",
                "qCount" to qCount,
                "totalQuestionCount" to total,
                "question" to hashMapOf(
                    "question" to q.getString("question").orEmpty(),
                    "answer" to answer,
                    "point" to point,
                    "endTime" to now() + QUESTION_TIME,
                    "gift" to if (Random.nextInt(GIFT_CHANCE) == 0) GIFTS.random() else ""
                )
            ))
            next(QUESTION_TIME) { close(null) }
        }

        private fun onAnswer(doc: DocumentSnapshot) {
            if (!seen.add(doc.id) || !open) return
            val uid = doc.getString("uid") ?: return
            if ((doc["questionCount"] as? Number)?.toInt() == qCount && doc.getString("text") == answer &&
                (players[uid] ?: -1L) >= 0) {
                close(uid)
            }
        }

        /** Ends the round, won by [winner] or by nobody. */
        private fun close(winner: String?) {
            open = false
            if (winner != null) {
                ref.collection("users").document(winner)
                    .update("point", FieldValue.increment(point), "answerCount", FieldValue.increment(1L))
            }
            ref.update("status", if (winner != null) "answered" else "unanswered")
            // A write of its own: the app prepares the next question on the round's second
            // snapshot.
            ref.update("secondLeftNextQuestion", now() + NEXT_QUESTION_TIME)
            next(NEXT_QUESTION_TIME) { ask() }
        }

        private fun finish() {
            if (over) return
            stop()
            ref.update("status", "over")
        }

        fun stop() {
            over = true
            open = false
            pending?.let { handler.removeCallbacks(it) }
            listeners.forEach { it.remove() }
            listeners.clear()
        }
    }

    private fun onSeekers(value: QuerySnapshot) {
        queue = value.documents.associateBy { it.id }
        taken.retainAll(queue.keys)
        for (uid in botTimers.keys - queue.keys) handler.removeCallbacks(botTimers.remove(uid)!!)
        val free = queue.values.filter { it.id !in taken }.toMutableList()
        for (s in free) {
            if (s.id !in botTimers) {
                botTimers[s.id] = later(BOT_JOIN_TIME) {
                    botTimers.remove(s.id)
                    queue[s.id]?.takeIf { it.id !in taken }?.let { match(listOf(it)) }
                }
            }
        }
        while (free.isNotEmpty()) {
            val a = free.removeAt(0)
            val b = free.firstOrNull { meet(a, it) } ?: continue
            free.remove(b)
            match(listOf(a, b))
        }
    }

    private fun meet(a: DocumentSnapshot, b: DocumentSnapshot): Boolean {
        val leagues: List<Any?> = (b["searchIn"] as? List<*>).orEmpty()
        return a["language"] == b["language"] && a["gameType"] == b["gameType"] &&
            (a["searchIn"] as? List<*>).orEmpty().any { it in leagues }
    }

    /** Pairs [seekers] (one seeker plays the bot) in a new matchers document. */
    private fun match(seekers: List<DocumentSnapshot>) {
        val language = seekers[0].getString("language").orEmpty()
        val ref = db.collection("matchers").document()
        val uids = ArrayList<String>()
        val data = hashMapOf<String, Any?>("deleteDate" to now() + MATCH_READY_TIME, "users" to uids)
        for (s in seekers) {
            val user = s["user"] as? Map<*, *> ?: emptyMap<String, Any>()
            data[s.id] = hashMapOf(
                "name" to user["name"], "league" to user["league"], "group" to user["group"],
                "status" to "notReady", "isVIP" to (user["isVIP"] == true), "order" to uids.size
            )
            uids += s.id
            taken += s.id
            botTimers.remove(s.id)?.let { handler.removeCallbacks(it) }
        }
        if (uids.size == 1) {
            val user = seekers[0]["user"] as? Map<*, *> ?: emptyMap<String, Any>()
            data[BOT] = hashMapOf(
                "name" to BOT_NAME, "league" to user["league"], "group" to user["group"],
                "status" to "ready", "isVIP" to false, "order" to uids.size
            )
            uids += BOT
        }
        val batch = db.batch()
        batch.set(ref, data, SetOptions.merge())
        for (s in seekers) {
            batch.delete(s.reference)
            batch.set(users(language).document(s.id), hashMapOf("matchID" to ref.id), SetOptions.merge())
        }
        batch.commit()
        watch(ref, uids, language)
    }

    /** Starts the match's game once everyone is ready, or re-queues the ready ones at deleteDate. */
    private fun watch(ref: DocumentReference, uids: List<String>, language: String) {
        val humans = uids - BOT
        var last: DocumentSnapshot? = null
        var listener: ListenerRegistration? = null
        val timeout = later(MATCH_READY_TIME) {
            listener?.remove()
            val match = last ?: return@later
            val batch = db.batch()
            for (uid in humans) {
                batch.set(users(language).document(uid), hashMapOf("matchID" to FieldValue.delete()), SetOptions.merge())
                if (match["$uid.status"] == "ready") batch.update(ref, "$uid.status", "seek")
            }
            batch.commit()
            // Deleted after the "seek" change, so the players who did not accept leave the search.
            ref.delete()
        }
        listener = ref.addSnapshotListener { doc, _ ->
            if (doc == null) return@addSnapshotListener
            last = doc
            if (!doc.exists()) {
                listener?.remove()
                handler.removeCallbacks(timeout)
            } else if (uids.all { doc["$it.status"] == "ready" }) {
                listener?.remove()
                handler.removeCallbacks(timeout)
                startRated(doc, uids, language)
            }
        }
    }

    private fun startRated(match: DocumentSnapshot, uids: List<String>, language: String) {
        val ref = match.reference
        ref.update(uids.associate { "$it.status" to "loading" })
        db.collection("general").document("0").get().addOnSuccessListener { general ->
            val total = (general["totalQuestionCount"] as? Number)?.toInt() ?: DEFAULT_QUESTION_COUNT
            val game = db.collection("games").document()
            val batch = db.batch()
            batch.set(game, hashMapOf(
                "id" to game.id, "type" to 2, "status" to "loading", "language" to language,
                "userCount" to uids.size, "totalQuestionCount" to total,
                "letterPrice" to (general["letterPrice"] ?: DEFAULT_LETTER_PRICE),
                "wordPrice" to (general["wordPrice"] ?: DEFAULT_WORD_PRICE),
                "dateCreated" to now() / 1000.0, "createDate" to FieldValue.serverTimestamp()
            ), SetOptions.merge())
            uids.forEachIndexed { order, uid ->
                batch.set(game.collection("users").document(uid), hashMapOf(
                    "uid" to uid, "name" to match["$uid.name"], "point" to 0, "answerCount" to 0,
                    "isVIP" to (match["$uid.isVIP"] == true), "order" to order, "status" to "ready",
                    "joinDate" to FieldValue.serverTimestamp()
                ), SetOptions.merge())
            }
            for (uid in uids - BOT) {
                batch.set(users(language).document(uid), hashMapOf("matchID" to FieldValue.delete()), SetOptions.merge())
            }
            batch.commit()
            Game(game, language, total).start()
            ref.update(uids.associate { "$it.status" to game.id })
        }
    }
}
