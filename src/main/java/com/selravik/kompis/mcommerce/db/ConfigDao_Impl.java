/*
 * Stores and reads one configuration row per retail code and language code pair in the Room table
 * Config, mapping MComConfigHolder to sixteen columns and back. Writes go through two adapters
 * built once in the constructor: an insert-or-replace adapter that binds every column, and a
 * delete adapter that binds only the two codes. Lists and reassurances are stored as text through
 * converter classes, booleans are stored as 1 or 0, and the nested PostalCodeHelp is split over
 * two columns. Writes run blocking inside a transaction, while get returns LiveData that runs its
 * query again whenever the Config table changes.
 */
package com.selravik.kompis.mcommerce.db;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.selravik.kompis.mcommerce.config.ReassuranceHolder;
import com.selravik.kompis.mcommerce.config.network.UserDetailsFieldModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ConfigDao_Impl implements ConfigDao {
  // Database that every adapter and query in this class runs against.
  private final RoomDatabase __db;

  // Built once and reused by save; its statement text and its bind order must stay in step with
  // each other.
  private final EntityInsertAdapter<MComConfigHolder> __insertAdapterOfMComConfigHolder;

  // Used by delete; it matches rows by the two codes only.
  private final EntityDeleteOrUpdateAdapter<MComConfigHolder> __deleteAdapterOfMComConfigHolder;

  public ConfigDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfMComConfigHolder = new EntityInsertAdapter<MComConfigHolder>() {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE makes save an upsert: a row that clashes with the new one on a unique
        // constraint is removed before the insert, so saving the same config twice does not fail.
        return "INSERT OR REPLACE INTO `Config` (`RetailCode`,`LanguageCode`,`CustomerSupportNumber`,`PaymentMethods`,`Reassurances`,`GoogleGeocodeCityKey`,`UserDetailFields`,`IsLocationServiceEnabled`,`CheckoutTimeoutInMillis`,`DeliveryPriceTimeoutInMillis`,`TermsAndConditionsUrl`,`DiscountCodeEnabled`,`DiscountFamilyEnabled`,`ShowVat`,`PostalCodeHelpText`,`PostalCodeHelpUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          final MComConfigHolder entity) {
        // Placeholders are 1-based and follow the column list above, so index 5 is Reassurances
        // even though that value comes from a setter rather than the constructor. Null text is
        // bound as SQL NULL rather than skipped.
        if (entity.getRetailCode() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getRetailCode());
        }
        if (entity.getLanguageCode() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getLanguageCode());
        }
        if (entity.getCustomerSupportNumber() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getCustomerSupportNumber());
        }
        // Payment methods are stored as one text value built by StringListConverters; a null
        // result from the converter is stored as NULL.
        final String _tmp = StringListConverters.fromArrayList(entity.getPaymentMethods());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, _tmp);
        }
        final String _tmp_1 = ReassuranceConverter.reassuranceHolderToString(entity.getReassurances());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, _tmp_1);
        }
        if (entity.getGoogleGeocodeCityKey() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getGoogleGeocodeCityKey());
        }
        final String _tmp_2 = UserDetailsFieldConverter.userDetailsFieldModelToString(entity.getUserDetailFields());
        if (_tmp_2 == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, _tmp_2);
        }
        // SQLite has no boolean type, so flags are stored as integers: true becomes 1 and false
        // becomes 0, and the reader treats any nonzero value as true.
        final int _tmp_3 = entity.isLocationServiceEnabled() ? 1 : 0;
        statement.bindLong(8, _tmp_3);
        statement.bindLong(9, entity.getCheckoutTimeoutInMillis());
        statement.bindLong(10, entity.getDeliveryPriceTimeoutInMillis());
        if (entity.getTermsAndConditionsUrl() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getTermsAndConditionsUrl());
        }
        final int _tmp_4 = entity.isDiscountCodeEnabled() ? 1 : 0;
        statement.bindLong(12, _tmp_4);
        final int _tmp_5 = entity.isDiscountFamilyEnabled() ? 1 : 0;
        statement.bindLong(13, _tmp_5);
        final int _tmp_6 = entity.isShowVat() ? 1 : 0;
        statement.bindLong(14, _tmp_6);
        // PostalCodeHelp has no column of its own; its text and URL fill columns 15 and 16, and a
        // missing object writes NULL into both.
        final PostalCodeHelp postalCodeHelp = entity.getPostalCodeHelp();
        if (postalCodeHelp != null) {
          if (postalCodeHelp.getPostalCodeHelpText() == null) {
            statement.bindNull(15);
          } else {
            statement.bindText(15, postalCodeHelp.getPostalCodeHelpText());
          }
          if (postalCodeHelp.getPostalCodeHelpUrl() == null) {
            statement.bindNull(16);
          } else {
            statement.bindText(16, postalCodeHelp.getPostalCodeHelpUrl());
          }
        } else {
          statement.bindNull(15);
          statement.bindNull(16);
        }
      }
    };
    this.__deleteAdapterOfMComConfigHolder = new EntityDeleteOrUpdateAdapter<MComConfigHolder>() {
      @Override
      @NonNull
      protected String createQuery() {
        // The other fields of the passed entity are ignored. A null code matches nothing, because
        // SQL equality with NULL is never true.
        return "DELETE FROM `Config` WHERE `RetailCode` = ? AND `LanguageCode` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          final MComConfigHolder entity) {
        if (entity.getRetailCode() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getRetailCode());
        }
        if (entity.getLanguageCode() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getLanguageCode());
        }
      }
    };
  }

  @Override
  public void save(final MComConfigHolder config) {
    // Null entities are rejected before the database is touched.
    if (config == null) throw new NullPointerException();
    // The arguments mean not read-only and inside a transaction; the call blocks the current
    // thread until the insert has finished.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfMComConfigHolder.insert(_connection, config);
      return null;
    });
  }

  @Override
  public void delete(final MComConfigHolder config) {
    if (config == null) throw new NullPointerException();
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // handle runs the DELETE with the entity's two codes; when no row matches, nothing is
      // removed and no error is raised.
      __deleteAdapterOfMComConfigHolder.handle(_connection, config);
      return null;
    });
  }

  @Override
  public LiveData<MComConfigHolder> get(final String retailCode, final String languageCode) {
    final String _sql = "SELECT * FROM Config WHERE RetailCode = ? AND LanguageCode = ?";
    // Because the Config table is watched, any write through this database, including save, delete
    // and updateCheckoutTimerValue, runs this query again and pushes the new result to observers;
    // false means the query itself is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"Config"}, false, (
        _connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Null codes are bound as NULL and so never match, which gives a null result rather than
        // an error.
        if (retailCode == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, retailCode);
        }
        _argIndex = 2;
        if (languageCode == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, languageCode);
        }
        // Column positions are looked up by name, so the mapping does not depend on the column
        // order of SELECT *; a missing column throws.
        final int _columnIndexOfRetailCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "RetailCode");
        final int _columnIndexOfLanguageCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "LanguageCode");
        final int _columnIndexOfCustomerSupportNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CustomerSupportNumber");
        final int _columnIndexOfPaymentMethods = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PaymentMethods");
        final int _columnIndexOfReassurances = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "Reassurances");
        final int _columnIndexOfGoogleGeocodeCityKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "GoogleGeocodeCityKey");
        final int _columnIndexOfUserDetailFields = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "UserDetailFields");
        final int _columnIndexOfIsLocationServiceEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "IsLocationServiceEnabled");
        final int _columnIndexOfCheckoutTimeoutInMillis = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "CheckoutTimeoutInMillis");
        final int _columnIndexOfDeliveryPriceTimeoutInMillis = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DeliveryPriceTimeoutInMillis");
        final int _columnIndexOfTermsAndConditionsUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "TermsAndConditionsUrl");
        final int _columnIndexOfDiscountCodeEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DiscountCodeEnabled");
        final int _columnIndexOfDiscountFamilyEnabled = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "DiscountFamilyEnabled");
        final int _columnIndexOfShowVat = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ShowVat");
        final int _columnIndexOfPostalCodeHelpText = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PostalCodeHelpText");
        final int _columnIndexOfPostalCodeHelpUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "PostalCodeHelpUrl");
        final MComConfigHolder _result;
        // Only the first matching row is read; when no row matches, observers receive null.
        if (_stmt.step()) {
          final String _tmpRetailCode;
          if (_stmt.isNull(_columnIndexOfRetailCode)) {
            _tmpRetailCode = null;
          } else {
            _tmpRetailCode = _stmt.getText(_columnIndexOfRetailCode);
          }
          final String _tmpLanguageCode;
          if (_stmt.isNull(_columnIndexOfLanguageCode)) {
            _tmpLanguageCode = null;
          } else {
            _tmpLanguageCode = _stmt.getText(_columnIndexOfLanguageCode);
          }
          final String _tmpCustomerSupportNumber;
          if (_stmt.isNull(_columnIndexOfCustomerSupportNumber)) {
            _tmpCustomerSupportNumber = null;
          } else {
            _tmpCustomerSupportNumber = _stmt.getText(_columnIndexOfCustomerSupportNumber);
          }
          final ArrayList<String> _tmpPaymentMethods;
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfPaymentMethods)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfPaymentMethods);
          }
          // The converter turns the stored text, which may be null, back into a list.
          _tmpPaymentMethods = StringListConverters.fromString(_tmp);
          final String _tmpGoogleGeocodeCityKey;
          if (_stmt.isNull(_columnIndexOfGoogleGeocodeCityKey)) {
            _tmpGoogleGeocodeCityKey = null;
          } else {
            _tmpGoogleGeocodeCityKey = _stmt.getText(_columnIndexOfGoogleGeocodeCityKey);
          }
          final ArrayList<UserDetailsFieldModel> _tmpUserDetailFields;
          final String _tmp_1;
          if (_stmt.isNull(_columnIndexOfUserDetailFields)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfUserDetailFields);
          }
          _tmpUserDetailFields = UserDetailsFieldConverter.stringToUserDetailsFieldModel(_tmp_1);
          final boolean _tmpIsLocationServiceEnabled;
          final int _tmp_2;
          // Any nonzero value reads as true, so a stored 1 gives true and 0 gives false.
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsLocationServiceEnabled));
          _tmpIsLocationServiceEnabled = _tmp_2 != 0;
          final long _tmpCheckoutTimeoutInMillis;
          _tmpCheckoutTimeoutInMillis = _stmt.getLong(_columnIndexOfCheckoutTimeoutInMillis);
          final long _tmpDeliveryPriceTimeoutInMillis;
          _tmpDeliveryPriceTimeoutInMillis = _stmt.getLong(_columnIndexOfDeliveryPriceTimeoutInMillis);
          final String _tmpTermsAndConditionsUrl;
          if (_stmt.isNull(_columnIndexOfTermsAndConditionsUrl)) {
            _tmpTermsAndConditionsUrl = null;
          } else {
            _tmpTermsAndConditionsUrl = _stmt.getText(_columnIndexOfTermsAndConditionsUrl);
          }
          final boolean _tmpDiscountCodeEnabled;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfDiscountCodeEnabled));
          _tmpDiscountCodeEnabled = _tmp_3 != 0;
          final boolean _tmpDiscountFamilyEnabled;
          final int _tmp_4;
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfDiscountFamilyEnabled));
          _tmpDiscountFamilyEnabled = _tmp_4 != 0;
          final boolean _tmpShowVat;
          final int _tmp_5;
          _tmp_5 = (int) (_stmt.getLong(_columnIndexOfShowVat));
          _tmpShowVat = _tmp_5 != 0;
          final PostalCodeHelp _tmpPostalCodeHelp;
          // The nested object is rebuilt only when at least one of its two columns has a value.
          // When both are NULL the holder gets a null PostalCodeHelp, so a saved PostalCodeHelp
          // whose text and URL are both null reads back as null.
          if (_stmt.isNull(_columnIndexOfPostalCodeHelpText) && _stmt.isNull(_columnIndexOfPostalCodeHelpUrl)) {
            _tmpPostalCodeHelp = null;
          } else {
            final String _tmpPostalCodeHelpText;
            if (_stmt.isNull(_columnIndexOfPostalCodeHelpText)) {
              _tmpPostalCodeHelpText = null;
            } else {
              _tmpPostalCodeHelpText = _stmt.getText(_columnIndexOfPostalCodeHelpText);
            }
            final String _tmpPostalCodeHelpUrl;
            if (_stmt.isNull(_columnIndexOfPostalCodeHelpUrl)) {
              _tmpPostalCodeHelpUrl = null;
            } else {
              _tmpPostalCodeHelpUrl = _stmt.getText(_columnIndexOfPostalCodeHelpUrl);
            }
            _tmpPostalCodeHelp = new PostalCodeHelp(_tmpPostalCodeHelpText,_tmpPostalCodeHelpUrl);
          }
          // The constructor takes no reassurances, so they are decoded after it and attached
          // through setReassurances; the argument order here follows the constructor, not the
          // column order.
          _result = new MComConfigHolder(_tmpRetailCode,_tmpLanguageCode,_tmpCustomerSupportNumber,_tmpPaymentMethods,_tmpGoogleGeocodeCityKey,_tmpUserDetailFields,_tmpTermsAndConditionsUrl,_tmpIsLocationServiceEnabled,_tmpCheckoutTimeoutInMillis,_tmpDeliveryPriceTimeoutInMillis,_tmpDiscountCodeEnabled,_tmpDiscountFamilyEnabled,_tmpShowVat,_tmpPostalCodeHelp);
          final ArrayList<ReassuranceHolder> _tmpReassurances;
          final String _tmp_6;
          if (_stmt.isNull(_columnIndexOfReassurances)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _stmt.getText(_columnIndexOfReassurances);
          }
          _tmpReassurances = ReassuranceConverter.stringToReassuranceHolder(_tmp_6);
          _result.setReassurances(_tmpReassurances);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // Closing in finally releases the statement even when binding or a column lookup throws.
        _stmt.close();
      }
    });
  }

  @Override
  public void updateCheckoutTimerValue(final String retailCode, final String languageCode,
      final long checkoutTimeoutValue) {
    // Changes only the checkout timeout column of the matching row; when no row matches, nothing
    // changes and no row is created.
    final String _sql = "UPDATE Config SET CheckoutTimeoutInMillis=? WHERE RetailCode = ? AND LanguageCode = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Bind order follows the SQL: the new value at 1, then the two codes at 2 and 3.
        _stmt.bindLong(_argIndex, checkoutTimeoutValue);
        _argIndex = 2;
        if (retailCode == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, retailCode);
        }
        _argIndex = 3;
        if (languageCode == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, languageCode);
        }
        // A single step runs the UPDATE, which returns no rows to read.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns an empty list because the converters in this class are only called through static
  // methods.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
