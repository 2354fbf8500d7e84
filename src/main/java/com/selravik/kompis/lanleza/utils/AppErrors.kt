package com.selravik.kompis.lanleza.utils

/**
 * Errors the indoor map reports: SDK errors by their code, and positioning features the device or
 * building can't offer, with the cause the SDK gave.
 */
sealed class AppError(message: String) : Exception(message) {
    class NoBarometerInMultiFloorBuilding : AppError("No barometer for positioning in a multi-floor building")

    class SdkError(val code: Int, message: String) : AppError(message)

    class PositioningUnavailable(val unavailabilityCause: String) : AppError(unavailabilityCause)

    class MultiFloorPositioningUnavailable(val unavailabilityCause: String) : AppError(unavailabilityCause)
}
