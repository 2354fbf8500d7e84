package me.lanleza.navigation.ondevice.util

import kotlinx.serialization.Serializable

/** A MATLAB array as the navigation graph files hold it: its dimensions and its values in column order. */
@Serializable
data class MatLabArray<T>(val dimensions: List<Int>, val value: List<T>) : java.io.Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
