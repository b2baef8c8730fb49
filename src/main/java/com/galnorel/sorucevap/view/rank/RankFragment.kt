/*
 * Shows a league ranking screen backed by Firestore. On view creation, getLeague reads one
 * league's players ordered by point and puts the top three on a podium. setLeaguesView then builds
 * a RecyclerView of fixed league/group header rows, with the remaining players under league 1.
 * RankAdapter gets this fragment as its RankInterface, and its callbacks drive the rest:
 * getUserLeaguePos scrolls and then calls onOpenLeague, which resolves a basket id through
 * getLeagueBeforeOpen and loads that league's players; getLeagueData turns them into rows for
 * rankAdapter.loadClickedLeague. rankedList and rankAdapter are shared by these paths, and
 * rankAdapter exists only after setLeaguesView has run, so the scroll listener and getLeagueData
 * depend on that call having happened.
 */
package com.galnorel.sorucevap.view.rank

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.firebase.Timestamp
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.firestore.ktx.toObject
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage
import com.galnorel.sorucevap.HomeActivity
import com.galnorel.sorucevap.R
import com.galnorel.sorucevap.databinding.FragmentRankBinding
import com.galnorel.sorucevap.model.LeagueModel
import com.galnorel.sorucevap.model.RankDetailModel
import com.galnorel.sorucevap.util.dateDiff
import com.galnorel.sorucevap.util.getMyDrawable
import com.galnorel.sorucevap.util.mainUser
import com.galnorel.sorucevap.util.mainUserInit
import com.galnorel.sorucevap.util.returnByLanguage
import com.galnorel.sorucevap.util.serverDate
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The binding inflated in onCreateView supplies the view that is actually returned, so the layout
 * id passed to Fragment is not what gets shown.
 */
class RankFragment() : Fragment(R.layout.fragment_rank), RankInterface {

    private var _binding: FragmentRankBinding? = null
    /**
     * binding is nullable, so every view access below goes through ?. and silently does nothing
     * while it is null.
     */
    val binding get() = _binding

    /**
     * One Firestore instance serves every query, write and delete in this class.
     */
    val db = Firebase.firestore
    /**
     * Root storage reference; setPodiumPhotos resolves users/<uid>.jpg under it.
     */
    private val storage = Firebase.storage.reference
    private val analytic = Firebase.analytics

    /**
     * Assigned only in setLeaguesView; getLeagueData guards with isInitialized, while the scroll
     * listener and the delayed scroll read it only after that assignment.
     */
    lateinit var rankAdapter: RankAdapter

    /**
     * Same list instance on every rebuild: setLeaguesView clears and refills it, then hands it to
     * a new RankAdapter.
     */
    private val rankedList: ArrayList<RankDetailModel> = ArrayList()
    private var param1: String? = null
    private var param2: String? = null
    private var isSuperLeague: Boolean? = false
    /**
     * Null until the scroll listener first fires and assigns rankAdapter.leagueList, so setSticky
     * does nothing before any scroll event.
     */
    var selectedStickyRankList: ArrayList<RankDetailModel>? = null

    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"

