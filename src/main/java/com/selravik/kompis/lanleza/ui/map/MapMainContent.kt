/*
 * Renders MainScreen, passing on the given inner padding and this activity.
 */
package com.selravik.kompis.lanleza.ui.map

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

@Composable
internal fun MapPositioningActivity.MapMainContent(innerPadding: PaddingValues) {
    MainScreen(innerPadding, this)
}
