/*
 * A settings screen lets the user pick Turkish or English by highlighting the chosen option and
 * switching its texts, with the starting choice taken from the device's default locale. Pressing
 * continue saves the choice in shared preferences under "language". It then awaits getUser and
 * reads the current user's document from the collection named by returnByLanguage. An existing
 * non-empty document replaces mainUser, while a missing or empty one gets a fresh starting record
 * from createNewUserForLang. Every outcome, including failures, ends in restartActivity. Both the
 * system back press and the back button return to HomeActivity's settings screen.
 */
package com.galnorel.sorucevap.view.settings

import android.content.Context.MODE_PRIVATE
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.firestore.ktx.toObject
import com.google.firebase.ktx.Firebase
import com.galnorel.sorucevap.HomeActivity
import com.galnorel.sorucevap.R
import com.galnorel.sorucevap.SelectLanguageActivity
import com.galnorel.sorucevap.bindings.viewBindingWithBinder
import com.galnorel.sorucevap.databinding.FragmentSelectLangBinding
import com.galnorel.sorucevap.model.UserModel
import com.galnorel.sorucevap.util.mainUser
import com.galnorel.sorucevap.util.returnByLanguage
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch

class SelectLangSettingFragment : Fragment(R.layout.fragment_select_lang) {

companion object {
private const val LANGUAGE = "language"
}

private val binding by viewBindingWithBinder<FragmentSelectLangBinding> {
    FragmentSelectLangBinding.bind(it)
}

/**
 * Holds "tr" or "en"; onViewCreated always overwrites this default through selectTR or selectEN
 * before any click can read it.
 */
private var selectedLang = "tr"

val db = Firebase.firestore
private val auth = Firebase.auth

override fun onCreate(savedInstanceState: Bundle?) {
super.onCreate(savedInstanceState)
}

override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
super.onViewCreated(view, savedInstanceState)

// Registered with this fragment as lifecycle owner, so the callback goes away with the fragment;
// it reuses the back button's click handler so both paths navigate the same way.
requireActivity().onBackPressedDispatcher.addCallback(this) {
binding.btnBackSelectLanguage.performClick()
}.isEnabled


// getDisplayLanguage returns the language name in the default display locale, so an English device
// gives "English". Every other language, French for example, falls through to Turkish.
if (Locale.getDefault().getDisplayLanguage() == "English" || Locale.getDefault().getDisplayLanguage() == "en") {
selectEN()
} else {
selectTR()
}

binding.btnSelectTr.setOnClickListener {
selectTR()
}

binding.btnSelectEn.setOnClickListener {
selectEN()
}

binding.btnContinue.setOnClickListener {

// Requires the fragment to be hosted in HomeActivity; any other host makes this cast throw.
val mActivity = activity as HomeActivity
val sharedPreferences = mActivity.getSharedPreferences("appData", MODE_PRIVATE)
// apply updates the in-memory preferences at once and writes to disk in the background.
sharedPreferences.edit().putString(LANGUAGE, "$selectedLang").apply()

viewLifecycleOwner.lifecycleScope.launch {

// Suspends until the lookup finishes; its Boolean result is ignored, and it only refreshes
// mainUser when a document maps to UserModel.
getUser()

// Load the user from the collection of the chosen language, or create it there if missing
db.collection("${returnByLanguage(context, "users", "users_en")}").document(mainUser.uid).get()
.addOnSuccessListener {

// Null data means the document does not exist; an empty map means it exists without fields. Both
// cases create a new record.
if (it.data != null) {

if (it.data!!.isNotEmpty()) {

it.toObject<UserModel>()?.let { user ->
mainUser = user
}

restartActivity()

} else {

createNewUserForLang()

}
} else {
createNewUserForLang()
}

}
.addOnFailureListener {
restartActivity()
}
}
}

binding.btnBackSelectLanguage.setOnClickListener {
(activity as HomeActivity).loadSettingsFragment()
}
}

/**
 * Turns Firestore's callbacks into a suspension through a CompletableDeferred: it returns true
 * after storing the mapped document in mainUser, and false when the document is absent or the read
 * fails.
 */
suspend fun getUser(): Boolean {
val user = auth.currentUser
val status = CompletableDeferred<Boolean>()
user?.let {
db.collection("${returnByLanguage(context, "users", "users_en")}").document(it.uid).get()
.addOnSuccessListener {
val model = it.toObject<UserModel>()
if (model != null) {
mainUser = model
status.complete(true)
} else {
status.complete(false)
}
}
.addOnFailureListener {
status.complete(false)
}
}
return status.await()
}

