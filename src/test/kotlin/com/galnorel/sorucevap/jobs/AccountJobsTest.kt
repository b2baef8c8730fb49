/*
 * Drives the account jobs through the real screens: choosing a language, onboarding, mail and
 * third-party sign-in and registration, password reset, settings, deep links and the version
 * check. Each test builds its state through AppHost, taps real views and idles the looper. It then
 * reads the result from the screens, the warning dialogs, the appData preferences or Firestore.
 * Third-party sign-in screens are not run: the test catches the intent started for a result and
 * answers it with Robolectric's receiveResult.
 */
package com.galnorel.sorucevap.jobs

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.facebook.AccessToken
import com.facebook.FacebookActivity
import com.facebook.FacebookSdk
import com.facebook.login.LoginClient
import com.galnorel.sorucevap.AppHost
import com.galnorel.sorucevap.HomeActivity
import com.galnorel.sorucevap.MainActivity
import com.galnorel.sorucevap.R
import com.galnorel.sorucevap.SelectLanguageActivity
import com.galnorel.sorucevap.databinding.FragmentEditPasswordBinding
import com.galnorel.sorucevap.databinding.FragmentLoginBinding
import com.galnorel.sorucevap.databinding.FragmentOnBoardBinding
import com.galnorel.sorucevap.databinding.FragmentSelectLangBinding
import com.galnorel.sorucevap.databinding.FragmentSelectLanguageBinding
import com.galnorel.sorucevap.databinding.FragmentSettingsBinding
import com.galnorel.sorucevap.databinding.FragmentSupportMainBinding
import com.galnorel.sorucevap.databinding.FragmentSupportSubBinding
import com.galnorel.sorucevap.databinding.FragmentUpdateProfileBinding
import com.galnorel.sorucevap.view.login.LoginFragment
import com.galnorel.sorucevap.view.onboard.OnBoardFragment
import com.galnorel.sorucevap.view.onboard.SelectLanguageFragment
import com.galnorel.sorucevap.view.settings.EditPasswordFragment
import com.galnorel.sorucevap.view.settings.SelectLangSettingFragment
import com.galnorel.sorucevap.view.settings.SettingsFragment
import com.galnorel.sorucevap.view.settings.SupportMainFragment
import com.galnorel.sorucevap.view.settings.SupportSubFragment
import com.galnorel.sorucevap.view.settings.UpdateProfileFragment
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    private val host = AppHost()
    private val app = RuntimeEnvironment.getApplication()
    private val db = FirebaseFirestore.getInstance()
    private val prefs = app.getSharedPreferences("appData", 0)

    /**
     * Takes the newest fragment of type T in the current activity; last() throws when none is
     * attached.
     */
    private inline fun <reified T : Fragment> fragment(): T =
        (host.activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<T>().last()

    private fun str(id: Int) = host.activity.getString(id)

    /** The message of the newest warning dialog still showing. */
    private fun warning(): String? = ShadowDialog.getShownDialogs().filter { it.isShowing }
        .mapNotNull { it.findViewById<TextView>(R.id.txt_warn_alert)?.text?.toString() }.lastOrNull()

    /** Taps [button] (btnWarnTop or btnWarnBottom) of the newest warning dialog still showing. */
    private fun answerWarning(button: Int) =
        host.tap(ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(button) != null }.findViewById<View>(button)!!)

    /** Touches the link [link] of [text] where it is drawn, as a finger does. */
    private fun tapLink(text: TextView, link: String) {
        // Layout offsets exist only for a laid-out, visible text, so the touch would land nowhere
        // otherwise.
        check(text.isShown && text.width > 0) { "the text isn't shown" }
        val at = text.text.indexOf(link)
        val line = text.layout.getLineForOffset(at)
        // x sits 2 px past where the link's first character is drawn, and y is the middle of its
        // line, both shifted by the text's padding. This keeps the touch inside the link's span.
        val x = text.totalPaddingLeft + text.layout.getPrimaryHorizontal(at) + 2
        val y = text.totalPaddingTop + (text.layout.getLineTop(line) + text.layout.getLineBottom(line)) / 2f
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            text.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        // Runs whatever the link's click posted before the caller checks for the started intent.
        host.idle(0)
    }

    /** The login page as a signed-out player finds it. */
    private fun login(): FragmentLoginBinding {
        // A language is written only when none is stored, so a test that chose one before keeps
        // it; with none, MainActivity would not open the login page.
        if (prefs.getString("language", "") == "") prefs.edit().putString("language", "tr").commit()
        host.launch(Intent(app, MainActivity::class.java).putExtra("isLogin", true))
        return FragmentLoginBinding.bind(fragment<LoginFragment>().requireView())
    }

    /** A document of the Firestore stand-in by its path. */
    private fun doc(path: String) = path.split('/').chunked(2)
        .fold(null as DocumentReference?) { r, (c, d) -> r?.collection(c)?.document(d) ?: db.collection(c).document(d) }!!

    /**
     * Reads the task's result at once, so it only works when get() has already completed; data is
     * null for a missing document.
     */
    private fun data(path: String) = doc(path).get().result.data

    /** A signed-up player on Home, after the profile was read. */
    private fun home(): HomeActivity {
        // A signed-up player with a language already stored launches into HomeActivity rather than
        // the login page.
        host.signedUp("ayse")
        host.launch().idle(1000)
        return host.activity as HomeActivity
    }

    private fun settings(): FragmentSettingsBinding {
        host.tap(home().findViewById(R.id.navbar_profile)!!)
        // Lets the navigation to SettingsFragment finish before its view is bound.
        host.idle(200)
        return FragmentSettingsBinding.bind(fragment<SettingsFragment>().requireView())
    }

    @Test
    fun firstRunChoosesLanguageThenOnboarding() {
        // The fresh preferences hold no language, so the first screen is the language choice.
        host.launch()
        assertTrue(host.activity is SelectLanguageActivity)
        val b = FragmentSelectLanguageBinding.bind(fragment<SelectLanguageFragment>().requireView())
        host.tap(b.btnSelectEn)
        host.tap(b.btnContinue)
        host.idle(200)
        assertEquals("en", prefs.getString("language", ""))
        assertTrue(host.activity is MainActivity)
        assertEquals(listOf("OnBoardFragment"), host.fragments())
    }

    @Test
    fun onboardingPagesThroughOrSkipsToLogin() {
        prefs.edit().putString("language", "tr").commit()
        var b = FragmentOnBoardBinding.bind(host.launch().let { fragment<OnBoardFragment>() }.requireView())
        host.tap(b.btnContinue)
        // Two taps move the pager from page 0 to page 2, the last; a third tap leaves the
        // onboarding for the login page.
        host.tap(b.btnContinue)
        assertEquals(2, b.pager.currentItem)
        host.tap(b.btnContinue)
        host.idle(100)
        assertEquals(listOf("LoginFragment"), host.fragments())

        // The same onboarding is launched again to check the skip text, which goes to login from
        // the first page.
        b = FragmentOnBoardBinding.bind(host.launch().let { fragment<OnBoardFragment>() }.requireView())
        host.tap(b.txtSkip)
        host.idle(100)
        assertEquals(listOf("LoginFragment"), host.fragments())
    }

    @Test
    fun signInWithMailOpensHomeOrWarnsOnWrongPassword() {
        host.signedUp("ayse")
        // The account stays in FirebaseAuth but no one is signed in, as a returning player finds
        // it.
        FirebaseAuth.getInstance().signOut()
        val b = login()
        // btnLogin switches the page to signing in, as btnRegister switches it to registering.
        host.tap(b.btnLogin)
        b.edtEmail.setText("ayse@example.com")
        b.edtPassword.setText("wrong12")
        host.tap(b.btnLoginInto)
        host.idle(200)
        assertEquals(str(R.string.wrong_password), warning())
        assertTrue(host.activity is MainActivity)
        // Dismisses the wrong-password warning so the next attempt starts with no dialog showing.
        answerWarning(R.id.btnWarnBottom)

        b.edtPassword.setText("secret1")
        host.tap(b.btnLoginInto)
        host.idle(500)
        assertTrue(host.activity is HomeActivity)
    }

    @Test
    fun signInWithoutProfileAsksForNickname() {
        // An auth account with no users document: the sign-in succeeds but finds no profile.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("veli@example.com", "secret1")
        FirebaseAuth.getInstance().signOut()
        val b = login()
        host.tap(b.btnLogin)
        b.edtEmail.setText("veli@example.com")
        b.edtPassword.setText("secret1")
        host.tap(b.btnLoginInto)
        host.idle(200)
        assertEquals(View.VISIBLE, b.lytEditNickname.visibility)
        // The test expects the nickname prefilled from the mail address's local part.
        assertEquals("veli", b.edtNick.text.toString())
    }

    @Test
    fun registerPicksNicknameAndGiftsReferrer() {
        val refUid = host.signedUp("ayse")
        FirebaseAuth.getInstance().signOut()
        val b = login()
        host.tap(b.btnRegister)
        b.edtEmail.setText("mehmet@example.com")
        b.edtPassword.setText("secret1")
        // The reference field names the nickname of the player signed up above, who becomes the
        // referrer.
        b.edtReference.setText("ayse")
        // btnKvkk gives the consent that registration requires.
        host.tap(b.btnKvkk)
        host.tap(b.btnLoginInto)
        host.idle(200)
        // The first tap registers and shows the nickname form; the second, after the nickname is
        // edited, writes the profile.
        assertEquals("mehmet", b.edtNick.text.toString())
        b.edtNick.setText("Mehmet1")
        host.tap(b.btnLoginInto)
        host.idle(2000)
        val me = FirebaseAuth.getInstance().currentUser!!.uid
        val user = data("users/$me")!!
        // The typed nickname is stored lowercased in sName, and a mail registration starts with 30
        // SC.
        assertEquals(listOf("mehmet1", 30L, "mail"), listOf(user["sName"], user["sc"], user["provider"]))
        // The referral writes a 50 gift on both sides, each keyed by the other player's uid.
        assertEquals(50L, data("users/$me/gifts/$refUid")!!["amount"])
        assertEquals(50L, data("users/$refUid/gifts/$me")!!["amount"])
        assertTrue(host.activity is HomeActivity)
    }

    @Test
    fun registerNeedsConsentAndAFreeNickname() {
        // Another player already holds the lowercased nickname that the mail's local part would
        // suggest.
        doc("users/other").set(mapOf("uid" to "other", "sName" to "mehmet"))
        val b = login()
        host.tap(b.btnRegister)
        b.edtEmail.setText("mehmet@example.com")
        b.edtPassword.setText("secret1")
        host.tap(b.btnLoginInto)
        host.idle(200)
        assertEquals(str(R.string.warn_register), warning())
        // Without consent, not even the auth account is created.
        assertEquals(null, FirebaseAuth.getInstance().currentUser)
        answerWarning(R.id.btnWarnBottom)

        host.tap(b.btnKvkk)
        host.tap(b.btnLoginInto)
        // With consent, the first tap creates the auth account and opens the nickname form. The
        // second tap submits the suggested nickname, which is taken.
        host.idle(200)
        host.tap(b.btnLoginInto)
        host.idle(500)
        assertEquals(str(R.string.username_taken), warning())
        // The auth account exists, but no profile is written under a taken nickname.
        assertEquals(null, data("users/${FirebaseAuth.getInstance().currentUser!!.uid}"))
    }

    /** Starts the sign-in screen of a library for [button] and lets it answer "cancelled" to the login page [main]. */
    private fun signInCancelled(main: MainActivity, button: View): Intent {
        val signIn = signIn(main, button)
        // A cancelled answer must leave no user, only the login page visible and no dialog open.
        shadowOf(main).receiveResult(signIn, Activity.RESULT_CANCELED, null)
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        assertEquals(null, FirebaseAuth.getInstance().currentUser)
        assertEquals(listOf(LoginFragment::class.java), main.supportFragmentManager.fragments.filter { it.isVisible }.map { it.javaClass })
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
        return signIn
    }

    /** Taps [button] and returns the intent of the sign-in screen it starts for a result. */
    private fun signIn(main: MainActivity, button: View): Intent {
        // A new process: the Facebook SDK holds no token from before.
        AccessToken.setCurrentAccessToken(null)
        // Tapping the button starts the library's sign-in activity for a result, which Robolectric
        // records instead of running.
        host.tap(button)
        // Play services answers on its own looper thread, then on the main one.
        repeat(3) { ShadowLooper.getAllLoopers().forEach { shadowOf(it).idle() } }
        return shadowOf(main).nextStartedActivityForResult.intent
    }

    /** Both end in Google's sign-in screen, which without Play services here is its NO_IMPL one. */
    @Test
    fun googleAndPlayGamesEndInGoogleSignIn() {
        val b = login()
        val main = host.activity as MainActivity
        assertEquals("com.google.android.gms.auth.NO_IMPL", signInCancelled(main, b.btnGoogleSign).action)
        assertEquals("com.google.android.gms.auth.NO_IMPL", signInCancelled(main, b.btnPlayGames).action)
    }

    @Test
    fun facebookEndsInFacebookLogin() {
        val b = login()
        assertEquals(FacebookActivity::class.java.name, signInCancelled(host.activity as MainActivity, b.btnFacebookSign).component?.className)
    }

    /** Facebook's login screen answers with a token; its e-mail request fails here, with no network. */
    @Test
    fun facebookSignInOfNewPlayerPicksNickname() {
        val b = login()
        val main = host.activity as MainActivity
        val signIn = signIn(main, b.btnFacebookSign)
        // The token result must carry the request the SDK sent, so the request is taken back out
        // of the started intent's bundle.
        val request = signIn.getBundleExtra(com.facebook.login.LoginFragment.REQUEST_KEY)!!
            .getParcelable<LoginClient.Request>(com.facebook.login.LoginFragment.EXTRA_REQUEST)
        // A token for the SDK's own application id; the remaining fields are left null.
        val token = AccessToken("fb-token", FacebookSdk.getApplicationId(), "fb1", listOf("public_profile"), null, null, null, null, null, null)
        shadowOf(main).receiveResult(signIn, Activity.RESULT_OK,
            Intent().putExtra(com.facebook.login.LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token)))
        // Facebook's request runs on its own thread, then answers on the main one.
        val until = System.currentTimeMillis() + 10_000
        // Polls in real time, up to 10 s, because the looper alone cannot complete work on another
        // thread.
        while (b.lytEditNickname.visibility != View.VISIBLE && System.currentTimeMillis() < until) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        assertEquals(View.VISIBLE, b.lytEditNickname.visibility)
        b.edtNick.setText("Veli1")
        host.tap(b.btnLoginInto)
        host.idle(1000)
        val user = data("users/${FirebaseAuth.getInstance().currentUser!!.uid}")!!
        // A Facebook sign-up stores the lowercased nickname and "facebook" as the provider.
        assertEquals(listOf("veli1", "facebook"), listOf(user["sName"], user["provider"]))
        assertTrue(host.activity is HomeActivity)
    }

    /** Play services answers with an account that has no profile photo. */
    @Test
    fun googleSignUpWithoutPhotoEndsAtHome() {
        val b = login()
        val main = host.activity as MainActivity
        val signIn = signIn(main, b.btnGoogleSign)
        // The account is built with a null photo Uri and an expiry of Long.MAX_VALUE, so it never
        // counts as expired.
        val account = GoogleSignInAccount.zaa("g1", "google-token", "zeynep@example.com", "Zeynep", null, null, null, Long.MAX_VALUE, "g1", emptySet())
        shadowOf(main).receiveResult(signIn, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
        host.idle(500)
        assertEquals(View.VISIBLE, b.lytEditNickname.visibility)
        b.edtNick.setText("Zeynep1")
        host.tap(b.btnLoginInto)
        host.idle(1000)
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        val user = data("users/$uid")!!
        assertEquals(listOf("zeynep1", "google", "zeynep@example.com"), listOf(user["sName"], user["provider"], user["mail"]))
        assertTrue(host.activity is HomeActivity)
        // With no photo, nothing is uploaded: asking for users/<uid>.jpg gives an exception
        // instead of a URL.
        assertTrue(FirebaseStorage.getInstance().reference.child("users/$uid.jpg").downloadUrl.exception != null)
    }

    /** Play services answers with an account whose profile photo can't be read. */
    @Test
    fun googleSignUpWhosePhotoCantBeReadWarnsAndEndsAtHome() {
        val b = login()
        val main = host.activity as MainActivity
        val signIn = signIn(main, b.btnGoogleSign)
        // A file Uri that does not exist, so reading the photo fails.
        val photo = Uri.fromFile(File("/nonexistent/zeynep.jpg"))
        val account = GoogleSignInAccount.zaa("g1", "google-token", "zeynep@example.com", "Zeynep", null, null, photo, Long.MAX_VALUE, "g1", emptySet())
        shadowOf(main).receiveResult(signIn, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
        host.idle(500)
        b.edtNick.setText("Zeynep1")
        host.tap(b.btnLoginInto)
        // The photo is read on another thread.
        repeat(100) { if (host.activity !is HomeActivity) { Thread.sleep(20); host.idle(100) } }
        assertTrue(host.activity is HomeActivity)
        // A failed photo upload still opens Home, with the upload error shown over it.
        assertEquals(str(R.string.photo_upload_err), warning())
    }

    @Test
    fun forgottenPasswordSendsResetMail() {
        host.signedUp("ayse")
        FirebaseAuth.getInstance().signOut()
        val b = login()
        host.tap(b.btnLogin)
        // btnForgotPass switches the form to resetting, after which btnLoginInto sends the reset
        // mail.
        host.tap(b.btnForgotPass)
        // An empty mail matches no account, so the warning comes before any request.
        host.tap(b.btnLoginInto)
        assertEquals(str(R.string.err_mail_no_match), warning())
        answerWarning(R.id.btnWarnBottom)
        b.edtEmail.setText("ayse@example.com")
        host.tap(b.btnLoginInto)
        host.idle(100)
        assertEquals(str(R.string.info_success_mail), warning())
    }

    @Test
    fun settingsResetsPasswordOnlyForOwnMail() {
        host.tap(settings().btnChangePass)
        host.idle(200)
        val b = FragmentEditPasswordBinding.bind(fragment<EditPasswordFragment>().requireView())
        // A mail other than the signed-in player's own is refused before any mail is sent.
        b.edtMail.setText("other@example.com")
        host.tap(b.btnSetPassword)
        assertEquals(str(R.string.err_mail_no_match), warning())
        answerWarning(R.id.btnWarnBottom)
        b.edtMail.setText("ayse@example.com")
        host.tap(b.btnSetPassword)
        host.idle(100)
        assertEquals(str(R.string.info_success_mail), warning())
    }

    /** Drawn text, so that a link lies where it shows. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun legalDocumentsOpenInBrowser() {
        val b = login()
        host.tap(b.btnRegister)
        // The privacy link lies in the registration agreement text, which shows only after
        // btnRegister.
        tapLink(b.txtUserAgreement, str(R.string.privacy_policy))
        // host.outside holds the intents sent outside the app; the last one is the browser's.
        assertEquals("https://studio.example/privacy-policy/", host.outside.last().dataString)

        host.tap(settings().btnContract)
        host.idle(300)
        val rows = FragmentSupportMainBinding.bind(fragment<SupportMainFragment>().requireView()).supportMainRw
        // The first row of the contract list opens the user agreement.
        host.tap(rows.getChildAt(0))
        assertEquals("https://studio.example/user-aggrement/", host.outside.last().dataString)
    }

    @Test
    fun soundTurnsOffAndOn() {
        val b = settings()
        host.tap(b.toggleSound)
        // Each read's default is the opposite of the expected value, so the assertion passes only
        // if the toggle wrote the preference.
        assertEquals(false, prefs.getBoolean("sound", true))
        assertEquals(str(R.string.sound_status_closed), b.txtSoundStatus.text.toString())
        host.tap(b.toggleSound)
        assertEquals(true, prefs.getBoolean("sound", false))
    }

    @Test
    fun changingLanguageMakesProfileInOtherCollection() {
        // The uid is read after the tap, since the player is signed in from home() on.
        host.tap(settings().btnChangeLang)
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        host.idle(200)
        val b = FragmentSelectLangBinding.bind(fragment<SelectLangSettingFragment>().requireView())
        host.tap(b.btnSelectEn)
        host.tap(b.btnContinue)
        host.idle(1000)
        assertEquals("en", prefs.getString("language", ""))
        // A player switching to English gets a fresh profile in users_en with 30 SC. Their users
        // document keeps its own 300 SC.
        val user = data("users_en/$uid")!!
        assertEquals(listOf("ayse", 30L, 5L), listOf(user["name"], user["sc"], user["league"]))
        assertEquals(300L, data("users/$uid")!!["sc"])
        assertTrue(host.activity is HomeActivity)
    }

    @Test
    fun updateProfileChangesNicknameUnlessTaken() {
        // Another player holds "mehmet", so the mixed-case "Mehmet" is expected to count as taken.
        doc("users/other").set(mapOf("uid" to "other", "sName" to "mehmet"))
        host.tap(settings().btnUpdateProfile)
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        host.idle(200)
        val b = FragmentUpdateProfileBinding.bind(fragment<UpdateProfileFragment>().requireView())
        b.edtUsername.setText("Mehmet")
        host.tap(b.btnSaveUsername)
        host.idle(100)
        assertEquals(str(R.string.username_taken), warning())
        answerWarning(R.id.btnWarnBottom)
        b.edtUsername.setText("Ayse2")
        host.tap(b.btnSaveUsername)
        host.idle(100)
        // name keeps the nickname as typed and sName keeps it lowercased.
        assertEquals(listOf("Ayse2", "ayse2"), data("users/$uid")!!.let { listOf(it["name"], it["sName"]) })

        host.tap(b.lytImgUpdate)
        // The image picker is caught as the intent started for a result and answered with a
        // three-byte temp file.
        val pick = shadowOf(host.activity).nextStartedActivityForResult.intent
        val photo = File.createTempFile("photo", ".jpg").apply { deleteOnExit(); writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(host.activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        host.idle(100)
        val stored = FirebaseStorage.getInstance().reference.child("users/$uid.jpg").downloadUrl.result
        // The stored upload holds exactly the picked file's bytes.
        assertEquals(listOf<Byte>(1, 2, 3), File(stored.path!!).readBytes().toList())
    }

    @Test
    fun faqShowsAnswer() {
        // Only the Turkish fields are filled, and those are what the answer page is expected to
        // show.
        doc("faq/1").set(mapOf("order" to 1, "title_tr" to "Nasıl oynanır?", "text_tr" to "Harf harf.", "title_en" to "", "text_en" to ""))
        host.tap(settings().btnHelpSupport)
        host.idle(300)
        val rows = FragmentSupportMainBinding.bind(fragment<SupportMainFragment>().requireView()).supportMainRw
        host.tap(rows.getChildAt(0))
        host.idle(200)
        val b = FragmentSupportSubBinding.bind(fragment<SupportSubFragment>().requireView())
        assertEquals(listOf("Nasıl oynanır?", "Harf harf."), listOf(b.txtQAtag.text.toString(), b.txtQAtext.text.toString()))
    }

    @Test
    fun signOutReturnsToLogin() {
        host.tap(settings().btnExit)
        // The top button of the exit warning confirms signing out.
        answerWarning(R.id.btnWarnTop)
        host.idle(300)
        assertEquals(null, FirebaseAuth.getInstance().currentUser)
        assertTrue(host.activity is MainActivity)
        assertEquals(listOf("LoginFragment"), host.fragments())
    }

    @Test
    fun deepLinkOpensItsScreen() {
        home()
        val links = mapOf(
            "shop" to "StoreFragment", "settings" to "SettingsFragment", "leagues" to "RankFragment", "home" to "HomeFragment"
        )
        for ((link, screen) in links) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/$link"))
            // Each link builds a fresh HomeActivity from a VIEW intent, while the signed-in player
            // from home() stays.
            val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
            // The screen for a link is the last visible fragment of that activity.
            assertEquals(screen, home.supportFragmentManager.fragments.last { it.isVisible }.javaClass.simpleName)
        }
    }

    @Test
    fun outdatedVersionAsksForUpdate() {
        host.signedUp("ayse")
        FirebaseAuth.getInstance().signOut()
        // The stored required version is raised to 99, which the installed app does not reach.
        doc("general/0").update("androidVersion", 99)
        val b = login()
        host.tap(b.btnLogin)
        b.edtEmail.setText("ayse@example.com")
        b.edtPassword.setText("secret1")
        host.tap(b.btnLoginInto)
        host.idle(300)
        assertEquals(str(R.string.warn_version), warning())
        // The warning's top button opens the store page and leaves the player on MainActivity.
        answerWarning(R.id.btnWarnTop)
        assertEquals("https://play.google.com/store/apps/details?id=com.galnorel.sorucevap", host.outside.last().dataString)
        assertTrue(host.activity is MainActivity)
    }
}
