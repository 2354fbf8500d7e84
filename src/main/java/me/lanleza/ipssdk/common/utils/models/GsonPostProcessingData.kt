/*
 * Carries an optional building id that is compared by value: two instances are equal exactly when
 * their ids match, and two null ids count as equal.
 */
package me.lanleza.ipssdk.common.utils.models

class GsonPostProcessingData(val buildingId: String?) {

    override fun equals(other: Any?) = if (other is GsonPostProcessingData) {
        when {
            other.buildingId != null && buildingId == null -> false
            buildingId != null && other.buildingId != buildingId -> false
            else -> true
        }
    } else false

    /**
     * A null id hashes to zero, which agrees with equals.
     */
    override fun hashCode() = buildingId?.hashCode() ?: 0

    override fun toString() = "GsonPostProcessingData{" +
            "buildingId='" + buildingId + '\'' +
            '}'

}
