/*
 * Shows the results screen after a game ends. getGameData loads the game and its players from
 * Firestore. updateEndGameStatisticData then stores the player's statistic, league points and task
 * counters, and getLeaderBoard draws the winner card and runners-up list. Two flags act as a
 * rendezvous: the leaderboard appears only when the statistics write has finished
 * (leaderBoardAvailable) and a timer or the interstitial ad flow has asked for it
 * (leaderBoardRequested). League changes go through editLeague, which moves the user between
 * groups and baskets in Firestore and waits on the animReady LiveData before animating.
 * Friend-game rematches pass a new game id to guests through request documents.
 */
package com.galnorel.sorucevap.view.endgame

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage
import com.galnorel.sorucevap.GameActivity
import com.galnorel.sorucevap.HomeActivity
import com.galnorel.sorucevap.R
import com.galnorel.sorucevap.databinding.FragmentEndGameBinding
import com.galnorel.sorucevap.model.GameModel
import com.galnorel.sorucevap.model.GamePlayerModel
import com.galnorel.sorucevap.model.GameRequestModel
import com.galnorel.sorucevap.model.MyFriendsModel
import com.galnorel.sorucevap.model.TaskCountManager
import com.galnorel.sorucevap.model.UserModel
import com.galnorel.sorucevap.model.UserStatistic
import com.galnorel.sorucevap.util.mainUser
import com.galnorel.sorucevap.util.mainUserInit
import com.galnorel.sorucevap.util.questionCount
import com.galnorel.sorucevap.util.absX
import com.galnorel.sorucevap.util.absY
import com.galnorel.sorucevap.util.giftAnimationEndGame
import com.galnorel.sorucevap.util.randomAlphaNumericString
import com.galnorel.sorucevap.util.returnByLanguage
import com.galnorel.sorucevap.util.getSelectedLanguage
import com.galnorel.sorucevap.util.selectableWarnDialog
import com.galnorel.sorucevap.util.serverDate
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Keeps the end-of-game state in fields that the Firestore, ad and coroutine callbacks share.
 * Those callbacks can arrive after the view is gone, which is why several of them check isAdded or
 * _binding before touching views.
 */
class EndGameFragment : Fragment(R.layout.fragment_end_game) {

    /**
     * Set in onCreateView and cleared in onDestroyView. Code that may run outside that window
     * tests this backing field instead of calling binding.
     */
    private var _binding: FragmentEndGameBinding? = null
    /**
     * Throws a NullPointerException when read before onCreateView or after onDestroyView, because
     * of the !! on the backing field.
     */
    val binding get() = _binding!!

    /**
     * Read from the arguments in onCreate. While it is null, getGameData does nothing, so no
     * players, statistics or leaderboard ever load.
     */
    private var gameId: String? = null
    /**
     * Copied from the loaded game, with 0 when the type is missing. It is used only in the
     * analytics bundles; branching uses myGame.type.
     */
    private var gameType = 0
    private val db = Firebase.firestore
    private val storage = Firebase.storage.reference
    private val analytic = Firebase.analytics
    private val auth = Firebase.auth
    /**
     * Filled once by getGameData in ascending "order" field order. updateEndGameStatisticData and
     * getLeaderBoard then sort it in place. The adapter receives this same list object at
     * construction.
     */
    private val gamePlayerList = arrayListOf<GamePlayerModel>()
    /**
     * Cleared and rebuilt on every snapshot of the friends listener. getLeaderBoard reads it to
     * hide the add-friend icon when the winner is already a friend.
     */
    private val myFriendList = arrayListOf<MyFriendsModel>()
    private val adapterLeaderBoard = AdapterLeaderBoard(gamePlayerList, myFriendList)
    /**
     * Null until getGameData's first read succeeds. Every button handler that starts with
     * myGame?.let does nothing before then.
     */
    private var myGame: GameModel? = null
    /**
     * Set by updateEndGameStatisticData: the host is the player whose order is 0. For friend games
     * these fields decide whether rematch creates a game or waits for one.
     */
    private var isHost = false
    /**
     * Uid of the order-0 player. startGameCreatorListener, clearRequestAndRematch and
     * denyRequestTypeFour use it to build the "<hostId>-game" request id.
     */
    private var hostId = ""
    private var friendListener: ListenerRegistration? = null
    private var gameCreatorListener: ListenerRegistration? = null
    /**
     * Posted true by getLeaderBoard and by the rewarded-ad dismissal. editLeague observes it, and
     * isAnimReady gates the observer so that one signal starts the league animation once.
     */
    private var animReady = MutableLiveData<Boolean>()
    /**
     * Stays empty until the game-creator listener sees a host request with a non-empty gameID. An
     * empty value makes denyRequestTypeFour do nothing and keeps clearRequestAndRematch from
     * adding the extra.
     */
    private var reMatchGameId = ""
    var mInterstitialAd: InterstitialAd? = null
    private var isAnimReady = false
    private val taskCountManager = TaskCountManager()
    /**
     * Read by the 40-second fallback in onViewCreated. The fallback requests the leaderboard only
     * when no interstitial has loaded.
     */
    private var interstitialLoaded = false
    /**
     * The non-positive league change from leagueControl, for example -8. The rewarded ad later
     * negates it to give those points back.
     */
    private var lostPoints = 0
    /**
     * The player's rank from leagueControl. It is kept so that reloadLostPoints can call
     * editLeague again with the same order.
     */
    private var myLostPointOrder = 0
    private var mRewardedAd: RewardedAd? = null
    /**
     * Becomes true once the statistics write in updateEndGameStatisticData finishes (success or
     * failure), or straight away for training games.
     */
    var leaderBoardAvailable = false
    /**
     * Set by requestLeaderBoard. The ad-failure callback and the 40-second timer check it so that
     * they do not request the leaderboard a second time.
     */
    private var leaderBoardRequested = false
    /**
     * Set when a rewarded ad is dismissed, so that ratedPointText shows a later gain whole instead
     * of halved for members.
     */
    var isEarnedAgain = false
    /**
     * Read only by the share button, which picks the promotion message when this is true in a
     * rated game.
     */
    var isLeagueRaised = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Uses the GAME_ID key from the companion object; a missing key leaves gameId null.
            gameId = it.getString(GAME_ID)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToParent is false, which the Fragment contract requires; the fragment manager adds
        // the returned root itself.
        _binding = FragmentEndGameBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if this fragment is hosted by any activity other than GameActivity. The
        // loader, sound and finish calls below rely on it.
        val mActivity = activity as GameActivity

        // Starts loading the game data and the interstitial ad. The coroutine below only decides
        // when the leaderboard is requested.
        loadDataIfUserInitialized(false)

