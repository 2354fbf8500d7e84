/*
 * Loads all tag rows via getAll, maps each through the database's dbToTag, and returns them
 * wrapped in a Success Outcome, matching TagDatabaseOperation's operation type.
 */
package me.lanleza.ipssdk.realtime.coroutines

import me.lanleza.internal.infra.utils.core.LanlezaError
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.ipssdk.realtime.database.tagging.DBTagQueries
import me.lanleza.ipssdk.realtime.services.tag.EventTaggingDatabaseImpl
import me.lanleza.ipssdk.realtime.services.tag.model.EventTagRecord

internal class TagListLoader(private val database: EventTaggingDatabaseImpl) : (DBTagQueries) -> Any
{
    override fun invoke(queries: DBTagQueries): Any
    {
        // An empty table still yields Success, holding an empty list.
        return Outcome.Success<List<EventTagRecord>, LanlezaError>(queries.getAll().executeAsList().map(this.database::dbToTag))
    }
}
