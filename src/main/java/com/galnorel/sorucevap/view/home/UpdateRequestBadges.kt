/*
 * Reads a Firestore snapshot of request documents and routes each one by whether the text of its
 * id field contains "game" or "friend". Valid game requests are appended to gameRequestList and
 * valid friend requests are counted in friendRequestTotal. The game requests are then shown
 * through the existing adapter, or the layouts are revealed and the adapter is built. Finally the
 * friend badge is updated and a combined count is passed to the activity's home badge. Neither
 * fragment field is cleared here, so values from earlier calls remain unless they are reset
 * elsewhere.
 */
package com.galnorel.sorucevap.view.home

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.firebase.firestore.QuerySnapshot
import com.galnorel.sorucevap.HomeActivity
import com.galnorel.sorucevap.model.FriendRequestModel
import com.galnorel.sorucevap.model.GameRequestModel
import kotlinx.coroutines.launch

suspend fun HomeFragment.updateRequestBadges(
    value: QuerySnapshot?,
    act: HomeActivity
) {
    // A null snapshot skips the loop, but the visibility and badge updates below still run.
    value?.forEach { doc ->
        try {
            // Because the id is interpolated into a string, a missing id becomes "null" and
            // matches neither branch. An id containing both words is treated as a game request.
            if ("${doc.get("id")}".contains("game")) {
                val model = doc.toObject(GameRequestModel::class.java)
                if (checkGameRequestStatus(model)) {
                    gameRequestList.add(model)
                }
            } else if ("${doc.get("id")}".contains("friend")) {
                val model = doc.toObject(FriendRequestModel::class.java)
                if (checkFriendRequestStatus(model)) {
                    friendRequestTotal++
                }
            }

        } catch (e: Exception) {

        }
    }



    if (gameRequestList.size > 0) {
        // gamesAdapter is lateinit; reading it throws until it has been set
        val isGamesAdapterReady = try {
            gamesAdapter
            true
        } catch (e: UninitializedPropertyAccessException) {
            false
        }
        if (isGamesAdapterReady) {
            gamesAdapter.updateData(
                gameRequestList
            )
        } else {
            binding.lytHomeOthers.visibility = View.VISIBLE
            binding.gameRequestRw.visibility = View.VISIBLE
            // No adapter yet, so the layouts are shown here and setGameRequestAdapter runs on
            // the view lifecycle scope instead.
            viewLifecycleOwner.lifecycleScope.launch { setGameRequestAdapter(this@updateRequestBadges) }
        }
    } else {
        binding.gameRequestRw.visibility = View.GONE
        // The shared container stays visible only while the friend-request layout is visible.
        binding.lytHomeOthers.visibility =
            if (binding.lytHomeFriendRequest.visibility == View.GONE) {
                View.GONE
            } else View.VISIBLE
    }

    // The badge is only shown here; nothing in this method hides it when the count is zero.
    if (friendRequestTotal > 0) {
        binding.groupHomeBadge.visibility = View.VISIBLE
        binding.txtGroupHomeBadge.text = "$friendRequestTotal"
    }


    // All friend requests together count as one entry, so 3 game requests and 4 friend requests
    // give 4.
    act.setHomeBadge(
        if (friendRequestTotal > 0) gameRequestList.size + 1
        else gameRequestList.size
    )
}
