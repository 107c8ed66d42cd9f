/*
 * Initializes Firebase when the app process starts, then applies Remote Config settings and
 * fetches and activates the remote values in the background. It logs whether activation changed
 * the config, or shows a short toast if the fetch failed.
 */
package com.tormedex.triominoes

import android.util.Log
import android.widget.Toast
import com.google.firebase.FirebaseApp
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class App : Hilt_App() {

    override fun onCreate() {
        super.onCreate()

        // The default Firebase app is set up here, before the Remote Config accessor below uses
        // it.
        FirebaseApp.initializeApp(this)

        Firebase.remoteConfig.apply {
            setConfigSettingsAsync(remoteConfigSettings {
                // 3600 seconds is one hour; fetches within that window are served from the cached
                // values.
                minimumFetchIntervalInSeconds = 3600
            })

            fetchAndActivate()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        // The result is true when fetched values were newly activated, false when
                        // the active config was already current.
                        val updated = task.result
                        Log.d("GCM", "Config params updated: $updated")
                    } else {
                        Toast.makeText(
                            this@App, "Fetch failed",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
        }
    }
}
