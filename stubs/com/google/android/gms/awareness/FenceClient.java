/*
 * Stand-in for the Awareness API's FenceClient: keeps the registered fences, one per key, and watches the device's
 * location as Play services does (the location manager's passive provider): when the device has stayed in a fence for
 * its dwell time, or is outside a fence it was in (or whose state was unknown), it sends the fence's intent with the
 * fence's key, its new state and its previous one.
 */
package com.google.android.gms.awareness;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.awareness.fence.FenceState;
import com.google.android.gms.awareness.fence.FenceUpdateRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FenceClient implements LocationListener {
    final Context mContext;
    private final Map<String, FenceUpdateRequest.Registration> mFences = new HashMap<>();
    private final Map<String, Integer> mStates = new HashMap<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    FenceClient(Context context) {
        mContext = context;
        context.getSystemService(LocationManager.class)
            .requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0, 0, this, Looper.getMainLooper());
    }

    public synchronized Task<Void> updateFences(FenceUpdateRequest request) {
        for (FenceUpdateRequest.Registration registration : request.getRegistrations()) {
            mFences.put(registration.key, registration);
        }
        return Tasks.forResult(null);
    }

    @Override
    public synchronized void onLocationChanged(Location location) {
        for (FenceUpdateRequest.Registration fence : mFences.values()) {
            long dwell = fence.fence.dwellAt(location);
            mHandler.removeCallbacksAndMessages(fence);
            if (dwell >= 0) {
                mHandler.postAtTime(() -> changeTo(fence, FenceState.TRUE), fence, SystemClock.uptimeMillis() + dwell);
            } else {
                changeTo(fence, FenceState.FALSE);
            }
        }
    }

    private synchronized void changeTo(FenceUpdateRequest.Registration fence, int state) {
        Integer previous = mStates.put(fence.key, state);
        if (previous != null && previous == state) {
            return;
        }
        try {
            fence.intent.send(mContext, 0, new Intent().putExtra("fence_key", fence.key).putExtra("current_state", state)
                .putExtra("previous_state", previous == null ? FenceState.UNKNOWN : previous));
        } catch (PendingIntent.CanceledException e) {
            mFences.remove(fence.key);
        }
    }
}
