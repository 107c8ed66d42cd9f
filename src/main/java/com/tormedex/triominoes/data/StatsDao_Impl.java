/*
 * Writes and reads finished-game results in the stats table through Room. insertStat adds or
 * replaces one row keyed by game_id, resetStats deletes every row, and getGameStats returns all
 * rows with the largest last_played first. The two writes run inside a transaction on the shared
 * database handle, and every method is a suspending call made through CoroutinesRoom.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Data access for the results of finished games, one stats row per game.
 */
@SuppressWarnings("unchecked")
public final class StatsDao_Impl implements StatsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Stats> __insertionAdapterOfStats;

  private final SharedSQLiteStatement __preparedStmtOfResetStats;

  public StatsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStats = new EntityInsertionAdapter<Stats>(__db) {
      @Override
      public String createQuery() {
        // game_id is the key, so a second result for the same game replaces the first.
        return "INSERT OR REPLACE INTO `stats` (`game_id`,`myScore`,`opponenetId`,`opponentName`,`opponentScore`,`last_played`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Stats value) {
        // Bind indexes 1 to 6 follow the column list of the INSERT text. game_id is bound as
        // given, with no nullif, so the caller supplies the key: a Stats with game_id 0 is stored
        // under key 0, not under a new key.
        stmt.bindLong(1, value.getGame_id());
        stmt.bindLong(2, value.getMyScore());
        stmt.bindLong(3, value.getOpponenetId());
        stmt.bindString(4, value.getOpponentName());
        stmt.bindLong(5, value.getOpponentScore());
        // last_played is the long that getGameStats sorts on, largest first.
        stmt.bindLong(6, value.getLast_played());
      }
    };
    this.__preparedStmtOfResetStats = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every stats row is removed.
        final String _query = "DELETE FROM stats";
        return _query;
      }
    };
  }

  @Override
  public Object insertStat(final Stats stats, final Continuation<? super Unit> continuation) {
    // Runs as a transactional write; if insert throws, setTransactionSuccessful is never reached
    // and endTransaction rolls the insert back.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfStats.insert(stats);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object resetStats(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared DELETE is acquired before the transaction and returned in finally after it
        // ends, even if the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfResetStats.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfResetStats.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getGameStats(final Continuation<? super List<Stats>> continuation) {
    final String _sql = "SELECT * FROM stats ORDER BY last_played DESC";
    // Zero arguments, so nothing is bound. Rows with equal last_played values come back in no
    // fixed order relative to each other.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Stats>>() {
      @Override
      public List<Stats> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_id");
          final int _cursorIndexOfMyScore = CursorUtil.getColumnIndexOrThrow(_cursor, "myScore");
          final int _cursorIndexOfOpponenetId = CursorUtil.getColumnIndexOrThrow(_cursor, "opponenetId");
          final int _cursorIndexOfOpponentName = CursorUtil.getColumnIndexOrThrow(_cursor, "opponentName");
          final int _cursorIndexOfOpponentScore = CursorUtil.getColumnIndexOrThrow(_cursor, "opponentScore");
          final int _cursorIndexOfLastPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "last_played");
          // The list is sized to the row count up front; with no rows the result is an empty list,
          // never null.
          final List<Stats> _result = new ArrayList<Stats>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Stats _item;
            final long _tmpGame_id;
            _tmpGame_id = _cursor.getLong(_cursorIndexOfGameId);
            final int _tmpMyScore;
            _tmpMyScore = _cursor.getInt(_cursorIndexOfMyScore);
            final long _tmpOpponenetId;
            _tmpOpponenetId = _cursor.getLong(_cursorIndexOfOpponenetId);
            final String _tmpOpponentName;
            _tmpOpponentName = _cursor.getString(_cursorIndexOfOpponentName);
            final int _tmpOpponentScore;
            _tmpOpponentScore = _cursor.getInt(_cursorIndexOfOpponentScore);
            final long _tmpLast_played;
            _tmpLast_played = _cursor.getLong(_cursorIndexOfLastPlayed);
            _item = new Stats(_tmpGame_id,_tmpMyScore,_tmpOpponenetId,_tmpOpponentName,_tmpOpponentScore,_tmpLast_played);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released in finally, so neither leaks if
          // building a Stats throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * No type converters are needed, since every column maps to a long, an int or a string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
