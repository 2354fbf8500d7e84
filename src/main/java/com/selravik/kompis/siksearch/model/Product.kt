/*
 * Holds one search result's display, link and price data as an immutable value; only the measure
 * text may be null.
 */
package com.selravik.kompis.siksearch.model

import com.selravik.kompis.lanleza.ui.search.Color

data class Product(val colors: List<Color>, val currencyCode: String, val id: String, val itemMeasureReferenceText: String?, val itemNoGlobal: String, val lastChance: Boolean, val mainImageUrl: String, val name: String, val onlineSellable: Boolean, val pipUrl: String, val priceNumeral: Double, val typeName: String)
