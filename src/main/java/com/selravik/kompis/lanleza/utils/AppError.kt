package com.selravik.kompis.lanleza.utils

import me.lanleza.ipssdk.api.models.IPSError

/**
 * Only code 13 gets its own type; any other code keeps its code and message.
 */
fun IPSError.toAppError(): AppError =
    when (code) {
        // SDK error code reported when no barometer is available in a multi-floor building
        13 ->
            AppError.NoBarometerInMultiFloorBuilding()
        else ->
            AppError.SdkError(code, message)
    }
