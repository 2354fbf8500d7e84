package me.lanleza.internal.infra.utils.core

/**
 * Facts of the build the SDK runs in.
 */
data class BuildData(
    val debug: Boolean,
) : DiProvidable
