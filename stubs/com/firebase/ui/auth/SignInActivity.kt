// Stand-in for FirebaseUI's sign-in screen: it takes an e-mail address or a phone number and signs
// that user in through the FirebaseAuth stand-in. An empty entry is refused with an error result;
// leaving the screen returns no response.
package com.firebase.ui.auth

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.google.firebase.auth.FirebaseAuth

class SignInActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        intent.getIntExtra(EXTRA_THEME, 0).let { if (it != 0) setTheme(it) }
        super.onCreate(savedInstanceState)
        val providers = intent.getStringArrayExtra(EXTRA_PROVIDERS).orEmpty()
        val layout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        intent.getIntExtra(EXTRA_LOGO, 0).let { if (it != 0) layout.addView(ImageView(this).apply { setImageResource(it) }) }
        val identifier = EditText(this).apply { hint = providers.joinToString(" / ") }
        layout.addView(identifier)
        layout.addView(Button(this).apply {
            text = "Sign in"
            setOnClickListener { signIn(identifier.text.toString().trim()) }
        })
        setContentView(layout)
    }

    private fun signIn(identifier: String) {
        if (identifier.isEmpty()) {
            setResult(RESULT_CANCELED, Intent().putExtra(EXTRA_ERROR_CODE, ERROR_EMPTY_IDENTIFIER))
        } else {
            FirebaseAuth.getInstance().signIn(identifier)
            setResult(RESULT_OK, Intent().putExtra(EXTRA_IDENTIFIER, identifier))
        }
        finish()
    }

    companion object {
        const val EXTRA_PROVIDERS = "providers"
        const val EXTRA_LOGO = "logo"
        const val EXTRA_THEME = "theme"
        const val EXTRA_IDENTIFIER = "identifier"
        const val EXTRA_ERROR_CODE = "errorCode"
        /** The stand-in's error code for a sign-in with no e-mail address or phone number. */
        const val ERROR_EMPTY_IDENTIFIER = 1
    }
}
