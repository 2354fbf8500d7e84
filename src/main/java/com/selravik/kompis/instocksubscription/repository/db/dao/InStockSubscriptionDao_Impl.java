/*
 * Stores, lists, watches and removes in-stock subscription rows in the InStockSubscriptions table
 * through a Room database. The constructor builds one insert adapter whose bind step maps each
 * entity getter to a numbered placeholder; insertSubscription reuses that adapter, while the read
 * and delete methods prepare their own SQL on each call. insertSubscription,
 * getInStockSubscription and deleteSubscription block the calling thread until they finish.
 * getProductInStockSubscription instead hands its query to the invalidation tracker and returns
 * LiveData that re-queries when the table changes. Each read maps columns by name back into the
 * entity's nine-argument constructor, and each statement these methods prepare is closed in a
 * finally block.
 */
package com.selravik.kompis.instocksubscription.repository.db.dao;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.selravik.kompis.instocksubscription.repository.db.entity.InStockSubscriptionEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class InStockSubscriptionDao_Impl extends InStockSubscriptionDao {
  // Database shared by all methods; every query and write runs on connections it hands out.
  private final RoomDatabase __db;

  // Built once in the constructor and reused for every insert, so the SQL text and binding order
  // stay fixed for the life of this DAO.
  private final EntityInsertAdapter<InStockSubscriptionEntity> __insertAdapterOfInStockSubscriptionEntity;

  public InStockSubscriptionDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfInStockSubscriptionEntity = new EntityInsertAdapter<InStockSubscriptionEntity>() {
      @Override
      protected String createQuery() {
        // OR REPLACE means a row whose ProductNumber, ProductType and StoreId match an existing
        // row overwrites it instead of failing. For example, inserting the same three keys twice
        // with TimeAdded 100 and then 200 leaves one row holding 200. The nine placeholders are
        // filled by bind in exactly this column order.
        return "INSERT OR REPLACE INTO `InStockSubscriptions` (`ProductNumber`,`ProductType`,`StoreId`,`StoreName`,`ProductName`,`ProductDesc`,`ProductImageUri`,`TimeAdded`,`RetailCode`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      // Placeholder indexes are 1-based and must follow the column list in createQuery. Each
      // nullable String getter binds SQL NULL rather than text when it returns null.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final InStockSubscriptionEntity entity) {
        if (entity.getProductNumber() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getProductNumber());
        }
        if (entity.getProductType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getProductType());
        }
        if (entity.getStoreId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getStoreId());
        }
        if (entity.getStoreName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getStoreName());
        }
        if (entity.getProductName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getProductName());
        }
        if (entity.getProductDesc() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getProductDesc());
        }
        if (entity.getProductImageUri() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getProductImageUri());
        }
        // TimeAdded is a primitive long, so it is bound directly with no null branch.
        statement.bindLong(8, entity.getTimeAdded());
        if (entity.getRetailCode() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getRetailCode());
        }
      }
    };
  }

  @Override
  public void insertSubscription(final InStockSubscriptionEntity inStockSubscription) {
    // The two flags ask for a writable connection inside a transaction, so the insert either fully
    // applies or does not apply at all.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfInStockSubscriptionEntity.insert(_connection, inStockSubscription);
      return null;
    });
  }

  @Override
  public List<InStockSubscriptionEntity> getInStockSubscription() {
    final String _sql = "SELECT * FROM InStockSubscriptions";
    // Uses a read-only connection without a transaction, and the whole table is loaded into memory
    // before the method returns.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Columns are looked up by name in the SELECT * result, so the table's column order does
        // not matter. A missing column throws before any row is read.
        final int _columnIndexOfProductNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ProductNumber");
        final int _columnIndexOfProductType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ProductType");
        final int _columnIndexOfStoreId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "StoreId");
        final int _columnIndexOfStoreName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "StoreName");
        final int _columnIndexOfProductName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ProductName");
        final int _columnIndexOfProductDesc = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ProductDesc");
        final int _columnIndexOfProductImageUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ProductImageUri");
        final int _columnIndexOfTimeAdded = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "TimeAdded");
        final int _columnIndexOfRetailCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "RetailCode");
        final List<InStockSubscriptionEntity> _result = new ArrayList<InStockSubscriptionEntity>();
        // Each step advances to the next row and returns false after the last one, so an empty
        // table yields an empty list, never null.
        while (_stmt.step()) {
          final String _tmpProductNumber;
          if (_stmt.isNull(_columnIndexOfProductNumber)) {
            _tmpProductNumber = null;
          } else {
            _tmpProductNumber = _stmt.getText(_columnIndexOfProductNumber);
          }
          final String _tmpProductType;
          if (_stmt.isNull(_columnIndexOfProductType)) {
            _tmpProductType = null;
          } else {
            _tmpProductType = _stmt.getText(_columnIndexOfProductType);
          }
          final String _tmpStoreId;
          if (_stmt.isNull(_columnIndexOfStoreId)) {
            _tmpStoreId = null;
          } else {
            _tmpStoreId = _stmt.getText(_columnIndexOfStoreId);
          }
          final String _tmpStoreName;
          if (_stmt.isNull(_columnIndexOfStoreName)) {
            _tmpStoreName = null;
          } else {
            _tmpStoreName = _stmt.getText(_columnIndexOfStoreName);
          }
          final String _tmpProductName;
          if (_stmt.isNull(_columnIndexOfProductName)) {
            _tmpProductName = null;
          } else {
            _tmpProductName = _stmt.getText(_columnIndexOfProductName);
          }
          final String _tmpProductDesc;
          if (_stmt.isNull(_columnIndexOfProductDesc)) {
            _tmpProductDesc = null;
          } else {
            _tmpProductDesc = _stmt.getText(_columnIndexOfProductDesc);
          }
          final String _tmpProductImageUri;
          if (_stmt.isNull(_columnIndexOfProductImageUri)) {
            _tmpProductImageUri = null;
          } else {
            _tmpProductImageUri = _stmt.getText(_columnIndexOfProductImageUri);
          }
          // There is no isNull check here; SQLite reads a NULL integer as 0, so TimeAdded would
          // come back as 0 for such a row.
          final long _tmpTimeAdded;
          _tmpTimeAdded = _stmt.getLong(_columnIndexOfTimeAdded);
          final String _tmpRetailCode;
          if (_stmt.isNull(_columnIndexOfRetailCode)) {
            _tmpRetailCode = null;
          } else {
            _tmpRetailCode = _stmt.getText(_columnIndexOfRetailCode);
          }
          // Arguments are passed by position and must stay in the entity constructor's parameter
          // order.
          _result.add(new InStockSubscriptionEntity(_tmpProductNumber,_tmpProductType,_tmpStoreId,_tmpStoreName,_tmpProductName,_tmpProductDesc,_tmpProductImageUri,_tmpTimeAdded,_tmpRetailCode));
        }
        return _result;
      } finally {
        // Closing in finally releases the statement even if a column lookup or read throws.
        _stmt.close();
      }
    });
  }

  // Returns LiveData holding the subscription that matches all three key parts, or null when there
  // is none.
  @Override
  public LiveData<InStockSubscriptionEntity> getProductInStockSubscription(final String productNumber,
      final String productType, final String storeId) {
    final String _sql = "SELECT * FROM InStockSubscriptions WHERE ProductNumber = ? AND ProductType = ? AND StoreId = ? ";
    // The query is not run here. The tracker runs it while the LiveData is observed and again
    // after writes to InStockSubscriptions, so observers see inserts and deletes for this key.
    return __db.getInvalidationTracker().createLiveData(new String[]{"InStockSubscriptions"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A null argument binds SQL NULL, and NULL = NULL is never true in SQL. Any null key part
        // therefore matches no row, and the LiveData value is null.
        int _argIndex = 1;
        if (productNumber == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, productNumber);
        }
        _argIndex = 2;
        if (productType == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, productType);
        }
        _argIndex = 3;
        if (storeId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, storeId);
        }
        // These lookups repeat on every re-run of the query, because each run prepares a fresh
        // statement.
        final int _columnIndexOfProductNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ProductNumber");
        final int _columnIndexOfProductType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ProductType");
        final int _columnIndexOfStoreId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "StoreId");
        final int _columnIndexOfStoreName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "StoreName");
        final int _columnIndexOfProductName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ProductName");
        final int _columnIndexOfProductDesc = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ProductDesc");
        final int _columnIndexOfProductImageUri = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ProductImageUri");
        final int _columnIndexOfTimeAdded = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "TimeAdded");
        final int _columnIndexOfRetailCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "RetailCode");
        final InStockSubscriptionEntity _result;
        // Only the first row is read; the three compared columns form the primary key, so at most
        // one row can match.
        if (_stmt.step()) {
          final String _tmpProductNumber;
          if (_stmt.isNull(_columnIndexOfProductNumber)) {
            _tmpProductNumber = null;
          } else {
            _tmpProductNumber = _stmt.getText(_columnIndexOfProductNumber);
          }
          final String _tmpProductType;
          if (_stmt.isNull(_columnIndexOfProductType)) {
            _tmpProductType = null;
          } else {
            _tmpProductType = _stmt.getText(_columnIndexOfProductType);
          }
          final String _tmpStoreId;
          if (_stmt.isNull(_columnIndexOfStoreId)) {
            _tmpStoreId = null;
          } else {
            _tmpStoreId = _stmt.getText(_columnIndexOfStoreId);
          }
          final String _tmpStoreName;
          if (_stmt.isNull(_columnIndexOfStoreName)) {
            _tmpStoreName = null;
          } else {
            _tmpStoreName = _stmt.getText(_columnIndexOfStoreName);
          }
          final String _tmpProductName;
          if (_stmt.isNull(_columnIndexOfProductName)) {
            _tmpProductName = null;
          } else {
            _tmpProductName = _stmt.getText(_columnIndexOfProductName);
          }
          final String _tmpProductDesc;
          if (_stmt.isNull(_columnIndexOfProductDesc)) {
            _tmpProductDesc = null;
          } else {
            _tmpProductDesc = _stmt.getText(_columnIndexOfProductDesc);
          }
          final String _tmpProductImageUri;
          if (_stmt.isNull(_columnIndexOfProductImageUri)) {
            _tmpProductImageUri = null;
          } else {
            _tmpProductImageUri = _stmt.getText(_columnIndexOfProductImageUri);
          }
          final long _tmpTimeAdded;
          _tmpTimeAdded = _stmt.getLong(_columnIndexOfTimeAdded);
          final String _tmpRetailCode;
          if (_stmt.isNull(_columnIndexOfRetailCode)) {
            _tmpRetailCode = null;
          } else {
            _tmpRetailCode = _stmt.getText(_columnIndexOfRetailCode);
          }
          _result = new InStockSubscriptionEntity(_tmpProductNumber,_tmpProductType,_tmpStoreId,_tmpStoreName,_tmpProductName,_tmpProductDesc,_tmpProductImageUri,_tmpTimeAdded,_tmpRetailCode);
        } else {
          // With no matching row, observers receive null, for example after deleteSubscription
          // removes this key.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Removes the row matching all three key parts; if nothing matches, nothing is deleted and no
  // error is raised.
  @Override
  public void deleteSubscription(final String productNumber, final String productType,
      final String storeId) {
    final String _sql = "DELETE FROM InStockSubscriptions WHERE ProductNumber = ? AND ProductType = ? AND StoreId = ? ";
    // Uses a writable connection inside a transaction, as insertSubscription does, so the change
    // to InStockSubscriptions reaches the invalidation tracker and any LiveData from
    // getProductInStockSubscription re-runs.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (productNumber == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, productNumber);
        }
        _argIndex = 2;
        if (productType == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, productType);
        }
        _argIndex = 3;
        if (storeId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, storeId);
        }
        // A single step executes the DELETE; it produces no rows, so its return value is ignored.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  // The list is empty because every column is stored as text or integer, so no type converter
  // classes are needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
