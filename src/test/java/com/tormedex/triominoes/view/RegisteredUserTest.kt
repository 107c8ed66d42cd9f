package com.tormedex.triominoes.view

import android.os.Looper
import com.tormedex.triominoes.data.LocalDataSource
import com.tormedex.triominoes.data.Player
import com.tormedex.triominoes.data.User
import com.tormedex.triominoes.di.NetworkModule
import com.tormedex.triominoes.managers.DataManager
import com.tormedex.triominoes.model.UserRequest
import com.tormedex.triominoes.service.MyFirebaseMessagingService
import gameserver.GameServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The screens' tests start from a registered user, bob, as the setup screen leaves him (user id and
 * name in AuthManager, a Player row), with the game server stand-in on a free loopback port.
 */
abstract class RegisteredUserTest {
    lateinit var gameServer: GameServer
    lateinit var server: DataManager
    lateinit var dB: LocalDataSource
    lateinit var bob: User

    @Before
    fun registerBob() = runBlocking {
        gameServer = GameServer.start(0)
        System.setProperty(NetworkModule.SERVER_PROPERTY, gameServer.baseUrl)
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        server = service.server
        dB = service.dB
        bob = register("bob")
        service.authManager.setUserId(bob._id)
        service.authManager.setUserName(bob.name)
        dB.addPlayer(Player(playerId = bob._id, username = bob.name))
    }

    @After
    fun stopServer() {
        gameServer.stop()
        System.clearProperty(NetworkModule.SERVER_PROPERTY)
    }

    suspend fun register(name: String) = server.getUniqueUsername(UserRequest(name, "$name@example.org")).user

}
