/*
 * A background worker that registers one Awareness location fence per store, so the device is
 * watched for dwelling near each store. It does this only when a retail code is configured and
 * fine location permission is granted. Stores come from the StoreManager cache, or from an
 * asynchronous fetch if nothing is cached, and are wrapped in an Observable. Each store with a
 * parseable latitude and longitude gets a 150 m "in" fence with a 10 s dwell, keyed by its store
 * number. The fence is tied to a PendingIntent that starts StoreAwarenessService. Fence update
 * results are only logged, and doWork returns without waiting for them.
 */
package com.selravik.kompis.awareness.notifications;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.gms.awareness.Awareness;
import com.google.android.gms.awareness.fence.AwarenessFence;
import com.google.android.gms.awareness.fence.FenceUpdateRequest;
import com.google.android.gms.awareness.fence.LocationFence;
import com.selravik.kompis.awareness.StoreAwarenessService;
import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.model.stores.StoreRef;
import com.selravik.kompis.base.store.StoreManager;
import com.selravik.kompis.base.util.ServiceCallback;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Handle / maintain fences logic in background operation.
 */
public class FencesServiceWorkManager extends Worker {

    /**
     * Radius in metres around the store coordinates that counts as inside the fence.
     */
    private static final float GEOFENCE_RADIUS = 150f;
    /**
     * 10 seconds, which is 10000 ms, that the device must stay within the radius before the fence
     * reports inside.
     */
    private static final long DWELL_TIME_IN_MILLIS = TimeUnit.SECONDS.toMillis(10);

    public FencesServiceWorkManager(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * The lint check is suppressed because doFencesWork checks ACCESS_FINE_LOCATION itself before
     * any fence call is made.
     */
    @SuppressLint("MissingPermission")
    @NonNull
    @Override
    public Result doWork() {
        // Only exceptions thrown synchronously while setting up fences turn into failure. A
        // missing retail code still returns success with no work, and store-fetch errors go to the
        // subscriber's error callback instead.
        try {
            String retailCode = AppConfigManager.getInstance().getRetailCode();
            Timber.d("doWork, retailCode: %s", retailCode);
            if (!TextUtils.isEmpty(retailCode)) {
                doFencesWork();
            }
            return Result.success();
        } catch (Exception e) {
            return Result.failure();
        }
    }

    private void doFencesWork() {
        Timber.d("Start updating geofence.");

        // Double check location permission
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Timber.d("Missing location permission when update fences.");
            return;
        }

        // Holds the single subscription so the completion and error callbacks can dispose it once
        // the store list has been processed.
        CompositeDisposable disposable = new CompositeDisposable();
        disposable.add(getStoresObservable()
                .flatMapIterable(stores -> stores)
                .filter(storeRef -> {
                    // Stores without a store number, which becomes the fence key, or without
                    // coordinates are dropped before any fence is built.
                    if (storeRef == null
                            || TextUtils.isEmpty(storeRef.getStoreNo())
                            || storeRef.getStoreLocation() == null
                            || TextUtils.isEmpty(storeRef.getStoreLocation().getLat())
                            || TextUtils.isEmpty(storeRef.getStoreLocation().getLong())) {
                        return false;
                    }

                    // Parsing here guarantees createNewFence will not throw inside the subscriber.
                    // For example, "59.33" passes, while "n/a" is logged and the store is skipped.
                    try {
                        // double check valid location
                        Double.valueOf(storeRef.getStoreLocation().getLong());
                        Double.valueOf(storeRef.getStoreLocation().getLat());
                        return true;
                    } catch (NumberFormatException e) {
                        Timber.e("Invalid store location, unable to create fence for store: %s", storeRef);
                        return false;
                    }
                })
                .subscribe(storeRef -> {
                    // The store's hashCode is used as the request code, so distinct stores
                    // normally get distinct PendingIntents, since getService otherwise returns the
                    // same one for an equal intent. Stores whose hash codes collide share one
                    // intent.
                    PendingIntent pending = createRequestPendingIntent(
                            getApplicationContext(), storeRef.hashCode());
                    AwarenessFence fence = createNewFence(
                            storeRef.getStoreLocation().getLat(),
                            storeRef.getStoreLocation().getLong());
                    // Each store is sent as its own update request holding a single fence keyed by
                    // the store number.
                    FenceUpdateRequest request = new FenceUpdateRequest.Builder()
                            .addFence(storeRef.getStoreNo(), fence, pending)
                            .build();
                    // updateFences runs asynchronously, and both outcomes are only logged, so a
                    // failed registration does not change the worker result.
                    Awareness.getFenceClient(getApplicationContext()).updateFences(request)
                            .addOnFailureListener(e -> {
                                Timber.w(e, "Failed to update geofence, %s", storeRef.getStoreNo());
                            })
                            .addOnSuccessListener(aVoid -> {
                                Timber.d("Successful update geofence, %s", storeRef.getStoreNo());
                            });
                }, error -> {
                    // Reached when the store fetch reports no stores. Nothing further is emitted,
                    // and the subscription is released.
                    Timber.d(error, "Updating geofence went very wrong.");
                    disposable.dispose();
                }, () -> {
                    Timber.d("Stop geofence service");
                    disposable.dispose();
                }));
    }

    /**
     * requestKey is passed as the request code, which separates otherwise identical service
     * intents.
     */
    private PendingIntent createRequestPendingIntent(@NonNull final Context context, final int requestKey) {
        Intent intent = new Intent(context, StoreAwarenessService.class);
        // Mutable, so that the fence service can add the fence state that StoreAwarenessService reads.
        return PendingIntent.getService(context, requestKey, intent, PendingIntent.FLAG_MUTABLE);
    }

    /**
     * Builds a fence that is true while the device has stayed inside the radius for the dwell
     * time. It is wrapped in or() with a single member. A NumberFormatException can only occur for
     * strings the filter in doFencesWork would already have rejected.
     */
    private AwarenessFence createNewFence(@NonNull final String latRaw,
                                          @NonNull final String longRaw) throws NumberFormatException {
        final double lat = Double.valueOf(latRaw);
        final double lng = Double.valueOf(longRaw);
        AwarenessFence entering = LocationFence.in(lat, lng, GEOFENCE_RADIUS, DWELL_TIME_IN_MILLIS);
        return AwarenessFence.or(entering);
    }

    /**
     * Emits one list and then completes. A non-null cached list is used even when empty, and an
     * empty list makes the pipeline complete without creating any fences.
     */
    private Observable<List<StoreRef>> getStoresObservable() {
        return Observable.create(emitter -> {
            ArrayList<StoreRef> stores = StoreManager.getInstance().getCachedStores();
            Timber.d("getStores, has cached stores: %b", stores != null);
            if (stores != null) {
                emitter.onNext(stores);
                emitter.onComplete();
            } else {
                StoreManager.getInstance().getStores(new ServiceCallback<ArrayList<StoreRef>>() {
                    @Override
                    public void done(final ArrayList<StoreRef> result, final Exception exception) {
                        Timber.d("Stores received, size: %s", result != null ? result.size() : null);
                        // On the fetch path, a null or empty result is treated as an error rather
                        // than an empty list.
                        if (result == null || result.isEmpty()) {
                            emitter.onError(new Exception("Unable to get stores"));
                        } else {
                            emitter.onNext(result);
                            emitter.onComplete();
                        }
                    }
                });
            }
        });
    }
}
