package com.selravik.kompis.awareness;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.awareness.fence.FenceState;
import com.selravik.kompis.awareness.notifications.GeofenceNotificationService;
import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.location.IkeaLocationManager;
import com.selravik.kompis.base.model.stores.StoreRef;
import com.selravik.kompis.base.store.StoreManager;

import java.io.IOException;
import java.util.List;

import timber.log.Timber;

/**
 * Awareness service that receives fence updates. Responsibilities: Switch default store when user enters a store fence that differs
 * from the default store. Fetch notifications when the user enters or exits a store fence.
 */
public final class StoreAwarenessService extends IntentService {

    /**
     * Handler on the main thread.
     */
    @NonNull
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public StoreAwarenessService() {
        // The name is given to the IntentService worker thread.
        super(StoreAwarenessService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(@Nullable final Intent intent) {
        // Without a favorite store the event is ignored, even when the intent is present.
        StoreRef favoriteStoreRef = AppConfigManager.getInstance().getFavStore();
        if (intent == null || favoriteStoreRef == null) {
            Timber.d("Received intent was null");
            return;
        }

        // Reads the fence state carried by the PendingIntent that FencesService registered.
        final FenceState fenceState = FenceState.extract(intent);
        final String fenceKey = fenceState.getFenceKey();
        // The fence key is the store number set in FencesService.
        final StoreRef fencedStore = getFencedStore(fenceKey);

        if (fencedStore == null) {
            Timber.d("Could not find store by reference: %s", fenceKey);
            return;
        }

        Timber.d("Store: %s\nCurrent state: %d\nPrevious state: %d", fenceKey, fenceState.getCurrentState(), fenceState.getPreviousState());

        switch (fenceState.getCurrentState()) {
        // The device is inside the store's fence.
        case FenceState.TRUE:
            switchStore(favoriteStoreRef, fencedStore);

            // These run before the favorite store is saved, because switchStore posts the save to
            // the main thread.
            IkeaLocationManager.getInstance().setGeofenceEnteredStore(fencedStore);
            AppConfigManager.getInstance().setInStoreState(true);

            GeofenceNotificationService.fetchGeofenceEnterNotifications(this, fencedStore);
            break;

        case FenceState.FALSE:

            // Do not send exit notification for first start.
            if (fenceState.getPreviousState() != FenceState.UNKNOWN) {
                Timber.d("Stop Indoor service for store: %s", fenceKey);
                GeofenceNotificationService.fetchGeofenceExitNotifications(this, fencedStore);
                AppConfigManager.getInstance().setInStoreState(false);
            }
            break;

        // UNKNOWN and any other state are ignored.
        default:
            break;
        }
    }

    /**
     * Switches the default store to the fenced store if they differ.
     *
     * @param favoriteStoreRef Current default store.
     * @param fenceStore       Store that need to check if should be switched.
     */
    private void switchStore(@NonNull final StoreRef favoriteStoreRef, @NonNull final StoreRef fenceStore) {
        // No need to re-save store if it's the same
        if (favoriteStoreRef.equals(fenceStore)) {
            Timber.d("Favorite store same as geo triggered store.");
            return;
        }

        // Posted to the main thread because onHandleIntent runs on a worker thread. If saving
        // fails, the favorite store stays unchanged.
        mHandler.post(() -> {
            try {
                Timber.d("Switching to Geo store: %s", fenceStore.getStoreName());
                AppConfigManager.getInstance().saveFavStore(fenceStore);
            } catch (IOException e) {
                Timber.w("failed to save new geofence store");
            }

        });
    }

    /**
     * Get store based on fence key.
     *
     * @param fenceKey Fence key.
     *
     * @return Store ref if we can find any, else null.
     */
    @Nullable
    private StoreRef getFencedStore(@Nullable final String fenceKey) {
        if (TextUtils.isEmpty(fenceKey)) {
            Timber.w("Geofence store not found.");
            return null;
        }

        // Only cached stores are searched. Without a cache the fence event is ignored.
        List<StoreRef> stores = StoreManager.getInstance().getCachedStores();
        if (stores == null) {
            Timber.w("No cached stores");
            return null;
        }

        for (StoreRef store : stores) {
            if (fenceKey.equals(store.getStoreNo())) {
                return store;
            }
        }

        return null;
    }
}