        @JvmStatic
        fun newInstance(param1: String, param2: String): RankFragment {
            // The two strings travel in the arguments Bundle under ARG_PARAM1 and ARG_PARAM2,
            // where onCreate reads them back.
            return RankFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the fragment is built with the no-arg constructor, arguments is null and both
        // params stay null.
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentRankBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The event name is whichever of the two names returnByLanguage returns for this context.
        analytic.logEvent(returnByLanguage(context, "Leagues_tr", "Leagues_en"), null)
        // Both the Firestore read and the header text need a live activity, so neither runs once
        // the fragment is detached.
        if (isAdded && activity != null) {
            // Starts an asynchronous read; the list and podium fill in later from its success
            // listener, not before this method returns.
            getLeague()

            // Tied to the view lifecycle, so the header work is cancelled if the view is destroyed
            // first.
            viewLifecycleOwner.lifecycleScope.launch {
                val cal = Calendar.getInstance()
                // The calendar and the month formatter both use serverDate, so the month name,
                // year and remaining days all come from the same instant.
                cal.time = serverDate
                // MMMM gives the full month name in the device locale, for example "March" under
                // an English locale.
                var dateFormat = SimpleDateFormat(
                    "MMMM",
                    Locale.getDefault()
                )
                val monthText = dateFormat.format(serverDate)

                val year = cal[Calendar.YEAR]

                val day = cal[Calendar.DAY_OF_MONTH]
                // getActualMaximum(DATE) gives the number of days in that month. For example, on
                // day 28 of a 30-day month actual - day is 2, giving "Last 2 Days"; on day 30 it
                // is 0, giving "Last Day".
                val actual = cal.getActualMaximum(Calendar.DATE)
                // The Turkish and English labels are both built for the same day count, and
                // returnByLanguage receives both.
                val diffDate = returnByLanguage(
                    context,
                    when (actual - day) {
                        0 -> "Son Gün"
                        1 -> "Son 1 Gün"
                        else -> "Son ${actual - day} Gün"
                    }, when (actual - day) {
                        0 -> "Last Day"
                        1 -> "Last 1 Day"
                        else -> "Last ${actual - day} Days"
                    }
                )

                // Month name and year separated by " - ", with the remaining-days text set on the
                // line below.
                binding?.txtHeaderRank?.text = "$monthText - $year"
                binding?.txtHeaderRankSub?.text = diffDate
            }
        }

        // INVISIBLE rather than GONE, so the four vertical lines keep their space in the sticky
        // layout.
        binding?.lytSticky?.viewRankLineVertical?.visibility = View.INVISIBLE
        binding?.lytSticky?.viewRankLineVertical2?.visibility = View.INVISIBLE
        binding?.lytSticky?.viewRankLineVertical3?.visibility = View.INVISIBLE
        binding?.lytSticky?.viewRankLineVertical4?.visibility = View.INVISIBLE
    }
    private fun getLeague() {
        // When mainUserInit() is false, no query is made and the screen stays as inflated.
        if (mainUserInit()) {
            val leagueList = ArrayList<LeagueModel>()
            var userLeagueId: Int?
            var userGroupId: Int?

            // The super league is always the one shown here
            isSuperLeague = true
            if (isSuperLeague == true) {
                // Fixed coordinates: league 1 with group 4, the same pair the league 1 header row
                // carries in setLeaguesView.
                userLeagueId = 1
                userGroupId = 4
            } else {
                userLeagueId = mainUser.league
                userGroupId = mainUser.group
            }

            // context is needed to build the collection name just below, so the query is skipped
            // once the fragment is no longer added.
            if (!isAdded) return

            // Three path shapes. League 1 keeps users directly under its document; league 5 keeps
            // them under baskets/<mainUser.leagueId>; other leagues use
            // groups/<group>/baskets/<mainUser.leagueId>. Every path is ordered by point, highest
            // first.
            val leagueRef = when {
                userLeagueId == 1 -> {
                    db.collection(returnByLanguage(context, "leagues", "leagues_en"))
                        .document(userLeagueId.toString()).collection("users")
                        .orderBy("point", Query.Direction.DESCENDING)
                }
                userLeagueId == 5 -> {
                    db.collection(returnByLanguage(context, "leagues", "leagues_en"))
                        .document(userLeagueId.toString()).collection("baskets")
                        .document(mainUser.leagueId).collection("users")
                        .orderBy("point", Query.Direction.DESCENDING)
                }
                else -> {
                    db.collection(returnByLanguage(context, "leagues", "leagues_en"))
                        .document(userLeagueId.toString()).collection("groups")
                        .document(userGroupId.toString()).collection("baskets")
                        .document(mainUser.leagueId).collection("users")
                        .orderBy("point", Query.Direction.DESCENDING)
                }
            }

            // A one-shot get rather than a snapshot listener, so later point changes appear only
            // when getLeague runs again.
            leagueRef.get()
                .addOnSuccessListener {
                    leagueList.clear()
                    it.documents.forEach {
                        // Documents that toObject cannot map come back null and are dropped, so
                        // leagueList can be shorter than the snapshot.
                        val model = it.toObject<LeagueModel>()
                        model?.let { model -> leagueList.add(model) }
                    }
                    // The success callback can arrive after the fragment is detached, so views are
                    // touched only while it is still added.
                    if (isAdded) {
                        binding?.let {
                            if (leagueList.isNotEmpty()) {
                                it.txtNoUserLeague.visibility = View.GONE
                                it.lytRankList.visibility = View.VISIBLE
                                if (it.nsRank.visibility == View.GONE) {
                                    it.nsRank.visibility = View.VISIBLE
                                }
                                // The list is already sorted by point; setViewWithUsers puts the
                                // first three on the podium and passes the rest to setLeaguesView.
                                setViewWithUsers(leagueList)
                            } else {
                                // With no players, setLeaguesView still builds all headers, using
                                // its default empty list, which makes league 1's header closed
                                // unless it matches mainUser.
                                setLeaguesView()
                                val params =
                                    it.lytRankList.layoutParams as CoordinatorLayout.LayoutParams
                                // setMargins takes pixels, so these offsets are not scaled for
                                // screen density.
                                params.setMargins(0, 10, 0, 80)
                                it.lytRankRoot.visibility = View.GONE
                            }
                        }
                    }


                }
                .addOnFailureListener {

                }
        }


    }

