/*
 * Describes a place where one floor connects to another, giving its coordinate, the kind of
 * connection, and the orders of the starting and destination floors.
 */
package com.selravik.kompis.lanleza.model

data class FloorTransition(
        val id: String,
        val coordinate: IkeaCoordinate,
        val type: Type,
        val floorOrder: Int,
        val destFloorOrder: Int
) {
    enum class Type {
        STAIRS,
        ELEVATOR,
        ESCALATOR,
        RAMP;

        companion object {
            /**
             * Maps the integer codes 0 to 3 to a type; any other code, for example 7 or -1, falls
             * back to STAIRS.
             */
            fun from(ipsTyps: Int): Type {
                return when(ipsTyps) {
                    0 -> STAIRS
                    1 -> ELEVATOR
                    2 -> ESCALATOR
                    3 -> RAMP
                    else -> STAIRS
                }
            }
        }
    }
}
