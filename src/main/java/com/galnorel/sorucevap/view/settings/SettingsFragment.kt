/*
 * Builds the settings screen shown inside HomeActivity: it restores the sound switch from the
 * "appData" preferences, shows the app version, and sends each button to a HomeActivity navigation
 * method after a click sound. onCreate prepares a Google sign-in client only when the current
 * user's provider is "google", and logoutApi reads that client only under the same check. Logout
 * ends the Adapty session, signs out of Google when needed, then restartView clears Firebase auth
 * and mainUser and opens MainActivity in place of the current activity. The "sound" preference key
 * is read in onViewCreated and written by setViewWithStatus on every change.
 */
package com.galnorel.sorucevap.view.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.adapty.Adapty
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.ktx.Firebase
import com.galnorel.sorucevap.HomeActivity
import com.galnorel.sorucevap.MainActivity
import com.galnorel.sorucevap.R
import com.galnorel.sorucevap.bindings.viewBindingWithBinder
import com.galnorel.sorucevap.databinding.FragmentSettingsBinding
import com.galnorel.sorucevap.model.UserModel
import com.galnorel.sorucevap.util.mainUser
import com.galnorel.sorucevap.util.mainUserInit
import com.galnorel.sorucevap.util.returnByLanguage
import com.galnorel.sorucevap.util.selectableWarnDialog

class SettingsFragment : Fragment(R.layout.fragment_settings) {

    private val binding by viewBindingWithBinder(FragmentSettingsBinding::bind)
    private val analytic = Firebase.analytics
    private val adapty = Adapty
    /**
     * Created on first use, which in this class is only restartView.
     */
    private val auth : FirebaseAuth by lazy { FirebaseAuth.getInstance() }
    /**
     * Set only in onCreate when the user is initialised with provider "google"; logoutApi touches
     * it only under that same condition.
     */
    lateinit var mGoogleSignInClient: GoogleSignInClient


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast assumes the host is HomeActivity; any other host throws ClassCastException.
        val activity = activity as HomeActivity
        if (mainUserInit() && mainUser.provider == "google"){
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build()
            mGoogleSignInClient = GoogleSignIn.getClient(activity, gso)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isAdded && context != null){
            val activity = activity as HomeActivity
            val sharedPreferences = activity.getSharedPreferences("appData", Context.MODE_PRIVATE)
            // Defaults to true, so a user with no stored choice starts with sound on.
            val isSound = sharedPreferences.getBoolean("sound", true)
            analytic.logEvent(context.returnByLanguage("Settings_tr", "Settings_en"), null)
            if (mainUserInit()){
                // Only email accounts can change a password here; if mainUserInit() is false the
                // button keeps its layout visibility.
                binding.btnChangePass.visibility = if (mainUser.provider == "mail") View.VISIBLE else View.GONE
            }
            binding.toggleSound.isChecked = isSound
            // Applies the stored state at once so volume, tint and label match it; this also
            // writes the same value back to preferences.
            setViewWithStatus(isSound)

            // Flags 0 ask for basic package info only; with versionName "1.2" the label reads
            // "v1.2".
            val pInfo = context?.packageManager?.getPackageInfo(context?.packageName.orEmpty(), 0)
            val version = pInfo?.versionName
            binding.appVersion.text = "v$version"

            // Every toggle change goes through setViewWithStatus, so the new state is saved
            // immediately.
            binding.toggleSound.setOnCheckedChangeListener { _, isChecked ->
                setViewWithStatus(isChecked)
            }

            // Profil Güncelle
            binding.btnUpdateProfile.setOnClickListener {
                activity.playClick()
                activity.loadUpdateProfileFragment()
            }
            // Dil Ayarla
            binding.btnChangeLang.setOnClickListener {
                activity.playClick()
                activity.loadSelectLangSettingFragment()
            }
            // Şifre Güncelle
            binding.btnChangePass.setOnClickListener {
                activity.playClick()
                activity.loadEditPasswordFragment()
            }
            // Referans Programı
            binding.btnRef.setOnClickListener {
                activity.playClick()
                activity.loadReferenceFragment()
            }
            // Çıkış Yap
            binding.btnExit.setOnClickListener {
                // Unlike the other buttons this plays no click; logoutApi runs only when the user
                // confirms, and cancel does nothing.
                context.selectableWarnDialog(getString(R.string.warn_exit), "quit", getString(R.string.quit), getString(R.string.cancel), false, { logoutApi() }, { })
            }
            // Yardım ve Destek
            binding.btnHelpSupport.setOnClickListener {
                activity.playClick()
                activity.loadSupportMainFragment(false)
            }
            // Sözleşmeler
            binding.btnContract.setOnClickListener {
                activity.playClick()
                // Help and Contracts open the same fragment and differ only in the boolean
                // argument.
                activity.loadSupportMainFragment(true)
            }
        }
    }

    /**
     * gelen sonuca göre sesin durumunu günceller
     * @param isChecked: Ses kapalı mı açık mı
     */
    private fun setViewWithStatus(isChecked: Boolean){
        // The cast again requires a HomeActivity host.
        val activity = activity as HomeActivity
        val sharedPreferences = activity.getSharedPreferences("appData", Context.MODE_PRIVATE)
        if (!isChecked){
            // Volume 0f mutes the activity's player and 1f restores full volume; apply() saves the
            // preference asynchronously.
            activity.mediaPlayerVolume(0f)
            binding.btnSound.backgroundTintList = ContextCompat.getColorStateList(requireContext(), R.color.red)
            binding.txtSoundStatus.text = getString(R.string.sound_status_closed)
            sharedPreferences.edit().putBoolean("sound", false).apply()
        }else{
            activity.mediaPlayerVolume(1f)
            binding.btnSound.backgroundTintList = ContextCompat.getColorStateList(requireContext(), R.color.pistachio_green)
            binding.txtSoundStatus.text = getString(R.string.sound_status_open)
            sharedPreferences.edit().putBoolean("sound", true).apply()
        }
    }

    /**
     * kullanıcı hesabında çıkış yapar
     */
    internal fun logoutApi(){
        // The empty callback means the screen does not wait for Adapty to finish logging out.
        Adapty.logout { }
        if (mainUserInit()){
            if (mainUser.provider == "google"){
                // The restart waits for Google sign-out to complete, and addOnCompleteListener
                // fires whether it succeeded or failed.
                mGoogleSignInClient.signOut().addOnCompleteListener { restartView() }
            }else{
                restartView()
            }
        }else{
            restartView()
        }
    }

    /**
     *  Kullanıcı çıkış yapınca yapılan işlemler
     */
    private fun restartView(){
        // Firebase sign-out and resetting mainUser to an empty UserModel happen before
        // MainActivity starts, so the new screen sees no signed-in user.
        auth.signOut()
        mainUser = UserModel()
        Intent(context, MainActivity::class.java).also {
            // The extra tells MainActivity it was opened with isLogin set to true.
            it.putExtra("isLogin", true)
            startActivity(it)
            // Finishing the host removes it from the back stack, so Back cannot return to the
            // signed-out settings.
            activity?.finish()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
