/*
 * Runs the play screen inside HomeActivity. From it the user picks training, friend or rated play,
 * and it then creates, joins, waits in and leaves Firestore game lobbies until a game starts.
 * Training and friend games are documents in games with a users subcollection; the fragment writes
 * them in batches and follows them with snapshot listeners, whose status field triggers the
 * loading screen or GameActivity. Rated play writes a seeker document, waits for the user's
 * matchID, then follows a matchers document until this user's status names a game id. Mutable
 * fields such as gameType, friendGameType, backPressValue, lobbyGameId and the player lists fed to
 * the adapters carry the state between callbacks, so the back button acts on whichever menu or
 * lobby set them last.
 */
package com.galnorel.sorucevap.view.play

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.Bundle
import android.os.CountDownTimer
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.galnorel.sorucevap.BackgroundService
import com.galnorel.sorucevap.R
import com.galnorel.sorucevap.databinding.FragmentPlayBinding
import com.galnorel.sorucevap.model.GamePlayerModel
import com.galnorel.sorucevap.model.MatchersUserModel
import com.galnorel.sorucevap.model.MyFriendsModel
import com.galnorel.sorucevap.service.ApiClient
import com.galnorel.sorucevap.view.play.gameload.GameLoadingAdapter
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.text.InputFilter
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.gms.ads.AdRequest
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.ktx.toObject
import com.galnorel.sorucevap.GameActivity
import com.galnorel.sorucevap.HomeActivity
import com.galnorel.sorucevap.model.GameModel
import com.galnorel.sorucevap.model.UserModel
import com.galnorel.sorucevap.util.bgAnimation
import com.galnorel.sorucevap.util.bottomEnterAnimate
import com.galnorel.sorucevap.util.bottomExitAnimate
import com.galnorel.sorucevap.util.copyToClipboard
import com.galnorel.sorucevap.util.getSelectedLanguage
import com.galnorel.sorucevap.util.hideKeyboard
import com.galnorel.sorucevap.util.mainUser
import com.galnorel.sorucevap.util.mainUserInit
import com.galnorel.sorucevap.util.questionCount
import com.galnorel.sorucevap.util.randomAlphaNumericString
import com.galnorel.sorucevap.util.returnByLanguage
import com.galnorel.sorucevap.util.setDateDiff
import com.galnorel.sorucevap.util.setMainUser
import com.galnorel.sorucevap.util.setQuestionCount
import com.galnorel.sorucevap.util.upAnimation
import com.galnorel.sorucevap.util.warnDialog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.observers.DisposableSingleObserver
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Calendar
import java.util.Date
import kotlin.random.Random
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Expects HomeActivity as host: nearly every method casts activity to it to drive the global
 * loader, navigation and sounds.
 */
class PlayFragment : Fragment(R.layout.fragment_play) {

    val db = Firebase.firestore
    private val auth = Firebase.auth
    private var _binding: FragmentPlayBinding? = null
    private val analytic = Firebase.analytics
    /**
     * Valid only between onCreateView and onDestroyView, which sets _binding to null; Firestore
     * callbacks can arrive later, so several of them check isAdded before touching views.
     */
    val binding get() = _binding!!
    /**
     * Holds the push subscription from sendNotifForRated; onDestroyView clears it, which disposes
     * a request still in flight.
     */
    private val disposable = CompositeDisposable()

    /**
     * Game document listener: startGameListener registers it for training games, and
     * listenGameForTypeOneAndTwo and listenGameForTypeFour remove it before registering
     * ratedGameListener.
     */
    private var gameListenerRegistration: ListenerRegistration? = null
    /**
     * Listener on the matchers document named by matchId; each rated status change arrives here.
     */
    private var matchListener: ListenerRegistration? = null
    /**
     * Listener on the lobby's users subcollection, set by listenUserForRatedAndFriendGame.
     */
    private var userListener: ListenerRegistration? = null
    /**
     * Listener on the signed-in user's own document, kept only until a non-empty matchID appears.
     */
    private var myListener: ListenerRegistration? = null
    /**
     * Listener on the game document of a friend or rated lobby, for its status changes.
     */
    private var ratedGameListener: ListenerRegistration? = null

    /**
     * Restarted by createNewGameTimer whenever createRatedLobby runs; cancelled by
     * removeListeners, by a numeric joinGame and after searchForRatedGame claims a game.
     */
    var countdownFindUser: CountDownTimer? = null
    /**
     * Drives the accept dialog's countdown; createMatchReadyDialog and resetMatchReadyView cancel
     * and null it.
     */
    private var matchReadyTimer: CountDownTimer? = null
    /**
     * Search-widening timer started by countDownSearchInMethod; listenMatch cancels it when the
     * ready dialog opens.
     */
    private var countDownSearchIn: CountDownTimer? = null

    /**
     * This user's entry from the latest matchers snapshot, kept so setUserStatusReady can write it
     * back with status ready.
     */
    private var myMatchersUserModel: MatchersUserModel? = null

    /**
     * Makes listenMatch open the ready dialog once per match; cleared on cancel, on a return to
     * seek and when a rated lobby is left.
     */
    var matchReadyIsCreated = false
    /**
     * Read from the arguments and cleared by onViewCreated once used, so the request join runs
     * once.
     */
    private var isFromRequest: Boolean = false


    /**
     * Gate for the lobby start button: listenUserForRatedAndFriendGame sets it only for the
     * creator with two or more ready players, and gameModOnePreStartSetting clears it while its
     * batch is written.
     */
    private var isFriendPlayActive: Boolean = false
    // 0: Standart, 1: Friendly, 2: Rated
    private var gameType: Int = 0
    /**
     * Back-button state: 0 leaves the screen, 1 closes the sub menu or tears down a lobby, 2
     * closes the code-entry menu. The show menu methods rewrite it, so the last one to run decides
     * what back does.
     */
    private var backPressValue: Int = 0
    /**
     * Set when the accept button is pressed; setUserStatusReady and listenMatch write the ready
     * status only while it is true.
     */
    var isReadyButtonClicked = false
    /**
     * True while a friend or rated lobby is open; back with value 1 then deletes or leaves the
     * lobby instead of just closing the sub menu.
     */
    private var isLobby: Boolean = false
    /**
     * Set in onServiceConnected and cleared by disconnectBackgroundService, so unbinding happens
     * once per connection.
     */
    private var serviceCreated = false
    var gameAlreadyBegin = false

    // 1: own lobby, 4: joined another player's lobby
    private var friendGameType: Int = 1

    /**
     * Ready players of the current lobby. Snapshots and joins clear and refill this same list in
     * place rather than replacing it.
     */
    private var gameUsers: ArrayList<GamePlayerModel> = arrayListOf()
    /**
     * Lobby entries whose status is not ready, shown in the invited section.
     */
    private var invitedUsers: ArrayList<GamePlayerModel> = arrayListOf()
    /**
     * The user's friends, reloaded with each friend-lobby snapshot and passed to
     * waitingPlayerAdapter.
     */
    private var myFriendList: ArrayList<MyFriendsModel> = arrayListOf()

    private var waitingPlayerAdapter = WaitingPlayerAdapter(gameUsers, myFriendList, false)
    private var invitedPlayerAdapter = InvitedPlayerAdapter(invitedUsers)

    /**
     * Non-empty only while onViewCreated handles a rematch; setFriendLobby skips createGame until
     * it is cleared, so a rematch reuses the lobby passed in.
     */
    private var rematchType: String = ""

    /**
     * Id of the current games document, or empty. Set from the arguments, createGame, the join
     * paths and listenMatch; deleteLobby, sharing, inviting and the background service read it.
     */
    private var lobbyGameId: String = ""
    /**
     * Lobby code from the arguments, replaced by the code read back from the game document when
     * sharing.
     */
    private var code: String = ""
    /**
     * Caller's route, friend or rated. On the rated route onViewCreated deletes the stale matchID,
     * and listenGameForTypeOneAndTwo does not reset a game's status.
     */
    var homeRouteType = ""
    /**
     * Server time minus device time in ms, measured in addToSeekers; createMatchReadyDialog adds
     * it to the device clock to compare with server deadlines.
     */
    private var deviceDiff: Long = 0

    /**
     * Defaults used until checkGenerals reads the general document; createGame stores them in new
     * games and triggerRatedGame passes them to GameActivity.
     */
    var letterPrice = 10
    var wordPrice = 40

    /**
     * Id of the matchers document, taken from the user's matchID by listenMe and cleared by
     * triggerRatedGame.
     */
    private var matchId: String = ""
    /**
     * Rebuilt from every matchers snapshot and shown by gameLoadingAdapter on the rated loading
     * overlay.
     */
    private var matcherList: ArrayList<MatchersUserModel> = arrayListOf()
    private val pushHelper = ApiClient()

    private var gameLoadingAdapter = GameLoadingAdapter(matcherList)

    /**
     * Leagues this seeker accepts opponents from, starting with the user's own; updateSearchIn
     * only appends to it, and addToSeekers writes it to the seeker document.
     */
    internal val searchIn = ArrayList<Int>()

    /**
     * Service link for BackgroundService: on connect it keeps the service, sets serviceCreated so
     * disconnectBackgroundService will unbind, and passes lobbyGameId as it stands at that moment.
     */
    private val connection = object : ServiceConnection {
        var timerService: BackgroundService? = null

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            timerService = (service as BackgroundService.LocalBinder).getService()
            serviceCreated = true
            timerService?.setLobbyId(lobbyGameId)
        }

