package com.galnorel.sorucevap.jobs

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.facebook.FacebookActivity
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
import com.galnorel.sorucevap.model.UserModel
import com.galnorel.sorucevap.util.mainUser
import com.galnorel.sorucevap.view.login.LoginFragment
import com.galnorel.sorucevap.view.onboard.OnBoardFragment
import com.galnorel.sorucevap.view.onboard.SelectLanguageFragment
import com.galnorel.sorucevap.view.settings.EditPasswordFragment
import com.galnorel.sorucevap.view.settings.SelectLangSettingFragment
import com.galnorel.sorucevap.view.settings.SettingsFragment
import com.galnorel.sorucevap.view.settings.SupportMainFragment
import com.galnorel.sorucevap.view.settings.SupportSubFragment
import com.galnorel.sorucevap.view.settings.UpdateProfileFragment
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

    init {
        // The player read last is kept process-wide: each test starts as a new process, with none read.
        mainUser = UserModel()
    }

    private inline fun <reified T : Fragment> fragment(): T =
        (host.activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<T>().last()

    private fun str(id: Int) = host.activity.getString(id)

    /** The message of the newest warning dialog still showing. */
    private fun warning(): String? = ShadowDialog.getShownDialogs().filter { it.isShowing }
        .mapNotNull { it.findViewById<TextView>(R.id.txt_warn_alert)?.text?.toString() }.lastOrNull()

    /** The login page as a signed-out player finds it. */
    private fun login(): FragmentLoginBinding {
        if (prefs.getString("language", "") == "") prefs.edit().putString("language", "tr").commit()
        host.launch(Intent(app, MainActivity::class.java).putExtra("isLogin", true))
        return FragmentLoginBinding.bind(fragment<LoginFragment>().requireView())
    }

    /** A document of the Firestore stand-in by its path. */
    private fun doc(path: String) = path.split('/').chunked(2)
        .fold(null as DocumentReference?) { r, (c, d) -> r?.collection(c)?.document(d) ?: db.collection(c).document(d) }!!

    private fun data(path: String) = doc(path).get().result.data

    /** A signed-up player on Home, after the profile was read. */
    private fun home(): HomeActivity {
        host.signedUp("ayse")
        host.launch().idle(1000)
        return host.activity as HomeActivity
    }

    private fun settings(): FragmentSettingsBinding {
        home().findViewById<View>(R.id.navbar_profile)!!.performClick()
        host.idle(200)
        return FragmentSettingsBinding.bind(fragment<SettingsFragment>().requireView())
    }

    /** The intent of the browser the app asked for last. */
    private fun browsed(): String? = generateSequence { shadowOf(app).nextStartedActivity }
        .lastOrNull { it.action == Intent.ACTION_VIEW }?.dataString

    @Test
    fun firstRunChoosesLanguageThenOnboarding() {
        host.launch()
        assertTrue(host.activity is SelectLanguageActivity)
        val b = FragmentSelectLanguageBinding.bind(fragment<SelectLanguageFragment>().requireView())
        b.btnSelectEn.performClick()
        b.btnContinue.performClick()
        host.idle(200)
        assertEquals("en", prefs.getString("language", ""))
        assertTrue(host.activity is MainActivity)
        assertEquals(listOf("OnBoardFragment"), host.fragments())
    }

    @Test
    fun onboardingPagesThroughOrSkipsToLogin() {
        prefs.edit().putString("language", "tr").commit()
        var b = FragmentOnBoardBinding.bind(host.launch().let { fragment<OnBoardFragment>() }.requireView())
        b.btnContinue.performClick()
        b.btnContinue.performClick()
        assertEquals(2, b.pager.currentItem)
        b.btnContinue.performClick()
        host.idle(100)
        assertEquals(listOf("LoginFragment"), host.fragments())

        b = FragmentOnBoardBinding.bind(host.launch().let { fragment<OnBoardFragment>() }.requireView())
        b.txtSkip.performClick()
        host.idle(100)
        assertEquals(listOf("LoginFragment"), host.fragments())
    }

    @Test
    fun signInWithMailOpensHomeOrWarnsOnWrongPassword() {
        host.signedUp("ayse")
        FirebaseAuth.getInstance().signOut()
        val b = login()
        b.btnLogin.performClick()
        b.edtEmail.setText("ayse@example.com")
        b.edtPassword.setText("wrong12")
        b.btnLoginInto.performClick()
        host.idle(200)
        assertEquals(str(R.string.wrong_password), warning())
        assertTrue(host.activity is MainActivity)

        b.edtPassword.setText("secret1")
        b.btnLoginInto.performClick()
        host.idle(500)
        assertTrue(host.activity is HomeActivity)
    }

    @Test
    fun signInWithoutProfileAsksForNickname() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("veli@example.com", "secret1")
        FirebaseAuth.getInstance().signOut()
        val b = login()
        b.btnLogin.performClick()
        b.edtEmail.setText("veli@example.com")
        b.edtPassword.setText("secret1")
        b.btnLoginInto.performClick()
        host.idle(200)
        assertEquals(View.VISIBLE, b.lytEditNickname.visibility)
        assertEquals("veli", b.edtNick.text.toString())
    }

    @Test
    fun registerPicksNicknameAndGiftsReferrer() {
        val refUid = host.signedUp("ayse")
        FirebaseAuth.getInstance().signOut()
        val b = login()
        b.btnRegister.performClick()
        b.edtEmail.setText("mehmet@example.com")
        b.edtPassword.setText("secret1")
        b.edtReference.setText("ayse")
        b.btnKvkk.performClick()
        b.btnLoginInto.performClick()
        host.idle(200)
        assertEquals("mehmet", b.edtNick.text.toString())
        b.edtNick.setText("Mehmet1")
        b.btnLoginInto.performClick()
        host.idle(2000)
        val me = FirebaseAuth.getInstance().currentUser!!.uid
        val user = data("users/$me")!!
        assertEquals(listOf("mehmet1", 30L, "mail"), listOf(user["sName"], user["sc"], user["provider"]))
        assertEquals(50L, data("users/$me/gifts/$refUid")!!["amount"])
        assertEquals(50L, data("users/$refUid/gifts/$me")!!["amount"])
        assertTrue(host.activity is HomeActivity)
    }

    @Test
    fun registerNeedsConsentAndAFreeNickname() {
        doc("users/other").set(mapOf("uid" to "other", "sName" to "mehmet"))
        val b = login()
        b.btnRegister.performClick()
        b.edtEmail.setText("mehmet@example.com")
        b.edtPassword.setText("secret1")
        b.btnLoginInto.performClick()
        host.idle(200)
        assertEquals(str(R.string.warn_register), warning())
        assertEquals(null, FirebaseAuth.getInstance().currentUser)

        b.btnKvkk.performClick()
        b.btnLoginInto.performClick()
        host.idle(200)
        b.btnLoginInto.performClick()
        host.idle(500)
        assertEquals(str(R.string.username_taken), warning())
        assertEquals(null, data("users/${FirebaseAuth.getInstance().currentUser!!.uid}"))
    }

    /**
     * Starts the sign-in screen of a library for [button] and lets it answer "cancelled": the
     * library's own screen is not run here (host.idle would follow it).
     */
    private fun signInCancelled(button: View): Intent {
        val main = shadowOf(host.activity)
        button.performClick()
        // Play services answers on its own looper thread, then on the main one.
        repeat(3) { ShadowLooper.getAllLoopers().forEach { shadowOf(it).idle() } }
        val signIn = main.nextStartedActivityForResult.intent
        main.receiveResult(signIn, Activity.RESULT_CANCELED, null)
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        assertEquals(null, FirebaseAuth.getInstance().currentUser)
        assertEquals(listOf("LoginFragment"), host.fragments())
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
        return signIn
    }

    /** Both end in Google's sign-in screen, which without Play services here is its NO_IMPL one. */
    @Test
    fun googleAndPlayGamesEndInGoogleSignIn() {
        val b = login()
        assertEquals("com.google.android.gms.auth.NO_IMPL", signInCancelled(b.btnGoogleSign).action)
        assertEquals("com.google.android.gms.auth.NO_IMPL", signInCancelled(b.btnPlayGames).action)
    }

    @Test
    fun facebookEndsInFacebookLogin() {
        val b = login()
        assertEquals(FacebookActivity::class.java.name, signInCancelled(b.btnFacebookSign).component?.className)
    }

    @Test
    fun forgottenPasswordSendsResetMail() {
        host.signedUp("ayse")
        FirebaseAuth.getInstance().signOut()
        val b = login()
        b.btnForgotPass.performClick()
        b.btnLoginInto.performClick()
        assertEquals(str(R.string.err_mail_no_match), warning())
        b.edtEmail.setText("ayse@example.com")
        b.btnLoginInto.performClick()
        host.idle(100)
        assertEquals(str(R.string.info_success_mail), warning())
    }

    @Test
    fun settingsResetsPasswordOnlyForOwnMail() {
        settings().btnChangePass.performClick()
        host.idle(200)
        val b = FragmentEditPasswordBinding.bind(fragment<EditPasswordFragment>().requireView())
        b.edtMail.setText("other@example.com")
        b.btnSetPassword.performClick()
        assertEquals(str(R.string.err_mail_no_match), warning())
        b.edtMail.setText("ayse@example.com")
        b.btnSetPassword.performClick()
        host.idle(100)
        assertEquals(str(R.string.info_success_mail), warning())
    }

    @Test
    fun legalDocumentsOpenInBrowser() {
        val b = login()
        b.btnRegister.performClick()
        val text = b.txtUserAgreement.text as Spanned
        text.getSpans(0, text.length, ClickableSpan::class.java)[1].onClick(b.txtUserAgreement)
        assertEquals("https://studio.example/privacy-policy/", browsed())

        settings().btnContract.performClick()
        host.idle(300)
        val rows = FragmentSupportMainBinding.bind(fragment<SupportMainFragment>().requireView()).supportMainRw
        rows.getChildAt(0).performClick()
        assertEquals("https://studio.example/user-aggrement/", browsed())
    }

    @Test
    fun soundTurnsOffAndOn() {
        val b = settings()
        b.toggleSound.performClick()
        assertEquals(false, prefs.getBoolean("sound", true))
        assertEquals(str(R.string.sound_status_closed), b.txtSoundStatus.text.toString())
        b.toggleSound.performClick()
        assertEquals(true, prefs.getBoolean("sound", false))
    }

    @Test
    fun changingLanguageMakesProfileInOtherCollection() {
        settings().btnChangeLang.performClick()
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        host.idle(200)
        val b = FragmentSelectLangBinding.bind(fragment<SelectLangSettingFragment>().requireView())
        b.btnSelectEn.performClick()
        b.btnContinue.performClick()
        host.idle(1000)
        assertEquals("en", prefs.getString("language", ""))
        val user = data("users_en/$uid")!!
        assertEquals(listOf("ayse", 30L, 5L), listOf(user["name"], user["sc"], user["league"]))
        assertEquals(300L, data("users/$uid")!!["sc"])
        assertTrue(host.activity is HomeActivity)
    }

    @Test
    fun updateProfileChangesNicknameUnlessTaken() {
        doc("users/other").set(mapOf("uid" to "other", "sName" to "mehmet"))
        settings().btnUpdateProfile.performClick()
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        host.idle(200)
        val b = FragmentUpdateProfileBinding.bind(fragment<UpdateProfileFragment>().requireView())
        b.edtUsername.setText("Mehmet")
        b.btnSaveUsername.performClick()
        host.idle(100)
        assertEquals(str(R.string.username_taken), warning())
        b.edtUsername.setText("Ayse2")
        b.btnSaveUsername.performClick()
        host.idle(100)
        assertEquals(listOf("Ayse2", "ayse2"), data("users/$uid")!!.let { listOf(it["name"], it["sName"]) })

        b.lytImgUpdate.performClick()
        val pick = shadowOf(host.activity).nextStartedActivityForResult.intent
        val photo = File.createTempFile("photo", ".jpg").apply { deleteOnExit(); writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(host.activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        host.idle(100)
        val stored = FirebaseStorage.getInstance().reference.child("users/$uid.jpg").downloadUrl.result
        assertEquals(listOf<Byte>(1, 2, 3), File(stored.path!!).readBytes().toList())
    }

    @Test
    fun faqShowsAnswer() {
        doc("faq/1").set(mapOf("order" to 1, "title_tr" to "Nasıl oynanır?", "text_tr" to "Harf harf.", "title_en" to "", "text_en" to ""))
        settings().btnHelpSupport.performClick()
        host.idle(300)
        val rows = FragmentSupportMainBinding.bind(fragment<SupportMainFragment>().requireView()).supportMainRw
        rows.getChildAt(0).performClick()
        host.idle(200)
        val b = FragmentSupportSubBinding.bind(fragment<SupportSubFragment>().requireView())
        assertEquals(listOf("Nasıl oynanır?", "Harf harf."), listOf(b.txtQAtag.text.toString(), b.txtQAtext.text.toString()))
    }

    @Test
    fun signOutReturnsToLogin() {
        settings().btnExit.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnWarnTop)!!.performClick()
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
            val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
            assertEquals(screen, home.supportFragmentManager.fragments.last { it.isVisible }.javaClass.simpleName)
        }
    }

    @Test
    fun outdatedVersionAsksForUpdate() {
        host.signedUp("ayse")
        FirebaseAuth.getInstance().signOut()
        doc("general/0").update("androidVersion", 99)
        val b = login()
        b.btnLogin.performClick()
        b.edtEmail.setText("ayse@example.com")
        b.edtPassword.setText("secret1")
        b.btnLoginInto.performClick()
        host.idle(300)
        assertEquals(str(R.string.warn_version), warning())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnWarnTop)!!.performClick()
        assertEquals("https://play.google.com/store/apps/details?id=com.galnorel.sorucevap", browsed())
        assertTrue(host.activity is MainActivity)
    }
}