        // Runs on the view's lifecycle, so the delayed requestLeaderBoard is cancelled if the view
        // is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            // Members get no interstitial, so after a fixed 3-second pause the loader is hidden
            // and the leaderboard is requested. getLeaderBoard still waits for
            // leaderBoardAvailable.
            if (mainUser.memberStatus != null) {
                delay(3000)
                mActivity.setGlobalLoaderMenu(false)
                requestLeaderBoard()
            } else {
                // Non-members get a 40-second fallback. If neither the ad nor the ad-failure path
                // has requested the leaderboard by then, it is requested here.
                delay(40000)
                if (interstitialLoaded.not() && leaderBoardRequested.not()) {
                    mActivity.setGlobalLoaderMenu(false)
                    requestLeaderBoard()
                }
            }
        }

        // One Intent is shared by the rematch and back buttons. The rematch branches add their
        // extras to it before starting HomeActivity.
        val intent = Intent(context, HomeActivity::class.java)
        // The two flags are distinct single bits, so adding them gives the same value as or-ing
        // them.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TOP
        binding.btnRematch.setOnClickListener {
            myGame?.let {
                // Maps the game type to the REMATCH_TYPE extra: 0 gives train, 2 gives rated, 1
                // gives hFriend for the host or friend for a guest, and any other type gives an
                // empty string.
                intent.putExtra(
                    REMATCH_TYPE, when (it.type) {
                        0 -> TYPE_TRAIN
                        1 -> {
                            if (isHost) TYPE_FRIEND_HOST else TYPE_FRIEND
                        }
                        2 -> TYPE_RATED
                        else -> ""
                    }
                )
                // In friend games the host builds a new game and invites everyone, while a guest
                // clears the host's request and joins reMatchGameId. The guest's button stays
                // unclickable until the creator listener enables it.
                if (it.type == 1) {
                    if (isHost) {
                        createGameForReplay(intent)
                    } else {
                        clearRequestAndRematch(hostId, it.id, intent)
                    }
                } else {
                    // Other game types need no Firestore step, so the listeners are removed and
                    // navigation happens right away.
                    removeListeners()
                    startActivity(intent)
                    mActivity.finish()
                }
            }
        }

        binding.btnBackMain.setOnClickListener {
            // A friend-game guest who leaves declines any rematch the host already created. When
            // no request has arrived, reMatchGameId is empty and the call does nothing.
            myGame?.let {
                if (it.type == 1 && isHost.not()) {
                    denyRequestTypeFour(hostId, reMatchGameId)
                }
            }
            removeListeners()
            startActivity(intent)
            mActivity.finish()
        }

        binding.btnShare.setOnClickListener {
            if (context != null) {
                myGame?.let {

                    // Kendi puanını listeden al
                    var myScore = 0
                    // Takes the current user's points from the loaded players. If the user is not
                    // in the list, the shared score stays 0.
                    gamePlayerList.forEach { player ->
                        if (player.uid == mainUser.uid) {
                            myScore = player.point
                        }
                    }

                    // Diğer oyun modlarında direk olarak hazır şablonu at
                    var shareString = returnByLanguage(
                        context,
                        "#sorucevap oyununda $myScore puan kazandım. Rakip tanımam!",
                        "I get $myScore points in #sorucevap!"
                    ) + "\nhttps://games.example/sorucevap${getSelectedLanguage(context)}.html"

                    // Eğer bağlı oyunda liglerine yükselmişler ise özel şablon
                    if (it.type == 2 && isLeagueRaised) {
                        if (mainUser.league == 1) {
                            shareString = returnByLanguage(
                                context,
                                "#sorucevap oyununda Şampiyonlar Ligi'ne yükseldim. Rakip tanımam!",
                                "I got promoted to the Champions League in the #SoruCevap game."
                            )
                        } else {
                            // Leagues 2 to 4 use their own names, and any other league value falls
                            // to the league_5 name.
                            val leagueString = resources.getString(
                                when (mainUser.league) {
                                    2 -> R.string.league_2
                                    3 -> R.string.league_3
                                    4 -> R.string.league_4
                                    else -> R.string.league_5
                                }
                            )
                            val leagueGroup = "${mainUser.group}'ye"
                            shareString = returnByLanguage(
                                context,
                                "#sorucevap oyununda $leagueString | Küme $leagueGroup yükseldim. Rakip tanımam!",
                                "I got promoted to the $leagueString | Group $leagueGroup in the #SoruCevap game."
                            )
                        }
                    }

                    // A plain-text ACTION_SEND wrapped in a chooser with no title, so the user
                    // picks the app to share with.
                    val sendIntent: Intent = Intent().apply {
                        action = Intent.ACTION_SEND
                        putExtra(Intent.EXTRA_TEXT, shareString)
                        type = "text/plain"
                    }
                    val shareIntent = Intent.createChooser(sendIntent, null)
                    startActivity(shareIntent)
                }
            }
        }
    }

    /**
     * Loads the ad and the game data once the shared user is known. If mainUserInit reports false,
     * it first reads the user document through getUser, then runs the same steps.
     */
    private fun loadDataIfUserInitialized(isSecond: Boolean) {
        if (mainUserInit()) {
            if (mainUser.memberStatus == null) {
                // Only non-members load an interstitial; members rely on the 3-second timer in
                // onViewCreated.
                loadAdvert()
            }
            getGameData()
        } else {
            // Uses the fragment's lifecycleScope, not the view's, so this load is tied to the
            // fragment's lifetime.
            lifecycleScope.launch {
                getUser()
                if (mainUser.memberStatus == null) {
                    loadAdvert()
                }
                getGameData()
                // Retries once: the second call passes isSecond = true, so at most two user loads
                // happen even if initialization still fails.
                if (isSecond.not() && mainUserInit().not()) loadDataIfUserInitialized(true)
            }
        }
    }

    /**
     * Loads the interstitial for non-members. A failure clears the ad state and requests the
     * leaderboard straight away if the view still exists and nothing has requested it yet. A
     * success shows the ad through interstitialAdLoadGoView.
     */
    private fun loadAdvert() {
        val mActivity = (activity as GameActivity)
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(mActivity,
            INTERSTITIALAD_ID,
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    mInterstitialAd = null
                    interstitialLoaded = false
                    if (_binding != null && leaderBoardRequested.not()) {
                        mActivity.setGlobalLoaderMenu(false)
                        requestLeaderBoard()
                    }
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mInterstitialAd = interstitialAd
                    interstitialLoaded = true
                    interstitialAdLoadGoView()
                }
            })
    }

    /**
     * Turns the callback-based Firestore read into a suspend call with a CompletableDeferred. When
     * the user document maps to a UserModel, it replaces the shared mainUser and returns true. A
     * missing document or a failed read returns false.
     */
    private suspend fun getUser(): Boolean {
        val user = auth.currentUser
        val result = CompletableDeferred<Boolean>()

        if (user != null) {
            if (isAdded) {
                val docRef = db.collection(
                    returnByLanguage(requireContext(), "users", "users_en")
                ).document(user.uid)
                docRef.get().addOnSuccessListener { documentSnapshot ->
                    var firebaseUser: UserModel? = null
                    if (documentSnapshot != null) {
                        firebaseUser = documentSnapshot.toObject(UserModel::class.java)
                    }
                    if (firebaseUser != null) {
                        mainUser = firebaseUser!!
                        result.complete(true)
                    } else {
                        result.complete(false)
                    }
                }.addOnFailureListener {
                    result.complete(false)
                }
            }
        }

        return result.await()
    }

    /**
     * Sets the full-screen callback before showing, so the ad's events reach
     * InterstitialAdCallback. Without an ad, the leaderboard is requested directly.
     */
    private fun interstitialAdLoadGoView() {
        val mActivity = (activity as GameActivity)
        if (mInterstitialAd != null) {
            setInterstitialAdCallBack()
            mInterstitialAd?.show(mActivity)
        } else {
            requestLeaderBoard()
        }
    }

    /**
     * Removes the host's request from the guest's "requests" collection in one batch. Navigation
     * happens only after the commit succeeds, so a failed delete leaves the guest on this screen.
     */
    private fun clearRequestAndRematch(hostId: String, oldGameId: String, intent: Intent) {
        val mActivity = (activity as GameActivity)
        val batch = db.batch()
        val removeRef = db.collection(returnByLanguage(requireContext(), "users", "users_en"))
            .document(mainUser.uid).collection("requests").document("$hostId-game")
        batch.delete(removeRef)
        batch.commit().addOnSuccessListener {
            // Adds the new game id only when a request carried one and it differs from the game
            // that just ended.
            if (reMatchGameId != "" && reMatchGameId != oldGameId) {
                intent.putExtra(REMATCH_GAMEID, reMatchGameId)
            }
            removeListeners()
            startActivity(intent)
            mActivity.finish()
        }
    }

    /*
    Interstitial Ad Callback
    * */
    private fun setInterstitialAdCallBack() {
        val mActivity = (activity as GameActivity)
        // Replaces any callback already set on the loaded interstitial, handing it both the
        // activity and this fragment.
        mInterstitialAd?.fullScreenContentCallback = InterstitialAdCallback(mActivity, this)
    }

    /*
    Load Rewarded Ads and Watch Rewarded
* */
    fun loadRewardedAdvert(nowSc: Int, addSc: Int, isPointAdd: Boolean) {

        // The global loader covers the load and is hidden on both outcomes. nowSc, addSc and
        // isPointAdd are only forwarded to setRewardedAdsCallback. The reward listener passed to
        // show is empty, so the reward is handled when the ad is dismissed.
        val mActivity = (activity as GameActivity)
        mActivity.setGlobalLoaderMenu(true)
        val adRequest = AdRequest.Builder().build()
        RewardedAd.load(mActivity,
            REWARDED_AD,
            adRequest,
            object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    mRewardedAd = null
                    mActivity.setGlobalLoaderMenu(false)
                }

                override fun onAdLoaded(rewardedAd: RewardedAd) {
                    mActivity.setGlobalLoaderMenu(false)
                    mRewardedAd = rewardedAd

                    // set RewardedAd Callback
                    setRewardedAdsCallback(nowSc, addSc, isPointAdd)
                    mRewardedAd?.show(mActivity) {}
                }
            })
    }

    /**
     * On dismissal, hides the end-game overlay and gives the reward. With isPointAdd, it adds
     * league points and SC. Without it, it restores the points lost in this rated game.
     */
    private fun setRewardedAdsCallback(nowSc: Int, addSc: Int, isPointAdd: Boolean) {
        mRewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                binding.lytEndgameAnim.visibility = View.GONE
                binding.lytEndGameAnimRoot.visibility = View.GONE
                binding.lytFadeAnim.visibility = View.GONE
                binding.btnEndGameClose.visibility = View.GONE
                binding.btnEndGameWatch.visibility = View.GONE
                // reloadLostPoints negates its argument, so -4 adds 4 league points. updateSC then
                // writes nowSc + addSc; for example 50 + 10 stores 60.
                if (isPointAdd) {
                    Toast.makeText(
                        context,
                        returnByLanguage(context, "$addSc adet SC kazandınız.", "You won $addSc SC"),
                        Toast.LENGTH_LONG
                    ).show()

                    isEarnedAgain = true
                    // isAnimReady is set before postValue so that the observer registered by
                    // editLeague sees true and replays the league animation with the new points.
                    isAnimReady = true
                    animReady.postValue(true)
                    reloadLostPoints(-4)
                    updateSC(mainUser.uid, nowSc, addSc)
                } else {
                    isEarnedAgain = true
                    isAnimReady = true
                    animReady.postValue(true)
                    // lostPoints holds the loss from leagueControl, for example -8, so this call
                    // adds 8 points back.
                    reloadLostPoints(lostPoints)
                }
            }

            override fun onAdShowedFullScreenContent() {
                // Clears the reference once the ad is on screen, so the same rewarded ad is not
                // shown twice.
                mRewardedAd = null
            }
        }
    }

    /**
     * Reads the game document, then its "users" subcollection. Once both reads succeed it logs a
     * game_end analytics event and starts the friends listener and the statistics update. A failed
     * read leaves the screen without a leaderboard.
     */
    private fun getGameData() {
        if (gameId != null) {
            val gameRef = db.collection("games").document(gameId!!)
            gameRef.get().addOnSuccessListener {
                if (it != null) {
                    myGame = it.toObject(GameModel::class.java)
                    gameType = myGame?.type ?: 0
                    // Ordering by the "order" field makes the list start in join order. Documents
                    // that do not map to GamePlayerModel are skipped.
                    gameRef.collection("users").orderBy("order").get().addOnSuccessListener { x ->
                        for (doc in x.documents) {
                            val user = doc.toObject(GamePlayerModel::class.java)
                            user?.let { it1 -> gamePlayerList.add(it1) }
                        }
                        val analyticBundle = Bundle()
                        analyticBundle.putString("id", gameId)
                        analyticBundle.putInt("type", gameType)
                        analyticBundle.putString("user_uid", mainUser.uid)
                        analyticBundle.putInt("user_count", gamePlayerList.size)
                        analytic.logEvent("game_end", analyticBundle)

                        // Both calls read gamePlayerList, so they must run only after the loop
                        // above has filled it.
                        startFriendsListener()
                        updateEndGameStatisticData()
                    }
                }
            }
        }
    }

    /**
     * Declines a rematch in one batch: it deletes the host's request from the user's "requests"
     * collection and merges status "deny" into the user's entry in the new game. Both ids must be
     * non-empty. Success and failure are ignored.
     */
    private fun denyRequestTypeFour(hostId: String, replayGameId: String) {
        if (hostId != "" && replayGameId != "") {
            val batch = db.batch()
            val removeRef = db.collection(returnByLanguage(requireContext(), "users", "users_en"))
                .document(mainUser.uid).collection("requests").document("$hostId-game")
            batch.delete(removeRef)
            val refUserData = db.collection("games").document(replayGameId).collection("users")
                .document(mainUser.uid)
            val user = HashMap<String, Any>()
            user["status"] = "deny"
            batch.set(refUserData, user, SetOptions.merge())
            batch.commit().addOnSuccessListener {
            }.addOnFailureListener {
            }
        }
    }

    /**
     * The host creates a new friend game, then in one batch copies each former player into it and
     * sends an invite request to every other player. HomeActivity starts only after the batch
     * commits; any failure just hides the loader.
     */
    private fun createGameForReplay(intent: Intent) {

        val mActivity = activity as GameActivity

        mActivity.setGlobalLoaderMenu(true)
        var reGameID: String = ""
        // Seconds since the epoch as a Double, for example 1000.5 for 1000500 ms.
        val timeStamp = System.currentTimeMillis() / 1000.0
        val gameCode = randomAlphaNumericString(6)
        // The new game starts with userCount 1 and status "preparing2", uses a 6-character random
        // join code and takes the question count from the shared questionCount.
        val newGame = hashMapOf(
            "type" to 1,
            "status" to "preparing2",
            "dateCreated" to timeStamp,
            "userCount" to 1,
            "language" to getSelectedLanguage(context),
            "code" to gameCode,
            "totalQuestionCount" to questionCount
        )

        db.collection("games").add(newGame).addOnSuccessListener { x1 ->
            reGameID = x1.id
            val analyticBundle = Bundle()
            analyticBundle.putString("id", x1.id)
            analyticBundle.putInt("type", gameType)
            analytic.logEvent("game_created", analyticBundle)
            val batch = db.batch()
            val gameRef = db.collection("games").document(x1.id)
            // Merges the generated document id and a server timestamp into the game that add just
            // created.
            val user = hashMapOf(
                "id" to x1.id, "createDate" to FieldValue.serverTimestamp()
            )

            batch.set(gameRef, user, SetOptions.merge())
            // Each former player keeps name and order but starts with 0 points. The host entry is
            // ready; everyone else is waiting.
            gamePlayerList.forEach { x ->

                /*
                * isHost = Current User
                * */
                val isHost = x.uid == mainUser.uid

                val gUserRef = db.collection("games").document(x1.id).collection("users")
                    .document(x.uid)
                val rUser = GamePlayerModel()
                rUser.uid = x.uid
                rUser.name = x.name
                rUser.point = 0
                rUser.order = x.order
                rUser.status = if (isHost) STATUS_READY else STATUS_WAITING

                if (isHost.not()) {
                    // The document id "<host uid>-game" is the id that startGameCreatorListener
                    // queries on the guest's side, so the guest's rematch button is enabled when
                    // this write lands.
                    val inviteRef =
                        db.collection(returnByLanguage(context, "users", "users_en")).document(x.uid)
                            .collection("requests").document("${mainUser.uid}-game")
                    val inviteRequest = GameRequestModel()
                    inviteRequest.date = serverDate
                    inviteRequest.name = mainUser.name
                    inviteRequest.id = "${mainUser.uid}-game"
                    inviteRequest.gameID = x1.id
                    batch.set(inviteRef, inviteRequest, SetOptions.merge())
                    val jData = hashMapOf(
                        "joinDate" to FieldValue.serverTimestamp()
                    )
                    // A second merge on the same document adds the server join time next to the
                    // request model in the same batch.
                    batch.set(inviteRef, jData, SetOptions.merge())
                }

                batch.set(gUserRef, rUser, SetOptions.merge())
                val jDataUser = hashMapOf(
                    "joinDate" to FieldValue.serverTimestamp()
                )
                batch.set(gUserRef, jDataUser, SetOptions.merge())
            }
            batch.commit().addOnSuccessListener {
                // The literal key here equals REMATCH_GAMEID, so HomeActivity gets the new game id
                // under the same key as in the guest path.
                intent.putExtra("rGameID", reGameID)
                intent.putExtra(CODE, gameCode)
                mActivity.setGlobalLoaderMenu(false)
                removeListeners()
                startActivity(intent)
                mActivity.finish()
            }.addOnFailureListener {
                mActivity.setGlobalLoaderMenu(false)
            }
        }.addOnFailureListener {
            mActivity.setGlobalLoaderMenu(false)
        }
    }

    /**
     * Writes the new SC total (nowSc + addSc) as an absolute value, not an increment. After
     * success, UpdateScTask runs on the view lifecycle and the watch button is hidden.
     */
    fun updateSC(uid: String, nowSc: Int, addSc: Int) {
        if (isAdded) {
            binding.lytEndGameAnimRoot.visibility = View.VISIBLE
            db.collection(returnByLanguage(context, "users", "users_en")).document(uid)
                .update("sc", nowSc + addSc).addOnSuccessListener {
                    if (isAdded) {
                        viewLifecycleOwner.lifecycleScope.launch {
                            UpdateScTask(this@EndGameFragment, addSc, nowSc).execute()
                        }
                        binding.btnEndGameWatch.visibility = View.GONE
                    }
                }
        }
    }

    /**
     * Waits 500 ms, then runs the gift animation at once if the anim layout is already laid out.
     * Otherwise GiftAnimationLayoutListener runs it after the next layout pass.
     */
    fun getGiftAnimation(gift: Int) {
        lifecycleScope.launch {
            delay(500)
            val view = binding.lytEndgameAnim
            if (view.isLaidOut && !view.isLayoutRequested) {
                // The index is capped at 4 because each gift row has five views. gift 1 gives 0,
                // gift 6 gives 5 ≥ 5 and so 4, and gift 0 gives -1, which makes the loops empty.
                getAnimationWithIndex(if (gift - 1 >= 5) 4 else gift - 1)
            } else {
                view.addOnLayoutChangeListener(GiftAnimationLayoutListener(this@EndGameFragment, gift))
            }
        }
    }

    /**
     * Flies maxIndex + 1 gift views upward from just below the anim layout. Members get a premium
     * row 100 px left of the SC row. Both rows use absX and absY of the layouts, so it needs
     * laid-out views.
     */
    fun getAnimationWithIndex(maxIndex: Int = 0) {

        // The premium row is animated only for members. The SC row below runs for everyone.
        if (mainUser.memberStatus != null) {
            lifecycleScope.launch {
                val giftList = arrayListOf(
                    binding.animPrem1,
                    binding.animPrem2,
                    binding.animPrem3,
                    binding.animPrem4,
                    binding.animPrem5
                )
                // Start Y is 20 px below the anim layout's bottom edge, and the views rise 120 px.
                // For example, top 400 and height 200 give a start of 620 and an end of 500.
                var fromGiftY = absY(binding.lytEndgameAnim).toFloat()
                fromGiftY += binding.lytEndgameAnim.height + 20
                val toGiftY = fromGiftY - 120
                var fromGiftX = absX(binding.lytEndGameScRoot).toFloat()
                // Centres on the SC root and then shifts 100 px left. giftAnimationEndGame
                // receives fromGiftX + 100, which brings the end point back to the centre.
                fromGiftX += (binding.lytEndGameScRoot.width / 2 - 100)

                // maxIndex must be 0 to 4, because giftList has exactly five entries;
                // getGiftAnimation caps it to that range.
                for (gS in 0..maxIndex) {
                    val index = gS
                    // The first post places the view at the start point and brings it to the
                    // front.
                    giftList[gS].post {
                        giftList[index].x = fromGiftX
                        giftList[index].y = fromGiftY
                        giftList[index].bringToFront()
                    }
                    // The nested post queues the animation after the positioning post, so each
                    // view starts from its start point.
                    giftList[gS].post {
                        giftList[index].post {
                            lifecycleScope.launch {
                                // Staggers the views by 100 ms each, so index 3 starts 300 ms
                                // after index 0.
                                delay(((index * 100).toLong()))
                                giftAnimationEndGame(giftList[index],
                                    fromGiftX + 100,
                                    toGiftY,
                                    fromGiftY,
                                    maxIndex,
                                    EmptyAnimationAction)
                            }
                        }
                    }
                }
            }
        }

        // The SC row starts at the centre of the SC root without the premium row's 100 px shift,
        // and passes EndGameScGiftNoOp as its end action.
        lifecycleScope.launch {
            val giftList = arrayListOf(
                binding.animSc1,
                binding.animSc2,
                binding.animSc3,
                binding.animSc4,
                binding.animSc5
            )
            var fromGiftY = absY(binding.lytEndgameAnim).toFloat()
            fromGiftY += binding.lytEndgameAnim.height + 20
            val toGiftY = fromGiftY - 120
            var fromGiftX = absX(binding.lytEndGameScRoot).toFloat()
            fromGiftX += binding.lytEndGameScRoot.width / 2

            for (gS in 0..maxIndex) {
                val index = gS
                giftList[gS].post {
                    giftList[index].x = fromGiftX
                    giftList[index].y = fromGiftY
                    giftList[index].bringToFront()
                }
                giftList[gS].post {
                    giftList[index].post {
                        lifecycleScope.launch {
                            delay(((index * 100).toLong()))
                            giftAnimationEndGame(giftList[index],
                                fromGiftX,
                                toGiftY,
                                fromGiftY,
                                maxIndex,
                                EndGameScGiftNoOp)
                        }
                    }
                }
            }
        }
    }

    /**
     * Computes the user's rank and points, writes a statistic entry and clears "playing", then
     * marks the leaderboard available. Training games only mark it available. Task counters are
     * sent for every game type.
     */
    private fun updateEndGameStatisticData() {

        var isWin = 0
        var myPoint = 0
        var wonPoint = 0
        myGame?.let { myGame ->
            if (myGame.type != 0) {
                if (isAdded) {
                    isHost = false
                    // cPlayer becomes the 1-based rank in the order StatsPointDescendingComparator
                    // gives. isHost is reset so that only the order-0 player ends up as host.
                    gamePlayerList.sortWith(StatsPointDescendingComparator())
                    var cPlayer = 0
                    gamePlayerList.forEach { player ->
                        cPlayer += 1
                        if (player.order == 0) {
                            hostId = player.uid
                        }
                        if (player.uid == mainUser.uid) {
                            // isWin stores the user's rank, except that a point of -1 counts as
                            // rank 2. It stays 0 if the user is not in the list.
                            isWin = if (player.point == -1) 2 else cPlayer
                            if (player.order == 0) {
                                isHost = true
                            }
                        }
                    }

                    // Arkadaş oyunlarında host ise play again butonu aktiftir.
                    // Eğer rakip ise, host için bekleme modundadır ve play again butonu inaktiftir.
                    if (myGame.type == 1) {
                        binding.btnRematch.backgroundTintList =
                            ContextCompat.getColorStateList(requireContext(),
                                if (isHost) R.color.color_green else R.color.color_sub_text)
                        binding.txtRematch.text =
                            getString(if (isHost) R.string.play_again else R.string.waiting_creator)

                        // Eğer oyuncu hostu değil ise
                        if (isHost.not()) {
                            binding.btnRematch.isClickable = false
                            binding.btnRematch.isFocusable = false
                            startGameCreatorListener()
                        }
                    }

                    // In a rated game, a missing user is treated as rank 2. League points change
                    // only when isGameDraw is false.
                    if (myGame.type == 2 && gamePlayerList.size > 0) {
                        if (isWin == 0) {
                            isWin = 2
                        }
                        if (isGameDraw().not()) {
                            leagueControl(gamePlayerList.size, isWin)
                        }
                    }
                    val batch = db.batch()
                    val gameRef =
                        db.collection(returnByLanguage(context, "users", "users_en"))
                            .document(mainUser.uid)
                            .collection("games").document()
                    val addedPoint = if (mainUser.memberStatus != null) {
                        WIN_POINT_PREM
                    } else {
                        WIN_POINT_NORMAL
                    }
                    // For ranks in the top half, points are addedPoint divided by rank; otherwise
                    // -(rank - 1) × 4. With 4 players and 12 base points: rank 1 gives 12, rank 2
                    // gives 6 (2 × 2 ≤ 4), rank 3 gives -8 and rank 4 gives -12.
                    val point = if (isWin * 2 <= gamePlayerList.size) {
                        addedPoint / isWin
                    } else {
                        -((isWin - 1) * 4)
                    }
                    // The stored statistic carries points only for rated, non-drawn games;
                    // everything else is stored as 0.
                    myPoint = if (myGame.type != 2 || isGameDraw()) {
                        0
                    } else {
                        point
                    }
                    // wonPoint ignores the game type and drives the win-based task counters below.
                    wonPoint = if (isGameDraw()) 0 else point
                    val userStatistic = UserStatistic(
                        myGame.createDate,
                        myGame.dateCreated,
                        myGame.id,
                        isWin,
                        myGame.type,
                        myGame.userCount,
                        myPoint
                    )
                    batch.set(gameRef, userStatistic, SetOptions.merge())
                    val refUser =
                        db.collection(returnByLanguage(context, "users", "users_en"))
                            .document(mainUser.uid)
                    val user = hashMapOf(
                        "playing" to ""
                    )
                    batch.set(refUser, user, SetOptions.merge())
                    // The local copy is cleared at once so that it matches the merged write before
                    // the batch commits.
                    mainUser.playing = ""
                    // Both outcomes mark the leaderboard available, so a failed write still lets
                    // the results appear.
                    batch.commit().addOnSuccessListener {
                        markLeaderBoardAvailable()
                    }.addOnFailureListener {
                        markLeaderBoardAvailable()
                    }
                } else {
                    markLeaderBoardAvailable()
                }
            } else {
                markLeaderBoardAvailable()
            }

            // Oyun moduna ve sonuca göre görev sayaçları
            val taskList = arrayListOf<String>()
            taskList.add("play_game")
            if (myGame.type == 1) {
                taskList.add("play_game_friend")
                if (wonPoint > 0) {
                    taskList.add("play_game_success_with_friend")
                }
            }
            if (myGame.type == 2) {
                taskList.add("play_game_rated")
                if (myPoint > 0) {
                    taskList.add("play_game_success_rated")
                }
            }
            if (wonPoint > 0) {
                val preferences = (activity as GameActivity)
                    .getSharedPreferences("appData", Context.MODE_PRIVATE)
                // The "isJokerUsed" flag in the "appData" preferences splits wins into joker and
                // no-joker tasks.
                if (preferences.getBoolean("isJokerUsed", false)) {
                    taskList.add("win_joker_game")
                } else {
                    taskList.add("win_no_joker_game")
                }
            }
            if (taskList.isNotEmpty()) {
                taskCountManager.editTaskCount(context, taskList)
            }
        }
    }

    /**
     * Shows the winner card and the runners-up list, plays a result sound, and posts animReady so
     * that a pending league animation can start. It does nothing more if the fragment is detached
     * or has no players.
     */
    fun getLeaderBoard() {
        val mActivity = (activity as GameActivity)
        // Runs first, so the review dialog can open over the leaderboard.
        checkReview()
        isAnimReady = true
        animReady.postValue(true)
        val rContext = context
        if (rContext != null && gamePlayerList.size > 0) {
            val cardWinner = binding.lytWinnerCard

            binding.lytLeaderboard.visibility = View.VISIBLE
            // hostId is recomputed here because updateEndGameStatisticData does not run for
            // training games.
            gamePlayerList.forEach { x ->
                if (x.order == 0) {
                    hostId = x.uid
                }
            }
            if (gamePlayerList.size > 1) {
                // After this sort, index 0 is treated as the winner, including when only one
                // player exists.
                gamePlayerList.sortWith(PointDescendingComparator())
            }
            val winnerUser = gamePlayerList[0]

            // The winner sound plays only while the activity is alive. The add-friend icon is
            // hidden for oneself or when the winner is already in myFriendList.
            if (winnerUser.uid == mainUser.uid) {
                if (mActivity.isDestroyed.not()) {
                    mActivity.playSound(SOUND_WINNER)
                }
                cardWinner.imgAddPlayer.visibility = View.GONE
            } else {
                myFriendList.forEach { x ->
                    if (winnerUser.uid == x.uid) {
                        cardWinner.imgAddPlayer.visibility = View.GONE
                    }
                }
            }
            cardWinner.imgAddPlayer.setOnClickListener { v ->
                v.visibility = View.GONE
                // Hides the icon right away so the request is sent only once from this card.
                adapterLeaderBoard.sendFriendRequest(MyFriendsModel().apply {
                    name = winnerUser.name
                    uid = winnerUser.uid
                }, v)
            }

            // The winner's photo is read from "users/<uid>.jpg" in Storage. Glide errors and a
            // failed URL lookup leave the default image.
            val fUserRef = storage.child("users/" + winnerUser.uid + ".jpg")

            fUserRef.downloadUrl.addOnSuccessListener { fileSource ->
                try {
                    Glide.with(rContext).load(fileSource).into(cardWinner.imgWinnerPhoto)
                } catch (e: Exception) {
                }
            }.addOnFailureListener {
                // Handle any errors
            }

            cardWinner.txtWinnerName.text = winnerUser.name
            cardWinner.txtWinnerPoint.text = winnerUser.point.toString() + " P"
            cardWinner.bgUserVip.visibility =
                if (winnerUser.isVip) View.VISIBLE else View.GONE
            cardWinner.bgSecondUserVip.visibility =
                if (winnerUser.isVip) View.VISIBLE else View.GONE
            // A point of -1 gets the outlined circle and userColor9 styling;
            // updateEndGameStatisticData also counts that value as rank 2.
            if (winnerUser.point == -1) {
                cardWinner.imgItemWinnerCircle.setImageResource(R.drawable.circle_line)
                cardWinner.imgItemWinnerCircle.imageTintList =
                    ContextCompat.getColorStateList(binding.root.context, R.color.userColor9)
                cardWinner.txtWinnerOrder.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.userColor9
                    )
                )
            }
            // Everyone after the first entry with a non-empty uid becomes a runner-up, for example
            // 3 of 4 players.
            var rwUserList = arrayListOf<GamePlayerModel>()
            var pUOrder = 0
            gamePlayerList.forEach { x ->
                if (pUOrder != 0 && x.uid != "") {
                    rwUserList.add(x)
                }
                pUOrder += 1
            }
            if (rwUserList.size > 0) {
                if (rwUserList.size > 1) {
                    rwUserList.sortWith(RunnersUpPointDescendingComparator())
                }
                binding.leaderboardRw.visibility = View.VISIBLE
                var pUserOrder = 0
                rwUserList.forEach { x ->
                    pUserOrder += 1
                    if (x.uid == mainUser.uid) {
                        // Positions are 1-based in the sorted runners-up list, and the size is
                        // divided as an integer. With 3 runners-up, 3 / 2 is 1, so positions 2 and
                        // 3 play the winner sound and position 1 the loser sound; a point of -1
                        // always plays the winner sound.
                        if ((rwUserList.size / 2).toFloat() < pUserOrder || x.point == -1) {
                            mActivity.playSound(SOUND_WINNER)
                        } else {
                            mActivity.playSound(SOUND_LOSER)
                        }
                    }
                }
                // The adapter, already built over gamePlayerList, gets the runners-up list and is
                // attached only when there is someone to show.
                adapterLeaderBoard.updateData(rwUserList)
                binding.leaderboardRw.adapter = adapterLeaderBoard
            }
        }
    }

    /**
     * Records the request and shows the leaderboard if the data is ready. Otherwise
     * markLeaderBoardAvailable shows it later, so the two calls may come in either order.
     */
    internal fun requestLeaderBoard() {
        leaderBoardRequested = true
        if (leaderBoardAvailable) {
            getLeaderBoard()
        }
    }

    /**
     * The other half of the rendezvous: the leaderboard is shown here only when a request came
     * first and the view still exists.
     */
    private fun markLeaderBoardAvailable() {
        leaderBoardAvailable = true
        if (leaderBoardRequested && _binding != null) {
            getLeaderBoard()
        }
    }

    /**
     * The rated game's points label. A VIP's win shows half, the VIP's share having its own label;
     * points the ad earns again show whole.
     */
    internal fun ratedPointText(pointChanges: Int): String =
        if (pointChanges > 0) "+${if (mainUser.memberStatus != null && !isEarnedAgain) pointChanges / 2 else pointChanges}" else "$pointChanges"

    /**
     * True only when exactly two players have 0 points. Points 0, 0, 5 are a draw; 0, 0, 0 count
     * three zeros and are not.
     */
    private fun isGameDraw(): Boolean {
        var isDraw = false
        var draw = 0
        gamePlayerList.forEach {
            if (it.point == 0) {
                draw += 1
            }
        }
        if (draw == 2) {
            isDraw = true
        }
        return isDraw
    }

    /**
     * Counts finished games in the "played" preference. When no review is stored and the count
     * reaches 5, it shows the vote dialog and resets the counter. For example, 4 stored becomes 5,
     * the dialog opens and 0 is saved.
     */
    private fun checkReview() {
        val preferences = context?.getSharedPreferences("appData", Context.MODE_PRIVATE)
        var review = preferences?.getBoolean("review", false) ?: false
        preferences?.let {
            var r = preferences.getInt("played", 0) + 1
            if (review == false && r >= 5) {
                selectableWarnDialog(context,
                    getString(R.string.review_msg),
                    "review",
                    getString(R.string.vote),
                    getString(R.string.cancel),
                    false,
                    ReviewPromptAction(review, preferences, this),
                    ReviewDismissAction)
                r = 0
            }
            preferences.edit().putInt("played", r).apply()
        }
    }

    /**
     * Replaces any earlier friends listener. Each snapshot rebuilds myFriendList, and the adapter
     * is updated only when the list is non-empty.
     */
    private fun startFriendsListener() {
        if (friendListener != null) {
            friendListener!!.remove()
        }
        friendListener = null
        friendListener =
            db.collection(returnByLanguage(context, "users", "users_en")).document(mainUser.uid)
                .collection("friends").addSnapshotListener { snapshots, e ->
                    myFriendList.clear()
                    if (snapshots != null) {
                        for (doc in snapshots) {
                            val group = doc.toObject(MyFriendsModel::class.java)
                            myFriendList.add(group)
                        }
                    }
                    // An empty or failed snapshot leaves the adapter with the friends it already
                    // had.
                    if (myFriendList.size > 0) {
                        adapterLeaderBoard.updateFriendsList(myFriendList)
                    }
                }
    }

    // [START listen_for_requests]
    private fun startGameCreatorListener() {
        // Only one creator listener exists at a time; an older registration is removed before the
        // new one is added.
        if (gameCreatorListener != null) {
            gameCreatorListener!!.remove()
        }
        gameCreatorListener = null
        // Watches the user's "requests" collection for the id "<hostId>-game", the same id
        // createGameForReplay writes for each guest.
        gameCreatorListener =
            db.collection(returnByLanguage(context, "users", "users_en")).document(mainUser.uid)
                .collection("requests").whereEqualTo("id", "$hostId-game")
                .addSnapshotListener { value, e ->
                    if (value != null) {

                        /*
                            * ilk oyun request'inde herkese bildirim gönderdiğimiz için host'dan gelen istek ya da
                            * rematch istekleri buraya düşer
                            * */
                        if (value.isEmpty.not()) {
                            var isFirst = true
                            for (doc in value) {

                                /*
                                * host mühürlü gamerequest model gönderdiği için ilk isteği hazırlanan ilk gameID = gelen gameID
                                * aksi durumda kendisine daha önceden davet atmış bir host oyun iptal ettiğinde gelen boş gameID'ler olduğu için çöp datayı gözardı ediyoruz.
                                * ilk gelen data ile buraya girecek ve getirdiği gameID'yi oynamak için hazırlayacak.
                                * */
                                if (isFirst) {
                                    val data = doc.data
                                    // Requests whose gameID is empty are skipped. The first one
                                    // with a gameID enables the button and sets reMatchGameId, and
                                    // later entries in the same snapshot are ignored.
                                    if (data["gameID"] != "") {
                                        reMatchGameId = data["gameID"].toString()
                                        binding.btnRematch.isClickable = true
                                        binding.btnRematch.isFocusable = true
                                        binding.btnRematch.backgroundTintList =
                                            ContextCompat.getColorStateList(requireContext(),
                                                R.color.color_green)
                                        binding.txtRematch.text = getString(R.string.play_again)
                                        isFirst = false
                                    }
                                }
                            }
                        }
                    } else {
                        // A null snapshot, which Firestore delivers on a listener error, turns the
                        // button back into the greyed waiting state.
                        binding.btnRematch.isClickable = false
                        binding.btnRematch.isFocusable = false
                        binding.btnRematch.backgroundTintList =
                            ContextCompat.getColorStateList(requireContext(), R.color.color_sub_text)
                        binding.txtRematch.text = getString(R.string.waiting_creator)
                    }
                }
    }
    // [END listen_for_requests]

    /*
    * LEAGUE SYSTEM
    * ****************************************************************************************
    * @param : totalOrder => Total Players
    * @param : myOrder => My Order of Game
    * *****************************************************************************************
    * */
    private fun leagueControl(totalOrder: Int, myOrder: Int) {

        // Computes the rated-game points with the same formula as updateEndGameStatisticData, with
        // myOrder as the rank. It applies them to an existing league entry, or registers the user
        // in league 5 first.
        val addedPoint = if (mainUser.memberStatus != null) WIN_POINT_PREM else WIN_POINT_NORMAL
        // For example, 2 players with member base 24: rank 1 gives 24 / 1 = 24, and rank 2 gives 2
        // × 2 > 2, so -(1 × 4) = -4.
        val point = if (myOrder * 2 <= totalOrder) addedPoint / myOrder else -((myOrder - 1) * 4)
        if (mainUser.leagueId != "") {
            val pointWithAdded = mainUser.leaguePoint + point
            // The rank and any loss are saved for the rewarded ad, which calls editLeague again
            // through reloadLostPoints.
            myLostPointOrder = myOrder
            if (point <= 0) {
                lostPoints = point
            }
            editLeague(pointWithAdded, point, myOrder)
        } else {
            if (point <= 0) {
                lostPoints = point
            }
            myLostPointOrder = myOrder
            // A user with no league starts from 0, so a loss is registered as 0 points while
            // lostPoints still records it.
            createLeagueEndAdd(if (point <= 0) 0 else point, myOrder)
        }
    }

    /*
    * Trigger League Reload with rewarded ads for the lost points of league game
    * *************************************************************************
    * */
    private fun reloadLostPoints(pointLosted: Int) {
        // Gives back a league change by negating it and applying it through editLeague with the
        // rank saved by leagueControl. Users without a leagueId are skipped.
        if (mainUser.leagueId != "") {
            // For example, -8 becomes 8, and 90 current points become 98 before editLeague runs.
            val rePoint = pointLosted * -1
            val pointWithAdded = mainUser.leaguePoint + rePoint
            editLeague(pointWithAdded, rePoint, myLostPointOrder)
        }
    }

    /*
    * Edit League, moving the user to another group/basket when needed
    * */
    private fun editLeague(
        pointWithAdded: Int,
        pointChanges: Int,
        myOrder: Int
    ) {
        /*
        * Before LeagueIds [Using AfterAnimations]
        * */
        val beforeLeagueId = mainUser.league
        // Captured before any group change. leagueAnimation receives it as oldGroup to draw the
        // card as it was before this result.
        val afterGroup = mainUser.group
        val oldPoint = mainUser.leaguePoint

        // Copied so the promotion and relegation paths can move it by 100 while pointWithAdded
        // stays as passed.
        var newPointWithAdded = pointWithAdded

        /**
         * newPoint <= Last League Points + pointWithAdded & Check Point Control and New User Register/Remove
         * pointWithAdded || addingPoint <= Added (+) or remove (-) point for League
         */
        if (newPointWithAdded > 99) {

            /*
            * Change Points if user got more win from his group
            **/
            if (mainUser.league == 1) {
                // League 1 is the top league: a total above 99 is stored unchanged, with no
                // promotion.
                db.collection(returnByLanguage(context, "leagues", "leagues_en"))
                    .document(mainUser.league.toString()).collection("users")
                    .document(mainUser.uid).update("point", newPointWithAdded)
                db.collection(returnByLanguage(context, "users", "users_en"))
                    .document(mainUser.uid).update("leaguePoint", newPointWithAdded)
            } else {
                // Promotion carries the excess over 100. For example, 95 + 12 = 107 moves up with
                // 7 points.
                newPointWithAdded -= 100
                // League 5 baskets sit directly under the league document, without a "groups"
                // level, so a separate path removes the user there.
                if (mainUser.league == 5) {
                    val batch = db.batch()
                    val basketRef =
                        db.collection(returnByLanguage(context, "leagues", "leagues_en"))
                            .document(mainUser.league.toString()).collection("baskets")
                            .document(mainUser.leagueId).collection("users").document(mainUser.uid)
                    batch.delete(basketRef)
                    val countControlRef =
                        db.collection(returnByLanguage(context, "leagues", "leagues_en"))
                            .document(mainUser.league.toString()).collection("baskets")
                            .document(mainUser.leagueId)
                    batch.update(countControlRef, "count", FieldValue.increment(-1))
                    batch.commit()
                } else {
                    val batch = db.batch()
                    val basketRef =
                        db.collection(returnByLanguage(context, "leagues", "leagues_en"))
                            .document(mainUser.league.toString()).collection("groups")
                            .document(mainUser.group.toString()).collection("baskets")
                            .document(mainUser.leagueId).collection("users")
                            .document(mainUser.uid)
                    batch.delete(basketRef)
                    val countControlRef =
                        db.collection(returnByLanguage(context, "leagues", "leagues_en"))
                            .document(mainUser.league.toString()).collection("groups")
                            .document(mainUser.group.toString()).collection("baskets")
                            .document(mainUser.leagueId)
                    batch.update(countControlRef, "count", FieldValue.increment(-1))
                    // The ids are copied because mainUser.league and group change just below,
                    // before this commit's listener runs. The empty-basket cleanup must use the
                    // old basket's path.
                    val cGroup = mainUser.league.toString()
                    val cGroup1 = mainUser.group.toString()
                    val cGroup2 = mainUser.leagueId
                    batch.commit().addOnSuccessListener {
                        val countControlRef2 =
                            db.collection(returnByLanguage(context, "leagues", "leagues_en"))
                                .document(cGroup).collection("groups")
                                .document(cGroup1).collection("baskets")
                                .document(cGroup2)
                        countControlRef2.get().addOnSuccessListener {
                            db.collection(returnByLanguage(context, "leagues", "leagues_en"))
                                .document(cGroup).collection("groups")
                                .document(cGroup1).collection("baskets")
                                .document(cGroup2).collection("users").get()
                                .addOnSuccessListener { qs ->
                                    val documents = qs.documents
                                    // The old basket document is deleted once its "users"
                                    // subcollection is empty.
                                    if (documents.size == 0) {
                                        countControlRef2.delete()
                                    }
                                }
                        }
                    }
                }
                // Moving up lowers the group number. From group 1 the user goes to group 4 of the
                // league above, for example league 3 group 1 becomes league 2 group 4; group 3
                // becomes group 2.
                mainUser.group = if (mainUser.group == 1) {
                    mainUser.league -= 1
                    4
                } else {
                    mainUser.group - 1
                }

                /*
                * Move the user to the upper group and register to a basket (if available)
                * */
                if (mainUser.league == 1) {
                    // League 1 keeps users directly under the league document with no baskets, so
                    // leagueId is set to "1".
                    val batch = db.batch()
                    val basketRef =
                        db.collection(returnByLanguage(context, "leagues", "leagues_en"))
                            .document(mainUser.league.toString())
                            .collection("users").document(mainUser.uid)
                    val newUserReg = hashMapOf(
                        "uid" to mainUser.uid,
                        "name" to mainUser.name,
                        "point" to newPointWithAdded
                    )
                    batch.set(basketRef, newUserReg, SetOptions.merge())
                    val refUser =
                        db.collection(returnByLanguage(context, "users", "users_en"))
                            .document(mainUser.uid)
                    val user = hashMapOf(
                        "leagueId" to "1",
                        "league" to mainUser.league,
                        "group" to mainUser.group,
                        "leaguePoint" to newPointWithAdded
                    )
                    batch.set(refUser, user, SetOptions.merge())
                    batch.commit()
                    mainUser.leagueId = "1"
                } else {
                    // Looks for a basket in the new group with fewer than 100 users. If none
                    // exists, a basket is created with count 1.
                    db.collection(returnByLanguage(context, "leagues", "leagues_en"))
                        .document(mainUser.league.toString()).collection("groups")
                        .document(mainUser.group.toString()).collection("baskets")
                        .whereLessThan("count", 100).get().addOnSuccessListener {
                            if (it.isEmpty) {
                                val basket = hashMapOf(
                                    "count" to 1
                                )
                                db.collection(
                                    returnByLanguage(
                                        context,
                                        "leagues",
                                        "leagues_en"
                                    )
                                )
                                    .document(mainUser.league.toString()).collection("groups")
                                    .document(mainUser.group.toString()).collection("baskets")
                                    .add(basket).addOnSuccessListener {

                                        // The new basket starts with count 1 from add, so this
                                        // batch only registers the user and updates the user
                                        // document.
                                        val newBasketId = it.id

                                        // Transaction Control KIsmına bastığımız yer
                                        val batch = db.batch()

                                        // Create New Basket
                                        val basketRef =
                                            db.collection(
                                                returnByLanguage(
                                                    context,
                                                    "leagues",
                                                    "leagues_en"
                                                )
                                            )
                                                .document(mainUser.league.toString())
                                                .collection("groups")
                                                .document(mainUser.group.toString())
                                                .collection("baskets").document(newBasketId)
                                                .collection("users").document(mainUser.uid)
                                        val newUserReg = hashMapOf(
                                            "uid" to mainUser.uid,
                                            "name" to mainUser.name,
                                            "point" to newPointWithAdded
                                        )
                                        batch.set(
                                            basketRef,
                                            newUserReg,
                                            SetOptions.merge()
                                        )

                                        // Basket Reg For League/User
                                        val refUser =
                                            db.collection(
                                                returnByLanguage(
                                                    context,
                                                    "users",
                                                    "users_en"
                                                )
                                            )
                                                .document(mainUser.uid)
                                        val user = hashMapOf(
                                            "leagueId" to newBasketId,
                                            "league" to mainUser.league,
                                            "group" to mainUser.group,
                                            "leaguePoint" to newPointWithAdded
                                        )
                                        batch.set(refUser, user, SetOptions.merge())

                                        batch.commit().addOnSuccessListener {
                                            // mainUser.leagueId changes only after the
                                            // registration commits; a failed commit keeps the old
                                            // id locally.
                                            mainUser.leagueId = newBasketId
                                        }
                                    }
                            } else {
                                // Takes the first non-full basket the query returns, then
                                // registers the user and raises its count by 1 in the same batch.
                                val documents = it.documents[0]
                                val documentId = documents.id

                                // Transaction Control KIsmına bastığımız yer
                                val batch = db.batch()

                                // Add Basket
                                val basketRef =
                                    db.collection(
                                        returnByLanguage(
                                            context,
                                            "leagues",
                                            "leagues_en"
                                        )
                                    )
                                        .document(mainUser.league.toString()).collection("groups")
                                        .document(mainUser.group.toString()).collection("baskets")
                                        .document(documentId).collection("users")
                                        .document(mainUser.uid)
                                val newUserReg = hashMapOf(
                                    "uid" to mainUser.uid,
                                    "name" to mainUser.name,
                                    "point" to newPointWithAdded
                                )
                                batch.set(basketRef, newUserReg, SetOptions.merge())

                                // Basket Reg For League/User
                                val refUser =
                                    db.collection(
                                        returnByLanguage(
                                            context,
                                            "users",
                                            "users_en"
                                        )
                                    )
                                        .document(mainUser.uid)
                                val user = hashMapOf(
                                    "leagueId" to documentId,
                                    "league" to mainUser.league,
                                    "group" to mainUser.group,
                                    "leaguePoint" to newPointWithAdded
                                )
                                batch.set(refUser, user, SetOptions.merge())

                                // Basket Count
                                val countControlRef =
                                    db.collection(
                                        returnByLanguage(
                                            context,
                                            "leagues",
                                            "leagues_en"
                                        )
                                    )
                                        .document(mainUser.league.toString()).collection("groups")
                                        .document(mainUser.group.toString()).collection("baskets")
                                        .document(documentId)
                                batch.update(
                                    countControlRef,
                                    "count",
                                    FieldValue.increment(1)
                                )
                                batch.commit().addOnSuccessListener {
                                    mainUser.leagueId = documentId
                                }
                            }
                        }
                }
            }
        } else if (newPointWithAdded < 0) {

            /*
            * Last league: points cannot drop below zero
            * **/
            if (mainUser.league == 5) {
                // League 5 is the bottom league: a negative total is stored as 0 in the basket and
                // in the user document, with no move.
                val batch = db.batch()
                val basketRef =
                    db.collection(returnByLanguage(context, "leagues", "leagues_en"))
                        .document(
                            "5"
                        )
                        .collection("baskets").document(mainUser.leagueId!!).collection("users")
                        .document(mainUser.uid)
                batch.update(basketRef, "point", 0)
                val uRef = db.collection(returnByLanguage(context, "users", "users_en"))
                    .document(
                        mainUser.uid
                    )
                batch.update(uRef, "leaguePoint", 0)
                batch.commit()
            } else {
                // Relegation carries the remainder from 100. For example, 3 - 8 = -5 moves down
                // with 95 points.
                newPointWithAdded += 100

                if (mainUser.league == 1) {
                    // A league 1 user has no basket, so only the user's entry under the league is
                    // deleted.
                    db.collection(returnByLanguage(context, "leagues", "leagues_en"))
                        .document(
                            mainUser.league.toString()
                        ).collection("users")
                        .document(mainUser.uid).delete()
                } else {
                    val batch = db.batch()
                    val basketRef =
                        db.collection(returnByLanguage(context, "leagues", "leagues_en"))
                            .document(
                                mainUser.league.toString()
                            ).collection("groups")
                            .document(mainUser.group.toString()).collection("baskets")
                            .document(mainUser.leagueId!!).collection("users")
                            .document(mainUser.uid)
                    batch.delete(basketRef)
                    val countControlRef =
                        db.collection(returnByLanguage(context, "leagues", "leagues_en"))
                            .document(
                                mainUser.league.toString()
                            ).collection("groups")
                            .document(mainUser.group.toString())
                            .collection("baskets").document(mainUser.leagueId!!)
                    batch.update(
                        countControlRef,
                        "count",
                        FieldValue.increment(-1)
                    )
                    // Copied for the same reason as in promotion: mainUser.group and league change
                    // before the success listener reads the path.
                    val cGroup = mainUser.league.toString()
                    val cGroup1 = mainUser.group.toString()
                    val cGroup2 = mainUser.leagueId
                    batch.commit().addOnSuccessListener {
                        val countControlRef2 =
                            db.collection(returnByLanguage(context, "leagues", "leagues_en"))
                                .document(cGroup).collection("groups")
                                .document(cGroup1).collection("baskets")
                                .document(cGroup2!!)
                        countControlRef2.get().addOnSuccessListener {
                            db.collection(returnByLanguage(context, "leagues", "leagues_en"))
                                .document(cGroup).collection("groups")
                                .document(cGroup1).collection("baskets")
                                .document(cGroup2).collection("users").get()
                                .addOnSuccessListener { qs ->
                                    val documents = qs.documents
                                    if (documents.size == 0) {
                                        countControlRef2.delete()
                                    }
                                }
                        }
                    }


                }

                // Moving down raises the group number. From group 4 the user enters group 1 of the
                // next league, for example league 2 group 4 becomes league 3 group 1.
                if (mainUser.group == 4) {
                    mainUser.league += 1
                    mainUser.group = 1
                } else {
                    mainUser.group += 1
                }



                // Dropping into league 5 uses the group-less basket path, with the same
                // find-or-create rule capped at 100 users.
                if (mainUser.league == 5) {
                    db.collection(returnByLanguage(context, "leagues", "leagues_en"))
                        .document(mainUser.league.toString()).collection("baskets")
                        .whereLessThan("count", 100).get().addOnSuccessListener { qs ->
                            if (qs.isEmpty) {
                                val basket = hashMapOf(
                                    "count" to 1
                                )
                                db.collection(returnByLanguage(context, "leagues", "leagues_en"))
                                    .document(mainUser.league.toString()).collection("baskets")
                                    .add(basket).addOnSuccessListener {
                                        val newBasketId = it.id

                                        // Transaction Control KIsmına bastığımız yer
                                        val batch = db.batch()

                                        // Create New Basket
                                        val basketRef =
                                            db.collection(
                                                returnByLanguage(
                                                    context,
                                                    "leagues",
                                                    "leagues_en"
                                                )
                                            )
                                                .document(mainUser.league.toString())
                                                .collection("baskets").document(newBasketId)
                                                .collection("users").document(mainUser.uid)
                                        val newUserReg = hashMapOf(
                                            "uid" to mainUser.uid,
                                            "name" to mainUser.name,
                                            "point" to newPointWithAdded
                                        )
                                        batch.set(
                                            basketRef,
                                            newUserReg,
                                            SetOptions.merge()
                                        )

                                        // Basket Reg For League/User
                                        val refUser =
                                            db.collection(
                                                returnByLanguage(
                                                    context,
                                                    "users",
                                                    "users_en"
                                                )
                                            )
                                                .document(mainUser.uid)
                                        val user = hashMapOf(
                                            "leagueId" to newBasketId,
                                            "league" to mainUser.league,
                                            "group" to mainUser.group,
                                            "leaguePoint" to newPointWithAdded
                                        )
                                        batch.set(refUser, user, SetOptions.merge())

                                        batch.commit().addOnSuccessListener {
                                            mainUser.leagueId = newBasketId
                                        }
                                    }
                            } else {
                                val documents = qs.documents[0]
                                val documentId = documents.id

                                // Transaction Control KIsmına bastığımız yer
                                val batch = db.batch()

                                // Basket Reg For League/User
                                val refUser =
                                    db.collection(
                                        returnByLanguage(
                                            context,
                                            "users",
                                            "users_en"
                                        )
                                    )
                                        .document(mainUser.uid)
                                val user = hashMapOf(
                                    "leagueId" to documentId,
                                    "league" to mainUser.league,
                                    "group" to mainUser.group,
                                    "leaguePoint" to newPointWithAdded
                                )
                                batch.set(refUser, user, SetOptions.merge())

                                // Add Basket
                                val basketRef =
                                    db.collection(
                                        returnByLanguage(
                                            context,
                                            "leagues",
                                            "leagues_en"
                                        )
                                    )
                                        .document(mainUser.league.toString()).collection("baskets")
                                        .document(documentId).collection("users")
                                        .document(mainUser.uid)
                                val newUserReg = hashMapOf(
                                    "uid" to mainUser.uid,
                                    "name" to mainUser.name,
                                    "point" to newPointWithAdded
                                )
                                batch.set(basketRef, newUserReg, SetOptions.merge())

                                // Basket Count
                                val countControlRef =
                                    db.collection(
                                        returnByLanguage(
                                            context,
                                            "leagues",
                                            "leagues_en"
                                        )
                                    )
                                        .document(mainUser.league.toString()).collection("baskets")
                                        .document(documentId)
                                batch.update(
                                    countControlRef,
                                    "count",
                                    FieldValue.increment(1)
                                )
                                batch.commit().addOnSuccessListener {
                                    mainUser.leagueId = documentId
                                }
                            }
                        }
                } else {
                    // Other leagues search the new group's baskets, creating one with count 1 or
                    // joining the first non-full one and adding 1 to its count.
                    db.collection(returnByLanguage(context, "leagues", "leagues_en"))
                        .document(mainUser.league.toString()).collection("groups")
                        .document(mainUser.group.toString()).collection("baskets")
                        .whereLessThan("count", 100).get().addOnSuccessListener {
                            if (it.isEmpty) {
                                val basket = hashMapOf(
                                    "count" to 1
                                )
                                db.collection(
                                    returnByLanguage(
                                        context,
                                        "leagues",
                                        "leagues_en"
                                    )
                                )
                                    .document(mainUser.league.toString()).collection("groups")
                                    .document(mainUser.group.toString()).collection("baskets")
                                    .add(basket).addOnSuccessListener { newBasket ->
                                        // Transaction Control KIsmına bastığımız yer
                                        val batch = db.batch()

                                        // Create New Basket
                                        val basketRef =
                                            db.collection(
                                                returnByLanguage(
                                                    context,
                                                    "leagues",
                                                    "leagues_en"
                                                )
                                            )
                                                .document(mainUser.league.toString())
                                                .collection("groups")
                                                .document(mainUser.group.toString())
                                                .collection("baskets").document(newBasket.id)
                                                .collection("users").document(mainUser.uid)
                                        val newUserReg = hashMapOf(
                                            "uid" to mainUser.uid,
                                            "name" to mainUser.name,
                                            "point" to newPointWithAdded
                                        )
                                        batch.set(
                                            basketRef,
                                            newUserReg,
                                            SetOptions.merge()
                                        )

                                        // Basket Reg For League/User
                                        val refUser =
                                            db.collection(
                                                returnByLanguage(
                                                    context,
                                                    "users",
                                                    "users_en"
                                                )
                                            )
                                                .document(mainUser.uid)
                                        val user = hashMapOf(
                                            "leagueId" to newBasket.id,
                                            "league" to mainUser.league,
                                            "group" to mainUser.group,
                                            "leaguePoint" to newPointWithAdded
                                        )
                                        batch.set(refUser, user, SetOptions.merge())

                                        batch.commit().addOnSuccessListener {
                                            mainUser.leagueId = newBasket.id
                                        }
                                    }
                            } else {
                                val documents = it.documents[0]

                                // Transaction Control KIsmına bastığımız yer
                                val batch = db.batch()

                                // Basket Count +1
                                val countControlRef =
                                    db.collection(
                                        returnByLanguage(
                                            context,
                                            "leagues",
                                            "leagues_en"
                                        )
                                    )
                                        .document(mainUser.league.toString()).collection("groups")
                                        .document(mainUser.group.toString()).collection("baskets")
                                        .document(documents.id)
                                batch.update(
                                    countControlRef,
                                    "count",
                                    FieldValue.increment(1)
                                )

                                // Add User to Basket
                                val basketRef =
                                    db.collection(
                                        returnByLanguage(
                                            context,
                                            "leagues",
                                            "leagues_en"
                                        )
                                    )
                                        .document(mainUser.league.toString()).collection("groups")
                                        .document(mainUser.group.toString()).collection("baskets")
                                        .document(documents.id).collection("users")
                                        .document(mainUser.uid)
                                val newUserReg = hashMapOf(
                                    "uid" to mainUser.uid,
                                    "name" to mainUser.name,
                                    "point" to newPointWithAdded
                                )
                                batch.set(basketRef, newUserReg, SetOptions.merge())

                                // Basket Reg For League/User
                                val refUser =
                                    db.collection(
                                        returnByLanguage(
                                            context,
                                            "users",
                                            "users_en"
                                        )
                                    )
                                        .document(mainUser.uid)
                                val user = hashMapOf(
                                    "leagueId" to documents.id,
                                    "league" to mainUser.league,
                                    "group" to mainUser.group,
                                    "leaguePoint" to newPointWithAdded
                                )
                                batch.set(refUser, user, SetOptions.merge())

                                batch.commit().addOnSuccessListener {
                                    mainUser.leagueId = documents.id
                                }
                            }
                        }
                }
            }
        } else {
            // A total from 0 to 99 stays in the current group; the league and basket entry and
            // leaguePoint are updated in one batch.
            val batch = db.batch()
            /*
            * Update points within the current group
            **/
            if (mainUser.league == 1) {
                val refUser = db.collection(returnByLanguage(context, "leagues", "leagues_en"))
                    .document(
                        mainUser.league.toString()
                    ).collection("users").document(mainUser.uid)
                batch.update(refUser, "point", newPointWithAdded)
                val uRef = db.collection(returnByLanguage(context, "users", "users_en"))
                    .document(
                        mainUser.uid
                    )
                batch.update(uRef, "leaguePoint", newPointWithAdded)
            } else if (mainUser.league == 5) {
                val basketRef =
                    db.collection(returnByLanguage(context, "leagues", "leagues_en"))
                        .document(
                            mainUser.league.toString()
                        )
                        .collection("baskets").document(mainUser.leagueId!!).collection("users")
                        .document(mainUser.uid)
                batch.update(basketRef, "point", newPointWithAdded)
                val uRef = db.collection(returnByLanguage(context, "users", "users_en"))
                    .document(
                        mainUser.uid
                    )
                batch.update(uRef, "leaguePoint", newPointWithAdded)
            } else {
                val basketRef =
                    db.collection(returnByLanguage(context, "leagues", "leagues_en"))
                        .document(
                            mainUser.league.toString()
                        )
                        .collection("groups")
                        .document(mainUser.group.toString()).collection("baskets")
                        .document(mainUser.leagueId!!).collection("users")
                        .document(mainUser.uid)
                batch.update(basketRef, "point", newPointWithAdded)
                val uRef = db.collection(returnByLanguage(context, "users", "users_en"))
                    .document(
                        mainUser.uid
                    )
                batch.update(uRef, "leaguePoint", newPointWithAdded)
            }
            batch.commit()
        }

        // The local total is clamped at 0, because the league 5 floor path leaves
        // newPointWithAdded negative.
        val newPoint = if (newPointWithAdded < 0) 0 else newPointWithAdded
        mainUser.leaguePoint = newPoint

        /**
         * Run Animation
         */
        animReady.observe(viewLifecycleOwner) {
            // A new observer is registered on each editLeague call. isAnimReady is reset after one
            // run, so one posted signal starts one animation. The observer gets the current value
            // once active if getLeaderBoard already posted true.
            if (isAnimReady && isAdded) {
                leagueAnimation(
                    mainUser.league != beforeLeagueId,
                    pointChanges,
                    beforeLeagueId,
                    mainUser.league,
                    mainUser.group,
                    mainUser.sc,
                    oldPoint,
                    myOrder,
                    afterGroup
                )
                isAnimReady = false
            }
        }
    }

    /**
     * Slides the league card up from the bottom, fades in the backdrop and first shows the
     * previous league and points. After the slide it places the point labels and starts
     * LeagueAnimationTask, or defers to PointTextLayoutListener if the layout is not ready.
     */
    private fun leagueAnimation(
        isChangedLeague: Boolean,
        pointChanges: Int,
        beforeLeagueId: Int,
        afterLeagueId: Int,
        afterGroup: Int,
        sc: Int,
        oldPoint: Int,
        myOrder: Int,
        oldGroup: Int
    ) {

        // Placing the card at the root's height starts it just below the visible area.
        val toGiftY = binding.lytEndGameRoot.height.toFloat()
        binding.lytEndgameAnim.y = toGiftY
        binding.lytEndgameAnim.visibility = View.VISIBLE
        binding.lytEndGameAnimRoot.visibility = View.VISIBLE
        binding.lytFadeAnim.visibility = View.VISIBLE
        binding.txtEndGameSc.text = sc.toString()
        // A gain offers the watch-to-earn-SC label; a loss or zero offers the plain watch label.
        if (pointChanges > 0) {
            binding.txtWEndGameWatch.text = getString(R.string.watch_earn_sc)
        } else {
            binding.txtWEndGameWatch.text = getString(R.string.watch_earn)
        }
        /*
        * Önceki lig için layout hazırla
        * */
        setLeagueCard(oldGroup, beforeLeagueId, oldPoint, false)

        // A 1-second fade from transparent to opaque with deceleration on the fade layout, in
        // parallel with the slide.
        val alphaAnimation = AlphaAnimation(0.0f, 1.0f)
        alphaAnimation.interpolator = DecelerateInterpolator()
        alphaAnimation.duration = 1000

        val animationSet = AnimationSet(false)
        animationSet.addAnimation(alphaAnimation)
        binding.lytFadeAnim.animation = animationSet

        // Slides to a third of the root height over 1 second; the rest runs only if the fragment
        // is still attached afterwards.
        binding.lytEndgameAnim.animate().y(toGiftY / 3).setDuration(1000).withEndAction {
            if (isAdded && context != null) {
                val view = binding.lytEndgameAnim
                if (view.isLaidOut && !view.isLayoutRequested) {
                    if (isAdded) {
                        // Both labels are placed at the horizontal centre of the league root and
                        // 20 px below the card.
                        val xPos = binding.lytEndGameLeagueRoot.x + (binding.lytEndGameLeagueRoot.width / 2)
                        binding.txtRatedGamePoint.let { endGamePoint ->
                            endGamePoint.text = ratedPointText(pointChanges)
                            endGamePoint.setTextColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    if (pointChanges > 0) R.color.green else R.color.red
                                )
                            )
                            endGamePoint.visibility = View.VISIBLE
                            endGamePoint.x = xPos
                            endGamePoint.y =
                                binding.lytEndgameAnim.y + binding.lytEndgameAnim.height + 20
                            endGamePoint.bringToFront()
                        }
                        // The VIP label is shown only for gains but is positioned either way.
                        binding.lytRatedGameVipPoint.let { ratedGameVip ->
                            if (pointChanges > 0)
                                ratedGameVip.visibility = View.VISIBLE
                            ratedGameVip.x = xPos
                            ratedGameVip.y =
                                binding.lytEndgameAnim.y + binding.lytEndgameAnim.height + 20
                            ratedGameVip.bringToFront()
                        }
                        // Members see "+12" and others "0 P" in the VIP label.
                        binding.txtRatedGameVipPoint.text =
                            if (mainUser.memberStatus != null) "+12" else "0 P"
                    }
                    viewLifecycleOwner.lifecycleScope.launch {
                        LeagueAnimationTask(
                            this@EndGameFragment,
                            pointChanges,
                            afterLeagueId,
                            isChangedLeague,
                            beforeLeagueId,
                            myOrder
                        ).execute()
                    }
                } else {
                    view.addOnLayoutChangeListener(
                        PointTextLayoutListener(
                            this,
                            pointChanges,
                            afterLeagueId,
                            isChangedLeague,
                            beforeLeagueId,
                            myOrder
                        )
                    )
                }
            }
        }.start()
    }

    /**
     * Styles the league card with the league name, the cup icon and tint, and the point label.
     * Leagues 2 to 4 pick the cup by group; leagues 1 and 5 ignore the group. Values outside 1 to
     * 5 leave the name, cup and tint unchanged.
     */
    fun setLeagueCard(
        afterLeagueGroup: Int,
        afterLeagueId: Int,
        selectedPoint: Int,
        isChangedLeague: Boolean
    ) {
        // League ID Control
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
                // Groups 1 to 3 have their own cups, and any other group value gets the group 4
                // cup.
                when (afterLeagueGroup) {
                    1 -> binding.imgLeagueCup.setImageResource(R.drawable.ic_rank_2_1)
                    2 -> binding.imgLeagueCup.setImageResource(R.drawable.ic_rank_2_2)
                    3 -> binding.imgLeagueCup.setImageResource(R.drawable.ic_rank_2_3)
                    else -> binding.imgLeagueCup.setImageResource(R.drawable.ic_rank_2_4)
                }
                binding.txtEndGamePoint.backgroundTintList =
                    ContextCompat.getColorStateList(requireContext(), R.color.color_leauge_2)
                binding.txtEndGameLeague.backgroundTintList =
                    ContextCompat.getColorStateList(requireContext(), R.color.color_leauge_2)
            }
            3 -> {
                binding.txtEndGameLeague.text = getString(R.string.league_3)
                when (afterLeagueGroup) {
                    1 -> binding.imgLeagueCup.setImageResource(R.drawable.ic_rank_3_1)
                    2 -> binding.imgLeagueCup.setImageResource(R.drawable.ic_rank_3_2)
                    3 -> binding.imgLeagueCup.setImageResource(R.drawable.ic_rank_3_3)
                    else -> binding.imgLeagueCup.setImageResource(R.drawable.ic_rank_3_4)
                }
                binding.txtEndGamePoint.backgroundTintList =
                    ContextCompat.getColorStateList(requireContext(), R.color.color_leauge_3)
                binding.txtEndGameLeague.backgroundTintList =
                    ContextCompat.getColorStateList(requireContext(), R.color.color_leauge_3)
            }
            4 -> {
                binding.txtEndGameLeague.text = getString(R.string.league_4)
                when (afterLeagueGroup) {
                    1 -> binding.imgLeagueCup.setImageResource(R.drawable.ic_rank_4_1)
                    2 -> binding.imgLeagueCup.setImageResource(R.drawable.ic_rank_4_2)
                    3 -> binding.imgLeagueCup.setImageResource(R.drawable.ic_rank_4_3)
                    else -> binding.imgLeagueCup.setImageResource(R.drawable.ic_rank_4_4)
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
        // Set Point to User Profile
        binding.txtEndGamePoint.text = (if (selectedPoint < 0) 0 else selectedPoint).toString() + " P"

        // Check can animation for item available
        if (isChangedLeague) {
            // A league change pulses the cup to double size in 50 ms and back over 800 ms. The
            // card then shakes 10 px diagonally and back in 100 ms steps.
            binding.imgLeagueCup.animate().apply {
                scaleY(2f)
                scaleX(2f)
                duration = 50
            }.withEndAction {
                binding.imgLeagueCup.animate().apply {
                    scaleY(1f)
                    scaleX(1f)
                    duration = 800
                }.withEndAction {
                    binding.lytEndgameAnim.animate().y(binding.lytEndgameAnim.y + 10).x(binding.lytEndgameAnim.x - 10).setDuration(100).withEndAction {
                        binding.lytEndgameAnim.animate().y(binding.lytEndgameAnim.y - 10).x(binding.lytEndgameAnim.x + 10).setDuration(100).withEndAction {

                        }.start()
                    }.start()
                }
            }
        }
    }

    /*
   * Finds a league 5 basket with free space (or creates one), increases its count
   * and registers the user to it
   * */
    private fun createLeagueEndAdd(addingPoint: Int, myOrder: Int) {
        // Finds a league 5 basket with fewer than 100 users, or creates one, raises its count and
        // then registers the user with registerUserToLeague. userBasketId stays empty if no step
        // succeeds.
        var userBasketId = ""
        db.collection(returnByLanguage(context, "leagues", "leagues_en")).document("5")
            .collection("baskets").whereLessThan("count", 100).limit(1).get()
            .addOnSuccessListener {
                // A new basket is written with count 0 and then set to exactly 1 before the user
                // is registered.
                if (it.documents.size == 0) {
                    /*
                    * Add to firestore Join Basket Count
                    * **/
                    val basket = hashMapOf(
                        "count" to 0
                    )
                    val newLeagueRef =
                        db.collection(returnByLanguage(context, "leagues", "leagues_en"))
                            .document("5").collection("baskets")
                            .document()
                    newLeagueRef.set(basket, SetOptions.merge()).addOnSuccessListener {
                        userBasketId = newLeagueRef.id
                        val addCountToBasket = db.collection(
                            returnByLanguage(
                                context,
                                "leagues",
                                "leagues_en"
                            )
                        )
                            .document("5").collection("baskets")
                            .document(userBasketId)
                        addCountToBasket.update("count", 1).addOnSuccessListener {
                            registerUserToLeague(userBasketId, addingPoint, myOrder)
                        }
                    }
                } else {
                    // Mevcut basket'in count değerini bir artır
                    userBasketId = it.documents[0].id

                    val addCountToBasket = db.collection(
                        returnByLanguage(
                            context,
                            "leagues",
                            "leagues_en"
                        )
                    )
                        .document("5").collection("baskets")
                        .document(userBasketId)
                    // An existing basket's count goes up by one with a server-side increment, so
                    // concurrent joins add up.
                    addCountToBasket.update("count", FieldValue.increment(1)).addOnSuccessListener {
                        registerUserToLeague(userBasketId, addingPoint, myOrder)
                    }
                }
            }.addOnFailureListener {
            }
    }

    /*
    * Register User and update Firebase User
    * */
    private fun registerUserToLeague(leagueID: String, addingPoint: Int, myOrder: Int) {
        // Writes the user into the basket with 0 points, then sets league 5, group 1 and 0 points
        // on the user document. Only after both succeed does it copy these into mainUser.
        if (leagueID != "") {
            val uFBase = hashMapOf(
                "name" to mainUser.name,
                "point" to 0,
                "uid" to mainUser.uid
            )
            db.collection(returnByLanguage(context, "leagues", "leagues_en"))
                .document("5").collection("baskets")
                .document(leagueID).collection("users")
                .document(mainUser.uid).set(uFBase, SetOptions.merge())
                .addOnSuccessListener {

                    db.collection(returnByLanguage(context, "users", "users_en"))
                        .document(mainUser.uid).set(
                            hashMapOf(
                                "league" to 5,
                                "leagueId" to leagueID,
                                "leaguePoint" to 0,
                                "group" to 1
                            ), SetOptions.merge()
                        )
                        .addOnSuccessListener {
                            mainUser.leagueId = leagueID
                            mainUser.league = 5
                            mainUser.leaguePoint = 0
                            mainUser.group = 1
                            // Applies the game's points to the fresh 0 total. For example, a first
                            // win worth 12 calls editLeague(12, 12, rank), which stores 12 in
                            // place.
                            editLeague(addingPoint, addingPoint, myOrder)
                        }
                }
        }
    }

    /**
     * Listeners are removed only after startActivity succeeds; with no app for the link, the
     * exception is swallowed and they stay active.
     */
    fun openBrowser(link: String) {
        try {
            startActivity(Intent("android.intent.action.VIEW", Uri.parse(link)))
            removeListeners()
        } catch (e: ActivityNotFoundException) {
        }
    }

    /**
     * Removes both Firestore listeners if they exist and clears the fields. Every navigation path
     * and onDestroyView call this, so no snapshot callback touches binding afterwards.
     */
    private fun removeListeners() {
        if (gameCreatorListener != null) {
            gameCreatorListener!!.remove()
        }
        gameCreatorListener = null
        if (friendListener != null) {
            friendListener!!.remove()
        }
        friendListener = null
    }

    /**
     * Listeners and the animReady observers are dropped before _binding is cleared, so callbacks
     * that check _binding see null afterwards.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        removeListeners()
        animReady.removeObservers(viewLifecycleOwner)
        _binding = null
    }

    companion object {
        private const val GAME_ID = "gameId"
        private const val TYPE_TRAIN = "train"
        private const val TYPE_FRIEND = "friend"
        private const val TYPE_FRIEND_HOST = "hFriend"
        private const val TYPE_RATED = "rated"
        /**
         * Base points for first place, used by both point formulas; members (memberStatus not
         * null) get 24 and others 12.
         */
        private const val WIN_POINT_NORMAL = 12
        private const val WIN_POINT_PREM = 24
        private const val STATUS_WAITING = "waiting"
        private const val STATUS_READY = "ready"
        private const val STATUS_PLAYING = "playing"
        /**
         * Intent extra keys for HomeActivity. The replay path writes the "rGameID" literal, which
         * equals REMATCH_GAMEID.
         */
        private const val REMATCH_TYPE = "reMatchType"
        private const val REMATCH_GAMEID = "rGameID"
        private const val SOUND_LOSER = "loser"
        private const val SOUND_WINNER = "winner"
        private const val CODE = "code"
        private const val PLAY_STORE_LINK = "https://play.google.com/store/apps/details?id=com.galnorel.sorucevap"
        private const val INTERSTITIALAD_ID = "ca-app-pub-0000000000000000/0000000000"
        private const val REWARDED_AD = "ca-app-pub-0000000000000000/1111111111"
    }
}
