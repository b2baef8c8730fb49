package com.galnorel.sorucevap.view.play

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.galnorel.sorucevap.HomeActivity
import com.galnorel.sorucevap.R
import com.galnorel.sorucevap.util.mainUser
import com.galnorel.sorucevap.util.mainUserInit
import com.galnorel.sorucevap.util.returnByLanguage
import com.galnorel.sorucevap.util.warnDialog
import kotlinx.coroutines.launch

class PlayFragment : Fragment(R.layout.fragment_play) {
    var homeRouteType = ""
    private var rematchType = ""
    private var isFromRequest = false
    private var lobbyGameId = ""
    private var code = ""
    private val db = Firebase.firestore

    /**
     * 0 training, 1 friend, 2 rated. The menu toggle below also handles -1 and 3.
     */
    private var gameType = 0
    private var friendGameType = 1 //1-friend game 2-seeking public alone 3-public with friend 4-request
    /**
     * Drives the back button when homeRouteType is neither "friend" nor "rated". 0 pops the
     * fragment, 1 and 2 drop listeners and show one of the two sub-menu states, and any other
     * value resets to 1.
     */
    private var backPressValue = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = (activity as HomeActivity)
        activity.hideNavigation(Resources.getSystem().displayMetrics.heightPixels)
        // Listeners are removed before any entry path below attaches new ones.
        removeListeners()

        if (rematchType == "rated") {
            gameType = 2
            backPressValue = 1
            viewLifecycleOwner.lifecycleScope.launch {
            // mainUser must be loaded before checkGenerals and the lobby calls below read it.
            if (!mainUserInit()) {
                getUser()
            }

            val check = checkGenerals(false)

            if (!check) {
                activity.setGlobalLoaderMenu(false)
                addToSeekers()
            } else {
                Toast.makeText(context, resources.getString(R.string.warn_update_league), Toast.LENGTH_LONG).show()
            }

            // Clearing rematchType makes the rematch path run once. A later view creation on the
            // same fragment falls through to the default branch.
            rematchType = ""

            }
        } else if (rematchType == "friend" || rematchType == "hFriend") {
            gameType = 1
            // A "friend" rematch joins an existing lobby like a request (4), and "hFriend" hosts
            // its own lobby (1).
            friendGameType = if (rematchType == "friend") 4 else 1

            viewLifecycleOwner.lifecycleScope.launch {
            if (!mainUserInit()) {
                getUser()
            }

            val check = checkGenerals(true)

            // This path continues only when checkGenerals(true) returns true. The rated and
            // request paths continue only when checkGenerals(false) returns false.
            if (check) {
                if (friendGameType == 4) {
                    if (lobbyGameId != "") {
                        connectFriendGameWithRequest(lobbyGameId)
                    } else {
                        val warnMessage = getString(R.string.warn_no_game)
                        warnDialog(warnMessage, context)
                        // With backPressValue 0, the back click below pops the back stack unless
                        // homeRouteType is "rated", which opens settings instead.
                        backPressValue = 0
                        binding.btnBackPlay.performClick()
                    }
                } else {
                    binding.txtPlayFriendCode.text = code
                    listenUserForRatedAndFriendGame(lobbyGameId)
                    setFriendLobby()
                    activity.setGlobalLoaderMenu(false)
                }
            } else {
                Toast.makeText(context, resources.getString(R.string.warn_update_league), Toast.LENGTH_LONG).show()
            }

            // Cleared so the friend rematch is handled only once per assignment.
            rematchType = ""

            }
        } else if (isFromRequest) {

            // Cleared synchronously, before the coroutine starts, so a recreated view cannot
            // replay the request path.
            isFromRequest = false
            gameType = 1
            friendGameType = 4
            backPressValue = 1

            viewLifecycleOwner.lifecycleScope.launch {
            if (!mainUserInit()) {
                getUser()
            }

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
            // In this default path checkGenerals runs before the user is loaded, and its result is
            // ignored.
            checkGenerals()
            if (!mainUserInit()) {
                getUser()
            }

            // Members with a null memberStatus get an ad, and the play sub menu and loader hiding
            // happen only inside onAdLoaded. No other ad callback is handled here.
            if (mainUser.memberStatus == null) {
                val adRequest: AdRequest =
                    AdRequest.Builder().build()
                binding.adView.loadAd(adRequest)

                binding.adView.adListener = object : AdListener() {
                    override fun onAdLoaded() {

                        setPlayGameSubMenu(homeRouteType)
                        showPlaySubMenu(true)

                        activity.setGlobalLoaderMenu(false)
                    }
                }
            } else {
                binding.adView.visibility = View.GONE
                activity.setGlobalLoaderMenu(false)

                // Posting defers the menu setup until the ad view's queue runs, after the
                // visibility change above.
                binding.adView.post {
                    setPlayGameSubMenu(homeRouteType)
                    showPlaySubMenu(true)
                }
            }

            }
        }

