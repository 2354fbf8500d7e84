/*
 * Predicate that accepts a LocalProximityEventWrapper when its event is contained in the given
 * list.
 */
package me.lanleza.ipssdk.realtime.coroutines

import me.lanleza.ipssdk.realtime.ips.proximity.local.LocalProximityEventWrapper

internal class EventListFilter(
    private val events: List<Any?>
) : (LocalProximityEventWrapper) -> Boolean {
    override operator fun invoke(wrapper: LocalProximityEventWrapper) = wrapper.event in events
}
