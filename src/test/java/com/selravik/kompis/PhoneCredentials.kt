package com.selravik.kompis

import android.app.Application
import android.os.Handler
import android.os.Looper
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialRequest
import com.google.android.gms.auth.api.credentials.CredentialRequestResult
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.PendingResult
import com.google.android.gms.common.api.PendingResults
import com.google.android.gms.common.api.Status
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import java.util.WeakHashMap

/**
 * The phone's Play services, which the host registers for every test it runs (see the README): a client the app
 * builds connects (its callbacks hear onConnected on the main thread) and disconnects ([Client], [ClientBuilder]),
 * and its Credentials API keeps the passwords the app saves (Smart Lock) and hands the one saved back when the app
 * asks, or answers that none is saved ([CredentialStore]), as Play services does.
 */
object PhoneCredentials {
    fun shadows(): Array<Class<*>> = arrayOf(ClientBuilder::class.java, Client::class.java, CredentialStore::class.java)

    private val main get() = Handler(Looper.getMainLooper())

    /** The connection callbacks each client was built with. */
    private val callbacks = WeakHashMap<GoogleApiClient, List<GoogleApiClient.ConnectionCallbacks>>()

    /** The credentials saved on the test's phone (a new phone each test), by id. */
    private val saved = WeakHashMap<Application, MutableMap<String, Credential>>()
    private fun saved(): MutableMap<String, Credential> = saved.getOrPut(RuntimeEnvironment.getApplication()) { linkedMapOf() }

    @ForType(GoogleApiClient.Builder::class)
    interface BuilderReflector {
        @Direct
        fun addConnectionCallbacks(listener: GoogleApiClient.ConnectionCallbacks): GoogleApiClient.Builder
        @Direct
        fun build(): GoogleApiClient
    }

    /** The builder hands the client it builds the callbacks it was given. */
    @Implements(GoogleApiClient.Builder::class)
    class ClientBuilder {
        @RealObject
        private lateinit var builder: GoogleApiClient.Builder
        private val added = mutableListOf<GoogleApiClient.ConnectionCallbacks>()

        @Implementation
        fun addConnectionCallbacks(listener: GoogleApiClient.ConnectionCallbacks): GoogleApiClient.Builder {
            added += listener
            return reflector(BuilderReflector::class.java, builder).addConnectionCallbacks(listener)
        }

        @Implementation
        fun build(): GoogleApiClient = reflector(BuilderReflector::class.java, builder).build().also { callbacks[it] = added.toList() }
    }

    /** The client the builder builds: connecting succeeds on the main thread. */
    @Implements(className = "com.google.android.gms.common.api.internal.zabe", isInAndroidSdk = false)
    class Client {
        @RealObject
        private lateinit var client: GoogleApiClient
        private var connected = false

        @Implementation
        fun connect() {
            main.post {
                if (connected) return@post
                connected = true
                callbacks[client].orEmpty().forEach { it.onConnected(null) }
            }
        }

        @Implementation
        fun disconnect() {
            connected = false
        }

        @Implementation
        fun isConnected(): Boolean = connected
    }

    /** The Credentials API behind Auth.CredentialsApi. */
    @Implements(className = "com.google.android.gms.internal.auth-api.zbl", isInAndroidSdk = false)
    class CredentialStore {
        @Implementation
        fun save(client: GoogleApiClient, credential: Credential): PendingResult<Status> {
            saved()[credential.id] = credential
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS)
        }

        @Implementation
        fun delete(client: GoogleApiClient, credential: Credential): PendingResult<Status> =
            PendingResults.immediatePendingResult(if (saved().remove(credential.id) != null) Status.RESULT_SUCCESS else Status(CommonStatusCodes.ERROR))

        @Implementation
        fun disableAutoSignIn(client: GoogleApiClient): PendingResult<Status> = PendingResults.immediatePendingResult(Status.RESULT_SUCCESS)

        /** The one password saved; none saved asks the user to sign in. */
        @Implementation
        fun request(client: GoogleApiClient, request: CredentialRequest): PendingResult<CredentialRequestResult> {
            val credential = saved().values.lastOrNull()
            val status = if (credential != null) Status.RESULT_SUCCESS else Status(CommonStatusCodes.SIGN_IN_REQUIRED)
            return PendingResults.immediatePendingResult(object : CredentialRequestResult {
                override fun getStatus() = status
                override fun getCredential() = credential
            })
        }
    }
}
