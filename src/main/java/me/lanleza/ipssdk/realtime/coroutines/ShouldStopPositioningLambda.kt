/*
 * Function object that stores the latest data map and asks the stopper whether positioning should
 * stop for it.
 */
package me.lanleza.ipssdk.realtime.coroutines

import me.lanleza.ipssdk.realtime.ips.automatic.AutomaticSessionStopperImpl

internal class ShouldStopPositioningLambda(private val stopper: AutomaticSessionStopperImpl) :
    (Map<String, String?>?, kotlin.Unit) -> Boolean {
    var data: Map<String, String?>? = null

    override fun invoke(
        data: Map<String, String?>?,
        unit: kotlin.Unit
    ): Boolean {
        // The Unit argument is ignored, and null data is stored as well.
        this.data = data
        return stopper.shouldStopPositioning(data)
    }
}
