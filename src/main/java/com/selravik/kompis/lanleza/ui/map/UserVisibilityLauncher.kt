package com.selravik.kompis.lanleza.ui.map

import com.selravik.kompis.lanleza.model.IkeaPosition
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * Class that collects on the show location and position flows
 * so that the user pix can be updated (this launches the animation
 * to move the pix from one location to another)
 */
internal class UserVisibilityLauncher(
    private val shouldShowUserFlow: Flow<Boolean>,
    private val viewModel: LanlezaMapViewModelImpl
) {
    suspend operator fun invoke() {
        // Nothing reaches the animator until all three flows have emitted once; afterwards any
        // single change reruns the transform with the latest values.
        combine(
            flow = shouldShowUserFlow,
            flow2 = viewModel.positioningManager.currentPosition,
            flow3 = viewModel.positioningManager.lastLockedPosition,
            transform = userVisibilityTransform(viewModel)
        ).collect(PositionAnimationCollector(viewModel))
    }
}

/**
 * The user the map view model draws for these values, in the restricted area the user is in now;
 * none while the user is not shown.
 */
internal fun userVisibilityTransform(viewModel: LanlezaMapViewModelImpl): suspend (Boolean, IkeaPosition?, IkeaPosition?) -> MutableUiUser? =
    { shouldShowUser, position, lastLockedPosition ->
        viewModel.calcNewUiUser(shouldShowUser, position, lastLockedPosition, viewModel.positioningManager.currentRestrictedArea.value)
    }