    /**
     * Suspends until a basket document id is known for the given league and group. If the pair
     * equals mainUser's league and group and mainUser.leagueId is not empty, that id is returned
     * with no read at all. Otherwise the baskets collection is read (directly under league 5,
     * under groups/<groupId> for other leagues), and the id of the first document returned is
     * used. Either branch yields "" when the read fails or finds no baskets.
     */
    suspend fun getLeagueBeforeOpen(leagueId: String, groupId: String): String {
        val itemCity: CompletableDeferred<String> = CompletableDeferred()


        // League and group are compared as strings, so the Int fields of mainUser are converted
        // with toString before the comparison.
        if (leagueId == mainUser.league.toString() && groupId == mainUser.group.toString() && mainUser.leagueId != "") {
            itemCity.complete(mainUser.leagueId)
        } else {
            if (leagueId == "5") {
                db.collection(returnByLanguage(context, "leagues", "leagues_en"))
                    .document(leagueId).collection("baskets")
                    .get()
                    .addOnCompleteListener {
                        if (it.isSuccessful && it.result.documents.size > 0) {
                            itemCity.complete(it.result.documents[0].id)
                            // Returning here keeps the fallback complete("") below from running
                            // after a basket id has already been delivered.
                            return@addOnCompleteListener
                        }
                        itemCity.complete("")
                    }
            } else {
                db.collection(returnByLanguage(context, "leagues", "leagues_en"))
                    .document(leagueId).collection("groups").document(groupId)
                    .collection("baskets")
                    .get()
                    .addOnCompleteListener {
                        if (it.isSuccessful && it.result.documents.size > 0) {
                            itemCity.complete(it.result.documents[0].id)
                            return@addOnCompleteListener
                        }
                        itemCity.complete("")
                    }
            }
        }

        // Suspends the calling coroutine; addOnCompleteListener fires on both success and failure,
        // so one of the complete calls above ends the wait.
        return itemCity.await()

    }

