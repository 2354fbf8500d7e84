package com.selravik.kompis.plp.listener

import com.selravik.kompis.base.model.Filter

/**
 * Tap on a filter's header in the filter drawer, with the filter's index in the drawer.
 */
interface FilterItemListener {
    fun filterItemClick(filter: Filter, position: Int)
}
