/*
 * Keeps the signed-in player's settings for the UI and saves changes to the local store. getPlayer
 * loads the player for authManager's user id on an IO coroutine, sets playerData and posts to
 * player, and keeps isLoading true until it finishes. setRingTone and toggleSetting change the
 * player object already held in player, then write that field by playerId on IO. A player must be
 * loaded before either is called, because both read its fields with !!.
 */
package com.tormedex.triominoes.viewmodel

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.tormedex.triominoes.data.LocalDataSource
import com.tormedex.triominoes.data.Player
import com.tormedex.triominoes.managers.AuthManager
import com.tormedex.triominoes.managers.DataManager

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PlayerViewModel @Inject constructor(
    var server: DataManager,
    var dB: LocalDataSource,
    application: Application
) : BaseViewModel<GameViewModel.Event>(application), CoroutineScope {

    /**
     * Field-injected, so it is set only after construction; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var authManager: AuthManager

    private val _isLoading = MutableLiveData<Boolean>(false)
    /**
     * Read-only view of _isLoading; it is true from the start of getPlayer until its background
     * read ends.
     */
    var isLoading: LiveData<Boolean> = _isLoading

    private val _player = MutableLiveData<Player?>()
    var player: LiveData<Player?> = _player

    /**
     * Only set after a load finishes, so it is null until then, and when no player is stored.
     */
    var playerData: Player? = null

    companion object {
        const val ALARM_VIBRATE = "alarm_vibrate"
        const val ALARM_SOUND = "alarm_sound"
        const val SHOW_POPUPS = "show_popups"
        const val GAME_SOUND = "game_sound"
        const val SHOW_ANDROID_TILES = "show_android_tiles"
        const val DIFFICULTY = "difficulty"
    }

    /**
     * The flag is set with value on the calling thread, which LiveData requires to be the main
     * thread. The coroutine then uses postValue because it runs on an IO thread.
     */
    fun getPlayer() {
        _isLoading.value = true
        CoroutineScope(Job()).launch(Dispatchers.IO) {
            playerData = dB.getPlayer(authManager.getUserId())
            _player.postValue(dB.getPlayer(authManager.getUserId()))
            _isLoading.postValue(false)
        }
    }

    /**
     * Posts the stored player again after a write, so observers see the saved state, not only the
     * in-memory change.
     */
    private suspend fun getUpdatedPlayer() {
        playerData = dB.getPlayer(authManager.getUserId())
        _player.postValue(dB.getPlayer(authManager.getUserId()))
    }

    /**
     * Changes the held Player in place without notifying observers. The write then reads ringTone
     * back from that same object.
     */
    fun setRingTone(mode: String) {
        _player.value?.ringTone = mode
        CoroutineScope(Job()).launch(Dispatchers.IO) {
            dB.updatePlayerRingTone(_player.value?.ringTone!!, _player.value?.playerId!!)
        }
    }

    /**
     * Any string that matches no constant does nothing. For example, GAME_SOUND with enableSound
     * true sets it to false in memory, saves false, then reloads and posts the player.
     */
    fun toggleSetting(setting: String) {
        when (setting) {
            ALARM_VIBRATE -> {
                _player.value?.alarmVibrate= !_player.value?.alarmVibrate!!
                CoroutineScope(Job()).launch(Dispatchers.IO) {
                    dB.updatePlayerAlarmVibrate(_player.value?.alarmVibrate!!, _player.value?.playerId!!)
                    getUpdatedPlayer()
                }
            }
            ALARM_SOUND -> {
                _player.value?.alarmSound = !_player.value?.alarmSound!!
                CoroutineScope(Job()).launch(Dispatchers.IO) {
                    dB.updatePlayerAlarmSound(_player.value?.alarmSound!!, _player.value?.playerId!!)
                    getUpdatedPlayer()
                }
            }
            SHOW_POPUPS -> {
                _player.value?.showScorePopups = !_player.value?.showScorePopups!!
                CoroutineScope(Job()).launch(Dispatchers.IO) {
                    dB.updatePlayerShowScorePopups(_player.value?.showScorePopups!!, _player.value?.playerId!!)
                    getUpdatedPlayer()
                }
            }
            GAME_SOUND -> {
                _player.value?.enableSound = !_player.value?.enableSound!!
                CoroutineScope(Job()).launch(Dispatchers.IO) {
                    dB.updatePlayerEnableSounds(_player.value?.enableSound!!, _player.value?.playerId!!)
                    getUpdatedPlayer()
                }
            }
            SHOW_ANDROID_TILES-> {
                _player.value?.showAndroidTiles = !_player.value?.showAndroidTiles!!
                CoroutineScope(Job()).launch(Dispatchers.IO) {
                    dB.updatePlayerShowAndroidTiles(_player.value?.showAndroidTiles!!, _player.value?.playerId!!)
                    getUpdatedPlayer()
                }
            }
            DIFFICULTY -> {
                // Difficulty is stored as a Boolean here, so this toggles between two levels only.
                _player.value?.difficulty = !_player.value?.difficulty!!
                CoroutineScope(Job()).launch(Dispatchers.IO) {
                    dB.updatePlayerDifficulty(_player.value?.difficulty!!, _player.value?.playerId!!)
                    getUpdatedPlayer()
                }
            }
        }
    }

}
