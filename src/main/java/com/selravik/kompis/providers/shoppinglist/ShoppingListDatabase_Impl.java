/*
 * Backs the shopping list Room database by supplying the open delegate that creates, drops and
 * validates four tables, the invalidation tracker over those same tables, and lazily built DAO
 * objects. While opening the database Room calls createOpenDelegate and createInvalidationTracker.
 * onOpen then turns on foreign keys and starts tracking, and onValidateSchema compares each stored
 * table with the expected layout. The three DAO getters all lock on this instance and cache their
 * DAO in a volatile field, so every caller receives one shared object per DAO type.
 */
package com.selravik.kompis.providers.shoppinglist;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.selravik.kompis.providers.shoppinglist.db.dao.ShoppingListErrorsDao;
import com.selravik.kompis.providers.shoppinglist.db.dao.ShoppingListErrorsDao_Impl;
import com.selravik.kompis.providers.shoppinglist.db.dao.ShoppingListItemDao;
import com.selravik.kompis.providers.shoppinglist.db.dao.ShoppingListItemDao_Impl;
import com.selravik.kompis.providers.shoppinglist.db.dao.ShoppingListSyncDao;
import com.selravik.kompis.providers.shoppinglist.db.dao.ShoppingListSyncDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ShoppingListDatabase_Impl extends ShoppingListDatabase {
  // Cached errors DAO, volatile so a value assigned inside the getter's synchronized block is
  // visible to threads that read it on the unlocked fast path.
  private volatile ShoppingListErrorsDao _shoppingListErrorsDao;

  // Cached sync DAO, published the same way as the errors DAO.
  private volatile ShoppingListSyncDao _shoppingListSyncDao;

  // Cached item DAO, published the same way as the errors DAO.
  private volatile ShoppingListItemDao _shoppingListItemDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // The delegate reports schema version 4, and its first hash string is the same one
    // createAllTables writes into room_master_table.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(4, "17426eb28a04bb10c9ab2a7c4ec047da", "c4e09686c5e64253929da88f276017ce") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // Composite primary key on productNo and type, so one product number can hold a separate
        // error row for each type.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `ItemErrors` (`productNo` TEXT NOT NULL, `type` TEXT NOT NULL, `isOutOfStock` INTEGER NOT NULL, `isDiscontinued` INTEGER NOT NULL, `isUpdatedPrice` INTEGER NOT NULL, `isUnavailableOnline` INTEGER NOT NULL, PRIMARY KEY(`productNo`, `type`))");
        // With AUTOINCREMENT, SQLite never reuses an event id, even after the rows holding the
        // highest ids are deleted.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `ShoppingListEvents` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `event` TEXT NOT NULL)");
        // Items are keyed on the ProductNo and ProductType pair, which is also the target of the
        // child table's foreign key.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `ShoppingListItems` (`ProductNo` TEXT NOT NULL, `ProductType` TEXT NOT NULL, `QuantityType` TEXT, `Quantity` INTEGER NOT NULL, `IsCollected` INTEGER NOT NULL, PRIMARY KEY(`ProductNo`, `ProductType`))");
        // Deleting a parent item removes its child rows through ON DELETE CASCADE, but only on
        // connections where foreign keys are enabled, which onOpen does.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `ShoppingListChildItems` (`ParentProductNo` TEXT NOT NULL, `ParentProductType` TEXT NOT NULL, `ProductNo` TEXT NOT NULL, `Type` TEXT NOT NULL, `IsCollected` INTEGER NOT NULL, PRIMARY KEY(`ParentProductNo`, `ParentProductType`, `ProductNo`, `Type`), FOREIGN KEY(`ParentProductNo`, `ParentProductType`) REFERENCES `ShoppingListItems`(`ProductNo`, `ProductType`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Single-row bookkeeping table, and INSERT OR REPLACE on the fixed primary key keeps it at
        // one row however often this runs.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '17426eb28a04bb10c9ab2a7c4ec047da')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Only the four entity tables are dropped, and room_master_table is left in place.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `ItemErrors`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `ShoppingListEvents`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `ShoppingListItems`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `ShoppingListChildItems`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        SQLite.execSQL(connection, "PRAGMA foreign_keys = ON");
        // Starts change tracking for the tables named in createInvalidationTracker on this
        // connection.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // The fourth Column argument is the primary key position: productNo is 1 and type is 2,
        // matching the PRIMARY KEY order in the DDL, and every non-key column uses 0. The third
        // argument is the not-null flag.
        final Map<String, TableInfo.Column> _columnsItemErrors = new HashMap<String, TableInfo.Column>(6);
        _columnsItemErrors.put("productNo", new TableInfo.Column("productNo", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemErrors.put("type", new TableInfo.Column("type", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemErrors.put("isOutOfStock", new TableInfo.Column("isOutOfStock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemErrors.put("isDiscontinued", new TableInfo.Column("isDiscontinued", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemErrors.put("isUpdatedPrice", new TableInfo.Column("isUpdatedPrice", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemErrors.put("isUnavailableOnline", new TableInfo.Column("isUnavailableOnline", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysItemErrors = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesItemErrors = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoItemErrors = new TableInfo("ItemErrors", _columnsItemErrors, _foreignKeysItemErrors, _indicesItemErrors);
        final TableInfo _existingItemErrors = TableInfo.read(connection, "ItemErrors");
        // Validation stops at the first table that differs. The returned message names the entity
        // class and prints both the expected and the found layout, and later tables are not
        // checked.
        if (!_infoItemErrors.equals(_existingItemErrors)) {
          return new RoomOpenDelegate.ValidationResult(false, "ItemErrors(com.selravik.kompis.providers.shoppinglist.db.entity.ItemErrorEntity).\n"
                  + " Expected:\n" + _infoItemErrors + "\n"
                  + " Found:\n" + _existingItemErrors);
        }
        final Map<String, TableInfo.Column> _columnsShoppingListEvents = new HashMap<String, TableInfo.Column>(2);
        // The id column is key position 1 and not null, which matches the INTEGER PRIMARY KEY
        // AUTOINCREMENT NOT NULL column in the DDL.
        _columnsShoppingListEvents.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShoppingListEvents.put("event", new TableInfo.Column("event", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysShoppingListEvents = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesShoppingListEvents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShoppingListEvents = new TableInfo("ShoppingListEvents", _columnsShoppingListEvents, _foreignKeysShoppingListEvents, _indicesShoppingListEvents);
        final TableInfo _existingShoppingListEvents = TableInfo.read(connection, "ShoppingListEvents");
        if (!_infoShoppingListEvents.equals(_existingShoppingListEvents)) {
          return new RoomOpenDelegate.ValidationResult(false, "ShoppingListEvents(com.selravik.kompis.providers.shoppinglist.db.entity.ShoppingListEventEntity).\n"
                  + " Expected:\n" + _infoShoppingListEvents + "\n"
                  + " Found:\n" + _existingShoppingListEvents);
        }
        final Map<String, TableInfo.Column> _columnsShoppingListItems = new HashMap<String, TableInfo.Column>(5);
        _columnsShoppingListItems.put("ProductNo", new TableInfo.Column("ProductNo", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShoppingListItems.put("ProductType", new TableInfo.Column("ProductType", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // QuantityType is the only column in this schema with the not-null flag false, matching
        // its DDL without NOT NULL. Changing only one side makes validation fail.
        _columnsShoppingListItems.put("QuantityType", new TableInfo.Column("QuantityType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShoppingListItems.put("Quantity", new TableInfo.Column("Quantity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShoppingListItems.put("IsCollected", new TableInfo.Column("IsCollected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysShoppingListItems = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesShoppingListItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShoppingListItems = new TableInfo("ShoppingListItems", _columnsShoppingListItems, _foreignKeysShoppingListItems, _indicesShoppingListItems);
        final TableInfo _existingShoppingListItems = TableInfo.read(connection, "ShoppingListItems");
        if (!_infoShoppingListItems.equals(_existingShoppingListItems)) {
          return new RoomOpenDelegate.ValidationResult(false, "ShoppingListItems(com.selravik.kompis.providers.shoppinglist.db.entity.ShoppingListItemEntity).\n"
                  + " Expected:\n" + _infoShoppingListItems + "\n"
                  + " Found:\n" + _existingShoppingListItems);
        }
        // Key positions 1 to 4 follow the four-column primary key order in the DDL.
        final Map<String, TableInfo.Column> _columnsShoppingListChildItems = new HashMap<String, TableInfo.Column>(5);
        _columnsShoppingListChildItems.put("ParentProductNo", new TableInfo.Column("ParentProductNo", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShoppingListChildItems.put("ParentProductType", new TableInfo.Column("ParentProductType", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShoppingListChildItems.put("ProductNo", new TableInfo.Column("ProductNo", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShoppingListChildItems.put("Type", new TableInfo.Column("Type", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShoppingListChildItems.put("IsCollected", new TableInfo.Column("IsCollected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysShoppingListChildItems = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments are the referenced table, the on-delete action CASCADE, the on-update
        // action NO ACTION, then the local and referenced columns paired by position. So
        // ParentProductNo maps to ProductNo and ParentProductType maps to ProductType.
        _foreignKeysShoppingListChildItems.add(new TableInfo.ForeignKey("ShoppingListItems", "CASCADE", "NO ACTION", Arrays.asList("ParentProductNo", "ParentProductType"), Arrays.asList("ProductNo", "ProductType")));
        final Set<TableInfo.Index> _indicesShoppingListChildItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShoppingListChildItems = new TableInfo("ShoppingListChildItems", _columnsShoppingListChildItems, _foreignKeysShoppingListChildItems, _indicesShoppingListChildItems);
        final TableInfo _existingShoppingListChildItems = TableInfo.read(connection, "ShoppingListChildItems");
        if (!_infoShoppingListChildItems.equals(_existingShoppingListChildItems)) {
          return new RoomOpenDelegate.ValidationResult(false, "ShoppingListChildItems(com.selravik.kompis.providers.shoppinglist.db.entity.ShoppingListChildEntity).\n"
                  + " Expected:\n" + _infoShoppingListChildItems + "\n"
                  + " Found:\n" + _existingShoppingListChildItems);
        }
        // All four tables matched, so success is returned without a message.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps stay empty and only the four named
    // tables are observed.
    final Map<String, String> shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "ItemErrors", "ShoppingListEvents", "ShoppingListItems", "ShoppingListChildItems");
  }

  @Override
  public void clearAllTables() {
    // The flag is true because the schema has foreign keys, namely the child-to-item link. Every
    // row of all four tables is cleared.
    super.performClear(true, "ItemErrors", "ShoppingListEvents", "ShoppingListItems", "ShoppingListChildItems");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation declares, so Room can
    // check that the needed converters were supplied.
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ShoppingListErrorsDao.class, ShoppingListErrorsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ShoppingListSyncDao.class, ShoppingListSyncDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ShoppingListItemDao.class, ShoppingListItemDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations are declared, so the returned set of required specs is empty.
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // The list is always empty, and the given specs map is not read.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public ShoppingListErrorsDao getShoppingListErrorsDao() {
    // Double-checked locking: a non-null cached DAO is returned without taking the lock.
    if (_shoppingListErrorsDao != null) {
      return _shoppingListErrorsDao;
    } else {
      // The lock is the database object, which all three getters share, so first-time creation of
      // one DAO briefly blocks the other two getters.
      synchronized(this) {
        // The second check inside the lock stops two threads that both missed the fast path from
        // each building an instance.
        if(_shoppingListErrorsDao == null) {
          _shoppingListErrorsDao = new ShoppingListErrorsDao_Impl(this);
        }
        return _shoppingListErrorsDao;
      }
    }
  }

  @Override
  public ShoppingListSyncDao getShoppingListSyncDao() {
    // Same double-checked pattern as the errors DAO getter, using the sync DAO field.
    if (_shoppingListSyncDao != null) {
      return _shoppingListSyncDao;
    } else {
      synchronized(this) {
        if(_shoppingListSyncDao == null) {
          _shoppingListSyncDao = new ShoppingListSyncDao_Impl(this);
        }
        return _shoppingListSyncDao;
      }
    }
  }

  @Override
  public ShoppingListItemDao getShoppingListItemDao() {
    // Same double-checked pattern as the errors DAO getter, using the item DAO field.
    if (_shoppingListItemDao != null) {
      return _shoppingListItemDao;
    } else {
      synchronized(this) {
        if(_shoppingListItemDao == null) {
          _shoppingListItemDao = new ShoppingListItemDao_Impl(this);
        }
        return _shoppingListItemDao;
      }
    }
  }
}
