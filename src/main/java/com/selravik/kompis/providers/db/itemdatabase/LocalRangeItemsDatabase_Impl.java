/*
 * Defines the on-disk schema of three tables and hands out the DAO bound to this database.
 * LocalRangeItem is keyed by scan code, and RicItem and RicItemChild point back to it by scan
 * code. The open delegate creates the tables on first open and turns on foreign-key enforcement on
 * every open. During validation it compares the expected shape of each table with what SQLite
 * reports and fails on the first mismatch. createAllTables, dropAllTables, onValidateSchema,
 * createInvalidationTracker and clearAllTables each list the same three tables, so any table
 * change has to be made in all five together.
 */
package com.selravik.kompis.providers.db.itemdatabase;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LocalRangeItemsDatabase_Impl extends LocalRangeItemsDatabase {
  /**
   * Created lazily by getLocalRangeItemsDao. It is volatile so that the unlocked null check there
   * sees a fully built instance published by another thread.
   */
  private volatile LocalRangeItemsDao _localRangeItemsDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // The first hash string is the same value that createAllTables writes into room_master_table,
    // so the two must change together with any table definition.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "6a8bc4b4fc133471dfa234a19243ce43", "ac28ff650054c56226af84e8e45abf1b") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // scanCode is the only key column, so two items with the same scan code cannot both be
        // stored. The collected flag is kept as an INTEGER.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `LocalRangeItem` (`type` TEXT NOT NULL, `productName` TEXT NOT NULL, `productDescription` TEXT NOT NULL, `storeId` INTEGER NOT NULL, `scanCode` TEXT NOT NULL, `quantity` INTEGER NOT NULL, `collected` INTEGER NOT NULL, PRIMARY KEY(`scanCode`))");
        // The key combines four columns, so one parent scan code can own many RicItem rows as long
        // as the product id, defined id or type differs. Deleting the parent LocalRangeItem row
        // removes them through the cascade.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `RicItem` (`parentScanCode` TEXT NOT NULL, `collected` INTEGER NOT NULL, `quantity` INTEGER NOT NULL, `retailItemCommunication` TEXT NOT NULL, `type` TEXT NOT NULL, `productId` TEXT NOT NULL, `definedProductId` TEXT NOT NULL, PRIMARY KEY(`parentScanCode`, `definedProductId`, `productId`, `type`), FOREIGN KEY(`parentScanCode`) REFERENCES `LocalRangeItem`(`scanCode`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Unlike RicItem, the key here leaves out definedProductId. parentProductId is a plain
        // column rather than a foreign key, so only deleting the grandparent LocalRangeItem row
        // cascades to these rows.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `RicItemChild` (`grandParentScanCode` TEXT NOT NULL, `parentProductId` TEXT NOT NULL, `retailItemCommChild` TEXT NOT NULL, `collected` INTEGER NOT NULL, `type` TEXT NOT NULL, `productId` TEXT NOT NULL, `definedProductId` TEXT NOT NULL, PRIMARY KEY(`grandParentScanCode`, `productId`, `type`), FOREIGN KEY(`grandParentScanCode`) REFERENCES `LocalRangeItem`(`scanCode`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one identity row, however many times the
        // tables are created.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6a8bc4b4fc133471dfa234a19243ce43')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // room_master_table is left in place; only the three entity tables are dropped.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `LocalRangeItem`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `RicItem`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `RicItemChild`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        SQLite.execSQL(connection, "PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Removes full-text-search sync triggers before any migration step runs.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      // Builds an expected TableInfo for each table in turn, reads the real one with
      // TableInfo.read and returns a failure naming the entity class, with both descriptions, at
      // the first difference. Column order within the map does not matter, but names, types,
      // nullability, key positions and foreign keys all do.
      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columnsLocalRangeItem = new HashMap<String, TableInfo.Column>(7);
        _columnsLocalRangeItem.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalRangeItem.put("productName", new TableInfo.Column("productName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalRangeItem.put("productDescription", new TableInfo.Column("productDescription", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalRangeItem.put("storeId", new TableInfo.Column("storeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The fourth argument is the column's position in the primary key: 0 means not part of the
        // key. Here scanCode is position 1 and the only key column.
        _columnsLocalRangeItem.put("scanCode", new TableInfo.Column("scanCode", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalRangeItem.put("quantity", new TableInfo.Column("quantity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalRangeItem.put("collected", new TableInfo.Column("collected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysLocalRangeItem = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesLocalRangeItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalRangeItem = new TableInfo("LocalRangeItem", _columnsLocalRangeItem, _foreignKeysLocalRangeItem, _indicesLocalRangeItem);
        final TableInfo _existingLocalRangeItem = TableInfo.read(connection, "LocalRangeItem");
        if (!_infoLocalRangeItem.equals(_existingLocalRangeItem)) {
          return new RoomOpenDelegate.ValidationResult(false, "LocalRangeItem(com.selravik.kompis.providers.db.itemdatabase.LocalRangeItemEntity).\n"
                  + " Expected:\n" + _infoLocalRangeItem + "\n"
                  + " Found:\n" + _existingLocalRangeItem);
        }
        final Map<String, TableInfo.Column> _columnsRicItem = new HashMap<String, TableInfo.Column>(7);
        // The key positions here (parentScanCode 1, definedProductId 2, productId 3, type 4) must
        // follow the order in the PRIMARY KEY clause of createAllTables, or validation fails.
        _columnsRicItem.put("parentScanCode", new TableInfo.Column("parentScanCode", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRicItem.put("collected", new TableInfo.Column("collected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRicItem.put("quantity", new TableInfo.Column("quantity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRicItem.put("retailItemCommunication", new TableInfo.Column("retailItemCommunication", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRicItem.put("type", new TableInfo.Column("type", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRicItem.put("productId", new TableInfo.Column("productId", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRicItem.put("definedProductId", new TableInfo.Column("definedProductId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysRicItem = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments are the referenced table, the on-delete action, the on-update action, then
        // the local and referenced columns. They mirror the FOREIGN KEY clause used when the table
        // is created.
        _foreignKeysRicItem.add(new TableInfo.ForeignKey("LocalRangeItem", "CASCADE", "NO ACTION", Arrays.asList("parentScanCode"), Arrays.asList("scanCode")));
        final Set<TableInfo.Index> _indicesRicItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRicItem = new TableInfo("RicItem", _columnsRicItem, _foreignKeysRicItem, _indicesRicItem);
        final TableInfo _existingRicItem = TableInfo.read(connection, "RicItem");
        if (!_infoRicItem.equals(_existingRicItem)) {
          return new RoomOpenDelegate.ValidationResult(false, "RicItem(com.selravik.kompis.providers.db.itemdatabase.RicItemEntity).\n"
                  + " Expected:\n" + _infoRicItem + "\n"
                  + " Found:\n" + _existingRicItem);
        }
        final Map<String, TableInfo.Column> _columnsRicItemChild = new HashMap<String, TableInfo.Column>(7);
        _columnsRicItemChild.put("grandParentScanCode", new TableInfo.Column("grandParentScanCode", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRicItemChild.put("parentProductId", new TableInfo.Column("parentProductId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRicItemChild.put("retailItemCommChild", new TableInfo.Column("retailItemCommChild", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRicItemChild.put("collected", new TableInfo.Column("collected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRicItemChild.put("type", new TableInfo.Column("type", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRicItemChild.put("productId", new TableInfo.Column("productId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // definedProductId has position 0 here because it is outside this table's three-column
        // key.
        _columnsRicItemChild.put("definedProductId", new TableInfo.Column("definedProductId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysRicItemChild = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysRicItemChild.add(new TableInfo.ForeignKey("LocalRangeItem", "CASCADE", "NO ACTION", Arrays.asList("grandParentScanCode"), Arrays.asList("scanCode")));
        final Set<TableInfo.Index> _indicesRicItemChild = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRicItemChild = new TableInfo("RicItemChild", _columnsRicItemChild, _foreignKeysRicItemChild, _indicesRicItemChild);
        final TableInfo _existingRicItemChild = TableInfo.read(connection, "RicItemChild");
        if (!_infoRicItemChild.equals(_existingRicItemChild)) {
          return new RoomOpenDelegate.ValidationResult(false, "RicItemChild(com.selravik.kompis.providers.db.itemdatabase.RicItemChildEntity).\n"
                  + " Expected:\n" + _infoRicItemChild + "\n"
                  + " Found:\n" + _existingRicItemChild);
        }
        // Reached only when all three tables matched their expected shapes.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no shadow tables and no views, so only the three
    // listed tables are observed for changes.
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "LocalRangeItem", "RicItem", "RicItemChild");
  }

  @Override
  public void clearAllTables() {
    // The flag is true because RicItem and RicItemChild carry foreign keys to LocalRangeItem.
    super.performClear(true, "LocalRangeItem", "RicItem", "RicItemChild");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Converter requirements are grouped under the DAO class that declares them.
    _typeConvertersMap.put(LocalRangeItemsDao.class, LocalRangeItemsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Returned empty because this schema declares no auto-migration specs.
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Returned empty because there are no automatic migrations between schema versions.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public LocalRangeItemsDao getLocalRangeItemsDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // check inside the lock stops two threads from each building one.
    if (_localRangeItemsDao != null) {
      return _localRangeItemsDao;
    } else {
      synchronized(this) {
        if(_localRangeItemsDao == null) {
          _localRangeItemsDao = new LocalRangeItemsDao_Impl(this);
        }
        return _localRangeItemsDao;
      }
    }
  }
}
