package com.selravik.kompis.base;

import android.app.Application;
import android.content.Context;

import com.selravik.kompis.base.browse.model.CatalogListBaseResponse;
import com.selravik.kompis.base.browse.model.CatalogListNewBaseResponse;
import com.selravik.kompis.base.util.DataPersister;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import timber.log.Timber;

/**
 * AppCache is used to store internet resource cache
 */
public final class AppCache {
    private static final String FOLDER_NAME = "appCache";

    private static AppCache sInstance;

    private AppCacheInfo mAppCacheInfo;
    private final DataPersister<AppCacheInfo> mDataPersister;
    private final Future<?> mLoad;

    private AppCache(Context context) {
        mDataPersister = new DataPersister<>(context, FOLDER_NAME, AppCacheInfo.class);
        // The load runs on its own thread. Every getter, update and reset waits for it first, so
        // none of them finds the cache not yet loaded, and the load never replaces a newer entry.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        mLoad = executor.submit(() -> {
            List<AppCacheInfo> appCacheInfos = mDataPersister.load();
            if (!appCacheInfos.isEmpty()) {
                // Only the first loaded entry is used, because AppCacheInfo always reports the
                // same persistable id.
                mAppCacheInfo = appCacheInfos.get(0);
            }
        });
        executor.shutdown();
    }

    private void awaitLoad() {
        try {
            mLoad.get();
        } catch (ExecutionException | InterruptedException e) {
            Timber.w(e, "exception loading");
        }
    }

    public static synchronized AppCache getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("AppCache is not initialised, this should be done in " +
                    "your Application class");
        }
        return sInstance;
    }

    /**
     * Only the first call has any effect. The context must be the Application instance itself.
     */
    public static synchronized void init(Context context) {
        if (sInstance == null) {
            if (!(context instanceof Application)) {
                throw new IllegalArgumentException("Context have to be application context.");//NON-NLS
            }
            sInstance = new AppCache(context.getApplicationContext());
        }
    }

    /**
     * The in-memory value is replaced before saving, so it stays updated even when the save
     * throws. The IOException is logged and rethrown. Reset then save leaves a single stored
     * record.
     */
    public synchronized void updateTopCatalogInfo(CatalogListBaseResponse catalogListResponse) throws IOException {
        awaitLoad();
        try {
            //If the appCacheInfo is null then let us create a new object
            if (mAppCacheInfo == null) {
                mAppCacheInfo = new AppCacheInfo();
            }

            mAppCacheInfo.setCatalogListBaseResponse(catalogListResponse);

            //clear the existing file and re - create the saved file
            mDataPersister.reset();

            // Save the AppCache Object as a file
            mDataPersister.save(mAppCacheInfo);
        } catch (IOException e) {
            Timber.w(e, "exception saving");
            throw e;
        }
    }

    public synchronized void updateTopCatalogInfoNew(CatalogListNewBaseResponse catalogListNewResponse) throws IOException {
        awaitLoad();
        try {
            //If the appCacheInfo is null then let us create a new object
            if (mAppCacheInfo == null) {
                mAppCacheInfo = new AppCacheInfo();
            }

            mAppCacheInfo.setCatalogListNewBaseResponse(catalogListNewResponse);

            //clear the existing file and re - create the saved file
            mDataPersister.reset();

            // Save the AppCache Object as a file
            mDataPersister.save(mAppCacheInfo);
        } catch (IOException e) {
            Timber.w(e, "exception saving");
            throw e;
        }
    }

    /**
     * An invalid or missing entry clears the whole cache, including the older-format list, not
     * just this field.
     */
    public synchronized CatalogListNewBaseResponse getCatalogListNewBaseResponse() {
        awaitLoad();
        if (mAppCacheInfo != null && isValidCacheForCatalogListNewBaseResponse(mAppCacheInfo.getCatalogListNewBaseResponse())) {
            return mAppCacheInfo.getCatalogListNewBaseResponse();
        } else {
            //Cache is outdated or invalid (localization change)
            resetAppCache();
            return null;
        }
    }

    /**
     * Method which checks if the Cache for the catalog items are valid.
     */
    private boolean isValidCacheForCatalogListNewBaseResponse(final CatalogListNewBaseResponse baseResponse) {
        boolean isValid = false;
        if (baseResponse != null && !baseResponse.getCatalogList().isEmpty()) {
            String appRetailCode = AppConfigManager.getInstance().getRetailCodeWithDefault();
            String appLanguageCode = AppConfigManager.getInstance().getLanguageCodeWithDefault();
            // Valid only if the list is non-empty, country and language match the current config,
            // and the entry is under 86400000 ms old (24 * 60 * 60 * 1000, one day). A
            // lastUpdatedTime in the future gives a negative age and counts as fresh.
            if (appRetailCode.equals(baseResponse.getCountryCode())
                    && appLanguageCode.equals(baseResponse.getLanguageCode())
                    && System.currentTimeMillis() - baseResponse.getLastUpdatedTime() < 86400000L) {
                isValid = true;
            }
        }
        Timber.d("Check if valid catalog cache: %b", isValid);
        return isValid;
    }

    public synchronized void resetAppCache() {
        awaitLoad();
        mAppCacheInfo = null;
        mDataPersister.reset();
    }

    public synchronized CatalogListBaseResponse getCatalogListBaseResponse() {
        awaitLoad();
        if (mAppCacheInfo != null && isValidCache(mAppCacheInfo.getCatalogListBaseResponse())) {
            return mAppCacheInfo.getCatalogListBaseResponse();
        } else {
            //Cache is outdated or invalid (localization change)
            resetAppCache();
            return null;
        }
    }

    /**
     * Method which checks if the Cache for the catalog items are valid.
     */
    private boolean isValidCache(final CatalogListBaseResponse baseResponse) {
        boolean isValid = false;
        if (baseResponse != null && !baseResponse.getCatalogList().isEmpty()) {
            String appRetailCode = AppConfigManager.getInstance().getRetailCodeWithDefault();
            String appLanguageCode = AppConfigManager.getInstance().getLanguageCodeWithDefault();
            // Same rules as the new-format check: matching country and language, and an age under
            // 86400000 ms (one day).
            if (appRetailCode.equals(baseResponse.getCountryCode())
                    && appLanguageCode.equals(baseResponse.getLanguageCode())
                    && System.currentTimeMillis() - baseResponse.getLastUpdatedTime() < 86400000L) {
                isValid = true;
            }
        }
        Timber.d("Check if valid catalog cache: %b", isValid);
        return isValid;
    }
}
