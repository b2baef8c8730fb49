/*
 * Shows the waiting screen before a match. onCreate reads the matched players, the lobby game id
 * and two prices from the arguments. onViewCreated then shows a random tip, lists the players
 * through GameLoadingAdapter and starts the background animation. With a non-empty game id it
 * watches that game's Firestore document, and once the status is playing or answered it records
 * the game on the current user, opens GameActivity with the id and prices, and finishes the host
 * activity.
 */
package com.galnorel.sorucevap.view.play.gameload

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.galnorel.sorucevap.GameActivity
import com.galnorel.sorucevap.R
import com.galnorel.sorucevap.databinding.FragmentGameLoadingBinding
import com.galnorel.sorucevap.model.MatchersUserModel
import com.galnorel.sorucevap.util.bgAnimation
import com.galnorel.sorucevap.util.mainUser
import com.galnorel.sorucevap.util.returnByLanguage
import kotlin.random.Random

@Suppress("DEPRECATION", "PrivatePropertyName", "DEPRECATED_IDENTITY_EQUALS")
class GameLoadingFragment : Fragment() {

    /**
     * Held only between onCreateView and onDestroyView; the nullable accessor lets late callbacks
     * reach views through safe calls.
     */
    private var _binding: FragmentGameLoadingBinding? = null
    private val binding get() = _binding

    private var matcherUsers: ArrayList<MatchersUserModel> = arrayListOf()
    /**
     * Built with the initial empty list; onCreate replaces matcherUsers, so onViewCreated hands
     * the new list over through updateData.
     */
    private var gameLoadingAdapter: GameLoadingAdapter = GameLoadingAdapter(matcherUsers)
    private var lobbyGameId: String = ""
    private val db = Firebase.firestore
    private var ratedGameListener: ListenerRegistration? = null
    private var letterPrice: Int = 0
    private var wordPrice: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Missing keys fall back to an empty list and an empty id, and Bundle.getInt gives 0
            // for absent prices.
            matcherUsers = it.getParcelableArrayList("matcher_users") ?: arrayListOf()
            lobbyGameId = it.getString("lobby_game_id") ?: ""
            letterPrice = it.getInt("letter_price")
            wordPrice = it.getInt("word_price")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentGameLoadingBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val tips: ArrayList<Map<String, String>> = arrayListOf()
        tips.add(mutableMapOf("image" to "extra", "text" to getString(R.string.tip_letter), "title" to getString(R.string.extra_letter)))
        tips.add(mutableMapOf("image" to "quick", "text" to getString(R.string.tip_answer), "title" to getString(R.string.quick_answer)))

        // nextInt(0, 2) yields 0 or 1, so each of the two tips is picked with equal odds on each
        // view creation.
        fun randomTip() = Random(System.nanoTime()).nextInt(0, 2) == 0
        val selectedTip = if (randomTip()) tips[0] else tips[1]
        val imgResId = if (selectedTip["image"].toString() == "extra") R.drawable.ekstra_harf else R.drawable.hazir_cevap

        binding?.imgTips?.setImageResource(imgResId)
        binding?.txtTipsHeader?.text = selectedTip["title"].toString()
        binding?.txtTipsDetail?.text = selectedTip["text"].toString()

        // More than two players are laid out in a two-column grid; otherwise the layout manager is
        // not set here.
        if (matcherUsers.size > 2) {
            val layoutManager = GridLayoutManager(context, 2)
            binding?.gameLoaderRw?.layoutManager = layoutManager
        }

        gameLoadingAdapter.updateData(matcherUsers)
        binding?.gameLoaderRw?.adapter = gameLoadingAdapter

        // Posting waits until layout so the image height is measured. For a 3000 px image on a
        // 2000 px screen, startingPoint is 1000 and bgAnimation gets 0 and -1000.
        binding?.imgGameLoader?.post {
            val displayMetrics = Resources.getSystem().displayMetrics
            val heightToAdd = displayMetrics.heightPixels
            val imgGameLoaderHeight = binding?.imgGameLoader?.height?.toFloat() ?: 0f
            val startingPoint = imgGameLoaderHeight - heightToAdd
            binding?.imgGameLoader?.let { bgAnimation(it, 0f, -startingPoint) }
        }

        if (lobbyGameId.isNotEmpty()) {
            createGameListener()
        }
    }

    private fun createGameListener() {
        // Clears any earlier registration so only one listener watches the game document.
        ratedGameListener?.remove(); ratedGameListener = null
        ratedGameListener = db.collection("games").document(lobbyGameId).addSnapshotListener { doc, _ ->
            if (doc != null && doc.exists()) {
                val status = doc.data?.get("status")
                // Only these two statuses start the game; read errors and missing documents are
                // ignored.
                if (status == "playing" || status == "answered") {
                    // Snapshots can arrive after the fragment is detached, when context and
                    // startActivity would not be usable.
                    if (activity != null && isAdded) {
                        // Merge writes just the playing field and keeps the rest of the user
                        // document; the collection name is chosen by returnByLanguage.
                        db.collection(returnByLanguage(context, "users", "users_en")).document(mainUser.uid)
                            .set(hashMapOf("playing" to lobbyGameId), SetOptions.merge())
                        mainUser.playing = lobbyGameId
                        triggerGame()
                    }
                }
            }
        }
    }

    private fun triggerGame() {
        // The listener is removed first, so a later snapshot such as playing changing to answered
        // cannot launch a second GameActivity.
        removeListeners()
        val gameIntent = Intent(requireContext(), GameActivity::class.java)
        gameIntent.putExtra("gameId", lobbyGameId)
        gameIntent.putExtra("letterPrice", letterPrice)
        gameIntent.putExtra("wordPrice", wordPrice)
        startActivity(gameIntent)
        activity?.finish()
    }

    private fun removeListeners() { ratedGameListener?.remove(); ratedGameListener = null }

    /**
     * Stops Firestore callbacks and drops the binding, so no snapshot touches views that no longer
     * exist.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        removeListeners()
        _binding = null
    }

}
