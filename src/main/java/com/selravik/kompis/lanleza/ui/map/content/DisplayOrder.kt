/*
 * Named z-order levels that map content passes as its zOrder option.
 */
package com.selravik.kompis.lanleza.ui.map.content

enum class DisplayOrder(val value: Int) {
    MAP(-1),
    SHAPE(1),
    ROUTE(3),
    ROUTE_FIRST_SEGMENT(4),
    FLOOR_TRANSITION(5),
    BILLBOARD(6),
    TEXT(7),
    USER(8),
    IMAGE(9)
}
