/*
 * Stores and reads ScannedItemEntity rows in the ScannedItems table. The retail item and the local
 * range holder are kept there as text produced by two static converters. Each public method makes
 * one blocking call through DBUtil.performBlocking, whose flags are read-only and in-transaction.
 * Writes pass false and true, so they run in a writable transaction; reads pass true and false.
 * The delete adapter and deleteScannedItem(String) match on scanTag, and deleteItem matches on
 * productKey.
 */
package com.selravik.kompis.providers.db.itemdatabase;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.selravik.kompis.base.products.model.RetailItemCommunication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ScannedItemDao_Impl implements ScannedItemDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<ScannedItemEntity> __insertAdapterOfScannedItemEntity;

  private final EntityDeleteOrUpdateAdapter<ScannedItemEntity> __deleteAdapterOfScannedItemEntity;

  public ScannedItemDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfScannedItemEntity = new EntityInsertAdapter<ScannedItemEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // The order of the VALUES placeholders fixes bind indexes 1 to 4 in bind below. OR REPLACE
        // overwrites any existing row that conflicts instead of failing.
        return "INSERT OR REPLACE INTO `ScannedItems` (`scanTag`,`productKey`,`retailItem`,`localRangeItems`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          final ScannedItemEntity entity) {
        // Null fields are bound as SQL NULL, because bindText is only called with a non-null
        // string.
        if (entity.getScanTag() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getScanTag());
        }
        if (entity.getProductKey() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getProductKey());
        }
        // The converter output, not the object, is stored. A null result is written as NULL.
        final String _tmp = ScannedItemConverter.fromRetailItemCom(entity.getRetailCommunication());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, _tmp);
        }
        final String _tmp_1 = LocalRangeItemsHolderConverter.fromLocalRangeItemsHolder(entity.getLocalRangeItemsHolder());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, _tmp_1);
        }
      }
    };
    this.__deleteAdapterOfScannedItemEntity = new EntityDeleteOrUpdateAdapter<ScannedItemEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Only scanTag is used, so the other fields of the passed entity need not match the stored
        // row.
        return "DELETE FROM `ScannedItems` WHERE `scanTag` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          final ScannedItemEntity entity) {
        if (entity.getScanTag() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getScanTag());
        }
      }
    };
  }

  @Override
  public void insertScannedItem(final ScannedItemEntity item) {
    // Blocks the calling thread until the write commits.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfScannedItemEntity.insert(_connection, item);
      return null;
    });
  }

  @Override
  public void insertScannedItems(final List<ScannedItemEntity> items) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // All rows go in one transaction, so an exception partway through rolls back the rows
      // already inserted.
      __insertAdapterOfScannedItemEntity.insert(_connection, items);
      return null;
    });
  }

  @Override
  public void deleteScannedItem(final ScannedItemEntity item) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // A scanTag with no matching row deletes nothing and raises no error.
      __deleteAdapterOfScannedItemEntity.handle(_connection, item);
      return null;
    });
  }

  @Override
  public ScannedItemEntity getScannedItem(final String scanTag) {
    final String _sql = "SELECT * FROM ScannedItems WHERE scanTag=?";
    // Runs on a read-only connection without a transaction. In SQL, scanTag = NULL is never true,
    // so a null scanTag always yields a null result.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (scanTag == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, scanTag);
        }
        // Throws if the column is missing from the result, for example when the table shape
        // differs from the entity.
        final int _columnIndexOfScanTag = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "scanTag");
        final int _columnIndexOfProductKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "productKey");
        final int _columnIndexOfRetailItem = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "retailItem");
        final int _columnIndexOfLocalRangeItems = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "localRangeItems");
        final ScannedItemEntity _result;
        // Only the first matching row is read. No match returns null rather than an empty entity.
        if (_stmt.step()) {
          _result = new ScannedItemEntity();
          final String _tmpScanTag;
          if (_stmt.isNull(_columnIndexOfScanTag)) {
            _tmpScanTag = null;
          } else {
            _tmpScanTag = _stmt.getText(_columnIndexOfScanTag);
          }
          _result.setScanTag(_tmpScanTag);
          final String _tmpProductKey;
          if (_stmt.isNull(_columnIndexOfProductKey)) {
            _tmpProductKey = null;
          } else {
            _tmpProductKey = _stmt.getText(_columnIndexOfProductKey);
          }
          _result.setProductKey(_tmpProductKey);
          final RetailItemCommunication _tmpRetailCommunication;
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfRetailItem)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfRetailItem);
          }
          // The converter receives null when the column is NULL, and its result is stored on the
          // entity as is.
          _tmpRetailCommunication = ScannedItemConverter.fromString(_tmp);
          _result.setRetailCommunication(_tmpRetailCommunication);
          final String _tmp_1;
          if (_stmt.isNull(_columnIndexOfLocalRangeItems)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfLocalRangeItems);
          }
          _result.setLocalRangeItemsHolder(LocalRangeItemsHolderConverter.fromString(_tmp_1));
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
  public List<ScannedItemEntity> getScannedItems() {
    final String _sql = "SELECT * FROM ScannedItems";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfScanTag = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "scanTag");
        final int _columnIndexOfProductKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "productKey");
        final int _columnIndexOfRetailItem = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "retailItem");
        final int _columnIndexOfLocalRangeItems = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "localRangeItems");
        final List<ScannedItemEntity> _result = new ArrayList<ScannedItemEntity>();
        // An empty table yields an empty list, never null.
        while (_stmt.step()) {
          final ScannedItemEntity _item;
          _item = new ScannedItemEntity();
          final String _tmpScanTag;
          if (_stmt.isNull(_columnIndexOfScanTag)) {
            _tmpScanTag = null;
          } else {
            _tmpScanTag = _stmt.getText(_columnIndexOfScanTag);
          }
          _item.setScanTag(_tmpScanTag);
          final String _tmpProductKey;
          if (_stmt.isNull(_columnIndexOfProductKey)) {
            _tmpProductKey = null;
          } else {
            _tmpProductKey = _stmt.getText(_columnIndexOfProductKey);
          }
          _item.setProductKey(_tmpProductKey);
          final RetailItemCommunication _tmpRetailCommunication;
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfRetailItem)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfRetailItem);
          }
          _tmpRetailCommunication = ScannedItemConverter.fromString(_tmp);
          _item.setRetailCommunication(_tmpRetailCommunication);
          final String _tmp_1;
          if (_stmt.isNull(_columnIndexOfLocalRangeItems)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfLocalRangeItems);
          }
          _item.setLocalRangeItemsHolder(LocalRangeItemsHolderConverter.fromString(_tmp_1));
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public int getItemsQuantity() {
    final String _sql = "SELECT Count(*) FROM ScannedItems";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _result;
        if (_stmt.step()) {
          // COUNT(*) always returns one row. The long is narrowed to int, so a count above
          // Integer.MAX_VALUE would wrap.
          _result = (int) (_stmt.getLong(0));
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteScannedItem(final String scanTag) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Same effect as deleteScannedItem(entity) but takes the tag directly. A null tag matches no
      // row.
      final String _sql = "DELETE FROM ScannedItems where scanTag=?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (scanTag == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, scanTag);
        }
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void deleteItem(final String productKey) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Removes every row with this productKey, which can be several rows under different scan
      // tags.
      final String _sql = "DELETE FROM ScannedItems where productKey=?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (productKey == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, productKey);
        }
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void deleteAllItems() {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Has no WHERE clause, so it empties the whole table inside one transaction.
      final String _sql = "DELETE FROM ScannedItems";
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
    // Empty because both converters are called directly as static methods, so nothing has to be
    // registered.
    return Collections.emptyList();
  }
}
