/*
 * Implements LocalServerTilesDao with Room's suspend-call support: each method passes a Callable
 * to CoroutinesRoom.execute, which runs it on Room's dispatcher and resumes the Continuation with
 * the result. The writes run inside a transaction. The two delete statements are compiled once and
 * reused across calls, and the read returns a fresh list of LocalServerTiles rows for one game_id.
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
 * Data access for the local draw pile of a game against the device: one localserverTiles row per
 * tile still to be drawn.
 */
@SuppressWarnings("unchecked")
public final class LocalServerTilesDao_Impl implements LocalServerTilesDao {
  private final RoomDatabase __db;

  /**
   * Builds the INSERT statement once and binds each entity into it through bind below.
   */
  private final EntityInsertionAdapter<LocalServerTiles> __insertionAdapterOfLocalServerTiles;

  /**
   * A shared statement is compiled once and handed out by acquire; each use must end with release
   * so the next call can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteGame;

  public LocalServerTilesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalServerTiles = new EntityInsertionAdapter<LocalServerTiles>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is bound as NULL, so the database assigns the key and every insert adds a
        // row.
        return "INSERT OR REPLACE INTO `localserverTiles` (`_id`,`game_id`,`tile`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalServerTiles value) {
        // The binding order matches the column list: _id, game_id, tile.
        stmt.bindLong(1, value.get_id());
        stmt.bindLong(2, value.getGame_id());
        stmt.bindLong(3, value.getTile());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM localserverTiles WHERE game_id=? AND tile=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteGame = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM localserverTiles WHERE game_id=?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final LocalServerTiles localserverTile, final Continuation<? super Unit> continuation) {
    // The true flag marks the work as needing a transaction, so Room runs it on its transaction
    // dispatcher unless the caller is already inside a transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfLocalServerTiles.insert(localserverTile);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final long game_id, final int index,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The second argument is matched against the tile column, so every row of that game
        // holding that tile value is deleted; if there is no such row, nothing changes.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, game_id);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, index);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Released in finally, after the transaction ends, so the statement returns for reuse
          // even when the delete throws.
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteGame(final long game_id, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGame.acquire();
        int _argIndex = 1;
        // Removes every draw-pile row of the one game; a game_id with no rows deletes nothing and
        // raises no error.
        _stmt.bindLong(_argIndex, game_id);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteGame.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getLocalServerTiles(final long id,
      final Continuation<? super List<LocalServerTiles>> continuation) {
    // There is no ORDER BY, so SQLite does not promise the rows in any particular order.
    final String _sql = "SELECT * FROM localserverTiles WHERE game_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Lets cancellation of the calling coroutine interrupt a query that is still running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false: a plain read, run without opening a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<LocalServerTiles>>() {
      @Override
      public List<LocalServerTiles> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so the column order of SELECT * does not matter; a missing
          // column throws rather than reading the wrong one.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_id");
          final int _cursorIndexOfTile = CursorUtil.getColumnIndexOrThrow(_cursor, "tile");
          // The list is sized from the cursor count; a game_id with no rows yields an empty list,
          // not null.
          final List<LocalServerTiles> _result = new ArrayList<LocalServerTiles>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LocalServerTiles _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpGame_id;
            _tmpGame_id = _cursor.getLong(_cursorIndexOfGameId);
            final int _tmpTile;
            _tmpTile = _cursor.getInt(_cursorIndexOfTile);
            _item = new LocalServerTiles(_tmpId,_tmpGame_id,_tmpTile);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The query was acquired outside the Callable, so it is released here, once the cursor
          // is closed, and goes back to RoomSQLiteQuery's pool.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * No type converters are needed, since every column maps to a long or an int.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
