package com.selravik.kompis.base.galdalio

import com.galdalio.callsshopper.GaldalioCallError
import com.galdalio.callsshopper.GaldalioCallEvent
import com.galdalio.callsshopper.GaldalioCartIntent

/**
 * Events related to Galdalio call functionality
 */
sealed interface GaldalioEvent {
    /**
     * Event representing a user event from the Galdalio SDK
     */
    data class GaldalioSdkEvent(val event: GaldalioCallEvent) : GaldalioEvent

    /**
     * Event representing an error from the Galdalio SDK
     */
    data class GaldalioSdkError(val error: GaldalioCallError) : GaldalioEvent

    /**
     * Event representing an add to cart intent from Galdalio
     */
    data class AddToCartIntent(val intent: GaldalioCartIntent) : GaldalioEvent

    /**
     * Event representing a Viewer update cart intent
     */
    data class UpdateCartIntent(val intent: GaldalioCartIntent) : GaldalioEvent
}
