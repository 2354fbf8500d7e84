/*
 * Shows LanlezaErrorView for the activity's view model.
 */
package com.selravik.kompis.lanleza.ui.map

import androidx.compose.runtime.Composable

@Composable
internal fun MapPositioningActivity.MapErrorContent() {
    LanlezaErrorView(viewModel)
}
