/*
 * Maps each region to its lowercase wire string, and fromWire returns null for any other string.
 */
package com.galdalio.callsshopper.tracking

/** LCTE region. */
enum class TrackingRegion(val wire: String) {
    US("us"),
    EU("eu");

    companion object {
        fun fromWire(value: String): TrackingRegion? = values().firstOrNull { it.wire == value }
    }
}
