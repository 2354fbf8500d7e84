package com.selravik.kompis.lanleza.ui.map

import kotlinx.coroutines.flow.FlowCollector

/**
 * Class that collects the MutableUiUser emitted events to
 * initialize the animation of the position pix.
 */
internal class PositionAnimationCollector(
    private val viewModel: LanlezaMapViewModelImpl
): FlowCollector<MutableUiUser?> {
    override suspend fun emit(value: MutableUiUser?) {
        // The next user value is not handled until this animation call returns; none hides the user.
        if (value == null) viewModel.positionAnimator.onNewUser(null) else viewModel.positionAnimator.animateUserChange(value)
    }
}
