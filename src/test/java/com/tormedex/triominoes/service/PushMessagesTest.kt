/*
 * Feeds push messages to MyFirebaseMessagingService by calling onMessageReceived and onNewToken
 * directly. A GameServer is started for each test on a free port, and its URL is set before the
 * service is built. Results are read three ways: notifications posted to the shadowed
 * NotificationManager, the static OnActiveGameNotifyListener that listen installs and stop
 * removes, and the tokens the server keeps, read by reflection. Work the service runs off the test
 * thread is awaited through idleMainUntil. aliceChallengesBob makes bob the device user, so every
 * push concerns his side of a game alice started.
 */
package com.tormedex.triominoes.service

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tormedex.triominoes.R
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.tormedex.triominoes.data.Game
import com.tormedex.triominoes.data.Player
import com.tormedex.triominoes.data.User
import com.tormedex.triominoes.di.NetworkModule
import com.tormedex.triominoes.idleMainUntil
import com.tormedex.triominoes.managers.GcmRegister
import com.tormedex.triominoes.model.UserRequest
import com.tormedex.triominoes.view.GameSetupStartActivity
import com.tormedex.triominoes.view.SelectGamesActivity
import com.tormedex.triominoes.view.TriominoesStartActivity
import gameserver.GameServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The messaging service as the push host calls it, against the game server stand-in. */
@RunWith(RobolectricTestRunner::class)
class PushMessagesTest {
    private lateinit var gameServer: GameServer
    private lateinit var service: MyFirebaseMessagingService
    /**
     * Filled from the listener, possibly on another thread, so every read and write locks on it.
     */
    private val told = mutableListOf<Pair<Long, Boolean>>()

    @Before
    fun start() {
        gameServer = GameServer.start(0)
        System.setProperty(NetworkModule.SERVER_PROPERTY, gameServer.baseUrl)
        service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
    }

    @After
    fun stop() {
        // The listener is static, so it is cleared here to keep it from reaching the next test.
        MyFirebaseMessagingService.setNotifyListener(null)
        gameServer.stop()
        System.clearProperty(NetworkModule.SERVER_PROPERTY)
    }

    /** The token the server stand-in keeps for a user. */
    private fun tokenOf(id: Long): String? {
        // users is keyed by user id, and !! makes an unknown id fail the test.
        val user = (GameServer::class.java.getDeclaredField("users").apply { isAccessible = true }.get(gameServer) as Map<*, *>)[id]!!
        return user.javaClass.getDeclaredField("token").apply { isAccessible = true }.get(user) as String?
    }

    private fun notifications() =
        shadowOf(service.getSystemService(NotificationManager::class.java)).allNotifications

    /**
     * Reads the title from the notification's extras.
     */
    private fun Notification.title() = extras.getCharSequence(Notification.EXTRA_TITLE).toString()

    /**
     * Only the data map is set. The keys these tests send are challenge, game_id, final and score.
     */
    private fun push(vararg data: Pair<String, String>) = service.onMessageReceived(RemoteMessage(mapOf(*data)))

    /**
     * Installs a listener that records each game id with its complete flag.
     */
    private fun listen() = MyFirebaseMessagingService.setNotifyListener(object : MyFirebaseMessagingService.OnActiveGameNotifyListener {
        override fun onActiveGameNotify(new_game_id: Long, complete: Boolean) { synchronized(told) { told += new_game_id to complete } }
    })

    /** alice, and bob as this device's user, with a game alice started against bob, stored on the device when [stored]. */
    private fun aliceChallengesBob(stored: Boolean = true): Triple<User, User, Long> = runBlocking {
        // Both registrations use fixed identifiers, so a second call in the same test returns the
        // same two users.
        val alice = service.server.getUniqueUsername(UserRequest("alice", "alice@example.org")).user
        val bob = service.server.getUniqueUsername(UserRequest("bob", "bob@example.org")).user
        service.authManager.setUserName("bob")
        service.authManager.setUserId(bob._id)
        val gameId = service.server.gameChallenge("alice", alice._id, "bob").gameId
        // With stored = false, the challenge push is left to create the game row.
        if (stored) service.dB.addGame(Game.createNewGame(gameId, bob._id, alice._id, "bob", "alice"))
        Triple(alice, bob, gameId)
    }

    @Test
    fun newTokenIsSavedUntilANameIsRegisteredThenRegisteredForTheReadyUser() {
        service.onNewToken("token-1")
        // No user is registered yet, so the token is only kept in AuthManager.
        idleMainUntil { service.authManager.getFCMToken() == "token-1" }

        val intent = Intent(service, GameSetupStartActivity::class.java)
            .putExtra(GameSetupStartActivity.FIREBASE_IDENTIFIER, "dora@example.org")
        val setup = Robolectric.buildActivity(GameSetupStartActivity::class.java, intent).setup().get()
        setup.binding.username.editText!!.setText("dora")
        // Pressing Done submits the name with the identifier passed in the intent.
        setup.binding.username.editText!!.onEditorAction(EditorInfo.IME_ACTION_DONE)
        // An id above 1 means registration has finished, since 1 is the device opponent.
        idleMainUntil { service.authManager.getUserId() > 1 }
        val id = service.authManager.getUserId()
        // The token saved before registration is sent to the server once the user exists.
        idleMainUntil { tokenOf(id) == "token-1" }

        service.onNewToken("token-2")
        // With a user registered, a new token goes straight to the server.
        idleMainUntil { tokenOf(id) == "token-2" }
    }

