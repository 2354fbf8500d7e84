package me.lanleza.positioningengine.common.models

/** A point in a building's plane, in meters. */
data class IndoorCoordinate(val x: Float, val y: Float)

/** A point on the earth. */
data class WorldCoordinate(val latitude: Double, val longitude: Double, val altitude: Double)

/** A numeric array of the engine: values in column order and the dimensions. */
class EngineNumericArray(val values: DoubleArray, val dimensions: IntArray) : java.io.Serializable {
    override fun equals(other: Any?) =
        other is EngineNumericArray && values.contentEquals(other.values) && dimensions.contentEquals(other.dimensions)

    override fun hashCode() = 31 * values.contentHashCode() + dimensions.contentHashCode()
}
