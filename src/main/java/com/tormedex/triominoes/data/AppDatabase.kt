/*
 * Room database over seven entity tables, exposing one generated DAO per table to callers of the
 * built instance.
 */
package com.tormedex.triominoes.data

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * Version 17; each AutoMigration advances one version, so stored databases from version 8 upward
 * chain through them, and any schema change needs a version bump and a new step.
 */
@Database(entities = [Game::class,LocalServerTiles::class,MyTiles::class,TilesPlayed::class, Player::class, Stats::class, DeviceTiles::class], version = 17, autoMigrations = [AutoMigration(
    from = 8,
    to = 9
), AutoMigration(
    from = 9,
    to = 10
), AutoMigration(
    from = 10,
    to = 11
), AutoMigration(from =11, to = 12),AutoMigration(from = 12, to =13),
    AutoMigration(from =13, to =14),
    AutoMigration(from =14, to =15),AutoMigration(from =15, to =16),AutoMigration(from =16, to =17)])
abstract class AppDatabase : RoomDatabase() {
    abstract fun gameDao(): GameDao
    abstract fun localserverTilesDao(): LocalServerTilesDao
    abstract fun myTilesDao():MyTilesDao;
    abstract fun tilesPlayedDao(): TilesPlayedDao
    abstract fun playerDao():PlayerDao
    abstract fun statsDao():StatsDao
    abstract fun deviceTilesDao(): DeviceTilesDao
}
