package com.selravik.kompis.plp

/**
 * The facetType values of a filter in the product search answer, compared ignoring case.
 */
const val FACET_RANGE = "RANGE"
const val FACET_MULTI = "MULTI"
const val FACET_COLOR = "COLOR"
const val FACET_SINGLE = "SINGLE"
