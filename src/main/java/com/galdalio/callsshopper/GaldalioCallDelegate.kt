package com.galdalio.callsshopper

/**
 * Receives the controller's events and errors; set as GaldalioCallController.delegate.
 */
interface GaldalioCallDelegate {
    fun onEmit(controller: GaldalioCallController, event: GaldalioCallEvent)

    fun onError(controller: GaldalioCallController, error: GaldalioCallError)
}
