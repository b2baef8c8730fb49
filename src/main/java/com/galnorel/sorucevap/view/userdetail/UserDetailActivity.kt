/*
 * Shows the profile of the user whose id arrives in the "uuid" extra. It reads that user's
 * Firestore document and fills in the name, VIP markers, the photo from Storage, the league card
 * and the badge frame, and it hosts a two-tab pager of games and statistics fragments. The
 * signed-in user (mainUser) is fetched when mainUserInit() reports false. checkIsUser, setUserInfo
 * and checkFriendStatus together set canSendReq, which decides whether the add button sends a
 * friend request or, on one's own profile, hands control back to the caller. The two documents
 * load in either order, so each arrival path can start the friendship check. A request commits
 * three writes in one batch and then pushes a notification through ApiClient.
 */
package com.galnorel.sorucevap.view.userdetail

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.firestore.ktx.toObject
import com.google.firebase.ktx.Firebase
import com.google.firebase.auth.ktx.auth
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.ktx.storage
import com.galnorel.sorucevap.R
import com.galnorel.sorucevap.databinding.ActivityUserDetailBinding
import com.galnorel.sorucevap.model.FriendRequestModel
import com.galnorel.sorucevap.model.MyFriendsModel
import com.galnorel.sorucevap.model.UserModel
import com.galnorel.sorucevap.service.ApiClient
import com.galnorel.sorucevap.util.margin
import com.galnorel.sorucevap.util.mainUser
import com.galnorel.sorucevap.util.mainUserInit
import com.galnorel.sorucevap.util.returnByLanguage
import com.galnorel.sorucevap.util.selectableWarnDialog
import com.galnorel.sorucevap.util.setAppLocale
import com.galnorel.sorucevap.view.leaderboard.PagerViewAdapter
import com.galnorel.sorucevap.view.userdetail.ui.UserDetailGamesFragment
import com.galnorel.sorucevap.view.userdetail.ui.UserDetailStatisticFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.observers.DisposableSingleObserver
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import kotlin.LazyThreadSafetyMode

class UserDetailActivity : AppCompatActivity() {
    /**
     * Inflated on first access, which happens in setContentView inside onCreate; every later use
     * comes from main-thread callbacks, so no locking mode is needed.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityUserDetailBinding.inflate(layoutInflater) }
    private val db = Firebase.firestore
    private val auth = Firebase.auth
    private val storage = Firebase.storage.reference
    /**
     * Stays empty when no id was passed, and checkIsUser treats that case as having no add button.
     */
    private var userId = ""
    private val pushHelper = ApiClient()
    private val disposable = CompositeDisposable()
    /**
     * Read by the add button's click handler. checkIsUser sets it to true only for another user's
     * profile, and checkFriendStatus then narrows it to "not already in my friends list".
     */
    private var canSendReq = false
    /**
     * Filled by setUserInfo, so that checkIsUser can start the friendship check if the profile
     * document arrived before mainUser did.
     */
    private var selectedUserData: UserModel? = null

    companion object {
        /**
         * Intent extra key that carries the id of the profile to show.
         */
        private const val USER_ID = "uuid"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // A missing extra becomes "", which finishes the task, but the rest of onCreate still runs
        // and attaches the back button and main-user logic.
        userId = intent.getStringExtra(USER_ID) ?: ""
        if (userId.isNotEmpty()) {
            getUserData(userId)
            setPagerView()
        } else {
            finishAndRemoveTask()
        }
        binding.btnBackDetail.setOnClickListener {
            finishAndRemoveTask()
        }
        // Loads the signed-in user first when needed, because checkIsUser compares against
        // mainUser.uid.
        if (!mainUserInit()) {
            loadMainUser()
        } else {
            checkIsUser()
        }
    }

    private fun checkIsUser() {
        with(binding.btnAddDetail) {
            // Own profile: the button becomes a friends shortcut and never sends a request.
            if (userId == mainUser.uid) {
                visibility = View.VISIBLE
                setImageResource(R.drawable.ic_friends)
                canSendReq = false
            } else if (userId.isEmpty()) {
                visibility = View.GONE
                canSendReq = false
            } else {
                // Another user: the button stays hidden until checkFriendStatus finds no existing
                // friend entry.
                visibility = View.GONE
                canSendReq = true
                selectedUserData?.let { checkFriendStatus(it) }
            }
        }
    }

