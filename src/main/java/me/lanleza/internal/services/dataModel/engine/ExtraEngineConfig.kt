package me.lanleza.internal.services.dataModel.engine

/**
 * How map grids are fetched: whether a new grid version must be downloaded before positioning.
 */
internal enum class MapGridFetchingStrategy {
    ENFORCE_MAJOR, ALWAYS_ENFORCE, NEVER_ENFORCE;

    companion object {
        /** The strategy of the given name in any case, or null for an unknown or absent name. */
        fun from(name: String?): MapGridFetchingStrategy? = entries.firstOrNull { it.name.equals(name, ignoreCase = true) }
    }
}

internal enum class MapGridType(val rawValue: String) {
    PUBLIC("public");

    companion object {
        fun from(rawValue: String?): MapGridType? = entries.firstOrNull { it.rawValue.equals(rawValue, ignoreCase = true) }
    }
}

/**
 * The engine settings that the remote config gives at its top level.
 */
internal data class ExtraEngineConfig(
    val mapGridUrlExpirationTimeMinutes: Double,
    val mapGridFetchingStrategy: MapGridFetchingStrategy,
    val mapGridType: MapGridType,
)
