/*
 * Bundles calibration data with its data shift into one value that Java serialization can write.
 * As a data class, it derives equality, hashing and copy from these two fields, and the companion
 * fixes the stream version.
 */
package me.lanleza.positioningengine.ondevice.models.calibration

import java.io.Serializable

import me.lanleza.positioningengine.common.models.EngineNumericArray

/**
 * Writing an instance throws NotSerializableException unless both held objects are serializable
 * too, and equality depends on how CalibrationData and DataShift define equals.
 */
data class EngineCalibrationInfo(
    val calibrationData: CalibrationData,
    val dataShift: DataShift
): Serializable {

    companion object {
        /**
         * Keeping this constant lets instances stored earlier deserialize after recompiling, while
         * changing it makes reading them throw InvalidClassException.
         */
        private const val serialVersionUID = 1L

        private val EMPTY: EngineCalibrationInfo =
            EngineCalibrationInfo(
                CalibrationData(
                    0.0,
                    0.0,
                    EngineNumericArray(doubleArrayOf(), intArrayOf()),
                    EngineNumericArray(doubleArrayOf(), intArrayOf()),
                    doubleArrayOf(),
                    EngineNumericArray(doubleArrayOf(), intArrayOf()),
                    EngineNumericArray(doubleArrayOf(), intArrayOf()),
                    EngineNumericArray(doubleArrayOf(), intArrayOf()),
                    doubleArrayOf(),
                    doubleArrayOf(),
                    doubleArrayOf(),
                    doubleArrayOf(),
                    0.0,
                    0.0,
                    0.0,
                    0.0,
                    0.0,
                    0.0,
                    FullState("",
                        EngineNumericArray(doubleArrayOf(), intArrayOf()),
                        EngineNumericArray(doubleArrayOf(), intArrayOf())
                    ),
                    "",
                    "2022-03-31T14:24:15.171Z"
                ),
                DataShift(
                    0.0,
                    0.0,
                    EngineNumericArray(doubleArrayOf(), intArrayOf()),
                    0.0,
                    0.0,
                    0.0,
                    0.0,
                    0.0
                )
            )
    }
}
