/*
 * Turns the JSON string under the remote config key into an MComConfigHolder for the current
 * retail and language codes. It then saves the holder in the database on a background executor.
 * Screens do not read remote config: getConfig returns the database LiveData for the same two
 * codes, so each saved config reaches them. Until fetchRemoteConfig has saved a row, observers see
 * whatever the database already holds for those codes.
 */
package com.selravik.kompis.mcommerce.config;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.util.AppExecutors;
import com.selravik.kompis.base.util.AppRemoteConfig;
import com.selravik.kompis.mcommerce.config.network.UserDetailsFieldModel;
import com.selravik.kompis.mcommerce.db.MComConfigHolder;
import com.selravik.kompis.mcommerce.db.MComDatabase;
import com.selravik.kompis.mcommerce.db.PostalCodeHelp;

import java.util.ArrayList;

import timber.log.Timber;

/**
 * The m-commerce config of the current country and language: read from remote config (key
 * "mcomConfig") and kept in the database, from where the screens observe it.
 */
public class MComConfigRepository {

    static final String REMOTE_CONFIG_KEY = "mcomConfig";

    /**
     * Created lazily by getInstance, which is synchronized so two threads cannot create two
     * instances.
     */
    private static MComConfigRepository sInstance;

    /**
     * The config as written in remote config.
     */
    static class RemoteMComConfig {
        /**
         * Gson fills these fields by their JSON names; keys absent from the JSON leave objects
         * null, booleans false and numbers 0, so a config without "showVat" gives showVat false.
         */
        @SerializedName("customerSupportNumber")
        String customerSupportNumber;
        @SerializedName("paymentMethods")
        ArrayList<String> paymentMethods;
        @SerializedName("reassurances")
        ArrayList<ReassuranceHolder> reassurances;
        @SerializedName("googleGeocodeCityKey")
        String googleGeocodeCityKey;
        @SerializedName("userDetailFields")
        ArrayList<UserDetailsFieldModel> userDetailFields;
        @SerializedName("termsAndConditionsUrl")
        String termsAndConditionsUrl;
        @SerializedName("locationServiceEnabled")
        boolean locationServiceEnabled;
        @SerializedName("checkoutTimeoutInMillis")
        long checkoutTimeoutInMillis;
        @SerializedName("deliveryPriceTimeoutInMillis")
        long deliveryPriceTimeoutInMillis;
        @SerializedName("discountCodeEnabled")
        boolean discountCodeEnabled;
        @SerializedName("discountFamilyEnabled")
        boolean discountFamilyEnabled;
        @SerializedName("showVat")
        boolean showVat;
        @SerializedName("postalCodeHelpText")
        String postalCodeHelpText;
        @SerializedName("postalCodeHelpUrl")
        String postalCodeHelpUrl;
    }

    public static synchronized MComConfigRepository getInstance() {
        if (sInstance == null) {
            sInstance = new MComConfigRepository();
        }
        return sInstance;
    }

    public LiveData<MComConfigHolder> getConfig(Context context) {
        // The codes are read at call time, so a LiveData obtained before the country or language
        // changes keeps following the old pair.
        return MComDatabase.getInstance(context).configDao()
                .get(AppConfigManager.getInstance().getRetailCode(), AppConfigManager.getInstance().getLanguageCode());
    }

    /**
     * Stores the config found in remote config for the current country and language.
     */
    public void fetchRemoteConfig(Context context) {
        if (context == null) {
            return;
        }
        // Only the application context is passed to the background task, so the task does not hold
        // the caller's context.
        final Context appContext = context.getApplicationContext();
        final String retailCode = AppConfigManager.getInstance().getRetailCode();
        final String languageCode = AppConfigManager.getInstance().getLanguageCode();
        final String json = AppRemoteConfig.getInstance().getConfigJson(REMOTE_CONFIG_KEY);
        // With no JSON, or with the country or language unset, the stored config is left as it is.
        if (TextUtils.isEmpty(json) || TextUtils.isEmpty(retailCode) || TextUtils.isEmpty(languageCode)) {
            Timber.d("No m-commerce config for %s/%s", retailCode, languageCode);
            return;
        }
        final RemoteMComConfig remote;
        try {
            // Gson returns null for a JSON null literal, which the check below handles; malformed
            // JSON throws and is logged instead.
            remote = new Gson().fromJson(json, RemoteMComConfig.class);
        } catch (JsonSyntaxException e) {
            Timber.e(e, "Invalid m-commerce config");
            return;
        }
        if (remote == null) {
            return;
        }
        // Null lists become empty lists and a null support number becomes an empty string. Postal
        // code help is created when at least one of its text or URL is present; for example, text
        // alone gives a help object with a null URL.
        final MComConfigHolder config = new MComConfigHolder(retailCode, languageCode,
                remote.customerSupportNumber == null ? "" : remote.customerSupportNumber,
                remote.paymentMethods == null ? new ArrayList<>() : remote.paymentMethods,
                remote.googleGeocodeCityKey,
                remote.userDetailFields == null ? new ArrayList<>() : remote.userDetailFields,
                remote.termsAndConditionsUrl, remote.locationServiceEnabled, remote.checkoutTimeoutInMillis,
                remote.deliveryPriceTimeoutInMillis, remote.discountCodeEnabled, remote.discountFamilyEnabled,
                remote.showVat,
                remote.postalCodeHelpText == null && remote.postalCodeHelpUrl == null ? null
                        : new PostalCodeHelp(remote.postalCodeHelpText, remote.postalCodeHelpUrl));
        // Reassurances go in through the setter and may still be null.
        config.setReassurances(remote.reassurances);
        // The save runs off the main thread, and observers of getConfig then receive the new row.
        AppExecutors.highPrio().execute(() -> MComDatabase.getInstance(appContext).configDao().save(config));
    }
}