    /**
     * Runs in the fragment's lifecycleScope. In the league 5 and group branches,
     * getLeagueBeforeOpen suspends inside the query chain, so the users query is built only after
     * the basket id has arrived. The try block covers exceptions thrown while the query is built
     * or started. Rows change only when a read succeeds.
     */
    override fun onOpenLeague(selectedRank: RankDetailModel, position: Int) {
        lifecycleScope.launch {
            try {
                // League 1 passes "1" to getLeagueData so its first three players are left out,
                // because they already sit on the podium.
                if (selectedRank.leagueId == 1) {
                    db.collection(returnByLanguage(context, "leagues", "leagues_en"))
                        .document("1")
                        .collection("users")
                        .orderBy("point", Query.Direction.DESCENDING)
                        .get().addOnSuccessListener { listDoc ->
                            getLeagueData(listDoc, position, "1")
                        }
                } else if (selectedRank.leagueId == 5) {
                    // League 5 is always resolved with group "1", the group value its header row
                    // carries in setLeaguesView.
                    db.collection(returnByLanguage(context, "leagues", "leagues_en"))
                        .document("5")
                        .collection("baskets")
                        .document(
                            getLeagueBeforeOpen(
                                "5",
                                "1"
                            )
                        )
                        .collection("users")
                        .orderBy("point", Query.Direction.DESCENDING)
                        .get().addOnSuccessListener { listDoc ->
                            getLeagueData(listDoc, position, "5")

                        }
                } else {
                    // Other leagues call getLeagueData without a leagueId, so the default "" keeps
                    // every player, starting at rank 1.
                    db.collection(returnByLanguage(context, "leagues", "leagues_en"))
                        .document(selectedRank.leagueId.toString())
                        .collection("groups")
                        .document(selectedRank.groupId.toString())
                        .collection("baskets")
                        .document(
                            getLeagueBeforeOpen(
                                selectedRank.leagueId.toString(),
                                selectedRank.groupId.toString()
                            )
                        )
                        .collection("users")
                        .orderBy("point", Query.Direction.DESCENDING)
                        .get().addOnSuccessListener { listDoc ->
                            getLeagueData(listDoc, position)
                        }
                }
            } catch (e: Exception) {

            }
        }
    }

    /**
     * Turns a point-ordered snapshot into player rows ranked index + 1. For league "1" the first
     * three are skipped because they sit on the podium, so the first row is index 3 with rank 4.
     * myIndex counts over the full list, skipped entries included. It is passed on as its row's
     * position under the header (a podium player's as the header's), and -1 ("not found") as null.
     */
    fun getLeagueData(snap: QuerySnapshot, position: Int, leagueId: String = "") {
        // Collects mapped players in snapshot order, which is already descending by point.
        val list = ArrayList<LeagueModel>()

        // -1 means the current user was not found; if the uid appears more than once, the last
        // match wins.
        var myIndex = -1
        snap.documents.forEach {
            val model = it.toObject<LeagueModel>()
            model?.let { model ->
                list.add(model)
                if (model.uid == mainUser.uid) {
                    myIndex = list.size - 1
                }
            }
        }
        // Player rows for the adapter, each with image id 0 and an empty header; recyclerScroll
        // relies on id 0 to tell these rows apart from headers.
        val tempList = ArrayList<RankDetailModel>()

        list.forEachIndexed { index, model ->
            if (!(leagueId == "1" && index <= 2)) {
                // firstPosition marks the first row actually emitted and lastPosition the final
                // list entry. For example, with 10 players in league 1, rows cover indexes 3 to 9
                // with ranks 4 to 10, first at index 3 and last at index 9.
                val firstPosition: Boolean
                val lastPosition: Boolean
                if (leagueId == "1") {
                    firstPosition = index == 3
                    lastPosition = list.size == index + 1
                } else {
                    firstPosition = index == 0
                    lastPosition = list.size == index + 1
                }
                tempList.add(
                    RankDetailModel(
                        0,
                        0,
                        0,
                        "",
                        false,
                        true,
                        index + 1,
                        firstPosition,
                        lastPosition,
                        model
                    )
                )

            }

        }
        // An empty league leaves the adapter untouched, even if it had rows from an earlier open.
        if (isAdded && binding != null && list.isNotEmpty()) {
            if (::rankAdapter.isInitialized) {
                rankAdapter.loadClickedLeague(
                    position, tempList,
                    if (myIndex != -1) (position + 1 + myIndex - (if (leagueId == "1") 3 else 0)).coerceAtLeast(position) else null
                )
            }

        }
    }