    @Test
    fun challengeForThatGameIsNotifiedAndTheListItOpensRegistersTheToken() {
        val (_, bob, gameId) = aliceChallengesBob(stored = false)
        runBlocking { service.dB.addPlayer(Player(playerId = bob._id, username = "bob")) }

        // A message with none of the known keys posts nothing, and single() below confirms that
        // only the challenge posted a notification.
        push("other" to "1")
        push("challenge" to "$gameId")
        idleMainUntil { notifications().isNotEmpty() }
        val notification = notifications().single()
        assertEquals("alice has challenged you to a game of Triominoes", notification.title())
        // The challenge push also stores the game with alice as the opponent.
        assertEquals("alice", runBlocking { service.dB.getSingleGame(gameId) }!!.opponenentName)

        // Asked for a user with no name yet, nothing is registered.
        GcmRegister(service.server).registerUserForGcm(service, null, bob._id)
        // Runs the queued main-thread work, so any registration would have happened before the
        // check.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(tokenOf(bob._id))

        val list = shadowOf(notification.contentIntent).savedIntent
        assertEquals(SelectGamesActivity::class.java.name, list.component!!.className)
        Robolectric.buildActivity(SelectGamesActivity::class.java, list).setup()
        // Opening the list registers the current FCM token for bob.
        val token = FirebaseMessaging.getInstance().token.result
        idleMainUntil { tokenOf(bob._id) == token }
    }

    @Test
    fun opponentMoveIsStoredAndTheOpenScreenToldElseANotificationOpensTheGame() {
        val (alice, _, gameId) = aliceChallengesBob()
        // alice's move has to be on the server first, since the push carries only the game id.
        runBlocking { service.server.playTile(gameId, alice._id, alice._id, 12, 5, "t005", 3, 4, 1, false, false) }

        push("game_id" to "$gameId")
        idleMainUntil { notifications().isNotEmpty() }
        assertEquals("alice made a move", notifications().single().title())
        // The last saved intent opens the game screen, with the game id as an extra.
        val game = shadowOf(notifications().single().contentIntent).savedIntents.last()
        assertEquals(TriominoesStartActivity::class.java.name, game.component!!.className)
        assertEquals(gameId, game.getLongExtra("game_id", 0))
        val stored = runBlocking { service.dB.getSingleGame(gameId) }!!
        // The move is fetched and stored on bob's row: alice's tile name, with her 12 as the
        // opponent score.
        assertEquals("t005" to 12, stored.lastTileName to stored.opponnentScore)

        val (_, _, second) = aliceChallengesBob()
        runBlocking { service.server.playTile(second, alice._id, alice._id, 9, 3, "t003", 3, 4, 1, false, false) }
        // With a listener set, the listener is told and no notification is posted.
        listen()
        push("game_id" to "$second")
        idleMainUntil { synchronized(told) { told.isNotEmpty() } }
        // false marks a move rather than a finished game.
        assertEquals(listOf(second to false), told)
        // Still only the one notification from the first game.
        assertEquals(1, notifications().size)
    }

    @Test
    fun finalScoresAreStoredWithAStatsRowAndTheScreenToldElseNotified() {
        val (alice, bob, gameId) = aliceChallengesBob()
        runBlocking { service.server.setFinalScoreFriend(gameId, 50, 70, alice._id, "") }
        listen()
        push("final" to "$gameId", "score" to "50")
        idleMainUntil { synchronized(told) { told.isNotEmpty() } }
        // true marks the game as complete.
        assertEquals(listOf(gameId to true), told)
        val game = runBlocking { service.dB.getSingleGame(gameId) }!!
        // bob's row holds his 70 and alice's 50, the reverse of the order setFinalScoreFriend took
        // them in.
        assertEquals(70 to 50, game.myScore to game.opponnentScore)

        // A move message for a game already over locally takes the same final steps.
        val (_, _, second) = aliceChallengesBob()
        runBlocking {
            service.server.setFinalScoreFriend(second, 40, 30, alice._id, "")
            // The game is marked over locally with zeros, so the move push takes the final steps.
            service.dB.setGameOver(second, 0, 0)
        }
        // Without a listener, the final result is shown as a notification.
        MyFirebaseMessagingService.setNotifyListener(null)
        push("game_id" to "$second")
        idleMainUntil { notifications().isNotEmpty() }
        assertEquals("Game Over!  You: 30 alice: 0", notifications().single().title())
        // The stats rows are written without waiting, hence the polling.
        idleMainUntil { runBlocking { service.dB.getFullGameStats() }.size == 2 }
        val stats = runBlocking { service.dB.getFullGameStats() }.associateBy { it.game_id }
        assertEquals(listOf(70, 50, 30, 40), listOf(stats[gameId]!!.myScore, stats[gameId]!!.opponentScore,
            stats[second]!!.myScore, stats[second]!!.opponentScore))
        // The stats row names alice as the opponent, and the current user is bob.
        assertEquals(alice._id to bob._id, stats[second]!!.opponenetId to service.authManager.getUserId())
    }

    @Test
    fun finalPushWithTheListOpenCompletesTheGameInItsRow() {
        val (alice, bob, gameId) = aliceChallengesBob()
        runBlocking { service.dB.addPlayer(Player(playerId = bob._id, username = "bob")) }
        // The list is built and set up before the push, so the open list receives the completion.
        val list = Robolectric.buildActivity(SelectGamesActivity::class.java).setup().get().findViewById<RecyclerView>(R.id.gamelist)
        runBlocking { service.server.setFinalScoreFriend(gameId, 50, 70, alice._id, "") }
        push("final" to "$gameId", "score" to "50")
        // The row's status text shows bob's win in his order, 70-50.
        idleMainUntil { list.getChildAt(0)?.findViewById<TextView>(R.id.status)?.text == "You beat alice 70-50" }
        // The game is also marked complete in the database.
        assertEquals(true, runBlocking { service.dB.getSingleGame(gameId) }!!.complete)
    }
}
