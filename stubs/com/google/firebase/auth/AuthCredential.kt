// Stand-in for Firebase Authentication's credentials (no Firebase artifact is served): a provider
// name and the token that names the account at that provider. Written from the app's callers.
package com.google.firebase.auth

open class AuthCredential internal constructor(internal val provider: String, internal val token: String)

object GoogleAuthProvider {
    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential =
        AuthCredential("google.com", requireNotNull(idToken ?: accessToken) { "Must specify an idToken or an accessToken." })
}

object FacebookAuthProvider {
    @JvmStatic
    fun getCredential(accessToken: String): AuthCredential = AuthCredential("facebook.com", accessToken)
}

object PlayGamesAuthProvider {
    @JvmStatic
    fun getCredential(serverAuthCode: String): AuthCredential = AuthCredential("playgames.google.com", serverAuthCode)
}
