/*
 * Binds the held query's timeToSend, a Long, to placeholder 1 of the prepared statement, reading
 * it from the query each time invoke runs.
 */
package me.lanleza.internal.services.remoteLog.database.internal

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class GetPassedTimeBatchesQueryExecuteLambda(
    private val query: RemoteLogDatabaseQueriesImpl.GetPassedTimeBatchesQuery
) : (SqlPreparedStatement) -> Unit {
    override fun invoke(executeQuery: SqlPreparedStatement) {
        executeQuery.bindLong(1, query.timeToSend)
    }
}
