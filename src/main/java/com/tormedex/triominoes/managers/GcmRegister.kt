/*
 * Sends a user's Firebase messaging token, together with their name and id, to the server through
 * DataManager.registerGcmData. One overload first fetches the token from FirebaseMessaging
 * asynchronously, while the other takes a token it is given. Both record the user and context
 * before registering. The private helpers keep a registration id in a "GCM" preferences file,
 * stamped with the app's versionCode, so a stored id counts as absent after the app version
 * changes.
 */
package com.tormedex.triominoes.managers

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.util.Log
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.google.firebase.messaging.FirebaseMessaging
import com.tormedex.triominoes.R
import com.tormedex.triominoes.model.GcmRequest

import java.util.concurrent.atomic.AtomicInteger

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GcmRegister @Inject constructor(var server: DataManager) : Fragment() {
    var regid: String? = null
    var mDisplay: TextView? = null
    private var mContext: Context? = null

    val EXTRA_MESSAGE = "message"
    private val PROPERTY_REG_ID = "registration_id"
    private val PROPERTY_APP_VERSION = "appVersion"
    private val PLAY_SERVICES_RESOLUTION_REQUEST = 9000

    var SENDER_ID = "YOUR_SENDER_ID"

    var msgId = AtomicInteger()
    var userName: String? = null
    /**
     * Stays 0 until one of the registerUserForGcm overloads stores the caller's id.
     */
    private var userId: Long = 0

    /**
     * Returns before registration happens, because the token arrives later in the completion
     * listener.
     */
    fun registerUserForGcm(context: Context, user_name: String?, user_id: Long) {
        userName = user_name
        userId = user_id
        mContext = context

        // Fetch the FCM token asynchronously; the listener runs when the task completes.
        FirebaseMessaging.getInstance().token
                .addOnCompleteListener { task ->
                    if (!task.isSuccessful) {
                        // When the token fetch fails, nothing is sent to the server and the caller
                        // is not told.
                        return@addOnCompleteListener
                    }
// Get the token
                    val deviceToken = task.result
                    // A user with no name yet is not registered.
                    userName?.let { registerUsersForMessaging(user_id, it, deviceToken) }

                    val msg = context.resources.getString(R.string.msg_token_fmt, deviceToken)
                }
    }

    /**
     * Skips the Firebase lookup and registers with the token given. Here the name is non-null, so
     * registration always goes ahead.
     */
    fun registerUserForGcm(context: Context, user_name: String, user_id: Long, token: String) {
        userName = user_name
        userId = user_id
        mContext = context

        registerUsersForMessaging(user_id, user_name, token)
    }

    private fun registerUsersForMessaging(user_id: Long, user_name: String, deviceToken: String) {
        val gcmMessageObject = GcmRequest(user_name, deviceToken, user_id)

        // The network call runs on the IO dispatcher, off the main thread, in GlobalScope, so it
        // is not cancelled when this fragment goes away.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                server.registerGcmData(gcmMessageObject)
            } catch (e: Exception) {
                // Any failure is only logged at info level under the GAME tag, and only when it
                // has a message. Callers cannot tell whether registration succeeded.
                e.localizedMessage?.let {
                    Log.i("GAME", it)
                }
            }
        }
    }

    //region Local file storage for FCM.
    private fun storeRegistrationId(context: Context, regId: String?) {
        val prefs = getGcmPreferences(context)
        // The current versionCode is saved with the id, so getRegistrationId can reject the id
        // after an update.
        val appVersion = getAppVersion(context)
        val editor = prefs.edit()
        editor.putString(PROPERTY_REG_ID, regId)
        editor.putInt(PROPERTY_APP_VERSION, appVersion)
        editor.apply()
    }

    private fun getRegistrationId(context: Context): String {
        val prefs = getGcmPreferences(context)
        val registrationId = prefs.getString(PROPERTY_REG_ID, "")
        if (registrationId!!.isEmpty()) {
            return ""
        }
        // Int.MIN_VALUE is the default so that a missing version cannot match a real versionCode.
        // For example, stored 5 against current 6 returns "".
        val registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Int.MIN_VALUE)
        val currentVersion = getAppVersion(context)
        return if (registeredVersion != currentVersion) {
            ""
        } else registrationId
    }

    private fun getAppVersion(mContext: Context): Int {
        var packageInfo: PackageInfo? = null
        try {
            packageInfo = mContext.packageManager.getPackageInfo(mContext.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return packageInfo!!.versionCode
    }

    /**
     * This is a separate preferences file from the ones AuthManager and GamePreferenceManager use.
     */
    private fun getGcmPreferences(mContext: Context): SharedPreferences {
        return mContext.getSharedPreferences("GCM", Context.MODE_PRIVATE)
    }
}
