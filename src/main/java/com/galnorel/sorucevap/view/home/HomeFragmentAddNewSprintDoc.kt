/*
 * Creates a new time-sprint document in Firestore with the current user in the first of five user
 * slots, then records its id on the user's document. The end date is serverDate truncated to the
 * start of its day plus turnHour hours. Nothing happens when timeSprintGeneral is null.
 * mainUser.timeSprintId and the sprint button change only after both writes succeed, and no
 * failure listener is attached, so a failed write leaves them as they were.
 */
package com.galnorel.sorucevap.view.home

import com.google.firebase.firestore.SetOptions
import com.galnorel.sorucevap.model.TimeSprintModel
import com.galnorel.sorucevap.model.TimeSprintUserModel
import com.galnorel.sorucevap.util.getSelectedLanguage
import com.galnorel.sorucevap.util.mainUser
import com.galnorel.sorucevap.util.returnByLanguage
import com.galnorel.sorucevap.util.serverDate
import java.util.Calendar

internal fun HomeFragment.runAddNewSprintDoc() {
    val serverLocalDate = Calendar.getInstance()
    serverLocalDate.time = serverDate
    timeSprintGeneral?.let {
        val turnHour = it.turnHour
        // The sprint ends turnHour hours after the start of the server day.
        serverLocalDate.set(Calendar.HOUR_OF_DAY, serverLocalDate.getActualMinimum(Calendar.HOUR_OF_DAY))
        serverLocalDate.set(Calendar.MINUTE, serverLocalDate.getActualMinimum(Calendar.MINUTE))
        serverLocalDate.set(Calendar.SECOND, serverLocalDate.getActualMinimum(Calendar.SECOND))
        serverLocalDate.set(Calendar.MILLISECOND, serverLocalDate.getActualMinimum(Calendar.MILLISECOND))
        // E.g. turnHour 20 on a server date at 15:30 gives 20:00 the same day; 24 or more rolls
        // into a later day.
        serverLocalDate.add(Calendar.HOUR_OF_DAY, turnHour)
        val endGameDate = serverLocalDate.time
        val newLevels = ArrayList<Int>()
        // Runs levels.size times, so 3 levels gives [0, 0, 0].
        for (i in 1 until it.levels.size + 1) newLevels.add(0)
        val users = ArrayList<TimeSprintUserModel>()
        val newTimeSprintUserModel = TimeSprintUserModel()
        newTimeSprintUserModel.uid = mainUser.uid
        // VIP whenever memberStatus holds any non-null value.
        newTimeSprintUserModel.isVIP = mainUser.memberStatus != null
        newTimeSprintUserModel.star = 0
        newTimeSprintUserModel.levels = newLevels
        users.add(newTimeSprintUserModel)
        // Four empty placeholder slots.
        for (i in 0 until 4) {
            val newUser = TimeSprintUserModel()
            newUser.uid = ""
            newUser.isVIP = true
            newUser.star = 0
            // All five slots share this one newLevels list instance, not separate copies.
            newUser.levels = newLevels
            users.add(newUser)
        }
        val newTimeSprintDocument = TimeSprintModel()
        newTimeSprintDocument.userCount = 1
        newTimeSprintDocument.createDate = serverDate
        newTimeSprintDocument.endDate = endGameDate
        newTimeSprintDocument.users = users
        newTimeSprintDocument.levels = it.levels
        newTimeSprintDocument.language = getSelectedLanguage(context)
        // The user document lives in a collection chosen by language, and the merge write keeps
        // its other fields.
        db.collection("timeSprint")
            .add(newTimeSprintDocument)
            .addOnSuccessListener { tsRefDoc ->
                db.collection(context.returnByLanguage("users", "users_en"))
                    .document(mainUser.uid)
                    .set(hashMapOf("timeSprintId" to tsRefDoc.id), SetOptions.merge())
                    .addOnSuccessListener { _ ->
                        mainUser.timeSprintId = tsRefDoc.id
                        updateTimeSprintBtn(endGameDate)
                    }
            }
    }
}
