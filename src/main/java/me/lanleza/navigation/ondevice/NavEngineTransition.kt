/*
 * Plain value holder pairing a numeric index with uuid and type strings.
 */
package me.lanleza.navigation.ondevice

internal data class NavEngineTransition(
    val index: Double, val uuid: String, val type: String
)
