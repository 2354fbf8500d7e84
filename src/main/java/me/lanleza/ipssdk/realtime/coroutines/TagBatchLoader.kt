/*
 * Loads one batch of event-tag records. The invoke operator, an extension on DBTagQueries, runs
 * getBatch for batchId and converts each row with the database's dbToTag. It always wraps the list
 * in Success, so an empty batch gives Success with an empty list.
 */
package me.lanleza.ipssdk.realtime.coroutines

import me.lanleza.internal.infra.utils.core.LanlezaError
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.ipssdk.realtime.database.tagging.DBTagQueries
import me.lanleza.ipssdk.realtime.services.tag.EventTaggingDatabaseImpl
import me.lanleza.ipssdk.realtime.services.tag.model.EventTagRecord

internal class TagBatchLoader(
    private val batchId: Long,
    private val database: EventTaggingDatabaseImpl,
) {

    operator fun DBTagQueries.invoke(): Outcome<List<EventTagRecord>, LanlezaError> =
        getBatch(batchId)
            .executeAsList()
            .map {
                with(database) { it.dbToTag() }
            }
            .let {
                Outcome.Success(it)
            }

}
