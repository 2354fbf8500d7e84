/*
 * Builds the remote log database service. It opens a SQLDelight RemoteLogDatabase over an Android
 * SQLite driver, takes the time and coroutine providers from RemoteLogInjector's container, and
 * passes all three to DatabaseServiceImpl. Because invoke reads RemoteLogInjector.di,
 * RemoteLogInjector.initialize must have run first.
 */
package me.lanleza.internal.services.remoteLog.di

import android.content.Context
import com.squareup.sqldelight.android.AndroidSqliteDriver
import me.lanleza.internal.infra.utils.core.coroutines.CoroutineContextProvider
import me.lanleza.internal.infra.utils.core.time.TimeProvider
import me.lanleza.internal.services.remoteLog.database.DatabaseService
import me.lanleza.internal.services.remoteLog.database.DatabaseServiceImpl
import me.lanleza.internal.services.remoteLog.database.RemoteLogDatabase

internal class DatabaseServiceFactory(
    private val context: Context
) : () -> DatabaseService {
    override fun invoke(): DatabaseService {
        // The name is a fixed constant, so every invoke opens the same on-disk database.
        val dbName = "me.lanleza.internal.services.remoteLog.database"
        val database = RemoteLogDatabase(
            AndroidSqliteDriver(
                schema = RemoteLogDatabase.Schema,
                context = context,
                name = dbName
            )
        )
        val timeProvider = RemoteLogInjector.di.get(
            TimeProvider::class
        )
        val coroutineContextProvider = RemoteLogInjector.di.get(
            CoroutineContextProvider::class
        )
        return DatabaseServiceImpl(
            database,
            timeProvider,
            coroutineContextProvider
        )
    }
}
