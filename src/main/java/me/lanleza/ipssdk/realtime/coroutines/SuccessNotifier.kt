/*
 * A function object that ignores its Unit argument and passes the stored floor image data to the
 * listener's onSuccess.
 */
package me.lanleza.ipssdk.realtime.coroutines

import me.lanleza.ipssdk.api.listeners.IPSListener
import me.lanleza.ipssdk.api.models.IPSFloorImageData

internal class SuccessNotifier(
    private val listener: IPSListener<IPSFloorImageData>,
    private val data: IPSFloorImageData,
) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        listener.onSuccess(data)
    }
}
