/*
 * Keeps a list of at most one visiting-hours model for the favourite store and current month,
 * filled first from a file cache by a background task and then from the network. The constructor
 * starts a file load, registers for favourite-store changes and records the retail code. Each
 * store change records whether the retail code differs and reloads from file. A successful network
 * response replaces the list and starts a background save, while any failure empties it. The reset
 * flag is shared between the store-change listener on one side and the save task on the other,
 * which clears persisted data once before writing.
 */
package com.selravik.kompis.visitinghours;

import android.os.AsyncTask;

import com.selravik.kompis.IkeaApplication;
import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.managers.BaseManager;
import com.selravik.kompis.base.model.stores.StoreRef;
import com.selravik.kompis.base.network.NetworkCallback;
import com.selravik.kompis.base.util.DataPersister;
import com.selravik.kompis.visitinghours.model.VisitingHoursModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

/**
 * Singleton manager that is also a favourite-store listener, so a store change in AppConfigManager
 * reaches onFavoriteStoreChanged.
 */
public class VisitingHoursManager extends BaseManager<VisitingHoursModel> implements AppConfigManager.FavoriteStoreListener {
    /**
     * Retail code seen at the last store change; a null here means the next change never requests
     * a reset.
     */
    private String mRetailCode;
    /**
     * Set by onFavoriteStoreChanged on the caller's thread, then read and cleared inside
     * SaveVisitingHoursToFile.doInBackground on a worker thread.
     */
    private boolean mResetStoredData;
    /**
     * Only the latest load task is kept, so a new load can cancel the one before it.
     */
    private LoadVisitingHoursFromFile mLoadFromFileAsyncTask;

    private VisitingHoursManager() {
        super();
        // The file load starts before the retail code is read, and the task only touches
        // mRetailCode indirectly through the save path, so this order does not affect the load.
        loadVisitingHours();

        AppConfigManager.getInstance().registerFavoriteStoreCallback(this);
        mRetailCode = AppConfigManager.getInstance().getRetailCode();
    }

    /**
     * Lazy-holder idiom: INSTANCE is built when LazyHolder is first initialised, which the JVM
     * does once, on the first call here.
     */
    public static VisitingHoursManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    @Override
    protected void loadDataFromCloud() {
        // Without a favourite store no request is sent, so the current list is left as it is.
        if (AppConfigManager.getInstance().getFavStore() == null) {
            Timber.d("Current store is null, do not load frequent visiting hours");
        } else {
            VisitingHoursService.getVisitingHours(mCallback);
        }
    }

    private final NetworkCallback<VisitingHoursModel> mCallback = new NetworkCallback<VisitingHoursModel>() {
        @Override
        public void onSuccess(final VisitingHoursModel data, final int responseCode) {
            // Wraps the single model in a mutable one-element list before handing it to setData.
            ArrayList<VisitingHoursModel> list = new ArrayList<>(Collections.singletonList(data));
            setData(list);
            // Runs after setData so that the save task receives the list just set.
            saveVisitingHoursToFile();
        }

        @Override
        public void onRequestFailure(final int responseCode) {
            handleError();
        }

        @Override
        public void onFailure(final Throwable throwable) {
            handleError();
        }

        private void handleError() {
            // An empty list makes isDataValid return false, so failures leave no stale model
            // visible.
            VisitingHoursManager.this.setData(new ArrayList<>());
        }
    };

    @Override
    protected boolean isDataUpdateNeeded() {
        // Returns true unconditionally; freshness is judged by isDataValid instead.
        return true;
    }

    @Override
    protected boolean isDataValid() {
        // Valid only when the first model matches the favourite store and month right now, so a
        // model stamped with an earlier store or month becomes invalid without being removed.
        return !mDataList.isEmpty() && mDataList.get(0).isCurrent();
    }

