/*
 * Shows the player's friends, sent and incoming requests, and a player search, and can invite
 * chosen friends to a game. A Firestore snapshot listener on the user's friends subcollection
 * refills three shared lists, and the adapters and visibility code read from those lists. With the
 * invite flag from the arguments, only friends who are free and not already in the game are
 * listed, and taps collect up to availablePlayerCount of them. The button then batch-writes the
 * game and request documents and sends push notifications. Otherwise the button and openAddFriend
 * switch between the friends list and a user search view, each with its own text watcher.
 */
package com.galnorel.sorucevap.view.friend

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.galnorel.sorucevap.HomeActivity
import com.galnorel.sorucevap.R
import com.galnorel.sorucevap.databinding.FragmentFriendBinding
import com.galnorel.sorucevap.model.GamePlayerModel
import com.galnorel.sorucevap.model.MyFriendsModel
import com.galnorel.sorucevap.model.UserModel
import com.galnorel.sorucevap.service.ApiClient
import com.galnorel.sorucevap.util.mainUser
import com.galnorel.sorucevap.util.mainUserInit
import com.galnorel.sorucevap.util.returnByLanguage
import com.galnorel.sorucevap.util.selectableWarnDialog
import com.galnorel.sorucevap.util.serverDate
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.annotations.NonNull
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.observers.DisposableSingleObserver
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Runs in two modes fixed in onCreate by IS_FROM_INVITE: invite mode, which filters friends by
 * availability and sends game invites, and normal mode, which manages friends, requests and user
 * search. It also serves as the OnTextClickListener for both MyFriendsAdapter instances.
 */
@Suppress("ControlFlowWithEmptyBody")
class FriendFragment : Fragment(R.layout.fragment_friend), OnTextClickListener {

    private var _binding: FragmentFriendBinding? = null
    /**
     * Usable only between onCreateView and onDestroyView; outside that window the !! throws.
     */
    private val binding get() = _binding!!

    private val db = Firebase.firestore
    private val auth = Firebase.auth
    /**
     * Set in getContent and removed in onDestroyView, so snapshots stop refilling lists once the
     * view is gone.
     */
    private var friendListener: ListenerRegistration? = null
    private val pushHelper = ApiClient()
    /**
     * Holds the push-notification subscriptions created by sendInviteToFriends and massRequest.
     */
    private val disposable: CompositeDisposable = CompositeDisposable()

    /**
     * These lists are passed to the adapters below when they are built, and the snapshot callback
     * clears and refills them in place.
     */
    private val myFriendsList: ArrayList<MyFriendsModel> = arrayListOf()
    private val incomingRequestList: ArrayList<MyFriendsModel> = arrayListOf()
    private val sendRequestList: ArrayList<MyFriendsModel> = arrayListOf()
    private val searchList: ArrayList<MyFriendsModel> = arrayListOf()
    /**
     * Friends picked for the invite in onTextClick; cleared after a successful batch commit.
     */
    private val invitedFriendList: ArrayList<MyFriendsModel> = arrayListOf()

    /**
     * Uids from the GAME_LIST argument. They are removed from the invite candidates and each one
     * uses up a slot, so three uids give 8 - 3 = 5 free slots.
     */
    private var ffList: ArrayList<String> = arrayListOf()
    private var isFromInvite = false
    /**
     * Upper bound on invitedFriendList, recomputed in checkAvailabilites; stays at MAX_COUNT until
     * the first snapshot in invite mode.
     */
    private var availablePlayerCount = MAX_COUNT
    /**
     * True while the friends list is shown. showAddFriendView flips it, and the back button reads
     * it to choose between leaving the screen and returning from the search view.
     */
    private var openAddFriend = true
    private var gameId: String? = null

    private var textWatcher: TextWatcher? = null
    /**
     * True while a user search query is running; the search watcher starts no new query until it
     * is cleared.
     */
    private var isInSearch = false

