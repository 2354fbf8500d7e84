package com.selravik.kompis.lanleza.utils

import android.content.ComponentName
import android.content.Context
import android.content.Intent

/**
 * Opens the store map through the location-permission screen, which hands the category on to the
 * map so its regions get a pin. The screen is named by class, as ApiHelper names its screens.
 */
class NavigationUtils {
    fun launchMapView(context: Context, categoryId: String?) {
        val intent = Intent()
            .setComponent(ComponentName(context.packageName, LOCATION_PERMISSION_ACTIVITY))
            .putExtra("PARAM_CATEGORY_ID", categoryId)
        context.startActivity(intent)
    }

    private companion object {
        const val LOCATION_PERMISSION_ACTIVITY = "com.selravik.kompis.lanleza.ui.locationpermission.LocationPermissionActivity"
    }
}
