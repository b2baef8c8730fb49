/*
 * Displays the players of a finished game as a ranked leaderboard list and lets the user send
 * friend requests from it. The two update methods replace their list and rebind every row, so the
 * add button's visibility always reflects the current friend list. Tapping a row's add icon builds
 * a friend entry and hands it to sendFriendRequest. That method writes three Firestore documents
 * in one batch. On success it shows a dialog and pushes a notification, and on failure it shows an
 * error dialog and rebinds the rows.
 */
package com.galnorel.sorucevap.view.endgame

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.galnorel.sorucevap.R
import com.galnorel.sorucevap.databinding.ItemLeaderboardBinding
import com.galnorel.sorucevap.model.FriendRequestModel
import com.galnorel.sorucevap.model.GamePlayerModel
import com.galnorel.sorucevap.model.MyFriendsModel
import com.galnorel.sorucevap.service.ApiClient
import com.galnorel.sorucevap.util.mainUser
import com.galnorel.sorucevap.util.returnByLanguage
import com.galnorel.sorucevap.util.selectableWarnDialog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.observers.DisposableSingleObserver
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.ArrayList

class AdapterLeaderBoard(
    private var players: ArrayList<GamePlayerModel>,
    private var friendList: ArrayList<MyFriendsModel>
) :
    RecyclerView.Adapter<AdapterLeaderBoard.LeaderBoardViewHolder>() {

    private val db = Firebase.firestore
    /**
     * Sends the push notification that follows a successful friend request.
     */
    private val pushHelper = ApiClient()
    /**
     * Holds the notification subscriptions started in sendFriendRequest.
     */
    private val disposable = CompositeDisposable()

    class LeaderBoardViewHolder(val binding: ItemLeaderboardBinding) :
        RecyclerView.ViewHolder(binding.root)

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(data: ArrayList<GamePlayerModel>) {
        players = data
        this.notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateFriendsList(friends: ArrayList<MyFriendsModel>) {
        friendList = friends
        this.notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeaderBoardViewHolder {
        val binding = ItemLeaderboardBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return LeaderBoardViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return players.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: LeaderBoardViewHolder, position: Int) {
        val item = players[position]


        // The threshold uses integer division before the float conversion, so with 7 players it is
        // (6)/2 = 3 and rows at positions 3 to 6 get the outlined grey style while positions 0 to
        // 2 get the filled green one. A point value of -1 forces the outlined style at any
        // position.
        if (((players.size - 1) / 2).toFloat() < position + 1 || item.point == -1) {
            holder.binding.imgLeaderboardCircle.setImageResource(R.drawable.circle_line)
            holder.binding.imgLeaderboardCircle.imageTintList = ContextCompat.getColorStateList(
                holder.binding.root.context,
                R.color.userColor9
            )
            holder.binding.txtLeaderboardOrder.setTextColor(
                ContextCompat.getColor(holder.binding.root.context, R.color.userColor9)
            )
            // Both branches number rows from position + 2, so the first row shows 2.
            holder.binding.txtLeaderboardOrder.text = "${position + 2}"
        } else {
            holder.binding.imgLeaderboardCircle.setImageResource(R.drawable.circle)
            holder.binding.imgLeaderboardCircle.imageTintList =
                ContextCompat.getColorStateList(
                    holder.binding.root.context,
                    R.color.pistachio_green
                )

            holder.binding.txtLeaderboardOrder.setTextColor(
                ContextCompat.getColor(holder.binding.root.context, R.color.white)
            )
            holder.binding.txtLeaderboardOrder.text = "${position + 2}"
        }

        holder.binding.bgUserVip.visibility = if (item.isVip) View.VISIBLE else View.GONE
        holder.binding.txtLeaderboardPoint.text = "${item.point} P"

        // Rows are recycled, so the button is made visible again before the checks below can hide
        // it.
        holder.binding.imgAddPlayer.visibility = View.VISIBLE
        // Any friend-list entry with the same uid hides the button, whatever that entry's status.
        friendList.forEach {
            if (item.uid == it.uid) {
                holder.binding.imgAddPlayer.visibility = View.GONE
            }
        }
        // The user's own row never offers an add button.
        if (item.uid == mainUser.uid) {
            holder.binding.imgAddPlayer.visibility = View.GONE
        }

        holder.binding.txtLeaderboardPlayer.text = item.name

        holder.binding.imgAddPlayer.setOnClickListener {

            // Rows whose uid is "bot" ignore the tap, and their button stays visible.
            if (players[position].uid != "bot") {
                val friendModel = MyFriendsModel()
                friendModel.name = players[position].name
                friendModel.status = 0
                friendModel.uid = players[position].uid


                // The button is hidden at once; on a failed commit the rebind shows it again.
                it.visibility = View.GONE
                sendFriendRequest(friendModel, holder.itemView)
            }

        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun sendFriendRequest(myFriends: MyFriendsModel, view: View) {
        // The three writes below go into one batch, so Firestore applies all of them or none.
        val batch = db.batch()
        val requestMessage =
            mainUser.name.plus(" ").plus(view.context.resources.getString(R.string.request_friend))

        // The sender's own entry is always stored with status 0, whatever status the caller set.
        myFriends.status = 0
        // returnByLanguage picks between the two user collections, so both sides of the request
        // land in the same collection.
        val myDoc = db.collection(
            view.context.returnByLanguage(
                "users", "users_en"
            )
        ).document(mainUser.uid).collection("friends")
            .document(myFriends.uid)
        // Merge writes keep any fields already present on an existing friend document.
        batch.set(myDoc, myFriends, SetOptions.merge())


        val opponentFriend = MyFriendsModel()
        opponentFriend.name = mainUser.name
        // The recipient's copy of the friendship uses status 2, unlike the sender's copy.
        opponentFriend.status = 2
        opponentFriend.uid = mainUser.uid

        val opponentDoc = db.collection(
            view.context.returnByLanguage(
                "users", "users_en"
            )
        ).document(myFriends.uid).collection("friends")
            .document(mainUser.uid)



        batch.set(opponentDoc, opponentFriend, SetOptions.merge())

        val friendRequestModel = FriendRequestModel()
        // The date is in seconds with a fraction, so 1500 ms becomes 1.5.
        friendRequestModel.date = System.currentTimeMillis() / 1000.0
        // The id is derived only from the sender's uid, so repeated requests to the same player
        // overwrite one request document.
        friendRequestModel.id = mainUser.uid.plus("-friend")
        friendRequestModel.name = mainUser.name
        val friendRequestDoc =
            db.collection(view.context.returnByLanguage("users", "users_en")).document(
                myFriends.uid
            ).collection("requests")
                .document(mainUser.uid.plus("-friend"))

        batch.set(friendRequestDoc, friendRequestModel, SetOptions.merge())

        batch.commit().addOnSuccessListener {
            view.context.selectableWarnDialog(
                view.context.getString(R.string.info_invite), "sent", "",
                view.context.getString(R.string.okay),
                true,
                { }, {

                }
            )

            // The notification is addressed to a topic named after the recipient's uid.
            val msgTokenId = "/topics/".plus(myFriends.uid)
            disposable.add(
                pushHelper.sendNotification(msgTokenId, requestMessage).subscribeOn(
                    Schedulers.newThread()
                ).observeOn(
                    AndroidSchedulers.mainThread()
                )
                    .subscribeWith(object : DisposableSingleObserver<Any>() {
                        // The notification's result is not acted on; the request is already saved
                        // whether or not it arrives.
                        override fun onSuccess(t: Any) {

                        }

                        override fun onError(e: Throwable) {

                        }
                    })
            )

        }.addOnFailureListener {
            view.context.selectableWarnDialog(
                view.context.getString(R.string.undefined_error), "", "",
                view.context.getString(R.string.okay),
                true,
                { }, {

                }
            )
            // Rebinding restores the add button so the request can be sent again.
            this.notifyDataSetChanged()
        }
    }
}
