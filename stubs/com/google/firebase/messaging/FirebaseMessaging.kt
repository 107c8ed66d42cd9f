// Stand-in for Firebase Cloud Messaging's client, which cannot reach its service from this
// machine: the device's token is made once and kept on the device.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import java.util.UUID

class FirebaseMessaging private constructor() {
    val token: Task<String>
        get() {
            val prefs = FirebaseApp.preferences("firebase_messaging")
            val kept = prefs.getString("token", null)
            if (kept != null) return Tasks.forResult(kept)
            val made = UUID.randomUUID().toString()
            prefs.edit().putString("token", made).apply()
            return Tasks.forResult(made)
        }

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance() = instance
    }
}
