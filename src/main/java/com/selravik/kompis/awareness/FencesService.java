package com.selravik.kompis.awareness;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.JobIntentService;
import androidx.core.content.ContextCompat;

import com.google.android.gms.awareness.Awareness;
import com.google.android.gms.awareness.fence.AwarenessFence;
import com.google.android.gms.awareness.fence.FenceUpdateRequest;
import com.google.android.gms.awareness.fence.LocationFence;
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
 * The responsibility of this service is to initiate fences for all stores, so that
 * the {@link StoreAwarenessService} will receive events.
 */
public class FencesService extends JobIntentService {

    /**
     * JobIntentService needs this id to be the same for every enqueue of this class.
     */
    public static final int JOB_ID = 1234;

    /**
     * The radius of a fence in meters (used for location fences).
     */
    private static final float GEOFENCE_RADIUS = 150;

    /**
     * Dwell time is the length of time the device must be inside the radius around the fence location to a particular state.
     */
    private static final long DWELL_TIME_IN_MILLIS = TimeUnit.SECONDS.toMillis(10);

    /**
     * Handler to run service on.
     */
    private Handler mWorkerHandler;

    /**
     * Thread to run service on.
     */
    private HandlerThread mWorkerThread;

    @Override
    protected void onHandleWork(@NonNull final Intent intent) {
        final String retailCode = AppConfigManager.getInstance().getRetailCode();
        Timber.d("onHandleWork, retailCode: %s", retailCode);

        // Without a retail code no market is selected, so no fences are created.
        if (TextUtils.isEmpty(retailCode)) {
            return;
        }

        doFencesWork();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Worker thread for the onStartCommand path, so the work posted there stays off the main
        // thread.
        mWorkerThread = new HandlerThread("FencesService-Worker");
        mWorkerThread.start();
        mWorkerHandler = new Handler(mWorkerThread.getLooper());
    }

    @Override
    public int onStartCommand(@Nullable final Intent intent, final int flags, final int startId) {
        if (!TextUtils.isEmpty(AppConfigManager.getInstance().getRetailCode())) {
            mWorkerHandler.post(this::doFencesWork);
        } else {
            Timber.d("No market selected, stopping service");
            stopSelf();
        }

        // If we get killed after returning from here, don't restart
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        Timber.d("FencesService stopped");

        // Pending posts are dropped before the looper quits, so no queued doFencesWork runs after
        // destroy.
        mWorkerHandler.removeCallbacksAndMessages(null);
        mWorkerThread.quit();
        super.onDestroy();
    }

    /**
     * Create fences for IKEA stores if possible. The added fences for a store will be handled by {@link StoreAwarenessService}.
     */
    private void doFencesWork() {

        Timber.d("Start updating geofence.");

        // Location fences need fine location permission. Without it nothing is registered.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Timber.d("Missing location permission when update fences.");
            return;
        }