    /**
     * Fetches the signed-in user's document and runs checkIsUser only once it maps to a UserModel;
     * no current user, a failure or a null mapping all leave mainUser untouched.
     */
    private fun loadMainUser() {
        val user = auth.currentUser
        user?.let {
            val docRef = db.collection(returnByLanguage(this, "users", "users_en")).document(it.uid)
            docRef.get().addOnSuccessListener { document ->
                document.toObject<UserModel>()?.let { userModel ->
                    mainUser = userModel
                    checkIsUser()
                }
            }.addOnFailureListener { }
        }
    }

    private fun getUserData(uuid: String) {
        val docRef =
            db.collection(returnByLanguage(this, "users", "users_en")).document(uuid)

        // Only a document that maps to a UserModel reaches setUserInfo; there is no failure
        // listener, so the screen keeps its layout defaults on error.
        docRef.get().addOnSuccessListener { document ->
            document.toObject<UserModel>()?.let { setUserInfo(it) }
        }
    }

    private fun setUserInfo(selectedUser: UserModel) {
        selectedUserData = selectedUser
        binding.txtDetailName.text = selectedUser.name
        // A null memberStatus hides both VIP views; any non-null value shows them.
        binding.imgUserVip.visibility = if (selectedUser.memberStatus == null)
            View.GONE else View.VISIBLE
        binding.bgUserDetailVip.visibility = if (selectedUser.memberStatus == null)
            View.GONE else View.VISIBLE
        setUserImage(selectedUser.uid)
        setLeagueCard(selectedUser)
        getFramedUser(
            selectedUser.league,
            selectedUser.group
        )
        // canSendReq is already true only if checkIsUser ran before this profile arrived, so the
        // friendship check starts here in that order.
        if (canSendReq)
            checkFriendStatus(selectedUser)
        // A click sends a request when allowed, opens the friends list on one's own profile, and
        // otherwise does nothing.
        binding.btnAddDetail.setOnClickListener {

            if (canSendReq)
                friendRequest(selectedUser)
            else if (selectedUser.uid == mainUser.uid) {
                openMyFriends()
            }
        }
    }

    /**
     * Returns RESULT_OK with "isDetail" = true so the launching screen can react, then closes.
     */
    private fun openMyFriends() {
        val returnIntent = Intent()
        returnIntent.putExtra("isDetail", true)
        setResult(RESULT_OK, returnIntent)
        finish()
    }

