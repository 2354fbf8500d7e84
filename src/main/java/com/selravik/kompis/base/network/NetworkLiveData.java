/*
 * Process-wide LiveData of online state, created once by getInstance. The first observer triggers
 * onActive, which seeds the value and registers a default-network callback; the last observer
 * leaving unregisters it.
 */
package com.selravik.kompis.base.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import androidx.lifecycle.LiveData;

import com.selravik.kompis.base.util.ConnectivityUtil;

/**
 * Whether the device is online, kept up to date while anyone observes it.
 */
public final class NetworkLiveData extends LiveData<Boolean> {

    private static NetworkLiveData sInstance;

    private final Context mContext;
    private final ConnectivityManager mConnectivityManager;
    private final ConnectivityManager.NetworkCallback mCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            // postValue, not setValue, because the system calls these methods off the main thread.
            postValue(true);
        }

        @Override
        public void onLost(Network network) {
            // Losing one network does not mean offline, since another may remain, so the state is
            // checked again.
            postValue(ConnectivityUtil.isConnectionAvailable(mContext));
        }
    };

    private NetworkLiveData(Context context) {
        // The application context is held because this singleton lives as long as the process.
        mContext = context.getApplicationContext();
        mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static synchronized NetworkLiveData getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new NetworkLiveData(context);
        }
        return sInstance;
    }

    @Override
    protected void onActive() {
        setValue(ConnectivityUtil.isConnectionAvailable(mContext));
        if (mConnectivityManager != null) {
            mConnectivityManager.registerDefaultNetworkCallback(mCallback);
        }
    }

    @Override
    protected void onInactive() {
        if (mConnectivityManager != null) {
            mConnectivityManager.unregisterNetworkCallback(mCallback);
        }
    }
}
