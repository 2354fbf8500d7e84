/*
 * Base for data managers that hold one list which subclasses fill from the cloud. setData,
 * appendData and notifyDataExits fire the DataSetObservable, which calls back into this object's
 * onChanged. onChanged posts a main-looper pass that hands the shared list to every subscriber.
 * registerCallback adds a subscriber and posts an initial check that may start loadDataFromCloud
 * and deliver the current list. Subscribers are added and removed on the main thread.
 */
package com.selravik.kompis.base.managers;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;

import com.selravik.kompis.base.util.DebugUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import timber.log.Timber;

public abstract class BaseManager<T> extends DataSetObserver {
    /**
     * Callbacks receive this same instance rather than a copy, so later setData or appendData
     * calls change what they already hold.
     */
    protected final List<T> mDataList = new ArrayList<>();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final DataSetObservable mDataSetObservable = new DataSetObservable();
    /**
     * A set, so registering the same callback twice keeps one entry and it gets one call per
     * change.
     */
    private final HashSet<ManagerCallback<T>> mSubscriberList = new HashSet<>();

    protected BaseManager() {
        // The manager observes its own observable, so every notifyChanged ends up in onChanged.
        mDataSetObservable.registerObserver(this);
    }

    public interface ManagerCallback<T> {
        void onDataChanged(List<T> data);
    }

    /**
     * Main thread only. The new subscriber gets the current data on a later main-loop pass, but
     * only when the data is valid and not empty; the manager loads from the cloud on that pass
     * when its data needs an update.
     */
    public void registerCallback(final ManagerCallback<T> callback) {
        DebugUtil.checkIfMainThread(this.getClass().getSimpleName(), "registerCallback");
        mSubscriberList.add(callback);

        mHandler.post(() -> {
                    // Return if callback already unregistered
                    if (!mSubscriberList.contains(callback)) {
                        return;
                    }
                    boolean isDataValid = isDataValid();
                    boolean isEmpty = mDataList.isEmpty();
                    Timber.d("%s registerCallback, is current data empty: %b, isDataValid: %b, ", BaseManager.this, isEmpty, isDataValid);
                    boolean isDataUpdateNeeded = isDataUpdateNeeded();
                    Timber.d("%s registerCallback, isDataUpdateNeeded: %b", BaseManager.this, isDataUpdateNeeded);
                    // The load starts before the valid or empty check, so a subscriber that
                    // arrives with no data still triggers loading and receives the result later
                    // through onChanged.
                    if (isDataUpdateNeeded) {
                        loadDataFromCloud();
                    }
                    if (!isDataValid || isEmpty) {
                        return;
                    }
                    callback.onDataChanged(mDataList);
                }
        );
    }

    public void unregisterCallback(final ManagerCallback callback) {
        DebugUtil.checkIfMainThread(this.getClass().getSimpleName(), "unregisterCallback");
        // An unknown callback is reported through Timber.e rather than thrown here; what happens
        // next depends on the planted tree.
        if (!mSubscriberList.remove(callback)) {
            Timber.e(new IllegalStateException("Unknown callback unregistered"),
                    "Callback unregistered without registering, manager: %s", this);
        }
    }

    protected abstract void loadDataFromCloud();

    protected abstract boolean isDataValid();

    protected abstract boolean isDataUpdateNeeded();

    @Override
    public void onChanged() {
        // Handler.post defers delivery even when called on the main thread, so callbacks never run
        // inside setData or appendData.
        mHandler.post(() -> {
            Timber.d("Manager: %s, data changed size: %d", BaseManager.this, mDataList.size());
            // Iterate over a copy, in case a callback modifies the subscriber set
            for (ManagerCallback<T> callback : new HashSet<>(mSubscriberList)) {
                callback.onDataChanged(mDataList);
            }
        });
    }

    protected void setData(List<T> data) {
        // Clear then add: an empty input leaves the manager empty but still notifies subscribers.
        mDataList.clear();
        mDataList.addAll(data);

        mDataSetObservable.notifyChanged();
    }

    /**
     * No clearing; subscribers get the whole list again, not only the appended items.
     */
    protected void appendData(List<T> data) {
        mDataList.addAll(data);
        mDataSetObservable.notifyChanged();
    }

    // Notifies subscribers that the current data is available
    protected void notifyDataExits() {
        mDataSetObservable.notifyChanged();
    }
}
