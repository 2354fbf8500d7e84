package com.selravik.kompis.menu

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.selravik.kompis.base.util.AppRemoteConfig
import com.selravik.kompis.lanleza.model.IkeaBuildingSearchResult
import com.selravik.kompis.welcomescreen.WelcomeViewModel

/**
 * Shows the navigation container, labelled with the selected building's name, only when all three
 * conditions hold.
 */
@Composable
internal fun LazyItemScope.ProfileNavigationItem(
    welcomeViewModel: WelcomeViewModel,
    onButtonClick: (String) -> Unit,
    ikeaBuildings: State<List<IkeaBuildingSearchResult?>?>,
) {
    // The selected building is read from the view model on every recomposition.
    val selectedBuilding = welcomeViewModel.getSelectedBuilding()
    // A null or empty buildings list, no selected building, or a false remote-config flag each
    // hide the container, and nothing is emitted in its place.
    if (
        ikeaBuildings.value?.isNotEmpty() == true &&
        selectedBuilding != null &&
        AppRemoteConfig.getInstance().inStoreNavigationState
    ) {
        NavigationContainer(
            selectedBuilding.name,
            onButtonClick = onButtonClick,
        )
    }
}
