/*
 * Holds a single flag, false initially, that the activity reads on resume.
 */
package com.selravik.kompis.lanleza.ui.locationpermission

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class LocationPermissionViewModel : ViewModel() {
    val doesUserTriggeredCurrentLocationButton = MutableStateFlow(false)
}