    /**
     * Posting to the RecyclerView makes the scroll run after any pending layout, so rows just
     * inserted are already counted.
     */
    override fun getUserPosition(position: Int) {
        lifecycleScope.launch {
            binding?.rankListRw?.post {
                binding?.rankListRw?.smoothScrollToPosition(position)
            }
        }
    }

    override fun getUserLeaguePos(selectedRank: RankDetailModel, position: Int) {

        binding?.rankListRw?.let {
            try {
                // Scrolls two rows past the tapped header; if that call throws, it falls back to
                // the header position itself.
                it.smoothScrollToPosition(position + 2)
            } catch (e: Exception) {
                it.scrollToPosition(position)
            }
            // The league load is posted, so it starts only after the scroll request has been
            // queued on the view.
            it.post {
                onOpenLeague(selectedRank, position)
            }
        }
    }

    /**
     * Builds the fixed header list: league 1, leagues 2 to 4 with groups 1 to 4 each, and league
     * 5. That makes 14 headers, with league 1's players inserted right after its header.
     * rankedList is cleared first, so a second call rebuilds every row.
     */
    private fun setLeaguesView(otherUserList: ArrayList<LeagueModel>? = ArrayList()) {
        rankedList.clear()
        // Keyed on the list passed in, which already excludes the podium. With 6 players in total,
        // 3 are passed and 3 > 3 is false, so the header is closed; with 7 players, 4 are passed
        // and it opens. A null argument opens it.
        val isOpen =
            otherUserList?.let { it.size > 3 } ?: true


        rankedList.add(
            RankDetailModel(
                R.drawable.ic_rank_1,
                1,
                4,
                resources.getString(R.string.league_1),
                isOpen,
                false,
                0,
                false,
                false,
                null
            )
        )

        // Ranks start at 4 because the first three players are on the podium, so others[0] shows
        // rank 4.
        otherUserList?.forEachIndexed { index, model ->
            val firstPosition = index == 0
            val lastPosition = otherUserList.size == index + 1
            rankedList.add(
                RankDetailModel(
                    0,
                    1,
                    1,
                    "",
                    false,
                    true,
                    index + 4,
                    firstPosition,
                    lastPosition,
                    model
                )
            )
        }

        // Each header row carries its image, league number, group number and a title joined with "
        // | ", for example the league 2 name, " | ", the group word and " 1". A header has no
        // player model and is closed by default.
        rankedList.add(
            RankDetailModel(
                R.drawable.ic_rank_2_1,
                2,
                1,
                resources.getString(R.string.league_2) + " | " + resources.getString(R.string.group) + " 1",
                isOpen = false,
                false,
                0,
                false,
                false,
                null
            )
        )
        rankedList.add(
            RankDetailModel(
                R.drawable.ic_rank_2_2,
                2,
                2,
                resources.getString(R.string.league_2) + " | " + resources.getString(R.string.group) + " 2",
                isOpen = false,
                false,
                0,
                false,
                false,
                null
            )
        )
        rankedList.add(
            RankDetailModel(
                R.drawable.ic_rank_2_3,
                2,
                3,
                resources.getString(R.string.league_2) + " | " + resources.getString(R.string.group) + " 3",
                isOpen = false,
                false,
                0,
                false,
                false,
                null
            )
        )
        rankedList.add(
            RankDetailModel(
                R.drawable.ic_rank_2_4,
                2,
                4,
                resources.getString(R.string.league_2) + " | " + resources.getString(R.string.group) + " 4",
                isOpen = false,
                false,
                0,
                false,
                false,
                null
            )
        )
        rankedList.add(
            RankDetailModel(
                R.drawable.ic_rank_3_1,
                3,
                1,
                resources.getString(R.string.league_3) + " | " + resources.getString(R.string.group) + " 1",
                isOpen = false,
                false,
                0,
                false,
                false,
                null
            )
        )
        rankedList.add(
            RankDetailModel(
                R.drawable.ic_rank_3_2,
                3,
                2,
                resources.getString(R.string.league_3) + " | " + resources.getString(R.string.group) + " 2",
                isOpen = false,
                false,
                0,
                false,
                false,
                null
            )
        )
        rankedList.add(
            RankDetailModel(
                R.drawable.ic_rank_3_3,
                3,
                3,
                resources.getString(R.string.league_3) + " | " + resources.getString(R.string.group) + " 3",
                isOpen = false,
                false,
                0,
                false,
                false,
                null
            )
        )
        rankedList.add(
            RankDetailModel(
                R.drawable.ic_rank_3_4,
                3,
                4,
                resources.getString(R.string.league_3) + " | " + resources.getString(R.string.group) + " 4",
                isOpen = false,
                false,
                0,
                false,
                false,
                null
            )
        )
        rankedList.add(
            RankDetailModel(
                R.drawable.ic_rank_4_1,
                4,
                1,
                resources.getString(R.string.league_4) + " | " + resources.getString(R.string.group) + " 1",
                isOpen = false,
                false,
                0,
                false,
                false,
                null
            )
        )
        rankedList.add(
            RankDetailModel(
                R.drawable.ic_rank_4_2,
                4,
                2,
                resources.getString(R.string.league_4) + " | " + resources.getString(R.string.group) + " 2",
                isOpen = false,
                false,
                0,
                false,
                false,
                null
            )
        )
        rankedList.add(
            RankDetailModel(
                R.drawable.ic_rank_4_3,
                4,
                3,
                resources.getString(R.string.league_4) + " | " + resources.getString(R.string.group) + " 3",
                isOpen = false,
                false,
                0,
                false,
                false,
                null
            )
        )
        rankedList.add(
            RankDetailModel(
                R.drawable.ic_rank_4_4,
                4,
                4,
                resources.getString(R.string.league_4) + " | " + resources.getString(R.string.group) + " 4",
                isOpen = false,
                false,
                0,
                false,
                false,
                null
            )
        )

        // League 5 has a single header with group 1, the same group onOpenLeague uses for it.
        rankedList.add(
            RankDetailModel(
                R.drawable.ic_rank_5,
                5,
                1,
                resources.getString(R.string.league_5),
                isOpen = false,
                false,
                0,
                false,
                false,
                null
            )
        )
        // Any row, header or player, whose league and group equal mainUser's is opened. League 1's
        // header carries group 4 and its player rows group 1, so which of them matches depends on
        // mainUser.group.
        rankedList.forEach {

            if (it.leagueId == mainUser.league && it.groupId == mainUser.group) {
                it.isOpen = true
            }
        }


        // A new adapter is created on each call, bound to rankedList and to this fragment as its
        // RankInterface callbacks.
        rankAdapter = RankAdapter(rankedList, this)

        binding?.rankListRw?.adapter = rankAdapter

        // Needs rankAdapter already set, because the scroll listener it attaches reads
        // rankAdapter.leagueList.
        recyclerScroll()

        // The delay lets the list lay out first. The app bar is then collapsed and the list
        // scrolled toward its end, posted so the scroll follows the collapse.
        lifecycleScope.launch {
            delay(500)

            binding?.appBarRank?.setExpanded(false)


            binding?.appBarRank?.post {
                binding?.rankListRw?.smoothScrollToPosition(rankAdapter.itemCount)
            }

        }


    }


