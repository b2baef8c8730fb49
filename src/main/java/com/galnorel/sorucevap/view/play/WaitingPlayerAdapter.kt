/*
 * Shows the players waiting in a game lobby: each row binds a name, VIP badges and a profile photo
 * fetched from Firebase Storage. In friend games, rows also offer an add-friend button and, for
 * the game creator, a remove-from-lobby button. These buttons send Firestore batch writes through
 * sendFriendRequest and removeUserFromLobby. The players list is shared state: binding reads it,
 * and removal edits it and then redraws. Each row's tag holds the uid it was last bound to, so
 * asynchronous callbacks can tell whether the row still shows that player.
 */
package com.galnorel.sorucevap.view.play

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage
import com.galnorel.sorucevap.R
import com.galnorel.sorucevap.databinding.ItemWaitingPlayerBinding
import com.galnorel.sorucevap.model.FriendRequestModel
import com.galnorel.sorucevap.model.GamePlayerModel
import com.galnorel.sorucevap.model.MyFriendsModel
import com.galnorel.sorucevap.service.ApiClient
import com.galnorel.sorucevap.util.getMyDrawable
import com.galnorel.sorucevap.util.mainUser
import com.galnorel.sorucevap.util.returnByLanguage
import com.galnorel.sorucevap.util.selectableWarnDialog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.observers.DisposableSingleObserver
import io.reactivex.rxjava3.schedulers.Schedulers

