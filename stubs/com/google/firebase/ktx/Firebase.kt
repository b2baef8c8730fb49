// Stand-in for com.google.firebase.ktx.Firebase (no Firebase artifact is served): the receiver of
// the ktx entry points (Firebase.firestore, .auth, .storage, .analytics, .dynamicLinks).
package com.google.firebase.ktx

object Firebase
