/*
 * Stores and reads tiles held by the device for each game, as rows of id, game_id and tile in the
 * deviceTiles table of a Room database. Each operation wraps its SQL in a Callable handed to
 * CoroutinesRoom.execute together with the caller's Continuation, so callers suspend while the
 * work runs. Insert goes through an insertion adapter, the two deletes reuse shared prepared
 * statements that are acquired and released per call, and the read binds a game id and builds
 * DeviceTiles objects from a cursor. The constructor must run first, since it builds the adapter
 * and both shared statements.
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

@SuppressWarnings("unchecked")
public final class DeviceTilesDao_Impl implements DeviceTilesDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<DeviceTiles> insertionAdapterOfDeviceTiles;

  private final SharedSQLiteStatement preparedStmtOfDelete;

  private final SharedSQLiteStatement preparedStmtOfDeleteGame;

  public DeviceTilesDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfDeviceTiles = new EntityInsertionAdapter<DeviceTiles>(__db) {
      @Override
      public String createQuery() {
        // nullif binds NULL when the id is 0, so a new DeviceTiles with id 0 leaves the key to the
        // database, while a nonzero id that matches an existing row replaces that row because of
        // OR REPLACE.
        return "INSERT OR REPLACE INTO `deviceTiles` (`id`,`game_id`,`tile`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceTiles value) {
        // Bind positions 1 to 3 must follow the column order written in createQuery.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getGame_id());
        stmt.bindLong(3, value.getTile());
      }
    };
    this.preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from deviceTiles WHERE game_id=? AND tile=?";
        return _query;
      }
    };
    this.preparedStmtOfDeleteGame = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from deviceTiles WHERE game_id=?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final DeviceTiles deviceTiles, final Continuation<? super Unit> continuation) {
    // The true argument is Room's inTransaction flag for this call.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        // If insert throws, endTransaction runs without setTransactionSuccessful, so the insert
        // rolls back and the exception reaches the caller.
        try {
          insertionAdapterOfDeviceTiles.insert(deviceTiles);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final long game_id, final int tile,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is bound before the transaction opens and handed back in the
        // finally block, so later delete calls can reuse it even after a failure.
        final SupportSQLiteStatement _stmt = preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, game_id);
        _argIndex = 2;
        // The int tile is widened to long for binding.
        _stmt.bindLong(_argIndex, tile);
        db.beginTransaction();
        try {
          // This removes every row with this game_id and tile pair, so duplicates go together, and
          // removing zero rows is not an error.
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          preparedStmtOfDelete.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteGame(final long game_id, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = preparedStmtOfDeleteGame.acquire();
        int _argIndex = 1;
        // Only game_id is bound, so all tiles stored for that game are removed at once.
        _stmt.bindLong(_argIndex, game_id);
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          preparedStmtOfDeleteGame.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getDeviceTiles(final long id, final Continuation<? super List<DeviceTiles>> continuation) {
    final String _sql = "SELECT * from deviceTiles WHERE game_id=?";
    // The second argument is the number of bind arguments, one here, and the pooled query is
    // released in the finally block after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The signal lets cancelling the coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<DeviceTiles>>() {
      @Override
      public List<DeviceTiles> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // getColumnIndexOrThrow fails when the SELECT * result lacks a column, so the columns
          // must match the names DeviceTiles is read with.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_id");
          final int _cursorIndexOfTile = CursorUtil.getColumnIndexOrThrow(_cursor, "tile");
          // The list capacity is the row count, and a game with no rows yields an empty list, not
          // null.
          final List<DeviceTiles> _result = new ArrayList<DeviceTiles>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DeviceTiles _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpGame_id;
            _tmpGame_id = _cursor.getLong(_cursorIndexOfGameId);
            final int _tmpTile;
            _tmpTile = _cursor.getInt(_cursorIndexOfTile);
            _item = new DeviceTiles(_tmpId,_tmpGame_id,_tmpTile);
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

  /**
   * An empty list: this DAO needs no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
