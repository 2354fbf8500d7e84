/*
 * Tests AuthManager against a local SdkBackend, using a fresh DI container. setUp registers the
 * container in DiRepository, fills it with the internal services and a LanlezaApiProviderImpl, and
 * only then resolves AuthManager from it. One test logs in and waits for the JWT to be replaced by
 * a refreshed one; the other checks that refused keys fail login and leave no credentials behind.
 * tearDown clears the session before stopping the server, so no session carries into the next
 * test.
 */
package me.lanleza.internal.services.auth

import backend.sdk.SdkBackend
import kotlinx.coroutines.runBlocking
import me.lanleza.internal.di.initializeInternalDi
import me.lanleza.internal.infra.di.DependencyInjectionImpl
import me.lanleza.internal.infra.di.DiRepository
import me.lanleza.internal.infra.rest.LanlezaApiProvider
import me.lanleza.internal.infra.utils.core.ApiKeySuspendedError
import me.lanleza.ipssdk.base.rest.LanlezaApiProviderImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AuthManagerTest {
    private lateinit var backend: SdkBackend
    private lateinit var auth: AuthManager

    @Before
    fun setUp() {
        backend = SdkBackend.start()
        val container = DependencyInjectionImpl("auth-test", isDefault = true)
        DiRepository.putDi(container.id, container)
        initializeInternalDi(container, RuntimeEnvironment.getApplication())
        container.registerSingleton(LanlezaApiProvider::class) { LanlezaApiProviderImpl() }
        auth = container.get(AuthManager::class)
    }

    @After
    fun tearDown() {
        auth.clearSession()
        backend.stop()
    }

    @Test
    fun loginThenJwtIsRefreshedBeforeItExpires() = runBlocking {
        // The !! fails the test if login returns an error. This key yields exactly one space.
        val spaces = auth.login(Credentials(apiKey = "refresh-test-key", userName = "tester")).successOrNull()!!
        assertEquals("space-1", spaces.single().id)
        val firstJwt = auth.getValidJwt().successOrNull()!!

        // The token lives 61 s and is refreshed 60 s before it expires.
        val deadline = System.currentTimeMillis() + 5_000
        // 61 − 60 leaves about 1 s before the token enters its refresh window, so polling every 50
        // ms for up to 5 s leaves ample margin to see a new token.
        while (auth.getValidJwt().successOrNull() == firstJwt && System.currentTimeMillis() < deadline) Thread.sleep(50)

        assertNotEquals(firstJwt, auth.getValidJwt().successOrNull())
        // The server side confirms it was asked for at least one refresh.
        assertTrue(backend.tokenRefreshes > 0)
    }

    @Test
    fun suspendedOrUnknownKeyFailsLogin() = runBlocking {
        // A suspended key must fail with the specific ApiKeySuspendedError; an unknown key only
        // has to fail in some way.
        assertTrue(auth.login(Credentials("suspended-key", "tester")).errorOrNull() is ApiKeySuspendedError)
        assertTrue(auth.login(Credentials("no-such-key", "tester")).isFailure())
        // Neither failed login stored any credentials.
        assertEquals(null, auth.credentials.value)
    }
}