    private fun setViewWithUsers(userList: ArrayList<LeagueModel>? = ArrayList()) {
        if (isAdded) {
            // The list arrives sorted by point. For example, 5 users put the first 3 on the podium
            // and the other 2 into the list rows.
            val ranks = ArrayList<LeagueModel>()

            val others = ArrayList<LeagueModel>()
            userList?.forEachIndexed { index, leagueModel ->
                if (index < 3) ranks.add(leagueModel) else others.add(leagueModel)
            }

            // The header list is built before the podium is filled, so list rows appear even if
            // the podium has fewer than three entries.
            setLeaguesView(others)

            // With fewer than three players, only that many podium slots are filled; the others
            // keep whatever the layout holds.
            if (ranks.isNotEmpty()) {
                ranks.forEachIndexed { index, model ->
                    if (index == 0) {
                        binding?.apply {
                            txtPodiumOneName.text = model.name
                            txtPodiumOnePoint.text = "${model.point} P"
                            bgFirstUserVip.visibility =
                                if (model.isVip) View.VISIBLE else View.GONE
                            // The photo loads asynchronously; the name and point text are already
                            // set before it arrives.
                            setPodiumPhotos(model.uid, imgOnePhoto)
                            // Both the name and the photo open the same user detail.
                            txtPodiumOneName.setOnClickListener { showUserDetail(model.uid) }
                            lytImgOne.setOnClickListener { showUserDetail(model.uid) }
                        }
                    } else if (index == 1) {
                        binding?.apply {
                            txtPodiumTwoName.text = model.name
                            txtPodiumTwoPoint.text = "${model.point} P"
                            bgSecondUserVip.visibility =
                                if (model.isVip) View.VISIBLE else View.GONE
                            setPodiumPhotos(model.uid, imgTwoPhoto)
                            txtPodiumTwoName.setOnClickListener { showUserDetail(model.uid) }
                            lytImgTwo.setOnClickListener { showUserDetail(model.uid) }
                        }
                    } else if (index == 2) {
                        binding?.apply {
                            txtPodiumThreeName.text = model.name
                            txtPodiumThreePoint.text = "${model.point} P"
                            bgThirdUserVip.visibility =
                                if (model.isVip) View.VISIBLE else View.GONE
                            setPodiumPhotos(model.uid, imgThreePhoto)
                            txtPodiumThreeName.setOnClickListener { showUserDetail(model.uid) }
                            lytImgThree.setOnClickListener { showUserDetail(model.uid) }
                        }
                    }
                }
            }

        }
    }

