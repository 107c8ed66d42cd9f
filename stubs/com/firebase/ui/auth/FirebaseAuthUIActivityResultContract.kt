// Stand-in for FirebaseUI's result contract: it maps SignInActivity's result (stubs/) to the
// result code and the response, which is null when the user left the screen.
package com.firebase.ui.auth

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.firebase.ui.auth.data.model.FirebaseAuthUIAuthenticationResult

class FirebaseAuthUIActivityResultContract : ActivityResultContract<Intent, FirebaseAuthUIAuthenticationResult>() {
    override fun createIntent(context: Context, input: Intent) = input

    override fun parseResult(resultCode: Int, intent: Intent?) =
        FirebaseAuthUIAuthenticationResult(resultCode, IdpResponse.fromResultIntent(intent))
}

/**
 * Here a response holds only the entered identifier or an error, while FirebaseUI's IdpResponse
 * also carries the provider, user and tokens.
 */
class IdpResponse private constructor(val identifier: String?, val error: FirebaseUiException?) {
    companion object {
        @JvmStatic
        fun fromResultIntent(intent: Intent?): IdpResponse? = when {
            intent == null -> null
            intent.hasExtra(SignInActivity.EXTRA_ERROR_CODE) ->
                IdpResponse(null, FirebaseUiException(intent.getIntExtra(SignInActivity.EXTRA_ERROR_CODE, 0)))
            intent.hasExtra(SignInActivity.EXTRA_IDENTIFIER) ->
                IdpResponse(intent.getStringExtra(SignInActivity.EXTRA_IDENTIFIER), null)
            else -> null
        }
    }
}

class FirebaseUiException(val errorCode: Int) : Exception("sign-in error $errorCode")
