/*
 * Holds one sensor's descriptive data (name, type, vendor, version, batching support) as a value
 * object whose equality, hash and text form are all built from those five fields.
 */
package me.lanleza.internal.services.sensorsManager

import me.lanleza.internal.infra.rest.HashCombiner
import me.lanleza.internal.services.config.ConfigHashing
import me.lanleza.internal.services.sensorsManager.sensors.SystemSensor

internal class SensorInformationImpl(
    override val name: String,
    override val type: SystemSensor,
    override val vendor: String,
    override val version: Int,
    override val batchingSupported: Boolean
) : SensorInformation {

    /**
     * Folds the fields in the same order equals checks them, multiplying by 31 between steps. Only
     * fields that equals compares are used, so equal instances hash alike as long as the combiners
     * are deterministic.
     */
    override fun hashCode(): Int {
        var result = name.hashCode() * 31
        result = (type.hashCode() + result) * 31
        result = HashCombiner.combineHash(vendor, result, 31)
        result = ConfigHashing.combineHash(version, result, 31)
        return batchingSupported.hashCode() + result
    }
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only another SensorInformationImpl can be equal, so a different SensorInformation
        // implementation with identical fields is not.
        if (other !is SensorInformationImpl) return false
        if (name != other.name) return false
        if (type != other.type) return false
        if (vendor != other.vendor) return false
        if (version != other.version) return false
        if (batchingSupported != other.batchingSupported) return false
        
        return true
    }
    
    override fun toString(): String {
        return "SensorInformationImpl(" +
                "name=${name}, " +
                "type=${type}, " +
                "vendor=${vendor}, " +
                "version=${version}, " +
                "batchingSupported=${batchingSupported}" +
                ")"
    }


}
