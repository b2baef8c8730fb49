/*
 * Shows up to ten of a user's most recent game statistics, read from Firestore, in a list inside a
 * fragment. The user id is placed in the fragment arguments by newInstance and read back in
 * onCreate. onViewCreated starts the query only when that id is non-empty. The query callback
 * refills a list shared with the adapter, then switches between the list and the no-match text.
 */
package com.galnorel.sorucevap.view.userdetail.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.galnorel.sorucevap.R
import com.galnorel.sorucevap.bindings.viewBindingWithBinder
import com.galnorel.sorucevap.databinding.FragmentUserDetailStatisticBinding
import com.galnorel.sorucevap.model.UserStatistic
import com.galnorel.sorucevap.util.returnByLanguage
import com.galnorel.sorucevap.view.userdetail.UserDetailAdapter

class UserDetailStatisticFragment : Fragment(R.layout.fragment_user_detail_statistic) {
    private val binding by viewBindingWithBinder(FragmentUserDetailStatisticBinding::bind)

    private val db: FirebaseFirestore = Firebase.firestore
    private var userId = ""
    /**
     * This is the same list instance handed to the adapter at construction, so the adapter and the
     * query callback work on one shared list.
     */
    private val gameList: ArrayList<UserStatistic> = ArrayList()
    private val gameStatAdapter: UserDetailAdapter = UserDetailAdapter(gameList)


    companion object {
        // Key under which newInstance stores the user id and onCreate reads it back, so the two
        // must use the same constant.
        private const val USER_ID = "uuid"

        @JvmStatic
        fun newInstance(param1: String) =
            UserDetailStatisticFragment().apply {
                arguments = Bundle().apply {
                    putString(USER_ID, param1)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing argument or a null string leaves userId empty, which makes onViewCreated
            // skip the query.
            userId = it.getString(USER_ID) ?: ""
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (userId.isNotEmpty()) {
            binding.userMatchRw.visibility = View.VISIBLE
            binding.userMatchRw.adapter = gameStatAdapter
            loadUserStats(userId)
        } else {
            binding.txtNoMatch.visibility = View.GONE

        }

    }

    // Loads the user's ten most recent games and shows them, or the "no match" text if there are none.
    private fun loadUserStats(userId: String) {

        // The top-level collection name comes from returnByLanguage given two candidate names.
        // Games are read from that user's games subcollection, newest createDate first, with at
        // most 10 returned.
        db.collection(context.returnByLanguage("users", "users_en"))
            .document(userId).collection("games").orderBy("createDate", Query.Direction.DESCENDING)
            .limit(10).get().addOnSuccessListener { querySnapshot: QuerySnapshot ->
                gameList.clear()
                querySnapshot.documents.forEach { documentSnapshot ->
                    val game = documentSnapshot.toObject(UserStatistic::class.java)
                    // Any document for which toObject yields null is skipped, so 10 returned
                    // documents with one null give a list of 9.
                    if (game != null) gameList.add(game)
                }
                // The query can finish after the fragment has been detached or its view destroyed,
                // and the binding is unusable then, so the views are only touched while added and
                // the view exists. The list is still refilled either way.
                if (isAdded && view != null) {
                    // A user with no stored games gets an empty result, which hides the list and
                    // shows the no-match text.
                    if (gameList.isNotEmpty()) {
                        gameStatAdapter.updateData(gameList)
                        binding.userMatchRw.visibility = View.VISIBLE
                        binding.txtNoMatch.visibility = View.GONE

                    } else {
                        binding.userMatchRw.visibility = View.GONE
                        binding.txtNoMatch.visibility = View.VISIBLE

                    }
                }
            }

    }

}
