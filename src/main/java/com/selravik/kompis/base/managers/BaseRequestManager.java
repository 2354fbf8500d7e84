/*
 * Base for one-shot keyed requests. Each callback is mapped to the key it asked for, and
 * loadDataFromCloud fetches that key. notifyDataUpdated delivers the result on the main looper to
 * every callback waiting on that key and then forgets them, so each request is answered once.
 * cancel removes a pending callback so it is not called.
 */
package com.selravik.kompis.base.managers;

import android.os.Handler;
import android.os.Looper;

import com.selravik.kompis.base.util.DebugUtil;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public abstract class BaseRequestManager<K, V> {

    public interface ManagerCallback<T> {
        void onDataChanged(T data);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final HashMap<ManagerCallback<V>, K> mSubscriberMap = new HashMap<>();

    protected BaseRequestManager() {
    }

    public void request(ManagerCallback<V> callback, K id) {
        DebugUtil.checkIfMainThread(this.getClass().getSimpleName(), "request");
        // A callback that is already waiting is reported, but put still re-points it to the new
        // id, so only the latest key will answer it.
        if (mSubscriberMap.get(callback) != null) {
            Timber.e(new IllegalStateException("Multiple callback requests"),
                    "Request made on an existing key, id: %s, manager: %s", id, this);
        }
        mSubscriberMap.put(callback, id);

        loadDataFromCloud(id);
    }

    public void cancel(ManagerCallback<V> callback) {
        DebugUtil.checkIfMainThread(this.getClass().getSimpleName(), "cancel");
        if (mSubscriberMap.remove(callback) == null) {
            Timber.e(new IllegalStateException("Unknown callback cancelled"),
                    "Callback cancelled without request, manager: %s", this);
        }
    }

    protected abstract void loadDataFromCloud(K id);

    protected void notifyDataUpdated(K key, V data) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Timber.d("Manager: %s, data changed for key: %s", BaseRequestManager.this, key);
                // The copy is made when the posted task runs, so removing delivered callbacks
                // inside the loop is allowed.
                for (Map.Entry<ManagerCallback<V>, K> entry : new HashMap<>(mSubscriberMap).entrySet()) {
                    ManagerCallback<V> callback = entry.getKey();
                    K requestedKey = entry.getValue();
                    // Callbacks waiting on other keys stay in the map until their own key is
                    // delivered.
                    if (key.equals(requestedKey)) {
                        callback.onDataChanged(data);
                        mSubscriberMap.remove(callback);
                    }
                }
            }
        });
    }
}
