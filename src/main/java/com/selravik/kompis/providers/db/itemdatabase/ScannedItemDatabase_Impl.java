/*
 * Defines how Room opens, checks and clears a database with the single `ScannedItems` table, plus
 * lazy access to its DAO. The open delegate creates that table and Room's master table holding the
 * identity hash. On each open it starts invalidation tracking, and it validates the on-disk schema
 * against the expected columns. The invalidation tracker and `clearAllTables` cover only
 * `ScannedItems`. No auto-migrations or specs are declared, and the DAO's required type converters
 * are reported from `ScannedItemDao_Impl.getRequiredConverters`.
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
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ScannedItemDatabase_Impl extends ScannedItemDatabase {
  // Volatile so that a DAO published inside the synchronized block in `getScannedItemDao` is seen
  // fully built by threads taking the unlocked fast path.
  private volatile ScannedItemDao _scannedItemDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // Schema version 1. The first hash string is the same one written into `room_master_table` in
    // `createAllTables`, so the two must change together.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "dbc4a61691aa4ffba6e15266fecbea76", "868777da56db0955d61df34d3189c653") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // `scanTag` is the primary key and `productKey` is required, while `retailItem` and
        // `localRangeItems` may be null. Any change here must be mirrored in `onValidateSchema`,
        // or opening fails validation.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `ScannedItems` (`scanTag` TEXT NOT NULL, `productKey` TEXT NOT NULL, `retailItem` TEXT, `localRangeItems` TEXT, PRIMARY KEY(`scanTag`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps one master row per id, so running table creation again never
        // adds a second identity row.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dbc4a61691aa4ffba6e15266fecbea76')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Drops only `ScannedItems`; `room_master_table` is left in place.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `ScannedItems`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Must run on every open so observers of `ScannedItems` get notified about writes made
        // through this connection.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Removes any FTS sync triggers before migration steps alter tables.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columnsScannedItems = new HashMap<String, TableInfo.Column>(4);
        // Arguments are name, SQL type, not-null and primary-key position: `scanTag` is key column
        // 1, and 0 on the other columns means they are not part of the key.
        _columnsScannedItems.put("scanTag", new TableInfo.Column("scanTag", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScannedItems.put("productKey", new TableInfo.Column("productKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScannedItems.put("retailItem", new TableInfo.Column("retailItem", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScannedItems.put("localRangeItems", new TableInfo.Column("localRangeItems", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysScannedItems = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesScannedItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoScannedItems = new TableInfo("ScannedItems", _columnsScannedItems, _foreignKeysScannedItems, _indicesScannedItems);
        final TableInfo _existingScannedItems = TableInfo.read(connection, "ScannedItems");
        // Any difference in a column's type, nullability or key position, or in foreign keys or
        // indices, fails validation, and the message prints the expected and found table
        // descriptions.
        if (!_infoScannedItems.equals(_existingScannedItems)) {
          return new RoomOpenDelegate.ValidationResult(false, "ScannedItems(com.selravik.kompis.providers.db.itemdatabase.ScannedItemEntity).\n"
                  + " Expected:\n" + _infoScannedItems + "\n"
                  + " Found:\n" + _existingScannedItems);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views.
    final Map<String, String> shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "ScannedItems");
  }

  @Override
  public void clearAllTables() {
    // Deletes rows from `ScannedItems`, the only table this database declares.
    super.performClear(false, "ScannedItems");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ScannedItemDao.class, ScannedItemDao_Impl.getRequiredConverters());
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
  public ScannedItemDao getScannedItemDao() {
    // Unlocked fast path once the DAO exists, so later calls take no lock.
    if (_scannedItemDao != null) {
      return _scannedItemDao;
    } else {
      synchronized(this) {
        // Re-checked under the lock so that two threads racing past the first check still create
        // only one `ScannedItemDao_Impl`.
        if(_scannedItemDao == null) {
          _scannedItemDao = new ScannedItemDao_Impl(this);
        }
        return _scannedItemDao;
      }
    }
  }
}
