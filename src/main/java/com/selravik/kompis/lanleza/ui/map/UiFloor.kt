/*
 * Pairs a Floor with mutable selection and positioning flags, where positioning defaults to false.
 */
package com.selravik.kompis.lanleza.ui.map

import com.selravik.kompis.lanleza.model.Floor

data class UiFloor(val appFloor: Floor, var isSelected: Boolean, var isPositioning: Boolean = false){

}
