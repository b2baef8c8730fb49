/*
 * Hosts the app's main screens by swapping fragments into the single menuFrameLayout container,
 * and drives a bottom navigation bar whose icons are re-tinted for the selected tab. onCreate
 * reads intent extras to choose the first fragment (a time-sprint screen, a rematch game, or
 * home); a dynamic link, resolved asynchronously, can then replace that choice. The activity also
 * owns two MediaPlayers, a looping theme and a short effect, both muted or unmuted through the
 * "sound" preference, and subscribes to messaging topics by user id and language. The players are
 * paused in onPause, the theme resumes in onResume, and both are released in onDestroy.
 */
package com.galnorel.sorucevap

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.work.Configuration
import androidx.work.WorkManager
import com.google.firebase.auth.ktx.auth
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.galnorel.sorucevap.databinding.ActivityHomeBinding
import com.galnorel.sorucevap.util.LoadingDialog
import com.galnorel.sorucevap.util.mainUser
import com.galnorel.sorucevap.util.mainUserInit
import com.galnorel.sorucevap.util.returnByLanguage
import com.galnorel.sorucevap.util.selectableWarnDialog
import com.galnorel.sorucevap.util.setAppLocale
import com.galnorel.sorucevap.util.vipShowDialog
import com.galnorel.sorucevap.view.friend.FriendFragment
import com.galnorel.sorucevap.view.home.HomeFragment
import com.galnorel.sorucevap.view.play.PlayFragment
import com.galnorel.sorucevap.view.play.TimeSprintFragment
import com.galnorel.sorucevap.view.play.gameload.GameLoadingFragment
import com.galnorel.sorucevap.view.rank.RankFragment
import com.galnorel.sorucevap.view.settings.EditPasswordFragment
import com.galnorel.sorucevap.view.settings.ReferenceFragment
import com.galnorel.sorucevap.view.settings.SelectLangSettingFragment
import com.galnorel.sorucevap.view.settings.SettingsFragment
import com.galnorel.sorucevap.view.settings.SupportMainFragment
import com.galnorel.sorucevap.view.settings.SupportSubFragment
import com.galnorel.sorucevap.view.settings.UpdateProfileFragment
import com.galnorel.sorucevap.view.store.PurchaseVipFragment
import com.galnorel.sorucevap.view.store.StoreFragment
import com.galnorel.sorucevap.view.taskpage.DailyTasksFragment
import com.galnorel.sorucevap.view.userdetail.UserDetailActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HomeActivity : AppCompatActivity() {
    /**
     * LazyThreadSafetyMode.NONE skips locking; the binding is first read by setContentView in
     * onCreate, and every later use happens after that.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityHomeBinding.inflate(layoutInflater)
    }
    private val auth = Firebase.auth
    /**
     * Looping background theme; createMediaPlayer stops and releases the old instance before
     * making a new one.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * One-shot sound effect, released and recreated for each effect, so a new effect cuts off one
     * that is still playing.
     */
    var effectPlayer: MediaPlayer? = null
    private var currentScreen = ""
    var isVersionChecked = false
    /**
     * Set only in the end actions of the nav bar animations, so during the 400 ms slide it still
     * holds the old state.
     */
    var isNavShow = true
    /**
     * Rematch data read from the launch intent. loadPlayFragment forwards reMatchType and then
     * clears it, so it reaches one PlayFragment only.
     */
    var reMatchType = ""
    var gameId = ""
    var rematchCode = ""
    private var isFromTimeSprint = false
    private var afterAnswered = 0
    /**
     * -1 is the default when the launch intent carries no index.
     */
    private var selectedArrayIndex = -1
    private lateinit var loader: LoadingDialog
    private val instance: FirebaseMessaging = FirebaseMessaging.getInstance()
    /**
     * Keeps the FriendFragment that loadFriendFragment(isPlay = true) last added, so
     * backToPlayFragment can remove that exact instance.
     */
    private var friendFragment = FriendFragment()
    private var playFragment = PlayFragment()

    /**
     * Tab keys for tinting, topic kinds for setSubscription, topic names, and bundle keys shared
     * with the hosted fragments.
     */
    companion object {
        private const val HOME = "home"
        private const val LEADER = "leader"
        private const val SHOP = "shop"
        private const val PLAY = "play"
        private const val PROFILE = "profile"
        private const val NOTIF_DEVICE = "device"
        private const val NOTIF_GENERAL = "general"
        private const val NOTIF_RATED = "rated"
        private const val IS_CONTRACT = "contract"
        private const val LANG_TR = "tr"
        private const val LANG_EN = "en"
        private const val RATED_TR = "rated_tr"
        private const val RATED_EN = "rated_en"
        private const val HOME_ROUTE_TYPE = "homeRouteType"
        private const val GAME_ID = "gameID"
        private const val REMATCH_GAMEID = "rGameID"
        private const val REMATCH_TYPE = "reMatchType"
        private const val FROM_REQUEST = "isFromRequest"
        private const val CODE = "code"
        private const val IS_FRIEND = "friend"
        private const val IS_FROM_INVITE = "from_invite"
        private const val GAME_LIST = "gameList"
        private const val USER_ID = "uuid"
    }

    /**
     * Registered as a property initializer because result launchers must be registered before the
     * activity is started. When UserDetailActivity returns RESULT_OK with isDetail = true, the
     * friend list replaces the current screen.
     */
    private val startForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val intent = result.data
                if (intent != null) {
                    val isDetail = intent.getBooleanExtra("isDetail", false)
                    if (isDetail)
                        loadFriendFragment()
                }

            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Library manifests aren't merged here, so WorkManager's start-up provider doesn't run: the
        // daily reminders that HomeFragment and StoreFragment schedule need it started first.
        if (!WorkManager.isInitialized()) WorkManager.initialize(applicationContext, Configuration.Builder().build())
        setContentView(binding.root)
        // The device topic is the signed-in user's uid, and the general topic is "tr" or "en"
        // depending on language.
        setSubscription(NOTIF_DEVICE)
        setSubscription(NOTIF_GENERAL)
        reMatchType = intent.getStringExtra(REMATCH_TYPE) ?: ""
        gameId = intent.getStringExtra(REMATCH_GAMEID)?:""
        rematchCode = intent.getStringExtra(CODE) ?: ""
        isFromTimeSprint = intent.getBooleanExtra("isFromTimeSprint", false)
        afterAnswered = intent.getIntExtra("afterAnswered", 0)
        selectedArrayIndex = intent.getIntExtra("selectedArrayIndex", -1)
        // The home tab is highlighted at start even when a time-sprint or play screen opens.
        currentScreen = HOME
        tintNavbarIcons(HOME)
        loader = LoadingDialog(this)
        // Time sprint wins over rematch. Example: extras reMatchType "x", rGameID "g1", code "c"
        // without isFromTimeSprint give PlayFragment the arguments reMatchType "x", gameID "g1",
        // isFromRequest false, code "c".
        if (isFromTimeSprint) {
            val bundle = Bundle()
            bundle.putBoolean("isFromTimeSprint", true)
            bundle.putInt("afterAnswered", afterAnswered)
            bundle.putInt("selectedArrayIndex", selectedArrayIndex)
            // A non-null bundle makes loadTimeSprintFragment add rather than replace, so the
            // fragment is stacked in the container.
            loadTimeSprintFragment(bundle)
        } else if (reMatchType == "") {
            loadHomeFragment()
        } else {
            loadPlayFragment(gameId, false, rematchCode)
        }
        // Each tab plays the click sound, records the tab, re-tints the icons and loads a new
        // instance of its fragment.
        binding.apply {
            navbarHome.setOnClickListener {
                playClick()
                currentScreen = HOME
                tintNavbarIcons(HOME)
                loadHomeFragment()
            }
            navbarLeader.setOnClickListener {
                playClick()
                currentScreen = LEADER
                tintNavbarIcons(LEADER)
                loadLeaderBoardFragment()
            }
            navbarShop.setOnClickListener {
                playClick()
                currentScreen = SHOP
                tintNavbarIcons(SHOP)
                loadStoreFragment(null)
            }
            navbarProfile.setOnClickListener {
                playClick()
                currentScreen = PROFILE
                tintNavbarIcons(PROFILE)
                loadSettingsFragment()
            }
            navbarPlay.setOnClickListener {
                playClick()
                currentScreen = PLAY
                tintNavbarIcons(PLAY)
                loadPlayFragment()
            }
        }

        createMediaPlayer()
        // The link is matched by substring in the order shop, settings, leagues, home, and the
        // first match wins; a link containing both "shop" and "home" opens the store. Because this
        // completes asynchronously, it replaces whatever fragment onCreate loaded. On failure a
        // toast is shown in Turkish or English.
        Firebase.dynamicLinks
            .getDynamicLink(intent)
            .addOnSuccessListener(this) { pendingDynamicLinkData -> // Get deep link from result (may be null if no link is found)
                var deepLink: Uri? = null
                if (pendingDynamicLinkData != null) {
                    deepLink = pendingDynamicLinkData.link
                    if (deepLink.toString().contains("shop")) {
                        currentScreen = SHOP
                        tintNavbarIcons(SHOP)
                        loadStoreFragment(null)
                    } else if (deepLink.toString().contains("settings")) {
                        currentScreen = PROFILE
                        tintNavbarIcons(PROFILE)
                        loadSettingsFragment()
                    } else if (deepLink.toString().contains("leagues")) {
                        currentScreen = LEADER
                        tintNavbarIcons(LEADER)
                        loadLeaderBoardFragment()
                    } else if (deepLink.toString().contains(HOME)) {
                        currentScreen = HOME
                        tintNavbarIcons(HOME)
                        loadHomeFragment()
                    }
                }
            }
            .addOnFailureListener { e ->
                Toast.makeText(
                    this,
                    returnByLanguage(
                        this,
                        "Sayfa yüklenirken hata oluştu.",
                        "Error occured when page loading."
                    ),
                    Toast.LENGTH_LONG
                ).show()
            }
    }

    override fun attachBaseContext(newBase: Context?) {
        // Wraps the context that setAppLocale returns, so resources used by this activity resolve
        // in the app's chosen language.
        super.attachBaseContext(ContextWrapper(newBase?.let { setAppLocale(it) }))
    }

    /**
     * commitAllowingStateLoss lets navigation run even after onSaveInstanceState without throwing;
     * the price is that such a transaction may be lost if the activity is recreated.
     */
    fun loadHomeFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.menuFrameLayout, HomeFragment())
            .commitAllowingStateLoss()
    }

    /**
     * With a bundle the store is added on top of the current fragment, which stays underneath;
     * without one it replaces the container. The purchase, time-sprint and reference loaders
     * follow the same rule.
     */
    fun loadStoreFragment(bundle: Bundle?) {
        if (bundle != null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.menuFrameLayout, StoreFragment().apply {
                    arguments = bundle
                })
                .commitAllowingStateLoss()
        } else {
            supportFragmentManager.beginTransaction()
                .replace(R.id.menuFrameLayout, StoreFragment())
                .commitAllowingStateLoss()
        }
    }

    fun loadSettingsFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.menuFrameLayout, SettingsFragment())
            .commitAllowingStateLoss()
    }

    fun loadUpdateProfileFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.menuFrameLayout, UpdateProfileFragment())
            .commitAllowingStateLoss()
    }

    fun loadSelectLangSettingFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.menuFrameLayout, SelectLangSettingFragment())
            .commitAllowingStateLoss()
    }

    fun loadEditPasswordFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.menuFrameLayout, EditPasswordFragment())
            .commitAllowingStateLoss()
    }

    /**
     * checkVipBanner passes an isBanner bundle here, so the purchase screen opens as an overlay.
     */
    fun loadPurchaseVipFragment(bundle: Bundle?) {
        if (bundle != null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.menuFrameLayout, PurchaseVipFragment().apply {
                    arguments = bundle
                })
                .commitAllowingStateLoss()
        } else {
            supportFragmentManager.beginTransaction()
                .replace(R.id.menuFrameLayout, PurchaseVipFragment())
                .commitAllowingStateLoss()
        }
    }

    /**
     * Removes every PurchaseVipFragment the manager holds. It uses plain commit(), which throws
     * once state is saved, so it must be called while the activity is active.
     */
    fun removePurchaseFragment() {
        for (fragment in supportFragmentManager.fragments) {
            if (fragment is PurchaseVipFragment) {
                supportFragmentManager.beginTransaction().remove(fragment).commit()
            }
        }
    }

    fun loadDailyTasksFragment(bundle: Bundle) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.menuFrameLayout, DailyTasksFragment().apply {
                arguments = bundle
            }).commitAllowingStateLoss()
    }

    fun loadTimeSprintFragment(bundle: Bundle?) {
        if (bundle != null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.menuFrameLayout, TimeSprintFragment().apply {
                    arguments = bundle
                })
                .commitAllowingStateLoss()
        } else {
            supportFragmentManager.beginTransaction()
                .replace(R.id.menuFrameLayout, TimeSprintFragment())
                .commitAllowingStateLoss()
        }
    }

    fun loadGameLoadingFragment(bundle: Bundle) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.menuFrameLayout, GameLoadingFragment().apply {
                arguments = bundle
            }).commitAllowingStateLoss()

    }

    /**
     * isFriends = true adds an overlay whose arguments carry friend = true; false replaces the
     * container and passes no arguments.
     */
    fun loadReferenceFragment(isFriends: Boolean = false) {
        if (isFriends) {
            val bundle = Bundle()
            bundle.putBoolean(IS_FRIEND, isFriends)
            supportFragmentManager.beginTransaction()
                .add(R.id.menuFrameLayout, ReferenceFragment().apply {
                    arguments = bundle
                })
                .commitAllowingStateLoss()
        } else {
            supportFragmentManager.beginTransaction()
                .replace(R.id.menuFrameLayout, ReferenceFragment())
                .commitAllowingStateLoss()
        }
    }

    fun loadSupportMainFragment(isContract: Boolean = false) {
        val bundle = Bundle()
        // The contract flag is always written, even when false, so SupportMainFragment always
        // finds the key.
        bundle.putBoolean(IS_CONTRACT, isContract)
        supportFragmentManager.beginTransaction()
            .replace(R.id.menuFrameLayout, SupportMainFragment().apply {
                arguments = bundle
            })
            .commitAllowingStateLoss()
    }

    fun loadSupportSubFragment(bundle: Bundle) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.menuFrameLayout, SupportSubFragment().apply {
                arguments = bundle
            })
            .commitAllowingStateLoss()
    }

    /**
     * Nothing happens when mainUserInit() is false. A user with an empty leagueId gets a toast,
     * and the current fragment stays.
     */
    private fun loadLeaderBoardFragment() {
        if (mainUserInit()) {
            if (mainUser.leagueId != "") {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.menuFrameLayout, RankFragment())
                    .commitAllowingStateLoss()
            } else {
                Toast.makeText(this, resources.getString(R.string.warn_no_league), Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * The volume is 1 or 0 from the "sound" preference, which defaults to on. isWaiting picks the
     * waiting theme instead of the main one. If MediaPlayer.create returns null, the safe calls
     * skip volume and start.
     */
    fun createMediaPlayer(isWaiting: Boolean = false) {
        val prefs = getSharedPreferences("appData", Context.MODE_PRIVATE)
        val volume =
            if (prefs?.getBoolean("sound", true) == true) 1f
            else 0f
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer =
            MediaPlayer.create(this, if (isWaiting) R.raw.wait_theme else R.raw.main_theme)
        // mediaPlayerVolume also resets the effect player, so both channels follow the current
        // preference.
        mediaPlayerVolume(volume)
        mediaPlayer?.apply {
            isLooping = true
            start()
        }
    }

    /**
     * Releasing the previous effect first means rapid taps restart the click instead of stacking
     * players.
     */
    fun playClick() {
        val prefs = getSharedPreferences("appData", Context.MODE_PRIVATE)
        val volume =
            if (prefs?.getBoolean("sound", true) == true) 1f
            else 0f
        effectPlayer?.release()
        effectPlayer = MediaPlayer.create(this, R.raw.click)
        mediaPlayerVolume(volume)
        effectPlayer?.apply {
            isLooping = false
            start()
        }
    }

    fun playGamefound() {
        val prefs = getSharedPreferences("appData", Context.MODE_PRIVATE)
        val volume =
            if (prefs?.getBoolean("sound", true) == true) 1f
            else 0f
        effectPlayer?.release()
        effectPlayer = MediaPlayer.create(this, R.raw.game_found)
        mediaPlayerVolume(volume)
        effectPlayer?.apply {
            isLooping = false
            start()
        }
    }

    /**
     * The per-coin gap is totalDuration / coinSize, and a coinSize of 0 or less divides by 1.
     * Example: 1000 ms and 4 coins give 250 ms, and the inclusive range 0..4 launches five starts
     * at 0, 250, 500, 750 and 1000 ms. Each coroutine reads effectPlayer when it fires, so an
     * effect started in the meantime is the one restarted. lifecycleScope cancels pending starts
     * on destroy.
     */
    fun playCoin(totalDuration: Long, coinSize: Int) {
        val time = totalDuration / if (coinSize > 0) coinSize else 1
        val prefs = getSharedPreferences("appData", Context.MODE_PRIVATE)
        val volume =
            if (prefs?.getBoolean("sound", true) == true) 1f
            else 0f
        effectPlayer?.release()
        effectPlayer = MediaPlayer.create(this, R.raw.coin1)
        mediaPlayerVolume(volume)
        // One delayed playback per coin, spaced evenly over the total duration
        for (element in 0..coinSize) {
            lifecycleScope.launch {
                delay(element * time)
                effectPlayer?.apply {
                    isLooping = false
                    start()
                }
            }

        }
    }

    /**
     * isPlay = false replaces the container with a fresh FriendFragment and does not touch the
     * stored field. isPlay = true adds an invite overlay with from_invite = true, the gameID if
     * given and the list only when non-empty.
     */
    fun loadFriendFragment(
        isPlay: Boolean = false,
        gameId: String? = null,
        list: ArrayList<String>? = null
    ) {
        if (!isPlay) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.menuFrameLayout, FriendFragment())
                .commitAllowingStateLoss()
        } else {
            val bundle = Bundle()
            bundle.putBoolean(IS_FROM_INVITE, true)
            if (gameId != null) {
                bundle.putString(GAME_ID, gameId)
            }
            if (!list.isNullOrEmpty()) {
                bundle.putStringArrayList(GAME_LIST, list)
            }
            friendFragment = FriendFragment().apply {
                arguments = bundle
            }
            supportFragmentManager.beginTransaction()
                .add(R.id.menuFrameLayout, friendFragment)
                .commitAllowingStateLoss()
        }
    }

    /**
     * Shows the global loader before the switch. reMatchType and homeRouteType are always passed.
     * gameID, isFromRequest and a non-empty code are passed only when gameId is non-null, so the
     * nav Play button sends just the two type strings. The transaction is pushed on the back stack
     * under "play", so Back pops it instead of showing the exit dialog.
     */
    fun loadPlayFragment(gameId: String? = null, fromRequest: Boolean = true, rematchCode: String? = "", homeType: String = "") {
        setGlobalLoaderMenu(true)
        val bundle = Bundle()
        bundle.putString(REMATCH_TYPE, reMatchType)
        bundle.putString(HOME_ROUTE_TYPE, homeType)
        if (gameId != null) {
            bundle.putString(GAME_ID, gameId)
            bundle.putBoolean(FROM_REQUEST, fromRequest)
            if (!rematchCode.isNullOrEmpty())
                bundle.putString(CODE, rematchCode)
        }
        reMatchType = ""
        playFragment = PlayFragment().apply {
            arguments = bundle
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.menuFrameLayout, playFragment)
            .addToBackStack(PLAY)
            .commitAllowingStateLoss()
    }

    /**
     * Counts calls in the "adShowed" preference. Example: a stored 9 becomes 10; for a signed-in
     * user with null memberStatus the counter resets to 0 and the VIP dialog appears after 2 s.
     * For a member, or when mainUserInit() is false, 10 is stored and the counter keeps growing.
     * Choosing VIP opens the purchase screen as a banner overlay.
     */
    fun checkVipBanner() {
        if (!isDestroyed) {
            val prefs = getSharedPreferences("appData", Context.MODE_PRIVATE)
            val bundle = Bundle()
            bundle.putBoolean("isBanner", true)
            if (prefs != null) {
                val adShowed = prefs.getInt("adShowed", 0) + 1
                var newCount = adShowed
                if (adShowed >= 10 && mainUserInit() && mainUser.memberStatus == null) {
                    newCount = 0
                    lifecycleScope.launch {
                        delay(2000)
                        vipShowDialog(this@HomeActivity, {
                            // VIP TIKLANDIĞINDA
                            loadPurchaseVipFragment(bundle)
                        }, {
                            // IPTAL TIKLANDIĞINDA
                        })
                    }
                }
                prefs.edit().putInt("adShowed", newCount)
                    .apply()
            }
        }
    }

    /**
     * Removes only the instance last stored by loadFriendFragment(isPlay = true), uncovering the
     * fragment beneath it. Uses commit(), so it is subject to the same saved-state rule as
     * removePurchaseFragment.
     */
    fun backToPlayFragment() {
        supportFragmentManager.beginTransaction()
            .hide(friendFragment)
            .remove(friendFragment)
            .commit()
    }

    fun removeFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .hide(fragment)
            .remove(fragment)
            .commit()
    }

    /**
     * Every icon is first reset to outline at half opacity, then the chosen tab is highlighted.
     * Home swaps between two overlapping views, while the others swap drawables. HOME and PLAY
     * both light the home icon, and any other value leaves all icons dimmed.
     */
    private fun tintNavbarIcons(tint: String) {
        binding.apply {
            navbarHomeIcon.visibility = View.VISIBLE
            navbarHomeIconFill.visibility = View.GONE
            navbarLeaderIcon.setImageResource(R.drawable.ic_leaderboard)
            navbarLeaderIcon.alpha = 0.5f
            navbarShopIcon.setImageResource(R.drawable.ic_shop)
            navbarShopIcon.alpha = 0.5f
            navbarProfileIcon.setImageResource(R.drawable.ic_settings)
            navbarProfileIcon.alpha = 0.5f
            when (tint) {
                LEADER -> {
                    navbarLeaderIcon.setImageResource(R.drawable.ic_leaderboard_fill)
                    navbarLeaderIcon.alpha = 1.0f
                }
                SHOP -> {
                    navbarShopIcon.setImageResource(R.drawable.ic_shop_fill)
                    navbarShopIcon.alpha = 1.0f
                }
                PROFILE -> {
                    navbarProfileIcon.setImageResource(R.drawable.ic_settings_fill)
                    navbarProfileIcon.alpha = 1.0f
                }
                HOME, PLAY -> {
                    navbarHomeIcon.visibility = View.INVISIBLE
                    navbarHomeIconFill.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Slides the bar to the given y over 400 ms; passing the screen height moves it fully below
     * the screen. The bar becomes GONE only after the slide ends.
     */
    fun hideNavigation(heightScreen: Float) {
        val animation = binding.lytNavBar.animate().y(heightScreen).setDuration(400)
        animation.withEndAction {
            binding.lytNavBar.visibility = View.GONE
            isNavShow = false
        }
        animation.start()

    }

    fun hideNavigation(heightScreen: Int) = hideNavigation(heightScreen.toFloat())

    /**
     * Starts the bar just below the root layout's bottom edge, then slides it up until its bottom
     * lines up with the root. Example: with a root of 2000 px and a bar of 160 px, it moves from y
     * 2000 to y 1840.
     */
    fun showNavigation() {
        binding.lytNavBar.y = binding.lytHomeActivity.height.toFloat()
        binding.lytNavBar.visibility = View.VISIBLE
        val validY = binding.lytHomeActivity.height.toFloat() - binding.lytNavBar.height.toFloat()
        val animation = binding.lytNavBar.animate().y(validY).setDuration(400)
        animation.withEndAction {
            isNavShow = true
        }
        animation.start()
    }

    /**
     * Always returns to home whatever was shown before, and brings back the nav bar if it was
     * hidden.
     */
    fun loadPreviousFragment() {
        loadHomeFragment()
        if (!isNavShow) showNavigation()
    }
    /**
     * Reads the root layout's measured height, which is 0 before the first layout pass.
     */
    val homeScreenHeight: Float get() {
        return binding.lytHomeActivity.height.toFloat()
    }

    /**
     * Updates only the recorded tab; the icons are not re-tinted.
     */
    fun setCurrentScreen(screen: String) {
        currentScreen = screen
    }

    fun setGlobalLoaderMenu(status: Boolean) {
        // Skipped once the activity is destroyed, since showing a dialog then would need a window
        // that no longer exists.
        if (!isDestroyed) {
            if (status) {
                loader.show()
            } else {
                loader.dismiss()
            }
        }
    }

    fun openActivityForResult(uid: String) {
        val intent = Intent(this, UserDetailActivity::class.java)
        // An empty uid sends no uuid extra at all.
        if (uid != "") {
            intent.putExtra(USER_ID, uid)
        }
        startForResult.launch(intent)
    }

    /**
     * Shows the count as text; zero or negative sizes hide the badge.
     */
    fun setHomeBadge(size: Int) {
        if (size > 0) {
            binding.navbarHomeBadge.visibility = View.VISIBLE
            binding.txtNavbarHomeBadge.text = size.toString()
        } else {
            binding.navbarHomeBadge.visibility = View.GONE
        }
    }

    /**
     * RESIZE shrinks the layout when the keyboard opens; NOTHING leaves it as it is, so the
     * keyboard may cover the content.
     */
    fun setWinMod(isResized: Boolean) {
        if (isResized)
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        else if (!isResized)
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }

    /**
     * Calls are ignored after destroy, and unknown types do nothing. The device topic needs a
     * signed-in user. For rated, status true subscribes to the language's rated topic and the
     * default false unsubscribes, so calling with NOTIF_RATED alone opts the user out.
     */
    fun setSubscription(type: String, status: Boolean = false) {
        if (!isDestroyed) {
            when (type) {
                NOTIF_DEVICE -> {
                    auth.currentUser?.let {
                        instance.subscribeToTopic(it.uid)
                    }
                }
                NOTIF_GENERAL -> {
                    instance.subscribeToTopic(returnByLanguage(this, LANG_TR, LANG_EN))
                }
                NOTIF_RATED -> {
                    if (status) {
                        instance.subscribeToTopic(returnByLanguage(this, RATED_TR, RATED_EN))
                    } else {
                        instance.unsubscribeFromTopic(returnByLanguage(this, RATED_TR, RATED_EN))
                    }
                }
            }
        }
    }

    fun mediaPlayerVolume(volume: Float) {
        mediaPlayer?.setVolume(volume, volume)
        effectPlayer?.setVolume(volume, volume)
    }

    override fun onBackPressed() {
        // With no enabled callbacks, such as a fragment handler or a non-empty fragment back
        // stack, Back asks before quitting, and quitting finishes every activity in this task
        // affinity. Otherwise super dispatches the press to those callbacks.
        if (!onBackPressedDispatcher.hasEnabledCallbacks()) {
            selectableWarnDialog(
                this,
                getString(R.string.exit_game),
                "leave",
                getString(R.string.cancel),
                getString(R.string.quit),
                true,
                {},
                {
                    ActivityCompat.finishAffinity(this)
                }
            )
        } else super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // Resumes only the theme, which onPause paused; a paused effect is not resumed.
        mediaPlayer?.start()
    }

    override fun onPause() {
        super.onPause()
        mediaPlayer?.pause()
        effectPlayer?.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer?.stop()
        mediaPlayer?.release()
        effectPlayer?.stop()
        effectPlayer?.release()
        // Nulling both players turns later safe calls from remaining listeners into no-ops instead
        // of calls on released players.
        effectPlayer = null
        mediaPlayer = null
    }
}