/**
 * Starts a fresh HomeActivity before finishing the current one, so the screen is rebuilt under the
 * saved language.
 */
fun restartActivity() {
val mActivity = activity as HomeActivity
startActivity(Intent(context, HomeActivity::class.java))
mActivity.finish()
}

/**
 * Marks Turkish as selected: its flag and button get the highlighted drawables, and the screen
 * texts switch to the _tr string resources.
 */
private fun selectTR() {
selectedLang = "tr"
binding.bgFlagTr.setBackgroundResource(R.drawable.dash_mat_blue_bg_rectangle)
binding.bgFlagEn.setBackgroundResource(R.drawable.dash_white_bg_rectangle)
binding.txtSelectTr.setTextColor(ContextCompat.getColor(requireContext(), R.color.white_light))
binding.txtSelectEn.setTextColor(
ContextCompat.getColor(
requireContext(),
R.color.color_input_blue
)
)
binding.txtInfoMember.setText(resources.getString(R.string.language_member_warning_tr))
binding.txtInfoLeague.setText(resources.getString(R.string.language_member_league_warning_tr))
binding.txtContinue.setText(resources.getString(R.string.continues_tr))
binding.txtHeaderUpdateProfile.setText(resources.getString(R.string.language_select_tr))
binding.btnSelectTr.setBackgroundResource(R.drawable.dash_blue_bg)
binding.btnSelectEn.setBackgroundResource(R.drawable.dash_mat_blue_bg)
}

/**
 * Mirror of selectTR, highlighting English and loading the English strings.
 */
private fun selectEN() {
selectedLang = "en"
binding.btnSelectTr.setBackgroundResource(R.drawable.dash_mat_blue_bg)
binding.btnSelectEn.setBackgroundResource(R.drawable.dash_blue_bg)
binding.txtSelectTr.setTextColor(
ContextCompat.getColor(
requireContext(),
R.color.color_input_blue
)
)
binding.txtSelectEn.setTextColor(ContextCompat.getColor(requireContext(), R.color.white_light))
binding.bgFlagTr.setBackgroundResource(R.drawable.dash_white_bg_rectangle)
binding.bgFlagEn.setBackgroundResource(R.drawable.dash_mat_blue_bg_rectangle)
binding.txtHeaderUpdateProfile.setText(resources.getString(R.string.language_select))
binding.txtInfoMember.setText(resources.getString(R.string.language_member_warning))
binding.txtInfoLeague.setText(resources.getString(R.string.language_member_league_warning))
binding.txtContinue.setText(resources.getString(R.string.continues_en))
}

/**
 * Sets the process-wide default locale and the locale of this fragment's resources configuration.
 * Requires a SelectLanguageActivity host.
 */
fun language(language:String){

val locale = Locale(language)
Locale.setDefault(locale)
val configuration = resources.configuration
configuration.setLocale(locale)

val mActivity = activity as SelectLanguageActivity
mActivity.createConfigurationContext(configuration)

}

/**
 * Overwrites the user's document with a starting record that keeps mail, name, provider and sName
 * from mainUser and resets the rest, e.g. group 1, league 5, letter 10, sc 30, word 5, leaguePoint
 * 0.
 */
fun createNewUserForLang(){

val uid = auth.currentUser!!.uid
val date = Calendar.getInstance().time
// Snapshot taken before the asynchronous write, so the copied fields come from mainUser as it was
// when the call started.
val oldDic = mainUser
val userList: Map<String, Any?> = hashMapOf(
"group" to 1,
"league" to 5,
"leagueId" to "",
"leaguePoint" to 0,
"letter" to 10,
"mail" to mainUser.mail,
"name" to mainUser.name,
"playing" to "",
"provider" to mainUser.provider,
"sName" to mainUser.sName,
"sc" to 30,
"uid" to uid,
"word" to 5,
"isNewUser" to false,
"lastOnline" to date
)

db.collection("${returnByLanguage(context, "users", "users_en")}").document(auth.currentUser!!.uid).set(userList)
.addOnSuccessListener {
// The positional arguments repeat the map's values in order, with extra nulls, 0 and false for
// fields the map does not contain.
mainUser = UserModel(
1,
5,
"",
0,
10,
oldDic.mail,
oldDic.name,
"",
oldDic.provider,
oldDic.sName,
30,
null,
null,
uid,
5,
0,
false,
false,
date
)
restartActivity()
}
.addOnFailureListener { e ->
restartActivity()
}

}

}
