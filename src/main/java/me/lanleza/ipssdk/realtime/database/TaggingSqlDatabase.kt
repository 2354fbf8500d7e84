/*
 * Defines the event-tag database: an interface exposing the tag queries and transactions, a
 * companion that builds the private implementation from a driver, and a version 1 schema that
 * creates the DBTag table.
 */
package me.lanleza.ipssdk.realtime.database

import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import me.lanleza.ipssdk.realtime.database.tagging.DBTagQueries
import me.lanleza.ipssdk.realtime.database.tagging.DBTagQueriesImpl

/**
 * The SQLite queue of event tags waiting to be sent. (SQLDelight 1.5 would generate this class
 * from a .sq file; it is written by hand.)
 */
internal interface TaggingSqlDatabase : Transacter {
    val dBTagQueries: DBTagQueries

    companion object {
        /**
         * Lets callers write TaggingSqlDatabase(driver) as if calling a constructor.
         */
        operator fun invoke(driver: SqlDriver): TaggingSqlDatabase = TaggingSqlDatabaseImpl(driver)

        /**
         * Delegates to the implementation's Schema object, so callers need no access to the
         * private class.
         */
        val Schema: SqlDriver.Schema
            get() = TaggingSqlDatabaseImpl.Schema
    }
}

private class TaggingSqlDatabaseImpl(driver: SqlDriver) : TransacterImpl(driver), TaggingSqlDatabase {
    /**
     * The queries use the same driver as the transacter.
     */
    override val dBTagQueries: DBTagQueries = DBTagQueriesImpl(driver)

    object Schema : SqlDriver.Schema {
        override val version: Int = 1

        override fun create(driver: SqlDriver) {
            // No bound parameters; with id as primary key, a second row with the same id is
            // rejected.
            driver.execute(
                null,
                """
                |CREATE TABLE DBTag (
                |  id TEXT NOT NULL PRIMARY KEY, tag BLOB NOT NULL, spaceId TEXT, status INTEGER NOT NULL,
                |  retries INTEGER NOT NULL, batchId INTEGER
                |)
                """.trimMargin(), 0
            )
        }

        // Migration does nothing, because the schema has only version 1.
        override fun migrate(driver: SqlDriver, oldVersion: Int, newVersion: Int) = Unit
    }
}
