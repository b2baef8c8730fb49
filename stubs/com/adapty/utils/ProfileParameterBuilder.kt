// Stand-in for the Adapty SDK (io.adapty:android-sdk is not served): profile fields sent by Adapty.updateProfile.
// Written from the app's callers.
package com.adapty.utils

class ProfileParameterBuilder {
    var email: String? = null
        private set
    var firstName: String? = null
        private set

    fun withEmail(email: String): ProfileParameterBuilder {
        this.email = email
        return this
    }

    fun withFirstName(firstName: String): ProfileParameterBuilder {
        this.firstName = firstName
        return this
    }
}
