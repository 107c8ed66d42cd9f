/*
 * Stores, changes and reads triominoes game rows in the `games` table through Room on a
 * RoomDatabase. The constructor builds one insert adapter, one update adapter and five shared
 * single-statement writers, all tied to the same database. Each write method binds its arguments,
 * runs inside a database transaction, and returns through a coroutine continuation. The two read
 * methods run a SELECT, map each cursor row column by column into a Game, and release the cursor
 * and the pooled query when done. Booleans are stored as 1 or 0 and read back as nonzero-is-true.
 */
package com.tormedex.triominoes.data;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class GameDao_Impl implements GameDao {
  // Database shared by every adapter and statement here; each write opens and closes its
  // transaction on it.
  private final RoomDatabase __db;

  // Writes a whole Game with INSERT OR REPLACE, so a uniqueness conflict on insert deletes the old
  // row and writes the new one instead of failing.
  private final EntityInsertionAdapter<Game> __insertionAdapterOfGame;

  // Rewrites a whole existing row matched by gameId; no row is added when the id matches nothing.
  private final EntityDeletionOrUpdateAdapter<Game> __updateAdapterOfGame;

  // Each SharedSQLiteStatement holds one reusable compiled statement, taken with acquire() and
  // handed back with release() after every use.
  private final SharedSQLiteStatement __preparedStmtOfUpdateOpponentScore;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLocalScore;

  private final SharedSQLiteStatement __preparedStmtOfUpdateScores;

  private final SharedSQLiteStatement __preparedStmtOfSetGameOver;

  private final SharedSQLiteStatement __preparedStmtOfDeleteGame;

  // Only builds the adapters and statements; no SQL runs here.
  public GameDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGame = new EntityInsertionAdapter<Game>(__db) {
      @Override
      public String createQuery() {
        // The 19 placeholders must stay in the same order as the bind indexes below; adding a
        // column means changing the column list, the VALUES count and bind() together.
        return "INSERT OR REPLACE INTO `games` (`gameId`,`myScore`,`username`,`myId`,`opponentId`,`opponenentName`,`opponnentScore`,`lastTile`,`lastTileName`,`row`,`col`,`rotate`,`faceDown`,`who`,`tileScore`,`remain`,`numRemain`,`complete`,`lastPlayed`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Game value) {
        // A null gameId is bound as SQL NULL; other columns are bound as they stand.
        if (value.getGameId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getGameId());
        }
        stmt.bindLong(2, value.getMyScore());
        if (value.getUsername() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUsername());
        }
        stmt.bindLong(4, value.getMyId());
        stmt.bindLong(5, value.getOpponentId());
        if (value.getOpponenentName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getOpponenentName());
        }
        stmt.bindLong(7, value.getOpponnentScore());
        stmt.bindLong(8, value.getLastTile());
        if (value.getLastTileName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLastTileName());
        }
        stmt.bindLong(10, value.getRow());
        stmt.bindLong(11, value.getCol());
        stmt.bindLong(12, value.getRotate());
        // faceDown, remain and complete are stored as integers: true becomes 1 and false becomes
        // 0, so a face-down tile is bound at index 13 as 1.
        final int _tmp = value.getFaceDown() ? 1 : 0;
        stmt.bindLong(13, _tmp);
        stmt.bindLong(14, value.getWho());
        stmt.bindLong(15, value.getTileScore());
        final int _tmp_1 = value.getRemain() ? 1 : 0;
        stmt.bindLong(16, _tmp_1);
        stmt.bindLong(17, value.getNumRemain());
        final int _tmp_2 = value.getComplete() ? 1 : 0;
        stmt.bindLong(18, _tmp_2);
        stmt.bindLong(19, value.getLastPlayed());
      }
    };
    this.__updateAdapterOfGame = new EntityDeletionOrUpdateAdapter<Game>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT stops the statement on a constraint error, and the exception then ends
        // the surrounding transaction without marking it successful, so it rolls back.
        return "UPDATE OR ABORT `games` SET `gameId` = ?,`myScore` = ?,`username` = ?,`myId` = ?,`opponentId` = ?,`opponenentName` = ?,`opponnentScore` = ?,`lastTile` = ?,`lastTileName` = ?,`row` = ?,`col` = ?,`rotate` = ?,`faceDown` = ?,`who` = ?,`tileScore` = ?,`remain` = ?,`numRemain` = ?,`complete` = ?,`lastPlayed` = ? WHERE `gameId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Game value) {
        if (value.getGameId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getGameId());
        }
        stmt.bindLong(2, value.getMyScore());
        if (value.getUsername() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUsername());
        }
        stmt.bindLong(4, value.getMyId());
        stmt.bindLong(5, value.getOpponentId());
        if (value.getOpponenentName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getOpponenentName());
        }
        stmt.bindLong(7, value.getOpponnentScore());
        stmt.bindLong(8, value.getLastTile());
        if (value.getLastTileName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLastTileName());
        }
        stmt.bindLong(10, value.getRow());
        stmt.bindLong(11, value.getCol());
        stmt.bindLong(12, value.getRotate());
        final int _tmp = value.getFaceDown() ? 1 : 0;
        stmt.bindLong(13, _tmp);
        stmt.bindLong(14, value.getWho());
        stmt.bindLong(15, value.getTileScore());
        final int _tmp_1 = value.getRemain() ? 1 : 0;
        stmt.bindLong(16, _tmp_1);
        stmt.bindLong(17, value.getNumRemain());
        final int _tmp_2 = value.getComplete() ? 1 : 0;
        stmt.bindLong(18, _tmp_2);
        stmt.bindLong(19, value.getLastPlayed());
        // Index 20 fills the WHERE clause with the same gameId as index 1, so the row is found and
        // rewritten by its own id; with a null id, WHERE gameId = NULL matches no row.
        if (value.getGameId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getGameId());
        }
      }
    };
    // Only the opponent score changes; argument 1 is the score and argument 2 the gameId.
    this.__preparedStmtOfUpdateOpponentScore = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE games SET opponnentScore=? WHERE gameId=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLocalScore = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE games SET myScore=? WHERE gameId=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateScores = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE games SET myScore=?, opponnentScore=?  WHERE gameId=?";
        return _query;
      }
    };
    this.__preparedStmtOfSetGameOver = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // complete is set to the constant 1 in SQL, so a finished game sorts after unfinished ones
        // in getAllGames.
        final String _query = "UPDATE games SET complete=1, myScore=?, opponnentScore=? WHERE gameId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteGame = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from games where gameId=?";
        return _query;
      }
    };
  }

  @Override
  public Object insertGame(final Game game, final Continuation<? super Unit> continuation) {
    // The true flag asks Room to run the callable as a write on its transaction dispatcher, and
    // the call suspends until the insert ends.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The insert runs between beginTransaction and setTransactionSuccessful; if it throws,
          // endTransaction in finally runs without the success mark and the insert is undone.
          __insertionAdapterOfGame.insert(game);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object updateGame(final Game game, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle() runs the UPDATE for this game; the number of rows it changes is ignored, so
          // an unknown id ends quietly with no change.
          __updateAdapterOfGame.handle(game);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object updateOpponentScore(final long game_id, final int score,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Arguments are bound before the transaction starts; the statement is owned until the
        // release in finally, so another caller is not handed the same bound statement mid-use.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOpponentScore.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, score);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, game_id);
        // A transaction around a single UPDATE still gives one commit point and lets this write
        // join any transaction the caller already holds.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Release comes after endTransaction in both the success and the failure path, so the
          // shared statement is always returned for reuse.
          __preparedStmtOfUpdateOpponentScore.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object updateLocalScore(final long game_id, final int score,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLocalScore.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, score);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, game_id);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateLocalScore.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object updateScores(final long game_id, final int myScore, final int hisScore,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateScores.acquire();
        int _argIndex = 1;
        // myScore goes to myScore and hisScore to opponnentScore; swapping indexes 1 and 2 would
        // swap the two players' scores.
        _stmt.bindLong(_argIndex, myScore);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, hisScore);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, game_id);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateScores.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object setGameOver(final long game_id, final int myScore, final int hisScore,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Same pattern as updateScores, but the SQL also marks the game complete, so scores and
        // the complete flag change in one statement.
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetGameOver.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, myScore);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, hisScore);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, game_id);
        __db.beginTransaction();
        try {
          // If gameId matches no row, nothing is updated and no error is raised.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfSetGameOver.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteGame(final long gameId, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Deleting an id that has no row removes nothing and returns normally.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGame.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, gameId);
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
  public Object getAllGames(final Continuation<? super List<Game>> continuation) {
    // Unfinished games (complete 0) come first, newest lastPlayed first within each group: rows
    // (0, 5), (1, 9), (0, 7) as (complete, lastPlayed) come back as (0, 7), (0, 5), (1, 9).
    final String _sql = "SELECT * FROM games ORDER BY complete ASC, lastPlayed DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false flag marks a read, and the cancellation signal lets a cancelled coroutine cancel
    // the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Game>>() {
      @Override
      public List<Game> call() throws Exception {
        // The cursor is closed and the pooled query released in finally, even when mapping throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once before the loop, so the mapping does not
          // depend on the column order of SELECT *; a missing column throws here.
          final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameId");
          final int _cursorIndexOfMyScore = CursorUtil.getColumnIndexOrThrow(_cursor, "myScore");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final int _cursorIndexOfMyId = CursorUtil.getColumnIndexOrThrow(_cursor, "myId");
          final int _cursorIndexOfOpponentId = CursorUtil.getColumnIndexOrThrow(_cursor, "opponentId");
          final int _cursorIndexOfOpponenentName = CursorUtil.getColumnIndexOrThrow(_cursor, "opponenentName");
          final int _cursorIndexOfOpponnentScore = CursorUtil.getColumnIndexOrThrow(_cursor, "opponnentScore");
          final int _cursorIndexOfLastTile = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTile");
          final int _cursorIndexOfLastTileName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTileName");
          final int _cursorIndexOfRow = CursorUtil.getColumnIndexOrThrow(_cursor, "row");
          final int _cursorIndexOfCol = CursorUtil.getColumnIndexOrThrow(_cursor, "col");
          final int _cursorIndexOfRotate = CursorUtil.getColumnIndexOrThrow(_cursor, "rotate");
          final int _cursorIndexOfFaceDown = CursorUtil.getColumnIndexOrThrow(_cursor, "faceDown");
          final int _cursorIndexOfWho = CursorUtil.getColumnIndexOrThrow(_cursor, "who");
          final int _cursorIndexOfTileScore = CursorUtil.getColumnIndexOrThrow(_cursor, "tileScore");
          final int _cursorIndexOfRemain = CursorUtil.getColumnIndexOrThrow(_cursor, "remain");
          final int _cursorIndexOfNumRemain = CursorUtil.getColumnIndexOrThrow(_cursor, "numRemain");
          final int _cursorIndexOfComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "complete");
          final int _cursorIndexOfLastPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPlayed");
          // The list is sized to the row count; an empty table gives an empty list, not null.
          final List<Game> _result = new ArrayList<Game>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Game _item;
            final Long _tmpGameId;
            // gameId is read as a nullable Long, while the other numeric columns are read straight
            // into primitives.
            if (_cursor.isNull(_cursorIndexOfGameId)) {
              _tmpGameId = null;
            } else {
              _tmpGameId = _cursor.getLong(_cursorIndexOfGameId);
            }
            final int _tmpMyScore;
            _tmpMyScore = _cursor.getInt(_cursorIndexOfMyScore);
            final String _tmpUsername;
            if (_cursor.isNull(_cursorIndexOfUsername)) {
              _tmpUsername = null;
            } else {
              _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            }
            final long _tmpMyId;
            _tmpMyId = _cursor.getLong(_cursorIndexOfMyId);
            final long _tmpOpponentId;
            _tmpOpponentId = _cursor.getLong(_cursorIndexOfOpponentId);
            final String _tmpOpponenentName;
            if (_cursor.isNull(_cursorIndexOfOpponenentName)) {
              _tmpOpponenentName = null;
            } else {
              _tmpOpponenentName = _cursor.getString(_cursorIndexOfOpponenentName);
            }
            final int _tmpOpponnentScore;
            _tmpOpponnentScore = _cursor.getInt(_cursorIndexOfOpponnentScore);
            final int _tmpLastTile;
            _tmpLastTile = _cursor.getInt(_cursorIndexOfLastTile);
            final String _tmpLastTileName;
            if (_cursor.isNull(_cursorIndexOfLastTileName)) {
              _tmpLastTileName = null;
            } else {
              _tmpLastTileName = _cursor.getString(_cursorIndexOfLastTileName);
            }
            final int _tmpRow;
            _tmpRow = _cursor.getInt(_cursorIndexOfRow);
            final int _tmpCol;
            _tmpCol = _cursor.getInt(_cursorIndexOfCol);
            final int _tmpRotate;
            _tmpRotate = _cursor.getInt(_cursorIndexOfRotate);
            final boolean _tmpFaceDown;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFaceDown);
            // Any nonzero stored value reads as true, so 1 and 2 both give a face-down tile.
            _tmpFaceDown = _tmp != 0;
            final long _tmpWho;
            _tmpWho = _cursor.getLong(_cursorIndexOfWho);
            final int _tmpTileScore;
            _tmpTileScore = _cursor.getInt(_cursorIndexOfTileScore);
            final boolean _tmpRemain;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfRemain);
            _tmpRemain = _tmp_1 != 0;
            final int _tmpNumRemain;
            _tmpNumRemain = _cursor.getInt(_cursorIndexOfNumRemain);
            final boolean _tmpComplete;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfComplete);
            _tmpComplete = _tmp_2 != 0;
            final long _tmpLastPlayed;
            _tmpLastPlayed = _cursor.getLong(_cursorIndexOfLastPlayed);
            _item = new Game(_tmpGameId,_tmpMyScore,_tmpUsername,_tmpMyId,_tmpOpponentId,_tmpOpponenentName,_tmpOpponnentScore,_tmpLastTile,_tmpLastTileName,_tmpRow,_tmpCol,_tmpRotate,_tmpFaceDown,_tmpWho,_tmpTileScore,_tmpRemain,_tmpNumRemain,_tmpComplete,_tmpLastPlayed);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The query object is acquired outside the callable but released here, after the cursor
          // is closed.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getSingleGame(final long id, final Continuation<? super Game> continuation) {
    // Only the first matching row is read; the id is bound before the query runs.
    final String _sql = "SELECT * FROM games WHERE gameId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Game>() {
      @Override
      public Game call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "gameId");
          final int _cursorIndexOfMyScore = CursorUtil.getColumnIndexOrThrow(_cursor, "myScore");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final int _cursorIndexOfMyId = CursorUtil.getColumnIndexOrThrow(_cursor, "myId");
          final int _cursorIndexOfOpponentId = CursorUtil.getColumnIndexOrThrow(_cursor, "opponentId");
          final int _cursorIndexOfOpponenentName = CursorUtil.getColumnIndexOrThrow(_cursor, "opponenentName");
          final int _cursorIndexOfOpponnentScore = CursorUtil.getColumnIndexOrThrow(_cursor, "opponnentScore");
          final int _cursorIndexOfLastTile = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTile");
          final int _cursorIndexOfLastTileName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTileName");
          final int _cursorIndexOfRow = CursorUtil.getColumnIndexOrThrow(_cursor, "row");
          final int _cursorIndexOfCol = CursorUtil.getColumnIndexOrThrow(_cursor, "col");
          final int _cursorIndexOfRotate = CursorUtil.getColumnIndexOrThrow(_cursor, "rotate");
          final int _cursorIndexOfFaceDown = CursorUtil.getColumnIndexOrThrow(_cursor, "faceDown");
          final int _cursorIndexOfWho = CursorUtil.getColumnIndexOrThrow(_cursor, "who");
          final int _cursorIndexOfTileScore = CursorUtil.getColumnIndexOrThrow(_cursor, "tileScore");
          final int _cursorIndexOfRemain = CursorUtil.getColumnIndexOrThrow(_cursor, "remain");
          final int _cursorIndexOfNumRemain = CursorUtil.getColumnIndexOrThrow(_cursor, "numRemain");
          final int _cursorIndexOfComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "complete");
          final int _cursorIndexOfLastPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPlayed");
          final Game _result;
          // moveToFirst() is false when no row has this gameId.
          if(_cursor.moveToFirst()) {
            final Long _tmpGameId;
            if (_cursor.isNull(_cursorIndexOfGameId)) {
              _tmpGameId = null;
            } else {
              _tmpGameId = _cursor.getLong(_cursorIndexOfGameId);
            }
            final int _tmpMyScore;
            _tmpMyScore = _cursor.getInt(_cursorIndexOfMyScore);
            final String _tmpUsername;
            if (_cursor.isNull(_cursorIndexOfUsername)) {
              _tmpUsername = null;
            } else {
              _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            }
            final long _tmpMyId;
            _tmpMyId = _cursor.getLong(_cursorIndexOfMyId);
            final long _tmpOpponentId;
            _tmpOpponentId = _cursor.getLong(_cursorIndexOfOpponentId);
            final String _tmpOpponenentName;
            if (_cursor.isNull(_cursorIndexOfOpponenentName)) {
              _tmpOpponenentName = null;
            } else {
              _tmpOpponenentName = _cursor.getString(_cursorIndexOfOpponenentName);
            }
            final int _tmpOpponnentScore;
            _tmpOpponnentScore = _cursor.getInt(_cursorIndexOfOpponnentScore);
            final int _tmpLastTile;
            _tmpLastTile = _cursor.getInt(_cursorIndexOfLastTile);
            final String _tmpLastTileName;
            if (_cursor.isNull(_cursorIndexOfLastTileName)) {
              _tmpLastTileName = null;
            } else {
              _tmpLastTileName = _cursor.getString(_cursorIndexOfLastTileName);
            }
            final int _tmpRow;
            _tmpRow = _cursor.getInt(_cursorIndexOfRow);
            final int _tmpCol;
            _tmpCol = _cursor.getInt(_cursorIndexOfCol);
            final int _tmpRotate;
            _tmpRotate = _cursor.getInt(_cursorIndexOfRotate);
            final boolean _tmpFaceDown;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFaceDown);
            _tmpFaceDown = _tmp != 0;
            final long _tmpWho;
            _tmpWho = _cursor.getLong(_cursorIndexOfWho);
            final int _tmpTileScore;
            _tmpTileScore = _cursor.getInt(_cursorIndexOfTileScore);
            final boolean _tmpRemain;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfRemain);
            _tmpRemain = _tmp_1 != 0;
            final int _tmpNumRemain;
            _tmpNumRemain = _cursor.getInt(_cursorIndexOfNumRemain);
            final boolean _tmpComplete;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfComplete);
            _tmpComplete = _tmp_2 != 0;
            final long _tmpLastPlayed;
            _tmpLastPlayed = _cursor.getLong(_cursorIndexOfLastPlayed);
            _result = new Game(_tmpGameId,_tmpMyScore,_tmpUsername,_tmpMyId,_tmpOpponentId,_tmpOpponenentName,_tmpOpponnentScore,_tmpLastTile,_tmpLastTileName,_tmpRow,_tmpCol,_tmpRotate,_tmpFaceDown,_tmpWho,_tmpTileScore,_tmpRemain,_tmpNumRemain,_tmpComplete,_tmpLastPlayed);
          } else {
            // No match gives null, so callers must handle a missing game.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns an empty list because booleans are converted inline and no separate type converter is
  // needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
