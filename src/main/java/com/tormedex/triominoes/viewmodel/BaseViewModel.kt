/*
 * Gives view models a one-way event stream. sendEvent launches a send that suspends until a
 * collector takes the event from eventChannel, because a rendezvous channel has no buffer.
 * onCleared closes the channel so that receivers iterating it finish.
 */
package com.tormedex.triominoes.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel

abstract class BaseViewModel<T>(application: Application) : AndroidViewModel(application) {

    private val _eventChannel: Channel<T> =
        Channel(Channel.RENDEZVOUS)
    val eventChannel: ReceiveChannel<T> = _eventChannel //expose channel as read only

    fun sendEvent(event: T) = viewModelScope.launch { _eventChannel.send(event) }

    override fun onCleared() {
        _eventChannel.close()
        super.onCleared()
    }

    private val activityJob = Job()

    /**
     * Work launched with this context runs on the main thread under activityJob.
     */
    val coroutineContext: CoroutineContext
        get() =
            Dispatchers.Main + activityJob

}
