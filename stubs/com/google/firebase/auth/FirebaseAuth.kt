// Stand-in for Firebase Authentication (no Firebase artifact is served): accounts held in memory
// for this process. Written from the app's callers.
// - E-mail accounts: create fails on a malformed address (ERROR_INVALID_EMAIL), a taken one
//   (ERROR_EMAIL_ALREADY_IN_USE) or a password under 6 characters (ERROR_WEAK_PASSWORD); sign-in fails
//   on an unknown address (ERROR_USER_NOT_FOUND) or a wrong password (ERROR_WRONG_PASSWORD).
//   Creating an account signs it in.
// - Google, Facebook and Play Games credentials are a plain sign-in service: signInWithCredential
//   signs in the account of that provider named by the credential's token, making it the first time.
// - Tests: FirebaseAuth.reset() forgets every account and signs out.
// Results are real play-services Tasks; their listeners run on the main thread after the call returns.
package com.google.firebase.auth

import androidx.annotation.VisibleForTesting
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseAuth private constructor() {

    private class Account(val user: FirebaseUser, val password: String?)

    private val byEmail = HashMap<String, Account>()
    private val byCredential = HashMap<String, Account>()
    private var languageCode: String? = null

    @Volatile
    var currentUser: FirebaseUser? = null
        private set

    @Synchronized
    fun createUserWithEmailAndPassword(email: String, password: String): Task<AuthResult> {
        val key = email.trim().lowercase()
        val error = when {
            !validEmail(key) -> invalidEmail()
            byEmail.containsKey(key) -> FirebaseAuthException(
                "ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account."
            )
            password.length < 6 -> FirebaseAuthException(
                "ERROR_WEAK_PASSWORD", "The given password is invalid. [ Password should be at least 6 characters ]"
            )
            else -> null
        }
        if (error != null) return Tasks.forException(error)
        val account = Account(FirebaseUser(newUid(), key), password)
        byEmail[key] = account
        return signIn(account)
    }

    @Synchronized
    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> {
        val key = email.trim().lowercase()
        val account = byEmail[key]
        return when {
            !validEmail(key) -> Tasks.forException(invalidEmail())
            account == null -> Tasks.forException(userNotFound())
            account.password != password -> Tasks.forException(
                FirebaseAuthException(
                    "ERROR_WRONG_PASSWORD", "The password is invalid or the user does not have a password."
                )
            )
            else -> signIn(account)
        }
    }

    @Synchronized
    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> {
        val account = byCredential.getOrPut("${credential.provider}:${credential.token}") {
            Account(FirebaseUser(newUid(), null), null)
        }
        return signIn(account)
    }

    @Synchronized
    fun sendPasswordResetEmail(email: String): Task<Void> {
        val key = email.trim().lowercase()
        return when {
            !validEmail(key) -> Tasks.forException(invalidEmail())
            !byEmail.containsKey(key) -> Tasks.forException(userNotFound())
            else -> Tasks.forResult<Void>(null)
        }
    }

    /** The language of the e-mails the service sends. */
    fun setLanguageCode(code: String) {
        languageCode = code
    }

    fun signOut() {
        currentUser = null
    }

    @Synchronized
    internal fun delete(user: FirebaseUser): Task<Void> {
        byEmail.values.removeAll { it.user == user }
        byCredential.values.removeAll { it.user == user }
        if (currentUser == user) currentUser = null
        return Tasks.forResult<Void>(null)
    }

    private fun signIn(account: Account): Task<AuthResult> {
        currentUser = account.user
        return Tasks.forResult(AuthResult(account.user))
    }

    private fun validEmail(email: String) = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)

    private fun invalidEmail() = FirebaseAuthException("ERROR_INVALID_EMAIL", "The email address is badly formatted.")

    private fun userNotFound() = FirebaseAuthException(
        "ERROR_USER_NOT_FOUND",
        "There is no user record corresponding to this identifier. The user may have been deleted."
    )

    private fun newUid() = UUID.randomUUID().toString().replace("-", "").take(28)

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance

        /** Test hook: no accounts, nobody signed in. */
        @VisibleForTesting
        @JvmStatic
        fun reset() {
            synchronized(instance) {
                instance.byEmail.clear()
                instance.byCredential.clear()
                instance.currentUser = null
                instance.languageCode = null
            }
        }
    }
}

class FirebaseUser internal constructor(val uid: String, val email: String?) {
    fun delete(): Task<Void> = FirebaseAuth.getInstance().delete(this)
}

class AuthResult internal constructor(val user: FirebaseUser?)

class FirebaseAuthException(val errorCode: String, message: String) : Exception(message)
