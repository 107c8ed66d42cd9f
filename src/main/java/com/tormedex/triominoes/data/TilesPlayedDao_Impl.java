/*
 * Records each tile placement of a game in tiles_played and reads the placements back through
 * Room. insert adds one play and gets a database-assigned id when its id is 0, deleteGame removes
 * every play of one game, getTilesPlayed lists a game's plays with the highest id first, and
 * getNumTilesPlayed counts them. The plays of a game are linked only by game_id, which both
 * queries and the delete filter on. The two writes run inside a transaction, and every call
 * suspends through CoroutinesRoom.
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
 * Data access for the history of placed tiles: one tiles_played row per play.
 */
@SuppressWarnings("unchecked")
public final class TilesPlayedDao_Impl implements TilesPlayedDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TilesPlayed> __insertionAdapterOfTilesPlayed;

  private final SharedSQLiteStatement __preparedStmtOfDeleteGame;

  public TilesPlayedDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTilesPlayed = new EntityInsertionAdapter<TilesPlayed>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is bound as NULL, so each play gets a new key.
        return "INSERT OR REPLACE INTO `tiles_played` (`id`,`game_id`,`row`,`col`,`rotate`,`faceDown`,`tile`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TilesPlayed value) {
        // Bind indexes follow the column list: id first for the nullif slot, then game_id, row,
        // col, rotate, faceDown and tile.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getGame_id());
        stmt.bindLong(3, value.getRow());
        stmt.bindLong(4, value.getCol());
        stmt.bindLong(5, value.getRotate());
        // faceDown is stored as 1 for true and 0 for false; getTilesPlayed turns any nonzero value
        // back into true.
        final int _tmp = value.getFaceDown() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        stmt.bindLong(7, value.getTile());
      }
    };
    this.__preparedStmtOfDeleteGame = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every play whose game_id matches, so a game with 12 plays loses all 12; an
        // unknown game_id changes nothing and raises no error.
        final String _query = "Delete from tiles_played where game_id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final TilesPlayed tilesPlayed, final Continuation<? super Unit> continuation) {
    // Runs as a transactional write: setTransactionSuccessful commits the row, and a throw from
    // insert leads endTransaction to roll it back.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTilesPlayed.insert(tilesPlayed);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteGame(final long game_id, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // game_id is bound before the transaction begins, and the statement goes back to the
        // shared statement in finally after the transaction ends.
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
  public Object getTilesPlayed(final long id,
      final Continuation<? super List<TilesPlayed>> continuation) {
    // Highest id first; because the database assigns ids on insert, this normally puts the newest
    // play at the front.
    final String _sql = "SELECT * from tiles_played WHERE game_id = ? ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TilesPlayed>>() {
      @Override
      public List<TilesPlayed> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once, before the loop, so a missing column throws
          // rather than reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_id");
          final int _cursorIndexOfRow = CursorUtil.getColumnIndexOrThrow(_cursor, "row");
          final int _cursorIndexOfCol = CursorUtil.getColumnIndexOrThrow(_cursor, "col");
          final int _cursorIndexOfRotate = CursorUtil.getColumnIndexOrThrow(_cursor, "rotate");
          final int _cursorIndexOfFaceDown = CursorUtil.getColumnIndexOrThrow(_cursor, "faceDown");
          final int _cursorIndexOfTile = CursorUtil.getColumnIndexOrThrow(_cursor, "tile");
          // The list is sized to the row count; a game with no plays gives an empty list, not
          // null.
          final List<TilesPlayed> _result = new ArrayList<TilesPlayed>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TilesPlayed _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpGame_id;
            _tmpGame_id = _cursor.getLong(_cursorIndexOfGameId);
            final int _tmpRow;
            _tmpRow = _cursor.getInt(_cursorIndexOfRow);
            final int _tmpCol;
            _tmpCol = _cursor.getInt(_cursorIndexOfCol);
            final int _tmpRotate;
            _tmpRotate = _cursor.getInt(_cursorIndexOfRotate);
            final boolean _tmpFaceDown;
            final int _tmp;
            // Any nonzero stored value reads as face down, and 0 as face up.
            _tmp = _cursor.getInt(_cursorIndexOfFaceDown);
            _tmpFaceDown = _tmp != 0;
            final int _tmpTile;
            _tmpTile = _cursor.getInt(_cursorIndexOfTile);
            _item = new TilesPlayed(_tmpId,_tmpGame_id,_tmpRow,_tmpCol,_tmpRotate,_tmpFaceDown,_tmpTile);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getNumTilesPlayed(final long id, final Continuation<? super Integer> continuation) {
    // Counts only this game's rows; the result has a single column, which is read at index 0.
    final String _sql = "select count(*) from tiles_played WHERE game_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // count(*) always yields one row.
          final Integer _result;
          if(_cursor.moveToFirst()) {
            // For example, a game with 5 stored plays returns 5, and a game with none returns 0
            // from count(*) itself.
            _result = _cursor.getInt(0);
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled query happen in finally, so both are done
          // even if the read throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * No type converters are needed, since every column maps to a long, an int or a boolean.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
