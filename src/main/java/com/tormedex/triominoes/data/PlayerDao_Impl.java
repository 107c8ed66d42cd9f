/*
 * Stores and reads one player's row and settings in the players table through Room. The
 * constructor builds an insert adapter and seven single-column UPDATE statements, all tied to the
 * one database handle. Each write method binds its values, runs its statement inside a transaction
 * and hands the work to CoroutinesRoom as a suspending call. The updates and getPlayer find the
 * row by playerId, while the insert also fills the separate id key column. Booleans are written as
 * 1 or 0 and read back as nonzero, and ringTone is the one column bound and read with an explicit
 * null check.
 */
package com.tormedex.triominoes.data;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Data access for the players table: the signed-in user's row and its settings.
 */
@SuppressWarnings("unchecked")
public final class PlayerDao_Impl implements PlayerDao {
  /**
   * The database that every statement and transaction in this class runs against; the adapter and
   * the shared statements are all built from it, so they share its connection and its
   * transactions.
   */
  private final RoomDatabase __db;

  /**
   * Binds and runs the INSERT OR REPLACE for a whole Player; only insertUser uses it.
   */
  private final EntityInsertionAdapter<Player> __insertionAdapterOfPlayer;

  /**
   * Each shared statement is compiled once and reused: acquire hands it out and release returns
   * it, and every update method below pairs the two.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdatePlayerRingTone;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePlayerAlarmSound;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePlayerAlarmVibrate;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePlayerEnableSounds;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePlayerShowAndroid;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePlayerScorePopups;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePlayerDifficulty;

  /**
   * Only builds the query objects; no SQL runs here.
   */
  public PlayerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlayer = new EntityInsertionAdapter<Player>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is bound as NULL, so the database assigns the key and a new row is added.
        return "INSERT OR REPLACE INTO `players` (`playerId`,`username`,`ringTone`,`alarmSound`,`alarmVibrate`,`enableSound`,`showAndroidTiles`,`showScorePopups`,`difficulty`,`id`) VALUES (?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Player value) {
        // Bind indexes 1 to 10 follow the column list of the INSERT text, so moving a column there
        // means moving its index here too.
        stmt.bindLong(1, value.getPlayerId());
        stmt.bindString(2, value.getUsername());
        // ringTone may be null, so it is bound as SQL NULL rather than as text; username above is
        // bound as text with no such check.
        if (value.getRingTone() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRingTone());
        }
        // SQLite has no boolean type, so each setting is stored as an integer: true becomes 1 and
        // false 0. The same pattern repeats for the next four settings.
        final int _tmp = value.getAlarmSound() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1 = value.getAlarmVibrate() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        final int _tmp_2 = value.getEnableSound() ? 1 : 0;
        stmt.bindLong(6, _tmp_2);
        final int _tmp_3 = value.getShowAndroidTiles() ? 1 : 0;
        stmt.bindLong(7, _tmp_3);
        final int _tmp_4 = value.getShowScorePopups() ? 1 : 0;
        stmt.bindLong(8, _tmp_4);
        final int _tmp_5 = value.getDifficulty() ? 1 : 0;
        stmt.bindLong(9, _tmp_5);
        // id goes last to match the nullif(?, 0) slot. A nonzero id such as 5 is kept as given,
        // and because of OR REPLACE it overwrites any existing row with key 5.
        stmt.bindLong(10, value.getId());
      }
    };
    this.__preparedStmtOfUpdatePlayerRingTone = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE players SET ringTone = ? WHERE playerId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePlayerAlarmSound = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE players SET alarmSound = ? WHERE playerId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePlayerAlarmVibrate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE players SET alarmVibrate = ? WHERE playerId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePlayerEnableSounds = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE players SET enableSound = ? WHERE playerId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePlayerShowAndroid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE players SET showAndroidTiles = ? WHERE playerId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePlayerScorePopups = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE players SET showScorePopups = ? WHERE playerId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePlayerDifficulty = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE players SET difficulty = ? WHERE playerId = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insertUser(final Player player, final Continuation<? super Unit> continuation) {
    // The true flag tells Room to run the callable as a transactional write away from the caller's
    // thread. The returned Object follows the Kotlin suspend convention: it is either Unit or the
    // suspension marker.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // setTransactionSuccessful commits the insert; if insert throws, that call is skipped and
        // endTransaction in finally rolls the insert back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfPlayer.insert(player);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object updatePlayerRingTone(final String tone, final long userId,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction and released in finally after
        // endTransaction, so it goes back to the shared statement even when the update throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePlayerRingTone.acquire();
        int _argIndex = 1;
        // Index 1 is the new value and index 2 is the playerId of the WHERE clause, in the order
        // the placeholders appear in the UPDATE text.
        _stmt.bindString(_argIndex, tone);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, userId);
        __db.beginTransaction();
        try {
          // The count of changed rows is discarded. If no row has this playerId, nothing changes
          // and no error is raised; if several rows share it, all of them are updated.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdatePlayerRingTone.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object updatePlayerAlarmSound(final boolean sound, final long userId,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePlayerAlarmSound.acquire();
        int _argIndex = 1;
        // true is bound as 1 and false as 0, matching how getPlayer reads the column back with !=
        // 0.
        final int _tmp = sound ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, userId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdatePlayerAlarmSound.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Same steps as updatePlayerAlarmSound, but it sets alarmVibrate on the row whose playerId
   * equals userId.
   */
  @Override
  public Object updatePlayerAlarmVibrate(final boolean show, final long userId,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePlayerAlarmVibrate.acquire();
        int _argIndex = 1;
        final int _tmp = show ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, userId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdatePlayerAlarmVibrate.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Sets the enableSound column, the same one that insertUser writes at index 6.
   */
  @Override
  public Object updatePlayerEnableSounds(final boolean enable, final long userId,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePlayerEnableSounds.acquire();
        int _argIndex = 1;
        final int _tmp = enable ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, userId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdatePlayerEnableSounds.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Sets showAndroidTiles, index 7 of the insert, for the row whose playerId matches.
   */
  @Override
  public Object updatePlayerShowAndroid(final boolean show, final long userId,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePlayerShowAndroid.acquire();
        int _argIndex = 1;
        final int _tmp = show ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, userId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdatePlayerShowAndroid.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Sets showScorePopups, index 8 of the insert, for the row whose playerId matches.
   */
  @Override
  public Object updatePlayerScorePopups(final boolean show, final long userId,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePlayerScorePopups.acquire();
        int _argIndex = 1;
        final int _tmp = show ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, userId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdatePlayerScorePopups.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * difficulty is stored as a flag, so only two levels fit: true is bound as 1 and false as 0.
   */
  @Override
  public Object updatePlayerDifficulty(final boolean difficult, final long userId,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePlayerDifficulty.acquire();
        int _argIndex = 1;
        final int _tmp = difficult ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, userId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdatePlayerDifficulty.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getPlayer(final long id, final Continuation<? super Player> continuation) {
    final String _sql = "SELECT * FROM players WHERE playerId = ?";
    // Takes a pooled query object sized for one argument; it is released in the finally block
    // after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means a plain read outside a transaction; the cancellation signal is passed to Room
    // together with the callable.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Player>() {
      @Override
      public Player call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before any row is read, so the column
          // order of SELECT * does not matter; a missing column throws instead of reading the
          // wrong one.
          final int _cursorIndexOfPlayerId = CursorUtil.getColumnIndexOrThrow(_cursor, "playerId");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final int _cursorIndexOfRingTone = CursorUtil.getColumnIndexOrThrow(_cursor, "ringTone");
          final int _cursorIndexOfAlarmSound = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmSound");
          final int _cursorIndexOfAlarmVibrate = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmVibrate");
          final int _cursorIndexOfEnableSound = CursorUtil.getColumnIndexOrThrow(_cursor, "enableSound");
          final int _cursorIndexOfShowAndroidTiles = CursorUtil.getColumnIndexOrThrow(_cursor, "showAndroidTiles");
          final int _cursorIndexOfShowScorePopups = CursorUtil.getColumnIndexOrThrow(_cursor, "showScorePopups");
          final int _cursorIndexOfDifficulty = CursorUtil.getColumnIndexOrThrow(_cursor, "difficulty");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final Player _result;
          // Only the first matching row is used; with no row for this playerId the result is null.
          if(_cursor.moveToFirst()) {
            final long _tmpPlayerId;
            _tmpPlayerId = _cursor.getLong(_cursorIndexOfPlayerId);
            final String _tmpUsername;
            _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            final String _tmpRingTone;
            // ringTone is checked for NULL first, mirroring the bindNull in the insert, so a
            // missing tone comes back as null.
            if (_cursor.isNull(_cursorIndexOfRingTone)) {
              _tmpRingTone = null;
            } else {
              _tmpRingTone = _cursor.getString(_cursorIndexOfRingTone);
            }
            final boolean _tmpAlarmSound;
            // Any nonzero integer counts as true: a stored 1, or even 2, reads as true, and only 0
            // reads as false.
            _tmpAlarmSound = _cursor.getInt(_cursorIndexOfAlarmSound) != 0;
            final boolean _tmpAlarmVibrate;
            _tmpAlarmVibrate = _cursor.getInt(_cursorIndexOfAlarmVibrate) != 0;
            final boolean _tmpEnableSound;
            _tmpEnableSound = _cursor.getInt(_cursorIndexOfEnableSound) != 0;
            final boolean _tmpShowAndroidTiles;
            _tmpShowAndroidTiles = _cursor.getInt(_cursorIndexOfShowAndroidTiles) != 0;
            final boolean _tmpShowScorePopups;
            _tmpShowScorePopups = _cursor.getInt(_cursorIndexOfShowScorePopups) != 0;
            final boolean _tmpDifficulty;
            _tmpDifficulty = _cursor.getInt(_cursorIndexOfDifficulty) != 0;
            _result = new Player(_tmpPlayerId,_tmpUsername,_tmpRingTone,_tmpAlarmSound,_tmpAlarmVibrate,_tmpEnableSound,_tmpShowAndroidTiles,_tmpShowScorePopups,_tmpDifficulty);
            // id is declared in the class body, not the constructor, so it is set afterwards.
            _result.setId(_cursor.getLong(_cursorIndexOfId));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released in finally, so neither leaks when a
          // read throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * No type converters are needed, since every column maps to a long, a boolean or a string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
