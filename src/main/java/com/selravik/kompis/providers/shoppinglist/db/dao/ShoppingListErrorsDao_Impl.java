/*
 * Implements the error DAO on a Room database against the ItemErrors table. Single-row writes go
 * through an insert adapter and a delete adapter built in the constructor. Flag updates and bulk
 * clears are prepared statements run with DBUtil.performBlocking. The two list queries are
 * LiveData from the invalidation tracker, re-run whenever ItemErrors changes. The base class's
 * insert-or-update methods are re-wrapped here so their update calls and possible insert share one
 * write transaction.
 */
package com.selravik.kompis.providers.shoppinglist.db.dao;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.selravik.kompis.providers.shoppinglist.db.entity.ItemErrorEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ShoppingListErrorsDao_Impl extends ShoppingListErrorsDao {
  // The database every statement and LiveData is run against.
  private final RoomDatabase __db;

  // Writes a whole ItemErrorEntity, all six columns, in one statement.
  private final EntityInsertAdapter<ItemErrorEntity> __insertAdapterOfItemErrorEntity;

  // Deletes rows matching an entity's productNo and type. Only those two columns are bound.
  private final EntityDeleteOrUpdateAdapter<ItemErrorEntity> __deleteAdapterOfItemErrorEntity;

  public ShoppingListErrorsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfItemErrorEntity = new EntityInsertAdapter<ItemErrorEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE means a row that conflicts on a uniqueness constraint is replaced outright.
        // Every flag, isDiscontinued included, then takes the entity's value.
        return "INSERT OR REPLACE INTO `ItemErrors` (`productNo`,`type`,`isOutOfStock`,`isDiscontinued`,`isUpdatedPrice`,`isUnavailableOnline`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ItemErrorEntity entity) {
        // Placeholders are 1-based and follow the column order of the statement. A null string is
        // bound as SQL NULL rather than as text.
        if (entity.getProductNo() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getProductNo());
        }
        if (entity.getType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getType());
        }
        // Booleans are stored as integers: 1 for true, 0 for false. The read side maps any nonzero
        // value back to true.
        final int _tmp = entity.isOutOfStock() ? 1 : 0;
        statement.bindLong(3, _tmp);
        final int _tmp_1 = entity.isDiscontinued() ? 1 : 0;
        statement.bindLong(4, _tmp_1);
        final int _tmp_2 = entity.isUpdatedPrice() ? 1 : 0;
        statement.bindLong(5, _tmp_2);
        final int _tmp_3 = entity.isUnavailableOnline() ? 1 : 0;
        statement.bindLong(6, _tmp_3);
      }
    };
    this.__deleteAdapterOfItemErrorEntity = new EntityDeleteOrUpdateAdapter<ItemErrorEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // SQL equality with NULL is never true, so an entity whose productNo or type is null
        // matches no row.
        return "DELETE FROM `ItemErrors` WHERE `productNo` = ? AND `type` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ItemErrorEntity entity) {
        if (entity.getProductNo() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getProductNo());
        }
        if (entity.getType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getType());
        }
      }
    };
  }

  @Override
  protected void insertErrorItem(final ItemErrorEntity errorItem) {
    // The arguments are read-only false and in-transaction true, so the insert runs as a write
    // inside a transaction.
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      __insertAdapterOfItemErrorEntity.insert(_connection, errorItem);
      return null;
    });
  }

  @Override
  public void deleteErrors(final List<ItemErrorEntity> itemErrors) {
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      // handleMultiple runs the delete statement once per entity in the list, all on one
      // connection inside the transaction.
      __deleteAdapterOfItemErrorEntity.handleMultiple(_connection, itemErrors);
      return null;
    });
  }

  @Override
  public void setIsOutOfStock(final ItemErrorEntity item) {
    // Running super inside one write transaction makes the nested update calls and the conditional
    // insert commit together. A concurrent write to the same row cannot land between the count
    // check and the insert.
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      super.setIsOutOfStock(item);
      return Unit.INSTANCE;
    });
  }

  @Override
  public void setIsUpdatedPrice(final ItemErrorEntity item) {
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      super.setIsUpdatedPrice(item);
      return Unit.INSTANCE;
    });
  }

  @Override
  protected LiveData<List<ItemErrorEntity>> loadShoppingListErrors() {
    // Rows flagged only as unavailable online are not included here. Those come from
    // getShoppingListItemsUnavailableOnline.
    final String _sql = "SELECT * FROM ItemErrors WHERE isOutOfStock = 1 OR isUpdatedPrice= 1";
    // The table name list tells the invalidation tracker to recompute this query whenever
    // ItemErrors is written. The false argument runs the query outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"ItemErrors"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are resolved once by name before stepping. A missing column throws
        // instead of reading the wrong index.
        final int _columnIndexOfProductNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "productNo");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfIsOutOfStock = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isOutOfStock");
        final int _columnIndexOfIsDiscontinued = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isDiscontinued");
        final int _columnIndexOfIsUpdatedPrice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isUpdatedPrice");
        final int _columnIndexOfIsUnavailableOnline = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isUnavailableOnline");
        final List<ItemErrorEntity> _result = new ArrayList<ItemErrorEntity>();
        while (_stmt.step()) {
          final String _tmpProductNo;
          if (_stmt.isNull(_columnIndexOfProductNo)) {
            _tmpProductNo = null;
          } else {
            _tmpProductNo = _stmt.getText(_columnIndexOfProductNo);
          }
          final String _tmpType;
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType);
          }
          // The entity is built from its key columns. Each flag column is then read as a long and
          // set as nonzero-means-true.
          final ItemErrorEntity _item = new ItemErrorEntity(_tmpProductNo,_tmpType);
          final boolean _tmpIsOutOfStock;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsOutOfStock));
          _tmpIsOutOfStock = _tmp != 0;
          _item.setIsOutOfStock(_tmpIsOutOfStock);
          final boolean _tmpIsDiscontinued;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsDiscontinued));
          _tmpIsDiscontinued = _tmp_1 != 0;
          _item.setIsDiscontinued(_tmpIsDiscontinued);
          final boolean _tmpIsUpdatedPrice;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsUpdatedPrice));
          _tmpIsUpdatedPrice = _tmp_2 != 0;
          _item.setIsUpdatedPrice(_tmpIsUpdatedPrice);
          final boolean _tmpIsUnavailableOnline;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsUnavailableOnline));
          _tmpIsUnavailableOnline = _tmp_3 != 0;
          _item.setIsUnavailableOnline(_tmpIsUnavailableOnline);
          _result.add(_item);
        }
        return _result;
      } finally {
        // The statement is closed in finally, so it is released even if reading a row throws.
        _stmt.close();
      }
    });
  }

  @Override
  protected LiveData<List<ItemErrorEntity>> getShoppingListItemsUnavailableOnline() {
    // Selects only rows whose online flag is set. The mapping below repeats the one in
    // loadShoppingListErrors.
    final String _sql = "SELECT * FROM ItemErrors WHERE isUnavailableOnline = 1";
    return __db.getInvalidationTracker().createLiveData(new String[] {"ItemErrors"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfProductNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "productNo");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfIsOutOfStock = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isOutOfStock");
        final int _columnIndexOfIsDiscontinued = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isDiscontinued");
        final int _columnIndexOfIsUpdatedPrice = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isUpdatedPrice");
        final int _columnIndexOfIsUnavailableOnline = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isUnavailableOnline");
        final List<ItemErrorEntity> _result = new ArrayList<ItemErrorEntity>();
        while (_stmt.step()) {
          final String _tmpProductNo;
          if (_stmt.isNull(_columnIndexOfProductNo)) {
            _tmpProductNo = null;
          } else {
            _tmpProductNo = _stmt.getText(_columnIndexOfProductNo);
          }
          final String _tmpType;
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType);
          }
          final ItemErrorEntity _item = new ItemErrorEntity(_tmpProductNo,_tmpType);
          final boolean _tmpIsOutOfStock;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsOutOfStock));
          _tmpIsOutOfStock = _tmp != 0;
          _item.setIsOutOfStock(_tmpIsOutOfStock);
          final boolean _tmpIsDiscontinued;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsDiscontinued));
          _tmpIsDiscontinued = _tmp_1 != 0;
          _item.setIsDiscontinued(_tmpIsDiscontinued);
          final boolean _tmpIsUpdatedPrice;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsUpdatedPrice));
          _tmpIsUpdatedPrice = _tmp_2 != 0;
          _item.setIsUpdatedPrice(_tmpIsUpdatedPrice);
          final boolean _tmpIsUnavailableOnline;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsUnavailableOnline));
          _tmpIsUnavailableOnline = _tmp_3 != 0;
          _item.setIsUnavailableOnline(_tmpIsUnavailableOnline);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteAllErrors() {
    // Removes every row. Observers of either list query are re-run by invalidation and then see
    // empty lists.
    final String _sql = "DELETE FROM ItemErrors";
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void clearIsOutOfStock() {
    // Resets both the stock and online flags on every row but keeps the rows. A later
    // setIsOutOfStock for the same product then updates instead of inserting.
    final String _sql = "UPDATE ItemErrors SET isOutOfStock=0, isUnavailableOnline=0";
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void clearUpdatedPriceItems() {
    // Resets only the price flag. Rows still flagged out of stock stay visible in
    // loadShoppingListErrors.
    final String _sql = "UPDATE ItemErrors SET isUpdatedPrice=0";
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  protected int updateIsOutOfStock(final String productNo, final String type,
      final boolean isOutOfStock) {
    // Matches exactly one product and type pair. The return value is the count of changed rows,
    // which the base class uses to choose between update and insert.
    final String _sql = "UPDATE ItemErrors SET isOutOfStock=? WHERE productNo=? AND type=?";
    return DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        final int _tmp = isOutOfStock ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        if (productNo == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, productNo);
        }
        _argIndex = 3;
        if (type == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, type);
        }
        _stmt.step();
        // Read on the same connection right after the step, so the count reflects this update. 0
        // means no row existed for the pair.
        return SQLiteConnectionUtil.getTotalChangedRows(_connection);
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  protected int updateUnavailableOnline(final String productNo, final String type,
      final boolean isUnavailableOnline) {
    // Same bind order and changed-row return as updateIsOutOfStock, applied to the online flag.
    final String _sql = "UPDATE ItemErrors SET isUnavailableOnline=? WHERE productNo=? AND type=?";
    return DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        final int _tmp = isUnavailableOnline ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        if (productNo == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, productNo);
        }
        _argIndex = 3;
        if (type == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, type);
        }
        _stmt.step();
        return SQLiteConnectionUtil.getTotalChangedRows(_connection);
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  protected int updateIsUpdatedPrice(final String productNo, final String type,
      final boolean isUpdatedPrice) {
    // Same pattern for the price flag. setIsUpdatedPrice treats a result of 0 as no existing row.
    final String _sql = "UPDATE ItemErrors SET isUpdatedPrice=? WHERE productNo=? AND type=?";
    return DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        final int _tmp = isUpdatedPrice ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        if (productNo == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, productNo);
        }
        _argIndex = 3;
        if (type == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, type);
        }
        _stmt.step();
        return SQLiteConnectionUtil.getTotalChangedRows(_connection);
      } finally {
        _stmt.close();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed because every column is text or an integer.
    return Collections.emptyList();
  }
}
