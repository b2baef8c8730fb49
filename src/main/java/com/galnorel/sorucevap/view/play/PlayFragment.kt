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
import io.reactivex.rxjava3.disposables.CompositeDisposable

class PlayFragment : Fragment(R.layout.fragment_play) {

    private val db = Firebase.firestore
    private val auth = Firebase.auth
    private var _binding: FragmentPlayBinding? = null
    private val analytic = Firebase.analytics
    /**
     * Throws if read while _binding is null, which is the case before onCreateView runs.
     */
    private val binding get() = _binding!!
    private val disposable = CompositeDisposable()

    private var gameListenerRegistration: ListenerRegistration? = null
    private var matchListener: ListenerRegistration? = null
    private var userListener: ListenerRegistration? = null
    private var myListener: ListenerRegistration? = null
    private var ratedGameListener: ListenerRegistration? = null

    private var countdownFindUser: CountDownTimer? = null
    private var matchReadyTimer: CountDownTimer? = null
    private var countDownSearchIn: CountDownTimer? = null

    private var myMatchersUserModel: MatchersUserModel? = null

    private var matchReadyIsCreated: Boolean = false
    private var isFromRequest: Boolean = false


    private var isFriendPlayActive: Boolean = false
    private var gameType: Int = 0
    private var backPressValue: Int = 0
    private var isReadyButtonClicked: Boolean = false
    private var isLobby: Boolean = false
    private var serviceCreated = false
    private var gameAlreadyBegin = false

    private var friendGameType: Int = 1

    private var gameUsers: ArrayList<GamePlayerModel> = arrayListOf()
    private var invitedUsers: ArrayList<GamePlayerModel> = arrayListOf()
    private var myFriendList: ArrayList<MyFriendsModel> = arrayListOf()

    private var waitingPlayerAdapter = WaitingPlayerAdapter(gameUsers, myFriendList, false)
    private var invitedPlayerAdapter = InvitedPlayerAdapter(invitedUsers)

    private var rematchType: String = ""

    private var lobbyGameId: String = ""
    private var code: String = ""
    private var homeRouteType: String = ""
    private var deviceDiff: Long = 0

    private var letterPrice = 10
    private var wordPrice = 40

    private var matchId: String = ""
    private var matcherList: ArrayList<MatchersUserModel> = arrayListOf()
    private val pushHelper = ApiClient()

    private var gameLoadingAdapter = GameLoadingAdapter(matcherList)

    private var searchIn: ArrayList<Int> = arrayListOf()

    private val connection = object : ServiceConnection {
        var timerService: BackgroundService? = null

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // The cast works only for a same-process binding to BackgroundService that returns its
            // LocalBinder.
            timerService = (service as BackgroundService.LocalBinder).getService()
            serviceCreated = true
            // Hands over the lobby id read in onCreate, so arguments must be parsed before the
            // service is bound.
            timerService?.setLobbyId(lobbyGameId)
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            // The timerService reference is kept after a disconnect, so later calls still reach
            // that instance.
            timerService?.setOverable(false)
        }
    }

    companion object {
        /**
         * These keys must match the ones used by whoever builds this fragment's arguments.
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, every field keeps its empty-string or false default.
        arguments?.let {
            rematchType = it.getString(REMATCH_TYPE) ?: ""
            isFromRequest = it.getBoolean(FROM_REQUEST, false)
            // getString with a default returns "" when the key is absent or maps to null.
            lobbyGameId = it.getString(GAME_ID, "")
            code = it.getString(CODE, "")
            homeRouteType = it.getString(HOME_ROUTE_TYPE, "")
        }
        // System back is routed through the on-screen back button's click handler, so both share
        // one exit path. Tying the callback to this fragment removes it when the fragment is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            binding.btnBackPlay.performClick()
        }.isEnabled
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment framework adds the returned view to the
        // container itself.
        _binding = FragmentPlayBinding.inflate(inflater, container, false)
        return binding.root
    }

}
