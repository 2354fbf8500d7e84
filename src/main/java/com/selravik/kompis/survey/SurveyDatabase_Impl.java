/*
 * Opens, creates and checks the SQLite schema for the survey store, which holds one table,
 * SurveyMessage, keyed by its text Id. The open delegate from createOpenDelegate creates that
 * table and the schema-identity row on first open, drops it through dropAllTables, and compares
 * the live table with the expected columns when the database is validated. Version 1 is used with
 * no auto-migrations or migration specs. The single DAO is built lazily and shared by all callers.
 */
package com.selravik.kompis.survey;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.selravik.kompis.survey.db.dao.SurveyMessageDao;
import com.selravik.kompis.survey.db.dao.SurveyMessageDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SurveyDatabase_Impl extends SurveyDatabase {
  /**
   * Written only under the lock in getSurveyMessageDao; volatile so a thread reading it outside
   * the lock sees a fully built DAO.
   */
  private volatile SurveyMessageDao _surveyMessageDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // Schema version 1 plus the identity hashes Room checks against the value stored in
    // room_master_table when the database opens.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "d0d46c9c35b48c21846098744b838061", "479f45dd591a60134ed836afe205a1f4") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `SurveyMessage` (`Id` TEXT NOT NULL, `Title` TEXT NOT NULL, `Teaser` TEXT NOT NULL, `Action` TEXT NOT NULL, `ShowTime` INTEGER NOT NULL, PRIMARY KEY(`Id`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored hash must equal the first hash given to the delegate above, or a later open
        // treats the on-disk schema as different.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd0d46c9c35b48c21846098744b838061')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `SurveyMessage`");
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Starts change tracking on each open, so writes to SurveyMessage reach the
        // InvalidationTracker built in createInvalidationTracker.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // Expected shape: every column is NOT NULL, Id is the only primary-key column (position 1,
        // the others 0), and no column has a default.
        final Map<String, TableInfo.Column> _columnsSurveyMessage = new HashMap<String, TableInfo.Column>(5);
        _columnsSurveyMessage.put("Id", new TableInfo.Column("Id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSurveyMessage.put("Title", new TableInfo.Column("Title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSurveyMessage.put("Teaser", new TableInfo.Column("Teaser", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSurveyMessage.put("Action", new TableInfo.Column("Action", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSurveyMessage.put("ShowTime", new TableInfo.Column("ShowTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysSurveyMessage = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesSurveyMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSurveyMessage = new TableInfo("SurveyMessage", _columnsSurveyMessage, _foreignKeysSurveyMessage, _indicesSurveyMessage);
        // TableInfo.read inspects the live table, and any difference in names, types, nullability,
        // key position, foreign keys or indices fails validation, for example a nullable Title or
        // a missing ShowTime.
        final TableInfo _existingSurveyMessage = TableInfo.read(connection, "SurveyMessage");
        if (!_infoSurveyMessage.equals(_existingSurveyMessage)) {
          // The message names the entity class and prints both the expected and the found shape,
          // so a mismatch can be read straight from the error.
          return new RoomOpenDelegate.ValidationResult(false, "SurveyMessage(com.selravik.kompis.survey.db.entity.SurveyMessageEntity).\n"
                  + " Expected:\n" + _infoSurveyMessage + "\n"
                  + " Found:\n" + _existingSurveyMessage);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final Map<String, String> shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
    // Only SurveyMessage is observed; there are no shadow tables or views to map.
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "SurveyMessage");
  }

  @Override
  public void clearAllTables() {
    // false because the table has no foreign keys.
    super.performClear(false, "SurveyMessage");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SurveyMessageDao.class, SurveyMessageDao_Impl.getRequiredConverters());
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
  public SurveyMessageDao getSurveyMessageDao() {
    if (_surveyMessageDao != null) {
      return _surveyMessageDao;
    } else {
      // The second null check under the lock stops two threads that both saw null outside it from
      // building two DAOs.
      synchronized(this) {
        if(_surveyMessageDao == null) {
          _surveyMessageDao = new SurveyMessageDao_Impl(this);
        }
        return _surveyMessageDao;
      }
    }
  }
}
