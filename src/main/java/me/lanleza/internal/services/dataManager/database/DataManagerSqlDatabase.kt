/*
 * Declares a SQL database over a driver whose map-grid and obstacles query groups share the
 * Transacter transaction methods, with Schema available for the driver.
 */
package me.lanleza.internal.services.dataManager.database

import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlDriver
import me.lanleza.internal.services.dataManager.database.internal.newInstance
import me.lanleza.internal.services.dataManager.database.internal.schema

interface DataManagerSqlDatabase : Transacter {
    companion object {
        /**
         * Lets callers write DataManagerSqlDatabase(driver, adapter), handing construction to the
         * internal newInstance extension on this interface's class.
         */
        operator fun invoke(
            driver: SqlDriver,
            DbMapGridAdapter: DbMapGrid.Adapter
        ): DataManagerSqlDatabase = DataManagerSqlDatabase::class.newInstance(driver, DbMapGridAdapter)
        val Schema: SqlDriver.Schema
            get() = DataManagerSqlDatabase::class.schema
    }

    val mapGridQueries: MapGridQueries
    val obstaclesQueries: ObstaclesQueries
}
