/*
 * Shows the language picker fragment in R.id.onboardLayout and gives it two hooks:
 * setGlobalLoaderMenu toggles the full-screen loading overlay, and routeMain replaces this screen
 * with MainActivity.
 */
package com.galnorel.sorucevap

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.galnorel.sorucevap.databinding.ActivitySelectLanguageBinding
import com.galnorel.sorucevap.view.onboard.SelectLanguageFragment

/**
 * First-run language choice. SelectLanguageFragment saves the language and calls routeMain, which
 * goes back to MainActivity.
 */
class SelectLanguageActivity : AppCompatActivity() {
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivitySelectLanguageBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The overlay is hidden on entry; only setGlobalLoaderMenu(true) shows it again.
        setGlobalLoaderMenu(false)
        supportFragmentManager.beginTransaction()
            .replace(R.id.onboardLayout, SelectLanguageFragment())
            .commitAllowingStateLoss()
    }

    fun setGlobalLoaderMenu(status: Boolean) {
        binding.mainScreenLoading.visibility = if (status) View.VISIBLE else View.GONE
    }

    fun routeMain() {
        startActivity(Intent(this, MainActivity::class.java))
        overridePendingTransition(R.anim.fadein, R.anim.fadeout)
        // Finishing removes the picker from the back stack, so Back from the new MainActivity does
        // not return here.
        finish()
    }
}
