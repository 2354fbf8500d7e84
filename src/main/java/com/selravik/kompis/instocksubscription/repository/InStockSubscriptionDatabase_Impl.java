/*
 * Provides the concrete Room database for the single InStockSubscriptions table.
 * createOpenDelegate builds the hooks Room calls while opening: createAllTables runs for a fresh
 * file and records the identity hash, onValidateSchema compares the live table with the expected
 * shape, and onOpen starts invalidation tracking. createInvalidationTracker watches that same
 * table, so observers of it are notified after writes. No auto-migrations or migration specs are
 * declared. The DAO is built lazily and shared by all callers.
 */
package com.selravik.kompis.instocksubscription.repository;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.selravik.kompis.instocksubscription.repository.db.dao.InStockSubscriptionDao;
import com.selravik.kompis.instocksubscription.repository.db.dao.InStockSubscriptionDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class InStockSubscriptionDatabase_Impl extends InStockSubscriptionDatabase {
  // Volatile so that a thread taking the unsynchronized fast path in getInStockSubscriptionDao
  // sees the DAO only after it is fully constructed.
  private volatile InStockSubscriptionDao _inStockSubscriptionDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // Schema version 1; the first hash is the same value createAllTables writes into
    // room_master_table, and the second is the legacy identity hash Room also accepts.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "b589b9b2326d9f431d3cb2f3ef0297c1", "47fb316e318020ec08282900e1f45e65") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // The composite primary key allows the same product at several stores, but only one row
        // per product number, product type and store id.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `InStockSubscriptions` (`ProductNumber` TEXT NOT NULL, `ProductType` TEXT NOT NULL, `StoreId` TEXT NOT NULL, `StoreName` TEXT, `ProductName` TEXT, `ProductDesc` TEXT, `ProductImageUri` TEXT, `TimeAdded` INTEGER NOT NULL, `RetailCode` TEXT NOT NULL, PRIMARY KEY(`ProductNumber`, `ProductType`, `StoreId`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // A fixed id with INSERT OR REPLACE keeps room_master_table at exactly one row holding the
        // current hash.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b589b9b2326d9f431d3cb2f3ef0297c1')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Only the subscription table is dropped; room_master_table is left in place.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `InStockSubscriptions`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Tracking must be initialised on every open, not just on create, so that change
        // notifications work for an existing database file.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // This runs before any migration so FTS sync triggers do not fire while tables are being
        // altered.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columnsInStockSubscriptions = new HashMap<String, TableInfo.Column>(9);
        // The fourth argument is the column's position in the primary key: ProductNumber is 1,
        // ProductType 2 and StoreId 3, while 0 marks columns outside the key.
        _columnsInStockSubscriptions.put("ProductNumber", new TableInfo.Column("ProductNumber", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInStockSubscriptions.put("ProductType", new TableInfo.Column("ProductType", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInStockSubscriptions.put("StoreId", new TableInfo.Column("StoreId", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInStockSubscriptions.put("StoreName", new TableInfo.Column("StoreName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInStockSubscriptions.put("ProductName", new TableInfo.Column("ProductName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInStockSubscriptions.put("ProductDesc", new TableInfo.Column("ProductDesc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInStockSubscriptions.put("ProductImageUri", new TableInfo.Column("ProductImageUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInStockSubscriptions.put("TimeAdded", new TableInfo.Column("TimeAdded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInStockSubscriptions.put("RetailCode", new TableInfo.Column("RetailCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysInStockSubscriptions = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesInStockSubscriptions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInStockSubscriptions = new TableInfo("InStockSubscriptions", _columnsInStockSubscriptions, _foreignKeysInStockSubscriptions, _indicesInStockSubscriptions);
        final TableInfo _existingInStockSubscriptions = TableInfo.read(connection, "InStockSubscriptions");
        // Any difference fails validation, including a changed type, nullability or key position,
        // or a missing or extra column. The message lists both the expected and the found layouts.
        if (!_infoInStockSubscriptions.equals(_existingInStockSubscriptions)) {
          return new RoomOpenDelegate.ValidationResult(false, "InStockSubscriptions(com.selravik.kompis.instocksubscription.repository.db.entity.InStockSubscriptionEntity).\n"
                  + " Expected:\n" + _infoInStockSubscriptions + "\n"
                  + " Found:\n" + _existingInStockSubscriptions);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow or view tables to map, so only writes to InStockSubscriptions invalidate
    // observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "InStockSubscriptions");
  }

  @Override
  public void clearAllTables() {
    // False is passed for the foreign-key flag because the table declares none (see the empty set
    // above).
    super.performClear(false, "InStockSubscriptions");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The converter list is keyed by the DAO class that needs it, so Room can check that each one
    // was supplied.
    _typeConvertersMap.put(InStockSubscriptionDao.class, InStockSubscriptionDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public InStockSubscriptionDao getInStockSubscriptionDao() {
    // This is double-checked locking: the first read avoids the lock once the DAO exists, and the
    // second check inside the lock stops two racing threads from each creating one.
    if (_inStockSubscriptionDao != null) {
      return _inStockSubscriptionDao;
    } else {
      synchronized(this) {
        if(_inStockSubscriptionDao == null) {
          _inStockSubscriptionDao = new InStockSubscriptionDao_Impl(this);
        }
        return _inStockSubscriptionDao;
      }
    }
  }
}
