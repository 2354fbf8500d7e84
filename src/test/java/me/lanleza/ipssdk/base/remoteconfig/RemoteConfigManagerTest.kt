/*
 * Tests RemoteConfigManager, taken from the SDK's shared di container, against a local SdkBackend
 * after a login whose spaces setUp keeps. A successful refresh replaces the config, fills in
 * defaults for values the server leaves out, and reaches InternalConfigManager. A failed refresh
 * leaves the config instance untouched. The last test only parses a server response and needs no
 * server, though setUp still starts one.
 */
package me.lanleza.ipssdk.base.remoteconfig

import backend.sdk.SdkBackend
import kotlinx.coroutines.runBlocking
import me.lanleza.internal.infra.di.DiRepository
import me.lanleza.internal.services.auth.AuthManager
import me.lanleza.internal.services.auth.Credentials
import me.lanleza.internal.services.auth.Space
import me.lanleza.internal.infra.serializerJson.parseAsJson
import me.lanleza.internal.services.config.InternalConfigManager
import me.lanleza.ipssdk.base.auth.ApiKey
import me.lanleza.ipssdk.base.auth.Domain
import me.lanleza.ipssdk.base.auth.User
import me.lanleza.ipssdk.base.auth.Username
import me.lanleza.ipssdk.base.di.di
import me.lanleza.ipssdk.base.remoteconfig.responses.RemoteConfigResponse
import me.lanleza.ipssdk.base.rest.SdkLanlezaApiProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RemoteConfigManagerTest {
    private lateinit var backend: SdkBackend
    /**
     * The spaces returned by login, reused in every User that user builds.
     */
    private lateinit var spaces: List<Space>

    @Before
    fun setUp() = runBlocking {
        backend = SdkBackend.start()
        // The SDK's own container, made the default again in case another test replaced it.
        DiRepository.putDi(di.id, di)
        di.get<SdkLanlezaApiProvider>().setDomain(Domain("ips.lanleza.me"))
        spaces = di.get<AuthManager>().login(Credentials("YOUR_API_KEY", "tester")).successOrNull()!!
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    /**
     * Builds a User for the given space with the login's key, spaces and domain; only the chosen
     * space varies between calls.
     */
    private fun user(space: Space) =
        User(Username("tester"), ApiKey("YOUR_API_KEY"), spaces, space, Domain("ips.lanleza.me"), "session-1", 0)

    @Test
    fun refreshReplacesTheBundledConfigWithTheServersOne() = runBlocking {
        val manager = di.get<RemoteConfigManager>()

        val config = manager.refresh(user(spaces.first())).successOrNull()!!

        // The returned config is the very instance the manager publishes.
        assertSame(config, manager.config.value)
        assertEquals(20, manager.commonConfig.eLog.sendingBatchSize)
        // A delta of 0.0 demands the exact value.
        assertEquals(10.0, manager.realTimeConfig.geofence.additionalPercentageToEnterGeofence, 0.0)
        // Values the server leaves out keep their defaults.
        assertEquals(2000, config.common.eLog.logsQueueSizeLimit)
        // The internal services see the new auth section.
        assertEquals(2, di.get<InternalConfigManager>().config.value.authConfig.loginRetryAttempts)
    }

    @Test
    fun failedRefreshKeepsTheCurrentConfig() = runBlocking {
        val manager = di.get<RemoteConfigManager>()
        val before = manager.config.value

        // A user whose current space is "other-space" makes refresh fail.
        assertTrue(manager.refresh(user(Space("other-space", "Other"))).isFailure())
        // The published config is still the same instance as before the refresh.
        assertSame(before, manager.config.value)
    }

    @Test
    fun theServersEventTagsCachingSettingIsKept() {
        // A response holding only events_caching_enabled set to false is enough to turn event tag
        // caching off in the resulting config.
        val config = """{"events_caching_enabled": false}""".parseAsJson<RemoteConfigResponse>().toRemoteConfig()
        assertFalse(config.realTime.misc.eventTagsCachingEnabled)
    }
}