    @Override
    public void onFavoriteStoreChanged(final StoreRef store) {
        String retailCode = AppConfigManager.getInstance().getRetailCode();
        // Example: previous code "se" and new code "no" gives true; "SE" and "se" give false
        // because the compare ignores case; a previous null gives false.
        mResetStoredData = (mRetailCode != null) && !mRetailCode.equalsIgnoreCase(retailCode);
        mRetailCode = retailCode;

        // Reloads from file so that a cached model for the new store and month can replace the old
        // one.
        loadVisitingHours();
    }

    private void loadVisitingHours() {
        if (mLoadFromFileAsyncTask != null) {
            // AsyncTask skips onPostExecute for a cancelled task, so an earlier store's result
            // cannot overwrite a later one.
            mLoadFromFileAsyncTask.cancel(true);
        }

        mLoadFromFileAsyncTask = new LoadVisitingHoursFromFile();
        mLoadFromFileAsyncTask.execute();
    }

    private void saveVisitingHoursToFile() {
        // Passes the live mDataList; the task copies it before iterating.
        new SaveVisitingHoursToFile().execute(mDataList);
    }

    private class LoadVisitingHoursFromFile extends AsyncTask<Void, Void, VisitingHoursModel> {
        private final DataPersister<VisitingHoursModel> mDataPersister = new DataPersister<>(
                IkeaApplication.Companion.getContext(), getClass().getSimpleName(), VisitingHoursModel.class);

        @Override
        protected VisitingHoursModel doInBackground(final Void... params) {
            // Returns the first stored model whose isCurrent is true, checking for cancellation
            // before each element so a cancelled load stops early.
            List<VisitingHoursModel> visitingHoursList = mDataPersister.load();

            for (VisitingHoursModel visitingHoursModel : visitingHoursList) {
                if (isCancelled()) {
                    return null;
                }
                if (visitingHoursModel.isCurrent()) {
                    return visitingHoursModel;
                }
            }
            // Not found current visiting hours, so ignore
            return null;
        }

        @Override
        protected void onPostExecute(final VisitingHoursModel result) {
            // A null result, meaning nothing current was found or the task was cancelled, leaves
            // the existing list untouched.
            if (result != null) {
                Timber.d("Loaded frequent visiting hours from file, model: %s", result);
                ArrayList<VisitingHoursModel> list = new ArrayList<>(Collections.singletonList(result));
                VisitingHoursManager.this.setData(list);
            }
        }
    }

    private class SaveVisitingHoursToFile extends AsyncTask<List<VisitingHoursModel>, Void, Void> {
        private final DataPersister<VisitingHoursModel> mDataPersister = new DataPersister<>(
                IkeaApplication.Companion.getContext(), getClass().getSimpleName(), VisitingHoursModel.class);

        @Override
        @SafeVarargs
        protected final Void doInBackground(final List<VisitingHoursModel>... params) {
            // Does nothing when called with no argument or with a null list.
            if (params.length > 0 && params[0] != null) {
                try {
                    if (mResetStoredData) {
                        Timber.d("Country has changed since last save, clear stored data");
                        // Clears the persisted data before saving, so models from the previous
                        // country are not kept alongside the new one. The flag is then cleared, so
                        // later saves add to what is stored.
                        mDataPersister.reset();
                        mResetStoredData = false;
                    }

                    // Iterates a copy taken when the task starts rather than the manager's list
                    // itself.
                    List<VisitingHoursModel> visitingHoursList = new ArrayList<>(params[0]);
                    for (VisitingHoursModel visitingHoursModel : visitingHoursList) {
                        mDataPersister.save(visitingHoursModel);
                    }
                } catch (IOException e) {
                    // A failed write is only logged; the in-memory list stays set and no retry
                    // happens.
                    Timber.d(e, "Failed to save visiting hours");
                }
            }

            return null;
        }
    }

    private static class LazyHolder {
        /**
         * Built on first access to getInstance, which also runs the constructor's file load and
         * listener registration.
         */
        private static final VisitingHoursManager INSTANCE = new VisitingHoursManager();
    }

}
