package unnamed

import android.content.Context
import java.util.concurrent.TimeUnit
import me.lanleza.internal.infra.utils.core.Logger
import me.lanleza.internal.services.remoteLog.Interval
import me.lanleza.internal.services.remoteLog.RemoteLog
import me.lanleza.internal.services.remoteLog.SendingSchedule
import me.lanleza.internal.services.remoteLog.di.RemoteLogInjector

/**
 * Settings of one remote log.
 */
internal data class RemoteLogOptions(
    val maxBatchSize: Int = 100,
    val sendingSchedule: SendingSchedule = Interval(5, TimeUnit.SECONDS),
    val messageSizeLimitBytes: Int = 64 * 1024,
    val retries: Int = 3,
    val requireCharger: Boolean = false,
    val allowMeteredNetworks: Boolean = true,
)

/**
 * Settings shared by all remote logs: how many messages the store keeps.
 */
internal data class RemoteLogGlobalOptions(val storeSizeLimit: Long = 2000)

/**
 * Creates the remote logs; its logger (set by enableLogging) logs the remote log's own work.
 */
object RemoteLoggerFactory {
    @Volatile
    internal var logger: Logger? = null
        private set

    internal var globalOptions = RemoteLogGlobalOptions()

    fun enableLogging(context: Context, logger: Logger) {
        RemoteLogInjector.initialize(context)
        this.logger = logger
    }

    fun create(context: Context, url: String): RemoteLog = create(context, url, RemoteLogOptions())

    internal fun create(context: Context, url: String, options: RemoteLogOptions): RemoteLog {
        RemoteLogInjector.initialize(context)
        return RemoteLogImpl(url, options)
    }
}
