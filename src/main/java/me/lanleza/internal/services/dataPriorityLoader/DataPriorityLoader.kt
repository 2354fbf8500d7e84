package me.lanleza.internal.services.dataPriorityLoader

import kotlinx.coroutines.flow.FlowCollector
import me.lanleza.internal.infra.utils.core.Outcome

/**
 * Loads records for requests, the request of the highest priority first.
 */
interface DataPriorityLoader<Record, Request, Error : Exception> {
    suspend fun load(request: Request, priority: Double): Outcome<Record, Error>
}

/** Hands every value on to the collector it wraps. */
class ForwardingCollector(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = collector.emit(value)
}
