/*
 * Stores and reads the local range for a store in three SQLite tables: LocalRangeItem holds the
 * parent items, RicItem holds entries under a parent scan code, and RicItemChild holds entries
 * under a grandparent scan code. Writes go through three insert adapters built once in the
 * constructor. Each insert, update and one-shot read runs blocking on a Room connection, while the
 * LiveData readers re-run their query whenever their table changes. Reads rebuild each entity from
 * its columns. The communication payloads are turned into text and back by static converter calls,
 * and boolean flags are stored as 0 or 1.
 */
package com.selravik.kompis.providers.db.itemdatabase;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.selravik.kompis.base.products.model.RetailItemCommChild;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.providers.holders.LocalRangeItemsHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocalRangeItemsDao_Impl extends LocalRangeItemsDao {
  // Database that every method here opens its connections and transactions on. The constructor
  // sets it once and nothing reassigns it.
  private final RoomDatabase __db;

  // Binds a RicItemChildEntity to the seven placeholders of the RicItemChild insert. It is reused
  // for every child insert.
  private final EntityInsertAdapter<RicItemChildEntity> __insertAdapterOfRicItemChildEntity;

  // Binds a RicItemEntity to the seven placeholders of the RicItem insert. The product id fields
  // are spread over the type, productId and definedProductId columns.
  private final EntityInsertAdapter<RicItemEntity> __insertAdapterOfRicItemEntity;

  // Binds a LocalRangeItemEntity to the seven placeholders of the LocalRangeItem insert. The
  // entity's scan tag goes into the scanCode column.
  private final EntityInsertAdapter<LocalRangeItemEntity> __insertAdapterOfLocalRangeItemEntity;

  // Builds the three insert adapters up front, so the insert methods only have to hand them a
  // connection and the entities.
  public LocalRangeItemsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfRicItemChildEntity = new EntityInsertAdapter<RicItemChildEntity>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final RicItemChildEntity entity) {
        // Placeholder positions follow the column list in createQuery, so (grandParentScanCode,
        // parentProductId, retailItemCommChild, collected, type, productId, definedProductId) map
        // to 1..7. Reordering either side without the other puts values in the wrong columns.
        if (entity.getGrandParentScanCode() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getGrandParentScanCode());
        }
        if (entity.getParentProductId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getParentProductId());
        }
        // The child communication object is stored as a single text column. A null result from the
        // converter is bound as SQL NULL, not as text.
        final String _tmp = RetailItemCommunicationChildTypeConverter.fromItemToGson(entity.getRetailItemCommChild());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, _tmp);
        }
        // SQLite has no boolean type, so collected is written as 1 for true and 0 for false. The
        // readers turn any nonzero value back into true.
        final int _tmp_1 = entity.isCollected() ? 1 : 0;
        statement.bindLong(4, _tmp_1);
        // The product id is read without a null check, so the entity must carry a ProductId
        // object. Only its three string fields may be null.
        final ProductId _tmpProductId = entity.getProductId();
        if (_tmpProductId.getType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, _tmpProductId.getType());
        }
        if (_tmpProductId.getProductId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, _tmpProductId.getProductId());
        }
        if (_tmpProductId.getDefinedProductId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, _tmpProductId.getDefinedProductId());
        }
      }

      // Uses INSERT OR REPLACE, so a row that clashes with an existing one on a unique or primary
      // key is deleted and the new row takes its place, rather than the insert failing.
      @NonNull
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `RicItemChild` (`grandParentScanCode`,`parentProductId`,`retailItemCommChild`,`collected`,`type`,`productId`,`definedProductId`) VALUES (?,?,?,?,?,?,?)";
      }
    };
    // Same pattern as the child adapter, with parentScanCode in position 1 and collected, quantity
    // and the serialized communication in positions 2 to 4.
    this.__insertAdapterOfRicItemEntity = new EntityInsertAdapter<RicItemEntity>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final RicItemEntity entity) {
        if (entity.getParentScanCode() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getParentScanCode());
        }
        final int _tmp = entity.isCollected() ? 1 : 0;
        statement.bindLong(2, _tmp);
        // Quantity is an int widened to a long for binding. The readers cast it back with (int),
        // so values outside the int range would not survive the round trip.
        statement.bindLong(3, entity.getQuantity());
        // The whole RetailItemCommunication is serialized to one text column here and parsed back
        // with fromString on read.
        final String _tmp_1 = RetailItemCommunicationTypeConverter.fromRetailItemCommunication(entity.getRetailItemCommunication());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, _tmp_1);
        }
        // The embedded ProductId is flattened into the last three columns, in the same order that
        // the readers use to rebuild it.
        final ProductId _tmpProductId = entity.getProductId();
        if (_tmpProductId.getType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, _tmpProductId.getType());
        }
        if (_tmpProductId.getProductId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, _tmpProductId.getProductId());
        }
        if (_tmpProductId.getDefinedProductId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, _tmpProductId.getDefinedProductId());
        }
      }

      @NonNull
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `RicItem` (`parentScanCode`,`collected`,`quantity`,`retailItemCommunication`,`type`,`productId`,`definedProductId`) VALUES (?,?,?,?,?,?,?)";
      }
    };
    // Binds the parent row in the column order (type, productName, productDescription, storeId,
    // scanCode, quantity, collected). This is not the order of the LocalRangeItemEntity
    // constructor arguments.
    this.__insertAdapterOfLocalRangeItemEntity = new EntityInsertAdapter<LocalRangeItemEntity>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final LocalRangeItemEntity entity) {
        if (entity.getType() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getType());
        }
        if (entity.getProductName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getProductName());
        }
        if (entity.getProductDescription() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getProductDescription());
        }
        // The store id is bound as a plain long with no null case. Every read and the
        // non-collected query filter on this column.
        statement.bindLong(4, entity.getStoreId());
        // The entity's scan tag is bound to position 5, which createQuery names scanCode. That
        // column is the lookup key for getLocalRangeItem and both LocalRangeItem updates.
        if (entity.getScanTag() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getScanTag());
        }
        statement.bindLong(6, entity.getQuantity());
        final int _tmp = entity.isCollected() ? 1 : 0;
        statement.bindLong(7, _tmp);
      }

      @NonNull
      @Override
      protected String createQuery() {
        // OR REPLACE lets the same parent be inserted again and overwrite its stored row, provided
        // the table's key covers the clashing columns.
        return "INSERT OR REPLACE INTO `LocalRangeItem` (`type`,`productName`,`productDescription`,`storeId`,`scanCode`,`quantity`,`collected`) VALUES (?,?,?,?,?,?,?)";
      }
    };
  }

  // Inserts all given children in one write transaction, so either the whole list is stored or, if
  // an exception is thrown, none of it. An empty list performs no row inserts.
  @Override
  void doInsertChildren(final List<RicItemChildEntity> localRicChild) {
    // A null list is rejected before any connection is taken.
    if (localRicChild == null) throw new NullPointerException();
    // The second and third arguments ask for a writable connection (not read-only) with the block
    // wrapped in a transaction. The call blocks the calling thread until it finishes.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfRicItemChildEntity.insert(_connection, localRicChild);
      return null;
    });
  }

  // Same as doInsertChildren, but for RicItem rows: one blocking write transaction for the whole
  // list, and a null list throws before the database is touched.
  @Override
  void doInsertRics(final List<RicItemEntity> localRic) {
    if (localRic == null) throw new NullPointerException();
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfRicItemEntity.insert(_connection, localRic);
      return null;
    });
  }

  // Inserts or replaces a single parent row in its own write transaction. A null entity throws
  // before any database work starts.
  @Override
  void doInsertParent(final LocalRangeItemEntity localRangeItemEntity) {
    if (localRangeItemEntity == null) throw new NullPointerException();
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfLocalRangeItemEntity.insert(_connection, localRangeItemEntity);
      return null;
    });
  }

  // Runs the inherited implementation inside one blocking write transaction, so the database work
  // it does on this connection commits or rolls back as a unit.
  @Override
  public void insertNewLocalRangeItem(final LocalRangeItemsHolder locals, final int storeId) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Calls the base class body, not this override, so there is no recursion. Unit.INSTANCE only
      // fills the lambda's return value.
      super.insertNewLocalRangeItem(locals, storeId);
      return Unit.INSTANCE;
    });
  }

  // Returns the first LocalRangeItem row matching both the store id and the scan code, or null
  // when none matches. It runs on a read-only connection without a transaction.
  @Override
  LocalRangeItemEntity getLocalRangeItem(final int storeId, final String mPrimaryId) {
    // LIMIT 1 stops the scan at the first match, so if rows share a storeId and scanCode only one
    // of them, in unspecified order, is returned.
    final String _sql = "SELECT * FROM LocalRangeItem WHERE storeId = ? AND scanCode = ? LIMIT 1";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, storeId);
        _argIndex = 2;
        // A null code is bound as SQL NULL, and `scanCode = NULL` is never true in SQL. A null
        // argument therefore always yields null, even when rows with a NULL scanCode exist.
        if (mPrimaryId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, mPrimaryId);
        }
        // Columns are found by name because the query uses SELECT *. A renamed or missing column
        // makes getColumnIndexOrThrow throw instead of reading the wrong slot.
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfProductName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "productName");
        final int _columnIndexOfProductDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "productDescription");
        final int _columnIndexOfStoreId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "storeId");
        final int _columnIndexOfScanTag = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "scanCode");
        final int _columnIndexOfQuantity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "quantity");
        final int _columnIndexOfCollected = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "collected");
        final LocalRangeItemEntity _result;
        // step() returns false when there is no row, which leads to the null result below. Only
        // the first row is read.
        if (_stmt.step()) {
          final String _tmpType;
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType);
          }
          final String _tmpProductName;
          if (_stmt.isNull(_columnIndexOfProductName)) {
            _tmpProductName = null;
          } else {
            _tmpProductName = _stmt.getText(_columnIndexOfProductName);
          }
          final String _tmpProductDescription;
          if (_stmt.isNull(_columnIndexOfProductDescription)) {
            _tmpProductDescription = null;
          } else {
            _tmpProductDescription = _stmt.getText(_columnIndexOfProductDescription);
          }
          final int _tmpStoreId;
          // The stored long is narrowed to int. Quantity is read the same way.
          _tmpStoreId = (int) (_stmt.getLong(_columnIndexOfStoreId));
          final String _tmpScanTag;
          if (_stmt.isNull(_columnIndexOfScanTag)) {
            _tmpScanTag = null;
          } else {
            _tmpScanTag = _stmt.getText(_columnIndexOfScanTag);
          }
          final int _tmpQuantity;
          _tmpQuantity = (int) (_stmt.getLong(_columnIndexOfQuantity));
          final boolean _tmpCollected;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfCollected));
          // Any nonzero stored value reads as collected. A row written as 1 by the adapter reads
          // back as true.
          _tmpCollected = _tmp != 0;
          // The constructor takes the scan tag before quantity and storeId, which differs from the
          // column order. The arguments are passed by name here to match that order.
          _result = new LocalRangeItemEntity(_tmpType,_tmpProductName,_tmpProductDescription,_tmpScanTag,_tmpQuantity,_tmpStoreId,_tmpCollected);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // The statement is closed in finally so it is released even when a column lookup or a step
        // throws.
        _stmt.close();
      }
    });
  }

  // Returns a LiveData of every LocalRangeItem row for the store, collected or not. Its list is
  // rebuilt each time the LocalRangeItem table changes.
  @Override
  public LiveData<List<LocalRangeItemEntity>> getAllLocalRangeItems(final int storeId) {
    final String _sql = "SELECT * FROM LocalRangeItem WHERE storeId = ?";
    // The table name array tells the invalidation tracker which table to watch. The false argument
    // means the query block is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"LocalRangeItem"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, storeId);
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfProductName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "productName");
        final int _columnIndexOfProductDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "productDescription");
        final int _columnIndexOfStoreId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "storeId");
        final int _columnIndexOfScanTag = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "scanCode");
        final int _columnIndexOfQuantity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "quantity");
        final int _columnIndexOfCollected = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "collected");
        final List<LocalRangeItemEntity> _result = new ArrayList<LocalRangeItemEntity>();
        // Every matching row is turned into an entity in the same way as in getLocalRangeItem.
        // When no row matches, an empty list is delivered, never null.
        while (_stmt.step()) {
          final LocalRangeItemEntity _item;
          final String _tmpType;
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType);
          }
          final String _tmpProductName;
          if (_stmt.isNull(_columnIndexOfProductName)) {
            _tmpProductName = null;
          } else {
            _tmpProductName = _stmt.getText(_columnIndexOfProductName);
          }
          final String _tmpProductDescription;
          if (_stmt.isNull(_columnIndexOfProductDescription)) {
            _tmpProductDescription = null;
          } else {
            _tmpProductDescription = _stmt.getText(_columnIndexOfProductDescription);
          }
          final int _tmpStoreId;
          _tmpStoreId = (int) (_stmt.getLong(_columnIndexOfStoreId));
          final String _tmpScanTag;
          if (_stmt.isNull(_columnIndexOfScanTag)) {
            _tmpScanTag = null;
          } else {
            _tmpScanTag = _stmt.getText(_columnIndexOfScanTag);
          }
          final int _tmpQuantity;
          _tmpQuantity = (int) (_stmt.getLong(_columnIndexOfQuantity));
          final boolean _tmpCollected;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfCollected));
          _tmpCollected = _tmp != 0;
          _item = new LocalRangeItemEntity(_tmpType,_tmpProductName,_tmpProductDescription,_tmpScanTag,_tmpQuantity,_tmpStoreId,_tmpCollected);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns a LiveData of all RicItem rows under one parent scan code. It is refreshed when the
  // RicItem table changes.
  @Override
  public LiveData<List<RicItemEntity>> getRicEntity(final String scanTag) {
    final String _sql = "SELECT * FROM RicItem WHERE parentScanCode = ?";
    return __db.getInvalidationTracker().createLiveData(new String[] {"RicItem"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null scan tag binds NULL, and since `parentScanCode = NULL` never matches, the
        // LiveData then always emits an empty list.
        if (scanTag == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, scanTag);
        }
        final int _columnIndexOfParentScanCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "parentScanCode");
        final int _columnIndexOfCollected = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "collected");
        final int _columnIndexOfQuantity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "quantity");
        final int _columnIndexOfRetailItemCommunication = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "retailItemCommunication");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfProductId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "productId");
        final int _columnIndexOfDefinedProductId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "definedProductId");
        final List<RicItemEntity> _result = new ArrayList<RicItemEntity>();
        while (_stmt.step()) {
          final RicItemEntity _item;
          final String _tmpParentScanCode;
          if (_stmt.isNull(_columnIndexOfParentScanCode)) {
            _tmpParentScanCode = null;
          } else {
            _tmpParentScanCode = _stmt.getText(_columnIndexOfParentScanCode);
          }
          final boolean _tmpCollected;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfCollected));
          _tmpCollected = _tmp != 0;
          final int _tmpQuantity;
          _tmpQuantity = (int) (_stmt.getLong(_columnIndexOfQuantity));
          final RetailItemCommunication _tmpRetailItemCommunication;
          final String _tmp_1;
          if (_stmt.isNull(_columnIndexOfRetailItemCommunication)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfRetailItemCommunication);
          }
          // The serialized communication text, or null when the column is NULL, is handed to the
          // converter, which rebuilds the object.
          _tmpRetailItemCommunication = RetailItemCommunicationTypeConverter.fromString(_tmp_1);
          final ProductId _tmpProductId;
          final String _tmpType;
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType);
          }
          final String _tmpProductId_1;
          if (_stmt.isNull(_columnIndexOfProductId)) {
            _tmpProductId_1 = null;
          } else {
            _tmpProductId_1 = _stmt.getText(_columnIndexOfProductId);
          }
          // ProductId is built from type and productId only. The defined id is filled in
          // afterwards with its setter.
          _tmpProductId = new ProductId(_tmpType,_tmpProductId_1);
          final String _tmpDefinedProductId;
          if (_stmt.isNull(_columnIndexOfDefinedProductId)) {
            _tmpDefinedProductId = null;
          } else {
            _tmpDefinedProductId = _stmt.getText(_columnIndexOfDefinedProductId);
          }
          _tmpProductId.setDefinedProductId(_tmpDefinedProductId);
          // The entity constructor takes neither the product id nor the column order. The product
          // id is attached with setProductId once the entity exists.
          _item = new RicItemEntity(_tmpParentScanCode,_tmpQuantity,_tmpRetailItemCommunication,_tmpCollected);
          _item.setProductId(_tmpProductId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns a LiveData of all RicItemChild rows whose grandParentScanCode equals the given tag. It
  // is re-queried when RicItemChild changes.
  @Override
  public LiveData<List<RicItemChildEntity>> getChildItems(final String scanTag) {
    final String _sql = "SELECT * FROM RicItemChild WHERE grandParentScanCode = ?";
    // Only RicItemChild is watched, so changes to RicItem or LocalRangeItem do not refresh this
    // LiveData.
    return __db.getInvalidationTracker().createLiveData(new String[] {"RicItemChild"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (scanTag == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, scanTag);
        }
        final int _columnIndexOfGrandParentScanCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "grandParentScanCode");
        final int _columnIndexOfParentProductId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "parentProductId");
        final int _columnIndexOfRetailItemCommChild = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "retailItemCommChild");
        final int _columnIndexOfCollected = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "collected");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfProductId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "productId");
        final int _columnIndexOfDefinedProductId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "definedProductId");
        final List<RicItemChildEntity> _result = new ArrayList<RicItemChildEntity>();
        while (_stmt.step()) {
          final RicItemChildEntity _item;
          final String _tmpGrandParentScanCode;
          if (_stmt.isNull(_columnIndexOfGrandParentScanCode)) {
            _tmpGrandParentScanCode = null;
          } else {
            _tmpGrandParentScanCode = _stmt.getText(_columnIndexOfGrandParentScanCode);
          }
          final String _tmpParentProductId;
          if (_stmt.isNull(_columnIndexOfParentProductId)) {
            _tmpParentProductId = null;
          } else {
            _tmpParentProductId = _stmt.getText(_columnIndexOfParentProductId);
          }
          final RetailItemCommChild _tmpRetailItemCommChild;
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfRetailItemCommChild)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfRetailItemCommChild);
          }
          // Parses the stored child communication text back into an object. This is the inverse of
          // fromItemToGson used by the insert adapter.
          _tmpRetailItemCommChild = RetailItemCommunicationChildTypeConverter.fromStringToObject(_tmp);
          final ProductId _tmpProductId;
          final String _tmpType;
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType);
          }
          final String _tmpProductId_1;
          if (_stmt.isNull(_columnIndexOfProductId)) {
            _tmpProductId_1 = null;
          } else {
            _tmpProductId_1 = _stmt.getText(_columnIndexOfProductId);
          }
          _tmpProductId = new ProductId(_tmpType,_tmpProductId_1);
          final String _tmpDefinedProductId;
          if (_stmt.isNull(_columnIndexOfDefinedProductId)) {
            _tmpDefinedProductId = null;
          } else {
            _tmpDefinedProductId = _stmt.getText(_columnIndexOfDefinedProductId);
          }
          _tmpProductId.setDefinedProductId(_tmpDefinedProductId);
          // The child constructor takes only the two codes and the payload. The collected flag and
          // the product id are set after construction.
          _item = new RicItemChildEntity(_tmpGrandParentScanCode,_tmpParentProductId,_tmpRetailItemCommChild);
          final boolean _tmpCollected;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfCollected));
          _tmpCollected = _tmp_1 != 0;
          // The collected flag is read from its column and set on the item here, rather than in
          // the constructor.
          _item.setCollected(_tmpCollected);
          _item.setProductId(_tmpProductId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns, as a plain list read once on a read-only connection, the store's LocalRangeItem rows
  // whose collected value is 0.
  @Override
  public List<LocalRangeItemEntity> getNonCollectedLocalRangeItems(final int storeId) {
    // `collected = 0` matches only rows stored as exactly 0. Any other stored value is treated as
    // collected both here and by the boolean reader.
    final String _sql = "SELECT * FROM LocalRangeItem WHERE storeId = ? AND collected = 0";
    // Blocks the caller until the query completes. No change tracking is set up, unlike the
    // LiveData readers.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, storeId);
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfProductName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "productName");
        final int _columnIndexOfProductDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "productDescription");
        final int _columnIndexOfStoreId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "storeId");
        final int _columnIndexOfScanTag = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "scanCode");
        final int _columnIndexOfQuantity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "quantity");
        final int _columnIndexOfCollected = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "collected");
        final List<LocalRangeItemEntity> _result = new ArrayList<LocalRangeItemEntity>();
        while (_stmt.step()) {
          final LocalRangeItemEntity _item;
          final String _tmpType;
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType);
          }
          final String _tmpProductName;
          if (_stmt.isNull(_columnIndexOfProductName)) {
            _tmpProductName = null;
          } else {
            _tmpProductName = _stmt.getText(_columnIndexOfProductName);
          }
          final String _tmpProductDescription;
          if (_stmt.isNull(_columnIndexOfProductDescription)) {
            _tmpProductDescription = null;
          } else {
            _tmpProductDescription = _stmt.getText(_columnIndexOfProductDescription);
          }
          final int _tmpStoreId;
          _tmpStoreId = (int) (_stmt.getLong(_columnIndexOfStoreId));
          final String _tmpScanTag;
          if (_stmt.isNull(_columnIndexOfScanTag)) {
            _tmpScanTag = null;
          } else {
            _tmpScanTag = _stmt.getText(_columnIndexOfScanTag);
          }
          final int _tmpQuantity;
          _tmpQuantity = (int) (_stmt.getLong(_columnIndexOfQuantity));
          final boolean _tmpCollected;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfCollected));
          _tmpCollected = _tmp != 0;
          _item = new LocalRangeItemEntity(_tmpType,_tmpProductName,_tmpProductDescription,_tmpScanTag,_tmpQuantity,_tmpStoreId,_tmpCollected);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns the RicItem rows under a parent scan code whose collected value is 0, read once. A
  // null code binds NULL and returns an empty list.
  @Override
  public List<RicItemEntity> getNonCollectedRicItem(final String parentScanCode) {
    final String _sql = "SELECT * FROM RicItem WHERE parentScanCode = ? AND collected = 0";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (parentScanCode == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, parentScanCode);
        }
        final int _columnIndexOfParentScanCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "parentScanCode");
        final int _columnIndexOfCollected = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "collected");
        final int _columnIndexOfQuantity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "quantity");
        final int _columnIndexOfRetailItemCommunication = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "retailItemCommunication");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfProductId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "productId");
        final int _columnIndexOfDefinedProductId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "definedProductId");
        final List<RicItemEntity> _result = new ArrayList<RicItemEntity>();
        while (_stmt.step()) {
          final RicItemEntity _item;
          final String _tmpParentScanCode;
          if (_stmt.isNull(_columnIndexOfParentScanCode)) {
            _tmpParentScanCode = null;
          } else {
            _tmpParentScanCode = _stmt.getText(_columnIndexOfParentScanCode);
          }
          final boolean _tmpCollected;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfCollected));
          _tmpCollected = _tmp != 0;
          final int _tmpQuantity;
          _tmpQuantity = (int) (_stmt.getLong(_columnIndexOfQuantity));
          final RetailItemCommunication _tmpRetailItemCommunication;
          final String _tmp_1;
          if (_stmt.isNull(_columnIndexOfRetailItemCommunication)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfRetailItemCommunication);
          }
          // Same decoding as getRicEntity: communication text goes through fromString, ProductId
          // is built from type and productId, then the defined id is set.
          _tmpRetailItemCommunication = RetailItemCommunicationTypeConverter.fromString(_tmp_1);
          final ProductId _tmpProductId;
          final String _tmpType;
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType);
          }
          final String _tmpProductId_1;
          if (_stmt.isNull(_columnIndexOfProductId)) {
            _tmpProductId_1 = null;
          } else {
            _tmpProductId_1 = _stmt.getText(_columnIndexOfProductId);
          }
          _tmpProductId = new ProductId(_tmpType,_tmpProductId_1);
          final String _tmpDefinedProductId;
          if (_stmt.isNull(_columnIndexOfDefinedProductId)) {
            _tmpDefinedProductId = null;
          } else {
            _tmpDefinedProductId = _stmt.getText(_columnIndexOfDefinedProductId);
          }
          _tmpProductId.setDefinedProductId(_tmpDefinedProductId);
          _item = new RicItemEntity(_tmpParentScanCode,_tmpQuantity,_tmpRetailItemCommunication,_tmpCollected);
          _item.setProductId(_tmpProductId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns the RicItemChild rows under a grandparent scan code that are not yet collected, as a
  // one-time blocking read. The parameter name is used as written.
  @Override
  public List<RicItemChildEntity> getNonCollectedRicChild(final String grandParentSacnCode) {
    // Filters on grandParentScanCode, whereas updateRicItemChildCollected matches children by
    // parentProductId.
    final String _sql = "SELECT * FROM RicItemChild WHERE grandParentScanCode = ? AND collected = 0";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (grandParentSacnCode == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, grandParentSacnCode);
        }
        final int _columnIndexOfGrandParentScanCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "grandParentScanCode");
        final int _columnIndexOfParentProductId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "parentProductId");
        final int _columnIndexOfRetailItemCommChild = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "retailItemCommChild");
        final int _columnIndexOfCollected = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "collected");
        final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _columnIndexOfProductId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "productId");
        final int _columnIndexOfDefinedProductId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "definedProductId");
        final List<RicItemChildEntity> _result = new ArrayList<RicItemChildEntity>();
        while (_stmt.step()) {
          final RicItemChildEntity _item;
          final String _tmpGrandParentScanCode;
          if (_stmt.isNull(_columnIndexOfGrandParentScanCode)) {
            _tmpGrandParentScanCode = null;
          } else {
            _tmpGrandParentScanCode = _stmt.getText(_columnIndexOfGrandParentScanCode);
          }
          final String _tmpParentProductId;
          if (_stmt.isNull(_columnIndexOfParentProductId)) {
            _tmpParentProductId = null;
          } else {
            _tmpParentProductId = _stmt.getText(_columnIndexOfParentProductId);
          }
          final RetailItemCommChild _tmpRetailItemCommChild;
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfRetailItemCommChild)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfRetailItemCommChild);
          }
          _tmpRetailItemCommChild = RetailItemCommunicationChildTypeConverter.fromStringToObject(_tmp);
          final ProductId _tmpProductId;
          final String _tmpType;
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType);
          }
          final String _tmpProductId_1;
          if (_stmt.isNull(_columnIndexOfProductId)) {
            _tmpProductId_1 = null;
          } else {
            _tmpProductId_1 = _stmt.getText(_columnIndexOfProductId);
          }
          _tmpProductId = new ProductId(_tmpType,_tmpProductId_1);
          final String _tmpDefinedProductId;
          if (_stmt.isNull(_columnIndexOfDefinedProductId)) {
            _tmpDefinedProductId = null;
          } else {
            _tmpDefinedProductId = _stmt.getText(_columnIndexOfDefinedProductId);
          }
          _tmpProductId.setDefinedProductId(_tmpDefinedProductId);
          // Built the same way as in getChildItems: the constructor gets the codes and payload,
          // and the setters then add collected and the product id.
          _item = new RicItemChildEntity(_tmpGrandParentScanCode,_tmpParentProductId,_tmpRetailItemCommChild);
          final boolean _tmpCollected;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfCollected));
          _tmpCollected = _tmp_1 != 0;
          _item.setCollected(_tmpCollected);
          _item.setProductId(_tmpProductId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Sets the quantity of every LocalRangeItem row whose scanCode equals the given id. Because
  // there is no storeId condition, rows with the same scan code in other stores change too.
  @Override
  public void updateLocalRangeItemQuantity(final String mPrimaryId, final int quantity) {
    // Placeholder 1 is the new quantity and placeholder 2 is the scan code. The binding order
    // below follows this.
    final String _sql = "UPDATE LocalRangeItem SET quantity = ? WHERE scanCode = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, quantity);
        _argIndex = 2;
        if (mPrimaryId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, mPrimaryId);
        }
        // A single step() runs the UPDATE. A scan code with no matching row, or a null one,
        // changes nothing and raises no error.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Sets collected to 1 or 0 on every LocalRangeItem row with the given scanCode, in every store.
  // It runs in a blocking write transaction.
  @Override
  public void updateLocalRangeItemCollected(final String mPrimaryId, final boolean isCollected) {
    final String _sql = "UPDATE LocalRangeItem SET collected = ? WHERE scanCode = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The flag is stored as 1 or 0, which the `collected = 0` filters in the non-collected
        // queries rely on.
        final int _tmp = isCollected ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        if (mPrimaryId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, mPrimaryId);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Updates the quantity of the RicItem rows that match all three of parent scan code, productId
  // and type. If any of them is null, nothing is matched, because `= NULL` never holds.
  @Override
  public void updateRicItemQuantity(final String mParentUniqueId, final String mProductId,
      final String mTypeId, final int quantity) {
    // The definedProductId column is not part of the match, so all rows that share the three
    // compared values are updated together.
    final String _sql = "UPDATE RicItem SET quantity = ? WHERE parentScanCode = ? AND productId = ? AND type = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, quantity);
        _argIndex = 2;
        if (mParentUniqueId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, mParentUniqueId);
        }
        _argIndex = 3;
        if (mProductId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, mProductId);
        }
        _argIndex = 4;
        if (mTypeId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, mTypeId);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Sets collected to 1 or 0 on the RicItem rows that match the parent scan code, productId and
  // type. A null argument makes the WHERE clause match no row.
  @Override
  public void updateRicItemCollected(final String parentUniqueId, final String productId,
      final String type, final boolean collected) {
    // Uses the same WHERE clause as updateRicItemQuantity, so the same set of rows is addressed by
    // both updates.
    final String _sql = "UPDATE RicItem SET collected = ? WHERE parentScanCode = ? AND productId = ? AND type = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        final int _tmp = collected ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        if (parentUniqueId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, parentUniqueId);
        }
        _argIndex = 3;
        if (productId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, productId);
        }
        _argIndex = 4;
        if (type == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, type);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Sets collected to 1 or 0 on the RicItemChild rows whose parentProductId, productId and type
  // equal the arguments. The first argument is compared with parentProductId, not with a scan
  // code.
  @Override
  public void updateRicItemChildCollected(final String parentUniqueId, final String productId,
      final String type, final boolean collected) {
    // Because the grandparent scan code is not tested, a child with these values is updated under
    // every grandparent.
    final String _sql = "UPDATE RicItemChild SET collected = ? WHERE parentProductId = ? AND productId = ? AND type = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        final int _tmp = collected ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        if (parentUniqueId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, parentUniqueId);
        }
        _argIndex = 3;
        if (productId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, productId);
        }
        _argIndex = 4;
        if (type == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, type);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns an empty list, so no converter instances have to be supplied. The converters used
  // above are all called through static methods.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
