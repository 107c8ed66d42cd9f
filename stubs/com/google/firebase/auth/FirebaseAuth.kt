// Stand-in for Firebase Authentication, which cannot be reached from this machine: the user that
// the sign-in screen of stubs/ signed in is kept on the device for later starts.
package com.google.firebase.auth

import com.google.firebase.FirebaseApp

class FirebaseAuth private constructor() {
    val currentUser: FirebaseUser?
        get() {
            val prefs = FirebaseApp.preferences(PREFS)
            val phone = prefs.getString("phoneNumber", null)
            val email = prefs.getString("email", null)
            return if (phone == null && email == null) null else FirebaseUser(phone, email)
        }

    /** Signs in the user given by a phone number or an e-mail address. */
    fun signIn(identifier: String): FirebaseUser {
        val user = if ('@' in identifier) FirebaseUser(null, identifier) else FirebaseUser(identifier, null)
        FirebaseApp.preferences(PREFS).edit()
            .putString("phoneNumber", user.phoneNumber).putString("email", user.email).apply()
        return user
    }

    companion object {
        private const val PREFS = "firebase_auth"
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance() = instance
    }
}

class FirebaseUser(val phoneNumber: String?, val email: String?)