        // Disposed in both the error and the completion handler; both call stopSelf.
        final CompositeDisposable disposable = new CompositeDisposable();
        disposable.add(getStoresObservable()
                       .flatMapIterable(stores -> stores)
                       .filter(storeRef -> {
                           // Stores without a number or coordinates, or with coordinates that do
                           // not parse as numbers, are dropped. Because of this, createNewFence
                           // does not throw below.
                           if (storeRef == null || TextUtils.isEmpty(storeRef.getStoreNo()) || storeRef.getStoreLocation() == null
                               || TextUtils.isEmpty(storeRef.getStoreLocation().getLat()) || TextUtils.isEmpty(storeRef.getStoreLocation().getLong())) {
                               return false;
                           }

                           try {
                               Double.valueOf(storeRef.getStoreLocation().getLong());
                               Double.valueOf(storeRef.getStoreLocation().getLat());
                           } catch (NumberFormatException e) {
                               Timber.e("Invalid store location, unable to create fence for store: %s", storeRef);
                               return false;
                           }

                           return true;
                       }).subscribe(
                       storeRef -> {
                           // Stores are filtered to those with a parsable location, so creating the fence will not fail here.
                           final PendingIntent pendingIntent = createRequestPendingIntent(getApplicationContext(), storeRef.hashCode());
                           final AwarenessFence fence = createNewFence(storeRef.getStoreLocation().getLat(), storeRef.getStoreLocation().getLong());
                           // The fence key is the store number. StoreAwarenessService matches it
                           // against the cached stores, and re-adding the same key replaces that
                           // fence.
                           final FenceUpdateRequest request = new FenceUpdateRequest.Builder().addFence(storeRef.getStoreNo(), fence, pendingIntent).build();

                           // Asynchronous: the stream completes and the service stops without
                           // waiting for these results.
                           Awareness.getFenceClient(getApplicationContext()).updateFences(request)
                           .addOnFailureListener(e -> Timber.w(e, "Failed to update geofence, %s", storeRef.getStoreNo()))
                           .addOnSuccessListener(aVoid -> Timber.d("Successful update geofence, %s", storeRef.getStoreNo()));
                       },
                       e -> {
                           Timber.d(e, "Updating geofence went very wrong.");
                           disposable.dispose();
                           stopSelf();
                       },
                       () -> {
                           Timber.d("Stop geofence service");
                           disposable.dispose();
                           stopSelf();
                       }
                       )
                      );
    }

    /**
     * Creates pending intent that will be used when the fence gets triggered.
     *
     * @param applicationContext Application context.
     * @param requestId          Request id, needs to be unique otherwise the request will override another request.
     *
     * @return Pending intent to be used when the fence is triggered.
     */
    @NonNull
    private PendingIntent createRequestPendingIntent(@NonNull final Context applicationContext, final int requestId) {
        final Intent intent = new Intent(applicationContext, StoreAwarenessService.class);
        // Mutable, so that the fence service can add the fence state that StoreAwarenessService reads.
        return PendingIntent.getService(applicationContext, requestId, intent, PendingIntent.FLAG_MUTABLE);
    }

    /**
     * Creates new fence for supplied latitude and longitude coordinate.
     *
     * @param latitude  Latitude as string.
     * @param longitude Longitude as string.
     *
     * @return An fence object.
     *
     * @throws NumberFormatException If longitude or latitude is not possible to parse as double.
     */
    @NonNull
    private AwarenessFence createNewFence(@NonNull final String latitude, @NonNull final String longitude) throws NumberFormatException {
        // True while the device has stayed within 150 m of the point for at least 10 s.
        return AwarenessFence.or(LocationFence.in(Double.valueOf(latitude), Double.valueOf(longitude), GEOFENCE_RADIUS, DWELL_TIME_IN_MILLIS));
    }

    /**
     * Retrieves stores and returns data when done.
     *
     * @return An observable to be used to retrieve stores.
     */
    @NonNull
    private Observable<List<StoreRef>> getStoresObservable() {
        return Observable.create(emitter -> {

            // Cached stores are used as they are. An empty cached list completes with no fences,
            // whereas an empty network result is an error.
            final ArrayList<StoreRef> cachedStores = StoreManager.getInstance().getCachedStores();
            Timber.d("getStores, has cached stores: %b", (cachedStores != null));
            if (cachedStores != null) {
                emitter.onNext(cachedStores);
                emitter.onComplete();
                return;
            }

            StoreManager.getInstance().getStores(new ServiceCallback<ArrayList<StoreRef>>() {
                @Override
                public void done(@Nullable final ArrayList<StoreRef> result, @Nullable final Exception exception) {
                    Timber.d("Stores received, size: %s", (result != null) ? result.size() : null);

                    // Null or empty is treated as failure; the exception argument is not
                    // inspected.
                    if (result == null || result.isEmpty()) {
                        emitter.onError(new Exception("Unable to get stores"));
                        return;
                    }

                    emitter.onNext(result);
                    emitter.onComplete();
                }
            });

        });
    }
}
