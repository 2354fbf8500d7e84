package io.dorrevia.ui.models

/** An offer shown for a searched picture; [sku] is the product's item number. */
data class OfferUiModel(val sku: String?, val type: String?)
