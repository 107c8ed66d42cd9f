// Stand-in for FirebaseUI's sign-in result: the activity result code and the response.
package com.firebase.ui.auth.data.model

import com.firebase.ui.auth.IdpResponse

data class FirebaseAuthUIAuthenticationResult(val resultCode: Int, val idpResponse: IdpResponse?)
