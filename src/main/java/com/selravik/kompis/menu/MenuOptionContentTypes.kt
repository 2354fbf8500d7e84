package com.selravik.kompis.menu

/**
 * Content-type provider for a lazy list; an index outside items still throws.
 */
internal class MenuOptionContentTypes(items: List<Any>) : (Int) -> Any? {
    val items = items

    override fun invoke(index: Int): Any? {
        // Every menu option shares the same (null) content type.
        items[index]
        return null
    }
}
