package com.galnorel.sorucevap

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.facebook.FacebookSdk
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.galnorel.sorucevap.databinding.ActivityMainBinding
import com.galnorel.sorucevap.util.getSelectedLanguage
import com.galnorel.sorucevap.util.setAppLocale
import com.galnorel.sorucevap.view.login.LoginFragment
import com.galnorel.sorucevap.view.onboard.OnBoardFragment

/**
 * The launcher. Without a chosen language it opens the language screen, a signed-in user goes
 * straight to HomeActivity, and everyone else sees the onboarding pages in R.id.onboardLayout, or
 * the login page when the intent carries "isLogin".
 */
class MainActivity : AppCompatActivity() {
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityMainBinding.inflate(layoutInflater)
    }
    private val auth = Firebase.auth

    companion object {
        private const val IS_LOGIN = "isLogin"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Library manifests aren't merged here, so the Facebook SDK's own start-up provider doesn't run.
        FacebookSdk.sdkInitialize(applicationContext)
        setContentView(binding.root)
        if (getSelectedLanguage() == "") {
            route(SelectLanguageActivity::class.java)
        } else if (auth.currentUser != null) {
            route(HomeActivity::class.java)
        } else {
            binding.mainScreenLoading.visibility = View.GONE
            if (intent.getBooleanExtra(IS_LOGIN, false)) {
                loadLoginFragment()
            } else {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.onboardLayout, OnBoardFragment())
                    .commitAllowingStateLoss()
            }
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(ContextWrapper(newBase?.let { setAppLocale(it) }))
    }

    fun loadLoginFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.onboardLayout, LoginFragment())
            .commitAllowingStateLoss()
    }

    private fun route(activity: Class<*>) {
        startActivity(Intent(this, activity))
        overridePendingTransition(R.anim.fadein, R.anim.fadeout)
        finish()
    }
}
