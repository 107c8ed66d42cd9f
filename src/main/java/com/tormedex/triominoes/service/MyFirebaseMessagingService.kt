package com.tormedex.triominoes.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.tormedex.triominoes.R
import com.tormedex.triominoes.data.LocalDataSource
import com.tormedex.triominoes.managers.AuthManager
import com.tormedex.triominoes.managers.DataManager
import com.tormedex.triominoes.managers.GcmRegister
import com.tormedex.triominoes.view.SelectGamesActivity
import com.tormedex.triominoes.view.TriominoesStartActivity

import dagger.hilt.android.AndroidEntryPoint

import java.util.Calendar

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MyFirebaseMessagingService : Hilt_MyFirebaseMessagingService() {


    @Inject
    lateinit var dB: LocalDataSource

    @Inject
    lateinit var server: DataManager

    @Inject
    lateinit var authManager: AuthManager

    private var mNotificationManager: NotificationManager? = null
    private val NOTIFICATION_ID = 1
    /**
     * Changing this ID makes a new channel. Any settings the user chose for the old channel do not
     * carry over.
     */
    private val NotificationChannelID = "TriangularDominoes"

    /**
     * A value of 0 means no user has been loaded yet.
     */
    private var currentUserId: Long = 0
    private var currentUserName: String? = null

    /**
     * Notifies an active game screen about an update to a game.
     */
    interface OnActiveGameNotifyListener {
        /**
         * complete is true when the game is over and false when the opponent has made a move.
         */
        fun onActiveGameNotify(new_game_id: Long, complete: Boolean)
    }

    /**
     * Called if the FCM token is updated. This is also called when the token
     * is initially generated.
     */
    override fun onNewToken(token: String) {

        // send the new FCM token to our server, or save it locally
        // if the user isn't ready yet
        setupNewToken(token)

    }

    /**
     * Registers a new FCM token with the server, or saves it if there is no current user.
     * @param token - the FCM token
     */
    private fun setupNewToken(token: String) {
        // The user counts as ready only with a non-empty name and an id of at least 1. Until then,
        // the token is only saved through authManager.
        val job = Job()
        val scope = CoroutineScope(job)
        scope.launch(Dispatchers.IO) {
            currentUserName = authManager.getUserName()
            currentUserId = authManager.getUserId()
            currentUserName.let { userName ->
                if (!userName.isNullOrEmpty() && currentUserId >= 1) {
                    // register the token with the server
                    GcmRegister(server).registerUserForGcm(
                        this@MyFirebaseMessagingService,
                        userName, currentUserId, token)
                } else {
                    // user not ready - just save the token..
                    authManager.saveFCMToken(token)
                }
            }
        }



    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Check if message contains a data payload
        if (remoteMessage.data.isNotEmpty()) {

            handleNow(remoteMessage.data)

        }

        // notification payloads are not handled
        if (remoteMessage.notification != null) {
        }

    }


    /**
     * Handles the data payload of an FCM message: a challenge, a move in a game,
     * or the final scores of a game.
     */

    private fun handleNow(fcm_data: Map<String, String>) {

        val job = Job()
        val scope = CoroutineScope(job)
        scope.launch(Dispatchers.IO) {
            // The user is re-read on every message because acceptGame and checkPlays read these
            // fields rather than asking authManager.
            currentUserName = authManager.getUserName()
            currentUserId = authManager.getUserId()

            // The keys are checked in this order, so a payload that carries several of them is
            // handled only by the first match.
            if (fcm_data.containsKey("challenge")) {
                // new game request
                val challenge = fcm_data["challenge"]!!.toLong()
                acceptGame(challenge)

            } else if (fcm_data.containsKey("game_id")) {
                // make sure it isn't handled already
                val local_game =
                    fcm_data["game_id"]!!.toLong()
                val job = Job()
                val scope = CoroutineScope(job)
                scope.launch(Dispatchers.IO) {
                    val game =
                        dB.getSingleGame(local_game)

                    // A game already marked complete locally has its final steps repeated with an
                    // opponent score of 0. Otherwise the server is asked whether the opponent has
                    // played.
                    if (game != null && game.complete) {
                        doFinalSteps(local_game, 0)

                    } else {
                        checkPlays(local_game)
                    }
                }

            } else if (fcm_data.containsKey("final")) {
                // ok can assume this is final steps - don't need to check

                val game_id =
                    fcm_data["final"]?.toLongOrNull() ?: -1
                val score = fcm_data["score"]?.toIntOrNull() ?: 0

                doFinalSteps(game_id, score)
            }
        }


    }

    fun doFinalSteps(game_id: Long, other_player_score: Int) {

        val scope = CoroutineScope(Job())
        scope.launch(Dispatchers.IO) {

            // The scores are fetched before the local lookup, so the server is called even for
            // games that are not stored locally.
            val final_scores = server.getFinalScores(game_id) ?: return@launch

            // nothing to do if the game isn't stored locally
            val game = dB.getSingleGame(game_id) ?: return@launch

            // This maps the server's player slots onto this device's user. For example, if player1
            // is 7 and the user id is 7, then myScore takes player1score.
            if (final_scores.player1 == authManager.getUserId()) {
                game.myScore = final_scores.player1score
                game.opponnentScore = final_scores.player2score
            } else {
                game.myScore = final_scores.player2score
                game.opponnentScore = final_scores.player1score
            }
            // mark the game as complete
            dB.setGameOver(game_id, game.myScore, game.opponnentScore)
            val scoresUpdated =
                dB.updateFinalScores(game_id, game.myScore, game.opponnentScore)

            // The elvis works because onActiveGameNotify returns Unit. When a listener is set, the
            // call yields a non-null value and no notification is posted. The notification appears
            // only when no listener is registered.
            if (scoresUpdated) {
                Log.i(
                    "GAME",
                    "Updating final score to " + game.myScore + " " + game.opponnentScore
                )
                // is the game still on the screen?

                listener?.onActiveGameNotify(
                    game_id,
                    true
                )
                    ?: sendNotification(
                        game_id,
                        "Game Over!  You: " + game.myScore + " " + game.opponenentName + ": " + other_player_score
                    )

                // Since the game is over record the score into the
                // award table
                dB.recordGameStats(
                    game.gameId!!, game.myScore, game.opponentId,
                    game.opponenentName, game.opponnentScore, Calendar.getInstance().timeInMillis
                )

            }
        }



    }

    /**
     * Create and show a simple notification that opens the given game.
     *
     */
    private fun sendNotification(game_id: Long, messageBody: String) {

        val intent = Intent(
            this,
            TriominoesStartActivity::class.java
        )

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        val extras = Bundle()
        extras.putLong("game_id", game_id)
        intent.putExtras(extras)

        // SelectGamesActivity sits under the game screen, so Back from the opened game returns to
        // the game list.
        val stackBuilder = TaskStackBuilder.create(this)
        val parentIntent = Intent(
            this,
            SelectGamesActivity::class.java
        )
        val gameIntent =
            Intent(this, TriominoesStartActivity::class.java)
        gameIntent.putExtra("game_id", game_id)

        stackBuilder.addNextIntent(parentIntent)
        stackBuilder.addNextIntent(gameIntent)

        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later. FLAG_ONE_SHOT
        // lets the intent be sent only once.
        val pendingIntent = stackBuilder.getPendingIntent(
            0,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )

        // getBuilder fills in mNotificationManager when it is null, so it must run before the
        // notify call below.
        val notificationBuilder = getBuilder(messageBody, pendingIntent!!)
        // Both notification paths use the same NOTIFICATION_ID, so each new notification replaces
        // the previous one.
        mNotificationManager!!.notify(NOTIFICATION_ID, notificationBuilder.build())
    }

    /**
     * Create and show a notification that opens the game list.
     *
     * @param msg  - message to be posted
     */
    private fun sendNotification(msg: String) {
        mNotificationManager = this
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?

        val intent = Intent(
            this,
            SelectGamesActivity::class.java
        )
        val extras = Bundle()
        // This extra is set only on notifications that open the game list.
        extras.putInt("NO_CHECK", 1)
        intent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP
                    or Intent.FLAG_ACTIVITY_NEW_TASK
        )

        intent.putExtras(extras)

        val contentIntent: PendingIntent
        contentIntent = PendingIntent.getActivity(
            this, 0, intent,
            PendingIntent.FLAG_CANCEL_CURRENT or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        )

        val mBuilder = getBuilder(msg, contentIntent)
        mNotificationManager!!.notify(NOTIFICATION_ID, mBuilder.build())
    }


    private fun getBuilder(
        msg: String, contentIntent: PendingIntent
    ): NotificationCompat.Builder {

        var builder = NotificationCompat.Builder(applicationContext, NotificationChannelID)
        if (mNotificationManager == null) {
            mNotificationManager =
                applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        }

        // Android O and later drop notifications that have no channel. The channel is created on
        // first use and found by ID afterwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            var notificationChannel: NotificationChannel? = null
            if (mNotificationManager != null) notificationChannel =
                mNotificationManager?.getNotificationChannel(NotificationChannelID)

            if (notificationChannel == null) {
                val channel = NotificationChannel(
                    NotificationChannelID,
                    "Remote Game Listener",
                    NotificationManager.IMPORTANCE_LOW
                )

                mNotificationManager!!.createNotificationChannel(channel)
            }

            builder.setContentTitle(msg)
                .setSmallIcon(R.drawable.ic_status_icon)
                .setContentText(applicationContext.getString(R.string.app_name))
                .setDefaults(Notification.DEFAULT_ALL).setAutoCancel(true)
                .setContentIntent(contentIntent).setContentText(msg).setTicker(msg)
        } else {

            // Platforms before O ignore the channel ID.
            builder = NotificationCompat.Builder(this, NotificationChannelID)
                .setSmallIcon(R.drawable.ic_status_icon)
                .setContentTitle(resources.getString(R.string.app_name))
                .setStyle(NotificationCompat.BigTextStyle().bigText(msg))
                .setChannelId(NotificationChannelID).setContentIntent(contentIntent)
                .setContentText(msg).setTicker(msg)
        }
        return builder
    }

    /**
     * check the game to see if the opponent made a play
     */
    fun checkPlays(game_id: Long) {

        val job = Job()
        val scope = CoroutineScope(job)
        scope.launch(Dispatchers.IO) {

            // The elvis below follows the same pattern: an open game screen is told about the
            // move, and a notification is posted only when no listener is set.
            if (!server.checkPlay(
                    game_id,
                    currentUserId
                )
            ) return@launch

            // send a notification unless already in game

            listener?.onActiveGameNotify(
                game_id,
                false
            )

            // otherwise display a notification for the game

                ?: run {
                    CoroutineScope(Job()).async(Dispatchers.Default) {
                        dB.getSingleGame(game_id)
                    }.await().let { game ->

                        if (game != null) {
                            // These fields are overwritten from the stored game, so later reads in
                            // this service see that game's user.
                            currentUserName = game.username
                            currentUserId = game.myId
                            sendNotification(
                                game_id,
                                "${game.opponenentName} ${resources.getString(R.string.made_move)}"
                            )
                        }
                    }
                }
        }


    }


    /**
     * Looks up a challenge request and notifies the user if it matches the given game.
     *
     */
    private suspend fun acceptGame(localGameId: Long) {
        // currentUserName is set just before this call in handleNow. A null name throws here.
        val response =
            server.findChallenges(currentUserName!!, currentUserId)

        if (response != null) {
            val challengedBy = response.player2
            // The user is notified only when the server's pending challenge is for the game id
            // named in the message. Any other challenge, or none, stays silent.
            if (
                response.game_id == localGameId
            ) {
                sendNotification(
                    challengedBy + resources.getString(R.string.challenged_you)
                            + resources.getString(R.string.app_name)
                )
            }
        }
    }

    companion object {
        /**
         * This is held in the companion, so every service instance shares it. While it is
         * non-null, game updates never produce a notification, so a screen should pass null here
         * when it stops showing a game.
         */
        private var listener: OnActiveGameNotifyListener? = null

        /**
         * Sets the listener notified about active game updates.
         * @param newListener - listener to set.
         */
        @JvmStatic
        fun setNotifyListener(
            newListener: OnActiveGameNotifyListener?
        ) {
            listener = newListener
        }
    }
}
