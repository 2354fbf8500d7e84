/*
 * Three UI element visibility states, each paired with a lowercase uploadable string.
 */
package me.lanleza.internal.services.systemStateManager

internal enum class UiElementState(val uploadableName: String) {
    UNKNOWN("unknown"),
    PRESENTED("presented"),
    HIDDEN("hidden");

    companion object
}
