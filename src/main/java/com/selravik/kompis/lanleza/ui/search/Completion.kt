/*
 * Pairs a completion's text with its metadata string as plain values.
 */
package com.selravik.kompis.lanleza.ui.search

data class Completion(
    val metadata: String,
    val text: String
)
