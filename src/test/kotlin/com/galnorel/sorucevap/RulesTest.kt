/*
 * Checks two rules under Robolectric through the real classes. TaskCountManager.editTaskCount
 * should advance only the stored tasks that match the given events, and never past their
 * taskCount. The server clock should be the device clock shifted by the global dateDiff. Firestore
 * answers through the main looper, so each step idles it before asserting.
 */
package com.galnorel.sorucevap

import com.galnorel.sorucevap.model.TaskCountManager
import com.galnorel.sorucevap.model.UserModel
import com.galnorel.sorucevap.util.dateDiff
import com.galnorel.sorucevap.util.getDateDiff
import com.galnorel.sorucevap.util.getServerDate
import com.galnorel.sorucevap.util.mainUser
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.Date

/** Rules that the jobs rest on, through the real classes. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {
    private val host = AppHost()

    @After
    fun clock() {
        // dateDiff is a global that getServerDate reads, so it is put back to 0 after each test;
        // otherwise the shift would leak into later tests.
        dateDiff = 0
    }

    @Test
    fun taskCountersAdvanceOnlyTheEventsTasksAndStopAtTheirCount() {
        val uid = host.signedUp()
        mainUser = UserModel(uid = uid)
        val tasks = FirebaseFirestore.getInstance().collection("users").document(uid).collection("mytasks")
        // Task 004 starts at its cap (userCount 3 of taskCount 3) and the other two start at 0.
        // The expected [1, 3, 0] means 001 moves, 004 stays capped and 023 matches neither event.
        for ((id, done) in listOf("001" to 0, "004" to 3, "023" to 0)) {
            tasks.document(id).set(hashMapOf("id" to id, "level" to 1, "taskCount" to 3, "userCount" to done))
        }
        TaskCountManager().editTaskCount(RuntimeEnvironment.getApplication(), arrayListOf("play_game", "play_game_train"))
        ShadowLooper.idleMainLooper()
        val counts = listOf("001", "004", "023").map { id ->
            var count: Any? = null
            // The success listener fires only once the main looper runs, so each read idles inside
            // the map before it returns count.
            tasks.document(id).get().addOnSuccessListener { count = it.get("userCount") }
            ShadowLooper.idleMainLooper()
            count
        }
        assertEquals(listOf(1L, 3L, 0L), counts)
    }

    @Test
    fun serverTimeIsTheDeviceClockShiftedByTheServerOffset() {
        // With a one-hour shift, getServerDate lands 3_600_000 ms past the device clock, less the
        // few ms between the two calls; that gap is why the lower bound is 3_590_000.
        dateDiff = 3_600_000
        val ahead = getServerDate().time - System.currentTimeMillis()
        assertTrue(ahead in 3_590_000..3_600_000)
        val now = Date()
        // A date 5_400_000 ms (90 minutes) before now is expected to give -1.
        assertEquals(-1, getDateDiff(now, Date(now.time - 5_400_000)))
    }
}