    private fun setLeagueCard(selectedUser: UserModel) {
        // An empty leagueId hides the whole league card and skips the points logic.
        if (selectedUser.leagueId != "") {
            binding.lytDetailLeague.visibility = View.VISIBLE
            // Leagues 1 and 5 use a single icon and hide the group label and divider. Leagues 2–4
            // pick their icon by group, and any group other than 1–3 falls to the _4 icon. For
            // example, league 3 with group 2 gives ic_rank_3_2 and the label "2 " plus the group
            // string. League values outside 1–5 leave these views as the layout set them.
            when (selectedUser.league) {
                1 -> {
                    binding.txtDetailLeague.text = getString(R.string.league_1)
                    binding.txtDetailLeague.setTextColor(ContextCompat.getColor(this, R.color.color_leauge_1))
                    binding.imgDetailLeague.setImageResource(R.drawable.ic_rank_1)
                    binding.txtDetailGroup.visibility = View.GONE
                    binding.viewDivider.visibility = View.GONE
                }
                2 -> {
                    binding.txtDetailLeague.text = getString(R.string.league_2)
                    binding.txtDetailLeague.setTextColor(ContextCompat.getColor(this, R.color.color_leauge_2))
                    binding.imgDetailLeague.setImageResource(
                        when (selectedUser.group) {
                            1 -> R.drawable.ic_rank_2_1
                            2 -> R.drawable.ic_rank_2_2
                            3 -> R.drawable.ic_rank_2_3
                            else -> R.drawable.ic_rank_2_4
                        }
                    )
                    binding.txtDetailGroup.visibility = View.VISIBLE
                    binding.viewDivider.visibility = View.VISIBLE
                    binding.viewDivider.setBackgroundColor(ContextCompat.getColor(this, R.color.color_leauge_2))
                    binding.txtDetailGroup.setTextColor(ContextCompat.getColor(this, R.color.color_leauge_2))
                    binding.txtDetailGroup.text = selectedUser.group.toString()+" "+resources.getString(R.string.group)
                }
                3 -> {
                    binding.txtDetailLeague.text = getString(R.string.league_3)
                    binding.txtDetailLeague.setTextColor(ContextCompat.getColor(this, R.color.color_leauge_3))
                    binding.imgDetailLeague.setImageResource(
                        when (selectedUser.group) {
                            1 -> R.drawable.ic_rank_3_1
                            2 -> R.drawable.ic_rank_3_2
                            3 -> R.drawable.ic_rank_3_3
                            else -> R.drawable.ic_rank_3_4
                        }
                    )
                    binding.txtDetailGroup.visibility = View.VISIBLE
                    binding.viewDivider.visibility = View.VISIBLE
                    binding.viewDivider.setBackgroundColor(ContextCompat.getColor(this, R.color.color_leauge_3))
                    binding.txtDetailGroup.setTextColor(ContextCompat.getColor(this, R.color.color_leauge_3))
                    binding.txtDetailGroup.text = selectedUser.group.toString()+" "+resources.getString(R.string.group)
                }
                4 -> {
                    binding.txtDetailLeague.text = getString(R.string.league_4)
                    binding.txtDetailLeague.setTextColor(ContextCompat.getColor(this, R.color.color_leauge_4))
                    binding.imgDetailLeague.setImageResource(
                        when (selectedUser.group) {
                            1 -> R.drawable.ic_rank_4_1
                            2 -> R.drawable.ic_rank_4_2
                            3 -> R.drawable.ic_rank_4_3
                            else -> R.drawable.ic_rank_4_4
                        }
                    )
                    binding.txtDetailGroup.visibility = View.VISIBLE
                    binding.viewDivider.visibility = View.VISIBLE
                    binding.viewDivider.setBackgroundColor(ContextCompat.getColor(this, R.color.color_leauge_4))
                    binding.txtDetailGroup.setTextColor(ContextCompat.getColor(this, R.color.color_leauge_4))
                    binding.txtDetailGroup.text = selectedUser.group.toString()+" "+resources.getString(R.string.group)
                }
                5 -> {
                    binding.txtDetailLeague.text = getString(R.string.league_5)
                    binding.txtDetailLeague.setTextColor(ContextCompat.getColor(this, R.color.color_leauge_5))
                    binding.imgDetailLeague.setImageResource(R.drawable.ic_rank_5)
                    binding.txtDetailGroup.visibility = View.GONE
                    binding.viewDivider.visibility = View.GONE
                }

            }
            // Points are only shown on the signed-in user's own profile; load that user first if needed
            lifecycleScope.launch {
                // If the signed-in user cannot be loaded, the coroutine ends and the points row
                // keeps its layout visibility.
                if(!mainUserInit()) {
                    if (!getUserDeferred()) return@launch
                }
                if (selectedUser.uid == mainUser.uid) {
                    binding.lytDetailPoint.visibility = View.VISIBLE
                    binding.txtDetailPoint.text = selectedUser.leaguePoint.toString()
                    binding.txtDetailSc.text = selectedUser.sc.toString()
                } else {
                    binding.lytDetailPoint.visibility = View.GONE
                }

            }
        } else {
            binding.lytDetailLeague.visibility = View.GONE
        }
    }
    /**
     * Turns the Firestore callback into a suspend result through CompletableDeferred. It completes
     * true after storing the user in mainUser, and false when the document maps to null or the
     * read fails.
     */
    private suspend fun getUserDeferred(): Boolean {
        val user = auth.currentUser
        val deferred = CompletableDeferred<Boolean>()

        user?.let {
            val docRef = db.collection(returnByLanguage(this, "users", "users_en")).document(it.uid)
            docRef.get().addOnSuccessListener { document ->
                val userModel = document.toObject<UserModel>()
                if (userModel != null) {
                    mainUser = userModel
                    deferred.complete(true)
                } else {
                    deferred.complete(false)
                }
            }.addOnFailureListener {
                deferred.complete(false)
            }
        }

        return deferred.await()
    }
    /**
     * Picks the avatar frame from league and group. In leagues 2–4, a group outside 1–4 sets no
     * image, though the badge is still made visible.
     */
    private fun getFramedUser(league: Int, group: Int) {
        binding.imgPPbadge.apply {
            when (league) {
                1 -> setImageResource(R.drawable.league_1_group_1)
                2 -> when (group) {
                    1 -> setImageResource(R.drawable.league_2_group_1)
                    2 -> setImageResource(R.drawable.league_2_group_2)
                    3 -> setImageResource(R.drawable.league_2_group_3)
                    4 -> setImageResource(R.drawable.league_2_group_4)
                }
                3 -> when (group) {
                    1 -> setImageResource(R.drawable.league_3_group_1)
                    2 -> setImageResource(R.drawable.league_3_group_2)
                    3 -> setImageResource(R.drawable.league_3_group_3)
                    4 -> setImageResource(R.drawable.league_3_group_4)
                }
                4 -> when (group) {
                    1 -> setImageResource(R.drawable.league_4_group_1)
                    2 -> setImageResource(R.drawable.league_4_group_2)
                    3 -> setImageResource(R.drawable.league_4_group_3)
                    4 -> setImageResource(R.drawable.league_4_group_4)
                }
                5 -> setImageResource(R.drawable.league_5)
            }

            when {
                league == 5 -> margin(binding.imgPPbadge, 10f, 35f, 10f, 10f)
                group == 1 && (league == 2 || league == 2 ||
                        league == 3 || league == 4) ->
                    margin(binding.imgPPbadge, 0f, 10f, 0f, 0f)
                league == 1 && group == 1 ->
                    margin(binding.imgPPbadge, 0f, 10f, 0f, 0f)
            }

            visibility = View.VISIBLE
        }
    }