        binding.btnBackPlay.setOnClickListener {

            // For the "friend" and "rated" routes, this button and all three game tiles act only
            // as back navigation.
            when (homeRouteType) {
                "friend" -> {
                    backPressValue = 0
                    removeListeners()
                    activity.navController.popBackStack()
                }

                "rated" -> {
                    activity.navController.navigate(PlayFragmentDirections.actionPlayFragmentToSettingsFragment())
                }

                else -> {
                    when (backPressValue) {
                        0 -> {
                            activity.navController.popBackStack()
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
                    activity.navController.popBackStack()
                }

                "rated" -> {
                    //back to settings page
                    activity.navController.navigate(PlayFragmentDirections.actionPlayFragmentToSettingsFragment())
                }

                else -> {
                    gameType = 0

                    val bundle = Bundle()
                    // An empty tournamentID marks a plain training game.
                    bundle.putInt("gameType", gameType)
                    bundle.putString("tournamentID", "")

                    activity.setGlobalLoaderMenu(true)

                    activity.navController.navigate(
                        PlayFragmentDirections.actionPlayFragmentToGameFragment(
                            bundle
                        )
                    )
                }
            }
        }

        binding.lytFriendGame.setOnClickListener {
            when (homeRouteType) {
                "friend" -> {
                    backPressValue = 0
                    removeListeners()
                    activity.navController.popBackStack()
                }

                "rated" -> {
                    //back to settings page
                    activity.navController.navigate(PlayFragmentDirections.actionPlayFragmentToSettingsFragment())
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
                    activity.navController.popBackStack()
                }

                "rated" -> {
                    //back to settings page
                    activity.navController.navigate(PlayFragmentDirections.actionPlayFragmentToSettingsFragment())
                }

                else -> {
                    gameType = 2
                    backPressValue = 2

                    addToSeekers()
                }
            }
        }

        binding.btnPlayMenuCode.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("gameType", 1)
            bundle.putBoolean("isClick", true)
            bundle.putBoolean("isInvite", false)
            activity.navController.navigate(
                PlayFragmentDirections.actionPlayFragmentToEnterCodeDialog(
                    bundle
                )
            )
        }

        binding.btnPlayAltMenu.setOnClickListener {
            listOf(
                binding.lytTrainingGame,
                binding.lytFriendGame,
                binding.lytRatedGame,
                binding.tvPlayTopTitlePlay,
                binding.tvPlayCodeTitle
            ).forEach { it.isVisible = true }

            // it is the alt-menu button itself, hidden once the full menu is shown.
            it.isVisible = false
            binding.btnPlayMenu.isVisible = true
            binding.btnPlayMenuCode.isVisible = true
            binding.lytFriendPlay.isVisible = false
            binding.lytSeeking.isVisible = false
            binding.lytFriendRequest.isVisible = false
            binding.tvPlayAltMenuTitle.isVisible = false
            binding.tvPlayTopTitleLobby.isVisible = false
            binding.lytTutorial.root.isVisible = false

            backPressValue = 0
        }

        binding.btnPlayMenu.setOnClickListener {
            binding.btnPlayAltMenu.isVisible = true
            binding.btnPlayMenuCode.isVisible = false
            listOf(
                binding.lytTrainingGame,
                binding.lytFriendGame,
                binding.lytRatedGame,
                binding.tvPlayTopTitlePlay,
                binding.tvPlayCodeTitle
            ).forEach { it.isVisible = false }

            // Each branch yields the single view that is then made visible. Branch 1 also shows
            // its lobby views and yields the alt-menu title.
            when (gameType) {
                -1 -> binding.tvPlayTopTitlePlay
                0 -> binding.btnBackPlay
                1 -> {
                    binding.lytFriendPlay.isVisible = true
                    binding.lytSeeking.isVisible = false
                    binding.tvPlayTopTitleLobby.isVisible = true
                    binding.tvPlayAltMenuTitle.isVisible = true
                    binding.tvPlayAltMenuTitle
                }
                2 -> binding.lytSeeking
                3 -> binding.lytFriendRequest
                else -> binding.btnBackPlay
            }.isVisible = true

            backPressValue = 1
        }

        binding.txtTrainGame.text = getString(R.string.exercise)
        binding.txtFriendGame.text = getString(R.string.withfriends)
        binding.txtRatedGame.text = getString(R.string.play_sub_ranked)

        binding.btnLobbyPlay.setOnClickListener {

            val err = binding.tvPlayErr
            err.visibility = View.GONE

            var errCode: String = binding.edtLobbyCode.text.toString()

            // isNotBlank already rejects empty input, so whitespace-only codes show the error.
            if (errCode.isNotEmpty() and errCode.isNotBlank()) {
                backPressValue = 0

                var gameId = errCode.proseccCode()
                // Falls back to the raw entered text when processing yields null or empty.
                if (gameId.isNullOrEmpty()) gameId = errCode
                val gameBundle = Bundle()
                gameBundle.putString("lobbyGameId", gameId)
                gameBundle.putBoolean("isClick", true)
                gameBundle.putBoolean("isInvite", false)
                activity.navController.navigate(PlayFragmentDirections.actionPlayFragmentToEnterFriendCodeFragment(gameBundle))
                binding.edtLobbyCode.setText("")
                binding.btnLobbyBack.performClick()
            } else {
                err.text = getString(R.string.friend_code_err)
                err.visibility = View.VISIBLE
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
            // Copying the code also opens the invite flow.
            binding.btnInviteFriend.performClick()
        }

        binding.btnInviteFriend.setOnClickListener {
            // An empty nickname sends the user to the profile dialog instead of inviting.
            if (mainUser.nickname != "") {
                val args = Bundle()
                args.putString("lobbyCode", binding.txtPlayFriendCode.text.toString())
                args.putString("gameId", lobbyGameId)
                args.putBoolean("isFromLobby", true)
                activity.navController.navigate(PlayFragmentDirections.actionPlayFragmentToFriendRequestFragment(args))

            } else {
                activity.navController.navigate(PlayFragmentDirections.actionPlayFragmentToChangeProfileDialog(true))
            }
        }

        binding.btnPlayFriendShare.setOnClickListener {
            // Sharing needs a nickname because it is inserted into the message.
            if (mainUser.nickname != "") {

                val lobbyUrlText = getString(R.string.lobby_url)
                // The lobby_url resource must hold a placeholder between two '%' marks, and the
                // whole span including both marks is replaced by the lobby code. For example,
                // "a%x%b" with code AB12 gives "aAB12b". With no '%' at all this becomes
                // substring(-1, 0), which throws.
                val urlStart = lobbyUrlText.indexOf("%")
                val urlEnd = lobbyUrlText.indexOf("%", urlStart + 1) + 1
                val lobbyUrl = lobbyUrlText.replace(
                    lobbyUrlText.substring(urlStart, urlEnd),
                    binding.txtPlayFriendCode.text.toString()
                )

                val lobbyMessageText = getString(R.string.lobby_message)
                // Same placeholder rule as the URL: the first '%...%' span in lobby_message is
                // replaced by the player's nickname.
                val messageStart = lobbyMessageText.indexOf("%")
                val messageEnd = lobbyMessageText.indexOf("%", messageStart + 1) + 1
                val lobbyMessage = lobbyMessageText.replace(
                    lobbyMessageText.substring(messageStart, messageEnd),
                    mainUser.nickname
                )

                val emptyIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, "$lobbyMessage $lobbyUrl")
                }
                // The chooser title is the raw lobby_url template, with its placeholder still in
                // it.
                val shareIntent = Intent.createChooser(emptyIntent, lobbyUrlText)
                this.startActivity(shareIntent)
            } else {
                activity.navController.navigate(PlayFragmentDirections.actionPlayFragmentToChangeProfileDialog(true))
            }
        }

        val oldFilters = binding.edtLobbyCode.filters
        // AllCaps is appended, so any filters already set on the field, such as a length limit,
        // are kept.
        val newFilters = oldFilters + InputFilter.AllCaps()
        binding.edtLobbyCode.filters = newFilters

        // On the rated route the user's matchID field is deleted from the language-specific users
        // collection. The menu button stays unclickable until that delete succeeds, and the empty
        // failure listener leaves it disabled.
        if (homeRouteType == "rated") {
            binding.btnPlayMenu.isClickable = false
            db.collection(returnByLanguage(context, "users", "users_en")).document(mainUser.uid)
                .update("matchID", FieldValue.delete()).addOnSuccessListener {
                    Toast.makeText(context, getString(R.string.missed_match), Toast.LENGTH_LONG)
                        .show()
                    viewLifecycleOwner.lifecycleScope.launch {
                        check()
                    }
                    binding.btnPlayMenu.isClickable = true
                }.addOnFailureListener { }
        }
    }
}
