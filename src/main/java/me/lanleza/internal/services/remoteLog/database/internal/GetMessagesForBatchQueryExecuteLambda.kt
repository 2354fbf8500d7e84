/*
 * Fills placeholder 1 of the prepared statement with the held query's batchId, as a string, read
 * afresh each time invoke runs.
 */
package me.lanleza.internal.services.remoteLog.database.internal

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class GetMessagesForBatchQueryExecuteLambda(
    private val query: RemoteLogDatabaseQueriesImpl.GetMessagesForBatchQuery
) : (SqlPreparedStatement) -> Unit {
    override fun invoke(executeQuery: SqlPreparedStatement) {
        executeQuery.bindString(1, query.batchId)
    }
}