    /**
     * Wraps the base context in the one returned by setAppLocale, so resources and getString
     * resolve in the app's chosen language; a null newBase is passed on as a null wrapper base.
     */
    override fun attachBaseContext(newBase: Context?) {
        val context = newBase?.setAppLocale()
        super.attachBaseContext(ContextWrapper(context))
    }

    private fun setPagerView() {
        // Tab 0 is the games fragment and tab 1 is the statistics fragment, and both receive the
        // same userId.
        val pagerViewAdapter = PagerViewAdapter(supportFragmentManager, true)
        pagerViewAdapter.removeAllFragment()
        val fragmentGames1 = UserDetailGamesFragment.newInstance(userId)
        val titleGames1 = getString(R.string.detail_games)
        pagerViewAdapter.addFragment(fragmentGames1, titleGames1)
        val fragmentGames = UserDetailStatisticFragment.newInstance(userId)
        val titleGames = getString(R.string.detail_statistics)
        pagerViewAdapter.addFragment(fragmentGames, titleGames)
        binding.pager.adapter = pagerViewAdapter
        binding.tabLayout.setupWithViewPager(binding.pager)
        binding.pager.setCurrentItem(0, true)
        // Gives every tab view 10-pixel left and right margins (setMargins takes pixels), reached
        // through the tab layout's first child.
        for (i in 0 until binding.tabLayout.tabCount) {
            val tabView: View =
                (binding.tabLayout.getChildAt(0) as ViewGroup).getChildAt(i)
            val p = tabView.layoutParams as ViewGroup.MarginLayoutParams
            p.setMargins(10, 0, 10, 0)
            tabView.requestLayout()
        }
    }

