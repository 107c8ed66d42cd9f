// Stand-in for Firebase's app object (the Firebase services cannot be reached from this machine):
// it only keeps the application context that the other stand-ins in stubs/ store their state with.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor(val applicationContext: Context) {
    companion object {
        private var instance: FirebaseApp? = null

        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp? {
            instance = FirebaseApp(context.applicationContext)
            return instance
        }

        @JvmStatic
        fun getInstance(): FirebaseApp =
            instance ?: throw IllegalStateException("FirebaseApp.initializeApp was not called")

        internal fun preferences(name: String) =
            getInstance().applicationContext.getSharedPreferences(name, Context.MODE_PRIVATE)
    }
}