    private var incomingRequestAdapter = FriendRequestAdapter(incomingRequestList)
    private var sendRequestAdapter = FriendRequestAdapter(sendRequestList, true)
    private var myFriendsAdapter = MyFriendsAdapter(myFriendsList, this)
    private var searchListAdapter = MyFriendsAdapter(searchList, this, true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the invite flag, game id and in-game uid list; a missing list becomes empty so
        // later contains checks need no null handling.
        arguments?.let {
            isFromInvite = it.getBoolean(IS_FROM_INVITE)
            gameId = it.getString(GAME_ID)
            ffList = it.getStringArrayList(GAME_LIST) ?: arrayListOf()
        }

        // Tied to this fragment's lifecycle and registered with its enabled flag false; when
        // enabled it sends the system back press through btnBackFriend's click handler, so both
        // take the same path.
        requireActivity().onBackPressedDispatcher.addCallback(this, false) {
            binding.btnBackFriend.performClick()
        }.isEnabled
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = FragmentFriendBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if the fragment is hosted by any activity other than HomeActivity.
        val activity = activity as HomeActivity
        activity.apply { hideNavigation(homeScreenHeight) }
        // Launched in the view lifecycle scope, so the delayed reveal is cancelled if the view is
        // destroyed within the 400 ms.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(400)
            binding.btnAddFriend.apply {
                visibility = View.VISIBLE
                post {
                }
            }
        }
        // In invite mode a null or empty gameId makes the tap do nothing. Otherwise the first tap
        // opens the search view, and a second tap (openAddFriend now false) reaches shareFriend
        // because isBtnShareFriend is true.
        binding.btnAddFriend.setOnClickListener {
            activity.apply { playClick() }
            if (isFromInvite) {
                if (gameId != null && gameId != "") {
                    sendInviteToFriends(gameId!!)
                }
            } else {
                showAddFriendView(openAddFriend, true)
            }
        }

