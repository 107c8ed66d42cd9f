/*
 * Builds one Room database for the whole app and hands out its DAOs and an AuthManager through
 * Hilt's singleton component. Each DAO provider takes the AppDatabase from provideDatabase, so
 * every DAO comes from that one shared instance.
 */
package com.tormedex.triominoes.di

import android.content.Context

import androidx.room.Room

import com.tormedex.triominoes.data.AppDatabase
import com.tormedex.triominoes.data.DeviceTilesDao
import com.tormedex.triominoes.data.GameDao
import com.tormedex.triominoes.data.LocalServerTilesDao
import com.tormedex.triominoes.data.MyTilesDao
import com.tormedex.triominoes.data.PlayerDao
import com.tormedex.triominoes.data.StatsDao
import com.tormedex.triominoes.data.TilesPlayedDao
import com.tormedex.triominoes.managers.AuthManager

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

/**
 * Contains bindings related to Database.
 */
@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {
    /**
     * Unscoped, so each injection calls the accessor again, but the database behind it is always
     * the singleton from provideDatabase.
     */
    @Provides
    fun provideGameDao(database: AppDatabase): GameDao {
        return database.gameDao()
    }

    @Provides
    fun provideTilesPlayedDao(database: AppDatabase): TilesPlayedDao {
        return database.tilesPlayedDao()
    }

    @Provides
    fun provideDeviceTilesDao(database: AppDatabase): DeviceTilesDao {
        return database.deviceTilesDao()
    }

    @Provides
    fun provideMyTilesDao(database: AppDatabase): MyTilesDao {
        return database.myTilesDao()
    }

    @Provides
    fun provideLocalServerTilesDao(database: AppDatabase): LocalServerTilesDao {
        return database.localserverTilesDao()
    }

    @Provides
    fun providePlayerDao(database: AppDatabase): PlayerDao {
        return database.playerDao()
    }

    @Provides
    fun provideStatsDao(database: AppDatabase): StatsDao {
        return database.statsDao()
    }


    @Provides
    @Singleton
    fun provideDatabase(@ApplicationContext appContext: Context): AppDatabase {
        // Uses the application context so the database is not tied to any Activity's lifetime. The
        // file name fixes where data persists, and changing it starts with an empty database.
        return Room.databaseBuilder(appContext,
                AppDatabase::class.java,
                "triangulardominoes.db").build()
    }

    /**
     * Shared Preferences for the app.
     */
    @Provides
    fun providesAuthManager(@ApplicationContext appContext: Context): AuthManager {
        // Unscoped, so each injection gets a new AuthManager. They all read and write the same
        // SharedPreferences file, so they share their state.
        return AuthManager(appContext)
    }

}
