/*
 * Supplies the app bar, passing AppBar a callback that finishes the activity.
 */
package com.selravik.kompis.lanleza.ui.map

import androidx.compose.runtime.Composable
import com.selravik.kompis.lanleza.ui.AppBar

@Composable
internal fun MapPositioningActivity.MapAppBar() {
    AppBar({ finish() })
}
