/*
 * Holds a search category's key, display name and URL as plain values.
 */
package com.selravik.kompis.lanleza.ui.search

data class Category(
    val key: String,
    val name: String,
    val url: String
)
