/*
 * Runs the sign-in and sign-up screen. Users can sign in with email and password, Google, Play
 * Games or Facebook through Firebase Auth, and each path then reads the user's profile document in
 * the collection chosen by language. If that document exists, the flow goes through
 * checkVersionAndRouteHome to HomeActivity. If it is missing, routeNickNamePage asks for a unique
 * nickname and createRegisterUser writes the profile before restarting MainActivity. One layout is
 * reshaped by the show* methods, and each of them records a viewType string that tells the shared
 * action button what to do. Async steps bracket their work with loader show and dismiss calls.
 */
package com.galnorel.sorucevap.view.login

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Patterns
import android.view.View
import android.widget.TextView
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.adapty.Adapty
import com.adapty.utils.ProfileParameterBuilder
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuthException
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.PlayGamesAuthProvider
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage
import com.galnorel.sorucevap.HomeActivity
import com.galnorel.sorucevap.MainActivity
import com.galnorel.sorucevap.R
import com.galnorel.sorucevap.bindings.viewBindingWithBinder
import com.galnorel.sorucevap.databinding.FragmentLoginBinding
import com.galnorel.sorucevap.model.GiftModel
import com.galnorel.sorucevap.model.UserModel
import com.galnorel.sorucevap.util.LoadingDialog
import com.galnorel.sorucevap.util.getSelectedLanguage
import com.galnorel.sorucevap.util.mainUser
import com.galnorel.sorucevap.util.returnByLanguage
import com.galnorel.sorucevap.util.selectableWarnDialog
import com.galnorel.sorucevap.util.warnDialog
import java.io.IOException
import java.net.URL
import java.security.MessageDigest
import java.util.Arrays
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every use of activity is cast to MainActivity, so this fragment can only be hosted there; any
 * other host throws ClassCastException.
 */
class LoginFragment : Fragment(R.layout.fragment_login) {

	private val binding by viewBindingWithBinder(FragmentLoginBinding::bind)

	/**
	 * Firestore, Auth, Storage root and Analytics handles are taken once per fragment instance and
	 * shared by all the callbacks below.
	 */
	private val db = Firebase.firestore
	private val auth = Firebase.auth
	private val storage = Firebase.storage.reference
	private val analytic = Firebase.analytics

	/**
	 * Replaced in onViewCreated by getSelectedLanguage. The value "tr" selects the "users"
	 * collection and any other value selects "users_en".
	 */
	private var lang: String = "tr"
	/**
	 * Holds whether the agreement box is ticked on the register view. showRegisterPage resets it
	 * to false, and the register action refuses to proceed while it is false.
	 */
	private var canRegister: Boolean = false
	lateinit var loader: LoadingDialog

	private var passwordVisible = false
	/**
	 * Set only by setNicknameView. It mirrors whether the typed nickname passed the length check,
	 * and it decides whether the nickname action submits or marks the field red.
	 */
	private var nickOkay: Boolean = false
	lateinit var mGoogleSignInClient: GoogleSignInClient
	lateinit var mPlayGamesClient: GoogleSignInClient
	private var nickname: String = ""
	/**
	 * Guards the nickname observer so it only reacts after the user has pressed the button. The
	 * LiveData may replay a value when it is observed again.
	 */
	private var isClickedNick = false
	/**
	 * Carries the chosen nickname from the action button to the observer registered in
	 * routeNickNamePage. postValue delivers it on the main thread.
	 */
	private var selectedNick: MutableLiveData<String> = MutableLiveData<String>()
	private var isFacebookLogged = false
	/**
	 * Read by handleResult to choose between Play Games and plain Google credentials. The click
	 * listeners must set it before starting sign-in.
	 */
	private var isPlayGames = false
	lateinit var callbackManager: CallbackManager
	/**
	 * One of "main", "forgot", "register" or "nickname", written by the show* methods. The
	 * btnLoginInto handler switches on it.
	 */
	private var viewType = "main"

	companion object {
		/**
		 * Request code shared by both Google and Play Games interactive sign-in. onActivityResult
		 * treats any other code as a Facebook result.
		 */
		private const val REQ_CODE = 123
		private const val GDPR_LINK = "https://studio.example/gdpr/"
		private const val PRIVACY_LINK = "https://studio.example/privacy-policy/"
		private const val USER_AGGREMENT_LINK = "https://studio.example/user-aggrement/"
		private const val PLAY_STORE_LINK =
			"https://play.google.com/store/apps/details?id=com.galnorel.sorucevap"
		private const val LANG_DEF = "tr"
		private const val INVALID_EMAIL = "ERROR_INVALID_EMAIL"
		private const val GOOGLE_CID =
			"GOOGLE_WEB_CLIENT_ID"
		private const val PLAY_GAMES_CID =
			"GOOGLE_WEB_CLIENT_ID"
	}

	/**
	 * Builds two separate Google clients. One requests an ID token and email for
	 * GoogleAuthProvider. The other uses the games defaults with a server auth code for
	 * PlayGamesAuthProvider.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		arguments?.let {
		}

		val acct = activity as MainActivity
		val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
			.requestIdToken(GOOGLE_CID)
			.requestEmail()
			.build()
		mGoogleSignInClient = GoogleSignIn.getClient(acct, gso)

		val gsoPlayGames =
			GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
				.requestServerAuthCode(PLAY_GAMES_CID)
				.requestEmail()
				.build()
		mPlayGamesClient = GoogleSignIn.getClient(acct, gsoPlayGames)


		// True only when a current Facebook token exists and is expired. A missing token gives
		// false, and logInFacebook does nothing unless this is true.
		isFacebookLogged = AccessToken.getCurrentAccessToken()?.isExpired ?: false
	}

	/**
	 * Creates the loader and wires every button. It registers the Facebook callback and ends on
	 * the main choice view, so a recreated view always starts there.
	 */
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		loader = LoadingDialog(requireContext())
		loader.hideLoaderTip()
		lang = getSelectedLanguage(context)

