package com.tormedex.triominoes.managers

import android.content.Context
import android.content.SharedPreferences

/**
 * Every accessor reopens the same private preferences file. apply() updates the in-memory copy at
 * once and writes to disk in the background, so a read right after a set sees the new value.
 */
class AuthManager(private val mContext: Context) {
    fun saveFCMToken(token: String?) {
        // A null token removes the key, so getFCMToken then returns null.
        mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).let { prefs ->  // making SharedPreferences editable
            prefs.edit().run { // now using editor of SharedPreferences instance
                this.putString(FCM_TOKEN, token)
                apply() // we are done. apply
            }
        }
    }

    fun getFCMToken() = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).let { prefs ->
        prefs.getString(FCM_TOKEN, null)
    }

    /**
     * Both values go in one edit, so they are committed together; userId is stored as a Long, as
     * getUserId reads it.
     */
    fun saveLoginCreds(username:String?, userId:Long) {
        mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).let { prefs ->     // making SharedPreferences editable
            prefs.edit().run { // now using editor of SharedPreferences instance
                this.putString(USERNAME, username)
                this.putLong(USERID, userId)
                apply() // we are done. apply
            }
        }
    }

    fun getFirebaseIdentifier() = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).let { prefs ->
         prefs.getString(EMAIL_OR_PHONE, null)
    }

    fun setFirebaseIdentifier(emailOrPhone: String?) {
         mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).let { prefs ->     // making SharedPreferences editable
             prefs.edit().run { // now using editor of SharedPreferences instance
                 this.putString(EMAIL_OR_PHONE, emailOrPhone)
                 apply() // we are done. apply
             }
         }
     }

    fun getUserName() = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).let { prefs ->
        prefs.getString(USERNAME, null)
    }

    fun setUserName(username: String?) {
        mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).let { prefs ->     // making SharedPreferences editable
            prefs.edit().run { // now using editor of SharedPreferences instance
                this.putString(USERNAME, username)
                apply() // we are done. apply
            }
        }
    }

    /**
     * Returns 0 when no user id has been stored.
     */
    fun getUserId() = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).let { prefs ->
         prefs.getLong(USERID, 0)
     }

    fun setUserId(userid: Long) {
        mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).let { prefs ->     // making SharedPreferences editable
            prefs.edit().run { // now using editor of SharedPreferences instance
                this.putLong(USERID, userid)
                apply() // we are done. apply
            }
        }
    }

    /**
     * These key strings name values already on disk; changing one leaves earlier stored values
     * unread.
     */
    companion object {
        const val PREFS = "sharedPrefences"
        const val FCM_TOKEN = "fcm_token"
        private const val USERID = "userid"
        private const val USERNAME = "username"
        private const val TOKEN = "userToken"
        private const val MIN_HOURS_TO_EXPIRE = 8
        private const val MILLIS_PER_HOUR = 60 * 60 * 1000L
        private const val EMAIL = "email"
        private const val EMAIL_OR_PHONE = "emailOrPhone"
    }
}