        getContent()
    }

    @SuppressLint("CheckResult")
    private fun sendInviteToFriends(gameId: String) {
        // Collects all writes for every invited friend so they are committed together in one
        // batch.
        val batch = db.batch()
        // Taken at the tap, so the success below can still show its message after the screen is left.
        val ctx = requireContext()
        val friendList = arrayListOf<String>()
        invitedFriendList.forEach { m ->

            val newModel = GamePlayerModel().apply {
                uid = m.uid
                status = STATUS_WAITING
                name = m.name
            }

            val docRef =
                db.collection("games").document(gameId).collection("users").document(m.uid)
            // Both writes merge into the same player document, so the joinDate server timestamp
            // below is added next to the model fields and does not replace them.
            batch.set(docRef, newModel, SetOptions.merge())

            val jDate = hashMapOf("joinDate" to FieldValue.serverTimestamp())
            batch.set(docRef, jDate, SetOptions.merge())

            // The request id is the sender's uid plus "-game", so a friend holds one game request
            // per sender and a new invite overwrites the previous one.
            val req = hashMapOf(
                "date" to serverDate,
                "gameID" to gameId,
                "id" to mainUser.uid + "-game",
                "name" to mainUser.name
            )
            val reqRef =
                db.collection(returnByLanguage(context, "users", "users_en")).document(m.uid)
                    .collection("requests").document(mainUser.uid + "-game")

            batch.set(reqRef, req, SetOptions.merge())

            // Collects recipient uids for the notifications sent after the commit.
            friendList.add(m.uid)

        }
        // Notifications are sent only after the batch is committed, so no friend is notified about
        // documents that were not written.
        batch.commit().addOnSuccessListener {
            val info = ctx.getString(R.string.info_invite)
            val cs = ctx.getString(R.string.okay)
            selectableWarnDialog(
                ctx,
                info,
                "sent",
                "",
                cs,
                true,
                {},
                {})
            invitedFriendList.clear()
            val text = mainUser.name + " " + ctx.getString(R.string.invite_desc)
            // One recipient gets a single topic message, "/topics/" plus the uid. Two or more go
            // through massRequest. An empty selection commits an empty batch and sends nothing.
            if (friendList.size == 1) {
                val topic = "/topics/" + friendList[0]
                disposable.add(
                    pushHelper.sendNotification(topic, text)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread()).subscribeWith(object :
                            DisposableSingleObserver<Any>() {
                            override fun onSuccess(@NonNull any: Any) {
                                // The callback can arrive after the fragment is detached; isAdded
                                // keeps binding from being touched then. Either outcome then
                                // leaves the screen through the back button's logic.
                                if (isAdded) {
                                    binding.btnBackFriend.performClick()
                                }
                            }

                            override fun onError(@NonNull e: Throwable) {
                                if (isAdded) {
                                    binding.btnBackFriend.performClick()
                                }
                            }
                        })
                )
            } else if (friendList.size > 0) {
                massRequest(friendList, text)
            }
        }
            .addOnFailureListener {
            }
    }

    @SuppressLint("CheckResult")
    private fun massRequest(tempList: ArrayList<String>, message: String, turn: Int = 0) {
        val tempRequestList = arrayListOf<String>()
        tempList.forEachIndexed { i, id ->
            if (i in 0..3 && turn == 0) {
                tempRequestList.add(id)
            } else if (i > 3 && turn == 1) {
                tempRequestList.add(id)
            }
        }

        val turn2Disposable = pushHelper.sendNotification(tempRequestList, message)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread()).subscribeWith(object :
                DisposableSingleObserver<Any>() {
                override fun onSuccess(@NonNull any: Any) {
                    // The second round starts only after the first succeeds; a failure in either
                    // round goes back through the back button instead.
                    if (turn == 0 && tempList.size > 3) {
                        massRequest(tempList, message, 1)
                    }
                }

                override fun onError(@NonNull e: Throwable) {
                    if (isAdded) {
                        binding.btnBackFriend.performClick()
                    }
                }
            })

        disposable.add(turn2Disposable)
    }

    /**
     * Adapter callback that toggles selection. When the list is full an add is ignored, but the
     * label is still refreshed; with five slots and five picked, a sixth tap leaves the count at
     * 5.
     */
    override fun onTextClick(model: MyFriendsModel, isAlreadyAdded: Boolean) {
        if (isAlreadyAdded) {
            invitedFriendList.remove(model)
        } else {
            if (invitedFriendList.size < availablePlayerCount) {
                invitedFriendList.add(model)
            }
        }
        binding.txtAddFriend.text =
            getString(R.string.send_invites) + " (" + invitedFriendList.size + ")"
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private fun getContent() {
        val activity = activity as HomeActivity
        // With the friends list showing, back leaves the screen: to the play screen in invite
        // mode, or to the previous fragment otherwise. From the search view it returns to the
        // friends list.
        binding.btnBackFriend.setOnClickListener {
            activity.apply { playClick() }
            if (openAddFriend) {
                if (isFromInvite) {
                    activity.backToPlayFragment()
                } else {
                    activity.loadPreviousFragment()
                }
            } else {
                showAddFriendView(openAddFriend)
            }
        }

        binding.incomingRequestsRw.adapter = incomingRequestAdapter
        binding.myFriendsRw.adapter = myFriendsAdapter
        binding.sentRequestsRw.adapter = sendRequestAdapter
        // Installs the friend-list filter watcher; searchUserView later swaps it for the
        // user-search watcher.
        searchInFriend()

        // Uses the cached main user when it is initialized, then the Firebase Auth user, and an
        // empty string when neither exists.
        val uid = if (mainUserInit()) {
            mainUser.uid
        } else {
            auth.currentUser?.uid ?: ""
        }
        // Without a uid no listener is attached and every list stays empty.
        if (uid != "" && uid.isNotEmpty()) {
            friendListener =
                db.collection(returnByLanguage(context, "users", "users_en")).document(uid)
                    .collection("friends")
                    .addSnapshotListener { snapshots, exception ->
                        incomingRequestList.clear()
                        sendRequestList.clear()
                        myFriendsList.clear()
                        snapshots?.forEach { doc ->
                            val friendModel = doc.toObject(MyFriendsModel::class.java)
                            // Status 0 is a sent request, 1 a friend and 2 an incoming request;
                            // documents with any other status are dropped.
                            when (friendModel.status) {
                                0 -> {
                                    sendRequestList.add(friendModel)
                                }
                                1 -> {
                                    myFriendsList.add(friendModel)
                                }
                                2 -> {
                                    incomingRequestList.add(friendModel)
                                }
                            }
                        }
                        // In invite mode the friends adapter is updated only after
                        // checkAvailabilites filters by availability; the request adapters are not
                        // updated at all.
                        if (!isFromInvite) {
                            myFriendsAdapter.updateData(myFriendsList)
                            incomingRequestAdapter.updateData(incomingRequestList)
                            sendRequestAdapter.updateData(sendRequestList)
                        } else {
                            checkAvailabilites()
                        }
                        // Visibility is based on the unfiltered lists, even in invite mode.
                        friendVisibility(myFriendsList, incomingRequestList, sendRequestList)
                    }
        }
    }

    private fun showAddFriendView(
        isAddFriend: Boolean,
        isBtnShareFriend: Boolean = false
    ) {
        // Opens the search view when isAddFriend is true. Otherwise it restores the friends layout
        // with a fresh filter watcher, or opens the share screen when called from the main button.
        // openAddFriend is then set to the opposite of the argument.
        if (isAddFriend) {
            searchUserView()
        } else {
            if (!isBtnShareFriend) {
                binding.apply {
                    lytEmptyFriend.visibility = View.GONE
                    txtAddFriend.text = resources.getString(R.string.add_friend)
                    txtHeaderFriend.text = resources.getString(R.string.friends_lc_2)
                    edtSearchMyFriend.hint = resources.getString(R.string.search_friend)
                    lytMyFriends.visibility = View.VISIBLE
                    lytAddFriend.visibility = View.GONE
                }
                searchInFriend()
            } else {
                shareFriend()
            }
        }
        openAddFriend = !isAddFriend
    }

    private fun shareFriend() {
        val activity = activity as HomeActivity
        activity.loadReferenceFragment(true)
    }

    private fun searchInFriend() {
        // The text is cleared before the old watcher is removed, so that watcher still sees the
        // clearing edit.
        binding.edtSearchMyFriend.text.clear()
        binding.edtSearchMyFriend.removeTextChangedListener(textWatcher)
        textWatcher = null
        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val text = s.toString()
                // Filters only from three non-space characters, or on fully empty text, which
                // restores all lists. For "ab" the previous filter stays.
                if (text.trim().length > 2) {
                    searchInFriendList(text)
                } else if (text == "") {
                    searchInFriendList(text)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        }
        binding.edtSearchMyFriend.addTextChangedListener(textWatcher)
    }

    /**
     * Candidates are friends whose uid is not in ffList. They are checked in groups of ten; 23
     * candidates give x = 2 and y = 3, so three requests, the last one covering only three uids.
     * When no candidate remains, no query runs and the adapter is left as it was.
     */
    private fun checkAvailabilites() {
        val isOpenPlay = arrayListOf<String>()
        val uidA = arrayListOf<String>()
        myFriendsList.forEach {
            uidA.add(it.uid)
        }
        ffList.forEach {
            if (uidA.contains(it)) {
                uidA.remove(it)
            }
        }
        // Clamped at zero, so an ffList longer than MAX_COUNT blocks every selection in
        // onTextClick.
        availablePlayerCount = if (MAX_COUNT - ffList.size > 0) {
            MAX_COUNT - ffList.size
        } else {
            0
        }
        if (uidA.isNotEmpty()) {
            val x = uidA.size / 10
            val y = (uidA.size % 10)
            val plus = if (y > 0) x + 1 else x
            availabilityRequest(plus, uidA, isOpenPlay, y)
        }
    }

    /**
     * Chains the groups one after another: the next group is requested only from the success
     * callback of the previous one, so a failed query stops the chain and the friends list is
     * never filtered.
     */
    private fun availabilityRequest(
        loopSize: Int,
        uidA: ArrayList<String>,
        isOpenPlay: ArrayList<String>,
        plus: Int,
        index: Int = 0
    ) {
        // Friends are queried in chunks of ten uids
        val indexStart = (index * 10)
        val loopFinish = loopSize - 1 == index
        // Continuing the 23-uid example, index 2 gives a limit of 30, which is past the end, so
        // the limit becomes 20 + 3 = 23.
        var limit = indexStart + 10
        if (limit > uidA.size) {
            limit = indexStart + plus
        }

        val subUidA = uidA.subList(
            indexStart, limit
        )
        if (subUidA.isNotEmpty()) {
            db.collection(returnByLanguage(context, "users", "users_en"))
                .whereIn("uid", subUidA).whereEqualTo("playing", "")
                .get().addOnSuccessListener {
                    it.documents.forEach { doc ->
                        val m = doc.toObject(UserModel::class.java)
                        if (m != null) {
                            // Keeps each available uid once across all groups.
                            if (!isOpenPlay.contains(m.uid)) {
                                isOpenPlay.add(m.uid)
                            }
                        }
                    }
                    // After the last group, myFriendsList is filtered in place. Later snapshots
                    // rebuild it, but until then searches in invite mode only see available
                    // friends.
                    if (loopFinish) {
                        val copyFriendList = myFriendsList.toMutableList()
                        myFriendsList.clear()
                        copyFriendList.forEach { f ->
                            if (isOpenPlay.contains(f.uid)) {
                                myFriendsList.add(f)
                            }
                        }
                        myFriendsAdapter.updateData(myFriendsList, true)
                    } else {
                        availabilityRequest(loopSize, uidA, isOpenPlay, plus, index + 1)
                    }
                }
        }
    }

    /**
     * The match is a case-sensitive substring test on the name. In invite mode only friends are
     * filtered, and empty request lists are passed so those sections stay hidden.
     */
    private fun searchInFriendList(str: String) {
        if (isFromInvite) {
            val myF = ArrayList(myFriendsList.filter {
                it.name.contains(str)
            })
            myFriendsAdapter.updateData(myF, true)
            friendVisibility(myF, arrayListOf(), arrayListOf())
        } else {
            val myF = ArrayList(myFriendsList.filter {
                it.name.contains(str)
            })
            val inR = ArrayList(incomingRequestList.filter {
                it.name.contains(str)
            })
            val senR = ArrayList(sendRequestList.filter {
                it.name.contains(str)
            })
            myFriendsAdapter.updateData(myF)
            incomingRequestAdapter.updateData(inR)
            sendRequestAdapter.updateData(senR)
            friendVisibility(myF, inR, senR)
        }
    }

    /**
     * Clears old results, shows the search hint, switches the layouts and replaces the filter
     * watcher with one that queries users.
     */
    private fun searchUserView() {
        binding.addFriendRw.removeAllViews()
        searchList.clear()
        binding.lytEmptyFriend.visibility = View.VISIBLE
        binding.txtEmptyFriend.text = resources.getString(R.string.search_info)
        searchListAdapter.updateData(searchList)
        binding.addFriendRw.adapter = searchListAdapter
        binding.apply {
            txtAddFriend.text = resources.getString(R.string.invite_friend)
            txtHeaderFriend.text = resources.getString(R.string.add_friend)
            edtSearchMyFriend.hint = resources.getString(R.string.search_player_name)
            lytMyFriends.visibility = View.GONE
            lytAddFriend.visibility = View.VISIBLE
        }
        binding.edtSearchMyFriend.text.clear()
        binding.edtSearchMyFriend.removeTextChangedListener(textWatcher)
        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val text = s.toString()
                // Queries from three non-space characters, and only when no search is already
                // running; typing during a query is not replayed afterwards.
                if (text.trim().length > 2 && !isInSearch) {
                    // Lowercased because the query matches against the sName field.
                    searchInUsers(text.lowercase())
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        }
        binding.edtSearchMyFriend.addTextChangedListener(textWatcher)
    }

    private fun searchInUsers(searchText: String) {
        searchList.clear()
        searchListAdapter.updateData(searchList)
        isInSearch = true
        db.collection(returnByLanguage(context, "users", "users_en"))
            .orderBy("sName")
            .startAt(searchText)
            .endAt(searchText + "\uf8ff").get()
            .addOnSuccessListener { snapshot ->
                for (doc in snapshot) {
                    // Leaves out the current user by comparing sName.
                    if (doc.getString("sName") != mainUser.sName) {
                        // Users already in any of the three lists are skipped; the match is on
                        // display name, not uid.
                        val isAdded = myFriendsList.filter {
                            it.name == doc.getString("name")
                        }
                        val isSent = sendRequestList.filter {
                            it.name == doc.getString("name")
                        }
                        val isRec = incomingRequestList.filter {
                            it.name == doc.getString("name")
                        }
                        if (isAdded.isEmpty() && isSent.isEmpty() && isRec.isEmpty()) {
                            val m = MyFriendsModel().apply {
                                // The !! operators throw if a matching document lacks a name or
                                // uid.
                                name = doc.getString("name")!!
                                status = -1
                                uid = doc.getString("uid")!!
                                // VIP is true whenever the memberStatus field is present, whatever
                                // its value.
                                isVip = doc.get("memberStatus") != null
                            }
                            // Duplicates are skipped only as far as MyFriendsModel equality
                            // detects them.
                            if (!searchList.contains(m)) {
                                searchList.add(m)
                            }
                        }
                    }
                }
                // The view may be gone if the screen was left while the query ran.
                if (searchList.isNotEmpty()) {
                    _binding?.lytEmptyFriend?.visibility = View.GONE
                } else {
                    _binding?.lytEmptyFriend?.visibility = View.VISIBLE
                }
                searchListAdapter.updateData(searchList)
                // Cleared when the query ends. Until then, further typing starts no new search.
                isInSearch = false
            }
            .addOnFailureListener {
                // The flag is also cleared on failure; otherwise the search watcher would never
                // start another query.
                isInSearch = false
            }
    }

    /**
     * Shows the empty state only when all three lists are empty. In invite mode the request
     * sections stay hidden whatever their contents.
     */
    private fun friendVisibility(
        myF: ArrayList<MyFriendsModel>,
        inR: ArrayList<MyFriendsModel>,
        senR: ArrayList<MyFriendsModel>
    ) {
        binding.apply {
            lytEmptyFriend.visibility =
                if (inR.isEmpty() && senR.isEmpty() && myF.isEmpty()) View.VISIBLE else View.GONE

            lytIncomingFriend.visibility =
                if (inR.isNotEmpty() && !isFromInvite) View.VISIBLE else View.GONE

            lytSendFriend.visibility =
                if (senR.isNotEmpty() && !isFromInvite) View.VISIBLE else View.GONE

            lytMyFriendList.visibility = if (myF.isNotEmpty()) View.VISIBLE else View.GONE

            incomingRequestsRw.visibility =
                if (inR.isNotEmpty() && !isFromInvite) View.VISIBLE else View.GONE

            sentRequestsRw.visibility =
                if (senR.isNotEmpty() && !isFromInvite) View.VISIBLE else View.GONE

            myFriendsRw.visibility = if (myF.isEmpty()) View.GONE else View.VISIBLE

            // The counts reflect the lists passed in, so after a filter they show matches, not
            // totals.
            txtIncomingRequestsCount.text = "(" + inR.size + ")"
            txtSentRequestsCount.text = "(" + senR.size + ")"
            txtMyFriendsCount.text = "(" + myF.size + ")"

            // In invite mode the main button becomes a send button labelled with the current
            // selection count.
            if (isFromInvite) {
                imgAddFriend.visibility = View.GONE
                txtAddFriend.text =
                    getString(R.string.send_invites) + " (" + invitedFriendList.size + ")"
            }
        }
    }

    companion object {
        private const val IS_FROM_INVITE = "from_invite"
        private const val GAME_ID = "gameID"
        private const val GAME_LIST = "gameList"
        /**
         * Largest number of players a game may hold; it sets the invite slots left after the uids
         * in ffList.
         */
        private const val MAX_COUNT = 8
        private const val STATUS_WAITING = "waiting"
    }

    /**
     * Detaches the snapshot listener once and nulls it, so a second call does nothing.
     */
    private fun removeListeners() {
        if (friendListener != null) {
            friendListener!!.remove()
            friendListener = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener is removed before the binding is nulled, so no new snapshot tries to update
        // a destroyed view.
        removeListeners()
        _binding = null
    }
}
