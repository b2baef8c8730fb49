/*
 * Fragment that loads one league's leaderboard from Firestore and shows it as a three-place
 * podium, a scrolling list of the remaining users, and the current user's rank with a percentage.
 * A boolean argument read in onCreate picks either the current user's own league and group or a
 * fixed league. getLeague builds the query path, fetches users sorted by points in descending
 * order, and hands a non-empty result to setViewWithUsers. Firestore and Storage callbacks run
 * asynchronously, so they check isAdded and the binding before touching views, because
 * onDestroyView nulls the binding and the adapter.
 */
package com.galnorel.sorucevap.view.leaderboard

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage
import com.galnorel.sorucevap.HomeActivity
import com.galnorel.sorucevap.R
import com.galnorel.sorucevap.databinding.FragmentLeaderboardMyLeagueBinding
import com.galnorel.sorucevap.model.LeagueModel
import com.galnorel.sorucevap.util.getMyDrawable
import com.galnorel.sorucevap.util.mainUser
import com.galnorel.sorucevap.util.mainUserInit
import com.galnorel.sorucevap.util.returnByLanguage

class LeaderboardMyLeague : Fragment(R.layout.fragment_leaderboard_my_league) {

    private var _binding: FragmentLeaderboardMyLeagueBinding? = null
    /**
     * Throws if it is read before onCreateView or after onDestroyView, so asynchronous callbacks
     * test _binding instead.
     */
    private val binding get() = _binding!!

    /**
     * Kept between loads so a later result calls updateData rather than building a new adapter. It
     * is cleared with the view so that a recreated view gets a fresh adapter.
     */
    private var leaderBoardListAdapter: LeaderBoardListAdapter? = null

    private val db = Firebase.firestore
    private val storage = Firebase.storage.reference
    /**
     * When this is true, a fixed league is shown instead of the user's own league, and the rank
     * row is shown only to users whose own league is 1.
     */
    private var isSuperLeague = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getBoolean returns false when the key is missing, so a fragment created without
            // newInstance shows the user's own league.
            isSuperLeague = it.getBoolean(IS_SUPER_LEAGUE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentLeaderboardMyLeagueBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (isAdded && activity != null) {
            getLeague()
        }

    }

