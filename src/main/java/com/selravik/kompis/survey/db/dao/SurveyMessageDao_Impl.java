/*
 * Runs the SurveyMessage statements declared by the abstract DAO against the shared database.
 * Writes go through DBUtil.performBlocking, which blocks the caller and runs inside a transaction.
 * The date-filtered lookup is wrapped by RxRoom in an RxJava Single. Each method prepares its
 * statement, binds parameters by position, steps it and closes it in a finally block.
 */
package com.selravik.kompis.survey.db.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RxRoom;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.selravik.kompis.survey.db.entity.SurveyMessageEntity;

import io.reactivex.Single;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SurveyMessageDao_Impl extends SurveyMessageDao {
  private final RoomDatabase __db;

  // Built once in the constructor and reused for every insert; its bind positions must follow the
  // column order in createQuery.
  private final EntityInsertAdapter<SurveyMessageEntity> __insertAdapterOfSurveyMessageEntity;

  public SurveyMessageDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfSurveyMessageEntity = new EntityInsertAdapter<SurveyMessageEntity>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final SurveyMessageEntity entity) {
        // Null strings are bound as SQL NULL, but all four text columns are NOT NULL, so SQLite
        // rejects such a row.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getId());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getTitle());
        }
        if (entity.getTeaser() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getTeaser());
        }
        if (entity.getAction() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getAction());
        }
        // ShowTime is a primitive long, so it needs no null check.
        statement.bindLong(5, entity.getShowTime());
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `SurveyMessage` (`Id`,`Title`,`Teaser`,`Action`,`ShowTime`) VALUES (?,?,?,?,?)";
      }
    };
  }

  @Override
  public void insertSurveyMessage(final SurveyMessageEntity message) {
    // Writable and transactional; INSERT OR REPLACE removes any row with the same Id and writes
    // the new one, ShowTime included.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfSurveyMessageEntity.insert(_connection, message);
      return null;
    });
  }

  @Override
  public Single<SurveyMessageEntity> getSurveyMessages(final String id) {
    final String _sql = "SELECT * FROM SurveyMessage WHERE Id=? AND DATE(ShowTime/1000, 'unixepoch') <= DATE('now', '-1 day')";
    // Read-only and outside a transaction; the query runs when the Single is subscribed, not when
    // this method is called.
    return RxRoom.createSingle(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (id == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindText(1, id);
        }
        // Columns are found by name in the SELECT * result, so a missing column throws instead of
        // reading the wrong index.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Id");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Title");
        final int _columnIndexOfTeaser = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Teaser");
        final int _columnIndexOfAction = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Action");
        final int _columnIndexOfShowTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ShowTime");
        final SurveyMessageEntity _result;
        // Only the first row is read, and because Id is the primary key at most one row can match;
        // no match leaves the result null.
        if (_stmt.step()) {
          final String _tmpId;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId);
          }
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          final String _tmpTeaser;
          if (_stmt.isNull(_columnIndexOfTeaser)) {
            _tmpTeaser = null;
          } else {
            _tmpTeaser = _stmt.getText(_columnIndexOfTeaser);
          }
          final String _tmpAction;
          if (_stmt.isNull(_columnIndexOfAction)) {
            _tmpAction = null;
          } else {
            _tmpAction = _stmt.getText(_columnIndexOfAction);
          }
          // The constructor takes only the four text fields, so ShowTime is set afterwards through
          // its setter.
          _result = new SurveyMessageEntity(_tmpId,_tmpTitle,_tmpTeaser,_tmpAction);
          final long _tmpShowTime;
          _tmpShowTime = _stmt.getLong(_columnIndexOfShowTime);
          _result.setShowTime(_tmpShowTime);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  int update(final String id, final String title, final String teaser, final String action) {
    final String _sql = "UPDATE SurveyMessage SET Title=?, Teaser=?, 'Action'=? WHERE Id=?";
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Positions follow the SQL text: the three SET values take 1 to 3 and the Id in the WHERE
        // clause takes 4.
        int _argIndex = 1;
        if (title == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, title);
        }
        _argIndex = 2;
        if (teaser == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, teaser);
        }
        _argIndex = 3;
        if (action == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, action);
        }
        _argIndex = 4;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, id);
        }
        _stmt.step();
        // Returns the number of rows this UPDATE changed: 0 when no row has the Id, which makes
        // updateOrInsertSurveyMessage fall back to an insert, and at most 1 because Id is the
        // primary key.
        return SQLiteConnectionUtil.getTotalChangedRows(_connection);
      } finally {
        _stmt.close();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No field of this DAO needs a type converter.
    return Collections.emptyList();
  }
}
