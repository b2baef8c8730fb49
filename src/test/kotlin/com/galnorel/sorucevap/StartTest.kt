/*
 * Checks which screen a fresh start reaches through MainActivity. With no language in the appData
 * preferences it is SelectLanguageActivity. With a language stored it is the onboarding, and with
 * the isLogin extra it is the login page.
 */
package com.galnorel.sorucevap

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The screens that the start reaches through MainActivity, as the program starts it. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val host = AppHost()
    private val app = RuntimeEnvironment.getApplication()

    /**
     * commit writes synchronously, so the language is stored before the launched activity reads
     * it.
     */
    private fun chooseLanguage() = app.getSharedPreferences("appData", 0).edit().putString("language", "en").commit()

    @Test
    fun firstStartAsksForTheLanguage() {
        host.launch().idle(1000)
        assertEquals("SelectLanguageActivity", host.activity.javaClass.simpleName)
        assertEquals(listOf("SelectLanguageFragment"), host.fragments())
    }

    @Test
    fun withALanguageTheOnboardingShows() {
        chooseLanguage()
        host.launch().idle(1000)
        assertEquals("MainActivity", host.activity.javaClass.simpleName)
        assertEquals(listOf("OnBoardFragment"), host.fragments())
    }

    @Test
    fun startingOverForLoginShowsTheLoginPage() {
        chooseLanguage()
        // The isLogin extra sends a language-holding start straight to the login page instead of
        // the onboarding.
        host.launch(Intent(app, MainActivity::class.java).putExtra("isLogin", true)).idle(1000)
        assertEquals(listOf("LoginFragment"), host.fragments())
    }
}