    private fun getLeague() {

        // When mainUserInit returns false, no query runs and the views keep their layout defaults.
        if (mainUserInit()) {

            val newUserList = ArrayList<LeagueModel>()
            val league: Int
            val group: Int

            if (!isSuperLeague) {
                league = mainUser.league
                group = mainUser.group
            } else {
                // Group only enters the query path for leagues other than 1 and 5, so the 4 here
                // does not change the league 1 query.
                league = 1
                group = 4
            }

            if (isAdded) {
                // The path has three shapes: league 1 reads users directly under the league
                // document; league 5 goes through baskets/<leagueId>; every other league goes
                // through groups/<group>/baskets/<leagueId>. The top-level collection name depends
                // on the language.
                val query = when (league) {
                    1 -> db.collection(context.returnByLanguage("leagues", "leagues_en"))
                        .document(league.toString()).collection("users")
                        .orderBy("point", Query.Direction.DESCENDING)
                    5 -> db.collection(context.returnByLanguage("leagues", "leagues_en"))
                        .document(league.toString()).collection("baskets")
                        .document(mainUser.leagueId).collection("users")
                        .orderBy("point", Query.Direction.DESCENDING)
                    else -> db.collection(context.returnByLanguage("leagues", "leagues_en"))
                        .document(league.toString()).collection("groups").document(group.toString())
                        .collection("baskets").document(mainUser.leagueId).collection("users")
                        .orderBy("point", Query.Direction.DESCENDING)
                }

                query.get()
                    .addOnSuccessListener { documents ->
                        newUserList.clear()

                        for (document in documents.documents) {
                            val leagueModel = document.toObject(LeagueModel::class.java)
                            // Documents that cannot be mapped to LeagueModel are skipped, so the
                            // list size can be smaller than the result count.
                            if (leagueModel != null) newUserList.add(leagueModel)
                        }

                        // The result can arrive after the view is destroyed; in that case it is
                        // dropped.
                        if (isAdded && _binding != null) {
                            if (newUserList.isNotEmpty()) {
                                binding.txtNoUserLeague.visibility = View.GONE
                                binding.lytlBoardList.visibility = View.VISIBLE
                                binding.lytlBoardTag.visibility = View.VISIBLE
                                if (binding.nsLeaderBoard.visibility == View.GONE) {
                                    binding.nsLeaderBoard.visibility = View.VISIBLE
                                }
                                setViewWithUsers(newUserList)
                            } else {
                                // An empty result shows the no-users message and hides the podium,
                                // the tag row and the scroll container.
                                binding.txtNoUserLeague.visibility = View.VISIBLE
                                binding.lytlBoardList.visibility = View.GONE
                                binding.lytlBoardTag.visibility = View.GONE
                                binding.nsLeaderBoard.visibility = View.GONE
                            }
                        }
                    }
                    .addOnFailureListener {

                    }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setViewWithUsers(newUserList: ArrayList<LeagueModel>) {
        if (isAdded) {
            var place = 0
            var percent: Int
            var found = false
            // place is 1-based and stops at the first entry whose uid matches the current user.
            for (user in newUserList) {
                place += 1

                if (user.uid == mainUser.uid) {
                    found = true
                    break
                }
            }
            // The current user is not in this list
            if (!found) place = 0
            // Integer percentage of users ranked below the current user. With 10 users at place 3
            // it gives (10-3)*100/10 = 70. With 3 users at place 1 it gives 200/3 = 66. When the
            // user is missing, place is 0 and the result is 100. The caller only passes a
            // non-empty list, so the size is never zero.
            percent = (newUserList.size - place) * 100 / (newUserList.size)

            binding.txtMyOrder.text = "#$place"

            binding.txtMyOrderInfo.text =
                resources.getString(R.string.info_lboard_one) + " %" + percent + " " + resources.getString(
                    R.string.info_lboard_two
                )

            // The row is always shown for the user's own league. For the fixed league it is shown
            // only when the user's own league is 1.
            binding.lytMyOrderRoot.visibility =
                if (!isSuperLeague) View.VISIBLE else if (mainUser.league != 1) View.GONE else View.VISIBLE

            binding.lytMyOrderRoot.requestLayout()

            place = 0
            val threeUserList = ArrayList<LeagueModel>()
            val remainingList = ArrayList<LeagueModel>()

            // Because the list is already sorted by points, the first three entries go to the
            // podium and the rest go to the list. For example, 5 users give 3 podium entries and 2
            // list entries.
            for (user in newUserList) {
                if (place < 3)
                    threeUserList.add(user)
                else
                    remainingList.add(user)

                place += 1
            }

            // With three or fewer users, the adapter and the RecyclerView are left as they are.
            if (remainingList.isNotEmpty()) {
                leaderBoardListAdapter.let {
                    if (it != null) it.updateData(remainingList)
                    else {
                        leaderBoardListAdapter = LeaderBoardListAdapter(remainingList)
                        binding.lBoardListRw.adapter = leaderBoardListAdapter
                    }
                }
            }

            // Podium slots beyond the number of users are not written and keep their existing text
            // and listeners.
            if (threeUserList.isNotEmpty()) {
                place = 0
                for (user in threeUserList) {
                    when (place) {
                        0 -> {
                            binding.txtPodiumOneName.text = user.name
                            binding.txtPodiumOnePoint.text = user.point.toString() + " P"
                            setPodiumPhotos(user.uid, binding.imgOnePhoto)
                            // Each listener captures the uid of the user in its own slot, so the
                            // name and the photo open the same profile.
                            binding.txtPodiumOneName.setOnClickListener {
                                showUserDetail(
                                    requireContext(),
                                    user.uid
                                )
                            }
                            binding.lytImgOne.setOnClickListener {
                                showUserDetail(
                                    requireContext(),
                                    user.uid
                                )
                            }
                        }
                        1 -> {
                            binding.txtPodiumTwoName.text = user.name
                            binding.txtPodiumTwoPoint.text = user.point.toString() + " P"
                            setPodiumPhotos(user.uid, binding.imgTwoPhoto)
                            binding.txtPodiumTwoName.setOnClickListener {
                                showUserDetail(
                                    requireContext(),
                                    user.uid
                                )
                            }
                            binding.lytImgTwo.setOnClickListener {
                                showUserDetail(
                                    requireContext(),
                                    user.uid
                                )
                            }
                        }
                        2 -> {
                            binding.txtPodiumThreeName.text = user.name
                            binding.txtPodiumThreePoint.text = user.point.toString() + " P"
                            setPodiumPhotos(user.uid, binding.imgThreePhoto)
                            binding.txtPodiumThreeName.setOnClickListener {
                                showUserDetail(
                                    requireContext(),
                                    user.uid
                                )
                            }
                            binding.lytImgThree.setOnClickListener {
                                showUserDetail(
                                    requireContext(),
                                    user.uid
                                )
                            }
                        }
                    }
                    place += 1
                }
            }
        }
    }

    /**
     * The context is cast to HomeActivity, which throws ClassCastException if the fragment is
     * hosted by another activity. The activity plays the click sound and then opens the profile
     * for the uid.
     */
    private fun showUserDetail(mContext: Context, uid: String) {
        with(mContext as HomeActivity) {
            this.playClick()
            this.openActivityForResult(uid)
        }
    }

    private fun setPodiumPhotos(uid: String, targetView: ImageView) {
        // The photo is stored at users/<uid>.jpg. Its download URL is resolved asynchronously
        // before Glide loads it.
        val imgRef = storage.child("users/$uid.jpg")
        imgRef.downloadUrl
            .addOnSuccessListener { uri ->
                if (targetView.isAttachedToWindow && isAdded) Glide.with(binding.root.context)
                    .load(uri).into(targetView)
            }
            .addOnFailureListener { _ ->
                if (targetView.isAttachedToWindow && isAdded) Glide.with(binding.root.context)
                    .load(
                        getMyDrawable(
                            binding.root.context,
                            R.drawable.ic_profile_default
                        )
                    ).into(targetView)
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy and the adapter that references it. Later callbacks see the
        // null binding and do nothing.
        _binding = null
        leaderBoardListAdapter = null
    }

    companion object {

        private const val IS_SUPER_LEAGUE = "isSuperLeague"

        /**
         * The flag is stored in the arguments Bundle, which the framework restores when it
         * recreates the fragment. The default of false selects the user's own league.
         */
        @JvmStatic
        fun newInstance(isSuperLeague: Boolean = false) =
            LeaderboardMyLeague().apply {
                arguments = Bundle().apply {
                    putBoolean(IS_SUPER_LEAGUE, isSuperLeague)
                }
            }
    }
}