        // Android calls this when the connection to the service is lost, not after unbindService;
        // serviceCreated stays true here.
        override fun onServiceDisconnected(name: ComponentName?) {
            timerService?.setOverable(false)
        }
    }

    companion object {
        /**
         * Argument keys read in onCreate; callers must put their values under these same names.
         */
        private const val REMATCH_TYPE = "reMatchType"
        private const val FROM_REQUEST = "isFromRequest"

        private const val MODE_TRAIN = "train"
        private const val MODE_FRIEND = "friend"
        private const val MODE_RATED = "rated"
        private const val TYPE_FRIEND = "friend"
        private const val TYPE_RATED = "rated"
        private const val STATUS_READY = "ready"
        private const val STATUS_PLAYING = "playing"
        private const val TYPE_FRIEND_HOST = "hFriend"

        private const val GAME_ID = "gameID"
        private const val CODE = "code"
        private const val HOME_ROUTE_TYPE = "homeRouteType"

        private const val SEEK = "seek"
        private const val LOADING = "loading"
        private const val READY = "ready"
        private const val NOT_READY = "notReady"

        private const val RATED_TR = "rated_tr"
        private const val RATED_EN = "rated_en"
    }

    /**
     * Reads the launch arguments before any view exists so onViewCreated can pick its path from
     * them; missing strings become empty strings.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            rematchType = it.getString(REMATCH_TYPE) ?: ""
            isFromRequest = it.getBoolean(FROM_REQUEST, false)
            lobbyGameId = it.getString(GAME_ID, "")
            code = it.getString(CODE, "")
            homeRouteType = it.getString(HOME_ROUTE_TYPE, "")
        }
        // System back is routed to btnBackPlay, so it follows the same backPressValue rules as the
        // on-screen button, for as long as this fragment's lifecycle allows.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            binding.btnBackPlay.performClick()
        }.isEnabled
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPlayBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Picks one of four start paths: a rated rematch, a friend rematch as host or guest, a join
     * from a friend request, or the plain menu. Each path runs in a view-lifecycle coroutine
     * because the user document and general settings are loaded first. Buttons get their final
     * listeners from setupClickEvents at the end.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = (activity as HomeActivity)
        activity.hideNavigation(Resources.getSystem().displayMetrics.heightPixels)
        // Drops registrations left from an earlier view of this fragment instance before new ones
        // are made.
        removeListeners()

        // A rated rematch goes straight to seeking; backPressValue 1 makes back tear the seeker
        // down rather than leave.
        if (rematchType == "rated") {
            gameType = 2
            backPressValue = 1
            viewLifecycleOwner.lifecycleScope.launch {
            // mainUser may not be loaded when the screen is opened this way; getUser fills it
            // before its uid, league and group are written to the seeker document.
            if (!mainUserInit()) {
                getUser()
            }

            // checkGenerals(false) returns isUpdatingLeagues, so seeking starts only while leagues
            // are not being updated.
            val check = checkGenerals(false)

            if (!check) {
                activity.setGlobalLoaderMenu(false)
                addToSeekers()
            } else {
                Toast.makeText(context, resources.getString(R.string.warn_update_league), Toast.LENGTH_LONG).show()
            }

            // Cleared so later calls of setFriendLobby and the menus treat the screen as a normal
            // one.
            rematchType = ""

            }
        } else if (rematchType == "friend" || rematchType == "hFriend") {
            gameType = 1
            // friend means this user joins another player's lobby (4); hFriend means this user
            // hosts it (1).
            friendGameType = if (rematchType == "friend") 4 else 1

            viewLifecycleOwner.lifecycleScope.launch {
            if (!mainUserInit()) {
                getUser()
            }

            // With true, checkGenerals returns playWithFriends, so the lobby opens only while
            // friend play is enabled.
            val check = checkGenerals(true)

            if (check) {
                if (friendGameType == 4) {
                    if (lobbyGameId != "") {
                        connectFriendGameWithRequest(lobbyGameId)
                    } else {
                        val warnMessage = getString(R.string.warn_no_game)
                        warnDialog(warnMessage, context)
                        // With backPressValue 0, the back click leaves the play screen.
                        backPressValue = 0
                        binding.btnBackPlay.performClick()
                    }
                } else {
                    // The host rematch reuses the lobby from the arguments: its code is shown and
                    // its users watched. setFriendLobby runs while rematchType is still set, so no
                    // second game is created.
                    binding.txtPlayFriendCode.text = code
                    listenUserForRatedAndFriendGame(lobbyGameId)
                    setFriendLobby()
                    activity.setGlobalLoaderMenu(false)
                }
            } else {
                Toast.makeText(context, resources.getString(R.string.warn_update_league), Toast.LENGTH_LONG).show()
            }

            rematchType = ""

            }
        } else if (isFromRequest) {

            // Cleared at once so a later recreation of the view does not join again.
            isFromRequest = false
            gameType = 1
            friendGameType = 4
            backPressValue = 1

            viewLifecycleOwner.lifecycleScope.launch {
            if (!mainUserInit()) {
                getUser()
            }

            // Here checkGenerals(false) again returns isUpdatingLeagues; the join goes ahead only
            // when that flag is false.
            val check = checkGenerals(false)

            if (!check) {
                if (lobbyGameId != "") {
                    connectFriendGameWithRequest(lobbyGameId)
                } else {
                    val warnMessage = getString(R.string.warn_no_game)
                    warnDialog(warnMessage, context)
                    backPressValue = 0
                    binding.btnBackPlay.performClick()
                }
            } else {
                Toast.makeText(context, resources.getString(R.string.warn_play_friend), Toast.LENGTH_LONG).show()
            }

            }
        } else {

            viewLifecycleOwner.lifecycleScope.launch {
            // Loads question count and prices for the menu texts; the returned flag is not used on
            // this path.
            checkGenerals()
            if (!mainUserInit()) {
                getUser()
            }

            // Members with a null memberStatus get an ad. PlayAdListener sets up the play sub menu
            // and hides the loader whether the ad loads or fails.
            if (mainUser.memberStatus == null) {
                val adRequest: AdRequest =
                    AdRequest.Builder().build()
                binding.adView.loadAd(adRequest)

                binding.adView.adListener = PlayAdListener(activity, this@PlayFragment)
            } else {
                binding.adView.visibility = View.GONE
                activity.setGlobalLoaderMenu(false)

                // Posted to run after the pending layout pass, when the heights used by the
                // slide-in animation are measured.
                binding.adView.post {
                    setPlayGameSubMenu(homeRouteType)
                    showPlaySubMenu(true)
                }
            }

            }
        }

        binding.btnBackPlay.setOnClickListener {

            when (homeRouteType) {
                "friend" -> {
                    backPressValue = 0
                    removeListeners()
                    activity.loadPreviousFragment()
                }

                "rated" -> {
                    activity.loadSettingsFragment()
                }

                else -> {
                    when (backPressValue) {
                        0 -> {
                            activity.loadPreviousFragment()
                        }
                        1 -> {
                            removeListeners()
                            backPressValue = 0
                            showPlaySubMenu(true)
                        }
                        2 -> {
                            removeListeners()
                            backPressValue = 0
                            showPlaySubMenu(false)
                        }
                        else -> {
                            backPressValue = 1
                            showPlaySubMenu(true)
                        }
                    }
                }
            }
        }

        binding.lytTrainingGame.setOnClickListener {
            when (homeRouteType) {
                "friend" -> {
                    backPressValue = 0
                    removeListeners()
                    activity.loadPreviousFragment()
                }

                "rated" -> {
                    //back to settings page
                    activity.loadSettingsFragment()
                }

                else -> {
                    gameType = 0

                    activity.setGlobalLoaderMenu(true)

                    createGame()
                }
            }
        }

        binding.lytFriendGame.setOnClickListener {
            when (homeRouteType) {
                "friend" -> {
                    backPressValue = 0
                    removeListeners()
                    activity.loadPreviousFragment()
                }

                "rated" -> {
                    //back to settings page
                    activity.loadSettingsFragment()
                }

                else -> {
                    gameType = 1

                    setFriendLobby()
                    showPlaySubMenu(false)
                }
            }
        }

        binding.lytRatedGame.setOnClickListener {
            when (homeRouteType) {
                "friend" -> {
                    backPressValue = 0
                    removeListeners()
                    activity.loadPreviousFragment()
                }

                "rated" -> {
                    //back to settings page
                    activity.loadSettingsFragment()
                }

                else -> {
                    gameType = 2
                    backPressValue = 2

                    addToSeekers()
                }
            }
        }

        binding.btnPlayMenuCode.setOnClickListener {
            showPlaySubMenu(false, 2)
        }

        binding.btnPlayAltMenu.setOnClickListener {
            listOf(
                binding.lytTrainingGame,
                binding.lytFriendGame,
                binding.lytRatedGame
            ).forEach { it.isVisible = true }

            it.isVisible = false
            binding.btnPlayMenu.isVisible = true
            binding.btnPlayMenuCode.isVisible = true
            binding.lytFriendLobbyBtn.isVisible = false
            binding.lytWaitingHeader.isVisible = false
            binding.txtPlaySubAltMenu.isVisible = false
            binding.txtFriendWaitingHeader.isVisible = false

            backPressValue = 0
        }

        binding.btnPlayMenu.setOnClickListener {
            binding.btnPlayAltMenu.isVisible = true
            binding.btnPlayMenuCode.isVisible = false
            listOf(
                binding.lytTrainingGame,
                binding.lytFriendGame,
                binding.lytRatedGame
            ).forEach { it.isVisible = false }

            when (gameType) {
                0 -> binding.btnBackPlay
                1 -> {
                    binding.lytFriendLobbyBtn.isVisible = true
                    binding.lytWaitingHeader.isVisible = false
                    binding.txtFriendWaitingHeader.isVisible = true
                    binding.txtPlaySubAltMenu.isVisible = true
                    binding.txtPlaySubAltMenu
                }
                2 -> binding.lytWaitingHeader
                else -> binding.btnBackPlay
            }.isVisible = true

            backPressValue = 1
        }

        binding.txtTrainGame.text = getString(R.string.exercise)
        binding.txtFriendGame.text = getString(R.string.withfriends)
        binding.txtRatedGame.text = getString(R.string.play_sub_ranked)

        binding.btnLobbyPlay.setOnClickListener {

            var errCode: String = binding.edtLobbyCode.text.toString()

            if (errCode.isNotEmpty() and errCode.isNotBlank()) {
                backPressValue = 0

                searchGameWithCode(errCode)
                binding.edtLobbyCode.setText("")
            } else {
                warnDialog(getString(R.string.friend_code_err), context)
            }
        }

        binding.btnPlayFriendCopy.setOnClickListener {
            val clipboard =
                activity.getSystemService(AppCompatActivity.CLIPBOARD_SERVICE) as ClipboardManager
            val clip: ClipData =
                ClipData.newPlainText(null, binding.txtPlayFriendCode.text.toString())
            clipboard.setPrimaryClip(clip)
            Toast.makeText(
                context,
                getString(R.string.lbl_code_copy),
                Toast.LENGTH_SHORT
            ).show()
            binding.btnInviteFriend.performClick()
        }

        binding.btnInviteFriend.setOnClickListener {
            // An empty nickname sends the user to the profile screen instead of inviting.
            if (mainUser.name != "") {
                activity.loadFriendFragment(true, lobbyGameId)

            } else {
                activity.loadUpdateProfileFragment()
            }
        }

        binding.btnPlayFriendShare.setOnClickListener {
            if (mainUser.name != "") {

                val lobbyUrlText = getString(R.string.lobby_url)
                val urlStart = lobbyUrlText.indexOf("%")
                val urlEnd = lobbyUrlText.indexOf("%", urlStart + 1) + 1
                val lobbyUrl = lobbyUrlText.replace(
                    lobbyUrlText.substring(urlStart, urlEnd),
                    binding.txtPlayFriendCode.text.toString()
                )

                val lobbyMessageText = getString(R.string.lobby_message)
                val messageStart = lobbyMessageText.indexOf("%")
                val messageEnd = lobbyMessageText.indexOf("%", messageStart + 1) + 1
                val lobbyMessage = lobbyMessageText.replace(
                    lobbyMessageText.substring(messageStart, messageEnd),
                    mainUser.name
                )

                val emptyIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, "$lobbyMessage $lobbyUrl")
                }
                val shareIntent = Intent.createChooser(emptyIntent, lobbyUrlText)
                this.startActivity(shareIntent)
            } else {
                activity.loadUpdateProfileFragment()
            }
        }

        // Appends AllCaps to the field's existing filters rather than replacing them, so typed
        // codes reach searchGameWithCode in upper case for its exact whereEqualTo match.
        val oldFilters = binding.edtLobbyCode.filters
        val newFilters = oldFilters + InputFilter.AllCaps()
        binding.edtLobbyCode.filters = newFilters

        // On the rated route the user's matchID field is deleted from the language-specific users
        // collection. The menu button stays unclickable until that delete succeeds or fails.
        if (homeRouteType == "rated") {
            binding.btnPlayMenu.isClickable = false
            db.collection(returnByLanguage(context, "users", "users_en")).document(mainUser.uid)
                .update("matchID", FieldValue.delete()).addOnSuccessListener {
                    Toast.makeText(context, getString(R.string.missed_match), Toast.LENGTH_LONG)
                        .show()
                    viewLifecycleOwner.lifecycleScope.launch {
                        // Reloads the general settings once the stale match id is removed; the
                        // returned flag is not used.
                        checkGenerals()
                    }
                    enablePlayMenuButton(this, it)
                }.addOnFailureListener { enablePlayMenuButtonOnError(this, it) }
        }

        // Set last, so these handlers are the ones in force on the views wired above.
        setupClickEvents(activity, this)
    }

    /**
     * Sets the final listener of each button, each starting with activity.playClick(). The three
     * mode tiles only fill and show the sub menu; the action itself runs from btnPlayMenu
     * according to the gameType that setPlayGameSubMenu stored.
     */
    private fun setupClickEvents(activity: HomeActivity, fragment: PlayFragment) {

        binding.btnBackPlay.setOnClickListener {
            activity.playClick()
            if (backPressValue == 0) {
                fragment.removeListeners()
                activity.loadPreviousFragment()
            } else if (backPressValue == 1) {
                // Back from a friend or rated lobby tears it down: views hidden, listeners and the
                // find-user timer stopped, then the friend lobby deleted or left, or the seeker
                // document removed for rated play.
                if (gameType != 0 && isLobby) {
                    isLobby = false
                    binding.lytPlayWaitingMenu.visibility = View.GONE
                    binding.nsPlayWaitingMenu.visibility = View.GONE
                    binding.lytFriendLobbyBtn.visibility = View.GONE
                    activity.setGlobalLoaderMenu(true)
                    removeListeners()
                    countdownFindUser?.cancel()
                    if (gameType != 2) {
                        deleteLobby()
                    } else {
                        deleteMeFromSeekers()
                    }
                    // Keeps the loader up for 1.5 s and then hides it, whether or not the deletes
                    // have finished by then.
                    viewLifecycleOwner.lifecycleScope.launch {
                        delay(1500)
                        activity.setGlobalLoaderMenu(false)
                    }
                    // Rated flags are reset so the next match can open a new ready dialog.
                    if (gameType == 2) {
                        isReadyButtonClicked = false
                        matchReadyIsCreated = false
                        setPlayGameSubMenu("rated")
                    } else if (gameType == 1) {
                        setPlayGameSubMenu("friend")
                    }
                    showPlaySubMenu(true)
                    activity.createMediaPlayer(false)
                    // Set after showPlaySubMenu, which sets it to 1, so the next back press leaves
                    // the screen.
                    backPressValue = 0
                } else {
                    // Without a lobby the sub menu slides out, and routeType 1 then loads the
                    // previous fragment.
                    showPlaySubMenu(false, 1)
                }
            } else if (backPressValue == 2) {
                // From the code-entry menu: it slides out, and showPlaySubAltMenu then shows the
                // sub menu again with backPressValue 1.
                removeListeners()
                showPlaySubAltMenu(false, true)
            }
        }

        binding.lytTrainingGame.setOnClickListener {
            activity.playClick()
            showPlaySubMenu(true)
            setPlayGameSubMenu("train")
        }

        binding.lytFriendGame.setOnClickListener {
            activity.playClick()
            showPlaySubMenu(true)
            setPlayGameSubMenu("friend")
        }

        binding.lytRatedGame.setOnClickListener {
            activity.playClick()
            showPlaySubMenu(true)
            setPlayGameSubMenu("rated")
        }

        binding.btnPlayMenuCode.setOnClickListener {
            activity.playClick()
            showPlaySubMenu(false, 2)
        }

        // Starts a code search only for a non-empty code; an empty field does nothing.
        binding.btnPlayAltMenu.setOnClickListener {
            activity.playClick()
            val myCode = binding.edtLobbyCode.text.toString()
            if (myCode != "") {
                this.activity?.let { it1 -> it1.hideKeyboard() }
                searchGameWithCode(myCode)
            }
        }

        // Acts on the mode stored in gameType: 0 creates a training game, 1 opens a friend lobby
        // (setFriendLobby creates the game only while friendGameType is 1 and rematchType is
        // empty), 2 starts seeking a rated opponent.
        binding.btnPlayMenu.setOnClickListener {
            activity.playClick()
            activity.createMediaPlayer(true)
            when(gameType) {
                0 -> createGame()
                1 -> setFriendLobby()
                2 -> addToSeekers()
            }
        }

        binding.btnLobbyPlay.setOnClickListener {
            activity.playClick()
            // Only the lobby creator with at least two ready players has isFriendPlayActive set,
            // as listenUserForRatedAndFriendGame decides.
            if (isFriendPlayActive && lobbyGameId != "") {
                gameModOnePreStartSetting(lobbyGameId)
            }
        }

        binding.btnPlayFriendCopy.setOnClickListener {
            activity.playClick()
            val myCode = binding.txtPlayFriendCode.text.toString()
            if (myCode != "") {
                context?.let { copyToClipboard(it, myCode) }
            }
        }

        binding.btnInviteFriend.setOnClickListener {
            activity.playClick()
            // Collects the uids of everyone already in the lobby, ready or invited, and passes
            // them with the lobby id to the friend screen.
            val uids = arrayListOf<String>()
            for (user in gameUsers) {
                uids.add(user.uid)
            }
            for (user in invitedUsers) {
                uids.add(user.uid)
            }
            activity.loadFriendFragment(true, lobbyGameId, uids)
        }

        binding.btnPlayFriendShare.setOnClickListener {
            activity.playClick()
            if (context != null) {
                if (lobbyGameId != "") {
                    try {
                        // Reads the code from the game document rather than the shown text;
                        // nothing is shared when the document has no code or the read fails.
                        db.collection("games").document(lobbyGameId)
                            .get()
                            .addOnSuccessListener { document ->
                                if (document.get("code") != null) {
                                    code = document.get("code").toString()
                                    val shareIntent = Intent()
                                    shareIntent.action = Intent.ACTION_SEND
                                    shareIntent.putExtra(
                                        Intent.EXTRA_TEXT,
                                        "#sorucevap " + code + "\nhttps://quizstudio.example/play"+ getSelectedLanguage(
                                            context
                                        )+".html"
                                    )
                                    shareIntent.type = "text/plain"
                                    startActivity(Intent.createChooser(shareIntent, null))
                                }
                            }
                    } catch (ex: Exception) {

                    }
                }
            }
        }
    }

    /**
     * Re-enables the menu button once the matchID delete succeeds; skipped when the fragment is no
     * longer added, since binding is cleared with the view.
     */
    private fun enablePlayMenuButton(fragment: PlayFragment,action: Void?) {
        if (fragment.isAdded) {
            binding.btnPlayMenu.isClickable = true
        }
    }

    /**
     * Failure twin of enablePlayMenuButton, so the button does not stay unclickable when the
     * delete fails.
     */
    private fun enablePlayMenuButtonOnError(fragment: PlayFragment,exception: Exception) {
        if (fragment.isAdded) {
            binding.btnPlayMenu.isClickable = true
        }
    }

    /**
     * Reads general/0 and returns one of two flags: playWithFriends when typeFriend is true,
     * otherwise isUpdatingLeagues. It also stores totalQuestionCount through setQuestionCount and
     * overwrites letterPrice and wordPrice when present. A missing field or a failed read yields
     * the defaults, friend play allowed and leagues not updating. Example: typeFriend true with
     * playWithFriends false returns false, and the friend rematch shows a warning.
     */
    private suspend fun checkGenerals(typeFriend: Boolean = false): Boolean {
        val completableDeferred = CompletableDeferred<Boolean>()
        var updatingLeague = false
        var friendGame = true
        if (auth.currentUser != null) {
            db.collection("general").document("0")
                .get()
                .addOnSuccessListener { document ->
                    if (document.get("totalQuestionCount") != null) {
                        setQuestionCount(document.get("totalQuestionCount").toString().toInt())
                    }
                    if (document.get("isUpdatingLeagues") != null) {
                        updatingLeague = document.get("isUpdatingLeagues") as Boolean
                    }
                    if (document.get("playWithFriends") != null) {
                        friendGame = document.get("playWithFriends") as Boolean
                    }
                    if (document.get("letterPrice") != null) {
                        letterPrice = document.get("letterPrice").toString().toInt()
                    }
                    if (document.get("wordPrice") != null) {
                        wordPrice = document.get("wordPrice").toString().toInt()
                    }
                    completableDeferred.complete(if (typeFriend) friendGame else updatingLeague)
                }.addOnFailureListener { _ ->
                    updatingLeague = false
                    friendGame = true
                    completableDeferred.complete(if (typeFriend) friendGame else updatingLeague)
                }
        }
        // Suspends until one of the listeners completes the deferred; cancelling the coroutine
        // does not cancel the Firestore read.
        return completableDeferred.await()
    }

    /**
     * Loads the signed-in user's document from the collection returnByLanguage selects and stores
     * it with setMainUser. Returns true only when the document maps to a UserModel; callers ignore
     * the result and go on using mainUser.
     */
    private suspend fun getUser(): Boolean {
        val user = auth.currentUser
        val completableDeferred = CompletableDeferred<Boolean>()
        if (user != null && isAdded) {
            db.collection(returnByLanguage(requireContext(), "users", "users_en"))
                .document(user.uid).get()
                .addOnSuccessListener { document ->
                    val myUser = document.toObject(UserModel::class.java)
                    if (myUser != null) {
                        setMainUser(myUser)
                        completableDeferred.complete(true)
                    } else {
                        completableDeferred.complete(false)
                    }
                }.addOnFailureListener { _ ->
                    completableDeferred.complete(false)
                }
        }
        return completableDeferred.await()
    }

    /**
     * Opens the accept dialog for a found rated match and starts its countdown. readyDate is the
     * matchers deleteDate on the server clock, and device time plus deviceDiff converts now to
     * that clock. Example: readyDate 1,000,010,000, device time 1,000,000,000 and deviceDiff 2,000
     * give 8,000 ms. A null readyDate, or a difference of exactly 0, falls back to 6,000 ms.
     */
    private fun createMatchReadyDialog(readyDate: Long?) {
        val activity = activity as HomeActivity
        activity.playGamefound()
        var btnCancelIsActive = true
        val lytMatch = binding.lytMatchDialog

        // Any earlier countdown is stopped first so only one timer drives the progress bar.
        matchReadyTimer?.cancel()
        matchReadyTimer = null

        var finalTimer = if(readyDate != null) readyDate - (Calendar.getInstance().timeInMillis + deviceDiff) else 0L
        if(finalTimer == 0L) finalTimer = 6000

        lytMatch.lytMatchDialogRoot.visibility = View.VISIBLE
        // An empty listener makes the dialog root consume taps, so the lobby views underneath do
        // not receive them.
        lytMatch.lytMatchDialogRoot.setOnClickListener { }
        // The last argument is the screen width less 10 px, the same width resetMatchReadyView
        // restores to imgMatchProgress.
        matchReadyTimer = MatchReadyCountDownTimer(finalTimer,this, lytMatch, 218, 47, 171,
            Resources.getSystem().getDisplayMetrics().widthPixels - 10F)
        matchReadyTimer!!.start()

        lytMatch.btnCancelMatch.setOnClickListener {
            // Cancel works only until the user accepts; accepting sets btnCancelIsActive to false.
            if(btnCancelIsActive){
                isReadyButtonClicked = false
                matchReadyIsCreated = false
                resetMatchReadyView()

                lytMatch.lytMatchDialogRoot.setOnClickListener(null)
                removeListeners()
                backPressValue = 1
                // Leaves through the lobby branch of the back button with backPressValue 1, which
                // removes the seeker document and returns to the rated sub menu.
                binding.btnBackPlay.performClick()
            }
        }

        lytMatch.btnAcceptMatch.setOnClickListener {
            // Accept is handled once: the flag blocks repeats, both buttons turn grey and the
            // ready status is written to the matchers document.
            if(!isReadyButtonClicked){
                btnCancelIsActive = false
                isReadyButtonClicked = true
                lytMatch.btnAcceptMatch.backgroundTintList = ContextCompat.getColorStateList(requireContext(),
                    R.color.color_sub_text
                )
                lytMatch.btnCancelMatch.backgroundTintList = ContextCompat.getColorStateList(requireContext(),
                    R.color.color_sub_text
                )
                lytMatch.txtAcceptMatch.text = getString(R.string.match_accepted)
                setUserStatusReady()
            }
        }
    }

    /**
     * Hides the dialog, restores its first look (green accept, red cancel, full-width green
     * progress) and stops its timer, so the next match starts from a fresh dialog; listenMatch
     * calls it when the match falls back to seeking.
     */
    fun resetMatchReadyView() {
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels - 10f
        binding.lytMatchDialog.apply {
            lytMatchDialogRoot.visibility = View.GONE
            btnAcceptMatch.backgroundTintList =
                ContextCompat.getColorStateList(requireContext(), R.color.green)
            btnCancelMatch.backgroundTintList =
                ContextCompat.getColorStateList(requireContext(), R.color.match_ready_red)
            txtAcceptMatch.text = getString(R.string.accept)
            imgMatchProgress.updateLayoutParams<ViewGroup.LayoutParams> {
                width = screenWidth.toInt()
            }
            imgMatchProgress.backgroundTintList =
                ContextCompat.getColorStateList(requireContext(), R.color.green)
        }
        matchReadyTimer?.cancel()
        matchReadyTimer = null
    }


    /**
     * Shows the rated loading overlay with one of two tips chosen at random and the matched
     * players.
     */
    private fun loadRatedGameLoader(matcherUserList: ArrayList<MatchersUserModel>) {
        (activity as HomeActivity).setGlobalLoaderMenu(false)

        binding.lytGameLoader.loaderGame.visibility = View.VISIBLE
        binding.lytGameLoader.imgGameLoader.visibility = View.VISIBLE
        val gameTipsList = ArrayList<MutableMap<String, String>>()

        gameTipsList.add(
            mutableMapOf(
                "image" to "extra",
                "text" to getString(R.string.tip_letter),
                "title" to getString(R.string.extra_letter),
            )
        )
        gameTipsList.add(
            mutableMapOf(
                "image" to "quick",
                "text" to getString(R.string.tip_answer),
                "title" to getString(R.string.quick_answer)
            )
        )
        // nextInt(0, 2) gives 0 or 1, each picking one tip.
        val tipsIndex = Random(System.nanoTime()).nextInt(0, 2)
        val tips = if (tipsIndex == 0) gameTipsList[0] else gameTipsList[1]

        binding.lytGameLoader.imgTips.setImageResource(if (tips["image"].toString() == "extra") R.drawable.ekstra_harf else R.drawable.hazir_cevap)
        binding.lytGameLoader.txtTipsHeader.text = tips["title"].toString()
        binding.lytGameLoader.txtTipsDetail.text = tips["text"].toString()

        // More than two players are shown in a two-column grid
        if (matcherUserList.size > 2) {
            binding.lytGameLoader.gameLoaderRw.layoutManager =
                GridLayoutManager(context, 2)
        }
        gameLoadingAdapter.updateData(matcherUserList)
        binding.lytGameLoader.gameLoaderRw.adapter = gameLoadingAdapter

        // Posted so the image height is measured first. The animation end is minus the amount the
        // image is taller than the screen: a 3,000 px image on a 2,000 px screen gives
        // bgAnimation(0f, -1000f).
        binding.lytGameLoader.imgGameLoader.post {
            val screenHeight = Resources.getSystem().displayMetrics.heightPixels
            val result =
                binding.lytGameLoader.imgGameLoader.height.toFloat() - screenHeight
            binding.lytGameLoader.imgGameLoader.bgAnimation(
                0f, (-result)
            )
        }
    }

    /**
     * Stops every listener, clears matchId and opens GameActivity with the game id and both
     * prices, then finishes HomeActivity, which takes this fragment with it. Nothing happens when
     * the fragment is detached.
     */
    private fun triggerRatedGame() {
        matchListener?.remove()
        matchListener = null
        removeListeners()
        matchId = ""
        if (activity != null) {
            val intent = Intent(requireContext(), GameActivity::class.java)
            intent.putExtra("gameId", lobbyGameId)
            intent.putExtra("letterPrice", letterPrice)
            intent.putExtra("wordPrice", wordPrice)
            startActivity(intent)
            (activity as HomeActivity).finish()
        }
    }


    private fun showPlayMenu(boolean: Boolean, route: Boolean = false) {
        val activity = activity as HomeActivity
        if (boolean) {
            backPressValue = 0
            if (binding.adView.visibility == View.GONE) {
                binding.adView.visibility = View.VISIBLE
            }
            binding.lytPlayMenu.apply {
                y = activity.homeScreenHeight
                visibility = View.VISIBLE
                post {
                    if (isAdded) {
                        binding.adView.post {
                            bottomEnterAnimate(
                                binding.lytPlayMenu,
                                activity.homeScreenHeight - (binding.lytPlayMenu.height + binding.adView.height + 60)
                            ) {}
                        }
                    }
                }
            }
        } else {
            bottomExitAnimate(binding.lytPlayMenu, activity.homeScreenHeight, route) {

                if (isAdded) {
                    showPlaySubMenu(true)
                }
            }
        }
    }

    /**
     * With true, places the sub menu just below the visible area and slides it up to sit above the
     * ad with a 60 px gap; example: homeScreenHeight 2,000, menu 800 and ad 150 give y 990. With
     * false it slides out, and afterwards routeType 1 loads the previous fragment and 2 opens the
     * code-entry menu. Both branches rewrite backPressValue.
     */
    fun showPlaySubMenu(boolean: Boolean, routeType: Int = 0) {
        val activity = activity as HomeActivity
        if (boolean) {
            backPressValue = 1
            // The ad comes back only for users without memberStatus.
            if (binding.adView.visibility == View.GONE && mainUser.memberStatus == null) {
                binding.adView.visibility = View.VISIBLE
            }
            binding.lytPlaySubMenu.apply {
                y = activity.homeScreenHeight
                visibility = View.VISIBLE
                // The nested posts wait for layout so both heights are measured before the target
                // is computed.
                post {
                    binding.adView.post {
                        bottomEnterAnimate(
                            binding.lytPlaySubMenu,
                            activity.homeScreenHeight - (binding.lytPlaySubMenu.height + binding.adView.height + 60)
                        ) {}
                    }
                }
            }
        } else {
            backPressValue = 0
            if (isAdded) {
                // The route flag passed to bottomExitAnimate is true whenever a follow-up action
                // is asked for.
                bottomExitAnimate(
                    binding.lytPlaySubMenu,
                    activity.homeScreenHeight,
                    if (routeType > 0) true else false
                ) {
                    if (isAdded) {
                        when (routeType) {
                            1 -> {
                                activity.loadPreviousFragment()
                            }
                            2 -> {
                                showPlaySubAltMenu(true)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Code-entry menu. Showing it sets backPressValue 2 and calls setWinMod(true) on the activity;
     * hiding it sets 1 and, after the exit animation, shows the sub menu again.
     */
    private fun showPlaySubAltMenu(boolean: Boolean, route: Boolean = false) {
        val activity = activity as HomeActivity
        if (boolean) {
            backPressValue = 2
            if (binding.adView.visibility == View.GONE) {
                binding.adView.visibility = View.VISIBLE
            }
            binding.lytPlaySubAltMenu.apply {
                y = activity.homeScreenHeight
                visibility = View.VISIBLE
                activity.setWinMod(true)
                post {
                    binding.adView.post {
                        bottomEnterAnimate(
                            binding.lytPlaySubAltMenu,
                            activity.homeScreenHeight - (binding.lytPlaySubAltMenu.height + binding.adView.height + 60)
                        ) {}
                    }
                }
            }
        } else {
            backPressValue = 1
            bottomExitAnimate(binding.lytPlaySubAltMenu, activity.homeScreenHeight, route) {
                showPlaySubMenu(true)
            }
        }
    }

    /**
     * Fills the sub menu for the chosen mode and stores gameType (train 0, friend 1, rated 2),
     * which btnPlayMenu later acts on. Player counts are fixed labels of 1, 2 and 8. Only friend
     * mode shows the connect-with-code button. Any other type string changes nothing.
     */
    fun setPlayGameSubMenu(type: String) {
        when (type) {
            "train" -> {
                gameType = 0
                binding.txtPlaySubMenu.text = getString(R.string.exercise)
                binding.txtPlayTotalQuestion.text =
                    "$questionCount ${getString(R.string.subtext_question)}"
                binding.txtPlayTotalPlayer.text =
                    "1 ${getString(R.string.subtext_player)}"
                binding.txtSubTextDescriptionHeader.text = getString(R.string.description)
                // The training description is built inline around questionCount, in Turkish when
                // the selected language is tr and in English otherwise.
                binding.txtSubTextDescription.text =
                    if (getSelectedLanguage(context) == "tr") {
                        "$questionCount Soruluk bir maratonda en hızlı cevapları vermeye çalış. Sorulara ve oyuna alış."
                    } else {
                        "Try to give the fastest answers in a $questionCount question marathon. Get used to the questions and the game."
                    }
                binding.btnPlayMenuCode.visibility = View.GONE
                binding.txtBtnPlayMenu.text = getString(R.string.play_menu_play)
            }
            "rated" -> {
                gameType = 2
                binding.txtPlaySubMenu.text = getString(R.string.play_sub_ranked)
                binding.txtPlayTotalQuestion.text =
                    "$questionCount ${getString(R.string.subtext_question)}"
                binding.txtPlayTotalPlayer.text = "2 ${getString(R.string.subtext_player)}"
                binding.txtSubTextDescriptionHeader.text = getString(R.string.description)
                binding.txtSubTextDescription.text =
                    getString(R.string.description_sub_text_rated)
                binding.btnPlayMenuCode.visibility = View.GONE
                binding.txtBtnPlayMenu.text = getString(R.string.play_menu_play)
            }
            "friend" -> {
                gameType = 1
                binding.txtPlaySubMenu.text = getString(R.string.withfriends)
                binding.txtPlayTotalQuestion.text =
                    "$questionCount ${getString(R.string.subtext_question)}"
                binding.txtPlayTotalPlayer.text = "8 ${getString(R.string.subtext_player)}"
                binding.txtSubTextDescriptionHeader.text = getString(R.string.description)
                binding.txtSubTextDescription.text =
                    getString(R.string.description_sub_text_friend)
                binding.btnPlayMenuCode.visibility = View.VISIBLE
                binding.txtBtnPlayMenuCode.text =
                    getString(R.string.connect_with_code)
                binding.txtBtnPlayMenu.text = getString(R.string.create_lobby)
            }
        }
    }

    // DELETE LOBBY ---
    private fun deleteLobby() {
        // Only the owner removes a lobby: rated games and friend games this user created. The game
        // is first set to over, which a guest's listenGameForTypeFour answers by leaving; then
        // each player's playing field is cleared, the users subcollection deleted in one batch and
        // finally the game document. A game whose status is past preparing or preparing2 is left
        // alone.
        if ((gameType == 2 || (gameType == 1 && friendGameType == 1)) && lobbyGameId != "") {
            //CANCEL
            val analyticsConstBundle = Bundle().apply {
                putString("id", lobbyGameId)
                putInt("type", gameType)
            }
            analytic.logEvent("game_cancel", analyticsConstBundle)

            db.collection("games").document(lobbyGameId).get().addOnSuccessListener { document ->
                val model = document.toObject(GameModel::class.java)
                if (model?.status == "preparing" || model?.status == "preparing2") {
                    db.collection("games").document(lobbyGameId).update(
                        "status", "over"
                    ).addOnSuccessListener {

                        // KESİNLİKLE BEKLEMELİ
                        db.collection("games").document(lobbyGameId).collection("users")
                            .orderBy("order").get().addOnSuccessListener { querySnapshot ->
                                val users: ArrayList<GamePlayerModel?> = ArrayList()
                                val usersFinal: ArrayList<GamePlayerModel?> = ArrayList()

                                for (document in querySnapshot.documents) {
                                    val user = document.toObject(GamePlayerModel::class.java)
                                    users.add(user)
                                }

                                for (user in users) {
                                    // Entries with an empty uid or the bot uid are left out of the
                                    // playing-field reset.
                                    if (user?.uid != "" && user?.uid != "bot") usersFinal.add(user)
                                }

                                if (usersFinal.size > 0) {
                                    for ((index, user) in usersFinal.withIndex()) {
                                        //CHECK playing
                                        if (user != null) {
                                            db.collection(returnByLanguage(context, "users", "users_en"))
                                                .document(user.uid).update(
                                                "playing",
                                                ""
                                            ).addOnSuccessListener {
                                                // The rest of the cleanup hangs on the update for
                                                // the last player in the list and starts once that
                                                // update succeeds.
                                                if (index == usersFinal.size - 1) {
                                                    db.collection("games").document(lobbyGameId)
                                                        .collection("users").get()
                                                        .addOnSuccessListener { querySnapshot ->
                                                            val batch = db.batch()
                                                            for (document in querySnapshot) {
                                                                val uRef =
                                                                    db.collection("games")
                                                                        .document(lobbyGameId)
                                                                        .collection("users")
                                                                        .document(document.id)
                                                                batch.delete(uRef)
                                                            }
                                                            // The game document is deleted only after its users
                                                            // are gone, since deleting a Firestore document
                                                            // leaves its subcollections in place.
                                                            batch.commit().addOnSuccessListener {
                                                                db.collection("games")
                                                                    .document(lobbyGameId).delete()
                                                                    .addOnSuccessListener {
                                                                        mainUser.playing = ""
                                                                    }
                                                            }
                                                        }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                    }
                }
            }
        } else if (gameType == 1 && friendGameType == 4 && lobbyGameId != "") {
            //player leave from game room
            val analyticsConstBundle = Bundle().apply {
                putString("id", lobbyGameId)
                putInt("type", gameType)
            }
            analytic.logEvent("game_leave_before_start", analyticsConstBundle)

            // A guest only removes its own entry and lowers userCount; the lobby itself stays.
            leaveGame(lobbyGameId, mainUser.uid)
        }
    }

    // FRIEND GAME CODE ---
    private fun searchGameWithCode(myCode: String) {
        // Finds the newest game with this code and joins it as a guest if it uses the user's
        // language, has not started (status empty, preparing or preparing2) and has fewer than 8
        // users. Example: userCount 7 joins with order 7 and raises the count to 8; userCount 8
        // shows the full-lobby warning. Each failed check has its own warning.
        val mainActivity = activity as HomeActivity
        mainActivity.setGlobalLoaderMenu(true)
        if (auth.currentUser != null) {
            db.collection("games").whereEqualTo("code", myCode)
                .orderBy("createDate", Query.Direction.DESCENDING).get()
                .addOnSuccessListener { documents ->
                    mainActivity.setGlobalLoaderMenu(false)
                    if (documents.documents.size > 0) {

                        // Marked as guest as soon as a game is found, before its checks run.
                        friendGameType = 4

                        val model = documents.documents[0].toObject(GameModel::class.java)
                        if (model != null) {

                            if (model.language == getSelectedLanguage(context)) {

                                if (model.status == "" || model.status == "preparing" || model.status == "preparing2") {

                                    if (model.userCount.toString() == "" || model.userCount.toString()
                                            .toInt() < 8
                                    ) {

                                        // The code menu slides out and setFriendLobby switches to
                                        // the lobby; with friendGameType 4 it creates no game.
                                        showPlaySubAltMenu(false, false)
                                        setFriendLobby()
                                        joinGame(mainUser, model.id, model.userCount, "ready")

                                    } else {
                                        val message = getString(R.string.warn_lobby_full)
                                        warnDialog(message, context)
                                    }

                                } else {
                                    val message = getString(R.string.warn_already_played)
                                    warnDialog(message, context)
                                }


                            } else {
                                val message = getString(R.string.warn_lang)
                                warnDialog(message, context)
                            }
                        }
                    } else {
                        val message = getString(R.string.warn_no_game)
                        warnDialog(message, context)
                    }
                }.addOnFailureListener {
                    mainActivity.setGlobalLoaderMenu(false)
                }
        }
    }

    private fun connectFriendGameWithRequest(id: String) {
        // Joins a known lobby id as a guest. Any status except playing counts as joinable, with no
        // language or size check here; a missing status field shows the no-game warning.
        val mainActivity = activity as HomeActivity
        mainActivity.setGlobalLoaderMenu(true)

        isLobby = true
        lobbyGameId = id

        if (auth.currentUser != null) {
            db.collection("games").document(id).get().addOnSuccessListener { document ->
                mainActivity.setGlobalLoaderMenu(false)
                if (document.get("status") != null && document.get("status") != "playing") {

                    // userCount is read through toString().toInt(), and joinGame writes userCount
                    // + 1 back.
                    val userCount = document.get("userCount").toString().toInt()

                    setFriendLobby()
                    joinGame(mainUser, id, userCount, "ready")
                } else {
                    val message = getString(R.string.warn_no_game)
                    warnDialog(message, context)
                }
            }.addOnFailureListener {
                mainActivity.setGlobalLoaderMenu(false)
            }
        }
    }


    // CREATE GAME ----------------------------------
    private fun createGame() {
        // Creates a game holding only the current user and wires the screen for its mode. The
        // document is added first; once its generated id is known, one batch merges id and server
        // createDate into it and writes the user's entry with order 0 and joinDate. After the
        // batch, friend and rated games start the users listener, a training game starts
        // startGameListener, and every mode binds the background service.
        val mainActivity = activity as HomeActivity
        mainActivity.setGlobalLoaderMenu(true)

        gameUsers.clear()

        //ME
        val meModel = GamePlayerModel()
        meModel.uid = mainUser.uid
        meModel.name = mainUser.name
        // Only friend games mark the creator ready in this local model; the users subcollection
        // entry below is written as ready for every mode.
        if (gameType == 1) meModel.status = "ready"
        meModel.isVip = mainUser.memberStatus != null
        gameUsers.add(meModel)

        var gameStatus = "waiting"
        // Training games start as waiting; friend and rated lobbies as preparing2, the status that
        // searchForRatedGame queries and deleteLobby accepts.
        if (gameType == 1 || gameType == 2) gameStatus = "preparing2"

        // Seconds with a fractional part; searchForRatedGame orders candidate games by this field.
        val dateCreated = System.currentTimeMillis() / 1000.0
        // Six-character code that guests type or receive to find this game through
        // searchGameWithCode.
        val gameCode = randomAlphaNumericString(6)
        val gameData = hashMapOf(
            "type" to gameType,
            "status" to gameStatus,
            "dateCreated" to dateCreated,
            "userCount" to gameUsers.size,
            "language" to getSelectedLanguage(context),
            "code" to gameCode,
            "device" to "android",
            "letterPrice" to letterPrice,
            "wordPrice" to wordPrice,
            "totalQuestionCount" to questionCount
        )

        binding.txtPlayFriendCode.text = gameCode

        var gameRef: DocumentReference? = null
        db.collection("games").add(gameData).addOnSuccessListener { resultRef ->
            gameRef = resultRef

            // A rated game announces itself with a topic push before its batch is written.
            if (gameType == 2) sendNotifForRated()

            //ANALYTICS
            analytic.logEvent("game_created", null)
            if (gameType == 0) analytic.logEvent("improve_game_created", null)
            if (gameType == 1) analytic.logEvent("friendly_game_created", null)

            //START FIRESTORE  WRITE BATCH
            val batch = db.batch()

            //STORE TO FIREBASE
            val gameRefFinal = db.collection("games").document(gameRef!!.id)

            val gameRefData = hashMapOf(
                "id" to gameRef!!.id, "createDate" to FieldValue.serverTimestamp()
            )
            // Merge keeps the fields written by add and only adds id and createDate.
            batch.set(gameRefFinal, gameRefData, SetOptions.merge())

            //USERS
            gameUsers.forEachIndexed { index, user ->

                val itemUser =
                    db.collection("games").document(gameRef!!.id).collection("users").document(user.uid)

                val newUser = GamePlayerModel()
                newUser.uid = user.uid
                newUser.name = user.name
                newUser.point = 0
                newUser.order = index
                newUser.status = "ready"
                newUser.isVip = user.isVip
                batch.set(itemUser, newUser, SetOptions.merge())

                // joinDate is a separate merged write holding a server timestamp; rated lobbies
                // sort their players by it.
                val refData =hashMapOf("joinDate" to FieldValue.serverTimestamp())
                batch.set(itemUser, refData, SetOptions.merge())
            }

            //COMMIT BATCH
            batch.commit().addOnSuccessListener {

                if (gameType == 2) {
                    //FOR RATED GAME ABONLAR ÇILGIN BİR ŞEKİLDE DİNLENMELİ
                    listenUserForRatedAndFriendGame(gameRef!!.id)
                    // lobbyGameId is set before executeBackgroundService below, so the connection
                    // passes this id to the service; a training game passes an empty id.
                    lobbyGameId = gameRef!!.id
                    createRatedLobby()
                    mainActivity.setGlobalLoaderMenu(false)

                } else if (gameType == 1) {
                    //FRIENDLY GAME CODE
                    binding.txtPlayFriendCode.text = gameCode

                    //WAITING FOR FRIENDS
                    listenUserForRatedAndFriendGame(gameRef!!.id)
                    lobbyGameId = gameRef!!.id
                    mainActivity.setGlobalLoaderMenu(false)

                } else if (gameType == 0) {
                    //IF STANDART GAME STARTED
                    lobbyGameId = ""
                    startGameListener(gameRef!!.id)
                }

                executeBackgroundService()
            }.addOnFailureListener {
                // When the batch fails, the half-created game document is deleted; the warning
                // shows only once that delete succeeds.
                if (gameRef!!.id != "") db.collection("games").document(gameRef!!.id).delete()
                    .addOnSuccessListener {
                        val message = getString(R.string.warning)
                        warnDialog(message, context)
                    }
                mainActivity.setGlobalLoaderMenu(false)
            }
        }.addOnFailureListener {
            val message = getString(R.string.warning)
            warnDialog(message, context)
            mainActivity.setGlobalLoaderMenu(false)
        }
    }

    private fun onCreateGameSaved(argbinding: FragmentPlayBinding, v: Void?, act: HomeActivity) {
        Toast.makeText(this.context, resources.getString(R.string.warn_create_game), Toast.LENGTH_LONG).show()
        startActivity(Intent(this.context, HomeActivity::class.java))
        act.finish()
    }

    private fun onCreateGameFailed(argbinding: FragmentPlayBinding, exception: Exception, act: HomeActivity) {
        act.setGlobalLoaderMenu(false)
    }

    private fun listenUserForRatedAndFriendGame(gameId: String) {
        // Replaces any users listener with one on the lobby's users ordered by order; every
        // snapshot rebuilds gameUsers and invitedUsers from scratch. Rated lobbies pad and show
        // the waiting list and, at exactly two players, start watching the game document. Friend
        // lobbies split ready players from invited ones and update the start and invite buttons.
        userListener?.remove()
        userListener = null
        userListener = db.collection("games")
            .document(gameId)
            .collection("users")
            .orderBy("order")
            .addSnapshotListener { value, error ->

                gameUsers.clear()
                invitedUsers.clear()

                if (gameType == 2) {
                    if (value != null) {
                        gameUsers.addAll(value.toObjects(GamePlayerModel::class.java))
                    }
                    // Below two players the lobby keeps waiting; createRatedLobby adds placeholder
                    // rows and restarts the find-user timer. At two, the game document is watched
                    // for its start.
                    if (gameUsers.size < 2) {
                        createRatedLobby()
                    } else if (gameUsers.size == 2) {
                        createRatedLobby()
                        listenGameForTypeOneAndTwo(gameId)
                    } else if (gameUsers.size > 2) {
                        if (gameUsers.size > 1) {
                            // With more than two players, all but the latest joiner give up this
                            // game. Sorted newest first, the loop checks indices size-1 down to 1.
                            // Example: joins at t1<t2<t3 give [t3, t2, t1], so the t1 and t2 users
                            // leave and search again while the t3 user stays.
                            gameUsers.sortByDescending { it.joinDate }
                        }
                        for (user in gameUsers.size downTo 2) {
                            try {
                                if (mainUser.uid == gameUsers[user - 1].uid) {
                                    try {
                                        leaveGameForNewSearch(gameId)
                                    } catch (e: Exception) {
                                    }
                                    break
                                }
                            } catch (_: Exception) {
                            }
                        }
                    }
                } else if (gameType == 1) {

                    if (value != null) {
                        for (you in value) {
                            val userFromFirestore = you.toObject(GamePlayerModel::class.java)
                            if (userFromFirestore.status == "ready") {
                                gameUsers.add(userFromFirestore)
                            } else {
                                invitedUsers.add(userFromFirestore)
                            }
                        }
                    }

                    if (friendGameType == 4) {
                        // Maps the current user to false and everyone else to null; no false means
                        // this guest's ready entry is gone, so deleteLobby runs its guest branch
                        // and the screen is left.
                        val playerIsAlive = gameUsers.map { if (it.uid == mainUser.uid) false else null }
                        if(!playerIsAlive.contains(false)){
                            deleteLobby()
                        }
                    }

                    // Friends are re-read on every snapshot and the waiting list is updated when
                    // they arrive; the last flag tells the adapter whether this user created the
                    // lobby.
                    db.collection(returnByLanguage(context, "users", "users_en")).document(mainUser.uid)
                        .collection("friends").get().addOnSuccessListener {

                            myFriendList.clear()
                            for (fr in it.documents) {
                                val frOk = fr.toObject<MyFriendsModel>()
                                if (frOk != null) {
                                    myFriendList.add(frOk)
                                }
                            }

                            waitingPlayerAdapter.updateData(
                                gameUsers,
                                myFriendList,
                                true,
                                gameId,
                                friendGameType == 1
                            )
                        }
                    invitedPlayerAdapter.updateData(invitedUsers)

                    if(invitedUsers.isEmpty()){
                        binding.lytInvitedRoot.visibility = View.GONE
                    }else{
                        binding.lytInvitedRoot.visibility = View.VISIBLE
                    }

                    // One or no ready player disables the start button with waiting_others. With
                    // two or more, the creator gets a green active button and a guest a grey
                    // waiting_creator label.
                    if (gameUsers.size <= 1) {
                        binding.btnLobbyPlay.backgroundTintList =
                            ContextCompat.getColorStateList(requireContext(), R.color.color_sub_text)
                        binding.txtLobbyPlay.text = resources.getString(R.string.waiting_others)
                        isFriendPlayActive = false
                    } else {
                        binding.btnLobbyPlay.backgroundTintList =
                            if (friendGameType == 4) {
                                ContextCompat.getColorStateList(requireContext(), R.color.color_sub_text)
                            } else {
                                ContextCompat.getColorStateList(requireContext(), R.color.color_green)
                            }
                        binding.txtLobbyPlay.text =
                            if (friendGameType == 4) {
                                resources.getString(R.string.waiting_creator)
                            } else {
                                resources.getString(R.string.play_menu_play)
                            }
                        if (friendGameType != 4) {
                            isFriendPlayActive = true
                        }
                    }

                    // Eight people counting ready and invited hide the invite button; for example
                    // 5 ready plus 3 invited.
                    if(invitedUsers.size + gameUsers.size >= 8){
                        binding.btnInviteFriend.visibility = View.GONE
                    }else{
                        binding.btnInviteFriend.visibility = View.VISIBLE
                    }
                }
            }
    }

    /**
     * Shows the waiting list with two rows: when empty, the current user is added with a
     * server-time joinDate; with one entry, an empty GamePlayerModel fills the second row. Runs in
     * a coroutine because getTime suspends on Firestore, and each call restarts the 80 to 90 s
     * find-user timer.
     */
    private fun createRatedLobby() {
        if (isAdded) {
            binding.lytPlayWaitingMenu.visibility = View.VISIBLE
            binding.nsPlayWaitingMenu.visibility = View.VISIBLE
            viewLifecycleOwner.lifecycleScope.launch {
                if (gameUsers.size == 0) {
                    gameUsers.add(
                        GamePlayerModel(
                            joinDate = getTime(),
                            name = mainUser.name,
                            uid = mainUser.uid,
                            status = "ready"
                        )
                    )
                }
                if (gameUsers.size == 1) {
                    gameUsers.add(GamePlayerModel())
                }

                binding.waitingRatedRw.adapter = waitingPlayerAdapter
                waitingPlayerAdapter.updateData(gameUsers)
                createNewGameTimer()
            }
        }
    }

    /**
     * Removes this user from a rated game and lowers userCount by one in the same batch, so the
     * count and the subcollection change together; afterwards searchForRatedGame looks for another
     * game.
     */
    private fun leaveGameForNewSearch(gameId: String) {
        val batch = db.batch()
        batch.delete(
            db.collection("games").document(gameId).collection("users").document(mainUser.uid)
        )
        batch.set(
            db.collection("games").document(gameId),
            hashMapOf("userCount" to FieldValue.increment(-1)),
            SetOptions.merge()
        )
        batch.commit().addOnSuccessListener {
            searchForRatedGame()
        }
    }

    /**
     * Training games: once the game document's status is playing, the game id is stored in the
     * user's playing field and in mainUser before the loading screen runs.
     */
    private fun startGameListener(gameId: String) {
        gameListenerRegistration?.remove()
        gameListenerRegistration = null
        gameListenerRegistration = db.collection("games").document(gameId)
            .addSnapshotListener { value, error ->
                if (value != null && value.exists()) {
                    if (value.data!!["status"] == "playing") {
                        db.collection(returnByLanguage(context, "users", "users_en")).document(mainUser.uid)
                            .set(hashMapOf("playing" to gameId), SetOptions.merge())
                        mainUser.playing = gameId
                        loadingGameScreen(gameId)
                    }
                }
            }
    }

    /**
     * Watches a friend or rated game's status. playing or answered records it as the user's
     * current game, then a rated game opens GameActivity and a friend game runs the loading
     * screen. loading only shows the loader for friend games. In a friend game off the rated
     * route, any other status except waiting is rewritten to waiting and the listener registered
     * again once that write succeeds.
     */
    private fun listenGameForTypeOneAndTwo(gameId: String) {
        gameListenerRegistration?.remove()
        gameListenerRegistration = null
        ratedGameListener?.remove()
        ratedGameListener = null
        ratedGameListener = db.collection("games").document(gameId)
            .addSnapshotListener { value, error ->
                if (value != null && value.exists()) {
                    if (value.data?.get("status") == "playing" || value.data?.get("status") == "answered") {
                        if (activity != null) {
                            db.collection(returnByLanguage(context, "users", "users_en"))
                                .document(mainUser.uid)
                                .set(hashMapOf("playing" to gameId), SetOptions.merge())
                            mainUser.playing = gameId
                            if (gameType == 2) {
                                triggerRatedGame()
                            } else {
                                (activity as HomeActivity).setGlobalLoaderMenu(true)
                                loadingGameScreen(gameId)
                            }
                        }
                    } else if (value.data?.get("status") == "loading") {
                        if (gameType != 2) {
                            (activity as HomeActivity).setGlobalLoaderMenu(true)
                        }
                    } else if (value.data?.get("status") != "waiting") {
                        if (gameType == 1) {
                            if (homeRouteType != "rated") {
                                db.collection("games").document(gameId)
                                    .set(hashMapOf("status" to "waiting"), SetOptions.merge())
                                    .addOnSuccessListener {
                                        listenGameForTypeOneAndTwo(gameId)
                                    }
                            }
                        }
                    }
                }
            }
    }

    /**
     * Creator-only step before a friend game starts: the start button is disabled, the creator
     * moves to order 0, the other ready players are renumbered after it, invited entries are
     * deleted and userCount becomes the ready count, all in one batch. Example: ready [A, B, me]
     * plus one invite becomes me 0, A 1, B 2, the invite deleted and userCount 3. If the creator
     * is not found, index 0 is used.
     */
    private fun gameModOnePreStartSetting(gameId: String) {
        if (gameType == 1) {
            if (friendGameType == 1) {
                isFriendPlayActive = false
                binding.txtLobbyPlay.text = getString(R.string.game_preparing)
                binding.btnLobbyPlay.backgroundTintList =
                    ContextCompat.getColorStateList(requireContext(), R.color.color_sub_text)
                // Move the current user to the front of the order
                var creatorIndex = 0
                for ((indexx, uuu) in gameUsers.withIndex()) {
                    if (uuu.uid == mainUser.uid) {
                        creatorIndex = indexx
                    }
                }

                val creator = gameUsers[creatorIndex]
                gameUsers.removeAt(creatorIndex)
                gameUsers.add(0, creator)

                val batch = db.batch()
                for ((indexx, u) in gameUsers.withIndex()) {
                    batch.set(
                        db.collection("games").document(gameId).collection("users").document(u.uid),
                        hashMapOf("order" to indexx), SetOptions.merge()
                    )
                }
                for (userrr in invitedUsers) {
                    batch.delete(
                        db.collection("games").document(gameId).collection("users")
                            .document(userrr.uid)
                    )
                }
                batch.set(
                    db.collection("games").document(gameId),
                    hashMapOf("userCount" to gameUsers.size),
                    SetOptions.merge()
                )
                batch.commit().addOnSuccessListener {
                    onPreStartSaved(it)
                }.addOnFailureListener {
                    onPreStartFailed(it)
                }
            }
        }
    }

    /**
     * The lobby is watched from here on. listenGameForTypeOneAndTwo moves its status to "waiting".
     */
    private fun onPreStartSaved(v: Void?) {
        listenGameForTypeOneAndTwo(lobbyGameId)
    }

    /**
     * The start button is active again, so the creator can retry.
     */
    private fun onPreStartFailed(e: Exception) {
        isFriendPlayActive = true
        binding.txtLobbyPlay.text = getString(R.string.play_menu_play)
        binding.btnLobbyPlay.backgroundTintList = ContextCompat.getColorStateList(requireContext(), R.color.color_green)
    }

    /**
     * A guest's listener on the joined game. It keeps the shown code in step, opens the loading
     * screen when the game starts, leaves when the creator sets the status to over and shows the
     * loader while it is loading; waiting needs no action.
     */
    private fun listenGameForTypeFour(gameId: String) {
        ratedGameListener?.remove()
        ratedGameListener = null
        gameListenerRegistration?.remove()
        gameListenerRegistration = null
        ratedGameListener = db.collection("games").document(gameId)
            .addSnapshotListener { snapshot, e ->
                if (snapshot != null && snapshot.exists()) {
                    if (snapshot.data != null) {
                        binding.txtPlayFriendCode.text = snapshot.data?.get("code").toString()
                    }
                    if(snapshot.data?.get("status") == "playing" || snapshot.data?.get("status") == "answered") {
                        (activity as HomeActivity).setGlobalLoaderMenu(true)
                        db.collection(returnByLanguage(context, "users", "users_en")).document(
                            mainUser.uid
                        ).set(hashMapOf("playing" to gameId), SetOptions.merge())
                        mainUser.playing = gameId
                        loadingGameScreen(gameId)
                    } else if (snapshot.data?.get("status") == "waiting") {
                    } else if (snapshot.data?.get("status") == "over") {
                        didGameLeave()
                    } else if (snapshot.data?.get("status") == "loading") {
                        (activity as HomeActivity).setGlobalLoaderMenu(true)
                    }
                }
            }
    }


    /**
     * Switches the screen to the friend lobby layout and attaches both adapters. A game is created
     * only for the creator (friendGameType 1) and only while rematchType is empty, so guests and
     * rematches reuse an existing lobby.
     */
    private fun setFriendLobby() {
        binding.waitingRatedRw.adapter = waitingPlayerAdapter
        binding.invitedFriendRw.adapter = invitedPlayerAdapter
        binding.lytFriendLobbyBtn.visibility = View.VISIBLE
        isLobby = true
        if(gameType == 1) {
            if (friendGameType == 1) {
                if (rematchType == "") {
                    createGame()
                }
            }
        }
        binding.lytPlaySubMenu.visibility = View.GONE
        binding.adView.visibility = View.GONE
        binding.playScBack.visibility = View.GONE
        binding.lytPlayWaitingMenu.visibility = View.VISIBLE
        binding.nsPlayWaitingMenu.visibility = View.VISIBLE
        binding.lytWaitingHeader.visibility = View.GONE
        binding.lytFriendWaitingHeader.visibility = View.VISIBLE
        binding.lytInvitedRoot.visibility = if(invitedUsers.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Deletes the seeker document; the user document and matchers listeners are removed only after
     * that delete succeeds, otherwise they keep running.
     */
    private fun deleteMeFromSeekers() {
        db.collection("seekers").document(mainUser.uid).delete().addOnSuccessListener {
            myListener?.remove()
            myListener = null
            matchListener?.remove()
            matchListener = null
        }
    }

    /**
     * Starts a rated search. The waiting layout and placeholder rows come first, the 10 s widening
     * timer starts and searchIn gains the neighbouring leagues. Then, using the server time from
     * getTime, deviceDiff is recorded and the seeker document keyed by uid is merged with the
     * user's summary, language, searchIn and createDate. listenMe starts only after that write
     * succeeds.
     */
    private fun addToSeekers() {
        ratedNotFoundCreateGame()
        createRatedLobby()
        isLobby = true
        countDownSearchInMethod(10000)
        updateSearchIn()
        analytic.logEvent("rated_game_created",null)
            viewLifecycleOwner.lifecycleScope.launch {
                val date = getTime()
                // Example: server 1,000,005,000 ms and device 1,000,000,000 ms give a deviceDiff
                // of 5,000.
                deviceDiff = date.time - Calendar.getInstance().timeInMillis
                val map = hashMapOf(
                    "user" to hashMapOf("uid" to mainUser.uid, "name" to mainUser.name, "league" to mainUser.league, "group" to mainUser.group, "isVIP" to (mainUser.memberStatus != null)),
                    "language" to getSelectedLanguage(context),
                    "gameType" to gameType,
                    "userCount" to 2,
                    "searchIn" to searchIn,
                    "createDate" to date,
                    "id" to mainUser.uid
                    )
                db.collection("seekers").document(mainUser.uid).set(map, SetOptions.merge()).addOnSuccessListener {
                    backPressValue = 1
                    listenMe()
                }.addOnFailureListener {
                    if (isAdded) {
                        Toast.makeText(context, it.localizedMessage, Toast.LENGTH_LONG).show()
                    }
                }
            }
    }
    /**
     * Writes this user's matchers entry back with status ready. It needs a match id, the entry
     * from the last snapshot and a pressed accept button; otherwise nothing is written.
     */
    private fun setUserStatusReady() {
        if(matchId != "" && myMatchersUserModel != null && isReadyButtonClicked) {
            myMatchersUserModel?.status = "ready"
            // update with the uid as field path replaces only this user's map in the matchers
            // document.
            db.collection("matchers").document(matchId).update(mainUser.uid, myMatchersUserModel).addOnSuccessListener {
            }
        }
    }
    /**
     * Waits on the user's own document for a non-empty matchID, then drops this listener and
     * follows that match through listenMatch.
     */
    private fun listenMe() {
        myListener?.remove()
        myListener = null
        myListener = db.collection(returnByLanguage(context, "users", "users_en")).document(mainUser.uid).addSnapshotListener { snapshot, e ->
            if(snapshot != null && snapshot.exists()) {
                if (snapshot.data?.get("matchID") != null) {
                    if (snapshot.data?.get("matchID").toString().isNotEmpty()) {
                        matchId = snapshot.data?.get("matchID").toString()
                        myListener?.remove()
                        myListener = null
                        listenMatch()
                    }
                }
            }
        }
    }
    /**
     * Follows the current matchers document. Each snapshot rebuilds matcherList from the users uid
     * list and the map stored under each uid, then acts on this user's status: notReady opens the
     * accept dialog once, seek starts searching again, ready waits, loading shows the loader, and
     * any other value is the id of the game to join. A deleted document ends the lobby through the
     * back button.
     */
    private fun listenMatch() {
        matchListener?.remove()
        matchListener = null
        if(matchId != "") {
            matchListener = db.collection("matchers").document(matchId).addSnapshotListener { snapshot, e ->
                if (snapshot != null && snapshot.exists() && snapshot.data != null) {
                    if (snapshot.data!!["users"] != null) {
                        // Firestore returns whole numbers as Long, hence the Long casts before
                        // toInt; every uid listed in users needs a map under its own key.
                        val userUids = (snapshot.data!!["users"] as ArrayList<String>)
                        val deleteDate = (snapshot.data!!["deleteDate"] as Long)
                        matcherList.clear()
                        userUids.forEach { uid ->
                            val mapUser = snapshot.data!![uid] as HashMap<String, Any>
                            val model = MatchersUserModel(
                                (uid),
                                (mapUser["name"].toString()),
                                (mapUser["league"] as Long).toInt(),
                                (mapUser["group"] as Long).toInt(),
                                (mapUser["status"].toString()),
                                (mapUser["isVIP"] as Boolean),
                                (mapUser["order"] as Long)
                            )
                            matcherList.add(model)
                        }
                        if (snapshot.data!![mainUser.uid] != null) {
                            matcherList.forEach {
                                if (it.uid == mainUser.uid) {
                                    myMatchersUserModel = it
                                    if (it.status == "notReady") {
                                        // The first notReady snapshot stops the widening timer and
                                        // opens the dialog with deleteDate as its deadline.
                                        if (!matchReadyIsCreated) {
                                            matchReadyIsCreated = true
                                            countDownSearchIn?.cancel()
                                            countDownSearchIn = null
                                            val readyDate = deleteDate
                                            createMatchReadyDialog(readyDate)
                                        } else {
                                            // A notReady snapshot after the user accepted writes
                                            // the ready status again with a merge.
                                            if (isReadyButtonClicked) {
                                                it.status = "ready"
                                                db.collection("matchers").document(matchId)
                                                    .set(hashMapOf(mainUser.uid to it), SetOptions.merge())
                                            }
                                        }
                                    } else if (it.status == "seek") {
                                        // Back to seeking: this listener stops, addToSeekers
                                        // writes the seeker document again with the current
                                        // searchIn, and an open dialog is reset.
                                        isReadyButtonClicked = false
                                        matchListener?.remove()
                                        matchListener = null
                                        addToSeekers()
                                        if(matchReadyIsCreated) {
                                            matchReadyIsCreated = false
                                            resetMatchReadyView()
                                        }
                                    } else if (it.status == "ready") {
                                    } else if (it.status == "loading") {
                                        loadRatedGameLoader(matcherList)
                                    } else {
                                        // Any other status is the game id this match was placed
                                        // in; lobbyGameId takes it and the game is watched until
                                        // it starts.
                                        loadRatedGameLoader(matcherList)
                                        matchListener?.remove()
                                        matchListener = null
                                        lobbyGameId = it.status
                                        listenGameForTypeOneAndTwo(lobbyGameId)
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // A deleted or empty matchers document takes the backPressValue 1 branch of
                    // the back button, which removes the seeker document and returns to the rated
                    // sub menu.
                    matchListener?.remove()
                    matchListener = null
                    backPressValue = 1
                    binding.btnBackPlay.performClick()
                }
            }
        }
    }

    /**
     * Gets the server clock by adding a times document with a server timestamp and reading it back
     * in onTimeReference; the device time is used when the add or the read fails.
     */
    private suspend fun getTime(): Date {
        val tempRef = hashMapOf("date" to FieldValue.serverTimestamp())
        val time = CompletableDeferred<Date>()
        db.collection("times").add(tempRef).addOnSuccessListener { reference ->
            onTimeReference(time, reference)
        }.addOnFailureListener { e ->
            onTimeFailed(time, e)
        }
        return time.await()
    }

    /**
     * Reads the timestamp just written, deletes the temporary document with one retry on failure,
     * stores server minus device time through setDateDiff and completes with the server date.
     */
    private fun onTimeReference(
        completableDeferred: CompletableDeferred<Date>,
        reference: DocumentReference,
    ) {
        val docId = reference.id
        db.collection("times").document(docId).get()
            .addOnSuccessListener { document ->
                if (document.data != null && document.data!!.isNotEmpty()) {
                    val tsDate = document.get("date") as Timestamp
                    db.collection("times").document(docId).delete()
                        .addOnFailureListener {
                            db.collection("times").document(docId).delete()
                        }
                    val serverDate = tsDate.toDate()
                    setDateDiff(serverDate.time - Calendar.getInstance().timeInMillis)
                    completableDeferred.complete(serverDate)
                }
            }.addOnFailureListener {
                db.collection("times").document(docId).delete()
                    .addOnFailureListener {
                        db.collection("times").document(docId).delete()
                    }
                val localDate = Calendar.getInstance().time
                completableDeferred.complete(localDate)
            }
    }

    /**
     * The add failed, so the device time is returned and setDateDiff is left unchanged.
     */
    private fun onTimeFailed(completableDeferred: CompletableDeferred<Date>, e: Exception) {
        val localDate = Calendar.getInstance().time
        completableDeferred.complete(localDate)
    }

    /**
     * Looks for a rated game in the user's language that is still preparing2 with fewer than 2
     * users, newest dateCreated first. It sets that game's userCount to 2, then joins with status
     * "1", which gives this user order 1. With no game found, or one without an id, it falls back
     * to ratedNotFoundCreateGame.
     */
    private fun searchForRatedGame() {
        (activity as HomeActivity).setGlobalLoaderMenu(true)
        isLobby = true
        try {
            db.collection("games")
                .whereEqualTo("type", 2)
                .whereLessThan("userCount", 2)
                .whereEqualTo("status", "preparing2")
                .whereEqualTo("language", getSelectedLanguage(context))
                .get().addOnSuccessListener { games ->
                    if (games.documents.size > 0) {
                        val queryGameList = mutableListOf<GameModel?>()
                        games.documents.mapTo(queryGameList) { DocumentSnapshot ->
                            DocumentSnapshot.toObject(GameModel::class.java)
                        }
                        if (queryGameList.size > 1) {
                            // Sorts descending by dateCreated: o2 is compared before o1.
                            queryGameList.sortWith { o1, o2 ->
                                compareValues(
                                    o2?.dateCreated,
                                    o1?.dateCreated
                                )
                            }
                        }

                        val sessionGame = queryGameList[0]
                        if (sessionGame != null) {
                            if (sessionGame.id != "") {
                                try {
                                    // joinGame için gönder
                                    db.collection("games").document(sessionGame.id)
                                        .update(
                                            "userCount",
                                            2
                                        ).addOnSuccessListener {
                                            // Joining happens only while the fragment is added;
                                            // the find-user timer is stopped in either case.
                                            if (isAdded) {
                                                joinGame(
                                                    mainUser,
                                                    sessionGame.id,
                                                    sessionGame.userCount,
                                                    "1"
                                                )
                                            }
                                            countdownFindUser?.cancel()
                                        }
                                } catch (e: IllegalArgumentException) {
                                    ratedNotFoundCreateGame()
                                }
                            } else {
                                ratedNotFoundCreateGame()
                            }
                        }
                    } else {
                        ratedNotFoundCreateGame()
                    }
                }
        } catch (e: IllegalArgumentException) {
            ratedNotFoundCreateGame()
        }
    }

    /**
     * Switches to the waiting layout without writing anything: hides the game loader and menus,
     * shows the waiting list, and for gameType 2 the rated header.
     */
    private fun ratedNotFoundCreateGame() {
        if (isAdded) {
            binding.lytGameLoader.loaderGame.visibility = View.GONE
            binding.lytGameLoader.imgGameLoader.visibility = View.GONE
            binding.waitingRatedRw.adapter = waitingPlayerAdapter
            binding.lytPlaySubMenu.visibility = View.GONE
            binding.adView.visibility = View.GONE
            binding.playScBack.visibility = View.GONE
            binding.lytPlayWaitingMenu.visibility = View.VISIBLE
            binding.nsPlayWaitingMenu.visibility = View.VISIBLE
            if (gameType == 2) {
                binding.lytWaitingHeader.visibility = View.VISIBLE
                binding.lytFriendWaitingHeader.visibility = View.GONE
                binding.lytInvitedRoot.visibility = View.GONE
            }
        }
    }

    /**
     * Writes this user's entry into a game's users subcollection in one batch and then loads the
     * lobby. deny and ready store that status with order userCount in friend games (1 otherwise);
     * a reqId also deletes that request, and ready raises userCount to userCount + 1. A
     * one-character status is a numeric order for a rated join: "1" gives order 1, status ready
     * and userCount + 1.
     */
    private fun joinGame(
        user: UserModel,
        gameId: String,
        userCount: Int,
        status: String? = "",
        reqId: String? = "",
    ) {

        val activity = activity as HomeActivity
        activity.setGlobalLoaderMenu(true)
        val batch = db.batch()
        val userReq = db.collection("games")
            .document(gameId).collection("users").document(user.uid)
        when {
            status == "deny" || status == "ready" -> {
                val currentUser = GamePlayerModel()
                currentUser.uid = user.uid
                currentUser.name = user.name
                currentUser.point = 0
                currentUser.order =
                    if (gameType == 1) {
                        userCount
                    } else {
                        1
                    }
                currentUser.status = status
                currentUser.isVip = user.memberStatus != null

                batch.set(userReq, currentUser, SetOptions.merge())
                batch.set(
                    userReq,
                    hashMapOf(
                        "joinDate" to FieldValue.serverTimestamp()
                    ),
                    SetOptions.merge()
                )

                // The request is deleted in the same batch, so it disappears only if the join is
                // written.
                if (reqId != null && reqId.isNotEmpty()) {

                    val requestRef = db.collection(
                        returnByLanguage(
                            context,
                            "users",
                            "users_en"
                        )
                    )
                        .document(
                            user.uid
                        )
                        .collection("requests").document(reqId)
                    batch.delete(requestRef)
                }

                // deny writes the entry but leaves userCount unchanged.
                if (status == "ready") {
                    val gameReq = db.collection("games")
                        .document(gameId)
                    batch.set(
                        gameReq,
                        hashMapOf("userCount" to (userCount + 1)),
                        SetOptions.merge()
                    )
                }


            }

            status != null && status.trim().length == 1 -> {
                // A single-character status carries the player's order in the game
                countdownFindUser?.cancel()
                val startingGameIndex = status.toInt()
                val currentUser = GamePlayerModel()
                currentUser.uid = user.uid
                currentUser.name = user.name
                currentUser.point = 0
                currentUser.order = startingGameIndex
                currentUser.status = "ready"
                currentUser.isVip = user.memberStatus != null
                batch.set(userReq, currentUser, SetOptions.merge())
                batch.set(
                    userReq,
                    hashMapOf(
                        "joinDate" to FieldValue.serverTimestamp()
                    ),
                    SetOptions.merge()
                )
                val gameReq = db.collection("games")
                    .document(gameId)
                batch.set(
                    gameReq,
                    hashMapOf("userCount" to (userCount + 1)),
                    SetOptions.merge()
                )

            }
        }

        batch.commit().addOnSuccessListener {
            activity.setGlobalLoaderMenu(false)
            // A ready join reloads the users, splits ready from invited and then relies on the
            // users listener and listenGameForTypeFour; a numeric join shows the rated waiting
            // layout and uses listenGameForTypeOneAndTwo.
            if (gameId != "") {
                if (status == "ready") {
                    db.collection("games").document(gameId).collection("users").get()
                        .addOnSuccessListener { users ->
                            gameUsers.clear()
                            invitedUsers.clear()
                            users.documents.forEach { DocumentSnapshot ->
                                val gameUser = DocumentSnapshot.toObject(GamePlayerModel::class.java)
                                if (gameUser != null) {
                                    if (gameUser.status == "ready") {
                                        gameUsers.add(gameUser)
                                    } else {
                                        invitedUsers.add(gameUser)
                                    }
                                }
                            }
                            db.collection(
                                returnByLanguage(
                                    context,
                                    "users",
                                    "users_en"
                                )
                            )
                                .document(mainUser.uid).collection("friends").get()
                                .addOnSuccessListener { fSnapshot ->
                                    myFriendList.clear()
                                    fSnapshot.documents.forEach { DocumentSnapshot ->
                                        val mF =
                                            DocumentSnapshot.toObject(MyFriendsModel::class.java)
                                        if (mF != null) {
                                            myFriendList.add(mF)
                                        }
                                    }
                                    // The waiting list is refreshed here only when the friend list
                                    // is non-empty; the users listener started below refreshes it
                                    // on its snapshots.
                                    if (myFriendList.size > 0) {
                                        waitingPlayerAdapter.updateData(
                                            gameUsers,
                                            myFriendList,
                                            true,
                                            gameId,
                                            friendGameType == 1
                                        )
                                    }
                                }
                            if (gameUsers.size > 0) {
                                binding.waitingRatedRw.adapter = waitingPlayerAdapter
                            }
                            if (invitedUsers.size > 0) {
                                invitedPlayerAdapter.updateData(invitedUsers)
                                binding.invitedFriendRw.adapter = invitedPlayerAdapter
                            }
                            if (invitedUsers.isNotEmpty() || gameUsers.isNotEmpty()) {
                                lobbyGameId = gameId
                                listenUserForRatedAndFriendGame(gameId)
                                listenGameForTypeFour(gameId)
                            }
                        }
                } else if (status != "deny" && user.uid != "bot") {
                    db.collection("games").document(gameId).collection("users").get()
                        .addOnSuccessListener { users ->
                            gameUsers.clear()
                            users.documents.forEach { DocumentSnapshot ->
                                val gameUser = DocumentSnapshot.toObject(GamePlayerModel::class.java)
                                if (gameUser != null) {
                                    gameUsers.add(gameUser)
                                }
                            }
                            if (gameUsers.size > 0) {
                                if (isAdded) {
                                    waitingPlayerAdapter.updateData(gameUsers)
                                    binding.waitingRatedRw.adapter = waitingPlayerAdapter
                                    // Posted so the lobby switch runs after the list is laid out;
                                    // isAdded is checked again because the post runs later.
                                    binding.waitingRatedRw.post {
                                        lobbyGameId = gameId
                                        if (isAdded) {
                                            binding.lytPlaySubMenu.visibility = View.GONE
                                            binding.adView.visibility = View.GONE
                                            binding.playScBack.visibility = View.GONE
                                            binding.lytPlayWaitingMenu.visibility = View.VISIBLE
                                            binding.nsPlayWaitingMenu.visibility = View.VISIBLE
                                            if (gameType == 2) {
                                                binding.lytWaitingHeader.visibility = View.VISIBLE
                                                binding.lytFriendWaitingHeader.visibility =
                                                    View.GONE
                                                binding.lytInvitedRoot.visibility = View.GONE
                                            }
                                        }
                                        listenUserForRatedAndFriendGame(gameId)
                                        listenGameForTypeOneAndTwo(gameId)
                                    }
                                }
                            }
                        }
                } else if (status != "deny" && user.uid == "bot") {

                    //bot için gönder
                    db.collection("games").document(gameId).collection("users").get()
                        .addOnSuccessListener { users ->
                            gameUsers.clear()
                            users.documents.forEach { DocumentSnapshot ->
                                val gameUser = DocumentSnapshot.toObject(GamePlayerModel::class.java)
                                if (gameUser != null) {
                                    gameUsers.add(gameUser)
                                }
                            }
                            if (gameUsers.size > 0) {
                                if (isAdded) {
                                    waitingPlayerAdapter.updateData(gameUsers)
                                    binding.waitingRatedRw.adapter = waitingPlayerAdapter
                                    binding.waitingRatedRw.post {
                                        onLobbyPosted(this, gameId)
                                    }
                                }
                            }
                        }
                }

            }
        }.addOnFailureListener { e ->
            onJoinGameFailed(activity, e)
        }
    }

    /**
     * The same lobby switch as the non-bot path: the waiting menu, then the users and game
     * listeners.
     */
    private fun onLobbyPosted(fragment: PlayFragment, gameId: String) {
        lobbyGameId = gameId
        fragment.ratedNotFoundCreateGame()
        listenUserForRatedAndFriendGame(gameId)
        listenGameForTypeOneAndTwo(gameId)
    }

    /**
     * As when a game cannot be created: a warning, and the loader is hidden.
     */
    private fun onJoinGameFailed(act: HomeActivity, e: Exception) {
        warnDialog(getString(R.string.warning), context)
        act.setGlobalLoaderMenu(false)
    }

    /**
     * Stops every listener and timer and clears the subscriptions before dropping the binding,
     * since their callbacks use binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        removeListeners()
        countdownFindUser?.cancel()
        matchReadyTimer?.cancel()
        countDownSearchIn?.cancel()
        countDownSearchIn = null
        matchReadyTimer = null
        countdownFindUser = null
        disposable.clear()
        _binding = null
    }

    /**
     * Picks a whole number of seconds from 80 to 90 inclusive, for example 85 giving 85,000 ms,
     * and starts NewGameCountDownTimer with it in place of any running one.
     */
    private fun createNewGameTimer() {
        val millis = ((80..90).random(Random) * 1000).toLong()
        countdownFindUser?.cancel()
        countdownFindUser = null
        countdownFindUser = NewGameCountDownTimer(millis, this)
        (countdownFindUser as CountDownTimer).start()
    }

    // Adds the leagues next to the last searched one, wrapping around within 1..5
    internal fun updateSearchIn() {
        if (searchIn.isEmpty()) {
            searchIn.add(mainUser.league)
        }
        // Example from league 3: [3] becomes [3, 2, 4], the next call from 4 adds 5, the one after
        // from 5 wraps to add 1. From league 1 the first call adds 5 and 2. Once both neighbours
        // of the last entry are present, nothing is added.
        val last = searchIn.last()
        var lower = last - 1
        var upper = last + 1
        if (lower < 1) {
            lower = 5
        }
        if (upper > 5) {
            upper = 1
        }
        if (lower >= 1 && !searchIn.contains(lower)) {
            searchIn.add(lower)
        }
        if (upper <= 5 && !searchIn.contains(upper)) {
            searchIn.add(upper)
        }
    }

    /**
     * After timerDate ms SearchInCountDownTimer widens searchIn, writes it to the seeker document
     * and starts the next round while no match is ready.
     */
    internal fun countDownSearchInMethod(timerDate: Long) {
        countDownSearchIn = SearchInCountDownTimer(timerDate, this)
        (countDownSearchIn as CountDownTimer).start()
    }

    /**
     * Last step before a game opens: stops listeners, unbinds the background service, shows the
     * loader image and slides the waiting list toward the bottom while hiding every menu. Training
     * games then start GameActivity through LoadingGameScreenRunnable; other modes run
     * GameStartCoroutine after the animation.
     */
    private fun loadingGameScreen(gameId: String) {
        val act = activity as HomeActivity
        if (gameType != 0) {
            act.setGlobalLoaderMenu(false)
            binding.lytPlayWaitingMenu.visibility = View.VISIBLE
            binding.nsPlayWaitingMenu.visibility = View.VISIBLE
        } else {
            binding.lytPlayWaitingMenu.visibility = View.GONE
            binding.nsPlayWaitingMenu.visibility = View.GONE
        }

        removeListeners()
        disconnectBackgroundService()
        binding.imgLoader.visibility = View.VISIBLE
        binding.imgLoader.upAnimation(100f, 500)
        binding.lytWaitingHeader.visibility = View.GONE
        binding.lytFriendWaitingHeader.visibility = View.GONE
        binding.lytFriendLobbyBtn.visibility = View.GONE
        binding.nsPlayWaitingMenu.bringToFront()
        binding.lytPlayWaitingMenu.bringToFront()
        val screenHeight = Resources.getSystem().displayMetrics.heightPixels
        if (gameType == 0) {
            binding.lytPlayWaitingMenu.post {
                if (isAdded && !act.isDestroyed) {
                    // Example: a 2,400 px screen and a 600 px waiting menu give y 1,730.
                    val targetY = screenHeight - binding.lytPlayWaitingMenu.height - 70f
                    val anim = binding.nsPlayWaitingMenu.animate()
                        .y(targetY.toFloat())
                        .setDuration(500)
                    // LoadingGameScreenRunnable waits 1 s in the view lifecycle scope, then
                    // starts GameActivity.
                    anim.withEndAction(LoadingGameScreenRunnable(this, act, gameId))
                    anim.start()
                    binding.playScBack.visibility = View.GONE
                    binding.btnBackPlay.visibility = View.GONE
                    binding.lytPlaySubMenu.visibility = View.GONE
                    binding.lytPlaySubAltMenu.visibility = View.GONE
                    binding.lytPlayMenu.visibility = View.GONE
                    binding.adView.visibility = View.GONE
                }
            }
        } else {
            // Here the offset is based on lytWaitingRoot's measured height, and GameStartCoroutine
            // opens the game screen 1 s after the animation.
            val rootView = binding.lytWaitingRoot
            // Eğer layout henüz hesaplanmadıysa
            if (!ViewCompat.isLaidOut(rootView) || rootView.isLayoutRequested) {
                // onLayout tamamlandıktan sonra çağrılması için dinleyici ekleniyor.
                rootView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        // Tek seferlik dinleyici
                        v.removeOnLayoutChangeListener(this)
                        if (isAdded && !act.isDestroyed) {

                            // Şimdi height hesaplamasını güvenle yap
                            val targetY = screenHeight - v.measuredHeight - 70f
                            val anim = binding.nsPlayWaitingMenu.animate()
                                .y(targetY)
                                .setDuration(500)

                            // The activity may be destroyed by the time the 500 ms animation ends,
                            // so the check is repeated before the game starts.
                            anim.withEndAction {
                                if (isAdded && !act.isDestroyed) {
                                    viewLifecycleOwner.lifecycleScope.launch {
                                        GameStartCoroutine(this@PlayFragment, act, gameId).run()
                                    }
                                }
                            }
                            anim.start()
                            binding.playScBack.visibility = View.GONE
                            binding.btnBackPlay.visibility = View.GONE
                            binding.lytPlaySubMenu.visibility = View.GONE
                            binding.lytPlaySubAltMenu.visibility = View.GONE
                            binding.lytPlayMenu.visibility = View.GONE
                            binding.adView.visibility = View.GONE
                        }
                    }
                })
            } else {
                // Layout zaten hesaplanmış durumda, hemen ölçüm yapabiliriz.
                if (isAdded && !act.isDestroyed) {
                    val targetY = screenHeight - rootView.measuredHeight - 70f
                    val anim = binding.nsPlayWaitingMenu.animate()
                        .y(targetY.toFloat())
                        .setDuration(500)
                    anim.withEndAction {
                        if (isAdded && !act.isDestroyed) {
                            viewLifecycleOwner.lifecycleScope.launch {
                                GameStartCoroutine(this@PlayFragment, act, gameId).run()
                            }
                        }
                    }
                    anim.start()
                    binding.playScBack.visibility = View.GONE
                    binding.btnBackPlay.visibility = View.GONE
                    binding.lytPlaySubMenu.visibility = View.GONE
                    binding.lytPlaySubAltMenu.visibility = View.GONE
                    binding.lytPlayMenu.visibility = View.GONE
                    binding.adView.visibility = View.GONE
                }
            }
        }
    }

    private fun leaveGame(gameId: String, uid: String) {
        val batch = db.batch()
        val gameUserDoc = db.collection("games").document(gameId).collection("users").document(uid)
        batch.delete(gameUserDoc)
        val gameDoc = db.collection("games").document(gameId)
        // Merge writes only userCount and leaves the game's other fields unchanged. The count is
        // gameUsers.size at the time of the call, without the leaving user.
        batch.set(gameDoc, hashMapOf("userCount" to gameUsers.count { it.uid != uid }), SetOptions.merge())
        // The screen unbinds the service and returns to the previous fragment only after the batch
        // succeeds.
        batch.commit().addOnSuccessListener { didGameLeave() }
    }

    private fun didGameLeave() {
        disconnectBackgroundService()
        (activity as HomeActivity).loadPreviousFragment()
    }

    /**
     * Sends a topic push announcing a rated game: returnByLanguage picks the topic and the message
     * starts with the user's name. Nothing is sent without a name, and both the result and errors
     * are ignored.
     */
    private fun sendNotifForRated() {
        if (mainUser.name == "") return
        if (context != null && isAdded) {
            val topicKey = "/topics/" + returnByLanguage(context, "rated_tr", "rated_en")
            val message = mainUser.name + " " + getString(R.string.notif_create_rated)
            // Runs on a new thread, delivers on the main thread and is held in disposable, so
            // onDestroyView can dispose it.
            disposable.add(
                pushHelper.sendNotification(topicKey, message)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(object : DisposableSingleObserver<ResponseBody>() {
                        override fun onSuccess(t: ResponseBody) {

                        }

                        override fun onError(e: Throwable) { }
                    })
            )
        }
    }

    /**
     * Binds first, so onServiceConnected passes lobbyGameId, and also starts the service, so it
     * keeps running after unbinding until disconnectBackgroundService stops it.
     */
    private fun executeBackgroundService() {
        context?.let { ctx ->
            val intent = Intent(ctx,BackgroundService::class.java)
            ctx.bindService(intent,connection,Context.BIND_AUTO_CREATE)
            ctx.startService(intent)
        }
    }

    /**
     * Does nothing until onServiceConnected has set serviceCreated; the flag is cleared here, so a
     * second call does nothing either.
     */
    private fun disconnectBackgroundService() {
        context?.let { ctx ->
            if (serviceCreated) {
                val intent = Intent(ctx,BackgroundService::class.java)
                ctx.unbindService(connection)
                serviceCreated = false
                ctx.stopService(intent)
            }
        }
    }

    /**
     * Removes all five Firestore registrations and sets them to null, so repeated calls are
     * harmless, and cancels the find-user timer; the match-ready and search-widening timers keep
     * running.
     */
    private fun removeListeners() {
        gameListenerRegistration?.remove()
        gameListenerRegistration = null
        userListener?.remove()
        userListener = null
        ratedGameListener?.remove()
        ratedGameListener = null
        myListener?.remove()
        myListener = null
        matchListener?.remove()
        matchListener = null
        countdownFindUser?.cancel()
    }

}
