/*
 * Backs the app's Room database with a single `Config` table, keyed by retail code and language
 * code. Room asks `createOpenDelegate` for the callbacks it uses when opening the file: they
 * create or drop the table, start invalidation tracking on open, and check on validation that the
 * stored table matches the expected column layout. `createInvalidationTracker` and
 * `clearAllTables` both name only `Config`. `configDao` creates one `ConfigDao_Impl` on first use
 * and returns that same object afterwards, using a lock so concurrent callers share it.
 */
package com.selravik.kompis.mcommerce.db;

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

@SuppressWarnings({"deprecation", "removal"})
public final class MComDatabase_Impl extends MComDatabase {
  // Volatile so a thread taking the unlocked fast path in `configDao` sees a fully built DAO and
  // never a half-constructed one.
  private volatile ConfigDao _configDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // Schema version 1. The first hash string is the same value that `createAllTables` writes into
    // `room_master_table`, so the two must change together.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "a22296882436ef67743949256c9a0fc9", "5c28011d795cbcdf0dad6d8c0eb31d9e") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // The composite primary key allows one row per retail and language pair. Flags and
        // timeouts are INTEGER NOT NULL, while nullable fields are plain TEXT. IF NOT EXISTS lets
        // this run again without failing on an existing table.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `Config` (`RetailCode` TEXT NOT NULL, `LanguageCode` TEXT NOT NULL, `CustomerSupportNumber` TEXT NOT NULL, `PaymentMethods` TEXT NOT NULL, `Reassurances` TEXT, `GoogleGeocodeCityKey` TEXT, `UserDetailFields` TEXT NOT NULL, `IsLocationServiceEnabled` INTEGER NOT NULL, `CheckoutTimeoutInMillis` INTEGER NOT NULL, `DeliveryPriceTimeoutInMillis` INTEGER NOT NULL, `TermsAndConditionsUrl` TEXT, `DiscountCodeEnabled` INTEGER NOT NULL, `DiscountFamilyEnabled` INTEGER NOT NULL, `ShowVat` INTEGER NOT NULL, `PostalCodeHelpText` TEXT, `PostalCodeHelpUrl` TEXT, PRIMARY KEY(`RetailCode`, `LanguageCode`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps exactly one row holding the identity hash,
        // however often tables are created.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a22296882436ef67743949256c9a0fc9')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Only `Config` is dropped; the `room_master_table` row is left in place.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `Config`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Starts change tracking on each opened connection, so observers of `Config` are told
        // about writes.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Room's FTS sync triggers are removed before any migration runs.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // The expected layout must mirror the CREATE statement exactly. The boolean is NOT NULL,
        // and the number is the column's place in the primary key: `RetailCode` is 1,
        // `LanguageCode` is 2, and 0 means the column is not part of the key.
        final Map<String, TableInfo.Column> _columnsConfig = new HashMap<String, TableInfo.Column>(16);
        _columnsConfig.put("RetailCode", new TableInfo.Column("RetailCode", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfig.put("LanguageCode", new TableInfo.Column("LanguageCode", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfig.put("CustomerSupportNumber", new TableInfo.Column("CustomerSupportNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfig.put("PaymentMethods", new TableInfo.Column("PaymentMethods", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfig.put("Reassurances", new TableInfo.Column("Reassurances", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfig.put("GoogleGeocodeCityKey", new TableInfo.Column("GoogleGeocodeCityKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfig.put("UserDetailFields", new TableInfo.Column("UserDetailFields", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfig.put("IsLocationServiceEnabled", new TableInfo.Column("IsLocationServiceEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfig.put("CheckoutTimeoutInMillis", new TableInfo.Column("CheckoutTimeoutInMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfig.put("DeliveryPriceTimeoutInMillis", new TableInfo.Column("DeliveryPriceTimeoutInMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfig.put("TermsAndConditionsUrl", new TableInfo.Column("TermsAndConditionsUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfig.put("DiscountCodeEnabled", new TableInfo.Column("DiscountCodeEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfig.put("DiscountFamilyEnabled", new TableInfo.Column("DiscountFamilyEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfig.put("ShowVat", new TableInfo.Column("ShowVat", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfig.put("PostalCodeHelpText", new TableInfo.Column("PostalCodeHelpText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfig.put("PostalCodeHelpUrl", new TableInfo.Column("PostalCodeHelpUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected table declares no foreign keys and no indices.
        final Set<TableInfo.ForeignKey> _foreignKeysConfig = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesConfig = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConfig = new TableInfo("Config", _columnsConfig, _foreignKeysConfig, _indicesConfig);
        final TableInfo _existingConfig = TableInfo.read(connection, "Config");
        // Any difference between the expected and the stored table fails validation, and the
        // message prints both forms for comparison.
        if (!_infoConfig.equals(_existingConfig)) {
          return new RoomOpenDelegate.ValidationResult(false, "Config(com.selravik.kompis.mcommerce.db.MComConfigHolder).\n"
                  + " Expected:\n" + _infoConfig + "\n"
                  + " Found:\n" + _existingConfig);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables and no views, so `Config` is the only table tracked.
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Config");
  }

  @Override
  public void clearAllTables() {
    // Empties `Config` only; no other table is listed.
    super.performClear(false, "Config");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO interface to the type converters its implementation needs, so Room can supply
    // them when the DAO is built.
    _typeConvertersMap.put(ConfigDao.class, ConfigDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs exist for this schema.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto-migrations are supplied.
    return new ArrayList<Migration>();
  }

  @Override
  public ConfigDao configDao() {
    // Fast path with no lock once the DAO exists.
    if (_configDao != null) {
      return _configDao;
    } else {
      synchronized(this) {
        // Checked again inside the lock so that two threads racing past the first check still
        // create only one DAO.
        if(_configDao == null) {
          _configDao = new ConfigDao_Impl(this);
        }
        return _configDao;
      }
    }
  }
}
