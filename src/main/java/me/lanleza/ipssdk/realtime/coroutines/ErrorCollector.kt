/*
 * Sends each building's data preparation failure to every data status observer. The internal error
 * is converted to IPSError once per event, not once per observer. The private constructor leaves
 * the companion's instance as the only one.
 */
package me.lanleza.ipssdk.realtime.coroutines

import kotlinx.coroutines.flow.FlowCollector
import me.lanleza.internal.infra.utils.core.LanlezaError
import me.lanleza.ipssdk.realtime.ips.CoreLogic
import me.lanleza.ipssdk.realtime.ips.DataManager
import me.lanleza.ipssdk.realtime.utils.toIpsError

/** Tells the app's data status observers of each building whose data preparation failed. */
internal class ErrorCollector private constructor() : FlowCollector<Pair<String, LanlezaError>> {
    override suspend fun emit(value: Pair<String, LanlezaError>) {
        val error = value.second.toIpsError()
        // Each observer call is wrapped in CoreLogic.safely, and observers are visited in list
        // order.
        DataManager.dataObservers.forEach { CoreLogic.safely(it) { onDataPreparationFailed(value.first, error) } }
    }

    companion object {
        val instance = ErrorCollector()
    }
}
