/*
 * Provides the app-wide game server client: one Retrofit with a Gson converter, one GameApi proxy
 * created from it, and one DataManager that combines that GameApi with the local data source and
 * the auth manager.
 */
package com.tormedex.triominoes.di

import com.tormedex.triominoes.data.LocalDataSource
import com.tormedex.triominoes.managers.AuthManager
import com.tormedex.triominoes.managers.DataManager
import com.tormedex.triominoes.network.GameApi

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Contains bindings related to the game server.
 */
@Module
@InstallIn(SingletonComponent::class)
class NetworkModule {
    /**
     * The server's base URL is the one setting: the system property triominoes.server, else the
     * game server on this machine.
     */
    @Provides
    @Singleton
    fun getRetrofit(): Retrofit {
        // Retrofit rejects a base URL whose path does not end in '/', so a value set in the
        // property needs the trailing slash DEFAULT_SERVER has. Because the Retrofit is a
        // singleton, the property is read only once per component.
        return Retrofit.Builder()
            .baseUrl(System.getProperty(SERVER_PROPERTY) ?: DEFAULT_SERVER)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    @Provides
    @Singleton
    fun getGameApi(retrofit: Retrofit): GameApi {
        return retrofit.create(GameApi::class.java)
    }

    @Provides
    @Singleton
    fun getDataManager(api: GameApi, dB: LocalDataSource, authManager: AuthManager): DataManager {
        return DataManager(api, dB, authManager)
    }

    companion object {
        const val SERVER_PROPERTY = "triominoes.server"
        const val DEFAULT_SERVER = "http://localhost:8642/"
    }
}
