package me.lanleza.internal.services.dataManager.utils

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull

/**
 * A MATLAB vector as the server exports it: the values in order.
 */
@Serializable
internal data class MatLabArray<T>(val value: List<T>) : java.io.Serializable

/**
 * A MATLAB matrix as rows of values.
 */
@Serializable
internal data class MatlabTwoLevelArray<T>(val value: List<List<T>> = emptyList()) : java.io.Serializable {
    companion object {
        private const val serialVersionUID: Long = 1

        /**
         * Reads a matrix ([[...], ...]), a vector ([...], one row) or a scalar (one row of one);
         * an absent or null element is the empty matrix.
         */
        fun <T> fromJson(element: JsonElement?, reader: (JsonElement) -> T): MatlabTwoLevelArray<T> = when {
            element == null || element is JsonNull -> MatlabTwoLevelArray()
            element is JsonArray && element.all { it is JsonArray } -> MatlabTwoLevelArray(element.map { row -> (row as JsonArray).map(reader) })
            element is JsonArray -> MatlabTwoLevelArray(listOf(element.map(reader)))
            else -> MatlabTwoLevelArray(listOf(listOf(reader(element))))
        }
    }
}
