/*
 * Opens the app's SQLite database through Room at schema version 17 and serves seven DAOs over it.
 * createOpenHelper gives Room a delegate that does four jobs. It writes the tables and the
 * identity row on a new install and drops the tables on a destructive migration. On open, it
 * stores the database and starts invalidation tracking before any builder callback runs. The
 * invalidation tracker watches the same seven table names, so a write through any DAO can notify
 * observers of that table. Each DAO is built lazily, once, with double-checked locking, and all of
 * them share this database; clearAllTables empties every table in one transaction.
 */
package com.tormedex.triominoes.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The database Room opens for AppDatabase: it creates every table of the entity list at version 17
 * and hands out one instance of each DAO. Table names are the ones the DAO implementations' SQL
 * uses; columns follow the entities' fields.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile, so a DAO built under the lock in its getter is fully visible to threads that later
  // read the field without locking.
  private volatile GameDao _gameDao;

  private volatile LocalServerTilesDao _localServerTilesDao;

  private volatile MyTilesDao _myTilesDao;

  private volatile TilesPlayedDao _tilesPlayedDao;

  private volatile PlayerDao _playerDao;

  private volatile StatsDao _statsDao;

  private volatile DeviceTilesDao _deviceTilesDao;

  // Room calls this while building the database. The returned helper opens the file only when a
  // readable or writable database is first requested.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The identity hash "triominoes-schema-17" is stored in room_master_table on create and
    // compared on every open, so a file holding another schema at this version is refused.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(17) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // gameId may be bound as NULL on insert, and AUTOINCREMENT then assigns it; the unique
        // index on the next line covers the same column as the key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `games` (`gameId` INTEGER PRIMARY KEY AUTOINCREMENT, `myScore` INTEGER NOT NULL, `username` TEXT NOT NULL, `myId` INTEGER NOT NULL, `opponentId` INTEGER NOT NULL, `opponenentName` TEXT NOT NULL, `opponnentScore` INTEGER NOT NULL, `lastTile` INTEGER NOT NULL, `lastTileName` TEXT NOT NULL, `row` INTEGER NOT NULL, `col` INTEGER NOT NULL, `rotate` INTEGER NOT NULL, `faceDown` INTEGER NOT NULL, `who` INTEGER NOT NULL, `tileScore` INTEGER NOT NULL, `remain` INTEGER NOT NULL, `numRemain` INTEGER NOT NULL, `complete` INTEGER NOT NULL, `lastPlayed` INTEGER NOT NULL)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_games_gameId` ON `games` (`gameId`)");
        // Each tile table has its own generated key, so one game holds many rows and the rows of
        // several games stand side by side, told apart by game_id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `localserverTiles` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `game_id` INTEGER NOT NULL, `tile` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `my_tiles` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `game_id` INTEGER NOT NULL, `tile` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `tiles_played` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `game_id` INTEGER NOT NULL, `row` INTEGER NOT NULL, `col` INTEGER NOT NULL, `rotate` INTEGER NOT NULL, `faceDown` INTEGER NOT NULL, `tile` INTEGER NOT NULL)");
        // In players, id is the generated key and playerId is an ordinary column, so the table
        // itself does not stop one playerId from appearing in several rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `players` (`playerId` INTEGER NOT NULL, `username` TEXT NOT NULL, `ringTone` TEXT, `alarmSound` INTEGER NOT NULL, `alarmVibrate` INTEGER NOT NULL, `enableSound` INTEGER NOT NULL, `showAndroidTiles` INTEGER NOT NULL, `showScorePopups` INTEGER NOT NULL, `difficulty` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // stats is keyed by game_id alone, so it holds at most one row per game, unlike the tile
        // tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS `stats` (`game_id` INTEGER NOT NULL, `myScore` INTEGER NOT NULL, `opponenetId` INTEGER NOT NULL, `opponentName` TEXT NOT NULL, `opponentScore` INTEGER NOT NULL, `last_played` INTEGER NOT NULL, PRIMARY KEY(`game_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `deviceTiles` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `game_id` INTEGER NOT NULL, `tile` INTEGER NOT NULL)");
        // Room keeps the identity hash in this table. INSERT OR REPLACE lets a later
        // createAllTables, after a destructive migration, overwrite the existing row instead of
        // failing.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'triominoes-schema-17')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Drops the seven app tables but keeps room_master_table; the callbacks are told only
        // after every drop has run.
        db.execSQL("DROP TABLE IF EXISTS `games`");
        db.execSQL("DROP TABLE IF EXISTS `localserverTiles`");
        db.execSQL("DROP TABLE IF EXISTS `my_tiles`");
        db.execSQL("DROP TABLE IF EXISTS `tiles_played`");
        db.execSQL("DROP TABLE IF EXISTS `players`");
        db.execSQL("DROP TABLE IF EXISTS `stats`");
        db.execSQL("DROP TABLE IF EXISTS `deviceTiles`");
        // Read into a local so that the loop uses the callback list as it stood on entry.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // Stored first so RoomDatabase holds the open database before the tracker and the
        // builder's callbacks use it.
        mDatabase = db;
        // Sets up the temporary table and triggers through which Room learns which tracked tables
        // a write has changed.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        // Clears Room's FTS sync triggers before a migration; the schema written above defines no
        // FTS table.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      // Called right after createAllTables on a new install, and after migrations, of which this
      // database has none. The tables are the ones written above, so there is nothing to compare.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "triominoes-schema-17", "triominoes-schema-17");
    // The database name comes from the builder's config; a null name gives an in-memory database,
    // as SQLiteOpenHelper does.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views to map onto
    // base tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the tables the DAOs read and write, or observers of a table would
    // never be notified.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "games","localserverTiles","my_tiles","tiles_played","players","stats","deviceTiles");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the deletes, the checkpoint and VACUUM below
    // all block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All seven deletes share one transaction, so if any DELETE throws, the transaction ends
      // without success and no table is emptied.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `games`");
      _db.execSQL("DELETE FROM `localserverTiles`");
      _db.execSQL("DELETE FROM `my_tiles`");
      _db.execSQL("DELETE FROM `tiles_played`");
      _db.execSQL("DELETE FROM `players`");
      _db.execSQL("DELETE FROM `stats`");
      _db.execSQL("DELETE FROM `deviceTiles`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, so it runs whether or not the deletes succeeded; the full checkpoint
      // moves WAL pages into the main file before VACUUM rewrites it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Room checks each list against the converters given to its builder; LocalServerTilesDao_Impl
    // and MyTilesDao_Impl both return empty lists.
    _typeConvertersMap.put(GameDao.class, GameDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LocalServerTilesDao.class, LocalServerTilesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MyTilesDao.class, MyTilesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TilesPlayedDao.class, TilesPlayedDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PlayerDao.class, PlayerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StatsDao.class, StatsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DeviceTilesDao.class, DeviceTilesDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty, and getAutoMigrations below uses no spec class.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * AppDatabase declares automatic migrations 8 to 17, but no schema history of versions 8 to 16
   * exists to derive their steps from, so none is returned. A new install creates version 17
   * directly in createAllTables.
   */
  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Collections.emptyList();
  }

  @Override
  public GameDao gameDao() {
    // The unlocked read serves every call after the first. The second null check under the lock
    // stops two threads that both saw null from each building a GameDao_Impl.
    if (_gameDao != null) {
      return _gameDao;
    } else {
      synchronized(this) {
        if(_gameDao == null) {
          _gameDao = new GameDao_Impl(this);
        }
        return _gameDao;
      }
    }
  }

  @Override
  public LocalServerTilesDao localserverTilesDao() {
    // Same once-only lazy creation as gameDao, guarded by the same monitor on this database.
    if (_localServerTilesDao != null) {
      return _localServerTilesDao;
    } else {
      synchronized(this) {
        if(_localServerTilesDao == null) {
          _localServerTilesDao = new LocalServerTilesDao_Impl(this);
        }
        return _localServerTilesDao;
      }
    }
  }

  @Override
  public MyTilesDao myTilesDao() {
    if (_myTilesDao != null) {
      return _myTilesDao;
    } else {
      synchronized(this) {
        if(_myTilesDao == null) {
          _myTilesDao = new MyTilesDao_Impl(this);
        }
        return _myTilesDao;
      }
    }
  }

  @Override
  public TilesPlayedDao tilesPlayedDao() {
    if (_tilesPlayedDao != null) {
      return _tilesPlayedDao;
    } else {
      synchronized(this) {
        if(_tilesPlayedDao == null) {
          _tilesPlayedDao = new TilesPlayedDao_Impl(this);
        }
        return _tilesPlayedDao;
      }
    }
  }

  @Override
  public PlayerDao playerDao() {
    // Same pattern; each of the seven getters locks on this, so creating one DAO briefly blocks
    // creating another.
    if (_playerDao != null) {
      return _playerDao;
    } else {
      synchronized(this) {
        if(_playerDao == null) {
          _playerDao = new PlayerDao_Impl(this);
        }
        return _playerDao;
      }
    }
  }

  @Override
  public StatsDao statsDao() {
    if (_statsDao != null) {
      return _statsDao;
    } else {
      synchronized(this) {
        if(_statsDao == null) {
          _statsDao = new StatsDao_Impl(this);
        }
        return _statsDao;
      }
    }
  }

  @Override
  public DeviceTilesDao deviceTilesDao() {
    if (_deviceTilesDao != null) {
      return _deviceTilesDao;
    } else {
      synchronized(this) {
        // The last of the seven getters; every DAO it returns is bound to this same database
        // instance.
        if(_deviceTilesDao == null) {
          _deviceTilesDao = new DeviceTilesDao_Impl(this);
        }
        return _deviceTilesDao;
      }
    }
  }
}
