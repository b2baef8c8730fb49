/*
 * On view creation, reads mainUser to fill the nickname field and the photo. It then acts on three
 * taps: back returns to settings, the image area opens the system content picker and save starts
 * the nickname check. Each network step turns HomeActivity's loader on first and off again in
 * every success and failure branch. UI work in async replies checks isAdded, since the view may be
 * gone by then.
 */
package com.galnorel.sorucevap.view.settings

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage
import com.galnorel.sorucevap.HomeActivity
import com.galnorel.sorucevap.R
import com.galnorel.sorucevap.bindings.viewBindingWithBinder
import com.galnorel.sorucevap.databinding.FragmentUpdateProfileBinding
import com.galnorel.sorucevap.util.getMyDrawable
import com.galnorel.sorucevap.util.mainUser
import com.galnorel.sorucevap.util.returnByLanguage
import com.galnorel.sorucevap.util.warnDialog

/**
 * Changes the nickname (name and the unique lower-case sName) and the profile photo, which is
 * stored at users/{uid}.jpg where the rest of the app reads it.
 */
class UpdateProfileFragment : Fragment(R.layout.fragment_update_profile) {

    private val binding by viewBindingWithBinder(FragmentUpdateProfileBinding::bind)
    private val db = Firebase.firestore
    private val storage = Firebase.storage.reference

    /**
     * Registered as a field initialiser because registerForActivityResult must be called before
     * the fragment is started. A null uri means the picker was cancelled.
     */
    private val pickPhoto =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
            if (uri != null) uploadPhoto(uri)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The system back gesture follows the on-screen back button. Tying it to
        // viewLifecycleOwner removes the callback when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            binding.btnBackSettings.performClick()
        }
        binding.edtUsername.setText(mainUser.name)
        setPhoto()
        binding.btnBackSettings.setOnClickListener {
            (activity as HomeActivity).loadSettingsFragment()
        }
        binding.lytImgUpdate.setOnClickListener {
            pickPhoto.launch("image/*")
        }
        binding.btnSaveUsername.setOnClickListener {
            // For example, "  Ali " becomes "Ali". An empty or unchanged nickname sends nothing.
            val nickname = binding.edtUsername.text.toString().trim()
            if (nickname != "" && nickname != mainUser.name) saveNickname(nickname)
        }
    }

    /**
     * The lower-case nickname must not belong to another user in either language's collection,
     * the same check as at sign-up.
     */
    private fun saveNickname(nickname: String) {
        // The activity is captured before the async calls because activity becomes null once the
        // fragment is detached.
        val ac = activity as HomeActivity
        val sName = nickname.lowercase()
        ac.setGlobalLoaderMenu(true)
        // The second query runs only after the first succeeds, so both collections are checked
        // before any write.
        db.collection("users").whereEqualTo("sName", sName).get()
            .addOnSuccessListener { snapshot ->
                db.collection("users_en").whereEqualTo("sName", sName).get()
                    .addOnSuccessListener { snapEn ->
                        val isTaken = (snapshot.documents + snapEn.documents).any {
                            // The user's own document is ignored. Changing "Ali" to "ALI" finds
                            // only the user's own sName "ali" and so counts as free.
                            it.id != mainUser.uid
                        }
                        if (isTaken) {
                            ac.setGlobalLoaderMenu(false)
                            setNicknameView(false)
                            if (isAdded) warnDialog(getString(R.string.username_taken), context)
                        } else {
                            // Only the current language's collection is written, and merge changes
                            // just name and sName.
                            db.collection(returnByLanguage(context, "users", "users_en"))
                                .document(mainUser.uid)
                                .set(hashMapOf("name" to nickname, "sName" to sName), SetOptions.merge())
                                .addOnSuccessListener {
                                    ac.setGlobalLoaderMenu(false)
                                    // mainUser is updated only after the server accepts the write,
                                    // so the local copy never runs ahead of Firestore.
                                    mainUser.name = nickname
                                    mainUser.sName = sName
                                    setNicknameView(true)
                                }.addOnFailureListener {
                                    ac.setGlobalLoaderMenu(false)
                                    if (isAdded) warnDialog(getString(R.string.undefined_error), context)
                                }
                        }
                    }.addOnFailureListener {
                        ac.setGlobalLoaderMenu(false)
                        if (isAdded) warnDialog(getString(R.string.undefined_error), context)
                    }
            }.addOnFailureListener {
                ac.setGlobalLoaderMenu(false)
                if (isAdded) warnDialog(getString(R.string.undefined_error), context)
            }
    }

    private fun uploadPhoto(uri: Uri) {
        val ac = activity as HomeActivity
        // If no stream opens, the method returns before the loader is shown, so the loader cannot
        // be left on.
        val stream = ac.contentResolver.openInputStream(uri) ?: return
        ac.setGlobalLoaderMenu(true)
        // Uploading to the fixed path overwrites the previous photo.
        storage.child("users/${mainUser.uid}.jpg").putStream(stream)
            .addOnSuccessListener {
                ac.setGlobalLoaderMenu(false)
                // setPhoto fetches the URL again and skips caches, so the new image shows.
                if (isAdded) setPhoto()
            }.addOnFailureListener {
                ac.setGlobalLoaderMenu(false)
                if (isAdded) warnDialog(getString(R.string.photo_upload_err), context)
            }
    }

    /**
     * viewOkay true shows the yes icon and false shows the no icon, in both cases only while the
     * fragment is added.
     */
    private fun setNicknameView(viewOkay: Boolean) {
        if (isAdded) {
            binding.imgUsernameStatus.setImageResource(
                if (viewOkay) R.drawable.ic_name_yes else R.drawable.ic_name_no
            )
        }
    }

    private fun setPhoto() {
        storage.child("users/${mainUser.uid}.jpg").downloadUrl.addOnSuccessListener {
            if (isAdded) {
                Glide.with(requireContext().applicationContext)
                    .load(it)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(binding.imgUpdatePhoto)
            }
        }.addOnFailureListener {
            // Any failure of the URL lookup, such as the user having no photo yet, shows the
            // default profile drawable.
            if (isAdded) {
                Glide.with(requireContext().applicationContext)
                    .load(requireContext().getMyDrawable(R.drawable.ic_profile_default))
                    .into(binding.imgUpdatePhoto)
            }
        }
    }
}
