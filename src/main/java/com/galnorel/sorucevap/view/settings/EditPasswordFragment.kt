/*
 * Lets the signed-in user request a password reset email from the settings screen. The typed
 * address must be non-empty and must equal the cached user's mail before any Firebase call is
 * made. The auth language is set first so the mail follows the app's language. The host activity's
 * loader stays visible until the completion or failure listener hides it. A successful send shows
 * a dialog whose confirm action, like the back button, returns to settings through routeMain.
 */
package com.galnorel.sorucevap.view.settings

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthException
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.galnorel.sorucevap.HomeActivity
import com.galnorel.sorucevap.R
import com.galnorel.sorucevap.bindings.viewBindingWithBinder
import com.galnorel.sorucevap.databinding.FragmentEditPasswordBinding
import com.galnorel.sorucevap.util.getSelectedLanguage
import com.galnorel.sorucevap.util.mainUser
import com.galnorel.sorucevap.util.selectableWarnDialog
import com.galnorel.sorucevap.util.warnDialog

class EditPasswordFragment : Fragment(R.layout.fragment_edit_password) {

    private val binding by viewBindingWithBinder(FragmentEditPasswordBinding::bind)

    /**
     * Obtained once per fragment instance from the default Firebase app and used only for the
     * reset mail.
     */
    private val auth: FirebaseAuth = Firebase.auth

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A system back press is forwarded to the back button's click handler, so both paths run
        // the same navigation.
        requireActivity().onBackPressedDispatcher.addCallback(this, false) {
            binding.btnBackChangePass.performClick()
        }.isEnabled

        binding.btnSetPassword.setOnClickListener {
            val mail = binding.edtMail.text.toString()
            if (mail != "" && mainUser.mail == mail) {
                auth.setLanguageCode(getSelectedLanguage(context))
                // The cast assumes HomeActivity hosts this fragment; the loader turned on here is
                // switched off in both listeners below.
                val ac = (activity as HomeActivity)
                ac.setGlobalLoaderMenu(true)
                auth.sendPasswordResetEmail(mail)
                    .addOnCompleteListener { task ->
                        ac.setGlobalLoaderMenu(false)
                        if (task.isSuccessful) {
                            val message = getString(R.string.info_success_mail)
                            val title = getString(R.string.okay)
                            // The confirm lambda returns to settings, while the second lambda does
                            // nothing.
                            selectableWarnDialog(context, message, "sent", "", title, true,
                                {
                                    routeMain()
                                }, {})
                        } else {
                            // Non-auth failures (e.g. network) are reported by the failure listener
                            val exception = task.exception as? FirebaseAuthException
                            // A null exception, or one that is not a FirebaseAuthException, gives
                            // a null code and takes the else branch.
                            when (exception?.errorCode) {
                                INVALID_EMAIL -> {
                                    val message = getString(R.string.err_undefined_mail)
                                    warnDialog(message, context)
                                }
                                else -> {

                                }
                            }
                        }

                    }.addOnFailureListener {
                        ac.setGlobalLoaderMenu(false)
                        val message = getString(R.string.undefined_error)
                        warnDialog(message, context)

                    }
            } else {
                val message = getString(R.string.err_mail_no_match)
                warnDialog(message, context)
            }
        }

        binding.btnBackChangePass.setOnClickListener {
            routeMain()
        }

    }

    /**
     * Shared by the back button and the success dialog; the host activity swaps the settings
     * fragment back in.
     */
    fun routeMain() {
        (activity as HomeActivity).loadSettingsFragment()
    }

    companion object {
        /**
         * Firebase auth error code compared with the task's errorCode above.
         */
        private const val INVALID_EMAIL = "ERROR_INVALID_EMAIL"
    }
}