    /**
     * Requires the host activity to be HomeActivity; the unsafe cast throws if the fragment is
     * attached elsewhere or the activity is null.
     */
    private fun showUserDetail(uid: String) {
        (activity as HomeActivity).apply {
            playClick()
            openActivityForResult(uid)
        }
    }

    /**
     * Fetches the download URL of users/<uid>.jpg and loads it with Glide. On failure it shows the
     * default profile drawable instead. Both callbacks first check that the ImageView is still
     * attached and the fragment added, because they can arrive after the view is gone.
     */
    private fun setPodiumPhotos(uid: String, view: ImageView) {
        storage.child("users/$uid.jpg").downloadUrl.addOnSuccessListener { uri ->
            if (view.isAttachedToWindow && isAdded) {
                binding?.root?.context?.let {
                    Glide.with(it)
                        .load(uri).into(view)
                }

            }
        }.addOnFailureListener {
            val cir = if (view.isAttachedToWindow && isAdded) {
                binding?.root?.context?.let {
                    Glide.with(it)
                        .load(getMyDrawable(it, R.drawable.ic_profile_default))
                }

            } else null

            cir?.into(view)
        }
    }

    /**
     * Gets server time by writing a document with a server timestamp to "times", reading it back,
     * and then deleting it. It sets dateDiff to server minus local milliseconds; for example, a
     * server 1500 ms ahead gives 1500. It returns the server date, and any failed step returns
     * local time without changing dateDiff.
     */
    private suspend fun getTime(): Date {
        val itemCity: CompletableDeferred<Date> = CompletableDeferred()
        db.collection("times").add(
            hashMapOf(
                "date" to FieldValue.serverTimestamp(),
                "device" to "android"
            )
        ).addOnSuccessListener { task ->
            db.collection("times").document(task.id).get()
                .addOnSuccessListener { data ->
                    if (data.data?.isNotEmpty() == true) {
                        val cal = Calendar.getInstance()
                        val time = data.get("date") as Timestamp
                        // A failed delete is tried once more; the result of the second attempt is
                        // not checked.
                        db.collection("times").document(task.id).delete().addOnFailureListener {
                            db.collection("times").document(task.id).delete()
                        }
                        // Local time is taken when the read returns, so dateDiff also absorbs the
                        // write and read round trip.
                        val usedTime = cal.timeInMillis
                        dateDiff = time.toDate().time - usedTime
                        itemCity.complete(time.toDate())
                    }
                }
                .addOnFailureListener {
                    db.collection("times").document(task.id).delete().addOnFailureListener {
                        db.collection("times").document(task.id).delete()
                    }
                    itemCity.complete(Calendar.getInstance().time)
                }
        }.addOnFailureListener {
            itemCity.complete(Calendar.getInstance().time)
        }

        return itemCity.await()

    }

