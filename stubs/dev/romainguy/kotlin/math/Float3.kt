/* Stand-in for kotlin-math (dev.romainguy:kotlin-math), which no registry here serves: a 3-vector. */
package dev.romainguy.kotlin.math

data class Float3(var x: Float = 0f, var y: Float = 0f, var z: Float = 0f)
