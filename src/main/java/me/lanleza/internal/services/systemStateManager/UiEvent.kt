/*
 * Events reporting that a UI element became visible or hidden. Each subclass redeclares isVisible
 * as its own data class property, so the flag takes part in equals, hashCode, toString and copy.
 */
package me.lanleza.internal.services.systemStateManager

internal sealed class UiEvent(open val isVisible: Boolean) {
    data class MapVisibilityChanged(override val isVisible: Boolean) : UiEvent(isVisible)
    data class CalibrationDialogVisibilityChanged(override val isVisible: Boolean) : UiEvent(isVisible)
    data class NavigationPathVisibilityChanged(override val isVisible: Boolean) : UiEvent(isVisible)
    data class UserPositionVisibilityChanged(override val isVisible: Boolean) : UiEvent(isVisible)
    data class WalkToLockIndicatorVisibilityChanged(override val isVisible: Boolean) : UiEvent(isVisible)
}
