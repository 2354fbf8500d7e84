/*
 * A singleton that parses the scan and shop config from remote config JSON, stamps it with the
 * favourite store's number and publishes it as a one-entry list. It reloads when it is built, on
 * every callback registration and on each favourite store change. Each load also pushes the
 * isRequirementsFulFilled result to AppConfigManager.
 */
package com.selravik.storeapp.scanandshop.configuration;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.managers.BaseManager;
import com.selravik.kompis.base.model.stores.StoreRef;
import com.selravik.kompis.base.util.AppRemoteConfig;

import java.util.Collections;

import timber.log.Timber;

/**
 * The scan and shop config, read from remote config (key "scanAndShop") and given again whenever
 * the favourite store changes.
 */
public class ScanAndShopConfigManager extends BaseManager<ScanAndShopConfig> implements AppConfigManager.FavoriteStoreListener {

    static final String REMOTE_CONFIG_KEY = "scanAndShop";

    private ScanAndShopConfigManager() {
        super();
        AppConfigManager.getInstance().registerFavoriteStoreCallback(this);
        loadDataFromCloud();
    }

    public static ScanAndShopConfigManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    @Override
    public void registerCallback(final ManagerCallback<ScanAndShopConfig> callback) {
        super.registerCallback(callback);
        // Every registration reloads, so a new callback gets the config built from the current
        // remote value and favourite store.
        loadDataFromCloud();
    }

    @Override
    protected void loadDataFromCloud() {
        ScanAndShopConfig config = null;
        String json = AppRemoteConfig.getInstance().getConfigJson(REMOTE_CONFIG_KEY);
        if (!TextUtils.isEmpty(json)) {
            try {
                config = new Gson().fromJson(json, ScanAndShopConfig.class);
            } catch (JsonSyntaxException e) {
                // Malformed JSON is logged and then handled like missing JSON.
                Timber.e(e, "Invalid scan and shop config");
            }
        }
        if (config == null) {
            // A default config has mEnabled false, so isRequirementsFulFilled returns false, and
            // both the scanner and the app-wide flag end up off.
            config = new ScanAndShopConfig();
        }
        StoreRef favouriteStore = AppConfigManager.getInstance().getFavStore();
        // Set after parsing because the field is transient and never comes from the JSON; with no
        // favourite store it stays null and the requirements fail.
        config.setFavouriteStoreId(favouriteStore != null ? favouriteStore.getStoreNo() : null);
        AppConfigManager.getInstance().setScanAndShopEnabled(config.isRequirementsFulFilled());
        setData(Collections.singletonList(config));
    }

    @Override
    protected boolean isDataValid() {
        return true;
    }

    @Override
    protected boolean isDataUpdateNeeded() {
        return false;
    }

    @Override
    public void onFavoriteStoreChanged(final StoreRef store) {
        loadDataFromCloud();
    }

    private static class LazyHolder {
        /**
         * Class initialisation of the holder builds the instance once, on the first getInstance
         * call, and the JVM guarantees that this is thread-safe.
         */
        private static final ScanAndShopConfigManager INSTANCE = new ScanAndShopConfigManager();
    }
}
