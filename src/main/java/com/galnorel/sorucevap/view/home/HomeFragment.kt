/*
 * Runs the home screen once the signed-in user's profile is in the shared mainUser. It fills the
 * greeting, badges, task, league, gift, daily-reward and time-sprint parts and wires their clicks
 * to HomeActivity navigation. Firestore data arrives through callback listeners, and the suspend
 * helpers bridge those callbacks with CompletableDeferred so coroutine code can await server time,
 * general settings and request checks. After a rated game, points flow from leagueControl into
 * editLeague, which moves the user between league, group and basket documents and then starts the
 * end-game animation through the animReady LiveData. The binding exists only between onCreateView
 * and onDestroyView, where listeners, timers and animations are released.
 */
package com.galnorel.sorucevap.view.home

import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.adapty.Adapty
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.firebase.Timestamp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.WriteBatch
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage
import com.galnorel.sorucevap.HomeActivity
import com.galnorel.sorucevap.MainActivity
import com.galnorel.sorucevap.R
import com.galnorel.sorucevap.databinding.FragmentHomeBinding
import com.galnorel.sorucevap.databinding.ItemDailyRewardBinding
import com.galnorel.sorucevap.model.FriendRequestModel
import com.galnorel.sorucevap.model.GameModel
import com.galnorel.sorucevap.model.GameRequestModel
import com.galnorel.sorucevap.model.GeneralModel
import com.galnorel.sorucevap.model.GiftModel
import com.galnorel.sorucevap.model.MyFriendsModel
import com.galnorel.sorucevap.model.TaskManager
import com.galnorel.sorucevap.model.TaskModel
import com.galnorel.sorucevap.model.TimeSprintGeneralModel
import com.galnorel.sorucevap.model.TimeSprintModel
import com.galnorel.sorucevap.model.TimeSprintUserModel
import com.galnorel.sorucevap.model.UserModel
import com.galnorel.sorucevap.service.NotificationSchedule
import com.galnorel.sorucevap.util.dateDiff
import com.galnorel.sorucevap.util.mainUser
import com.galnorel.sorucevap.util.mainUserInit
import com.galnorel.sorucevap.util.questionCount
import com.galnorel.sorucevap.util.getDateDiff
import com.galnorel.sorucevap.util.getSelectedLanguage
import com.galnorel.sorucevap.util.getServerDate
import com.galnorel.sorucevap.util.margin
import com.galnorel.sorucevap.util.returnByLanguage
import com.galnorel.sorucevap.util.selectableGiftDialog
import com.galnorel.sorucevap.util.selectableWarnDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch

class HomeFragment : Fragment(R.layout.fragment_home) {

    /**
     * Backing field for the view binding: set in onCreateView and cleared in onDestroyView.
     * Reading binding outside that window throws on the !!, which is why many asynchronous
     * callbacks below check isAdded first.
     */
    private var _binding: FragmentHomeBinding? = null

    val binding get() = _binding!!

    /**
     * Assigned only in onViewCreated. getString's "" default means a missing key yields "", so
     * LANG_DEF survives only when the preferences object itself is null.
     */
    private var userLanguage = LANG_DEF
    val db = Firebase.firestore
    private val storage = Firebase.storage.reference
    private val auth = Firebase.auth
    private val analytic: FirebaseAnalytics = Firebase.analytics
    /**
     * Registration of the requests snapshot listener made in createListeners. removeListeners
     * removes it so callbacks stop after the view is gone.
     */
    private var friendRequestListener: ListenerRegistration? = null
    var countDownTimeSprint: CountDownTimer? = null
    /**
     * Holds the last non-positive point change from leagueControl, for example -12 for a lost
     * game. A positive change leaves the previous value in place.
     */
    var lostPoints = 0
    /**
     * The 1-based finishing place from the last leagueControl call. reloadLostPoints reuses it so
     * the replayed editLeague carries the same order.
     */
    private var myLostPointOrder = 0
    var timeRemainingSprint = 0L
    /**
     * Share of daily tasks finished, from 0 to 1, written by setTaskView. For example, 2 of 3
     * tasks gives 0.6666667. The 0.2 default applies only until the first task load.
     */
    var selectedRange = 0.2f

    companion object {
        private const val LANG_DEF = "tr"
        private const val REWARDED_AD = "ca-app-pub-0000000000000000/0000000000"
        private const val MODE_FRIEND = "friend"
        private const val MODE_TRAIN = "train"
        private const val MODE_RATED = "rated"
        private const val TOTAL_TIME = 500L
        private const val NOTIF_RATED = "rated"
    }

    var mRewardedAd: RewardedAd? = null
    var isEarnedAgain = false
    var isUserGainReward = false
    /**
     * leagueControl posts true here and editLeague observes it. The animation runs only while
     * isAnimReady is also true, and editLeague clears the flag after one run.
     */
    val animReady = MutableLiveData<Boolean>()
    var isAnimReady = false
    /**
     * Emptied on every snapshot of the requests collection before the badges are rebuilt, so it
     * never keeps entries from an older snapshot.
     */
    val gameRequestList = arrayListOf<GameRequestModel>()
    lateinit var gamesAdapter: AdapterHomeGameRequest
    var timeSprintGeneral: TimeSprintGeneralModel? = null

    /**
     * The 10 is a default that checkGenerals replaces with the general settings' tokenPrice when
     * that field exists.
     */
    private var tokenPrice = 10
    var friendRequestTotal = 0

    private var unclaimedTaskAnimation: AnimationDrawable? = null

    /**
     * Recomputed by setTaskView as selectedRange * TOTAL_TIME. For example, 2 of 3 tasks gives
     * (0.6666667 * 500).toLong() = 333.
     */
    var totalTime: Long = TOTAL_TIME

    private var adapty = Adapty
    /**
     * Both defaults, 10 and 40, are replaced by checkGenerals when the general settings document
     * has letterPrice or wordPrice. The time-sprint click passes them on in a Bundle.
     */
    private var letterPrice = 10
    private var wordPrice = 40


    /**
     * Built once with totalTime's value at construction, 500. Because a Long is passed by value,
     * later changes to totalTime in setTaskView do not change the argument this instance holds.
     */
    private var timeOutRemoveTimer = HomeFragmentTimeOutRemoveTimer(this, totalTime)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root itself.
        // Overriding onCreateView means this binding inflation, not the layout id given to the
        // constructor, produces the view.
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The "appData" preferences hold the chosen language. When the session is missing, the key
        // is emptied below before the app returns to MainActivity.
        val sharedPref = context?.getSharedPreferences("appData", Context.MODE_PRIVATE)
        userLanguage = sharedPref?.getString("language", "") ?: LANG_DEF

