package me.lanleza.ipssdk.common.utils.models

/**
 * Type-safe wrapper for a building ID string.
 */
@JvmInline
internal value class BuildingId(val value: String)
