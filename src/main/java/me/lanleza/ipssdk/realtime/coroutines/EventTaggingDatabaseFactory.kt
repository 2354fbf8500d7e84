/*
 * Builds the event-tagging database by wrapping an Android SQLite driver for TaggingSqlDatabase,
 * together with the logger and coroutine context taken from di.
 */
package me.lanleza.ipssdk.realtime.coroutines

import com.squareup.sqldelight.android.AndroidSqliteDriver
import me.lanleza.internal.infra.utils.android.ContextProvider
import me.lanleza.internal.infra.utils.core.Logger
import me.lanleza.internal.infra.utils.core.coroutines.CoroutineContextProvider
import me.lanleza.ipssdk.base.di.di
import me.lanleza.ipssdk.realtime.database.TaggingSqlDatabase
import me.lanleza.ipssdk.realtime.services.tag.EventTaggingDatabaseImpl

internal object EventTaggingDatabaseFactory : () -> EventTaggingDatabaseImpl {

    override fun invoke(): EventTaggingDatabaseImpl {
        // The driver opens the database file with this fixed name and uses Schema to create it
        // when needed. Each invocation opens a new driver.
        val driver = AndroidSqliteDriver(
            schema = TaggingSqlDatabase.Schema,
            context = di[ContextProvider::class].context,
            name = "me.lanleza.ipssdk.realtime.database.tagging"
        )
        return EventTaggingDatabaseImpl(
            TaggingSqlDatabase(driver),
            di[Logger::class],
            di[CoroutineContextProvider::class]
        )
    }
}
