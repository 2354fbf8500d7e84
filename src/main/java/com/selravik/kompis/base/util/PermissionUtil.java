package com.selravik.kompis.base.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permissions: whether one is granted, and the requests for the camera and the location,
 * whose answer comes to the activity's onRequestPermissionsResult with the given request code.
 */
public final class PermissionUtil {

    private PermissionUtil() {
    }

    public static boolean checkGrantedPermission(Context context, String permission) {
        return context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Whether the fine or the coarse location is granted.
     */
    public static boolean checkLocationPermission(Context context) {
        return checkGrantedPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || checkGrantedPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static void showIkeaScanPermissionDialog(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, requestCode);
    }

    /**
     * Asks for the location, the precise one too when asked for.
     */
    public static void showIkeaLocationPermissionDialog(Activity activity, boolean fineLocation, int requestCode) {
        String[] permissions = fineLocation
                ? new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}
                : new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