		// The callback is tied to viewLifecycleOwner so it is removed with the view.
		requireActivity().onBackPressedDispatcher.apply {
			addCallback(viewLifecycleOwner, true) {
				// On the main choice view the callback disables itself and re-dispatches, so the
				// next handler in line (for example the activity's default) handles back. It then
				// re-enables itself for later presses. On any detail view, back returns to the
				// main choice instead.
				if (binding.lytLoginMain.visibility == View.VISIBLE) {
					isEnabled = false
					requireActivity().onBackPressedDispatcher.onBackPressed()
					isEnabled = true
				} else {
					showMain()
				}
			}
		}

		binding.btnLogin.setOnClickListener {
			showLoginPage()
		}

		// The toggle only acts while the password field has text. The passwordVisible flag picks
		// which input type is applied and which icon is shown.
		binding.btnShowpassword.setOnClickListener {
			if (binding.edtPassword.text.toString().length > 0) {
				if (passwordVisible) {
					binding.edtPassword.inputType = 1 + 128
					// Changing the input type can move the cursor, so the selection is put back at
					// the end of the typed text.
					binding.edtPassword.setSelection(binding.edtPassword.length())
					passwordVisible = false
					binding.btnShowpassword.setImageResource(R.drawable.ic_show_pass)
					binding.btnShowpassword.alpha = 0.5F
				} else {
					binding.edtPassword.inputType = 128 + 16
					binding.edtPassword.setSelection(binding.edtPassword.length())
					passwordVisible = true
					binding.btnShowpassword.setImageResource(R.drawable.ic_hide_pass)
					binding.btnShowpassword.alpha = 0.5F
				}
			}
		}

		binding.btnForgotPass.setOnClickListener {
			showForgotPassPage()
		}

		// Reads all three fields up front. Each branch uses only the ones its view shows.
		binding.btnLoginInto.setOnClickListener {
			val email = binding.edtEmail.text.toString()
			val password = binding.edtPassword.text.toString()
			val reference = binding.edtReference.text.toString()


			when (viewType) {
				"main" -> {
					// Blank-only input is ignored silently here. loginApi still applies its own
					// email pattern check.
					if (email.trim().isNotEmpty() && password.trim().isNotEmpty()) {
						loginApi()
					}
				}
				"forgot" -> {
					forgotRoute()
				}
				"forgot_next" -> {
					showLoginPage()
				}
				"register" -> {
					// Registration needs the agreement ticked, an address matching
					// Patterns.EMAIL_ADDRESS and a password longer than two characters. For
					// example, "abc" passes and "ab" does nothing, with no message.
					if (canRegister) {
						if (Patterns.EMAIL_ADDRESS.matcher(email)
								.matches() && password.length > 2
						) {
							registerAuth(email, password, reference)
						}
					} else {
						warnDialog(getString(R.string.warn_register), context)
					}
				}
				"nickname" -> {
					// nickOkay comes from the edtNick watcher. Posting the nickname wakes the
					// observer set up in routeNickNamePage, which performs the uniqueness check.
					if (nickOkay) {
						nickname = binding.edtNick.text.toString()
						if (nickname != "") {
							isClickedNick = true
							selectedNick.postValue(nickname)
						}
					} else {
						setNicknameView(false)
					}
				}
			}

		}

		// The same link switches between login and register. From "forgot" or "register" it always
		// goes back to the login view.
		binding.txtAlreadyAccountTwo.setOnClickListener {
			if (viewType == "main")
				showRegisterPage()
			else
				showLoginPage()
		}

		binding.btnRegister.setOnClickListener {
			showRegisterPage()
		}

		binding.btnGoogleSign.setOnClickListener {
			isPlayGames = false
			signInGoogle()
		}

		// The visible button forwards to the SDK login button so that the callback registered in
		// generateFacebookLogin receives the result.
		binding.btnFacebookSign.setOnClickListener {
			binding.btnFacebookMan.performClick()
		}

		// Sets the field before the call because handleResult reads the field, not the parameter
		// of signInGoogle.
		binding.btnPlayGames.setOnClickListener {
			isPlayGames = true
			signInGoogle(true)
		}

