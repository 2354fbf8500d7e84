/*
 * Runs one operation on the tagging database's DBTagQueries, discarding its result and catching
 * any Exception so it never reaches the caller.
 */
package me.lanleza.ipssdk.realtime.coroutines

import me.lanleza.ipssdk.realtime.database.tagging.DBTagQueries
import me.lanleza.ipssdk.realtime.services.tag.EventTaggingDatabaseImpl

internal class TagDatabaseOperation(
    private val database: EventTaggingDatabaseImpl,
    private val operation: (DBTagQueries) -> Any?,
)
{
    fun execute()
    {
        try
        {
            this.operation.invoke(this.database.db.dBTagQueries)
        }
        catch (exception: Exception)
        {
            // With no logger set, the failure is dropped without a trace.
            this.database.logger?.e("EventTaggingDatabase", "execute: db operation failed", exception)
        }
    }
}
