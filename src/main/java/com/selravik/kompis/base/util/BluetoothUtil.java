package com.selravik.kompis.base.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import timber.log.Timber;

public final class BluetoothUtil {

    private BluetoothUtil() {
    }

    /**
     * Whether the device has Bluetooth and it is switched on; false when the app may not ask.
     */
    public static boolean isBluetoothEnabled(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        try {
            return adapter != null && adapter.isEnabled();
        } catch (SecurityException e) {
            Timber.w(e, "No permission to read the Bluetooth state");
            return false;
        }
    }
}
