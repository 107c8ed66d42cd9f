// Stand-in for FirebaseUI's sign-in flow (Firebase Authentication cannot be reached from this
// machine): the intent it builds opens SignInActivity of stubs/, which signs in through the
// FirebaseAuth stand-in.
package com.firebase.ui.auth

import android.content.Intent
import com.google.firebase.FirebaseApp

class AuthUI private constructor() {
    fun createSignInIntentBuilder() = SignInIntentBuilder()

    class SignInIntentBuilder internal constructor() {
        private var providers = listOf<IdpConfig>()
        private var logo = 0
        private var theme = 0

        // Both flags are ignored in this stub, while FirebaseUI's builder uses them to turn Smart
        // Lock and its hints on or off.
        @Suppress("UNUSED_PARAMETER")
        fun setIsSmartLockEnabled(enabled: Boolean, enableHints: Boolean) = this

        fun setAvailableProviders(providers: List<IdpConfig>) = apply { this.providers = providers }

        fun setLogo(logo: Int) = apply { this.logo = logo }

        fun setTheme(theme: Int) = apply { this.theme = theme }

        fun build(): Intent = Intent(FirebaseApp.getInstance().applicationContext, SignInActivity::class.java)
            .putExtra(SignInActivity.EXTRA_PROVIDERS, providers.map { it.providerId }.toTypedArray())
            .putExtra(SignInActivity.EXTRA_LOGO, logo)
            .putExtra(SignInActivity.EXTRA_THEME, theme)
    }

    class IdpConfig private constructor(val providerId: String) {
        class EmailBuilder {
            fun build() = IdpConfig("email")
        }

        class PhoneBuilder {
            fun build() = IdpConfig("phone")
        }
    }

    companion object {
        private val instance = AuthUI()

        @JvmStatic
        fun getInstance() = instance
    }
}