    /**
     * Loads every entry in the signed-in user's friends subcollection and counts any entry with a
     * matching uid as a friend, whatever its status. Callers run it only after mainUser is
     * available.
     */
    private fun checkFriendStatus(selectedUser: UserModel) {
        var isFriend = false
        db.collection(returnByLanguage(this, "users", "users_en"))
            .document(mainUser.uid).collection("friends").get().addOnSuccessListener { result ->
                for (document in result.documents) {
                    val friend = document.toObject<MyFriendsModel>()
                    if (friend != null && friend.uid == selectedUser.uid) {
                        isFriend = true
                    }
                }
                // The button appears only when no matching entry exists; otherwise it keeps the
                // GONE state that checkIsUser set.
                canSendReq = !isFriend
                if (!isFriend)
                    binding.btnAddDetail.visibility = if (isFriend) View.GONE else View.VISIBLE

            }
    }

    /**
     * The photo is read from users/<uid>.jpg. Because the URL arrives asynchronously, Glide is
     * started only if the activity still exists, and a failure leaves the default image in place.
     */
    private fun setUserImage(uuid: String) {
        val profileRef: StorageReference = storage.child("users/$uuid.jpg")
        profileRef.downloadUrl.addOnSuccessListener {
            if (!this.isDestroyed)
                Glide.with(this)
                    .load(
                        it
                    ).into(binding.imgProfile)
        }.addOnFailureListener {
        }
    }

    /**
     * Sends a friend request as a single batch, so either all three writes apply or none do.
     */
    private fun friendRequest(selectedUser: UserModel) {
        val batch = db.batch()
        // The notification text is the sender's name followed by the localized request string.
        val userNotAvail = mainUser.name + " " + resources.getString(R.string.request_friend)

        // The sender's own friends entry for the target uses status 0.
        val model = MyFriendsModel()
        model.uid = selectedUser.uid
        model.status = 0
        model.name = selectedUser.name
        val docRef = db.collection(returnByLanguage(this, "users", "users_en"))
            .document(mainUser.uid).collection("friends").document(selectedUser.uid)
        batch.set(docRef, model, SetOptions.merge())

        // The target's friends entry for the sender uses status 2.
        val model2 = MyFriendsModel()
        model2.name = mainUser.name
        model2.status = 2
        model2.uid = mainUser.uid
        val docRef2 = db.collection(returnByLanguage(this, "users", "users_en"))
            .document(selectedUser.uid).collection("friends").document(mainUser.uid)
        batch.set(docRef2, model2, SetOptions.merge())

        // The request document is keyed "<sender uid>-friend", so repeated requests merge into the
        // same document instead of piling up.
        val model3 = FriendRequestModel()
        // The time is stored as seconds in a Double, so 2500 ms becomes 2.5.
        model3.date = System.currentTimeMillis() / 1000.0
        model3.id = mainUser.uid + "-friend"
        model3.name = mainUser.name
        val docRef3 = db.collection(returnByLanguage(this, "users", "users_en"))
            .document(selectedUser.uid)
            .collection("requests").document(mainUser.uid + "-friend")

        batch.set(docRef3, model3, SetOptions.merge())

        // On commit, the button is hidden so the same request is not sent twice from this screen.
        batch.commit().addOnSuccessListener {
                selectableWarnDialog(
                    this,
                    this.getString(R.string.info_invite), "sent",
                    "", getString(R.string.okay),
                    true, {}, {})
                binding.btnAddDetail.visibility = View.GONE
                // The push goes to the FCM-style topic "/topics/<target uid>", built from the
                // recipient's uid.
                val topic = "/topics/" + selectedUser.uid
                disposable.add(
                    pushHelper.sendNotification(
                        topic, userNotAvail
                    ).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(object :
                            DisposableSingleObserver<Any>() {
                            override fun onSuccess(t: Any) {}

                            override fun onError(e: Throwable) {
                                binding.btnAddDetail.visibility = View.VISIBLE
                            }
                        })
                )

        }.addOnFailureListener {
                // Nothing was written, so the button is shown again to allow a retry.
                binding.btnAddDetail.visibility = View.VISIBLE
        }
    }
}
