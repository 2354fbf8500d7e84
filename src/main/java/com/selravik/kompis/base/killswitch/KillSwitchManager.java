/*
 * Holds the single kill switch config that turns app features on or off, and reads each feature
 * flag from the first and only entry of the inherited data list. On construction it starts a
 * background load of the config saved on disk. When that load finishes, it applies any saved
 * config and then asks the network for a fresh one; a language change also triggers a fresh fetch.
 * Every config that reaches setKillSwitchConfig may clear catalog caches, is stored and saved when
 * it differs from the held one, and is always passed on to AppConfigManager. init must run before
 * getInstance.
 */
package com.selravik.kompis.base.killswitch;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.browse.service.CatalogService;
import com.selravik.kompis.base.config.model.KillSwitchConfig;
import com.selravik.kompis.base.managers.BaseManager;
import com.selravik.kompis.base.network.NetworkCallback;
import com.selravik.kompis.base.network.RetrofitHelper;
import com.selravik.kompis.base.util.DataPersister;
import com.selravik.kompis.base.util.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class KillSwitchManager extends BaseManager<KillSwitchConfig> implements AppConfigManager.LanguageListener {

    /**
     * Age after which isDataUpdateNeeded reports the held config stale: 2 × 3,600,000 = 7,200,000
     * ms.
     */
    private static final long TWO_HOURS_MILLIS = TimeUnit.HOURS.toMillis(2L);

    private final DataPersister<KillSwitchConfig> mDataPersister;
    private final String mAppVersion;
    private static KillSwitchManager sInstance;

    private KillSwitchManager(Context context) {
        mDataPersister = new DataPersister<>(context.getApplicationContext(), "KillSwitchManager", KillSwitchConfig.class);
        mAppVersion = Util.getAppVersionName(context);

        // The load runs off the calling thread; while the list is empty, every feature getter
        // returns false.
        new LoadConfigFromFile(this, mDataPersister).execute();

        AppConfigManager.getInstance().registerLanguageListener(this);
    }

    /**
     * Throws IllegalStateException when init has not run; there is no lazy creation here.
     */
    public static KillSwitchManager getInstance() {

        if (sInstance != null) {
            return sInstance;
        }

        throw new IllegalStateException("Must be initialized before using");
    }

    /**
     * Each call builds a new manager and replaces any earlier instance, which starts another disk
     * load and registers another language listener.
     */
    public static synchronized void init(Context context) {
        sInstance = new KillSwitchManager(context);
    }

    @Override
    public void onLanguageChanged() {
        loadDataFromCloud();
    }

    /**
     * This getter and the six after it only need a config to be held; they do not check it against
     * the current language or retail code.
     */
    public boolean isMCommerceEnabled() {
        return !mDataList.isEmpty() && mDataList.get(0).isMCommerceEnabled();
    }

    public boolean isAugmentedRealityEnabled() {
        return !mDataList.isEmpty() && mDataList.get(0).isAugmentedRealityEnabled();
    }

    public boolean isRatingsAndReviewsEnabled() {
        return !mDataList.isEmpty() && mDataList.get(0).isRatingsAndReviewsEnabled();
    }

    public boolean isDigitalTicketEnabled() {
        return !mDataList.isEmpty() && mDataList.get(0).isDigitalTicketEnabled();
    }

    public boolean isSurveyEnabled() {
        return !mDataList.isEmpty() && mDataList.get(0).isSurveyEnabled();
    }

    public boolean isSuperSignUpEnabled() {
        return !mDataList.isEmpty() && mDataList.get(0).isSuperSignUpEnabled();
    }

    public boolean isSearchSuggestionsEnabled() {

        return !mDataList.isEmpty() && mDataList.get(0).isSearchSuggestionsEnabled();
    }

    /**
     * Unlike the getters above, returns false unless isDataValid accepts the held config for the
     * current language and retail codes.
     */
    public boolean isCampaignEnabled() {
        if (!isDataValid()) {
            return false;
        }
        return mDataList.get(0).isShowCampaigns();
    }

    public boolean isOffersEnabled() {
        if (!isDataValid()) {
            return false;
        }
        return mDataList.get(0).isShowStoreInfo();
    }

    /**
     * The cache check compares against the held config, so it must run before setData replaces
     * that config. Clearing evicts the HTTP cache, drops the cached catalog and requests its top
     * elements again.
     */
    public void setKillSwitchConfig(KillSwitchConfig config) {

        if (!mDataList.isEmpty() && KillSwitchUtil.isCatalogCachedToBeCleared(mDataList.get(0), config)) {
            RetrofitHelper.evictAllCache();
            CatalogService.getInstance().removeCatalogFromCache();
            CatalogService.getInstance().getTopElementsAsync();
        }

        // Stores and saves only when nothing is held or the config differs by equals, so an
        // unchanged config is not rewritten to disk. The list always holds exactly one entry,
        // which the getters read at index 0.
        if (mDataList.isEmpty() || !config.equals(mDataList.get(0))) {
            setData(new ArrayList<>(Collections.singletonList(config)));
            saveToFile(config);
        }

        // Runs even when the config is unchanged.
        AppConfigManager.getInstance().setKillSwitchConfig(config);
    }

    @Override
    protected void loadDataFromCloud() {

        final String languageCode = AppConfigManager.getInstance().getLanguageCode();
        final String retailCode = AppConfigManager.getInstance().getRetailCode();

        // Skips the request with a warning while either code is empty; KillSwitchService checks
        // the same codes again.
        if (TextUtils.isEmpty(languageCode) || TextUtils.isEmpty(retailCode)) {
            Timber.w("Invalid country and language codes, %s, %s", retailCode, languageCode);
            return;
        }

        // On success the stamped config goes through setKillSwitchConfig. Both failure callbacks
        // are empty, so a failed request leaves the held config as it is.
        KillSwitchService.getKillSwitchConfig(mAppVersion, new NetworkCallback<KillSwitchConfig>() {
            @Override
            public void onSuccess(KillSwitchConfig config, int responseCode) {
                setKillSwitchConfig(config);
            }

            @Override
            public void onRequestFailure(int responseCode) {
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        });
    }

    private void saveToFile(KillSwitchConfig config) {
        new SaveConfigToFile(mDataPersister).execute(config);
    }

    @Override
    protected boolean isDataUpdateNeeded() {
        // Stale when nothing is held or the stamp is more than two hours old; e.g. a config
        // stamped at 1,000,000 ms is stale once the clock passes 8,200,000 ms.
        return mDataList.isEmpty() || mDataList.get(0).getLastUpdatedTime() < (System.currentTimeMillis() - TWO_HOURS_MILLIS);
    }

    @Override
    protected boolean isDataValid() {
        AppConfigManager instance = AppConfigManager.getInstance();
        // Valid only when a config is held and its own isValidLocaleParameters accepts the current
        // language and retail codes.
        return !mDataList.isEmpty() && mDataList.get(0).isValidLocaleParameters(instance.getLanguageCode(), instance.getRetailCode());
    }

    /**
     * Reads the saved config on a background thread, then in onPostExecute applies it and starts a
     * network fetch.
     */
    private static class LoadConfigFromFile extends AsyncTask<Void, Void, KillSwitchConfig> {

        private final KillSwitchManager mKillSwitchManager;
        private final DataPersister<KillSwitchConfig> mDataPersisterLoad;

        LoadConfigFromFile(KillSwitchManager killSwitchManager, DataPersister<KillSwitchConfig> dataPersterLoad) {
            mKillSwitchManager = killSwitchManager;
            mDataPersisterLoad = dataPersterLoad;
        }

        @Override
        protected KillSwitchConfig doInBackground(Void... dataPersisters) {
            List<KillSwitchConfig> load = mDataPersisterLoad.load();
            // An empty store yields null, which skips applying and goes straight to the network
            // fetch.
            if (!load.isEmpty()) {
                return load.get(0);
            }
            return null;
        }

        @Override
        protected void onPostExecute(KillSwitchConfig killSwitchConfig) {
            if (killSwitchConfig != null) {
                mKillSwitchManager.setKillSwitchConfig(killSwitchConfig);
            }

            // Runs whether or not a saved config was found, so a network fetch follows every disk
            // load.
            mKillSwitchManager.loadDataFromCloud();
        }
    }

    /**
     * Writes one config to disk off the calling thread; a write failure is only logged.
     */
    private static class SaveConfigToFile extends AsyncTask<KillSwitchConfig, Void, Void> {

        private final DataPersister<KillSwitchConfig> mDataPersisterSave;

        SaveConfigToFile(DataPersister<KillSwitchConfig> dataPersisterSave) {
            mDataPersisterSave = dataPersisterSave;
        }

        @Override
        protected Void doInBackground(KillSwitchConfig... killSwitchConfigs) {
            // Only the first argument is saved; a missing or null config writes nothing.
            if (killSwitchConfigs.length > 0) {
                KillSwitchConfig config = killSwitchConfigs[0];
                if (config != null) {
                    try {
                        mDataPersisterSave.save(config);
                    } catch (IOException e) {
                        Timber.d(e, "Failed to save kill switch configuration.");
                    }
                }
            }
            return null;
        }
    }
}
