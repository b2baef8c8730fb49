package com.galnorel.sorucevap.view.play

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.CountDownTimer
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.galnorel.sorucevap.BackgroundService
import com.galnorel.sorucevap.HomeActivity
import com.galnorel.sorucevap.R
import com.galnorel.sorucevap.databinding.FragmentPlayBinding
import com.galnorel.sorucevap.model.GamePlayerModel
import com.galnorel.sorucevap.service.ApiClient
import com.galnorel.sorucevap.util.mainUser
import com.galnorel.sorucevap.util.returnByLanguage
import com.galnorel.sorucevap.util.upAnimation
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.observers.DisposableSingleObserver
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.random.Random
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.ResponseBody

class PlayFragment : Fragment() {

    private var _binding: FragmentPlayBinding? = null

    private var gameType = 0
    private var serviceCreated = false
    internal var countdownFindUser: CountDownTimer? = null
    private var matchReadyTimer : CountDownTimer? = null
    private var countDownSearchIn : CountDownTimer? = null

    internal val db = Firebase.firestore
    private var myListener: ListenerRegistration? = null
    private var gameListenerRegistration: ListenerRegistration? = null
    private var userListener: ListenerRegistration? = null
    private var matchListener : ListenerRegistration? = null
    private var ratedGameListener : ListenerRegistration? = null

    private val pushHelper = ApiClient()
    private val disposable = CompositeDisposable()

    private var gameUsers = ArrayList<GamePlayerModel>()
    private var lobbyGameId = ""
    internal val searchIn = ArrayList<Int>()

    override fun onDestroyView() {
        super.onDestroyView()
        // Listeners and timers are stopped before the binding is cleared, so none of their
        // callbacks runs against a null binding.
        removeListeners()
        countdownFindUser?.cancel()
        matchReadyTimer?.cancel()
        countDownSearchIn?.cancel()
        countDownSearchIn = null
        matchReadyTimer = null
        countdownFindUser = null
        _binding = null
    }

