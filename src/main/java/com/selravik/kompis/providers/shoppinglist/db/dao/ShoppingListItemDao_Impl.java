/*
 * Stores shopping list items and their child items in two SQLite tables, ShoppingListItems and
 * ShoppingListChildItems, through Room, and reads them back as lists, single rows, counts or
 * LiveData. Writes use three prebuilt statement adapters (insert-or-replace for each table, and
 * delete by item key) or inline SQL. Each write runs inside DBUtil.performBlocking with a write
 * transaction, and plain reads run read-only without one. Compound operations delegate to the
 * superclass's logic inside a single transaction, so that logic commits or rolls back as one unit.
 * Observable queries register with the invalidation tracker for the table they read, and booleans
 * are stored as the integers 0 and 1.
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

import com.selravik.kompis.providers.shoppinglist.db.entity.ShoppingListChildEntity;
import com.selravik.kompis.providers.shoppinglist.db.entity.ShoppingListItemEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

/**
 * Concrete DAO bound to one RoomDatabase. Every query method opens, binds, steps and closes its
 * own statement, so no statement state is shared between calls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ShoppingListItemDao_Impl extends ShoppingListItemDao {
  // Database that every method runs against; both blocking calls and LiveData invalidation go
  // through it.
  private final RoomDatabase __db;

  // Reused for both insert and insertProducts, so single-row and list inserts follow identical
  // conflict and binding rules.
  private final EntityInsertAdapter<ShoppingListItemEntity> __insertAdapterOfShoppingListItemEntity;

  // Writes rows of the child table; insertChild is the only method in this class that uses it
  // directly.
  private final EntityInsertAdapter<ShoppingListChildEntity> __insertAdapterOfShoppingListChildEntity;

  // Deletes item rows by their ProductNo and ProductType; used by both delete overloads.
  private final EntityDeleteOrUpdateAdapter<ShoppingListItemEntity> __deleteAdapterOfShoppingListItemEntity;

  // Builds the three adapters once per DAO instance, so each call only binds values into a
  // statement built from a fixed SQL string.
  public ShoppingListItemDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfShoppingListItemEntity = new EntityInsertAdapter<ShoppingListItemEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE makes a row whose unique key clashes with an existing row overwrite that row
        // instead of failing. Re-inserting an item therefore updates its quantity and collected
        // flag.
        return "INSERT OR REPLACE INTO `ShoppingListItems` (`ProductNo`,`ProductType`,`QuantityType`,`Quantity`,`IsCollected`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ShoppingListItemEntity entity) {
        // Nullable text fields are bound as SQL NULL rather than as a string, and the read paths
        // map NULL back to null.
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
        if (entity.getQuantityType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getQuantityType());
        }
        // Quantity is bound as a 64-bit integer. The read side narrows it back to int with a cast.
        statement.bindLong(4, entity.getQuantity());
        // The boolean is stored as 1 or 0, and the readers treat any nonzero value as true. The
        // queries that filter on isCollected = 1 or = 0 depend on this exact encoding.
        final int _tmp = entity.isCollected() ? 1 : 0;
        statement.bindLong(5, _tmp);
      }
    };
    this.__insertAdapterOfShoppingListChildEntity = new EntityInsertAdapter<ShoppingListChildEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // The child key spans the parent's number and type plus the child's own number and type. A
        // child row is therefore tied to one parent item by value, not by a row id.
        return "INSERT OR REPLACE INTO `ShoppingListChildItems` (`ParentProductNo`,`ParentProductType`,`ProductNo`,`Type`,`IsCollected`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ShoppingListChildEntity entity) {
        if (entity.getParentProductNo() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getParentProductNo());
        }
        if (entity.getParentProductType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getParentProductType());
        }
        if (entity.getProductNo() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getProductNo());
        }
        if (entity.getType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getType());
        }
        // The collected flag uses the same 1/0 encoding as items, which setChildCollectedState and
        // getUncollectedChildItems rely on.
        final int _tmp = entity.isCollected() ? 1 : 0;
        statement.bindLong(5, _tmp);
      }
    };
    this.__deleteAdapterOfShoppingListItemEntity = new EntityDeleteOrUpdateAdapter<ShoppingListItemEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Only the two key columns are bound, so the entity's quantity, quantity type and flag
        // play no part in matching. This statement touches only the item table.
        return "DELETE FROM `ShoppingListItems` WHERE `ProductNo` = ? AND `ProductType` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ShoppingListItemEntity entity) {
        // A null key binds NULL, and `ProductNo = NULL` is never true in SQL, so an entity with a
        // null key deletes nothing.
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

  // Inserts the whole list in one write transaction, so either every row is written or, if an
  // exception escapes, none is committed.
  @Override
  protected void insertProducts(final List<ShoppingListItemEntity> shoppingListEntity) {
    // The flags are read-only false and in-transaction true, giving a blocking write inside a
    // transaction on the calling thread.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfShoppingListItemEntity.insert(_connection, shoppingListEntity);
      return null;
    });
  }

  // Single-row form of insertProducts with the same insert-or-replace behaviour.
  @Override
  protected void insert(final ShoppingListItemEntity shoppingListEntity) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfShoppingListItemEntity.insert(_connection, shoppingListEntity);
      return null;
    });
  }

  // Writes one child row. Its parent item is not checked or created here.
  @Override
  protected void insertChild(final ShoppingListChildEntity childEntity) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfShoppingListChildEntity.insert(_connection, childEntity);
      return null;
    });
  }

  // Removes the one item row matching the entity's number and type. The affected-row count that
  // handle returns is discarded, so a missing row is silently ignored.
  @Override
  public void delete(final ShoppingListItemEntity entity) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfShoppingListItemEntity.handle(_connection, entity);
      return null;
    });
  }

  // Deletes each listed entity by key in one transaction. Entities with no matching row are
  // skipped without error.
  @Override
  public void delete(final List<ShoppingListItemEntity> entities) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfShoppingListItemEntity.handleMultiple(_connection, entities);
      return null;
    });
  }

  // Runs the superclass's insertProduct for an item and its children inside one write transaction,
  // so the parent and child writes commit together.
  @Override
  public void insertProduct(final ShoppingListItemEntity shoppingListEntity,
      final List<ShoppingListChildEntity> childEntities) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      ShoppingListItemDao_Impl.super.insertProduct(shoppingListEntity, childEntities);
      // The block must return a value, and Unit.INSTANCE stands in for the superclass method's
      // void result.
      return Unit.INSTANCE;
    });
  }

  // Same single-transaction wrapping as insertProduct, applied to lists of items and children.
  @Override
  public void insertMultipleProducts(final List<ShoppingListItemEntity> shoppingListItemEntities,
      final List<ShoppingListChildEntity> shoppingListChildEntities) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      ShoppingListItemDao_Impl.super.insertMultipleProducts(shoppingListItemEntities, shoppingListChildEntities);
      return Unit.INSTANCE;
    });
  }

  // Wraps the superclass's collected-state update in one transaction. Any several statements it
  // issues therefore become visible to observers together.
  @Override
  public void updateCollectedStates(final String itemNo, final String itemType,
      final boolean isCollected) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      ShoppingListItemDao_Impl.super.updateCollectedStates(itemNo, itemType, isCollected);
      return Unit.INSTANCE;
    });
  }

  // Transactional wrapper around the superclass's child collected-state update for one child of
  // one parent.
  @Override
  public void updateChildCollectedStates(final String parentNo, final String parentType,
      final String itemNo, final String itemType, final boolean isCollected) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      ShoppingListItemDao_Impl.super.updateChildCollectedStates(parentNo, parentType, itemNo, itemType, isCollected);
      return Unit.INSTANCE;
    });
  }

  // Runs the superclass's server reconciliation as one transaction, so a failure part-way leaves
  // the tables as they were before the call.
  @Override
  public void updateShoppingBagFromServer(
      final List<ShoppingListItemDao.ShoppingListItemHolder> serverItems) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      ShoppingListItemDao_Impl.super.updateShoppingBagFromServer(serverItems);
      return Unit.INSTANCE;
    });
  }

  // Emits the full item table and re-runs the query whenever ShoppingListItems is invalidated
  // while the LiveData is observed. An empty table yields an empty list, never null.
  @Override
  public LiveData<List<ShoppingListItemEntity>> getShoppingListItemsLiveData() {
    final String _sql = "SELECT * FROM ShoppingListItems";
    // The table-name array decides which writes trigger a refresh. Changes to
    // ShoppingListChildItems do not refresh this LiveData.
    return __db.getInvalidationTracker().createLiveData(new String[] {"ShoppingListItems"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Indexes are resolved by column name, so column order in SELECT * does not matter.
        // getColumnIndexOrThrow fails fast if the table lacks a column. The entity's type is
        // stored in the ProductType column.
        final int _columnIndexOfProductNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ProductNo");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ProductType");
        final int _columnIndexOfQuantityType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "QuantityType");
        final int _columnIndexOfQuantity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Quantity");
        final int _columnIndexOfIsCollected = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "IsCollected");
        final List<ShoppingListItemEntity> _result = new ArrayList<ShoppingListItemEntity>();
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
          final String _tmpQuantityType;
          if (_stmt.isNull(_columnIndexOfQuantityType)) {
            _tmpQuantityType = null;
          } else {
            _tmpQuantityType = _stmt.getText(_columnIndexOfQuantityType);
          }
          final int _tmpQuantity;
          // The (int) cast keeps only the low 32 bits of the stored 64-bit value.
          _tmpQuantity = (int) (_stmt.getLong(_columnIndexOfQuantity));
          final boolean _tmpIsCollected;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsCollected));
          // Any nonzero stored value becomes true, matching the 1/0 encoding used on write.
          _tmpIsCollected = _tmp != 0;
          _result.add(new ShoppingListItemEntity(_tmpProductNo,_tmpType,_tmpQuantityType,_tmpQuantity,_tmpIsCollected));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Blocking, read-only snapshot of all items, run on the calling thread without a transaction. It
  // returns a new list that later writes do not change.
  @Override
  public List<ShoppingListItemEntity> getShoppingListItems() {
    final String _sql = "SELECT * FROM ShoppingListItems";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfProductNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ProductNo");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ProductType");
        final int _columnIndexOfQuantityType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "QuantityType");
        final int _columnIndexOfQuantity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Quantity");
        final int _columnIndexOfIsCollected = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "IsCollected");
        final List<ShoppingListItemEntity> _result = new ArrayList<ShoppingListItemEntity>();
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
          final String _tmpQuantityType;
          if (_stmt.isNull(_columnIndexOfQuantityType)) {
            _tmpQuantityType = null;
          } else {
            _tmpQuantityType = _stmt.getText(_columnIndexOfQuantityType);
          }
          final int _tmpQuantity;
          _tmpQuantity = (int) (_stmt.getLong(_columnIndexOfQuantity));
          final boolean _tmpIsCollected;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsCollected));
          _tmpIsCollected = _tmp != 0;
          _result.add(new ShoppingListItemEntity(_tmpProductNo,_tmpType,_tmpQuantityType,_tmpQuantity,_tmpIsCollected));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Observes one item by key. It emits null when no row matches, for example after the item is
  // deleted, and otherwise emits the first matching row.
  @Override
  public LiveData<ShoppingListItemEntity> getShoppingListItem(final String productNo,
      final String productType) {
    final String _sql = "SELECT * FROM ShoppingListItems WHERE ProductNo = ? AND ProductType=?";
    return __db.getInvalidationTracker().createLiveData(new String[] {"ShoppingListItems"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null argument binds NULL, and `= NULL` never matches, so passing a null number or type
        // always produces a null value.
        if (productNo == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, productNo);
        }
        _argIndex = 2;
        if (productType == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, productType);
        }
        final int _columnIndexOfProductNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ProductNo");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ProductType");
        final int _columnIndexOfQuantityType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "QuantityType");
        final int _columnIndexOfQuantity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Quantity");
        final int _columnIndexOfIsCollected = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "IsCollected");
        final ShoppingListItemEntity _result;
        if (_stmt.step()) {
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
          final String _tmpQuantityType;
          if (_stmt.isNull(_columnIndexOfQuantityType)) {
            _tmpQuantityType = null;
          } else {
            _tmpQuantityType = _stmt.getText(_columnIndexOfQuantityType);
          }
          final int _tmpQuantity;
          _tmpQuantity = (int) (_stmt.getLong(_columnIndexOfQuantity));
          final boolean _tmpIsCollected;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsCollected));
          _tmpIsCollected = _tmp != 0;
          _result = new ShoppingListItemEntity(_tmpProductNo,_tmpType,_tmpQuantityType,_tmpQuantity,_tmpIsCollected);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Observes every child of one parent. It refreshes only on writes to ShoppingListChildItems, not
  // when the parent item itself changes.
  @Override
  public LiveData<List<ShoppingListChildEntity>> getShoppingListChildItems(
      final String parentNo, final String parentType) {
    final String _sql = "SELECT * FROM ShoppingListChildItems WHERE ParentProductNo = ? AND ParentProductType=?";
    return __db.getInvalidationTracker().createLiveData(new String[] {"ShoppingListChildItems"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (parentNo == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, parentNo);
        }
        _argIndex = 2;
        if (parentType == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, parentType);
        }
        final int _columnIndexOfParentProductNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ParentProductNo");
        final int _columnIndexOfParentProductType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ParentProductType");
        final int _columnIndexOfProductNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ProductNo");
        // Child rows keep their own type in a column named Type, unlike items, which use
        // ProductType.
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Type");
        final int _columnIndexOfIsCollected = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "IsCollected");
        final List<ShoppingListChildEntity> _result = new ArrayList<ShoppingListChildEntity>();
        while (_stmt.step()) {
          final String _tmpParentProductNo;
          if (_stmt.isNull(_columnIndexOfParentProductNo)) {
            _tmpParentProductNo = null;
          } else {
            _tmpParentProductNo = _stmt.getText(_columnIndexOfParentProductNo);
          }
          final String _tmpParentProductType;
          if (_stmt.isNull(_columnIndexOfParentProductType)) {
            _tmpParentProductType = null;
          } else {
            _tmpParentProductType = _stmt.getText(_columnIndexOfParentProductType);
          }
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
          final boolean _tmpIsCollected;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsCollected));
          _tmpIsCollected = _tmp != 0;
          _result.add(new ShoppingListChildEntity(_tmpParentProductNo,_tmpParentProductType,_tmpProductNo,_tmpType,_tmpIsCollected));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Observes one child, identified by all four key parts. It emits null when no row matches or
  // when any argument is null.
  @Override
  public LiveData<ShoppingListChildEntity> getShoppingListChildItem(
      final String parentNo, final String parentType, final String childNo,
      final String childType) {
    final String _sql = "SELECT * FROM ShoppingListChildItems WHERE ParentProductNo = ? AND ParentProductType=? AND ProductNo= ? AND Type = ?";
    return __db.getInvalidationTracker().createLiveData(new String[] {"ShoppingListChildItems"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (parentNo == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, parentNo);
        }
        _argIndex = 2;
        if (parentType == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, parentType);
        }
        _argIndex = 3;
        if (childNo == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, childNo);
        }
        _argIndex = 4;
        if (childType == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, childType);
        }
        final int _columnIndexOfParentProductNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ParentProductNo");
        final int _columnIndexOfParentProductType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ParentProductType");
        final int _columnIndexOfProductNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ProductNo");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Type");
        final int _columnIndexOfIsCollected = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "IsCollected");
        final ShoppingListChildEntity _result;
        // Only the first row is read. With the full four-part key, at most one row is expected.
        if (_stmt.step()) {
          final String _tmpParentProductNo;
          if (_stmt.isNull(_columnIndexOfParentProductNo)) {
            _tmpParentProductNo = null;
          } else {
            _tmpParentProductNo = _stmt.getText(_columnIndexOfParentProductNo);
          }
          final String _tmpParentProductType;
          if (_stmt.isNull(_columnIndexOfParentProductType)) {
            _tmpParentProductType = null;
          } else {
            _tmpParentProductType = _stmt.getText(_columnIndexOfParentProductType);
          }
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
          final boolean _tmpIsCollected;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsCollected));
          _tmpIsCollected = _tmp != 0;
          _result = new ShoppingListChildEntity(_tmpParentProductNo,_tmpParentProductType,_tmpProductNo,_tmpType,_tmpIsCollected);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Blocking list of items whose flag is exactly 1. SQLite column names are case-insensitive, so
  // isCollected here refers to the IsCollected column.
  @Override
  public List<ShoppingListItemEntity> getCollectedItems() {
    final String _sql = "SELECT * FROM ShoppingListItems WHERE isCollected = 1";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfProductNo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ProductNo");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ProductType");
        final int _columnIndexOfQuantityType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "QuantityType");
        final int _columnIndexOfQuantity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Quantity");
        final int _columnIndexOfIsCollected = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "IsCollected");
        final List<ShoppingListItemEntity> _result = new ArrayList<ShoppingListItemEntity>();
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
          final String _tmpQuantityType;
          if (_stmt.isNull(_columnIndexOfQuantityType)) {
            _tmpQuantityType = null;
          } else {
            _tmpQuantityType = _stmt.getText(_columnIndexOfQuantityType);
          }
          final int _tmpQuantity;
          _tmpQuantity = (int) (_stmt.getLong(_columnIndexOfQuantity));
          final boolean _tmpIsCollected;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsCollected));
          _tmpIsCollected = _tmp != 0;
          _result.add(new ShoppingListItemEntity(_tmpProductNo,_tmpType,_tmpQuantityType,_tmpQuantity,_tmpIsCollected));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Observes how many items are collected. COUNT(*) always returns exactly one non-NULL row, so an
  // empty table emits 0, not null.
  @Override
  public LiveData<Integer> getNumberOfCollectedItems() {
    final String _sql = "SELECT COUNT(*) FROM ShoppingListItems WHERE isCollected = 1";
    return __db.getInvalidationTracker().createLiveData(new String[] {"ShoppingListItems"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final Integer _result;
        if (_stmt.step()) {
          final Integer _tmp;
          if (_stmt.isNull(0)) {
            _tmp = null;
          } else {
            _tmp = (int) (_stmt.getLong(0));
          }
          _result = _tmp;
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Observes a total in which non-METER items count by quantity and each METER item counts once,
  // whatever its length.
  @Override
  public LiveData<Integer> getTotalNumberOfItemsIgnoreMeter() {
    // Example: rows (3, other type), (2, other type) and (5, METER) give SUM 5 plus COUNT 1, so 6.
    // If no non-METER rows exist, SUM is NULL and NULL plus any count stays NULL, so null is
    // emitted even when METER rows exist. Rows with a NULL QuantityType fail both comparisons and
    // are not counted.
    final String _sql = "SELECT SUM(quantity) + (SELECT COUNT(*) FROM ShoppingListItems WHERE QuantityType == 'METER') FROM ShoppingListItems WHERE QuantityType != 'METER'";
    return __db.getInvalidationTracker().createLiveData(new String[] {"ShoppingListItems"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final Integer _result;
        if (_stmt.step()) {
          final Integer _tmp;
          // The NULL check handles the case above, where SUM over zero rows yields NULL.
          if (_stmt.isNull(0)) {
            _tmp = null;
          } else {
            _tmp = (int) (_stmt.getLong(0));
          }
          _result = _tmp;
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Blocking count of a parent's children whose flag is 0. The result is a primitive int, so the
  // superclass can compare it directly.
  @Override
  protected int getUncollectedChildItems(final String parentNo, final String parentType) {
    final String _sql = "SELECT COUNT(*) FROM ShoppingListChildItems WHERE ParentProductNo = ? AND ParentProductType=? AND isCollected = 0";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (parentNo == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, parentNo);
        }
        _argIndex = 2;
        if (parentType == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, parentType);
        }
        final int _result;
        // COUNT(*) always returns one row. The 0 fallback keeps the int result defined even if no
        // row were returned.
        if (_stmt.step()) {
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

  // Clears the item table in one statement. The child table is not touched by this SQL.
  @Override
  public void deleteAll() {
    final String _sql = "DELETE FROM ShoppingListItems";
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

  // Deletes every item row flagged 1. Child rows are not touched by this statement.
  @Override
  public void removeCollectedItems() {
    final String _sql = "DELETE FROM ShoppingListItems WHERE isCollected = 1";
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

  // Sets the flag on one item, found by number and type. A key with no matching row changes
  // nothing and raises no error.
  @Override
  protected void setCollectedState(final String productNo, final String productType,
      final boolean isCollected) {
    final String _sql = "UPDATE ShoppingListItems SET isCollected = ? WHERE ProductNo = ? AND ProductType=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // The SET placeholder comes first in the SQL, so the flag binds at index 1 and the key
        // columns at 2 and 3.
        int _argIndex = 1;
        final int _tmp = isCollected ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        if (productNo == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, productNo);
        }
        _argIndex = 3;
        if (productType == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, productType);
        }
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  // Sets the same flag on every child of one parent in a single UPDATE, for example marking all
  // children collected when the parent is.
  @Override
  protected void setChildCollectedStateForParent(final String parentProductNo,
      final String parentProductType, final boolean isCollected) {
    final String _sql = "UPDATE ShoppingListChildItems SET isCollected = ? WHERE ParentProductNo = ? AND ParentProductType=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        final int _tmp = isCollected ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        if (parentProductNo == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, parentProductNo);
        }
        _argIndex = 3;
        if (parentProductType == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, parentProductType);
        }
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  // Sets the flag on exactly one child, matched on all four key parts. The flag binds first, then
  // the parent's number and type, then the child's number and type.
  @Override
  protected void setChildCollectedState(final String parentProductNo, final String parentProductType,
      final String productNo, final String productType, final boolean isCollected) {
    final String _sql = "UPDATE ShoppingListChildItems SET isCollected = ? WHERE ParentProductNo = ? AND ParentProductType = ? AND ProductNo= ? AND Type = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        final int _tmp = isCollected ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        if (parentProductNo == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, parentProductNo);
        }
        _argIndex = 3;
        if (parentProductType == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, parentProductType);
        }
        _argIndex = 4;
        if (productNo == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, productNo);
        }
        _argIndex = 5;
        if (productType == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, productType);
        }
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  // Reports that this DAO needs no type converters. Every column maps directly to a String, int or
  // boolean, so the list is empty.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
