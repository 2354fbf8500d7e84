/*
 * Shows a generic network error toast, short by default or long on request; with no context it
 * shows nothing.
 */
package com.selravik.kompis.base.util;

import android.content.Context;
import android.widget.Toast;

import com.selravik.kompis.base.R;

/**
 * Tells the user that the network is not available.
 */
public final class ConnectionUIUtil {

    private ConnectionUIUtil() {
    }

    public static void showNetworkToast(Context context) {
        showNetworkToast(context, false);
    }

    public static void showNetworkToast(Context context, boolean longDuration) {
        // No toast can be made without a context, so a null one is skipped silently rather than
        // failing.
        if (context == null) {
            return;
        }
        Toast.makeText(context, R.string.network_error_generic,
                longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
