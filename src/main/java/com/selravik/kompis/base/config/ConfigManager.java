/*
 * Keeps the single app configuration as element 0 of the inherited data list, filling it first
 * from a file cache and then from the network. loadConfig starts a background read of the
 * persisted config; when that finishes, any cached value is published and a cloud request is
 * issued in every case. A successful download sorts the countries, replaces the list, writes the
 * config back to file in the background and passes it to AppConfigManager. init must run before
 * getInstance, which otherwise throws.
 */
package com.selravik.kompis.base.config;

import android.content.Context;
import android.os.AsyncTask;

import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.config.model.Config;
import com.selravik.kompis.base.config.model.Country;
import com.selravik.kompis.base.config.service.ConfigService;
import com.selravik.kompis.base.managers.BaseManager;
import com.selravik.kompis.base.network.NetworkCallback;
import com.selravik.kompis.base.util.DataPersister;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

/**
 * Class to manage loading of configuration
 */
public class ConfigManager extends BaseManager<Config> {

    private static final String FOLDER_NAME = "configData";

    private static ConfigManager sInstance;

    private final DataPersister<Config> mDataPersister;

    /**
     * Callbacks for the configuration request; both failure paths keep any config already loaded.
     */
    private final NetworkCallback<Config> mNetworkCallback = new NetworkCallback<Config>() {
        @Override
        public void onSuccess(Config config, int responseCode) {
            sortConfigCountryList(config);
            // Collections.singletonList is immutable, so the one-element list is copied into an
            // ArrayList before being stored.
            setData(new ArrayList<>(Collections.singletonList(config)));
            // This must follow setData, because saveConfigToFile reads element 0 of mDataList.
            saveConfigToFile();

            Timber.d("New config downloaded, update config data");
            AppConfigManager.getInstance().resetConfigData(config);
        }

        @Override
        public void onRequestFailure(int responseCode) {
            Timber.i("Request failed, responseCode: %d", responseCode);
            handleError();
        }

        @Override
        public void onFailure(Throwable e) {
            Timber.i(e, "Get configuration failed");
            handleError();
        }

        private void handleError() {
            // An empty list is published only when no cached or earlier config exists; otherwise
            // the existing one stays in use.
            if (mDataList.isEmpty()) {
                setData(Collections.<Config>emptyList());
                Timber.w("Application has no current configuration and the request for a new one failed");
            }
        }
    };

    private ConfigManager(Context context) {
        // The application context is kept, so the long-lived singleton holds no reference to a
        // short-lived context passed in.
        mDataPersister = new DataPersister<>(context.getApplicationContext(), FOLDER_NAME, Config.class);
    }

    /**
     * Called at application start to create the {@link ConfigManager} instance
     */
    public static void init(Context context) {
        sInstance = new ConfigManager(context);
    }

    public static ConfigManager getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("Must be initialized before using");
        }

        return sInstance;
    }

    public Config getCachedConfig() {
        // Returns null until a config has been loaded from file or network.
        return !mDataList.isEmpty() ? mDataList.get(0) : null;
    }

    /**
     * Returns true only when a config is loaded and it lists exactly one country; zero countries,
     * several countries or no config all give false.
     */
    public boolean hideCountrySelection() {
        Config resultData;
        if (!mDataList.isEmpty()) {
            resultData = mDataList.get(0);
            List<Country> countryList = resultData.getCountries();
            if (countryList != null && countryList.size() == 1) {
                return true;
            }
        }

        return false;
    }

    public void loadConfig() {
        new LoadConfigFromFile().execute();
    }

    private void sortConfigCountryList(Config config) {
        List<Country> countryList = config.getCountries();
        if (countryList != null) {
            Collections.sort(countryList);
        }
    }

    @Override
    protected void loadDataFromCloud() {
        ConfigService.getInstance().getConfiguration(mNetworkCallback);
    }

    @Override
    protected boolean isDataUpdateNeeded() {
        // This always returns false; the cloud request is started from LoadConfigFromFile instead.
        return false;
    }

    @Override
    protected boolean isDataValid() {
        return !mDataList.isEmpty();
    }

    private void saveConfigToFile() {
        Config config = mDataList.get(0);

        new SaveConfigToFile().execute(config);
    }

    private class SaveConfigToFile extends AsyncTask<Config, Void, Void> {
        @Override
        protected Void doInBackground(Config... configs) {
            if (configs.length > 0) {
                Config config = configs[0];
                if (config != null) {
                    // The persister is reset before the new config is saved; a failed save is only
                    // logged.
                    mDataPersister.reset();
                    try {
                        mDataPersister.save(config);
                    } catch (IOException e) {
                        Timber.w(e, "Unable to save configuration to file");
                    }
                }
            }
            return null;
        }
    }

    private class LoadConfigFromFile extends AsyncTask<Void, Void, Config> {
        @Override
        protected Config doInBackground(Void... params) {
            List<Config> configs = mDataPersister.load();
            // Only the first persisted config is used, and null means nothing was cached.
            return !configs.isEmpty() ? configs.get(0) : null;
        }

        @Override
        protected void onPostExecute(Config config) {
            if (config != null) {
                setData(new ArrayList<>(Collections.singletonList(config)));
            }

            // This runs whether or not a cached config was found, so every loadConfig call also
            // requests a fresh config.
            loadDataFromCloud();
        }
    }
}