		binding.btnRefInfo.setOnClickListener {
			if (isAdded) {
				requireContext().selectableWarnDialog(
					getString(R.string.info_login_reference),
					"reference",
					"",
					getString(R.string.okay),
					true,
					{ },
					{ }
				)
			}
		}
		generateFacebookLogin()
		showMain()
	}

	/**
	 * Shows the green or red outline and icon for the nickname field and sets nickOkay to match.
	 * It does nothing once the fragment is detached.
	 */
	private fun setNicknameView(viewOkay: Boolean = false) {
		if (isAdded) {
			if (viewOkay) {
				binding.lytEditNickname.setBackgroundResource(R.drawable.dash_mat_blue_btn_greenline)
				binding.imgNickStatus.setImageResource(R.drawable.ic_name_yes)
				nickOkay = true
			} else {
				binding.lytEditNickname.setBackgroundResource(R.drawable.dash_mat_blue_btn_redline)
				binding.imgNickStatus.setImageResource(R.drawable.ic_name_no)
				nickOkay = false
			}
		}
	}

	/**
	 * Shows the first choice screen and hides the detail form. viewType is set to "main" so that a
	 * later press of the action button behaves as login.
	 */
	private fun showMain() {
		viewType = "main"

		// The detail views are prepared while hidden. The last two lines then show lytLoginMain
		// and hide lytLoginDetail, which is the state the back handler tests.
		binding.lytLoginMain.setVisibility(View.GONE)
		binding.lytLoginDetail.setVisibility(View.VISIBLE)
		binding.lytEditNickname.setVisibility(View.GONE)
		binding.edtEmail.setVisibility(View.VISIBLE)
		binding.edtReference.setVisibility(View.GONE)
		binding.lytEditRef.setVisibility(View.GONE)
		binding.lytEditPass.setVisibility(View.VISIBLE)
		binding.lytEditRePass.setVisibility(View.GONE)
		binding.flexOtherLogin.setVisibility(View.VISIBLE)
		binding.txtItemHeader.setText(getString(R.string.login_lc))
		binding.txtItemDetail.setText(getString(R.string.nice_to_see_again))
		binding.txtLoginInto.setText(getString(R.string.login_lc))
		binding.btnForgotPass.visibility = View.VISIBLE
		binding.txtAlreadyAccountOne.setText(getString(R.string.any_account))
		binding.txtAlreadyAccountTwo.setText(getString(R.string.create_now))
		binding.btnKvkk.visibility = View.GONE

		binding.txtTitle.setText(getString(R.string.sign_in_up))
		binding.txtInfoMember.setText(getString(R.string.login_register_warn))
		binding.txtLogin.setText(getString(R.string.login_lc))
		binding.txtRegister.setText(getString(R.string.register_lc))
		binding.txtGoWithPlaygames.setText(getString(R.string.login_google_play_games))
		binding.lytLoginMain.setVisibility(View.VISIBLE)
		binding.lytLoginDetail.setVisibility(View.GONE)
	}

	/**
	 * Opens the detail form for email and password login with the forgot-password link and social
	 * buttons visible. It is also the target after a reset mail is sent.
	 */
	fun showLoginPage() {
		viewType = "main"
		binding.lytLoginMain.setVisibility(View.GONE)
		binding.lytLoginDetail.setVisibility(View.VISIBLE)
		binding.edtEmail.setVisibility(View.VISIBLE)
		binding.edtReference.setVisibility(View.GONE)
		binding.lytEditRef.setVisibility(View.GONE)
		binding.lytEditNickname.setVisibility(View.GONE)
		binding.lytEditPass.setVisibility(View.VISIBLE)
		binding.lytEditRePass.setVisibility(View.GONE)
		binding.flexOtherLogin.setVisibility(View.VISIBLE)
		binding.txtItemHeader.setText(getString(R.string.login_lc))
		binding.txtItemDetail.setText(getString(R.string.nice_to_see_again))
		binding.txtLoginInto.setText(getString(R.string.login_lc))
		binding.txtForgotPass.setText(getString(R.string.pass_warn))
		binding.edtEmail.setHint(getString(R.string.email))
		binding.edtPassword.setHint(getString(R.string.password))
		binding.btnForgotPass.visibility = View.VISIBLE
		binding.btnKvkk.visibility = View.GONE

		binding.txtAlreadyAccountOne.setText(getString(R.string.any_account))
		binding.txtAlreadyAccountTwo.setText(getString(R.string.create_now))
	}

	/**
	 * Shows only the email field. The action button then triggers forgotRoute through viewType
	 * "forgot".
	 */
	private fun showForgotPassPage() {
		viewType = "forgot"

		binding.lytLoginMain.setVisibility(View.GONE)
		binding.lytLoginDetail.setVisibility(View.VISIBLE)
		binding.edtEmail.setVisibility(View.VISIBLE)
		binding.edtReference.setVisibility(View.GONE)
		binding.lytEditRef.setVisibility(View.GONE)
		binding.lytEditNickname.setVisibility(View.GONE)
		binding.lytEditPass.setVisibility(View.GONE)
		binding.lytEditRePass.setVisibility(View.GONE)
		binding.flexOtherLogin.setVisibility(View.GONE)
		binding.txtItemHeader.setText(getString(R.string.reset_pass))
		binding.txtItemDetail.setText(getString(R.string.reset_pass_warn))
		binding.txtLoginInto.setText(getString(R.string.reset_pass_send_code))
		binding.edtRePassword.setHint(getString(R.string.confirm_pass))
		binding.btnForgotPass.visibility = View.GONE
		binding.btnKvkk.visibility = View.GONE

		binding.txtAlreadyAccountOne.setText(getString(R.string.any_account_has))
		binding.txtAlreadyAccountTwo.setText(getString(R.string.login_lc))
	}

	/**
	 * Each entry into this view clears the agreement tick, so it must be ticked again before
	 * registering.
	 */
	private fun showRegisterPage() {
		viewType = "register"
		binding.lytLoginMain.setVisibility(View.GONE)
		binding.lytLoginDetail.setVisibility(View.VISIBLE)
		binding.edtEmail.setVisibility(View.VISIBLE)
		binding.edtReference.setVisibility(View.VISIBLE)
		binding.lytEditRef.setVisibility(View.VISIBLE)
		binding.lytEditNickname.setVisibility(View.GONE)
		binding.lytEditPass.setVisibility(View.VISIBLE)
		binding.lytEditRePass.setVisibility(View.GONE)
		binding.flexOtherLogin.setVisibility(View.VISIBLE)
		// The agreement text is set before setupClickableTextView because makeLinks reads the text
		// view's current text to find each link.
		binding.txtUserAgreement.setText(getString(R.string.kvkk_warn).toString())
		canRegister = false
		setupClickableTextView()
		binding.btnKvkk.visibility = View.VISIBLE
		binding.imgApplyKvkk.visibility = View.GONE
		binding.txtItemHeader.setText(getString(R.string.register_lc))
		binding.txtItemDetail.setText(getString(R.string.time_to_challenge))
		binding.txtLoginInto.setText(getString(R.string.sign_up))
		binding.edtReference.setHint(getString(R.string.referance_code))
		binding.btnForgotPass.visibility = View.GONE

		binding.txtAlreadyAccountOne.setText(getString(R.string.any_account_has))
		binding.txtAlreadyAccountTwo.setText(getString(R.string.login_lc))
		// The listener is replaced on every entry and toggles canRegister together with the tick
		// image.
		binding.btnKvkk.setOnClickListener {
			if (canRegister) {
				canRegister = false
				binding.imgApplyKvkk.visibility = View.GONE
			} else {
				canRegister = true
				binding.imgApplyKvkk.visibility = View.VISIBLE
			}
		}
	}

	/**
	 * Turns the form into a nickname step for a user who is authenticated but has no profile
	 * document. Detached fragments are skipped.
	 */
	private fun showNickPage(email: String) {
		if (isAdded) {
			viewType = "nickname"
			binding.lytLoginMain.setVisibility(View.GONE)
			binding.lytLoginDetail.setVisibility(View.VISIBLE)
			binding.edtEmail.setVisibility(View.GONE)
			binding.edtReference.setVisibility(View.GONE)
			binding.lytEditRef.setVisibility(View.GONE)
			binding.lytEditNickname.setVisibility(View.VISIBLE)
			binding.lytEditRePass.setVisibility(View.GONE)
			binding.lytEditPass.setVisibility(View.GONE)
			binding.flexOtherLogin.setVisibility(View.GONE)
			binding.txtItemHeader.setText(getString(R.string.set_nickname))
			binding.txtItemDetail.setText(getString(R.string.max_nick_warn))
			binding.txtLoginInto.setText(getString(R.string.set_my_nickname))
			binding.btnForgotPass.visibility = View.GONE
			binding.btnKvkk.visibility = View.GONE
			binding.txtAlreadyAccountOne.setText("")
			binding.txtAlreadyAccountTwo.setText("")

			binding.edtNick.addTextChangedListener(object : TextWatcher {
				override fun beforeTextChanged(
					s: CharSequence?,
					start: Int,
					count: Int,
					after: Int
				) {

				}

				override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

				}

				// Only the trimmed length counts. More than three characters marks the name valid.
				override fun afterTextChanged(s: Editable?) {
					binding.imgNickStatus.visibility = View.VISIBLE
					if (s.toString().trim().length > 3) {
						setNicknameView(true)
					} else {
						setNicknameView(false)
					}
				}
			})

			binding.edtNick.setText(email.substringBeforeLast("@"))
		}
	}

	/**
	 * links and clickableSpans are index-aligned. Each link string must occur in the view's
	 * current text, and only its first occurrence receives the span.
	 */
	fun makeLinks(
		textView: TextView,
		links: Array<String>,
		clickableSpans: Array<ClickableSpan?>
	) {
		val spannableString = SpannableString(textView.text)
		for (i in links.indices) {
			val clickableSpan = clickableSpans[i]
			val link = links[i]
			val startIndexOfLink = textView.text.indexOf(link)
			spannableString.setSpan(
				clickableSpan, startIndexOfLink, startIndexOfLink + link.length,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
			)
		}
		// LinkMovementMethod is what passes taps to the ClickableSpans; without it the spans do
		// not respond.
		textView.movementMethod = LinkMovementMethod
			.getInstance()
		textView.setText(spannableString, TextView.BufferType.SPANNABLE)
	}

	/**
	 * Opens the link in whatever app handles ACTION_VIEW. If no app handles it, nothing happens.
	 */
	private fun openBrowser(mContext: Context, link: String) {
		try {
			mContext.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
		} catch (ae: ActivityNotFoundException) {
		}
	}



	/**
	 * Builds three spans in the same order as the three localized strings: user agreement, privacy
	 * policy and the kvkk text. Each opens its own page and is drawn in the app's green.
	 */
	private fun setupClickableTextView() {
		val textView = binding.txtUserAgreement
		val links = arrayOf<String>(
			getString(R.string.user_agrement),
			getString(R.string.privacy_policy),
			getString(R.string.kvkk)
		)
		val clickableSpans = arrayOfNulls<ClickableSpan>(3)

		clickableSpans[0] = object : ClickableSpan() {
			 override fun onClick(p0: View) {
				context?.let { openBrowser(it, USER_AGGREMENT_LINK) }
			}

			 override fun updateDrawState(ds: TextPaint) {
				super.updateDrawState(ds)
				ds.color = ContextCompat.getColor(requireContext(), R.color.color_green)
			}
		}

		clickableSpans[1] = object : ClickableSpan() {
			 override fun onClick(p0: View) {
				context?.let { openBrowser(it, PRIVACY_LINK) }
			}

			 override fun updateDrawState(ds: TextPaint) {
				super.updateDrawState(ds)
				ds.color = ContextCompat.getColor(requireContext(), R.color.color_green)
			}
		}

		clickableSpans[2] = object : ClickableSpan() {
			 override fun onClick(p0: View) {
				context?.let { openBrowser(it, GDPR_LINK) }
			}

			 override fun updateDrawState(ds: TextPaint) {
				super.updateDrawState(ds)
				ds.color = ContextCompat.getColor(requireContext(), R.color.color_green)
			}
		}

		makeLinks(textView, links, clickableSpans)
	}

	/**
	 * Validates the email pattern and requires a non-empty password. It then signs in with
	 * Firebase and hands off to searchForUser, which decides between the home and nickname routes.
	 */
	private fun loginApi() {
		val email = binding.edtEmail.text.toString()
		val password = binding.edtPassword.text.toString()
		var emailControl = Patterns.EMAIL_ADDRESS.matcher(email).matches()
		if (emailControl && password.length > 0) {
			loader.show()
			auth.signInWithEmailAndPassword(email, password).addOnCompleteListener { task ->
				if (task.isSuccessful) {
					searchForUser(email, password)
				} else {
					loader.dismiss()
					// Firebase messages are compared as exact strings to pick localized texts for
					// an unknown account and a wrong password. Any other failure shows the
					// exception's own localized message.
					val warn: String = if (task.exception?.message ==
						"There is no user record corresponding to this identifier. The user may have been deleted."
					) {
						getString(R.string.email_404)
					} else if (task.exception?.message == "The password is invalid or the user does not have a password.") {
						getString(R.string.wrong_password)
					} else {
						task.exception!!.localizedMessage!!
					}
					warnDialog(warn, context)
				}
			}
		} else {
			loader.dismiss()
			warnDialog(getString(R.string.enter_all_credentials), context)
		}
	}

	/**
	 * Looks up the signed-in user's profile in the language collection. A non-empty document goes
	 * on to the version check and home. A missing or empty document sends the user to the nickname
	 * step to finish registration.
	 */
	private fun searchForUser(email: String, password: String) {
		loader.show()
		val currentUser = auth.currentUser ?: return
		val docRef =
			db.collection(if (lang == "tr") "users" else "users_en")
				.document(currentUser.uid)
		docRef.get().addOnSuccessListener { document ->
			if (document.data != null) {
				if (document.data!!.isNotEmpty())
					checkVersionAndRouteHome()
				else {
					loader.dismiss()
					routeNickNamePage(email, password)
				}
			}
			if (document.data == null) {
				loader.dismiss()
				routeNickNamePage(email, password)
			}
		}.addOnFailureListener { loader.dismiss(); warnDialog(getString(R.string.unknown_error), context) }
	}

	/**
	 * Creates the Firebase account, which also signs it in. The referral code is carried through
	 * the nickname step so gifts can be sent after the profile exists.
	 */
	private fun registerAuth(email: String, password: String, reference: String) {
		loader.show()
		auth.createUserWithEmailAndPassword(email, password)
			.addOnCompleteListener { task ->
				if (task.isSuccessful) {
					loader.dismiss()
					routeNickNamePage(email, password, reference = reference)
				} else {
					loader.dismiss()
					warnDialog(task.exception!!.localizedMessage, context)
				}
			}.addOnFailureListener {
				loader.dismiss()
			}
	}

	/**
	 * Shows the nickname view and waits for the user to submit a name. authType, image and
	 * reference are passed on unchanged to createRegisterUser.
	 */
	private fun routeNickNamePage(
		email: String,
		password: String,
		authType: String = "",
		image: String = "",
		reference: String = ""
		) {
		showNickPage(email)

		if (isAdded && context != null) {
			// Earlier observers are removed first, so repeated entries to this method do not stack
			// several listeners that would each create a profile.
			selectedNick.removeObservers(viewLifecycleOwner)
			selectedNick.observe(viewLifecycleOwner) {
				if (isClickedNick && isAdded) {
					loader.show()
					// The lowercased name is checked against sName in "users". A match there only
					// blocks when lang is "tr"; otherwise the "users_en" query alone decides
					// whether the name is taken.
					db.collection("users").whereEqualTo("sName", nickname.lowercase()).get()
						.addOnSuccessListener { snapshot ->
							if (snapshot.documents.size > 0 && lang == "tr") {
								loader.dismiss()
								warnDialog(getString(R.string.username_taken), context)
								setNicknameView(false)
							} else {
								db.collection("users_en").whereEqualTo("sName", nickname.lowercase())
									.get().addOnSuccessListener { snapEn ->
										if (snapEn.documents.size > 0) {
											loader.dismiss()
											warnDialog(
												getString(R.string.username_taken),
												context
											)
											setNicknameView(false)
										} else {
											createRegisterUser(email, password, nickname, "", authType, image, reference)
											setNicknameView(true)
										}
									}.addOnFailureListener {
										loader.dismiss()
									}
							}
						}.addOnFailureListener {
							loader.dismiss()
						}
				}
			}
		}
	}

	/**
	 * Writes the initial profile document, mirrors it into mainUser and logs the sign-up. It then
	 * finishes according to authType. The Firebase user must already be signed in, because the uid
	 * is read with a non-null assertion.
	 */
	private fun createRegisterUser(
		email: String,
		password: String,
		username: String,
		leagueId: String,
		authType: String,
		photoUrl: String,
		reference: String,
	) {
		loader.show()
		val acct = activity as MainActivity
		val userId = auth.currentUser!!.uid
		val cal = Calendar.getInstance()
		val lastOnline = cal.time


		// Any authType other than the three social names, including the empty string used by email
		// registration, is stored as "mail".
		val provider = when (authType) {
			"google" -> {
				"google"
			}
			"facebook" -> {
				"facebook"
			}
			"playgames" -> {
				"playgames"
			}
			else -> {
				"mail"
			}
		}

		// Starting values: league 5, group 1, sc 30, word 5, letter 10 and leaguePoint 0.
		// createDate is stamped by the server, while lastOnline is the device clock.
		val userSaveData: HashMap<String, Any?> = hashMapOf(
			"league" to 5,
			"group" to 1,
			"mail" to email,
			"name" to username,
			"sName" to username.lowercase(),
			"sc" to 30,
			"uid" to userId,
			"word" to 5,
			"letter" to 10,
			"leagueId" to leagueId,
			"playing" to "",
			"isNewUser" to false,
			"lastOnline" to lastOnline,
			"leaguePoint" to 0,
			"createDate" to FieldValue.serverTimestamp(),
			"device" to "android",
			"provider" to provider,
		)

		db.collection(if (lang == "tr") "users" else "users_en").document(auth.currentUser!!.uid)
			.set(userSaveData)
			.addOnSuccessListener {
				// The positional arguments repeat the values just saved, such as group 1, league
				// 5, letter 10, sc 30 and word 5, so mainUser matches the stored document without
				// a second read.
				mainUser = UserModel(
					1,
					5,
					leagueId,
					0,
					10,
					email,
					username,
					"",
					userSaveData["provider"].toString(),
					username.lowercase(),
					30,
					null,
					null,
					userId,
					5,
					0,
					false,
					false,
					lastOnline
				)
				val params = Bundle()
				params.putString("sign_up_method", mainUser.provider)
				analytic.logEvent(FirebaseAnalytics.Event.SIGN_UP, params)
				updateAdaptyProfile()
				when (authType) {
					"google" -> {
						if (photoUrl != "") {
							// the avatar is downloaded off the main thread
							lifecycleScope.launch {
								val avatarRef =
									storage.child("users/${auth.currentUser!!.uid}.jpg")
								// An IOException from the download becomes a failed Task, so a bad
								// photo URL runs the same failure listener as a failed upload.
								val upload = try {
									val bytes = withContext(Dispatchers.IO) {
										URL(photoUrl).openStream().use { it.readBytes() }
									}
									avatarRef.putStream(bytes.inputStream())
								} catch (e: IOException) {
									Tasks.forException(e)
								}
								// On both success and failure the new user continues into
								// MainActivity. A failed photo only adds a warning.
								upload
									.addOnSuccessListener {
										loader.dismiss()
										startActivity(
											Intent(
												context,
												MainActivity::class.java
											)
										)
										acct.overridePendingTransition(
											R.anim.fadein,
											R.anim.fadeout
										)
										acct.finish()
									}
									.addOnFailureListener {
										loader.dismiss()
										warnDialog(
											getString(R.string.photo_upload_err),
											context
										)
										startActivity(
											Intent(
												context,
												MainActivity::class.java
											)
										)
										acct.overridePendingTransition(
											R.anim.fadein,
											R.anim.fadeout
										)
										acct.finish()
									}
							}
						} else {
							loader.dismiss()
							startActivity(Intent(context, MainActivity::class.java))
							acct.overridePendingTransition(R.anim.fadein, R.anim.fadeout)
							acct.finish()
						}
					}
					"facebook", "playgames" -> {
						startActivity(Intent(context, MainActivity::class.java))
						acct.overridePendingTransition(R.anim.fadein, R.anim.fadeout)
						acct.finish()
					}
					else -> {
						// Email registration signs in again with the same credentials before
						// continuing. Referral gifts are only sent when a code was entered.
						auth.signInWithEmailAndPassword(email, password)
							.addOnSuccessListener {
								loader.dismiss()
								if (reference != "") {
									sendGiftsForReference(userId, reference)
								}
								startActivity(Intent(context, MainActivity::class.java))
								acct.overridePendingTransition(R.anim.fadein, R.anim.fadeout)
								// The host activity is finished 1.5 seconds after the new
								// MainActivity is started, within the fragment's lifecycleScope.
								lifecycleScope.launch {
									delay(1500)
									acct.finish()
								}

							}
							.addOnFailureListener {
								loader.dismiss()
							}

					}
				}
			}
			.addOnFailureListener {
				loader.dismiss()
			}
	}

	/**
	 * Sends the email and name from mainUser to the Adapty profile. The result is ignored.
	 */
	private fun updateAdaptyProfile() {
		Adapty.updateProfile(
			ProfileParameterBuilder()
				.withEmail(mainUser.mail)
				.withFirstName(mainUser.name)
		) { }
	}

	/**
	 * Finds the referring user by sName compared exactly with the entered code, using the first
	 * match only. A batch then writes one gift to each side. Each gift document is keyed by the
	 * other user's uid, so the same pair sharing a referral again overwrites the gifts rather than
	 * adding new ones.
	 */
	private fun sendGiftsForReference(myUid: String, refName: String) {
		val giftEveryWhere = returnByLanguage(context,"users","users_en")
		db.collection(giftEveryWhere).whereEqualTo("sName", refName).get()
			.addOnSuccessListener { snapshot ->
				if (snapshot.documents.isNotEmpty()) {
					val friendUid = snapshot.documents[0]["uid"].toString()
					val batch = db.batch()

					val myRef = db.collection(giftEveryWhere).document(myUid)
						.collection("gifts").document(friendUid)

					val myModel = GiftModel()
					myModel.apply {
						amount = 50
						type = 1
						text = resources.getString(R.string.desc_ref_me)
					}

					// The merge option keeps fields that are not in GiftModel if the document
					// already exists. Both sets are committed atomically with the batch.
					batch.set(myRef, myModel, SetOptions.merge())

					val friendRef = db.collection(giftEveryWhere).document(friendUid)
						.collection("gifts").document(myUid)

					val friendModel = GiftModel()
					friendModel.apply {
						amount = 50
						type = 1
						text = resources.getString(R.string.desc_ref_he)
					}
					batch.set(friendRef, friendModel, SetOptions.merge())

					batch.commit().addOnSuccessListener {
					}
				}
			}
	}

	/**
	 * Results reach callbackManager through onActivityResult for any request code other than
	 * REQ_CODE. Only a successful login continues to Firebase.
	 */
	private fun generateFacebookLogin() {
		callbackManager = CallbackManager.Factory.create()
		binding.btnFacebookMan.registerCallback(callbackManager,
			object : FacebookCallback<LoginResult> {
				override fun onSuccess(result: LoginResult) {
					handleFacebookAccessToken(result.accessToken)
				}

				override fun onCancel() {}

				override fun onError(error: FacebookException) {}
			})
	}

	fun String.getSha256(): String {
		val algorithm = "SHA-256"
		val messageDigest = MessageDigest.getInstance(algorithm)
		messageDigest.reset()
		val result = messageDigest.digest(toByteArray())
		val buffer = StringBuffer()

		// two hex digits per byte, leading zero kept
		result.forEach {
			// Adding 0x100 to the unsigned byte always gives three hex digits, and substring(1)
			// drops the leading 1. For example, byte 0x0A becomes 266, which is "10a", and that
			// becomes "0a".
			val hex = ((it.toInt() and 0xff) + 0x100).toString(16).substring(1)
			buffer.append(hex)
		}
		return buffer.toString()
	}

	/**
	 * Used after a failed Firebase credential sign-in, and only while isFacebookLogged is true. It
	 * restarts the SDK login with read permissions and checks for an existing profile. An existing
	 * profile routes home; a missing one only dismisses the loader.
	 */
	private fun logInFacebook(token: AccessToken) {
		if (isFacebookLogged) {
			val acct = activity as MainActivity
			LoginManager.getInstance()
				.logInWithReadPermissions(acct, Arrays.asList("public_profile", "gaming_profile"))
			val request = GraphRequest.newMeRequest(
				token
			) { `object`, _ ->
				val mail = `object`?.get("email").toString()
				val userId = auth.currentUser?.uid
				if (userId != null) {
					db.collection(returnByLanguage(context,"users","users_en")).document(userId).get()
						.addOnSuccessListener { document ->
							if (document.data != null) {
								if (activity != null) {
									checkVersionAndRouteHome()
								} else {
									loader.dismiss()
								}
							} else {
								loader.dismiss()
							}
						}
						.addOnFailureListener {
							loader.dismiss()
							warnDialog(getString(R.string.unknown_error), context)
						}
				}
			}
			request.executeAsync()
		}
	}

	/**
	 * Plain Google always opens the interactive picker. Play Games first tries the account that
	 * already holds the games scope, or a silent sign-in. The picker is the fallback, and a
	 * successful task goes to handleResult.
	 */
	private fun signInGoogle(isPlayGames: Boolean = false) {
		loader.show()
		if (isPlayGames) {
			val account: GoogleSignInAccount? =
				GoogleSignIn.getLastSignedInAccount(requireContext())
			if (GoogleSignIn.hasPermissions(
					account, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN.scopeArray[0]
				)
			) {
				GoogleSignIn.getSignedInAccountFromIntent(
					mPlayGamesClient.signInIntent
				).addOnCompleteListener { task ->
					if (task.isSuccessful) {
						handleResult(task)
					} else {
						startActivityForResult(mPlayGamesClient.signInIntent, REQ_CODE)
					}
				}.addOnFailureListener {
					loader.dismiss()
				}
			} else {
				mPlayGamesClient.silentSignIn().addOnCompleteListener { task ->
					if (task.isSuccessful) {
						handleResult(task)
					} else {
						GoogleSignIn.getSignedInAccountFromIntent(
							mPlayGamesClient.signInIntent
						).addOnCompleteListener { task2 ->
							if (task2.isSuccessful) {
								handleResult(task2)
							} else {
								loader.dismiss()
							}
						}.addOnFailureListener {
							startActivityForResult(mPlayGamesClient.signInIntent, REQ_CODE)
							lifecycleScope.launch {
								loader.dismiss()
							}
						}
					}
				}.addOnFailureListener {
					if (isAdded) {
						startActivityForResult(mPlayGamesClient.signInIntent, REQ_CODE)
						loader.dismiss()
					}
				}
			}
		} else {
			startActivityForResult(mGoogleSignInClient.signInIntent, REQ_CODE)
		}
	}

	/**
	 * Non-Google request codes are forwarded to the Facebook callback manager, but only once
	 * generateFacebookLogin has created it.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		if (requestCode == REQ_CODE) {
			val task = GoogleSignIn.getSignedInAccountFromIntent(data)
			handleResult(task)
			super.onActivityResult(requestCode, resultCode, data)
		} else {
			loader.dismiss()
			if (::callbackManager.isInitialized) {
				callbackManager.onActivityResult(requestCode, resultCode, data)
			}
		}
	}

	/**
	 * getResult throws ApiException for a failed sign-in, which dismisses the loader. The
	 * isPlayGames field chooses the server auth code path or the ID token path.
	 */
	private fun handleResult(completedTask: Task<GoogleSignInAccount>) {
		try {
			val account: GoogleSignInAccount? =
				completedTask.getResult(ApiException::class.java)
			if (account != null) {
				if (isPlayGames) {
					firebaseAuthWithPlayGames(account)
				} else {
					updateUI(account)
				}
			}
		} catch (e: ApiException) {
			loader.dismiss()
		}
	}

	/**
	 * The ID token exists only for clients built with requestIdToken, as the Google client in
	 * onCreate is. Without a token the loader is dismissed and nothing else happens.
	 */
	private fun updateUI(account: GoogleSignInAccount) {
		loader.show()
		if (account.idToken != null) {
			val credential =
				GoogleAuthProvider.getCredential(
					account.idToken,
					null
				)

			loginOrSignWithGoogleMethod(credential, account)
		} else {
			loader.dismiss()
		}
	}

	/**
	 * The server auth code comes from requestServerAuthCode on the games client. The non-null
	 * assertion throws if it is absent.
	 */
	private fun firebaseAuthWithPlayGames(acct: GoogleSignInAccount) {
		loader.show()
		val authCode: String? = acct.serverAuthCode
		val credential = PlayGamesAuthProvider.getCredential(authCode!!)

		loginOrSignWithGoogleMethod(credential, acct)
	}

	private fun handleFacebookAccessToken(token: AccessToken) {
		loader.show()
		val credential =
			FacebookAuthProvider.getCredential(token.token)
		signWithFacebookMethod(credential, token)
	}

	/**
	 * After Firebase sign-in, a Graph "me" request supplies the email. An existing profile goes
	 * home, and a missing profile goes to the nickname step with provider "facebook" and no
	 * password.
	 */
	private fun signWithFacebookMethod(credential: AuthCredential, token: AccessToken) {
		val acct = activity as MainActivity
		auth.signInWithCredential(credential)
			.addOnCompleteListener(acct) { task ->
				if (task.isSuccessful) {
					val request = GraphRequest.newMeRequest(
						token
					) { `object`, _ ->
						val mail = `object`?.get("email").toString()
						val userId = auth.currentUser?.uid
						if (userId != null) {
							db.collection(returnByLanguage(context,"users","users_en")).document(userId)
								.get()
								.addOnSuccessListener { document ->
									if (document.data != null) {
										if (activity != null) {
											checkVersionAndRouteHome()
										} else {
											loader.dismiss()
										}
									} else {
										loader.dismiss()
										routeNickNamePage(mail, "", "facebook")
									}
								}
								.addOnFailureListener {
									loader.dismiss()
									warnDialog(getString(R.string.unknown_error), context)
								}
						}
					}
					request.executeAsync()
				} else {
					logInFacebook(token)
					loader.dismiss()
				}
			}
	}

	/**
	 * Shared by Google and Play Games. An existing profile goes home. A new user's email is taken
	 * from the Google account first and then from the Firebase user.
	 */
	private fun loginOrSignWithGoogleMethod(
		credential: AuthCredential,
		acct: GoogleSignInAccount
	) {
		auth.signInWithCredential(credential)
			.addOnCompleteListener { task ->
				if (task.isSuccessful) {
					val userId = auth.currentUser?.uid
					if (userId != null) {
						db.collection(returnByLanguage(context,"users","users_en")).document(userId).get()
							.addOnSuccessListener { document ->
								if (document.data != null) {
									if (activity != null) {
										checkVersionAndRouteHome()
									}
								} else {
									// The photo URL is passed on only for plain Google, since
									// createRegisterUser uploads images only for authType
									// "google".
									val firebaseUser = task.result.user
									val mail = firebaseUser?.email
									if (acct.email != null) {
										routeNickNamePage(
											email = acct.email!!,
											password = "",
											authType = if (isPlayGames) "playgames" else "google",
											image = if (isPlayGames) "" else acct.photoUrl?.toString() ?: ""
										)
									} else {
										if (mail != null) {
											routeNickNamePage(
												email = mail,
												password = "",
												authType = if (isPlayGames) "playgames" else "google"
											)
										} else {
											// If neither source has an email, the newly signed-in
											// Firebase user is deleted and signed out, so no
											// account is left without a profile.
											auth.currentUser?.delete()
											auth.signOut()
										}
									}
									loader.dismiss()
								}
							}
							.addOnFailureListener {
								loader.dismiss()
								warnDialog(getString(R.string.unknown_error), context)
							}
					} else {
						loader.dismiss()
					}
				} else {
					loader.dismiss()
				}
			}
			.addOnFailureListener {
				loader.dismiss()
			}
	}

	/**
	 * Sends a reset mail localized to the selected language. On success a dialog returns to the
	 * login view when confirmed.
	 */
	private fun forgotRoute() {
		val email = binding.edtEmail.text.toString()
		if (email != "") {
			auth.setLanguageCode(
				getSelectedLanguage(
					context
				)
			)
			loader.show()
			auth.sendPasswordResetEmail(email)
				.addOnCompleteListener { task ->
					loader.dismiss()
					if (task.isSuccessful) {
						context.selectableWarnDialog(
							getString(R.string.info_success_mail),
							"sent",
							"",
							getString(R.string.okay),
							true,
							{ showLoginPage() },
							{ }
						)
					} else {
						// Only the invalid-email error code produces a message. A failure that is
						// not a FirebaseAuthException is swallowed by the catch.
						try {
							val errorCode =
								(task.exception as FirebaseAuthException).errorCode
							if (errorCode == INVALID_EMAIL) {
								warnDialog(getString(R.string.err_undefined_mail), context)
							}
						} catch (e: Exception) {

						}
					}
				}
				.addOnFailureListener {
					loader.dismiss()
					warnDialog(getString(R.string.undefined_error), context)
				}
		} else {
			warnDialog(getString(R.string.err_mail_no_match), context)
		}
	}


	/**
	 * On every start, a previously signed-in Google account is pushed through updateUI. A
	 * returning Google user can therefore skip the choice screen.
	 */
	override fun onStart() {
		super.onStart()
		val acct = activity as MainActivity
		val account = GoogleSignIn.getLastSignedInAccount(acct)
		if (account != null) {
			updateUI(account)
		}
	}


	/**
	 * Reads androidVersion from general/0 and compares it with the installed version code. For
	 * example, remote 42 against local 40 shows the update dialog, while remote 40 against local
	 * 40 routes home. A missing field, a value of zero, an unknown local version, a failed read or
	 * no current user all route home.
	 */
	private fun checkVersionAndRouteHome() {
		if (auth.currentUser != null) {
			var androidVersion = 0
			val localVersion = getVersionNumber()
			db.collection("general").document("0").get().addOnSuccessListener { document ->
				val androidVersionString = document.get("androidVersion")
				if (androidVersionString != null) {
					androidVersion = androidVersionString.toString().toInt()
				}
				if (localVersion != null && androidVersion > 0) {
					if (androidVersion > localVersion) {
						context.selectableWarnDialog(
							getString(R.string.warn_version),
							"review",
							getString(R.string.vote),
							getString(R.string.cancel),
							false,
							{ openBrowser(PLAY_STORE_LINK) },
							{ loader.dismiss() }
						)
					} else {
						routeHome()
						loader.dismiss()
					}
				} else {
					routeHome()
					loader.dismiss()
				}
			}.addOnFailureListener {
				routeHome()
				loader.dismiss()
			}
		} else {
			routeHome()
			loader.dismiss()
		}
	}


	/**
	 * Identifies the Firebase uid with Adapty when a user is signed in. It then replaces the
	 * MainActivity host with HomeActivity using a fade.
	 */
	private fun routeHome() {
		if (auth.currentUser != null) {
			val id = auth.currentUser!!.uid
			Adapty.identify(id) { }
		}
		val acct = activity as MainActivity
		startActivity(Intent(acct, HomeActivity::class.java))
		acct.overridePendingTransition(R.anim.fadein, R.anim.fadeout)
		acct.finish()
	}

	/**
	 * From API 28 the long version code is read and cast to Int; older devices use versionCode.
	 * The result is null when the fragment has no context.
	 */
	private fun getVersionNumber(): Int? {
		val packageInfo = context?.packageManager?.getPackageInfo(context?.packageName!!, 0)
		var localVersion: Int? = null
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			localVersion = packageInfo?.longVersionCode?.toInt()
		} else {
			localVersion = packageInfo?.versionCode
		}
		return localVersion
	}

	/**
	 * Uses the fragment's own startActivity. It is needed for the version dialog, which passes
	 * only the store link.
	 */
	fun openBrowser(link: String) {
		try {
			startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
		} catch (e: ActivityNotFoundException) {
		}
	}
}
