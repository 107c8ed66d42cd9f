/*
 * Implements MyTilesDao the same way as the draw-pile DAO. Suspend methods wrap a Callable in
 * CoroutinesRoom.execute, writes run in a transaction, and the two delete statements are compiled
 * once and shared between calls. Rows are added one tile at a time. They are removed either by
 * tile value or all at once for a game, and read back for one game in ascending tile order
 * whatever order they were inserted in.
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
 * Data access for the user's hand: one my_tiles row per tile held in a game.
 */
@SuppressWarnings("unchecked")
public final class MyTilesDao_Impl implements MyTilesDao {
  private final RoomDatabase __db;

  /**
   * Compiles the my_tiles INSERT once; each call of insert binds one MyTiles into it.
   */
  private final EntityInsertionAdapter<MyTiles> __insertionAdapterOfMyTiles;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteGame;

  public MyTilesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMyTiles = new EntityInsertionAdapter<MyTiles>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is bound as NULL, so the database assigns the key and every insert adds a
        // row.
        return "INSERT OR REPLACE INTO `my_tiles` (`id`,`game_id`,`tile`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyTiles value) {
        // The bind order follows the column list id, game_id, tile; an id of 0 becomes NULL
        // through the nullif in the query.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getGame_id());
        stmt.bindLong(3, value.getTile());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on both game_id and the tile value, so every row of that hand holding that tile
        // value is deleted.
        final String _query = "DELETE FROM my_tiles where game_id = ? AND tile = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteGame = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM my_tiles WHERE game_id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final MyTiles myTile, final Continuation<? super Unit> continuation) {
    // Even a single-row insert runs in a transaction; the insert commits only if no exception
    // occurs before setTransactionSuccessful.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfMyTiles.insert(myTile);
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
        // The statement is acquired and bound before the transaction starts, and released in
        // finally so that a failed delete still frees it.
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
        // Clears the whole hand for one game in a single statement; a game with no rows deletes
        // nothing.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGame.acquire();
        int _argIndex = 1;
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
  public Object getMyTiles(final long id, final Continuation<? super List<MyTiles>> continuation) {
    // Sorted by tile in the query, so callers get the hand in ascending tile order; for tile
    // values 12, 3 and 7, the list comes back as 3, 7, 12.
    final String _sql = "SELECT * FROM my_tiles WHERE game_id = ? ORDER BY tile ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The cancellation signal lets the caller's coroutine cancellation stop the query while it
    // runs.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MyTiles>>() {
      @Override
      public List<MyTiles> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_id");
          final int _cursorIndexOfTile = CursorUtil.getColumnIndexOrThrow(_cursor, "tile");
          // An unknown game_id gives an empty list; rows are appended in cursor order, so the
          // ascending tile order is kept.
          final List<MyTiles> _result = new ArrayList<MyTiles>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MyTiles _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpGame_id;
            _tmpGame_id = _cursor.getLong(_cursorIndexOfGameId);
            final int _tmpTile;
            _tmpTile = _cursor.getInt(_cursorIndexOfTile);
            // Each row becomes a new MyTiles built from the id, game_id and tile columns, in the
            // constructor's order.
            _item = new MyTiles(_tmpId,_tmpGame_id,_tmpTile);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Closed and released in finally, so a failure while reading a row still frees both the
          // cursor and the pooled query.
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
