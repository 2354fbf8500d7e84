package me.lanleza.navigation.common

/**
 * Each call builds a fresh NavGraphHolder; no instance is shared between callers.
 */
object NavGraphFactoryZero : () -> NavGraphHolder {
    override fun invoke() =
        NavGraphHolder()
}
