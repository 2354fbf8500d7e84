/*
 * Checks end to end that the SDK's error log, once logged in and configured from the test backend,
 * forwards to that backend's log endpoint only the entries at or above the configured level. The
 * test starts the backend, registers the DI container, logs in and refreshes remote config. It
 * then polls until the config, the log URL and the inner log built from them are all in force, and
 * only then logs anything, because an entry written earlier could reach a log made from an older
 * config.
 */
package me.lanleza.ipssdk.common.services.elog

import backend.sdk.SdkBackend
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import me.lanleza.internal.infra.di.DiRepository
import me.lanleza.internal.services.auth.AuthManager
import me.lanleza.internal.services.auth.Credentials
import me.lanleza.internal.services.elog.ELog
import me.lanleza.ipssdk.base.auth.ApiKey
import me.lanleza.ipssdk.base.auth.Domain
import me.lanleza.ipssdk.base.auth.User
import me.lanleza.ipssdk.base.auth.Username
import me.lanleza.ipssdk.base.di.di
import me.lanleza.ipssdk.base.remoteconfig.RemoteConfigManager
import me.lanleza.ipssdk.base.rest.SdkLanlezaApiProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SdkELogTest {
    /**
     * Polls the condition every 50 ms for up to 90 s and returns quietly on timeout, so callers
     * must assert afterwards to catch a condition that never held.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 90_000
        while (!condition() && System.currentTimeMillis() < deadline) Thread.sleep(50)
    }

    @Test
    fun entriesAtTheConfiguredLevelReachTheLogServer() = runBlocking {
        val backend = SdkBackend.start()
        DiRepository.putDi(di.id, di)
        di.get<SdkLanlezaApiProvider>().setDomain(Domain("ips.lanleza.me"))
        val spaces = di.get<AuthManager>().login(Credentials("YOUR_API_KEY", "tester")).successOrNull()!!
        di.get<RemoteConfigManager>().refresh(User(Username("tester"), ApiKey("YOUR_API_KEY"), spaces, spaces[0], Domain("ips.lanleza.me"), "s", 0))
        val eLog = di.get<ELog>() as SdkELog
        // The server's config (level INFO, the device counted as inside) and log server (this
        // stand-in) are in force.
        // The log for them is made just after they are published: wait until it is the one in force.
        fun inForce(): Boolean {
            // Reads the private inner log by reflection; while it is still null no log is built
            // yet, so nothing counts as in force.
            val current = SdkELog::class.java.getDeclaredField("eLog").apply { isAccessible = true }.get(eLog) ?: return false
            return current.javaClass.getDeclaredField("config").apply { isAccessible = true }.get(current) == eLog.eLogConfig
        }
        waitUntil { eLog.eLogConfig?.considerGeofenceAlwaysInside == true && eLog.eLogUrl == "${backend.url}/v1/logs" && inForce() }
        assertEquals(ELog.Level.INFO.value, eLog.eLogConfig!!.eLogLevel)

        eLog.d("ELogTest", "below the level")
        eLog.i("ELogTest", "at the level", mapOf("floor" to 1))
        // Flattens all batches the backend received and keeps only entries with this test's tag,
        // so entries other code logs meanwhile are ignored.
        fun sent() = backend.logBatches.flatten().map { it.jsonObject }.filter { it["tag"]?.jsonPrimitive?.content == "ELogTest" }
        waitUntil { sent().isNotEmpty() }

        // The debug entry is below INFO and must be missing, leaving only the info entry's
        // message.
        assertEquals("batches: ${backend.logBatches}", listOf("at the level"), sent().map { it["message"]!!.jsonPrimitive.content })
        // Data values arrive as JSON primitives, so the integer 1 is compared by its string
        // content.
        assertEquals("1", sent().single()["data"]!!.jsonObject["floor"]!!.jsonPrimitive.content)
        backend.stop()
    }
}