        // Unchecked cast: the fragment must be hosted by HomeActivity, otherwise a
        // ClassCastException is thrown here before any UI work.
        val act = activity as HomeActivity
        analytic.logEvent(context.returnByLanguage("Home_tr", "Home_en"), null)
        // Three cases. A signed-in user whose cached mainUser already has a uid and name renders
        // at once. A signed-in user without a usable cache goes through getUser first. Without a
        // session, the language preference is cleared, MainActivity is started with a fade and
        // this activity finishes.
        if (auth.currentUser != null) {
            if (mainUserInit()) {
                if (mainUser.uid != "" && mainUser.name != "") {
                    setHomeView()
                } else {
                    this.getUser()
                }
            } else {
                this.getUser()
            }
        } else {
            sharedPref?.edit()?.putString("language", "")?.apply()
            val intent = Intent(act, MainActivity::class.java)
            startActivity(intent)
            act.overridePendingTransition(R.anim.fadein, R.anim.fadeout)
            act.finish()
        }
    }

    /**
     * Picks the greeting from the device clock's 24-hour value. Hours 6–11 and 12–17 use the day
     * icon and pink text, 18–23 and 0–5 use the night icon and orange text. For example, 14 falls
     * into 12..17, giving good_day with the day styling.
     */
    private fun createHeadView() {
        val cal: Calendar = Calendar.getInstance()
        val hour = cal.get(Calendar.HOUR_OF_DAY)
        val type: String
        // type is a val assigned once in every branch, so the compiler requires each branch,
        // including else, to set it before it is read below.
        val msg: String = when (hour) {
            in 6..11 -> {
                type = "day"
                resources.getString(R.string.good_morning)
            }
            in 12..17 -> {
                type = "day"
                resources.getString(R.string.good_day)
            }
            in 18..23 -> {
                type = "night"
                resources.getString(R.string.good_evening)
            }
            in 0..5 -> {
                type = "night"
                resources.getString(R.string.good_night)
            }
            else -> {
                type = "night"
                ""
            }
        }

        binding.imgWelcome.setImageResource(if (type == "day") R.drawable.ic_day else R.drawable.ic_night)
        binding.txtWelcome.text = msg
        binding.txtWelcome.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (type == "day") R.color.color_pink else R.color.color_orange
            )
        )
    }

    /**
     * Loads the signed-in user's document into mainUser, stamps lastOnline with the server time
     * and then renders the screen. A missing document makes toObject return null, so nothing
     * further happens. Without a session the whole body is skipped.
     */
    private fun getUser() {
        val currentUser = auth.currentUser
        currentUser?.let { user ->
            db.collection(context.returnByLanguage("users", "users_en")).document(user.uid).get()
                .addOnSuccessListener { snap ->
                    val userModel = snap.toObject(UserModel::class.java)
                    userModel?.let {
                        mainUser = userModel
                        // The lastOnline update is not awaited. setHomeView runs right after
                        // issuing it, whatever the write's outcome.
                        db.collection(context.returnByLanguage("users", "users_en"))
                            .document(currentUser.uid)
                            .update("lastOnline", FieldValue.serverTimestamp())
                        setHomeView()
                    }
                }.addOnFailureListener {
                    Log.d("HomeDebug", "err with: ${it.localizedMessage}")
                    // The dialog appears only while the fragment is attached. Its last lambda
                    // calls getUser again, so each failed read can be retried from the dialog as
                    // many times as the user chooses.
                    if (isAdded) context.selectableWarnDialog(getString(R.string.undefined_error), "", "", getString(R.string.okay), false, {}) { getUser() }
                }
        }
    }

    // Setting up the ui
    private fun setHomeView() {
        // When mainUserInit() reports false, an empty UserModel is assigned so the field reads
        // below have a value to work on.
        if (!mainUserInit()) {
            mainUser = UserModel()
        }
        // The order matters: the header, photo, request listener and gift checks are started
        // before the coroutine. runSetHomeView runs in the view lifecycle scope, so it is
        // cancelled if the view is destroyed.
        if (isAdded && context != null) {
            createHeadView()
            setUserImage()
            createListeners()
            checkGift()
            viewLifecycleOwner.lifecycleScope.launch {
                runSetHomeView()
            }
            // Sets current user's info.
            setViewWithStatus(mainUser.notifyForRated)
            getFramedUser(mainUser.league, mainUser.group)
            // The checked state is set before the change listener is attached below. The initial
            // value therefore does not trigger playClick or a Firestore write.
            binding.toggleRemindRated.isChecked = mainUser.notifyForRated
            binding.txtUserName.text = mainUser.name

            // The friends icon and the friend-request row lead to the same friend fragment. Each
            // click plays the click sound first.
            binding.icFriends.setOnClickListener {
                activity?.let {
                    (it as HomeActivity).playClick()
                    it.loadFriendFragment()
                }
            }
            binding.lytHomeFriendRequest.setOnClickListener {
                activity?.let {
                    (it as HomeActivity).playClick()
                    it.loadFriendFragment()
                }
            }

            // The profile image and the user name both open the profile activity for the current
            // uid through HomeActivity.
            binding.lytProfileImg.setOnClickListener {
                activity?.let {
                    (it as HomeActivity).playClick()
                    it.openActivityForResult(mainUser.uid)
                }
            }
            binding.lytUserName.setOnClickListener {
                activity?.let {
                    (it as HomeActivity).playClick()
                    it.openActivityForResult(mainUser.uid)
                }
            }
            // A user toggle updates the button look and the topic subscription at once. The stored
            // notifyForRated flag changes only after the Firestore merge succeeds in
            // setNotifyForRated.
            binding.toggleRemindRated.setOnCheckedChangeListener { _, isChecked ->
                activity?.let {
                    (it as HomeActivity).playClick()
                    setViewWithStatus(isChecked)
                    setNotifyForRated(isChecked)
                }
            }
            // Launched in the view lifecycle scope so the friend-game check is cancelled together
            // with the view.
            binding.lytPlayWithFriend.setOnClickListener {
                viewLifecycleOwner.lifecycleScope.launch {
                    runPlayFriendCheck()
                }
            }
            binding.lytPlayTimeSprint.setOnClickListener {
                // The click does nothing until the user has a time sprint id, which
                // checkTimeSprint assigns. The current wordPrice and letterPrice values are passed
                // along.
                if (mainUserInit() && mainUser.timeSprintId.isNotEmpty()) {
                    val act = activity as HomeActivity
                    act.playClick()
                    act.setCurrentScreen("play")
                    act.loadTimeSprintFragment(
                        Bundle().apply {
                            putInt("wordPrice", wordPrice)
                            putInt("letterPrice", letterPrice)
                        }
                    )
                }
            }
            binding.lytPlayExercise.setOnClickListener {
                activity?.let {
                    (it as HomeActivity).playClick()
                    it.setCurrentScreen("play")
                    // Practice play: no game id and no extra arguments, with "train" as the mode
                    // string, the same value as MODE_TRAIN.
                    it.loadPlayFragment(null, false, null, "train")
                }
            }
        }
    }

    /**
     * Awaits getTime and stores server minus local milliseconds in the shared dateDiff. For
     * example, a server time of 10:00:05 against a local time of 10:00:00 gives 5000. The deferred
     * is completed before await, so await returns at once. The local time is read after getTime
     * returns, so the stored offset can be slightly smaller than the one getTime computed.
     */
    suspend fun calculateDateDifference(): Long {
        val deferredResult = CompletableDeferred<Long>()
        val serverDate = getTime()
        val localDate = Calendar.getInstance().timeInMillis
        dateDiff = serverDate.time - localDate
        deferredResult.complete(dateDiff)
        return deferredResult.await()
    }

    // Check premium status if premium is expired.
    fun checkPremiumStatus(currentDate: Date) {
        mainUser.memberStatus?.let { memberStatus ->
            binding.imgUserVip.visibility = View.VISIBLE
            when (memberStatus.period) {
                "monthly" -> {
                    if (memberStatus.expireDate!! <= currentDate) {
                        Adapty.getPurchaserInfo(true, MonthlyPremiumStatusHandler(this))
                    }
                }
                "weekly" -> {
                    if (memberStatus.expireDate!! <= currentDate) {
                        Adapty.getPurchaserInfo(true, WeeklyPremiumStatusHandler(this))
                    }
                }
            }
        }
    }

    // Updates the user's VIP flag in their league entry.
    fun setUserLeaguePremiumStatus(isPremium: Boolean, batch: WriteBatch) {
        if (mainUser.group != 0 && mainUser.league != 0 && mainUser.leagueId.isNotEmpty()) {
            when (mainUser.league) {
                5 -> {
                    val docRef = db.collection(context.returnByLanguage("leagues", "leagues_en")).document(mainUser.league.toString())
                        .collection("baskets").document(mainUser.leagueId).collection("users")
                        .document(mainUser.uid)
                    batch.set(
                        docRef,
                        hashMapOf("isVIP" to isPremium),
                        SetOptions.merge()
                    )
                }
                1 -> {
                    val docRef = db.collection(context.returnByLanguage("leagues", "leagues_en")).document(mainUser.league.toString())
                        .collection("users").document(mainUser.uid)
                    batch.set(
                        docRef,
                        hashMapOf("isVIP" to isPremium),
                        SetOptions.merge()
                    )
                }
                else -> {
                    val docRef = db.collection(context.returnByLanguage("leagues", "leagues_en")).document(mainUser.league.toString())
                        .collection("groups").document(mainUser.group.toString())
                        .collection("baskets").document(mainUser.leagueId).collection("users")
                        .document(mainUser.uid)
                    batch.set(
                        docRef,
                        hashMapOf("isVIP" to isPremium),
                        SetOptions.merge()
                    )
                }
            }
        }
    }

    // Listens to the user's incoming requests.
    private fun createListeners() {
        val activity = activity as HomeActivity
        if (auth.currentUser != null) {
            friendRequestListener =
                db.collection(context.returnByLanguage("users", "users_en"))
                    .document(auth.currentUser!!.uid)
                    .collection("requests").addSnapshotListener { values, _ ->
                        gameRequestList.clear()
                        friendRequestTotal = 0
                        viewLifecycleOwner.lifecycleScope.launch {
                            updateRequestBadges(values, activity)
                        }
                    }
        }
    }

    // Loads the general settings and returns the play-with-friends flag for friend games,
    // otherwise the updating-leagues flag.
    suspend fun checkGenerals(typeFriend: Boolean = false): Boolean {
        val deferredResult = CompletableDeferred<Boolean>()

        var result: Boolean
        var isUpdatingLeagues = false
        var playWithFriend = true
        if (auth.currentUser != null) {
            db.collection("general").document("0").get().addOnSuccessListener { snap ->
                val timeSprint = snap.toObject(GeneralModel::class.java)
                timeSprint?.let {
                    timeSprintGeneral = it.timeSprint
                }
                // Numbers go through toString().toInt(), so a stored long such as 250 becomes 250.
                // A stored value that is not an integer string would throw inside the success
                // listener.
                if (snap.get("totalQuestionCount") != null) {
                    questionCount = snap.get("totalQuestionCount").toString().toInt()
                }
                // The as Boolean casts throw if these fields hold anything other than a boolean.
                if (snap.get("isUpdatingLeagues") != null) {
                    isUpdatingLeagues = snap.get("isUpdatingLeagues") as Boolean
                }
                if (snap.get("playWithFriends") != null) {
                    playWithFriend = snap.get("playWithFriends") as Boolean
                }
                if (snap.get("tokenPrice") != null) {
                    tokenPrice = snap.get("tokenPrice").toString().toInt()
                }

                if (snap.get("wordPrice") != null) {
                    wordPrice = snap.get("wordPrice").toString().toInt()
                }

                if (snap.get("letterPrice") != null) {
                    letterPrice = snap.get("letterPrice").toString().toInt()
                }


                result = if (typeFriend) {
                    playWithFriend
                } else {
                    isUpdatingLeagues
                }
                deferredResult.complete(result)
            }.addOnFailureListener {
                isUpdatingLeagues = false
                playWithFriend = true
                result = if (typeFriend) {
                    playWithFriend
                } else {
                    isUpdatingLeagues
                }
                deferredResult.complete(result)
            }
        }
        return deferredResult.await()
    }

    /**
     * Settles a game the user was still marked as playing. Only game types 1 and 2 are scored and
     * recorded. For any outcome of the read, playing is then cleared through removePlayingId.
     */
    fun checkCurrentGame() {
        if (mainUser.playing != "" && mainUser.leagueId.isNotEmpty()) {
            val currentGameId = mainUser.playing
            db.collection("games").document(currentGameId).get().addOnSuccessListener { snap ->
                val game = snap.toObject(GameModel::class.java)
                val gameType = game?.type
                // Players are ranked by point in descending order, and myIndex is the user's
                // 1-based place. A user missing from the list is treated as place 2.
                if (gameType == 2 || gameType == 1) {
                    db.collection("games").document(currentGameId).collection("users")
                        .orderBy("point", Query.Direction.DESCENDING).get()
                        .addOnSuccessListener { users ->
                            val userCount = users.documents.size
                            var index = 1
                            var myIndex = 0
                            users.documents.forEach { user ->
                                if (user.get("uid").toString() == mainUser.uid) {
                                    myIndex = index
                                }
                                index += 1
                            }
                            if (myIndex == 0) {
                                myIndex = 2
                            }
                            // The top half gains 24 / place and the rest lose 4 per place below
                            // first. With 4 players, place 2 gives 4 <= 4, so 12, and place 3
                            // gives 6 > 4, so -8. The per-type branch below then sets the values
                            // that are recorded.
                            var point = if (myIndex * 2 <= userCount) {
                                24 / myIndex
                            } else {
                                -((myIndex - 1) * 4)
                            }

                            var winnerCount = 0
                            when (gameType) {
                                // Type 2 records the user as last, with order equal to userCount
                                // and -4 points. It also runs leagueControl with place equal to
                                // the total, which with 4 players gives 8 > 4, so -12 league
                                // points.
                                2 -> {
                                    winnerCount = userCount
                                    point = -4
                                    if (mainUser.leagueId.isNotEmpty() && mainUser.uid.isNotEmpty()) {
                                        leagueControl(userCount, userCount)
                                    }
                                }
                                1 -> {
                                    winnerCount = myIndex
                                    point = 0
                                }
                            }
                            // Adding game record.
                            db.collection(context.returnByLanguage("users", "users_en"))
                                .document(mainUser.uid).collection("games")
                                .add(
                                    hashMapOf(
                                        "createDate" to FieldValue.serverTimestamp(),
                                        "dateCreated" to game!!.dateCreated,
                                        "gameID" to game.id,
                                        "userCount" to game.userCount,
                                        "order" to winnerCount,
                                        "type" to game.type,
                                        "earnedPoint" to point
                                    )
                                )
                            // Marks this user's score in the game as -1.
                            db.collection("games").document(currentGameId).collection("users")
                                .document(mainUser.uid).set(
                                    hashMapOf(
                                        "point" to -1,
                                        "answerCount" to 0
                                    ),
                                    SetOptions.merge()
                                )
                        }

                }
                // Clears the playing id in any case.
                removePlayingId()
            }.addOnFailureListener {
                removePlayingId()
            }
        }
    }

    /**
     * The cached playing id is cleared only after the server update succeeds, so a failed write
     * leaves both copies unchanged.
     */
    private fun removePlayingId() {
        db.collection(context.returnByLanguage("users", "users_en"))
            .document(mainUser.uid).update("playing", "")
            .addOnSuccessListener { mainUser.playing = "" }
    }

    /**
     * Return true if status is "preparing" or "preparing2"
     */
    suspend fun checkGameRequestStatus(gameReq: GameRequestModel): Boolean {

        val deferredResult = CompletableDeferred<Boolean>()
        if (auth.currentUser != null) {
            db.collection("games").document(gameReq.gameID).get().addOnSuccessListener {
                if (it.get("status") != null) {
                    val status = it.get("status").toString()
                    if (status == "over") {
                        deleteReq(gameReq.id)
                    }
                    deferredResult.complete(status == "preparing" || status == "preparing2")
                } else {
                    deleteReq(gameReq.id)
                    deferredResult.complete(false)
                }
            }.addOnFailureListener {
                deleteReq(gameReq.id)
                deferredResult.complete(false)
            }
        }
        return deferredResult.await()
    }

    /**
     * A friend request is valid only when the matching friend document has status 2. Any other
     * status, a missing document or a failed read deletes the request and returns false.
     */
    suspend fun checkFriendRequestStatus(friendReq: FriendRequestModel): Boolean {

        val deferredResult = CompletableDeferred<Boolean>()
        if (auth.currentUser != null) {
            // The request id is the friend's uid followed by "-friend", so "abc-friend" looks up
            // friends/abc.
            val friendId = friendReq.id.replace("-friend", "")
            db.collection(context.returnByLanguage("users", "users_en")).document(mainUser.uid)
                .collection("friends").document(friendId).get().addOnSuccessListener {
                    val friend = it.toObject(MyFriendsModel::class.java)
                    if (friend == null) {
                        deleteReq(friendReq.id)
                        deferredResult.complete(false)
                    }
                    friend?.let { friend ->
                        if (friend.status == 2) {
                            deferredResult.complete(true)
                        } else {
                            deleteReq(friendReq.id)
                            deferredResult.complete(false)
                        }
                    }
                }.addOnFailureListener {
                    deleteReq(friendReq.id)
                    deferredResult.complete(false)
                }
        }
        return deferredResult.await()
    }

    /**
     * Deletes a request document without waiting for or checking the result.
     */
    private fun deleteReq(docId: String) {
        db.collection(context.returnByLanguage("users", "users_en")).document(mainUser.uid)
            .collection("requests").document(docId).delete()
    }

    /**
     * TaskManager builds the task array for the given server date and reports back through
     * TasksCheckedHandler. Nothing runs when the fragment is detached.
     */
    fun checkTasks(serverDate: Date) {
        context?.let {
            if (isAdded) {
                val tasks = TaskManager()
                tasks.createArray(
                    it,
                    serverDate,
                    TasksCheckedHandler(this)
                )
            }
        }
    }

    /**
     * Counts a task as completed when userCount has reached taskCount, and as unclaimed when it is
     * completed but not yet claimed. For example, progress of 5/5 claimed, 3/3 unclaimed and 1/4
     * gives 2 completed and 1 unclaimed, which starts the unclaimed animation.
     */
    fun getTasksAndSetTaskView() {
        if (isAdded && context != null) {
            db.collection(context.returnByLanguage("users", "users_en")).document(mainUser.uid)
                .collection("mytasks").get().addOnSuccessListener { tasks ->
                    val taskList = arrayListOf<TaskModel>()
                    var completed = 0
                    var unclaimed = 0
                    tasks.documents.forEach { taskSnap ->
                        val tmpTask = taskSnap.toObject(TaskModel::class.java)
                        tmpTask?.let { task ->
                            taskList.add(task)
                            if (task.userCount >= task.taskCount) {
                                completed += 1
                                if (!task.isClaimed) {
                                    unclaimed += 1
                                }
                            }
                        }
                    }
                    // isAdded is checked again because the query result can arrive after the view
                    // is gone. Each call replaces the earlier click listener with one carrying the
                    // fresh task list.
                    if (isAdded) {
                        // Initiating task screens
                        binding.lytTaskRoot.visibility = View.VISIBLE
                        binding.lytTaskRoot.setOnClickListener {
                            val parentActivity = activity as HomeActivity
                            parentActivity.loadDailyTasksFragment(
                                Bundle().apply {
                                    putParcelableArrayList("task_list", taskList)
                                }
                            )
                        }
                        // The total is the number of documents, so a document that fails to map to
                        // TaskModel still counts toward the total but never as completed.
                        setTaskView(completed, tasks.documents.size)
                        if (unclaimed > 0) {
                            setTaskAnim()
                        }
                    }
                }
        }
    }

    /**
     * The drawable set as background must be an AnimationDrawable, or the cast throws.
     * onDestroyView stops the animation held here.
     */
    private fun setTaskAnim() {
        binding.taskAnimView.setBackgroundResource(R.drawable.unclaimed_animation)
        unclaimedTaskAnimation =
            (binding.taskAnimView.background) as AnimationDrawable
        unclaimedTaskAnimation?.start()
    }

    /**
     * Shows the completed share and sets totalTime from it. For example, 2 of 3 gives
     * selectedRange 0.6666667, the text "66.66667" (Float.toString, no rounding) and totalTime
     * 333. Zero tasks give 0 rather than dividing by zero. The removal timer is cancelled and
     * restarted on every call.
     */
    private fun setTaskView(finishedTask: Int = 2, totalTask: Int = 3) {
        selectedRange = if (totalTask > 0) finishedTask.toFloat() / totalTask else 0f
        binding.txtStatisticPercent.text = (selectedRange * 100).toString()
        totalTime = (selectedRange * TOTAL_TIME).toLong()
        timeOutRemoveTimer.cancel()
        timeOutRemoveTimer.start()
        if (isAdded) {
            // Only a non-empty, fully finished list dims the card to 0.7 and shows the completed
            // subtitle. Otherwise the subtitle reads as done/total, for example "2/3".
            if (totalTask > 0 && finishedTask == totalTask) {
                binding.lytTaskRoot.alpha = 0.7f
                binding.txtTaskSubTitle.text = getString(R.string.daily_completed)
            } else {
                binding.txtTaskSubTitle.text =
                    "$finishedTask/$totalTask ${getString(R.string.home_objective_success)}"
            }
        }
    }

    /**
     * Fills the league card. Leagues 2–4 append the group number, while leagues 1 and 5 show the
     * name alone. A league outside 1–5 leaves the previous text in place. The ranked button starts
     * runLeagueCardCheck in the view lifecycle scope.
     */
    private fun setLeagueCardView() {
        if (isAdded) {
            binding.btnHomeRankedPlay.setOnClickListener {
                viewLifecycleOwner.lifecycleScope.launch {
                    runLeagueCardCheck()
                }
            }
            when (mainUser.league) {
                1 -> binding.txtHomeMyLeague.text = getString(R.string.league_1)
                2 -> binding.txtHomeMyLeague.text =
                    "${getString(R.string.league_2)} | ${getString(R.string.group)} ${mainUser.group}"
                3 -> binding.txtHomeMyLeague.text =
                    "${getString(R.string.league_3)} | ${getString(R.string.group)} ${mainUser.group}"
                4 -> binding.txtHomeMyLeague.text =
                    "${getString(R.string.league_4)} | ${getString(R.string.group)} ${mainUser.group}"
                5 -> binding.txtHomeMyLeague.text = getString(R.string.league_5)
            }
            binding.txtHomeMyRank.text =
                "${mainUser.leaguePoint} ${resources.getString(R.string.point_up)}"
        }
    }

    /**
     * Downloads users/{uid}.jpg and shows it with Glide only if the fragment is still attached. A
     * failed lookup leaves the existing image. The !! throws when called without a signed-in user.
     */
    private fun setUserImage() {
        val currentUser = auth.currentUser!!
        storage.child("users/${currentUser.uid}.jpg").downloadUrl.addOnSuccessListener { uri ->
            if (isAdded && context != null) {
                Glide.with(this).load(uri).into(binding.imgProfile)
            }
        }
    }

    /**
     * Shows one collect dialog per document in the "gifts" and "gift" subcollections, so several
     * gifts open several dialogs. Members, meaning a non-null memberStatus, receive double the
     * amount: a 50 SC gift is accepted as 100. An empty uid instead removes the listeners, clears
     * the language and returns to MainActivity.
     */
    private fun checkGift() {
        if (mainUser.uid != "") {
            db.collection(context.returnByLanguage("users", "users_en")).document(mainUser.uid)
                .collection("gifts").get().addOnSuccessListener { gifts ->
                    gifts.documents.forEach { snap ->
                        val docId = snap.id
                        val gift = snap.toObject(GiftModel::class.java)
                        gift?.let {
                            // Type 2 in "gifts" is a discount. The dialog offers copying the code,
                            // and closing deletes the gift through collectDiscount.
                            if (it.type != 2) {
                                if (it.text.isNotEmpty()) {
                                    val amount =
                                        if (mainUser.memberStatus == null) it.amount else it.amount * 2
                                    // The dialog is given the undoubled it.amount, while the
                                    // accept action receives the doubled amount, which is what
                                    // gets credited.
                                    selectableGiftDialog(
                                        context,
                                        it.text,
                                        if (it.type == 0) "gift_league" else "gift",
                                        "",
                                        getString(R.string.collect),
                                        false,
                                        it.league,
                                        it.group,
                                        mainUser.uid,
                                        "",
                                        "",
                                        it.amount,
                                        GiftNoOpFirst,
                                        AcceptGiftTrueAction(this, docId, amount)
                                    )
                                } else {
                                    // A gift without text shows a generated "you earn N SC"
                                    // message in the chosen language, and its accept action
                                    // receives the whole GiftModel instead of a precomputed
                                    // amount.
                                    selectableGiftDialog(
                                        context,
                                        context.returnByLanguage(
                                            "${it.amount} SC kazandın.",
                                            "You earn ${it.amount} SC."
                                        ),
                                        "gift",
                                        "",
                                        getString(R.string.collect),
                                        false,
                                        it.league,
                                        it.group,
                                        "",
                                        "",
                                        "",
                                        0,
                                        GiftNoOpSecond,
                                        AcceptGiftModelTrueAction(this, docId, it)
                                    )
                                }
                            } else {
                                selectableGiftDialog(
                                    context,
                                    it.text,
                                    "discount",
                                    getString(R.string.copy_code),
                                    getString(R.string.close),
                                    false,
                                    it.league,
                                    it.group,
                                    "",
                                    it.image,
                                    it.code,
                                    0,
                                    CopyGiftCodeAction(this, it),
                                    CollectDiscountAction(this, docId)
                                )
                            }
                        }
                    }
                }

            // The "gift" subcollection is read on its own and handled like the non-discount branch
            // above. It uses the third and fourth no-op actions and the False variants of the
            // accept actions.
            db.collection(context.returnByLanguage("users", "users_en")).document(mainUser.uid)
                .collection("gift").get().addOnSuccessListener { gifts ->
                    gifts.documents.forEach { snap ->
                        val docId = snap.id
                        val gift = snap.toObject(GiftModel::class.java)
                        gift?.let {
                            if (it.text.isNotEmpty()) {
                                val amount =
                                    if (mainUser.memberStatus == null) it.amount else it.amount * 2
                                selectableGiftDialog(
                                    context,
                                    it.text,
                                    if (it.type == 0) "gift_league" else "gift",
                                    "",
                                    getString(R.string.collect),
                                    false,
                                    it.league,
                                    it.group,
                                    mainUser.uid,
                                    "",
                                    "",
                                    it.amount,
                                    GiftNoOpThird,
                                    AcceptGiftFalseAction(this, docId, amount)
                                )
                            } else {
                                selectableGiftDialog(
                                    context,
                                    context.returnByLanguage(
                                        "${it.amount} SC kazandın.",
                                        "You earn ${it.amount} SC."
                                    ),
                                    "gift",
                                    "",
                                    getString(R.string.collect),
                                    false,
                                    it.league,
                                    it.group,
                                    "",
                                    "",
                                    "",
                                    0,
                                    GiftNoOpFourth,
                                    AcceptGiftModelFalseAction(this, docId, it)
                                )
                            }
                        }
                    }
                }
        } else {
            removeListeners()
            val act = activity as HomeActivity
            val prefs = act.getSharedPreferences("appData", Context.MODE_PRIVATE)
            prefs?.edit()?.putString("language", "")?.apply()
            val intent = Intent(act, MainActivity::class.java)
            startActivity(intent)
            act.overridePendingTransition(R.anim.fadein, R.anim.fadeout)
            act.finish()
        }
    }

    /**
     * Deletes the discount document from "gifts"; no balance changes.
     */
    fun collectDiscount(refId: String) {
        if (mainUser.uid.isNotEmpty()) {
            db.collection(context.returnByLanguage("users", "users_en"))
                .document(mainUser.uid)
                .collection("gifts").document(refId).delete()
        }
    }

    /**
     * Deletes the gift and raises sc in one batch, so either both apply or neither does.
     * FieldValue.increment adds on the server instead of overwriting, and the cached sc goes up
     * only after the commit succeeds. For example, 120 plus 100 gives 220. isNewGift chooses
     * between the "gifts" and "gift" subcollections.
     */
    fun acceptGift(giftId: String, amount: Int, isNewGift: Boolean) {
        val batch = db.batch()
        val giftRef = db.collection(context.returnByLanguage("users", "users_en"))
            .document(mainUser.uid).collection(if (isNewGift) "gifts" else "gift").document(giftId)
        batch.delete(giftRef)

        val userRef = db.collection(context.returnByLanguage("users", "users_en"))
            .document(mainUser.uid)
        batch.set(userRef, hashMapOf("sc" to FieldValue.increment(amount.toLong())), SetOptions.merge())

        batch.commit().addOnSuccessListener {
            if (isAdded) {
                Toast.makeText(
                    context,
                    getString(R.string.gifts_collected), Toast.LENGTH_LONG
                ).show()
            }
            mainUser.sc += amount.toInt()
        }
    }

    /**
     * A user with a uid and sName but no leagueId is placed with 0 points and order 0. That route
     * ends in editLeague(0, 0, 0), which stores 0 points.
     */
    fun checkLeagueAndAdd() {
        if (mainUser.leagueId == "" && mainUser.sName != "" && mainUser.uid != "") {
            createLeagueEndAdd(0, 0)
        }
    }

    /**
     * Turns a finishing place into league points: the top half gains 24 / place and the rest lose
     * 4 per place below first. With 5 players, place 2 gives 4 <= 5, so 12, and place 4 gives 8 >
     * 5, so -12. myOrder is a 1-based place. Both animation flags are raised first, so the
     * editLeague that follows will animate.
     */
    private fun leagueControl(totalOrder: Int, myOrder: Int) {
        isAnimReady = true
        // postValue hands the value to the main thread, so this works from any thread. The
        // observer registered in editLeague receives it when it is active.
        animReady.postValue(true)
        val addingPoint = if (myOrder * 2 <= totalOrder) {
            24 / myOrder
        } else {
            -((myOrder - 1) * 4)
        }
        if (mainUser.leagueId != "") {
            val point = mainUser.leaguePoint + addingPoint
            myLostPointOrder = myOrder
            if (addingPoint <= 0) {
                lostPoints = addingPoint
            }
            // A user already in a league gets the total passed to editLeague, which may promote or
            // demote. A user without a league is first registered with the gain floored at 0, so a
            // first game cannot start below zero.
            editLeague(point, addingPoint, myOrder)
        } else {
            if (addingPoint <= 0) {
                lostPoints = addingPoint
            }
            myLostPointOrder = myOrder
            createLeagueEndAdd(if (addingPoint <= 0) 0 else addingPoint, myOrder)
        }
    }

    /**
     * Finds the first league-5 basket with fewer than 100 members, raises its count and then
     * registers the user there. When none qualifies, it creates an empty basket with count 0, sets
     * the count to 1 and registers the user in it. Failures are ignored silently.
     */
    private fun createLeagueEndAdd(addingPoint: Int, myOrder: Int) {
        // Find available league
        db.collection(context.returnByLanguage("leagues", "leagues_en"))
            .document("5").collection("baskets").whereLessThan("count", 100)
            .limit(1).get().addOnSuccessListener { baskets ->
                if (baskets.documents.size != 0) {
                    val leagueId = baskets.documents[0].id
                    db.collection(context.returnByLanguage("leagues", "leagues_en"))
                        .document("5")
                        .collection("baskets").document(leagueId)
                        .update("count", FieldValue.increment(1)).addOnSuccessListener {
                            registerUserToLeague(leagueId, addingPoint, myOrder)
                        }
                } else {
                    val newLeague = hashMapOf(
                        "count" to 0
                    )
                    val document = db.collection(
                        context.returnByLanguage("leagues", "leagues_en")
                    ).document("5").collection("baskets").document()
                    document.set(newLeague, SetOptions.merge()).addOnSuccessListener {
                        val documentId = document.id
                        db.collection(context.returnByLanguage("leagues", "leagues_en"))
                            .document("5")
                            .collection("baskets").document(documentId).update("count", 1)
                            .addOnSuccessListener {
                                registerUserToLeague(documentId, addingPoint, myOrder)
                            }
                    }
                }
            }.addOnFailureListener { }
    }


    // Adds the user to the given basket of league 5.
    private fun registerUserToLeague(leagueID: String, addingPoint: Int, myOrder: Int) {
        if (leagueID != "") {
            val doc = hashMapOf(
                "name" to mainUser.name,
                "point" to 0,
                "uid" to mainUser.uid,
                "isVIP" to (mainUser.memberStatus != null)
            )
            db.collection(context.returnByLanguage("leagues", "leagues_en")).document("5")
                .collection("baskets").document(leagueID)
                .collection("users").document(mainUser.uid).set(doc, SetOptions.merge())
                .addOnSuccessListener {
                    db.collection(context.returnByLanguage("users", "users_en"))
                        .document(mainUser.uid)
                        .set(
                            hashMapOf(
                                "league" to 5,
                                "leagueId" to leagueID,
                                "leaguePoint" to 0,
                                "group" to 1
                            ), SetOptions.merge()
                        ).addOnSuccessListener {
                            mainUser.leagueId = leagueID
                            mainUser.league = 5
                            mainUser.leaguePoint = 0
                            mainUser.group = 1
                            editLeague(addingPoint, addingPoint, myOrder)
                        }
                }
        }
    }

    /**
     * Plays the end-of-game league panel. The panel starts below the bottom of the root, slides up
     * to a third of the root height over one second, and the overlay fades in at the same time.
     * The card first shows the old league, group and points. After the slide and the next layout
     * pass, the signed point change is placed 20 px under the panel and the point animation
     * coroutine starts.
     */
    private fun leagueAnimation(
        isChangedLeague: Boolean, pointChanges: Int, beforeLeagueId: Int, afterLeagueId: Int,
        afterGroup: Int, sc: Int, oldPoint: Int, myOrder: Int, oldGroup: Int
    ) {
        val bottomYPosition = binding.lytHomeRoot.height.toFloat()
        binding.lytHomeAnim.y = bottomYPosition
        binding.lytHomeAnim.visibility = View.VISIBLE
        binding.lytHomeAnimRoot.visibility = View.VISIBLE
        binding.lytFadeAnim.visibility = View.VISIBLE

        // Sets added reward.
        binding.txtEndGameSc.text = "$sc"
        // The watch prompt changes with the outcome: after a gain it offers SC, otherwise it
        // offers the plain watch text.
        if (pointChanges > 0) {
            binding.txtWEndGameWatch.text = getString(R.string.watch_earn_sc)
        } else {
            binding.txtWEndGameWatch.text = getString(R.string.watch_earn)
        }

        // Sets old league.
        setLeagueCard(oldGroup, beforeLeagueId, oldPoint, false)

        val fadeInAnim = AlphaAnimation(0.0f, 1.0f)
        fadeInAnim.interpolator = DecelerateInterpolator()
        fadeInAnim.duration = 1000
        val animation = AnimationSet(false)
        animation.addAnimation(fadeInAnim)
        binding.lytFadeAnim.animation = animation

        val animator = binding.lytHomeAnim.animate().y(bottomYPosition / 3).setDuration(1000)
        animator.withEndAction {
            if (isAdded && context != null) {
                binding.lytHomeAnim.doOnLayout {
                    if (isAdded) {
                        // x is set to the league root's horizontal centre, so the label's left
                        // edge starts at the card's middle. A change of 0 shows "0" in red because
                        // only positive values are green.
                        val pointX =
                            binding.lytEndGameLeagueRoot.x + binding.lytEndGameLeagueRoot.width / 2
                        with(binding.txtRatedGamePoint) {
                            text = if (pointChanges > 0) "+$pointChanges" else "$pointChanges"
                            setTextColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    if (pointChanges > 0) R.color.green else R.color.red
                                )
                            )
                            visibility = View.VISIBLE
                            x = pointX
                            y = binding.lytHomeAnim.y + binding.lytHomeAnim.height + 20f
                            bringToFront()
                        }
                    }
                    viewLifecycleOwner.lifecycleScope.launch {
                        animateRatedGamePoint(
                            oldGroup,
                            afterLeagueId,
                            isChangedLeague,
                            myOrder,
                            pointChanges
                        )
                    }
                }
            }
        }
        animator.start()
    }

    /**
     * Shows HomeActivity's global loader, then loads a rewarded ad. The load callback receives the
     * SC values and the point flag and carries on from there.
     */
    fun loadRewardedAdvert(nowSc: Int, addSc: Int, isPointAdd: Boolean) {
        val activity = activity as HomeActivity
        activity.setGlobalLoaderMenu(true)
        val adRequest = AdRequest.Builder().build()
        RewardedAd.load(
            activity,
            REWARDED_AD,
            adRequest,
            LoadRewardedAdvertCallback(this, activity, nowSc, addSc, isPointAdd)
        )
    }

    /**
     * Attaches the league full-screen callback only when an ad has been loaded. With mRewardedAd
     * null this is a no-op.
     */
    fun setRewardedAdsCallbackLeague(nowSc: Int, addSc: Int, isPointAdd: Boolean) {
        mRewardedAd?.fullScreenContentCallback =
            HomeFragmentRewardedAdsCallbackLeague(this, isPointAdd, addSc, nowSc)
    }

    /**
     * Writes nowSc + addSc as an absolute value, so 40 + 20 stores 60, replacing whatever the
     * server held. After success it runs the SC animation and hides the watch button.
     */
    fun updateSC(uid: String, nowSc: Int, addSc: Int) {
        if (isAdded) {
            binding.lytHomeAnimRoot.visibility = View.VISIBLE
            db.collection(context.returnByLanguage("users", "users_en")).document(uid)
                .update("sc", nowSc + addSc).addOnSuccessListener {
                    if (isAdded) {
                        viewLifecycleOwner.lifecycleScope.launch {
                            runUpdateSCAnimation(addSc, nowSc)
                        }
                        binding.btnEndGameWatch.visibility = View.GONE
                    }
                }
        }
    }

    /**
     * Called with the value kept in lostPoints, the sign flip turns -12 into +12. With a current
     * 18 points that gives 30 again through editLeague, which uses the order saved by
     * leagueControl.
     */
    fun reloadLostPoints(pointLost: Int) {
        if (mainUser.leagueId != "") {
            val addingPoint = -1 * pointLost
            val point = mainUser.leaguePoint + addingPoint
            editLeague(point, addingPoint, myLostPointOrder)
        }
    }

    /**
     * Styles the end-game league card. Leagues 1 and 5 have a single cup. In leagues 2–4 the group
     * picks the cup, and else catches group 4 and any other value. Negative points display as 0,
     * so -8 shows "0 P". When the league changed, the cup pops to twice its size, shrinks back
     * over 800 ms, and the panel jolts 10 px and returns.
     */
    fun setLeagueCard(
        afterLeagueGroup: Int,
        afterLeagueId: Int,
        selectedPoint: Int,
        isChangedLeague: Boolean
    ) {
        when (afterLeagueId) {
            1 -> {
                binding.txtEndGameLeague.text = getString(R.string.league_1)
                binding.imgLeagueCup.setImageResource(R.drawable.ic_rank_1)
                binding.txtEndGamePoint.backgroundTintList =
                    ContextCompat.getColorStateList(requireContext(), R.color.color_leauge_1)
                binding.txtEndGameLeague.backgroundTintList =
                    ContextCompat.getColorStateList(requireContext(), R.color.color_leauge_1)
            }
            2 -> {
                binding.txtEndGameLeague.text = getString(R.string.league_2)
                when (afterLeagueGroup) {
                    1 -> {
                        binding.imgLeagueCup.setImageResource(R.drawable.ic_rank_2_1)
                    }
                    2 -> {
                        binding.imgLeagueCup.setImageResource(R.drawable.ic_rank_2_2)
                    }
                    3 -> {
                        binding.imgLeagueCup.setImageResource(R.drawable.ic_rank_2_3)
                    }
                    else -> {
                        binding.imgLeagueCup.setImageResource(R.drawable.ic_rank_2_4)
                    }
                }

                binding.txtEndGamePoint.backgroundTintList =
                    ContextCompat.getColorStateList(requireContext(), R.color.color_leauge_2)
                binding.txtEndGameLeague.backgroundTintList =
                    ContextCompat.getColorStateList(requireContext(), R.color.color_leauge_2)
            }
            3 -> {
                binding.txtEndGameLeague.text = getString(R.string.league_3)
                when (afterLeagueGroup) {
                    1 -> {
                        binding.imgLeagueCup.setImageResource(R.drawable.ic_rank_3_1)
                    }
                    2 -> {
                        binding.imgLeagueCup.setImageResource(R.drawable.ic_rank_3_2)
                    }
                    3 -> {
                        binding.imgLeagueCup.setImageResource(R.drawable.ic_rank_3_3)
                    }
                    else -> {
                        binding.imgLeagueCup.setImageResource(R.drawable.ic_rank_3_4)
                    }
                }

                binding.txtEndGamePoint.backgroundTintList =
                    ContextCompat.getColorStateList(requireContext(), R.color.color_leauge_3)
                binding.txtEndGameLeague.backgroundTintList =
                    ContextCompat.getColorStateList(requireContext(), R.color.color_leauge_3)
            }
            4 -> {
                binding.txtEndGameLeague.text = getString(R.string.league_4)
                when (afterLeagueGroup) {
                    1 -> {
                        binding.imgLeagueCup.setImageResource(R.drawable.ic_rank_4_1)
                    }
                    2 -> {
                        binding.imgLeagueCup.setImageResource(R.drawable.ic_rank_4_2)
                    }
                    3 -> {
                        binding.imgLeagueCup.setImageResource(R.drawable.ic_rank_4_3)
                    }
                    else -> {
                        binding.imgLeagueCup.setImageResource(R.drawable.ic_rank_4_4)
                    }
                }

                binding.txtEndGamePoint.backgroundTintList =
                    ContextCompat.getColorStateList(requireContext(), R.color.color_leauge_4)
                binding.txtEndGameLeague.backgroundTintList =
                    ContextCompat.getColorStateList(requireContext(), R.color.color_leauge_4)
            }
            5 -> {
                binding.txtEndGameLeague.text = getString(R.string.league_5)
                binding.imgLeagueCup.setImageResource(R.drawable.ic_rank_5)
                binding.txtEndGamePoint.backgroundTintList =
                    ContextCompat.getColorStateList(requireContext(), R.color.color_leauge_5)
                binding.txtEndGameLeague.backgroundTintList =
                    ContextCompat.getColorStateList(requireContext(), R.color.color_leauge_5)
            }
        }

        val currentPoint = if (selectedPoint < 0) 0 else selectedPoint
        binding.txtEndGamePoint.text = "$currentPoint P"

        // Rank up
        if (isChangedLeague) {
            binding.imgLeagueCup.animate().scaleX(2f).scaleY(2f).setDuration(50)
                .withEndAction {

                    binding.imgLeagueCup.animate().scaleX(1f).scaleY(1f).setDuration(
                        800
                    ).withEndAction {

                        binding.lytHomeAnim.animate().y(binding.lytHomeAnim.y + 10f)
                            .x(binding.lytHomeAnim.x - 10f).setDuration(100).withEndAction {

                                binding.lytHomeAnim.animate().y(binding.lytHomeAnim.y - 10f)
                                    .x(binding.lytHomeAnim.x + 10f).setDuration(
                                        100
                                    ).withEndAction {

                                    }.start()
                            }.start()
                    }
                }
        }
    }

    /**
     * Shows the badge for the league and group. League 2–4 groups outside 1–4 keep the current
     * image. Margins are chosen in order, league 5 first, then group 1 of leagues 2–4, then league
     * 1 group 1. Any other combination keeps the layout margins. The badge is made visible in
     * every case.
     */
    private fun getFramedUser(league: Int, group: Int) {
        when (league) {
            1 -> {
                binding.imgPPbadge.setImageResource(R.drawable.league_1_group_1)
            }
            2 -> {
                when (group) {
                    1 -> binding.imgPPbadge.setImageResource(R.drawable.league_2_group_1)
                    2 -> binding.imgPPbadge.setImageResource(R.drawable.league_2_group_2)
                    3 -> binding.imgPPbadge.setImageResource(R.drawable.league_2_group_3)
                    4 -> binding.imgPPbadge.setImageResource(R.drawable.league_2_group_4)
                }
            }
            3 -> {
                when (group) {
                    1 -> binding.imgPPbadge.setImageResource(R.drawable.league_3_group_1)
                    2 -> binding.imgPPbadge.setImageResource(R.drawable.league_3_group_2)
                    3 -> binding.imgPPbadge.setImageResource(R.drawable.league_3_group_3)
                    4 -> binding.imgPPbadge.setImageResource(R.drawable.league_3_group_4)
                }
            }
            4 -> {
                when (group) {
                    1 -> binding.imgPPbadge.setImageResource(R.drawable.league_4_group_1)
                    2 -> binding.imgPPbadge.setImageResource(R.drawable.league_4_group_2)
                    3 -> binding.imgPPbadge.setImageResource(R.drawable.league_4_group_3)
                    4 -> binding.imgPPbadge.setImageResource(R.drawable.league_4_group_4)
                }
            }
            5 -> {
                binding.imgPPbadge.setImageResource(R.drawable.league_5)
            }
        }

        when {
            league == 5 -> {
                binding.imgPPbadge.margin(10f, 35f, 10f, 10f)
            }
            group == 1 && (league == 2 || league == 2 || league == 3 || league == 4) -> {
                binding.imgPPbadge.margin(0f, 10f, 0f, 0f)
            }
            league == 1 && group == 1 -> {
                binding.imgPPbadge.margin(0f, 10f, 0f, 0f)
            }
        }

        binding.imgPPbadge.visibility = View.VISIBLE
    }

    /**
     * Stores a new league total for the user and moves them when it leaves 0–99. A total of 100 or
     * more moves one step up, unless the user is in league 1, and keeps the surplus. A negative
     * total moves one step down, unless the user is in league 5, and borrows 100. The steps run
     * from league 5, the entry level, through groups 4 to 1 of leagues 4, 3 and 2, up to league 1.
     * Afterwards the card is refreshed and the animation waits for animReady.
     */
    private fun editLeague(pointWithAdded: Int, pointChanges: Int, order: Int) {
        // Captured before any move so the animation can show the old league, group and points.
        val currentLeague = mainUser.league
        val currentGroup = mainUser.group
        val currentPoint = mainUser.leaguePoint
        var newPoint = pointWithAdded
        // Serves both as the promotion threshold (a total above 99) and as the basket capacity in
        // the whereLessThan("count", …) searches.
        val restrictionPoint = 100
        when {
            pointWithAdded > (restrictionPoint - 1) -> {
                when (mainUser.league) {
                    // League 1 is the top, so a total of 100 or more is simply stored. For
                    // example, 130 stays 130 in both the league entry and the user document.
                    1 -> {
                        db.collection(context.returnByLanguage("leagues", "leagues_en"))
                            .document("1")
                            .collection("users").document(mainUser.uid).update("point", newPoint)
                        db.collection(context.returnByLanguage("users", "users_en"))
                            .document(mainUser.uid)
                            .update("leaguePoint", newPoint)
                    }
                    else -> {
                        // The surplus carries over, so 112 enters the next step with 12.
                        newPoint -= restrictionPoint
                        when (mainUser.league) {
                            5 -> {
                                val batch = db.batch()
                                val leagueRef = db.collection(
                                    context.returnByLanguage(
                                        "leagues",
                                        "leagues_en"
                                    )
                                ).document("${mainUser.league}").collection("baskets")
                                    .document(mainUser.leagueId)
                                    .collection("users").document(mainUser.uid)
                                // Leaving the basket deletes the user's entry and lowers the
                                // basket count in one batch. League 5 baskets sit directly under
                                // the league, without groups.
                                batch.delete(leagueRef)

                                val userLeagueRef = db.collection(
                                    context.returnByLanguage(
                                        "leagues",
                                        "leagues_en"
                                    )
                                ).document(
                                    mainUser.league.toString()
                                ).collection("baskets").document(
                                    mainUser.leagueId
                                )

                                batch.update(
                                    userLeagueRef,
                                    "count",
                                    FieldValue.increment(-1)
                                )
                                batch.commit()
                            }
                            else -> {
                                val leagueId = mainUser.leagueId
                                val leagueSt = mainUser.league.toString()
                                val grpSt = mainUser.group.toString()

                                val batch = db.batch()
                                val leagueRef = db.collection(
                                    context.returnByLanguage(
                                        "leagues",
                                        "leagues_en"
                                    )
                                ).document(mainUser.league.toString())
                                    .collection("groups").document(mainUser.group.toString())
                                    .collection("baskets").document(mainUser.leagueId)
                                    .collection("users").document(mainUser.uid)
                                batch.delete(leagueRef)
                                val userLeagueRef = db.collection(
                                    context.returnByLanguage(
                                        "leagues",
                                        "leagues_en"
                                    )
                                ).document(
                                    mainUser.league.toString()
                                ).collection("groups").document(mainUser.group.toString())
                                    .collection("baskets").document(
                                        mainUser.leagueId
                                    )
                                batch.update(
                                    userLeagueRef,
                                    "count",
                                    FieldValue.increment(-1)
                                )
                                // After a group basket is left, its users subcollection is read.
                                // When it is empty, the basket document is deleted so later
                                // searches skip it.
                                batch.commit().addOnSuccessListener {
                                    val colRef =
                                        db.collection(
                                            context.returnByLanguage(
                                                "leagues",
                                                "leagues_en"
                                            )
                                        ).document(leagueSt).collection("groups").document(grpSt)
                                            .collection("baskets").document(leagueId)
                                    colRef.get().addOnSuccessListener {
                                        db.collection(
                                            context.returnByLanguage(
                                                "leagues",
                                                "leagues_en"
                                            )
                                        ).document(leagueSt).collection("groups").document(grpSt)
                                            .collection("baskets").document(leagueId)
                                            .collection("users").get().addOnSuccessListener { users ->
                                                if (users.documents.size == 0) {
                                                    colRef.delete()
                                                }
                                            }
                                    }
                                }
                            }
                        }
                        // Moving up: group 1 goes to group 4 of the next league up, and any other
                        // group goes down one number. For example, league 3 group 1 becomes league
                        // 2 group 4, and league 5, always group 1, becomes league 4 group 4.
                        if (mainUser.group == 1) {
                            mainUser.league = mainUser.league - 1
                            mainUser.group = 4
                        } else {
                            mainUser.group = mainUser.group - 1
                        }
                        when (mainUser.league) {
                            // League 1 uses the flat users collection with leagueId "1" and has no
                            // basket count. The cached leagueId changes right away, without
                            // waiting for the commit.
                            1 -> {
                                val batch = db.batch()
                                val leagueRef = db.collection(
                                    context.returnByLanguage(
                                        "leagues",
                                        "leagues_en"
                                    )
                                ).document(mainUser.league.toString())
                                    .collection("users")
                                    .document(mainUser.uid)
                                batch.set(
                                    leagueRef,
                                    hashMapOf(
                                        "uid" to mainUser.uid,
                                        "name" to mainUser.name,
                                        "point" to newPoint
                                    ), SetOptions.merge()
                                )
                                val userRef = db.collection(
                                    context.returnByLanguage(
                                        "users",
                                        "users_en"
                                    )
                                ).document(mainUser.uid)
                                batch.set(
                                    userRef,
                                    hashMapOf(
                                        "leagueId" to "1",
                                        "league" to mainUser.league,
                                        "group" to mainUser.group,
                                        "leaguePoint" to newPoint
                                    ), SetOptions.merge()
                                )
                                batch.commit()
                                mainUser.leagueId = "1"
                            }
                            else -> {
                                // Takes the first basket in the new group that has fewer than 100
                                // members. When there is none, a basket is created with count 1,
                                // which already includes this user, so no increment is needed
                                // there.
                                db.collection(
                                    context.returnByLanguage(
                                        "leagues",
                                        "leagues_en"
                                    )
                                ).document(mainUser.league.toString())
                                    .collection("groups").document(mainUser.group.toString())
                                    .collection("baskets").whereLessThan("count", restrictionPoint).get()
                                    .addOnSuccessListener { documents ->
                                        when {
                                            documents.isEmpty -> {
                                                db.collection(
                                                    context.returnByLanguage(
                                                        "leagues",
                                                        "leagues_en"
                                                    )
                                                ).document(mainUser.league.toString())
                                                    .collection("groups").document(
                                                        mainUser.group.toString()
                                                    ).collection("baskets")
                                                    .add(hashMapOf("count" to 1))
                                                    .addOnSuccessListener { col ->
                                                        val colId = col.id
                                                        val batch = db.batch()
                                                        val leagueRef =
                                                            db.collection(
                                                                context.returnByLanguage(
                                                                    "leagues",
                                                                    "leagues_en"
                                                                )
                                                            ).document(
                                                                mainUser.league.toString()
                                                            ).collection("groups").document(
                                                                mainUser.group.toString()
                                                            ).collection("baskets").document(
                                                                colId
                                                            ).collection("users").document(
                                                                mainUser.uid
                                                            )
                                                        batch.set(
                                                            leagueRef,
                                                            hashMapOf(
                                                                "uid" to mainUser.uid,
                                                                "name" to mainUser.name,
                                                                "point" to newPoint
                                                            ),
                                                            SetOptions.merge()
                                                        )
                                                        val userRef =
                                                            db.collection(
                                                                context.returnByLanguage(
                                                                    "users",
                                                                    "users_en"
                                                                )
                                                            ).document(mainUser.uid)
                                                        batch.set(
                                                            userRef,
                                                            hashMapOf(
                                                                "leagueId" to colId,
                                                                "league" to mainUser.league,
                                                                "group" to mainUser.group,
                                                                "leaguePoint" to newPoint
                                                            ), SetOptions.merge()
                                                        )
                                                        batch.commit().addOnSuccessListener {
                                                            mainUser.leagueId = colId
                                                        }
                                                    }
                                            }
                                            else -> {
                                                // Joining an existing basket writes the entry, the
                                                // user document and a count increment in one batch.
                                                // The cached leagueId changes only after that commit
                                                // succeeds.
                                                val colExisting =
                                                    documents.documents[0]
                                                val batch = db.batch()
                                                val leagueRef =
                                                    db.collection(
                                                        context.returnByLanguage(
                                                            "leagues",
                                                            "leagues_en"
                                                        )
                                                    ).document(mainUser.league.toString())
                                                        .collection("groups").document(
                                                            mainUser.group.toString()
                                                        ).collection("baskets").document(
                                                            colExisting.id
                                                        ).collection("users").document(
                                                            mainUser.uid
                                                        )
                                                batch.set(
                                                    leagueRef,
                                                    hashMapOf(
                                                        "uid" to mainUser.uid,
                                                        "name" to mainUser.name,
                                                        "point" to newPoint
                                                    ),
                                                    SetOptions.merge()
                                                )
                                                val userRef =
                                                    db.collection(
                                                        context.returnByLanguage(
                                                            "users",
                                                            "users_en"
                                                        )
                                                    ).document(mainUser.uid)
                                                batch.set(
                                                    userRef,
                                                    hashMapOf(
                                                        "leagueId" to colExisting.id,
                                                        "league" to mainUser.league,
                                                        "group" to mainUser.group,
                                                        "leaguePoint" to newPoint
                                                    ), SetOptions.merge()
                                                )
                                                val totalUserRef =
                                                    db.collection(
                                                        context.returnByLanguage(
                                                            "leagues",
                                                            "leagues_en"
                                                        )
                                                    ).document(
                                                        mainUser.league.toString()
                                                    ).collection(
                                                        "groups"
                                                    ).document(mainUser.group.toString())
                                                        .collection("baskets").document(
                                                            colExisting.id
                                                        )
                                                batch.update(
                                                    totalUserRef,
                                                    "count",
                                                    FieldValue.increment(1)
                                                )
                                                val cActiveSt = colExisting.id
                                                batch.commit().addOnSuccessListener {
                                                    mainUser.leagueId = cActiveSt
                                                }
                                            }
                                        }
                                    }
                            }
                        }
                    }
                }
            }
            // A total below 0 means a step down, except in league 5, which has no lower level.
            newPoint < 0 -> {
                when (mainUser.league) {
                    // In league 5 the point is set to 0 in both documents instead of going
                    // negative. The cached value is clamped to 0 at the end as well.
                    5 -> {
                        val batch = db.batch()
                        val leagueRef = db.collection(context.returnByLanguage("leagues", "leagues_en"))
                            .document("5").collection("baskets").document(mainUser.leagueId)
                            .collection("users").document(mainUser.uid)
                        batch.update(leagueRef, "point", 0)
                        val userRef =
                            db.collection(context.returnByLanguage("users", "users_en"))
                                .document(mainUser.uid)
                        batch.update(userRef, "leaguePoint", 0)
                        batch.commit()
                    }
                    else -> {
                        // The step down borrows 100, so -8 becomes 92 in the lower group.
                        newPoint += restrictionPoint
                        when (mainUser.league) {
                            // League 1 entries sit in a flat collection without a basket count, so
                            // deleting the entry is all that is needed.
                            1 -> {
                                db.collection(context.returnByLanguage("leagues", "leagues_en"))
                                    .document(mainUser.league.toString()).collection("users")
                                    .document(mainUser.uid).delete()
                            }
                            else -> {
                                val leagueId = mainUser.leagueId
                                val leagueSt = mainUser.league.toString()
                                val grpSt = mainUser.group.toString()

                                val batch = db.batch()
                                val leagueRef =
                                    db.collection(context.returnByLanguage("leagues", "leagues_en"))
                                        .document(mainUser.league.toString())
                                        .collection("groups").document(mainUser.group.toString())
                                        .collection("baskets").document(mainUser.leagueId)
                                        .collection("users").document(mainUser.uid)
                                batch.delete(leagueRef)
                                val userLeagueRef =
                                    db.collection(context.returnByLanguage("leagues", "leagues_en"))
                                        .document(mainUser.league.toString())
                                        .collection("groups").document(mainUser.group.toString())
                                        .collection("baskets").document(mainUser.leagueId)
                                batch.update(
                                    userLeagueRef,
                                    "count",
                                    FieldValue.increment(-1)
                                )
                                batch.commit().addOnSuccessListener {
                                    val colRef =
                                        db.collection(context.returnByLanguage("leagues", "leagues_en"))
                                            .document(leagueSt).collection("groups").document(
                                            grpSt
                                        ).collection("baskets").document(leagueId)
                                    colRef.get().addOnSuccessListener {
                                        db.collection(context.returnByLanguage("leagues", "leagues_en"))
                                            .document(leagueSt).collection("groups").document(
                                            grpSt
                                        ).collection("baskets").document(leagueId)
                                            .collection("users").get().addOnSuccessListener { users ->
                                                if (users.documents.size == 0) {
                                                    colRef.delete()
                                                }
                                            }
                                    }
                                }
                            }
                        }
                        // Moving down: group 4 goes to group 1 of the next league down, and any
                        // other group goes up one number. For example, league 2 group 4 becomes
                        // league 3 group 1, and league 4 group 4 becomes league 5 group 1.
                        if (mainUser.group == 4) {
                            mainUser.league = mainUser.league + 1
                            mainUser.group = 1
                        } else {
                            mainUser.group = mainUser.group + 1
                        }

                        when (mainUser.league) {
                            // League 5 baskets are searched directly under the league document,
                            // because league 5 has no group level.
                            5 -> {
                                db.collection(context.returnByLanguage("leagues", "leagues_en"))
                                    .document("${mainUser.league}")
                                    .collection("baskets")
                                    .whereLessThan("count", restrictionPoint).get()
                                    .addOnSuccessListener { documents ->
                                        if (documents.isEmpty) {
                                            // A new league-5 basket starts at count 1, counting
                                            // the user who is being added.
                                            db.collection(
                                                context.returnByLanguage(
                                                    "leagues",
                                                    "leagues_en"
                                                )
                                            ).document("${mainUser.league}")
                                                .collection("baskets")
                                                .add(hashMapOf("count" to 1))
                                                .addOnSuccessListener { col ->
                                                    val colId = col.id
                                                    val batch = db.batch()
                                                    val leagueRef =
                                                        db.collection(
                                                            context.returnByLanguage(
                                                                "leagues",
                                                                "leagues_en"
                                                            )
                                                        ).document("${mainUser.league}")
                                                            .collection("baskets").document(
                                                                colId
                                                            ).collection("users").document(
                                                                mainUser.uid
                                                            )
                                                    batch.set(
                                                        leagueRef,
                                                        hashMapOf(
                                                            "uid" to mainUser.uid,
                                                            "name" to mainUser.name,
                                                            "point" to newPoint
                                                        ),
                                                        SetOptions.merge()
                                                    )
                                                    val userRef =
                                                        db.collection(
                                                            context.returnByLanguage(
                                                                "users",
                                                                "users_en"
                                                            )
                                                        ).document(mainUser.uid)
                                                    batch.set(
                                                        userRef,
                                                        hashMapOf(
                                                            "leagueId" to colId,
                                                            "league" to mainUser.league,
                                                            "group" to mainUser.group,
                                                            "leaguePoint" to newPoint
                                                        ), SetOptions.merge()
                                                    )
                                                    batch.commit().addOnSuccessListener {
                                                        mainUser.leagueId = colId
                                                    }
                                                }
                                        } else {
                                            // Joining an existing league-5 basket updates the user
                                            // document, writes the entry and raises the count in
                                            // one batch. The cached leagueId is set after the
                                            // commit.
                                            val colExisting = documents.documents[0]
                                            val batch = db.batch()
                                            val userRef =
                                                db.collection(
                                                    context.returnByLanguage(
                                                        "users",
                                                        "users_en"
                                                    )
                                                ).document(mainUser.uid)
                                            batch.set(
                                                userRef,
                                                hashMapOf(
                                                    "leagueId" to colExisting.id,
                                                    "league" to mainUser.league,
                                                    "group" to mainUser.group,
                                                    "leaguePoint" to newPoint
                                                ), SetOptions.merge()
                                            )

                                            val leagueRef =
                                                db.collection(
                                                    context.returnByLanguage(
                                                        "leagues",
                                                        "leagues_en"
                                                    )
                                                ).document("${mainUser.league}").collection(
                                                    "baskets"
                                                ).document(colExisting.id).collection(
                                                    "users"
                                                ).document(mainUser.uid)
                                            batch.set(
                                                leagueRef,
                                                hashMapOf(
                                                    "uid" to mainUser.uid,
                                                    "name" to mainUser.name,
                                                    "point" to newPoint
                                                ),
                                                SetOptions.merge()
                                            )

                                            val totalUserRef =
                                                db.collection(
                                                    context.returnByLanguage(
                                                        "leagues",
                                                        "leagues_en"
                                                    )
                                                ).document("${mainUser.league}").collection(
                                                    "baskets"
                                                ).document(colExisting.id)
                                            batch.update(
                                                totalUserRef,
                                                "count",
                                                FieldValue.increment(1)
                                            )
                                            val cActiveSt = colExisting.id
                                            batch.commit().addOnSuccessListener {
                                                mainUser.leagueId = cActiveSt
                                            }
                                        }
                                    }
                            }
                            else -> {
                                // Demotion into leagues 2–4 follows the same search-or-create
                                // basket rule as promotion, under groups/{group}.
                                db.collection(context.returnByLanguage("leagues", "leagues_en"))
                                    .document(mainUser.league.toString())
                                    .collection("groups").document(mainUser.group.toString())
                                    .collection("baskets")
                                    .whereLessThan("count", restrictionPoint).get()
                                    .addOnSuccessListener { documents ->
                                        when {
                                            documents.isEmpty -> {
                                                db.collection(
                                                    context.returnByLanguage(
                                                        "leagues",
                                                        "leagues_en"
                                                    )
                                                ).document(
                                                    mainUser.league.toString()
                                                ).collection("groups").document(
                                                    mainUser.group.toString()
                                                ).collection("baskets")
                                                    .add(hashMapOf("count" to 1))
                                                    .addOnSuccessListener { col ->
                                                        val batch = db.batch()
                                                        val leagueRef =
                                                            db.collection(
                                                                context.returnByLanguage(
                                                                    "leagues",
                                                                    "leagues_en"
                                                                )
                                                            ).document(
                                                                mainUser.league.toString()
                                                            ).collection("groups").document(
                                                                mainUser.group.toString()
                                                            ).collection("baskets").document(
                                                                col.id
                                                            ).collection("users").document(
                                                                mainUser.uid
                                                            )
                                                        batch.set(
                                                            leagueRef,
                                                            hashMapOf(
                                                                "uid" to mainUser.uid,
                                                                "name" to mainUser.name,
                                                                "point" to newPoint
                                                            ),
                                                            SetOptions.merge()
                                                        )
                                                        val userRef =
                                                            db.collection(
                                                                context.returnByLanguage(
                                                                    "users",
                                                                    "users_en"
                                                                )
                                                            ).document(mainUser.uid)
                                                        batch.set(
                                                            userRef,
                                                            hashMapOf(
                                                                "leagueId" to col.id,
                                                                "league" to mainUser.league,
                                                                "group" to mainUser.group,
                                                                "leaguePoint" to newPoint
                                                            ), SetOptions.merge()
                                                        )
                                                        batch.commit().addOnSuccessListener {
                                                            mainUser.leagueId = col.id
                                                        }
                                                    }
                                            }
                                            else -> {
                                                val colExisting =
                                                    documents.documents[0]
                                                val batch = db.batch()
                                                val totalUserRef =
                                                    db.collection(
                                                        context.returnByLanguage(
                                                            "leagues",
                                                            "leagues_en"
                                                        )
                                                    ).document(
                                                        mainUser.league.toString()
                                                    ).collection("groups").document(
                                                        mainUser.group.toString()
                                                    ).collection("baskets").document(
                                                        colExisting.id
                                                    )
                                                batch.update(
                                                    totalUserRef,
                                                    "count",
                                                    FieldValue.increment(1)
                                                )
                                                val leagueRef =
                                                    db.collection(
                                                        context.returnByLanguage(
                                                            "leagues",
                                                            "leagues_en"
                                                        )
                                                    ).document(
                                                        mainUser.league.toString()
                                                    ).collection("groups").document(
                                                        mainUser.group.toString()
                                                    ).collection("baskets").document(
                                                        colExisting.id
                                                    ).collection("users").document(
                                                        mainUser.uid
                                                    )
                                                batch.set(
                                                    leagueRef,
                                                    hashMapOf(
                                                        "uid" to mainUser.uid,
                                                        "name" to mainUser.name,
                                                        "point" to newPoint
                                                    ),
                                                    SetOptions.merge()
                                                )
                                                val userRef =
                                                    db.collection(
                                                        context.returnByLanguage(
                                                            "users",
                                                            "users_en"
                                                        )
                                                    ).document(mainUser.uid)
                                                batch.set(
                                                    userRef,
                                                    hashMapOf(
                                                        "leagueId" to colExisting.id,
                                                        "league" to mainUser.league,
                                                        "group" to mainUser.group,
                                                        "leaguePoint" to newPoint
                                                    ), SetOptions.merge()
                                                )
                                                batch.commit().addOnSuccessListener {
                                                    mainUser.leagueId = colExisting.id
                                                }
                                            }
                                        }
                                    }
                            }
                        }
                    }
                }
            }
            else -> {
                // Points within 0–99 are written in place at the path for the user's current
                // league. The try only covers building the batch; a failed commit is reported
                // through its Task, not as an exception here.
                try {
                    val batch = db.batch()

                    when (mainUser.league) {
                        1 -> {
                            val leagueRef = db.collection(context.returnByLanguage("leagues", "leagues_en"))
                                .document(mainUser.league.toString())
                                .collection("users").document(mainUser.uid)
                            batch.set(leagueRef, hashMapOf("point" to newPoint), SetOptions.merge())
                            val userRef =
                                db.collection(context.returnByLanguage("users", "users_en"))
                                    .document(mainUser.uid)
                            batch.update(userRef, "leaguePoint", newPoint)
                        }
                        5 -> {
                            val leagueRef = db.collection(
                                context.returnByLanguage("leagues", "leagues_en")
                            ).document("${mainUser.league}").collection(
                                "baskets"
                            ).document(mainUser.leagueId)
                                .collection("users").document(mainUser.uid)
                            batch.set(leagueRef, hashMapOf("point" to newPoint), SetOptions.merge())
                            val userRef =
                                db.collection(context.returnByLanguage("users", "users_en"))
                                    .document(mainUser.uid)
                            batch.update(userRef, "leaguePoint", newPoint)
                        }
                        else -> {
                            val leagueRef = db.collection(
                                context.returnByLanguage(
                                    "leagues",
                                    "leagues_en"
                                )
                            ).document(mainUser.league.toString()).collection("groups").document(
                                mainUser.group.toString()
                            ).collection("baskets").document(mainUser.leagueId)
                                .collection("users").document(mainUser.uid)
                            batch.set(leagueRef, hashMapOf("point" to newPoint), SetOptions.merge())
                            val userRef =
                                db.collection(context.returnByLanguage("users", "users_en"))
                                    .document(mainUser.uid)
                            batch.update(userRef, "leaguePoint", newPoint)
                        }
                    }
                    batch.commit()
                } catch (ex: Exception) {

                }
            }
        }
        // The cached value is set before the asynchronous writes finish and is never negative.
        // League 5 with -4 caches 0.
        mainUser.leaguePoint = if (newPoint < 0) 0 else newPoint
        if (isAdded) {
            // LiveData delivers its latest value to a new observer once the owner is active, so a
            // true posted earlier by leagueControl still triggers this. Clearing isAnimReady after
            // the first run keeps later deliveries, including to observers added by earlier calls,
            // from replaying it. Calls that did not go through leagueControl find the flag false
            // and only update data.
            animReady.observe(viewLifecycleOwner) {
                if (isAnimReady && isAdded) {
                    setLeagueCardView()
                    leagueAnimation(
                        (mainUser.league != currentLeague),
                        pointChanges,
                        currentLeague,
                        mainUser.league,
                        mainUser.group,
                        mainUser.sc,
                        currentPoint,
                        order,
                        currentGroup
                    )
                    isAnimReady = false
                }
            }
        }
    }

    /**
     * Off shows a red button, the "not sending" text and the off icon with 6 px padding, then
     * unsubscribes from the "rated" topic. On reverses all of this. Only the view and the
     * subscription change here; the stored flag is handled by setNotifyForRated.
     */
    private fun setViewWithStatus(isChecked: Boolean) {
        if (isAdded && activity != null) {
            val activity = activity as HomeActivity
            if (!isChecked) {
                binding.btnRemindRated.backgroundTintList =
                    ContextCompat.getColorStateList(requireContext(), R.color.red)
                binding.txtRemindRated.text = getString(R.string.not_send_notif_alert)
                binding.imgRemindRatedLogo.setImageResource(R.drawable.notify_off)
                binding.imgRemindRatedLogo.setPadding(6, 6, 6, 6)
                activity.setSubscription(NOTIF_RATED, false)
            } else {
                binding.btnRemindRated.backgroundTintList =
                    ContextCompat.getColorStateList(requireContext(), R.color.pistachio_green)
                binding.txtRemindRated.text = getString(R.string.send_notif_alert)
                binding.imgRemindRatedLogo.setImageResource(R.drawable.notify_on)
                binding.imgRemindRatedLogo.setPadding(0, 0, 0, 0)
                activity.setSubscription(NOTIF_RATED, true)
            }
        }
    }


    /**
     * Decides whether the seven-day reward dialog appears. No sevenday record starts at day 0. A
     * getDateDiff value from 24 to 48 continues at the stored dayCount, and a value above 48
     * restarts at day 0. Values of 0 or less and 1 to 23 show nothing, as does a record without
     * claimedDate. For example, 30 continues the streak and 60 restarts it.
     */
    fun dailyReward(serverDate: Date) {
        val sevenday = mainUser.sevenday
        if (sevenday != null) {
            sevenday.claimedDate?.let {
                val diff = getDateDiff(it, serverDate)
                if (diff > 0) {
                    if (diff in 24L..48L) {
                        // Alert user with set daily reward.
                        val dayCount = sevenday.dayCount!!
                        setDailyRewardView(dayCount)
                    } else if (diff < 0 || diff >= 48) {
                        setDailyRewardView()
                    }
                }
            }
        } else {
            setDailyRewardView()
        }
    }

    /**
     * Builds the non-cancelable dialog. Days before giftDay get the claimed background, the
     * current day gets the white background at full opacity, and later days get the base
     * background at half opacity. For example, giftDay 2 marks days one and two as claimed, day
     * three as current, and days four to seven as upcoming.
     */
    private fun setDailyRewardView(giftDay: Int = 0) {
        if (context != null && isAdded) {

            // This local binding shadows the fragment's binding, so inside this function binding
            // means the dialog layout, not the home screen.
            val binding = ItemDailyRewardBinding.inflate(LayoutInflater.from(context))
            val builder = AlertDialog.Builder(requireContext(), R.style.CustomAlertDialog)
                .setCancelable(false).setView(binding.root)
            val dialog = builder.create()

            with(binding.lytDayOneRoot) {
                setBackgroundResource(if (giftDay == 0) R.drawable.daily_bg_white else R.drawable.daily_bg_green)
                alpha = if (giftDay == 0) 1f else 0.5f
            }

            with(binding.lytDayTwoRoot) {
                setBackgroundResource(if (giftDay == 0) R.drawable.daily_bg_base else if (giftDay == 1) R.drawable.daily_bg_white else R.drawable.daily_bg_green)
                alpha = if (giftDay == 1) 1f else 0.5f
            }

            with(binding.lytDayThreeRoot) {
                setBackgroundResource(if (giftDay in 0..1) R.drawable.daily_bg_base else if (giftDay == 2) R.drawable.daily_bg_white else R.drawable.daily_bg_green)
                alpha = if (giftDay == 2) 1f else 0.5f
            }

            with(binding.lytDayFourRoot) {
                setBackgroundResource(if (giftDay in 0..2) R.drawable.daily_bg_base else if (giftDay == 3) R.drawable.daily_bg_white else R.drawable.daily_bg_green)
                alpha = if (giftDay == 3) 1f else 0.5f
            }

            with(binding.lytDayFiveRoot) {
                setBackgroundResource(if (giftDay in 0..3) R.drawable.daily_bg_base else if (giftDay == 4) R.drawable.daily_bg_white else R.drawable.daily_bg_green)
                alpha = if (giftDay == 4) 1f else 0.5f
            }

            with(binding.lytDaySixRoot) {
                setBackgroundResource(if (giftDay in 0..4) R.drawable.daily_bg_base else if (giftDay == 5) R.drawable.daily_bg_white else R.drawable.daily_bg_green)
                alpha = if (giftDay == 5) 1f else 0.5f
            }

            with(binding.lytDaySevenRoot) {
                setBackgroundResource(if (giftDay in 0..5) R.drawable.daily_bg_base else if (giftDay == 6) R.drawable.daily_bg_white else R.drawable.daily_bg_green)
                alpha = if (giftDay == 6) 1f else 0.5f
            }

            // Watching an ad loads a rewarded ad for double rewards and dismisses the dialog
            // immediately. The claim then goes through the ad callback.
            binding.btnWarnTop.setOnClickListener {
                watchAndClaimDouble(giftDay)
                dialog.dismiss()
            }
            // Both button listeners are removed first, so a second tap cannot claim twice. Members
            // get the premium animation in addition to the score animation. The dismissal
            // coroutine runs even when the uid check fails. All three run in the fragment's
            // lifecycleScope.
            binding.btnWarnBottom.setOnClickListener {
                if (isAdded && mainUser.uid != "") {
                    binding.btnWarnTop.setOnClickListener(null)
                    binding.btnWarnBottom.setOnClickListener(null)
                    if (mainUser.memberStatus != null) {
                        lifecycleScope.launch {
                            PremiumAnimStarter(binding, this@HomeFragment).run()
                        }
                    }
                    lifecycleScope.launch {
                        ScoreAnimStarter(binding, this@HomeFragment).run()
                    }
                }
                lifecycleScope.launch {
                    DailyRewardDismissal(this@HomeFragment, giftDay, dialog).run()
                }
            }
            dialog.show()

        }
    }

    /**
     * Applies the day's reward to the cached counts and writes absolute totals with a merge. Day 0
     * gives 5 SC, 1 gives 10 SC, 2 gives 5 SC and 2 letters, 3 gives 1 word, 4 gives 10 SC and 3
     * letters, 5 gives 10 SC and 1 word, and 6 gives 10 SC, 1 word and 1 letter. A watched ad
     * doubles the reward, so day 4 with an ad adds 20 SC and 6 letters. Day 6 resets the streak to
     * 0, and other values advance by one.
     */
    fun claimDailyReward(dayCount: Int, isAdWatched: Boolean = false) {
        var sc = mainUser.sc
        var letter = mainUser.letter
        var word = mainUser.word
        var dCount = dayCount
        when (dayCount) {
            0 -> {
                sc += 5
                if (isAdWatched) {
                    sc += 5
                }
                dCount += 1
            }
            1 -> {
                sc += 10
                if (isAdWatched) {
                    sc += 10
                }
                dCount += 1
            }
            2 -> {
                sc += 5
                letter += 2
                if (isAdWatched) {
                    sc += 5
                    letter += 2
                }
                dCount += 1
            }
            3 -> {
                word += 1
                if (isAdWatched) {
                    word += 1
                }
                dCount += 1
            }
            4 -> {
                sc += 10
                letter += 3
                if (isAdWatched) {
                    sc += 10
                    letter += 3
                }
                dCount += 1
            }
            5 -> {
                sc += 10
                word += 1
                if (isAdWatched) {
                    sc += 10
                    word += 1
                }
                dCount += 1
            }
            6 -> {
                sc += 10
                word += 1
                letter += 1
                if (isAdWatched) {
                    sc += 10
                    word += 1
                    letter += 1
                }
                dCount = 0
            }

        }

        // Nothing is written when the fragment is detached or uid is empty. The totals are
        // computed from the cached mainUser, so they replace any newer server values.
        if (isAdded && mainUser.uid != "") {
            activity?.let {
                if (isAdded) {
                    (it as HomeActivity).playCoin(500L, 1)
                }
            }
            // claimedDate is a server timestamp, which is why the user document is read back
            // afterwards to learn the actual claim time.
            db.collection(context.returnByLanguage("users", "users_en")).document(mainUser.uid).set(
                hashMapOf(
                    "sc" to sc,
                    "letter" to letter,
                    "word" to word,
                    "sevenday" to hashMapOf(
                        "dayCount" to dCount,
                        "claimedDate" to FieldValue.serverTimestamp()
                    )
                ), SetOptions.merge()
            ).addOnSuccessListener {
                if (isAdded) {
                    db.collection(context.returnByLanguage("users", "users_en"))
                        .document(mainUser.uid).get().addOnSuccessListener {
                            val user = it.toObject(UserModel::class.java)
                            user?.let { user ->
                                mainUser = user
                                // Schedules a reminder for the next daily reward.
                                mainUser.sevenday?.claimedDate?.let { claimedDate ->
                                    val claimedGiftDate =
                                        Date(claimedDate.time + 1000 * 60 * 60 * 24).time
                                    val localDate =
                                        Calendar.getInstance().timeInMillis
                                    val beforeDiff = claimedGiftDate / 1000.0
                                    val timeDiff = beforeDiff * 1000.0 - (localDate)
                                    if (timeDiff > 0.0 && isAdded) {
                                        val body = resources.getString(R.string.local_notif_daily)
                                        scheduleNotification(
                                            timeDiff.toLong(),
                                            "SoruCevap",
                                            body
                                        )
                                    }
                                }
                            }
                            Toast.makeText(
                                context,
                                resources.getString(R.string.gifts_collected), Toast.LENGTH_LONG
                            ).show()
                        }.addOnFailureListener {

                        }
                }
            }
        }
    }


    /**
     * Shows the server date's month name in the device locale, the year, and the days left in the
     * month. For example, the 29th of a 31-day month leaves 2, giving "Last 2 Days". The last day
     * gives 0 and "Last Day". The Calendar uses the device's default time zone.
     */
    fun setLeagueView(serverDate: Date) {
        val calendar = Calendar.getInstance().apply {
            time = serverDate
        }
        val month =
            SimpleDateFormat("MMMM", Locale.getDefault()).format(serverDate)
        val year = calendar.get(Calendar.YEAR)
        val currentDay = calendar.get(Calendar.DAY_OF_MONTH)
        val days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        val leftDays = days - currentDay
        val leftDaysTr = when (leftDays) {
            0 -> "Son Gün"
            1 -> "Son 1 Gün"
            else -> "Son $leftDays Gün"
        }
        val leftDaysEn = when (leftDays) {
            0 -> "Last Day"
            1 -> "Last 1 Day"
            else -> "Last $leftDays Days"
        }
        val leftDaysText = context.returnByLanguage(leftDaysTr, leftDaysEn)
        if (isAdded) {
            binding.txtLeaugeCardHeader.text = "$month - $year"
            binding.txtLeaugeCardPoint.text = leftDaysText
            setLeagueCardView()
        }
    }

    /**
     * A user already in a sprint only refreshes the countdown from its endDate. Otherwise it looks
     * for sprints still running in the user's language that have fewer than 5 users and do not
     * include this user. The loop keeps the last match. With no match, or no running sprint, a new
     * sprint document is created. A failed query is only logged.
     */
    fun checkTimeSprint() {
        if (mainUser.timeSprintId.isNotEmpty()) {
            db.collection("timeSprint").document(mainUser.timeSprintId).get()
                .addOnSuccessListener { sprintData ->
                    val sprint = sprintData.toObject(TimeSprintModel::class.java)
                    sprint?.endDate?.let { updateTimeSprintBtn(it) }
                }
        } else {
            analytic.logEvent("time_sprint_created", null)
            val serverDate = getServerDate()
            db.collection("timeSprint").whereGreaterThan("endDate", serverDate).whereEqualTo(
                "language",
                getSelectedLanguage(context)
            ).get()
                .addOnSuccessListener { sprints ->
                    if (!sprints.isEmpty) {
                        var exDoc = -1
                        sprints.forEachIndexed { index, data ->
                            val sprint = data.toObject(TimeSprintModel::class.java)
                            if (sprint.userCount < 5) {
                                if (sprint.users.none { it.uid == mainUser.uid }) {
                                    exDoc = index
                                }
                            }
                        }
                        if (exDoc != -1) {
                            addMeToSprint(sprints.documents[exDoc])
                        } else {
                            addNewSprintDoc()
                        }
                    } else {
                        // Create new
                        addNewSprintDoc()
                    }
                }
                .addOnFailureListener {
                    Log.d("HomeDebug", "err with: ${it.localizedMessage}")
                }
        }
    }

    /**
     * Adds the user to the sprint inside a transaction that rereads the document, or uses the
     * snapshot when the read maps to null. The user gets one zero score per sprint level. The
     * entry is written at index userCount, so users must already hold that slot or the assignment
     * throws and the transaction fails. On success the cached id is set and the countdown uses the
     * endDate from the original snapshot.
     */
    private fun addMeToSprint(doc: DocumentSnapshot) {
        val sprint = doc.toObject(TimeSprintModel::class.java)
        sprint?.let {
            val levels = arrayListOf<Int>()
            for (index in 0 until sprint.levels.size) {
                levels.add(0)
            }
            val userRef = db.collection(context.returnByLanguage("users", "users_en"))
                .document(mainUser.uid)
            val sprintRef = db.collection("timeSprint").document(doc.id)
            db.runTransaction { transaction ->
                val current = transaction.get(sprintRef).toObject(TimeSprintModel::class.java) ?: sprint
                val users = current.users
                val userIndex = current.userCount
                users[userIndex] = TimeSprintUserModel().apply {
                    uid = mainUser.uid
                    isVIP = mainUser.memberStatus != null
                    star = 0
                    this.levels = levels
                }
                // The user's timeSprintId and the sprint's count and users list are written in the
                // same transaction, so they change together.
                transaction.set(userRef, hashMapOf("timeSprintId" to doc.id), SetOptions.merge())
                transaction.set(
                    sprintRef, hashMapOf(
                        "userCount" to current.userCount.plus(1),
                        "users" to current.users
                    ), SetOptions.merge()
                )
            }.addOnSuccessListener {
                mainUser.timeSprintId = doc.id
                updateTimeSprintBtn(sprint.endDate)
            }
        }
    }

    private fun addNewSprintDoc() {
        viewLifecycleOwner.lifecycleScope.launch {
            runAddNewSprintDoc()
        }
    }

    /**
     * The early return is needed because viewLifecycleOwner throws when the fragment has no view.
     */
    fun updateTimeSprintBtn(date: Date?) {
        if (!isAdded) {
            return
        }
        viewLifecycleOwner.lifecycleScope.launch {
            runUpdateTimeSprintBtn(date)
        }
    }


    /**
     * Queues a one-time NotificationSchedule job after timeDelay milliseconds, carrying the body
     * as input data and tagged with tag. It runs only on API 24 and later, because
     * setTriggerContentMaxDelay exists only from that level. On older devices nothing is
     * scheduled.
     */
    private fun scheduleNotification(timeDelay: Long, tag: String, body: String) {
        val data: Data.Builder = Data.Builder()
        data.putString("body", body)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val request: OneTimeWorkRequest =
                OneTimeWorkRequest.Builder(NotificationSchedule::class.java)
                    .setInitialDelay(timeDelay, TimeUnit.MILLISECONDS)
                    .setConstraints(
                        Constraints.Builder()
                            .setTriggerContentMaxDelay(1000, TimeUnit.MILLISECONDS)
                            .build()
                    )
                    .setInputData(data.build())
                    .addTag(tag)
                    .build()
            WorkManager.getInstance().enqueue(request)
        }
    }

    /**
     * Daily reward callbacks
     */

    private fun watchAndClaimDouble(dayCount: Int) {
        // Shows the global loader, then loads a rewarded ad. The load callback receives the day
        // index for the doubled claim.
        if (isAdded) {
            val activity = activity as HomeActivity
            activity.setGlobalLoaderMenu(true)
            val adRequest = AdRequest.Builder().build()
            RewardedAd.load(
                activity,
                REWARDED_AD,
                adRequest,
                HomeFragmentWatchAndClaimDouble(this, activity, dayCount)
            )
        }
    }

    /**
     * Attaches the daily-reward full-screen callback for dayCount only when an ad has been loaded.
     * With mRewardedAd null this is a no-op.
     */
    fun setRewardedAdsCallback(dayCount: Int) {
        mRewardedAd?.fullScreenContentCallback =
            HomeFragmentRewardedAdsCallback(this, dayCount)
    }

    /**
     * Reads the server time by writing and reading back a temporary document.
     * Falls back to the device time on failure.
     */
    private suspend fun getTime(): Date {
        val deferredResult = CompletableDeferred<Date>()

        // Adds a document whose date is a server timestamp and reads it back to learn the server's
        // clock. The document is then deleted, with one retry if the delete fails. As a side
        // effect the shared dateDiff is set to server minus device milliseconds.
        db.collection("times").add(
            hashMapOf(
                "date" to FieldValue.serverTimestamp(), "device" to "android"
            )
        ).addOnSuccessListener {
            val id = it.id
            db.collection("times").document(id).get().addOnSuccessListener {
                if (it.data != null && it.data!!.isNotEmpty()) {
                    val uploadDat = it.get("date") as Timestamp
                    db.collection("times").document(id).delete().addOnFailureListener {
                        db.collection("times").document(id).delete()
                    }
                    val serverDate = uploadDat.toDate().time
                    val localDate = Calendar.getInstance().timeInMillis
                    dateDiff = serverDate - localDate
                    val date = uploadDat.toDate()
                    deferredResult.complete(date)
                }
            }.addOnFailureListener {
                db.collection("times").document(id).delete().addOnFailureListener {
                    db.collection("times").document(id).delete()
                }
                val time = Calendar.getInstance().time
                deferredResult.complete(time)
            }
        }.addOnFailureListener {
            val time = Calendar.getInstance().time
            deferredResult.complete(time)

        }

        return deferredResult.await()
    }

    /**
     * Persists the notifyForRated preference with a merge. The cached flag changes only after the
     * write succeeds.
     */
    private fun setNotifyForRated(isChecked: Boolean) {
        if (isAdded && context != null && mainUser.uid != "") {
            db.collection(context.returnByLanguage("users", "users_en"))
                .document(mainUser.uid)
                .set(hashMapOf("notifyForRated" to isChecked), SetOptions.merge())
                .addOnSuccessListener {
                    mainUser.notifyForRated = isChecked
                }
        }
    }

    /**
     * Nulling the field after removal makes repeated calls harmless.
     */
    private fun removeListeners() {
        friendRequestListener?.remove()
        friendRequestListener = null
    }

    /**
     * Stops the task animation, cancels both timers and removes the request listener before the
     * binding is cleared. Callbacks that check isAdded or the listener state then find nothing
     * left to update.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        unclaimedTaskAnimation?.stop()
        timeOutRemoveTimer.cancel()
        countDownTimeSprint?.cancel()
        removeListeners()
        countDownTimeSprint = null
        _binding = null
    }
}