class WaitingPlayerAdapter(
    private var players: ArrayList<GamePlayerModel>,
    private var friendList: ArrayList<MyFriendsModel>,
    private var isFriendGame: Boolean? = false,
    private var gameId: String? = "",
    private var isGameCreator: Boolean? = false
) : RecyclerView.Adapter<WaitingPlayerAdapter.WaitingPlayerViewHolder>() {

    private val storage = Firebase.storage.reference
    private val db = Firebase.firestore
    private val pushHelper = ApiClient()
    /**
     * Collects the push-notification subscriptions started after a friend request commits.
     */
    private val disposable = CompositeDisposable()

    /**
     * Replaces only the player list; the friend list, game id and game flags keep their earlier
     * values.
     */
    fun updateData(data: ArrayList<GamePlayerModel>) {

        players = data
        notifyDataSetChanged()
    }

    /**
     * Replaces every value the bind logic reads, then redraws all rows.
     */
    fun updateData(
        data: ArrayList<GamePlayerModel>,
        friendsData: ArrayList<MyFriendsModel>,
        isFriendPlay: Boolean,
        gameID: String,
        gameCreator: Boolean
    ) {

        players = data
        friendList = friendsData
        isFriendGame = isFriendPlay
        gameId = gameID
        isGameCreator = gameCreator
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WaitingPlayerViewHolder {

        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemWaitingPlayerBinding.inflate(inflater, parent, false)
        return WaitingPlayerViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return players.size
    }

    @SuppressLint("CheckResult")
    override fun onBindViewHolder(holder: WaitingPlayerViewHolder, position: Int) {

        val selectedPlayer = players[position]
        // The photo callbacks and the friend-request failure handler compare against this tag, so
        // they skip a row that has since been rebound to another player.
        holder.itemView.tag = selectedPlayer.uid

        // Rows for players with an empty name are left untouched by this method.
        if (selectedPlayer.name != "") {

            // The action buttons and VIP badges are set only in friend games, and the remove
            // button is shown only to the game creator.
            if (isFriendGame == true) {

                holder.binding.imgAddFriendIco.visibility = View.VISIBLE
                holder.binding.imgRemoveLobby.visibility =
                    if (isGameCreator == true) View.VISIBLE else View.GONE

                holder.binding.bgVipUser.visibility = if (selectedPlayer.isVip) View.VISIBLE else View.GONE

                holder.binding.bgUserVipStar.visibility = if (selectedPlayer.isVip) View.VISIBLE else View.GONE


                // Players already in the friend list get no add-friend button, whatever their
                // status.
                friendList.forEach {

                    if (selectedPlayer.uid == it.uid) {

                        holder.binding.imgAddFriendIco.visibility = View.GONE
                    }
                }

                // The user's own row never offers either action, even to the creator.
                if (selectedPlayer.uid == mainUser.uid) {

                    holder.binding.imgAddFriendIco.visibility = View.GONE
                    holder.binding.imgRemoveLobby.visibility = View.GONE
                }

                holder.binding.imgAddFriendIco.setOnClickListener {

                    // A player whose uid is "bot" cannot be sent a request.
                    if (players[position].uid == "bot") return@setOnClickListener

                    val friend = MyFriendsModel()
                    friend.name = players[position].name
                    friend.status = 0
                    friend.uid = players[position].uid

                    // The icon hides at once, and sendFriendRequest shows it again only if the
                    // batch fails while the row still holds this uid.
                    it.visibility = View.GONE

                    sendFriendRequest(friend,holder.itemView)
                }

                holder.binding.imgRemoveLobby.setOnClickListener {

                    it.visibility = View.GONE

                    removeUserFromLobby(holder.itemView, gameId ?: "", selectedPlayer)
                }
            }

            holder.binding.txtWaitingPlayerName.text = selectedPlayer.name

            holder.binding.imgWaitingIco.visibility = View.GONE

            // Photos are stored at users/<uid>.jpg, and a failed URL lookup falls back to the
            // default profile drawable. Both paths bypass Glide's memory and disk caches, so each
            // bind fetches the image again.
            storage.child("users/${selectedPlayer.uid}.jpg").downloadUrl.addOnSuccessListener {

                if (holder.itemView.tag != selectedPlayer.uid) return@addOnSuccessListener

                Glide.with(holder.binding.root.context.applicationContext).load(it)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                    .into(holder.binding.imgWaitingPhoto)

            }.addOnFailureListener {

                if (holder.itemView.tag != selectedPlayer.uid) return@addOnFailureListener

                Glide.with(holder.binding.root.context.applicationContext)
                    .load(getMyDrawable(holder.binding.root.context, R.drawable.ic_profile_default))
                    .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                    .into(holder.binding.imgWaitingPhoto)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun sendFriendRequest(myFriends: MyFriendsModel, view: View) {

        // One batch commits three writes together: the sender's friends entry for the target with
        // status 0, the target's friends entry for the sender with status 2, and a request
        // document in the target's requests.
        val batch = db.batch()

        //Bildirim metni oluşturuluyor.
        val message = "${mainUser.name} ${view.context.resources.getString(R.string.request_friend)}"

        myFriends.status = 0
        // Picks the "users" or "users_en" collection according to the app language.
        val user = returnByLanguage(view.context, "users", "users_en")

        val docRef = db.collection(user).document(mainUser.uid).collection("friends").document(myFriends.uid)
        batch.set(docRef, myFriends, SetOptions.merge())

        val friend = MyFriendsModel()
        friend.name = mainUser.name
        friend.status = 2
        friend.uid = mainUser.uid
        val friendRef =
            db.collection(user).document(myFriends.uid).collection("friends").document(mainUser.uid)
        batch.set(friendRef, friend, SetOptions.merge())

        val request = FriendRequestModel()
        // Stored in seconds with a fractional part, so 1234567 ms becomes 1234.567.
        request.date = System.currentTimeMillis() / 1000.0
        // The id is fixed per sender, so a repeated request merges into the same document.
        request.id = "${mainUser.uid}-friend"
        request.name = mainUser.name

        //Isteği gönderilenin request listesine eklenen model düzenleniyor.
        val reqRef = db.collection(user)
            .document(myFriends.uid).collection("requests").document("${mainUser.uid}-friend")

        batch.set(reqRef, request, SetOptions.merge())

        batch.commit().addOnSuccessListener {

            // The info dialog and the notification follow only a successful commit. The
            // notification goes to the topic named after the target's uid, and its result is
            // ignored on both success and error.
            selectableWarnDialog(view.context, view.context.getString(R.string.info_invite), "sent", "",view.context.getString(R.string.okay), true, {}){}
            //Bildirim isteği arayüze gönderiliyor.
            val topic = "/topics/${myFriends.uid}" // bildirimin gönderileceği uid

            disposable.add(
                pushHelper.sendNotification(topic, message)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(object : DisposableSingleObserver<Any>() {
                        override fun onSuccess(response: Any) {

                            return
                        }

                        override fun onError(e: Throwable) {

                            return
                        }
                    })
            )
        }.addOnFailureListener {

            if (view.tag == myFriends.uid) ItemWaitingPlayerBinding.bind(view).imgAddFriendIco.visibility = View.VISIBLE
        }
    }

    /**
     * Deletes the player's membership document in the game, clears their playing field, and
     * rewrites the order field of the remaining players, all in one batch. The local list and rows
     * change right away, before the batch commits.
     */
    private fun removeUserFromLobby(view: View, gameId: String, selectedPlayer: GamePlayerModel) {

        val batch = db.batch()

        val refUserInGame =
            db.collection("games").document(gameId).collection("users").document(selectedPlayer.uid)

        batch.delete(refUserInGame)

        val refUserObject =
            db.collection(returnByLanguage(view.context, "users", "users_en"))
                .document(selectedPlayer.uid)

        // The merge sets playing to an empty string without touching the user's other fields.
        batch.set(refUserObject, hashMapOf("playing" to ""), SetOptions.merge())

        players.remove(selectedPlayer)
        notifyDataSetChanged()

        // Order follows the list after removal, so removing B from A, B, C leaves A at order 0 and
        // C at order 1.
        players.forEachIndexed { index, waitingPlayerModel ->

            val refUserInGame =
                db.collection("games").document(gameId).collection("users")
                    .document(waitingPlayerModel.uid)

            batch.set(refUserInGame, hashMapOf("order" to index), SetOptions.merge())
        }

        batch.commit().addOnSuccessListener {



        }
    }

    /**
     * Keeps the row's view binding so bind and click code can reach its views directly.
     */
    class WaitingPlayerViewHolder(val binding: ItemWaitingPlayerBinding) :
        RecyclerView.ViewHolder(binding.root)
}
