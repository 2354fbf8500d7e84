/*
 * Stores shopping-list sync events in the ShoppingListEvents table as a queue ordered by id, each
 * row holding an id and the event turned into text through SyncEventModelConverter. Writes run
 * through DBUtil.performBlocking inside a write transaction, using the insert and delete adapters
 * built once in the constructor. Reads either return LiveData that re-runs its query whenever
 * ShoppingListEvents changes, or block for a single lookup. All three reads rebuild entities the
 * same way: they convert the event column back and set the id after construction. Both single-row
 * reads treat the lowest id as the head of the queue.
 */
package com.selravik.kompis.providers.shoppinglist.db.dao;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.selravik.kompis.providers.shoppinglist.db.entity.ShoppingListEventEntity;
import com.selravik.kompis.providers.shoppinglist.db.entity.SyncEventModelConverter;
import com.selravik.kompis.providers.shoppinglist.network.SyncEventModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ShoppingListSyncDao_Impl extends ShoppingListSyncDao {
  // Database used by every query; its invalidation tracker drives the LiveData reads.
  private final RoomDatabase __db;

  private final EntityInsertAdapter<ShoppingListEventEntity> __insertAdapterOfShoppingListEventEntity;

  private final EntityDeleteOrUpdateAdapter<ShoppingListEventEntity> __deleteAdapterOfShoppingListEventEntity;

  public ShoppingListSyncDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfShoppingListEventEntity = new EntityInsertAdapter<ShoppingListEventEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif binds an id of 0 as NULL so SQLite assigns the key for an entity not yet stored,
        // while with OR REPLACE a nonzero id overwrites the row already holding that id.
        return "INSERT OR REPLACE INTO `ShoppingListEvents` (`id`,`event`) VALUES (nullif(?, 0),?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ShoppingListEventEntity entity) {
        statement.bindLong(1, entity.getId());
        String _tmp = SyncEventModelConverter.shoppingBagRequestItemToString(entity.getSyncEventModel());
        // The converter result can be null, and in that case the event column is bound as SQL NULL
        // instead of text.
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, _tmp);
        }
      }
    };
    this.__deleteAdapterOfShoppingListEventEntity = new EntityDeleteOrUpdateAdapter<ShoppingListEventEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Deletion matches on id alone, so the event contents of the passed entity play no part,
        // and an id that matches no row deletes nothing.
        return "DELETE FROM `ShoppingListEvents` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ShoppingListEventEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
  }

  @Override
  public void insertSyncItem(final ShoppingListEventEntity entity) {
    // Arguments false, true request a writable connection inside a transaction; the lambda returns
    // null because the caller needs no value.
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      __insertAdapterOfShoppingListEventEntity.insert(_connection, entity);
      return null;
    });
  }

  @Override
  public void delete(final ShoppingListEventEntity event) {
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      __deleteAdapterOfShoppingListEventEntity.handle(_connection, event);
      return null;
    });
  }

  @Override
  public LiveData<List<ShoppingListEventEntity>> getShoppingListEvents() {
    final String _sql = "SELECT * FROM ShoppingListEvents ORDER BY id ASC";
    // Passing the table name makes the LiveData re-run the query after any change to
    // ShoppingListEvents, such as insertSyncItem or delete.
    return __db.getInvalidationTracker().createLiveData(new String[] {"ShoppingListEvents"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are looked up by name once before stepping, and a missing column throws
        // instead of reading the wrong field.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfEvent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "event");
        final List<ShoppingListEventEntity> _result = new ArrayList<ShoppingListEventEntity>();
        while (_stmt.step()) {
          final SyncEventModel _tmpEvent;
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfEvent)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfEvent);
          }
          _tmpEvent = SyncEventModelConverter.stringToShoppingBagRequestItem(_tmp);
          final ShoppingListEventEntity _item;
          _item = new ShoppingListEventEntity(_tmpEvent);
          // The id is not a constructor argument, so it is copied from the row after the entity is
          // built.
          _item.setId(_stmt.getLong(_columnIndexOfId));
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing in finally releases the statement even if conversion throws.
        _stmt.close();
      }
    });
  }

  @Override
  public LiveData<ShoppingListEventEntity> getCurrentShoppingListEvent() {
    // LIMIT 1 with ascending id gives the oldest queued event; with ids 4, 7 and 9 stored, it
    // emits the row with id 4.
    final String _sql = "SELECT * FROM ShoppingListEvents ORDER BY id ASC LIMIT 1";
    return __db.getInvalidationTracker().createLiveData(new String[] {"ShoppingListEvents"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfEvent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "event");
        final ShoppingListEventEntity _result;
        if (_stmt.step()) {
          final SyncEventModel _tmpEvent;
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfEvent)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfEvent);
          }
          _tmpEvent = SyncEventModelConverter.stringToShoppingBagRequestItem(_tmp);
          _result = new ShoppingListEventEntity(_tmpEvent);
          _result.setId(_stmt.getLong(_columnIndexOfId));
        } else {
          // An empty table emits null instead of throwing.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public ShoppingListEventEntity getShoppingListEventToProcess() {
    final String _sql = "SELECT * FROM ShoppingListEvents ORDER BY id ASC LIMIT 1";
    // Arguments true, false run a read-only query outside a transaction, blocking the calling
    // thread and returning the entity directly instead of LiveData.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfEvent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "event");
        final ShoppingListEventEntity _result;
        if (_stmt.step()) {
          final SyncEventModel _tmpEvent;
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfEvent)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfEvent);
          }
          _tmpEvent = SyncEventModelConverter.stringToShoppingBagRequestItem(_tmp);
          _result = new ShoppingListEventEntity(_tmpEvent);
          _result.setId(_stmt.getLong(_columnIndexOfId));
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
  public void deleteAllEvents() {
    // No WHERE clause, so every row is removed; one step is enough because DELETE returns no rows.
    final String _sql = "DELETE FROM ShoppingListEvents";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because the event column is converted through static SyncEventModelConverter calls, so
    // no converter instance has to be supplied.
    return Collections.emptyList();
  }
}