    private fun createNewGameTimer() {
        // Picks a whole number of seconds from 80 to 90 inclusive, e.g. 85 gives 85000 ms.
        val millis = ((80..90).random(Random) * 1000).toLong()
        // Cancel the previous timer first so only one find-user countdown runs at a time.
        countdownFindUser?.cancel()
        countdownFindUser = null
        countdownFindUser = object : CountDownTimer(millis, 1000) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {}
        }
        (countdownFindUser as CountDownTimer).start()
    }

    // Adds the leagues next to the last searched one, wrapping around within 1..5
    internal fun updateSearchIn() {
        if (searchIn.isEmpty()) {
            searchIn.add(mainUser.league)
        }
        // Example with league 3: the first call gives [3, 2, 4]. The next starts from 4 and adds
        // 5, then from 5 it adds 1 (wrapped). A league is never listed twice.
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
     * Fires updateSearchIn once after timerDate ms; it does not repeat, so each widening step
     * needs another call.
     */
    internal fun countDownSearchInMethod(timerDate: Long) {
        countDownSearchIn = object : CountDownTimer(timerDate, 1000) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                updateSearchIn()
            }
        }
        (countDownSearchIn as CountDownTimer).start()
    }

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

        // Listeners are detached before the screen switches, so no game or match update reaches
        // this fragment during the transition.
        removeListeners()
        disconnectBackgroundService()
        binding.imgLoader.visibility = View.VISIBLE
        binding.imgLoader.upAnimation(100f, 500)
        binding.lytWaitingHeader.visibility = View.GONE
        binding.lytFriendWaitingHeader.visibility = View.GONE
        binding.lytFriendLobbyBtn.visibility = View.GONE
        binding.nsPlayWaitingMenu.bringToFront()
        binding.lytPlayWaitingMenu.bringToFront()
        // Uses the full display height in pixels, not this view's height. For example, 2000 - 400
        // (menu height) - 70 puts the menu top at y = 1530.
        val screenHeight = Resources.getSystem().displayMetrics.heightPixels
        if (gameType == 0) {
            // post runs after the pending layout pass, so lytPlayWaitingMenu.height is measured
            // rather than 0.
            binding.lytPlayWaitingMenu.post {
                // The fragment or activity may be gone by the time the posted block runs, so the
                // check is repeated in every deferred callback.
                if (isAdded && !act.isDestroyed) {
                    val targetY = screenHeight - binding.lytPlayWaitingMenu.height - 70f
                    val anim = binding.nsPlayWaitingMenu.animate()
                        .y(targetY.toFloat())
                        .setDuration(500)
                    anim.withEndAction {
                        if (isAdded && !act.isDestroyed) {
                            // This coroutine is tied to the view lifecycle, so the 1 s wait is
                            // cancelled if the view is destroyed first.
                            viewLifecycleOwner.lifecycleScope.launch {
                                delay(1000)
                                if (isAdded && !act.isDestroyed) {
                                    act.loadFragment(
                                        GameFragment(),
                                        args = bundleOf(
                                            Pair("gameId", gameId),
                                            Pair("gameType", gameType)
                                        )
                                    )
                                }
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
        } else {
            // Here the offset is based on lytWaitingRoot's measured height, and the game screen
            // opens right after the animation with no extra delay.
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

                            anim.withEndAction {
                                if (isAdded && !act.isDestroyed) {
                                    act.loadFragment(
                                        GameFragment(),
                                        args = bundleOf(
                                            Pair("gameId", gameId),
                                            Pair("gameType", gameType)
                                        )
                                    )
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
                    // The layout is already measured here, so measuredHeight can be read right
                    // away.
                    val targetY = screenHeight - rootView.measuredHeight - 70f
                    val anim = binding.nsPlayWaitingMenu.animate()
                        .y(targetY.toFloat())
                        .setDuration(500)
                    anim.withEndAction {
                        if (isAdded && !act.isDestroyed) {
                            act.loadFragment(
                                GameFragment(),
                                args = bundleOf(
                                    Pair("gameId", gameId),
                                    Pair("gameType", gameType)
                                )
                            )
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
        // The user removal and the userCount update are committed together, so neither lands
        // alone.
        val batch = db.batch()
        val gameUserDoc = db.collection("games").document(gameId).collection("users").document(uid)
        batch.delete(gameUserDoc)
        val gameDoc = db.collection("games").document(gameId)
        // Merge writes only userCount and leaves the game's other fields unchanged. The count is
        // gameUsers.size at the time of the call.
        batch.set(gameDoc, hashMapOf("userCount" to gameUsers.size), SetOptions.merge())
        // Navigation happens only on a successful commit. If the commit fails, the user stays on
        // this screen.
        batch.commit().addOnSuccessListener { didGameLeave() }
    }

    private fun didGameLeave() {
        disconnectBackgroundService()
        (activity as HomeActivity).loadPreviousFragment()
    }

    private fun sendNotifForRated() {
        // No notification is sent when the user has no name.
        if (mainUser.name == "") return
        if (context != null && isAdded) {
            // The topic follows the app language, so only subscribers of that language are
            // notified.
            val topicKey = "/topics/" + returnByLanguage(context, "rated_tr", "rated_en")
            val message = mainUser.name + " " + getString(R.string.notif_create_rated)
            // The request runs off the main thread. The subscription is kept in disposable, and
            // both the result and any error are ignored.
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

    private fun executeBackgroundService() {
        context?.let { ctx ->
            val intent = Intent(ctx,BackgroundService::class.java)
            // Binding and starting together: startService keeps the service running even after the
            // binding ends.
            ctx.bindService(intent,connection,Context.BIND_AUTO_CREATE)
            ctx.startService(intent)
        }
    }

    private fun disconnectBackgroundService() {
        context?.let { ctx ->
            if (serviceCreated) {
                val intent = Intent(ctx,BackgroundService::class.java)
                ctx.bindService(intent,connection,Context.BIND_AUTO_CREATE)
                ctx.stopService(intent)
            }
        }
    }

    private fun removeListeners() {
        // Each registration is nulled after removal, so calling this again is a no-op.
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
        // The timer is cancelled but still referenced, so createNewGameTimer cancels it again
        // before replacing it.
        countdownFindUser?.cancel()
    }

    companion object

}
