/*
 * Checks a chosen player name with the server and, once it is accepted, stores the user and
 * registers the device's messaging token. The check runs on an IO coroutine and reports back
 * through three LiveData values: user, nameError and readyToPlay. Because that work is off the
 * main thread, it updates them with postValue. An accepted user is saved to the auth manager and
 * the local database before it is posted, and only then is the token sent on viewModelScope. Event
 * is the type carried by the base class's event channel.
 */
package com.tormedex.triominoes.viewmodel

import android.app.Application
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.tormedex.triominoes.data.LocalDataSource
import com.tormedex.triominoes.data.Player
import com.tormedex.triominoes.data.User
import com.tormedex.triominoes.managers.AuthManager
import com.tormedex.triominoes.managers.DataManager
import com.tormedex.triominoes.model.GcmRequest
import com.tormedex.triominoes.model.UserRequest

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel

class AppViewModel @Inject constructor(
    var server: DataManager,
    var dB: LocalDataSource,
    val authManager: AuthManager,
    application: Application
) : BaseViewModel<AppViewModel.Event>(application), CoroutineScope {
    private val _eventChannel = Channel<Event>(Channel.RENDEZVOUS)
    private val _user = MutableLiveData<User?>()
    val user: MutableLiveData<User?>
        get() = _user

    private val _readyToPlay = MutableLiveData(false)
    val readyToPlay: LiveData<Boolean>
        get() = _readyToPlay

    private val _nameError = MutableLiveData("")
    val nameError: LiveData<String>
        get() = _nameError

    /**
     * This sets the value directly, so LiveData requires it to be called on the main thread.
     */
    fun setUserDetails(name: String, id: Long) {
        _user.value = User(name, id)
    }

    fun checkIfUsernameIsUnique(name: String?, identifier: String) {
        CoroutineScope(Job()).launch(Dispatchers.IO) {
            // Each attempt clears the last one's error, so a new screen does not show it again.
            _nameError.postValue("")
            // A null or empty name, or an empty identifier, posts a null user without contacting
            // the server. In that case readyToPlay keeps its previous value.
            if (name.isNullOrEmpty() || identifier.isEmpty()) _user.postValue(null)
            else {
                // Any exception is logged and becomes null, so a failed request asks the user to try
                // again.
                val userInfo = try {
                    server.getUniqueUsername(UserRequest(name, identifier))
                } catch (e: Exception) {
                    e.localizedMessage?.let { Log.i("GAME", it) }
                    null
                }
                if (userInfo == null) {
                    _nameError.postValue("The name $name could not be checked. Please try again")
                    Log.i("GCM", userInfo.toString())
                    _readyToPlay.postValue(false)
                } else if (userInfo.user.name.isEmpty()) {
                    // A response whose user name is empty means the name is taken. readyToPlay is
                    // not changed here.
                    _nameError.postValue("The name $name in not unique. Please try another")
                } else {
                    userInfo.user.let {
                        // saves to the auth manager and the local db
                        setUserInfo(it)
                        _user.postValue(it)
                        // With no token, registration is skipped, but readyToPlay still becomes
                        // true.
                        val token = authManager.getFCMToken()
                        token?.let { nonNullToken ->
                            registerUsersForMessaging(
                                userId = it._id,
                                userName = it.name,
                                registrationToken = nonNullToken
                            )
                        }
                        _readyToPlay.postValue(true)
                    }
                }
            }
        }
    }

    /**
     * The auth manager is updated first, then the player is added to the local database with the
     * default ring tone and sound on.
     */
    private suspend fun setUserInfo(user: User) {
        authManager.setUserId(user._id)
        authManager.setUserName(user.name)
        dB.addPlayer(Player(playerId = user._id, username = user.name, ringTone = Player.DEFAULT_RING_TONE,
            enableSound = true))
    }

    private fun registerUsersForMessaging(userId: Long, userName: String, registrationToken: String) {
        // send token to the server
        val request = GcmRequest(userName, registrationToken, userId)
        // The send runs on viewModelScope, so it stops when the ViewModel is cleared. A failure is
        // only logged and never reaches nameError or readyToPlay.
        viewModelScope.launch {
            try {
                server.registerGcmData(request)
            } catch (e: Exception) {
                e.localizedMessage?.let { Log.i("GAME", it) }
            }
        }
    }

    sealed class Event {
        object NextScreen : Event()
        data class ShowErrorDialog(val error: Error) : Event()
        data class ShowDetailView(val restaurantId: String) : Event()
    }

    override fun onCleared() {
        // This closes this class's own channel, and the super call closes the base class channel.
        _eventChannel.close()
        super.onCleared()
    }
}
