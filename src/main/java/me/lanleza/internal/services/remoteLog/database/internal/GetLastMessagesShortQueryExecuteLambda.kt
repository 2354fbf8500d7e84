/*
 * Binds the held query's amount into the prepared statement; the value is read from the query each
 * time invoke runs.
 */
package me.lanleza.internal.services.remoteLog.database.internal

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class GetLastMessagesShortQueryExecuteLambda(
    private val query: RemoteLogDatabaseQueriesImpl.GetLastMessagesShortQuery
) : (SqlPreparedStatement) -> Unit {
    override fun invoke(executeQuery: SqlPreparedStatement) {
        // SQLDelight placeholder indexes start at 1, not 0.
        executeQuery.bindLong(1, query.amount)
    }
}
