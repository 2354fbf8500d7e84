/*
 * Serializable value holding a method string plus the arrays estVec and estCov, with data-class
 * equality over all three and a pinned stream version.
 */
package me.lanleza.positioningengine.ondevice.models.calibration

import java.io.Serializable

import me.lanleza.positioningengine.common.models.EngineNumericArray

data class FullState(val method: String,
                     val estVec: EngineNumericArray,
                     val estCov: EngineNumericArray): Serializable {

    companion object {
        private const val serialVersionUID = 1L
    }
}
