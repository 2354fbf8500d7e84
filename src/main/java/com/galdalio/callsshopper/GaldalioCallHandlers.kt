package com.galdalio.callsshopper

/**
 * Optional callback handlers the host app can supply.
 */
data class GaldalioCallHandlers(
    /** Supplies product data for a product reference. */
    val provideProductData:
        (suspend (GaldalioProductRef) -> GaldalioReply<GaldalioFactorySpec>)? = null,
    /** Supplies data for a search request. */
    val provideSearchData:
        (suspend (GaldalioSearchRequest) -> GaldalioReply<GaldalioFactorySpec>)? = null,
    /** Decides how a cart-add intent is answered. */
    val shouldAddToCart:
        (suspend (GaldalioCartIntent) -> GaldalioReply<out GaldalioJSONValue>)? = null,
    /** Decides how a cart-update intent is answered. */
    val shouldUpdateCart:
        (suspend (GaldalioCartIntent) -> GaldalioReply<out GaldalioJSONValue>)? = null,
)
