/*
 * Shows a user's friends in a RecyclerView and handles three row modes: search rows add a friend,
 * friend-game rows toggle invite selection, and other rows open a profile or remove the friend.
 * The list can be swapped with updateData, while isClickedList keeps the invite selection across
 * rebinds until clearInviteData empties it. Add and remove actions write to Firestore as atomic
 * batches. After a successful commit, a push notification is sent through ApiClient on an RxJava
 * chain that is tracked in a shared CompositeDisposable.
 */
package com.galnorel.sorucevap.view.friend

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage
import com.galnorel.sorucevap.HomeActivity
import com.galnorel.sorucevap.R
import com.galnorel.sorucevap.databinding.ItemCurrentFriendsBinding
import com.galnorel.sorucevap.model.FriendRequestModel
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

/**
 * Mode flags are nullable, and only a value of exactly true turns a mode on, so null behaves like
 * false.
 */
class MyFriendsAdapter(
    private var myFriends: ArrayList<MyFriendsModel>,
    private val listener: OnTextClickListener,
    private var isSearch: Boolean? = false,
    private var isFriendGame: Boolean? = false
) : RecyclerView.Adapter<MyFriendsAdapter.MyFriendsViewHolder>() {

    /**
     * This is the storage root; profile photos are read from users/<uid>.jpg under it.
     */
    private val storage = Firebase.storage.reference
    private val db = Firebase.firestore
    private val pushHelper: ApiClient = ApiClient()
    private val disposable = CompositeDisposable()
    /**
     * Holds the invited friends in friend-game mode. Items are matched with ==, so a model's
     * equality decides whether it counts as selected, and the selection is kept when updateData
     * replaces the list.
     */
    private val isClickedList = ArrayList<MyFriendsModel>()

    /**
     * Stores the given list itself, with no copy, and redraws every row; the friend-game flag
     * stays as it is.
     */
    fun updateData(data: ArrayList<MyFriendsModel>) {
        myFriends = data
        notifyDataSetChanged()
    }

    /**
     * Same as updateData above, but also switches friend-game mode, which decides whether the
     * add/remove button is shown and what a row click does.
     */
    fun updateData(data: ArrayList<MyFriendsModel>, fromFriendGame: Boolean) {
        myFriends = data
        isFriendGame = fromFriendGame
        notifyDataSetChanged()
    }

    /**
     * Only clears the selection; rows that are already drawn show the change the next time they
     * are bound.
     */
    fun clearInviteData() {
        isClickedList.clear()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyFriendsViewHolder {
        return MyFriendsViewHolder(
            ItemCurrentFriendsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return myFriends.size
    }

    override fun onBindViewHolder(holder: MyFriendsViewHolder, position: Int) {
        val item = myFriends[position]
        holder.binding.txtFriendName.text = item.name
        // Rebuilds the selected state from isClickedList on every bind, so a recycled holder never
        // keeps another row's green tint or tick.
        var isClicked = false
        isClickedList.forEach {
            if (item == it) isClicked = true
        }
        holder.binding.lytCurrentFriendBg.backgroundTintList =
            ContextCompat.getColorStateList(
                holder.binding.root.context,
                if (isClicked) R.color.color_green else R.color.color_sub_text
            )
        holder.binding.imgHalfTick.visibility =
            if (isClicked) View.VISIBLE else View.GONE
        holder.binding.bgVipUser.visibility =
            if (item.isVip) View.VISIBLE else View.GONE
        holder.binding.imgVipUserStar.visibility =
            if (item.isVip) View.VISIBLE else View.GONE
        // Search mode swaps the icon and its label to the add-friend form.
        if (isSearch == true) {
            holder.binding.imgFriendIc.setImageResource(R.drawable.ic_add)
            holder.itemView.findViewById<TextView>(R.id.txtSocAddDelete)!!.setText(R.string.add_friend)
        }
        // Tags the row with its uid so the async photo callbacks below can check that the holder
        // still shows this friend. For example, if the holder is rebound to uid B before A's URL
        // arrives, the tag is B and A's result is dropped.
        holder.binding.root.tag = item.uid
        storage.child("users/${item.uid}.jpg").downloadUrl.addOnSuccessListener {
            if (holder.binding.root.tag != item.uid) return@addOnSuccessListener
            // Both disk and memory caching are skipped, so a photo replaced at the same storage
            // path is downloaded fresh.
            Glide.with(holder.binding.root.context.applicationContext)
                .load(it)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(holder.binding.imgFriendPhoto)
        }.addOnFailureListener {
            // A failed URL lookup, such as when no photo exists, falls back to the default profile
            // drawable, with the same recycled-row check.
            if (holder.binding.root.tag != item.uid) return@addOnFailureListener
            Glide.with(holder.binding.root.context.applicationContext)
                .load(getMyDrawable(holder.binding.root.context, R.drawable.ic_profile_default))
                .into(holder.binding.imgFriendPhoto)
        }
        // The button is hidden in invite mode and shown otherwise.
        if (isFriendGame == true) {
            holder.binding.imgAddDeleteFriend.visibility = View.GONE
        } else {
            holder.binding.imgAddDeleteFriend.visibility = View.VISIBLE
        }
        holder.binding.lytCurrentFriendRoot.setOnClickListener {
            if (isFriendGame == true) {
                // Reads the selection at click time rather than using isClicked from bind, because
                // earlier clicks may have changed it since then.
                var idClicked = false
                isClickedList.forEach {
                    if (item == it) idClicked = true
                }
                holder.binding.lytCurrentFriendBg.backgroundTintList =
                    ContextCompat.getColorStateList(
                        holder.binding.root.context,
                        if (!idClicked) R.color.color_green else R.color.color_sub_text
                    )
                holder.binding.imgHalfTick.visibility =
                    if (!idClicked) View.VISIBLE else View.GONE
                // Toggles membership. The listener gets the state from before the click, so true
                // means the friend was just deselected.
                if (!idClicked) isClickedList.add(item) else isClickedList.remove(item)
                listener.onTextClick(item, idClicked)
            } else {
                (holder.binding.root.context as HomeActivity).openActivityForResult(item.uid)
            }
        }

        holder.binding.imgAddDeleteFriend.setOnClickListener {
            if (isSearch == true) {
                val edtBtn = it
                // Hides the button while the batch runs; it is shown again on commit success or
                // failure.
                edtBtn.visibility = View.GONE
                val batch = db.batch()
                val message = "${mainUser.name} ${
                    holder.itemView.context.resources.getString(
                        R.string.request_friend
                    )
                }"

                // Add each user to the other's friend list and leave a request for the recipient
                item.status = 0
                val userFriendRef = db.collection(
                    holder.itemView.context.returnByLanguage(
                        "users",
                        "users_en"
                    )
                ).document(mainUser.uid).collection("friends").document(item.uid)
                // Sets status 0 on the shared item object itself, then merges it into the sender's
                // friends entry for the recipient.
                batch.set(userFriendRef, item, SetOptions.merge())

                val friendModel = MyFriendsModel()
                friendModel.name = mainUser.name
                // The recipient's mirrored entry for the sender gets status 2, so the two sides
                // hold different status values.
                friendModel.status = 2
                friendModel.uid = mainUser.uid

                val reqFriendRef = db.collection(
                    holder.itemView.context.returnByLanguage(
                        "users",
                        "users_en"
                    )
                ).document(item.uid).collection("friends")
                    .document(mainUser.uid)
                batch.set(reqFriendRef, friendModel, SetOptions.merge())

                val requestModel = FriendRequestModel()
                // Stored as seconds with a fractional part, e.g. 1700000000123 ms becomes
                // 1700000000.123.
                requestModel.date = System.currentTimeMillis() / 1000.0
                // A fixed id of senderUid-friend means repeated requests merge into one document
                // instead of piling up.
                requestModel.id = "${mainUser.uid}-friend"
                requestModel.name = mainUser.name

                val reqRef = db.collection(
                    holder.itemView.context.returnByLanguage(
                        "users",
                        "users_en"
                    )
                ).document(item.uid).collection("requests")
                    .document("${mainUser.uid}-friend")
                batch.set(reqRef, requestModel, SetOptions.merge())

                // The batch commits all three writes together or none of them.
                batch.commit().addOnSuccessListener {
                    holder.itemView.context.selectableWarnDialog(
                        holder.itemView.context.getString(R.string.info_invite),
                        "sent",
                        "",
                        holder.itemView.context.getString(R.string.okay),
                        true,
                        {

                        },
                        {
                            // Looks the position up again when the dialog is confirmed, since rows
                            // may have moved; -1 means the item is already gone, so nothing is
                            // removed.
                            val pos = myFriends.indexOf(item)
                            if (pos >= 0) removeAndUpdate(pos)
                        }
                    )
                    edtBtn.visibility = View.VISIBLE
                    val to = "/topics/${item.uid}"
                    disposable.add(
                        pushHelper.sendNotification(to, message)
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(object :
                                DisposableSingleObserver<Any>() {
                                override fun onSuccess(t: Any) {

                                }

                                override fun onError(e: Throwable) {
                                    edtBtn.visibility = View.VISIBLE
                                }
                            })
                    )
                }.addOnFailureListener {
                    edtBtn.visibility = View.VISIBLE
                }

            } else {
                // Outside search mode the button asks for confirmation first; the second lambda
                // runs the removal and passes along the clicked button view.
                holder.itemView.context.selectableWarnDialog(
                    holder.itemView.context.resources.getString(R.string.removefriend_dialog),
                    "delete_friend",
                    holder.itemView.context.resources.getString(R.string.cancel),
                    holder.itemView.context.resources.getString(R.string.removefriend),
                    true,
                    {

                    },
                    {
                        removeFromFriends(item, holder.itemView, it)
                    }
                )
            }
        }
    }

    /**
     * Deletes both users' friend entries in one batch and, on success, notifies the other user by
     * topic. The row stays in myFriends, and on failure the passed button view is made visible.
     */
    fun removeFromFriends(item: MyFriendsModel, view: View, edtbtn: View) {
        val batch = db.batch()
        val msg =
            "${mainUser.name} ${view.context.resources.getString(R.string.info_delete_friend)}"

        val userFriendRef = db.collection(
            view.context.returnByLanguage(
                "users",
                "users_en"
            )
        ).document(mainUser.uid).collection("friends").document(item.uid)
        batch.delete(userFriendRef)

        val reqFriendRef = db.collection(
            view.context.returnByLanguage(
                "users",
                "users_en"
            )
        ).document(item.uid).collection("friends").document(mainUser.uid)
        batch.delete(reqFriendRef)

        batch.commit()
            .addOnSuccessListener {
                // The message is built before the commit so it uses the current user's name and
                // localized text at click time.
                sendNotif(item.uid, msg)
            }.addOnFailureListener {
                edtbtn.visibility = View.VISIBLE
            }
    }

    /**
     * Publishes to the topic named after the user's uid. Work runs on a new thread and results
     * arrive on the main thread; both outcomes are ignored.
     */
    private fun sendNotif(to: String, msg: String) {
        val topic = "/topics/$to"
        disposable.add(
            pushHelper.sendNotification(topic, msg)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<Any>() {
                    override fun onSuccess(t: Any) {

                    }

                    override fun onError(e: Throwable) {

                    }

                })
        )
    }

    /**
     * pos must be a valid index: the guard only skips empty lists, so an out-of-range pos on a
     * non-empty list throws. Passing the same list to updateData redraws all rows.
     */
    fun removeAndUpdate(pos: Int) {
        if (myFriends.isNotEmpty()) {
            myFriends.removeAt(pos)
        }
        updateData(myFriends)
    }

    /**
     * Keeps the view binding so onBindViewHolder can reach the row's views without lookups.
     */
    class MyFriendsViewHolder(val binding: ItemCurrentFriendsBinding) :
        RecyclerView.ViewHolder(binding.root)

    companion object {
        private const val USER_ID = "uuid"
    }
}
