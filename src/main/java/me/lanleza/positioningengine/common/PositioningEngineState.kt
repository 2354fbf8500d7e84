/*
 * Represents the engine as one of three states; the two active ones carry their session context.
 * Each state's toString name feeds the log map built by logDescription.
 */
package me.lanleza.positioningengine.common

sealed class PositioningEngineState {
    class Idle : PositioningEngineState() {
        override fun toString() = "idle"
    }

    class Positioning(
            val context: PositioningContext
    ) : PositioningEngineState() {
        override fun toString() = "positioning"
    }

    class Calibrating(
            val context: CalibrationContext
    ) : PositioningEngineState() {
        override fun toString() = "calibrating"
    }

    /**
     * Sealing makes the when exhaustive without an else; only positioning adds buildingId, and
     * Idle gives just the state name.
     */
    internal fun logDescription(): Map<String, String> {
        return when (this) {
            is Idle -> mapOf(
                    "state" to toString()
            )
            is Calibrating -> mapOf(
                    "state" to toString(),
                    "sessionId" to context.sessionId
            )
            is Positioning -> mapOf(
                    "state" to toString(),
                    "sessionId" to context.sessionId,
                    "buildingId" to context.buildingId
            )
        }
    }
}
