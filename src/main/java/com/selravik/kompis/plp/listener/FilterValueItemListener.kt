package com.selravik.kompis.plp.listener

import com.selravik.kompis.base.model.Value

/**
 * Tap on one value of a filter, with the value's index in its list.
 */
interface FilterValueItemListener {
    fun filterValueClick(value: Value, position: Int)
}