    /**
     * Removing before adding moves an existing equal entry to the end instead of duplicating it; a
     * list that is still null makes both calls no-ops.
     */
    override fun setSticky(rankList: RankDetailModel) {
        selectedStickyRankList?.remove(rankList)
        selectedStickyRankList?.add(rankList)
    }

    override fun onUserDetailClick(uid: String) {
        showUserDetail(uid)
    }

    private fun recyclerScroll() {
        // Captured by the listener, so it keeps the last header seen across scroll events and
        // rebuilds.
        var selectedModel: RankDetailModel? = null
        val manager = LinearLayoutManager(context)
        binding?.rankListRw?.layoutManager = manager
        binding?.rankListRw?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Returns -1 when no row is fully visible; the bounds check below ignores that
                // case.
                var scrollPosition = manager.findFirstCompletelyVisibleItemPosition()

                selectedStickyRankList = rankAdapter.leagueList
                selectedStickyRankList?.let {
                    if (scrollPosition < 0 || scrollPosition >= it.size) return@let
                    val selectedRank = selectedStickyRankList!![scrollPosition]
                    // A player row at the top shows the sticky bar with its league's image and
                    // title; a header row at the top hides the bar and becomes the remembered
                    // header.
                    if (selectedRank.isPlayer) {
                        if (it.size > scrollPosition) {
                            binding?.lytSticky?.apply {
                                val model = it[scrollPosition]
                                // Id 0 marks a player row, as built by getLeagueData and
                                // setLeaguesView; any other id is used as the row's own image.
                                if (model.id == 0) {
                                    // The walk back runs only when scrolling up. Scrolling down
                                    // keeps the header remembered from the last header row passed.
                                    if (dy < 0) {
                                        // Walk back to the league header above the visible player
                                        while (scrollPosition >= 0) {
                                            // The loop ends at index 0 at the latest; if every row
                                            // above is a player, selectedModel keeps its earlier
                                            // value.
                                            if (selectedStickyRankList!![scrollPosition].isPlayer) {
                                                scrollPosition--
                                                continue
                                            } else {
                                                selectedModel =  selectedStickyRankList!![scrollPosition]
                                                break
                                            }
                                        }
                                    }
                                    // Nothing changes if no header has been seen yet, such as a
                                    // first scroll down that starts below the top.
                                    selectedModel?.let { model ->
                                        imgRankDetailLeague.setImageResource(model.id)
                                        txtRankDetailHeader.text = model.header
                                    }
                                }else{
                                    selectedModel = model
                                    imgRankDetailLeague.setImageResource(model.id)
                                    txtRankDetailHeader.text = model.header
                                }

                            }

                        }


                        binding?.lytSticky?.rankDetailRoot?.visibility = View.VISIBLE
                    } else {
                        selectedModel = it[scrollPosition]
                        binding?.lytSticky?.rankDetailRoot?.visibility = View.GONE
                    }
                }



                super.onScrolled(recyclerView, dx, dy)
            }
        })
    }
}
