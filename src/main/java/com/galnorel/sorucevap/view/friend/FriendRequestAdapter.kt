/*
 * Binds MyFriendsModel rows into item rows, loads each row's photo from Storage and wires the tick
 * and cross to answerRequest. answerRequest only commits a Firestore batch. The shown rows change
 * only when updateData hands in a new list, so the adapter holds no state beyond requests and
 * isSent.
 */
package com.galnorel.sorucevap.view.friend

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
import com.galnorel.sorucevap.databinding.ItemIncomingRequestsBinding
import com.galnorel.sorucevap.model.MyFriendsModel
import com.galnorel.sorucevap.util.getMyDrawable
import com.galnorel.sorucevap.util.mainUser
import com.galnorel.sorucevap.util.returnByLanguage

/**
 * Incoming friend requests (tick accepts, cross declines) or, with isSent, the requests this user
 * sent (cross withdraws). FriendFragment's friends listener refreshes the lists after each write.
 */
class FriendRequestAdapter(
    private var requests: ArrayList<MyFriendsModel>,
    private val isSent: Boolean = false
) : RecyclerView.Adapter<FriendRequestAdapter.FriendRequestViewHolder>() {

    private val storage = Firebase.storage.reference
    private val db = Firebase.firestore

    /**
     * Stores the given list itself as the new backing list and rebinds every row.
     */
    fun updateData(data: ArrayList<MyFriendsModel>) {
        requests = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FriendRequestViewHolder {
        return FriendRequestViewHolder(
            ItemIncomingRequestsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return requests.size
    }

    override fun onBindViewHolder(holder: FriendRequestViewHolder, position: Int) {
        val item = requests[position]
        holder.binding.txtFriendName.text = item.name
        // For sent requests the tick is hidden, so only the cross, which withdraws, can be tapped.
        holder.binding.imgItemRequestTick.visibility = if (isSent) View.GONE else View.VISIBLE
        // The uid tag lets the photo callbacks below detect that this holder was recycled for
        // another row while its download was pending.
        holder.itemView.tag = item.uid
        storage.child("users/${item.uid}.jpg").downloadUrl.addOnSuccessListener {
            // When the tag no longer matches, the result is dropped, so a late download never puts
            // one user's photo on another user's row.
            if (holder.itemView.tag != item.uid) return@addOnSuccessListener
            // Caching is skipped so that a photo replaced at the same storage path is fetched
            // fresh.
            Glide.with(holder.binding.root.context.applicationContext)
                .load(it)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(holder.binding.imgFriendPhoto)
        }.addOnFailureListener {
            // If the URL lookup fails for any reason, such as the user having no photo, the row
            // shows the default profile drawable.
            if (holder.itemView.tag != item.uid) return@addOnFailureListener
            Glide.with(holder.binding.root.context.applicationContext)
                .load(holder.binding.root.context.getMyDrawable(R.drawable.ic_profile_default))
                .into(holder.binding.imgFriendPhoto)
        }
        // The listeners are set again on every bind so that they capture the item now shown in
        // this recycled holder.
        holder.binding.imgItemRequestTick.setOnClickListener {
            answerRequest(item, holder.itemView, true)
        }
        holder.binding.imgItemRequestCross.setOnClickListener {
            answerRequest(item, holder.itemView, false)
        }
    }

    /**
     * Accepting sets both friends documents to status 1; declining or withdrawing deletes both.
     * Either way the request document left for the recipient is deleted, in the same batch.
     */
    private fun answerRequest(item: MyFriendsModel, view: View, isAccept: Boolean) {
        // Both users' documents are looked up in the collection chosen by the current user's
        // language.
        val users = returnByLanguage(view.context, "users", "users_en")
        // myRef is this user's entry for the other user, and hisRef is the mirror entry under the
        // other user.
        val myRef = db.collection(users).document(mainUser.uid).collection("friends")
            .document(item.uid)
        val hisRef = db.collection(users).document(item.uid).collection("friends")
            .document(mainUser.uid)
        // The request document lives under its recipient and is named "{sender}-friend". For a
        // sent request the recipient is item; for an incoming one it is the current user.
        val reqRef = if (isSent) {
            db.collection(users).document(item.uid).collection("requests")
                .document("${mainUser.uid}-friend")
        } else {
            db.collection(users).document(mainUser.uid).collection("requests")
                .document("${item.uid}-friend")
        }
        // The batch commits all of these writes together, or none of them.
        val batch = db.batch()
        if (isAccept) {
            // Merging changes only status, for example from 0 or 2 to 1, and keeps the uid, name
            // and isVIP fields already stored.
            batch.set(myRef, hashMapOf("status" to 1), SetOptions.merge())
            batch.set(hisRef, hashMapOf("status" to 1), SetOptions.merge())
        } else {
            batch.delete(myRef)
            batch.delete(hisRef)
        }
        // A batch delete of a document that does not exist does not fail the batch.
        batch.delete(reqRef)
        // No success or failure listener is attached, so this method does not observe the outcome.
        batch.commit()
    }

    class FriendRequestViewHolder(val binding: ItemIncomingRequestsBinding) :
        RecyclerView.ViewHolder(binding.root)
}
