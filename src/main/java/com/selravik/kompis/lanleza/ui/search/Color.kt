/*
 * Holds a colour's hex string, id and name for search results.
 */
package com.selravik.kompis.lanleza.ui.search

data class Color(
    val hex: String,
    val id: String,
    val name: String
)
