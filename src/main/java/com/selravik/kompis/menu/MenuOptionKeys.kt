/*
 * Wraps a key function that takes the index and the item so it can be called with the index alone.
 */
package com.selravik.kompis.menu

internal class MenuOptionKeys(key: (Int, Any) -> Any, items: List<Any>) : (Int) -> Any {
    val key = key
    val items = items

    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
