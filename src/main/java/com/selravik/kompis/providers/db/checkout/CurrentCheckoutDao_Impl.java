/*
 * Stores one checkout row per transaction in CurrentCheckout, together with its scanned codes and
 * skipped codes in two child tables that point back through parentTransactionGuid. Every write
 * runs through DBUtil.performBlocking as a blocking, non-read-only transaction on the calling
 * thread. Every read returns LiveData that reruns its query whenever a write invalidates the table
 * it names. The insert adapters built in the constructor hold the SQL and the column binding for
 * each entity. The two insertCheckout overrides run the parent class's own insertCheckout bodies
 * inside a transaction rather than adding logic of their own.
 */
package com.selravik.kompis.providers.db.checkout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.selravik.kompis.providers.holders.CheckoutResponseHolder;
import com.selravik.kompis.providers.holders.ScanCheckoutPriceHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class CurrentCheckoutDao_Impl extends CurrentCheckoutDao {
  // Room database that supplies connections for writes and the invalidation tracker that drives
  // every LiveData query.
  private final RoomDatabase __db;

  // Insert adapter for the parent checkout row; it is shared by every call to
  // insertMainItemCheckout.
  private final EntityInsertAdapter<CurrentCheckoutEntity> __insertAdapterOfCurrentCheckoutEntity;

  private final EntityInsertAdapter<CurrentCheckoutScanCodeEntity> __insertAdapterOfCurrentCheckoutScanCodeEntity;

  private final EntityInsertAdapter<CurrentCheckoutSkippedScanCodeEntity> __insertAdapterOfCurrentCheckoutSkippedScanCodeEntity;

  public CurrentCheckoutDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Each bind method fills the placeholders in the same order as the column list in its query,
    // starting at index 1. Changing the column order in one without the other would store values
    // in the wrong columns.
    this.__insertAdapterOfCurrentCheckoutEntity = new EntityInsertAdapter<CurrentCheckoutEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // With INSERT OR REPLACE, a uniqueness conflict replaces the existing row instead of
        // failing, so inserting the same checkout again overwrites it.
        return "INSERT OR REPLACE INTO `CurrentCheckout` (`transactionGuid`,`checkoutBarcode`,`checkoutPriceHolder`,`successfulPayment`,`insertionTime`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final CurrentCheckoutEntity entity) {
        if (entity.getTransactionGuid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getTransactionGuid());
        }
        if (entity.getCheckoutBarcode() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getCheckoutBarcode());
        }
        // The price holder is stored as text through the converter, and a null result is written
        // as a SQL NULL.
        final String _tmp = ScanCheckoutPriceHolderConverter.fromScanCheckoutPriceHolder(entity.getScanCheckoutPriceHolder());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, _tmp);
        }
        // SQLite has no boolean type, so the payment flag is stored as 1 or 0 and read back later
        // as nonzero-means-true.
        final int _tmp_1 = entity.isPayedFor() ? 1 : 0;
        statement.bindLong(4, _tmp_1);
        statement.bindLong(5, entity.getTimeInserted());
      }
    };
    this.__insertAdapterOfCurrentCheckoutScanCodeEntity = new EntityInsertAdapter<CurrentCheckoutScanCodeEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `CurrentCheckoutScanCode` (`parentTransactionGuid`,`scanCode`,`quantity`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final CurrentCheckoutScanCodeEntity entity) {
        if (entity.getParentTransactionGuid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getParentTransactionGuid());
        }
        if (entity.getScanCode() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getScanCode());
        }
        // Quantity is bound as an integer with no null check, so every row gets a value.
        statement.bindLong(3, entity.getQuantity());
      }
    };
    this.__insertAdapterOfCurrentCheckoutSkippedScanCodeEntity = new EntityInsertAdapter<CurrentCheckoutSkippedScanCodeEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `CurrentCheckoutSkippedScanCode` (`parentTransactionGuid`,`scanCode`,`reasonId`,`reasonMessage`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final CurrentCheckoutSkippedScanCodeEntity entity) {
        if (entity.getParentTransactionGuid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getParentTransactionGuid());
        }
        if (entity.getScanCode() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getScanCode());
        }
        // reasonId is always bound as an integer, while the reason message may be NULL.
        statement.bindLong(3, entity.getReasonId());
        if (entity.getReasonMessage() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getReasonMessage());
        }
      }
    };
  }

  @Override
  void insertMainItemCheckout(@NonNull final CurrentCheckoutEntity item) {
    // Calling getClass forces a NullPointerException for a null argument before any transaction is
    // opened.
    item.getClass();
    // The flags mean a write (not read-only) that runs inside a transaction. The call blocks the
    // current thread until the insert commits.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfCurrentCheckoutEntity.insert(_connection, item);
      return null;
    });
  }

  @Override
  void insertItemsInBasket(@NonNull final List<CurrentCheckoutScanCodeEntity> items) {
    items.getClass();
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Each list element is bound and executed in turn within the same transaction, so an
      // exception part way through leaves none of the rows written. An empty list writes nothing.
      __insertAdapterOfCurrentCheckoutScanCodeEntity.insert(_connection, items);
      return null;
    });
  }

  @Override
  void insertSkippedItems(@NonNull final List<CurrentCheckoutSkippedScanCodeEntity> items) {
    items.getClass();
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfCurrentCheckoutSkippedScanCodeEntity.insert(_connection, items);
      return null;
    });
  }

  @Override
  public void insertCheckout(@NonNull final CheckoutResponseHolder checkoutResponse) {
    // The parent's insertCheckout body runs inside a single write transaction, so the writes it
    // makes commit together or roll back together if it throws.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      CurrentCheckoutDao_Impl.super.insertCheckout(checkoutResponse);
      // The lambda has to return a value, and this one is discarded.
      return Unit.INSTANCE;
    });
  }

  @Override
  public void insertCheckout(@NonNull final CheckoutResponseHolder checkoutResponse,
      final long timeToInsert) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Same as the single-argument form, except that the caller's timestamp is passed through to
      // the parent's body.
      CurrentCheckoutDao_Impl.super.insertCheckout(checkoutResponse, timeToInsert);
      return Unit.INSTANCE;
    });
  }

  @Override
  public void updatePayedStatus(@NonNull final String transactionGuid, final boolean payedStatus) {
    // If no row has the given guid, the update changes nothing and the caller is not told.
    final String _sql = "UPDATE CurrentCheckout SET successfulPayment = ? WHERE transactionGuid = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        final int _tmp = payedStatus ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        // The parameter is marked non-null, but a null is still bound as NULL. Since "= NULL"
        // never matches in SQL, such a call updates no rows.
        if (transactionGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, transactionGuid);
        }
        // Executing the statement performs the update. The finally block closes the statement even
        // when the step throws.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteFromDatabase(@NonNull final String transactionGuid) {
    // Only the CurrentCheckout table is named here; the scan-code tables are not touched by this
    // statement.
    final String _sql = "DELETE FROM CurrentCheckout WHERE transactionGuid = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (transactionGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, transactionGuid);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteOldItemFromdatabase(final long tenMinutesAgo) {
    // The comparison is strict and must use the same time unit as the stored insertionTime. For
    // example, with a cutoff of 1000, a row stored at 999 is deleted and one at 1000 is kept.
    final String _sql = "DELETE FROM CurrentCheckout where insertionTime < ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, tenMinutesAgo);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  @Nullable
  public LiveData<CurrentCheckoutEntity> getCheckout(@NonNull final String transactionGuid) {
    final String _sql = "SELECT * FROM CurrentCheckout WHERE transactionGuid = ?";
    // The LiveData watches only CurrentCheckout, so a write to any checkout row, not just this
    // guid, reruns the query. The false flag means the query runs without a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"CurrentCheckout"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (transactionGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, transactionGuid);
        }
        // Column positions are looked up by name because the query uses SELECT *. A missing column
        // throws instead of reading the wrong field.
        final int _columnIndexOfTransactionGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transactionGuid");
        final int _columnIndexOfCheckoutBarcode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "checkoutBarcode");
        final int _columnIndexOfScanCheckoutPriceHolder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "checkoutPriceHolder");
        final int _columnIndexOfIsPayedFor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "successfulPayment");
        final int _columnIndexOfTimeInserted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "insertionTime");
        final CurrentCheckoutEntity _result;
        // Only the first matching row is read. With no match, null is emitted, which is why the
        // return type is Nullable.
        if (_stmt.step()) {
          final String _tmpTransactionGuid;
          if (_stmt.isNull(_columnIndexOfTransactionGuid)) {
            _tmpTransactionGuid = null;
          } else {
            _tmpTransactionGuid = _stmt.getText(_columnIndexOfTransactionGuid);
          }
          final String _tmpCheckoutBarcode;
          if (_stmt.isNull(_columnIndexOfCheckoutBarcode)) {
            _tmpCheckoutBarcode = null;
          } else {
            _tmpCheckoutBarcode = _stmt.getText(_columnIndexOfCheckoutBarcode);
          }
          final ScanCheckoutPriceHolder _tmpScanCheckoutPriceHolder;
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfScanCheckoutPriceHolder)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfScanCheckoutPriceHolder);
          }
          _tmpScanCheckoutPriceHolder = ScanCheckoutPriceHolderConverter.fromString(_tmp);
          // The constructor takes only three fields, so the payment flag and insertion time are
          // set afterwards through setters.
          _result = new CurrentCheckoutEntity(_tmpTransactionGuid, _tmpCheckoutBarcode, _tmpScanCheckoutPriceHolder);
          final int _tmpIsPayedFor;
          // The stored 0 or 1 is narrowed to an int and turned back into a boolean, where any
          // nonzero value counts as paid.
          _tmpIsPayedFor = (int) (_stmt.getLong(_columnIndexOfIsPayedFor));
          _result.setIsPayedFor(_tmpIsPayedFor != 0);
          _result.setTimeInserted(_stmt.getLong(_columnIndexOfTimeInserted));
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @NonNull
  @Override
  public LiveData<List<CurrentCheckoutEntity>> getItems() {
    final String _sql = "SELECT * FROM CurrentCheckout";
    return __db.getInvalidationTracker().createLiveData(new String[] {"CurrentCheckout"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfTransactionGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transactionGuid");
        final int _columnIndexOfCheckoutBarcode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "checkoutBarcode");
        final int _columnIndexOfScanCheckoutPriceHolder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "checkoutPriceHolder");
        final int _columnIndexOfIsPayedFor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "successfulPayment");
        final int _columnIndexOfTimeInserted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "insertionTime");
        final List<CurrentCheckoutEntity> _result = new ArrayList<CurrentCheckoutEntity>();
        // Rows are mapped one by one in the order SQLite returns them, since the query has no
        // ORDER BY. An empty table gives an empty list, never null.
        while (_stmt.step()) {
          final String _tmpTransactionGuid;
          if (_stmt.isNull(_columnIndexOfTransactionGuid)) {
            _tmpTransactionGuid = null;
          } else {
            _tmpTransactionGuid = _stmt.getText(_columnIndexOfTransactionGuid);
          }
          final String _tmpCheckoutBarcode;
          if (_stmt.isNull(_columnIndexOfCheckoutBarcode)) {
            _tmpCheckoutBarcode = null;
          } else {
            _tmpCheckoutBarcode = _stmt.getText(_columnIndexOfCheckoutBarcode);
          }
          final ScanCheckoutPriceHolder _tmpScanCheckoutPriceHolder;
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfScanCheckoutPriceHolder)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfScanCheckoutPriceHolder);
          }
          _tmpScanCheckoutPriceHolder = ScanCheckoutPriceHolderConverter.fromString(_tmp);
          final CurrentCheckoutEntity _item;
          _item = new CurrentCheckoutEntity(_tmpTransactionGuid, _tmpCheckoutBarcode, _tmpScanCheckoutPriceHolder);
          final int _tmpIsPayedFor;
          _tmpIsPayedFor = (int) (_stmt.getLong(_columnIndexOfIsPayedFor));
          _item.setIsPayedFor(_tmpIsPayedFor != 0);
          _item.setTimeInserted(_stmt.getLong(_columnIndexOfTimeInserted));
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @NonNull
  @Override
  public LiveData<List<CurrentCheckoutScanCodeEntity>> getCheckoutScanCodes(
      @NonNull final String transactionGuid) {
    final String _sql = "SELECT * FROM CurrentCheckoutScanCode WHERE parentTransactionGuid = ?";
    // This LiveData watches only CurrentCheckoutScanCode, so deleting or replacing the parent
    // checkout does not rerun this query by itself.
    return __db.getInvalidationTracker().createLiveData(new String[] {"CurrentCheckoutScanCode"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (transactionGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, transactionGuid);
        }
        final int _columnIndexOfParentTransactionGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "parentTransactionGuid");
        final int _columnIndexOfScanCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "scanCode");
        final int _columnIndexOfQuantity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "quantity");
        final List<CurrentCheckoutScanCodeEntity> _result = new ArrayList<CurrentCheckoutScanCodeEntity>();
        while (_stmt.step()) {
          final String _tmpParentTransactionGuid;
          if (_stmt.isNull(_columnIndexOfParentTransactionGuid)) {
            _tmpParentTransactionGuid = null;
          } else {
            _tmpParentTransactionGuid = _stmt.getText(_columnIndexOfParentTransactionGuid);
          }
          final String _tmpScanCode;
          if (_stmt.isNull(_columnIndexOfScanCode)) {
            _tmpScanCode = null;
          } else {
            _tmpScanCode = _stmt.getText(_columnIndexOfScanCode);
          }
          final int _tmpQuantity;
          // Quantity is read as a long and cast to int; a stored value outside the int range would
          // wrap.
          _tmpQuantity = (int) (_stmt.getLong(_columnIndexOfQuantity));
          _result.add(new CurrentCheckoutScanCodeEntity(_tmpParentTransactionGuid, _tmpScanCode, _tmpQuantity));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @NonNull
  @Override
  public LiveData<List<CurrentCheckoutSkippedScanCodeEntity>> getCheckoutSkippedScanCodes(
      @NonNull final String transactionGuid) {
    final String _sql = "SELECT * FROM CurrentCheckoutSkippedScanCode WHERE parentTransactionGuid = ?";
    // This LiveData watches only the skipped-codes table, and it emits an empty list when the guid
    // has no skipped codes.
    return __db.getInvalidationTracker().createLiveData(new String[] {"CurrentCheckoutSkippedScanCode"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (transactionGuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, transactionGuid);
        }
        final int _columnIndexOfParentTransactionGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "parentTransactionGuid");
        final int _columnIndexOfScanCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "scanCode");
        final int _columnIndexOfReasonId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reasonId");
        final int _columnIndexOfReasonMessage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "reasonMessage");
        final List<CurrentCheckoutSkippedScanCodeEntity> _result = new ArrayList<CurrentCheckoutSkippedScanCodeEntity>();
        while (_stmt.step()) {
          final String _tmpParentTransactionGuid;
          if (_stmt.isNull(_columnIndexOfParentTransactionGuid)) {
            _tmpParentTransactionGuid = null;
          } else {
            _tmpParentTransactionGuid = _stmt.getText(_columnIndexOfParentTransactionGuid);
          }
          final String _tmpScanCode;
          if (_stmt.isNull(_columnIndexOfScanCode)) {
            _tmpScanCode = null;
          } else {
            _tmpScanCode = _stmt.getText(_columnIndexOfScanCode);
          }
          final int _tmpReasonId;
          // reasonId is narrowed from long to int in the same way as quantity.
          _tmpReasonId = (int) (_stmt.getLong(_columnIndexOfReasonId));
          final String _tmpReasonMessage;
          if (_stmt.isNull(_columnIndexOfReasonMessage)) {
            _tmpReasonMessage = null;
          } else {
            _tmpReasonMessage = _stmt.getText(_columnIndexOfReasonMessage);
          }
          _result.add(new CurrentCheckoutSkippedScanCodeEntity(_tmpParentTransactionGuid, _tmpScanCode, _tmpReasonId, _tmpReasonMessage));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @NonNull
  @Override
  public LiveData<CurrentCheckoutEntity> getLatestCheckout() {
    // The newest checkout is the one with the largest insertionTime. When several rows share that
    // time, this query does not decide which one is returned.
    final String _sql = "SELECT * FROM CurrentCheckout ORDER BY insertionTime DESC LIMIT 1";
    return __db.getInvalidationTracker().createLiveData(new String[] {"CurrentCheckout"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfTransactionGuid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "transactionGuid");
        final int _columnIndexOfCheckoutBarcode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "checkoutBarcode");
        final int _columnIndexOfScanCheckoutPriceHolder = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "checkoutPriceHolder");
        final int _columnIndexOfIsPayedFor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "successfulPayment");
        final int _columnIndexOfTimeInserted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "insertionTime");
        final CurrentCheckoutEntity _result;
        // With an empty table, no row is stepped and null is emitted, even though the method is
        // annotated NonNull.
        if (_stmt.step()) {
          final String _tmpTransactionGuid;
          if (_stmt.isNull(_columnIndexOfTransactionGuid)) {
            _tmpTransactionGuid = null;
          } else {
            _tmpTransactionGuid = _stmt.getText(_columnIndexOfTransactionGuid);
          }
          final String _tmpCheckoutBarcode;
          if (_stmt.isNull(_columnIndexOfCheckoutBarcode)) {
            _tmpCheckoutBarcode = null;
          } else {
            _tmpCheckoutBarcode = _stmt.getText(_columnIndexOfCheckoutBarcode);
          }
          final ScanCheckoutPriceHolder _tmpScanCheckoutPriceHolder;
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfScanCheckoutPriceHolder)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfScanCheckoutPriceHolder);
          }
          _tmpScanCheckoutPriceHolder = ScanCheckoutPriceHolderConverter.fromString(_tmp);
          _result = new CurrentCheckoutEntity(_tmpTransactionGuid, _tmpCheckoutBarcode, _tmpScanCheckoutPriceHolder);
          final int _tmpIsPayedFor;
          _tmpIsPayedFor = (int) (_stmt.getLong(_columnIndexOfIsPayedFor));
          _result.setIsPayedFor(_tmpIsPayedFor != 0);
          _result.setTimeInserted(_stmt.getLong(_columnIndexOfTimeInserted));
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    // The list is empty because ScanCheckoutPriceHolderConverter is called through static methods,
    // so no converter instance has to be supplied to the database.
    return Collections.emptyList();
  }
}
