/*
 * Binds a list of Kotlin values to a prepared statement by position, and wraps a parameterised
 * SELECT as a SQLDelight Query whose execute binds those same values on every run.
 */
package me.lanleza.internal.services.dataManager.database.internal

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.db.SqlPreparedStatement

/** Binds the values in order, each by its type (Boolean as 0/1). */
internal fun SqlPreparedStatement.bindAll(values: List<Any?>) = values.forEachIndexed { i, value ->
    when (value) {
        // Positions are 1-based, so value i goes to i + 1. Null is bound as a null string, which
        // SQL stores as NULL whatever the column type. For example, listOf("b1", 3, null) binds
        // "b1" to 1, 3L to 2 and NULL to 3.
        null -> bindString(i + 1, null)
        is String -> bindString(i + 1, value)
        is Long -> bindLong(i + 1, value)
        is Int -> bindLong(i + 1, value.toLong())
        is Boolean -> bindLong(i + 1, if (value) 1L else 0L)
        is Double -> bindDouble(i + 1, value)
        is ByteArray -> bindBytes(i + 1, value)
        else -> throw IllegalArgumentException("no SQL binding for ${value::class}")
    }
}

/** A SELECT with parameters, as SQLDelight generates one per labelled query. */
internal class SelectQuery<T : Any>(
    private val identifier: Int,
    queries: MutableList<Query<*>>,
    private val driver: SqlDriver,
    private val sql: String,
    private val values: List<Any?>,
    mapper: (SqlCursor) -> T,
) : Query<T>(queries, mapper) {
    /**
     * Binds anew on each execution, so a re-run after a notification reads the table's current
     * rows with the same arguments.
     */
    override fun execute(): SqlCursor = driver.executeQuery(identifier, sql, values.size) { bindAll(values) }
}
