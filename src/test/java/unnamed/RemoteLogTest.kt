/*
 * Checks that a remote log made by RemoteLoggerFactory writes messages into the shared
 * DatabaseService under its current batch. The batch goes to the local SdkBackend's log endpoint
 * only on flush, and its rows are deleted once sent. A second case writes a message too large to
 * read back from the database and checks that flushing keeps the batch and uploads nothing. Each
 * test starts its own backend; waitUntil polls for up to 5 seconds, and the assertions after it
 * report the outcome.
 */
package unnamed

import backend.sdk.SdkBackend
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.internal.services.remoteLog.database.DatabaseService
import me.lanleza.internal.services.remoteLog.di.RemoteLogInjector
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RemoteLogTest {
    private lateinit var backend: SdkBackend

    @Before
    fun setUp() {
        backend = SdkBackend.start()
    }

    @After
    fun tearDown() = backend.stop()

    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < deadline) Thread.sleep(20)
    }

    @Test
    fun messagesAreStoredInABatchThenUploaded() = runBlocking {
        // Cast to RemoteLogImpl to reach batchData, which ties the stored rows to this log.
        val log = RemoteLoggerFactory.create(RuntimeEnvironment.getApplication(), "${backend.url}/v1/logs") as RemoteLogImpl
        val database = RemoteLogInjector.di.get(DatabaseService::class)
        // The store is shared with the SDK's other remote logs: count this log's batch only.
        val batchId = log.batchData.id
        // Gives null when the read fails, so the integer comparisons in waitUntil stay false.
        fun stored() = runBlocking { database.getMessages(batchId).successOrNull()?.size }

        log.sendMessage(mapOf("tag" to "Test", "message" to "first", "level" to 2))
        log.sendMessage(mapOf("tag" to "Test", "message" to "second"))
        waitUntil { stored() == 2 }
        // Nothing is uploaded before flush, even with two messages stored.
        assertEquals(0, backend.logBatches.size)

        log.flush()
        waitUntil { backend.logBatches.isNotEmpty() }

        val sent = backend.logBatches.single().map { it.jsonObject["message"]!!.jsonPrimitive.content }
        // The messages arrive in the order they were sent.
        assertEquals(listOf("first", "second"), sent)
        waitUntil { stored() == 0 }
        assertEquals(0, stored())
    }

    @Test
    fun aBatchThatCannotBeReadBackIsKeptForALaterTry() = runBlocking {
        // The log takes messages up to 4 MB; one row larger than a database read window (2 MB) can't be read back.
        val log = RemoteLoggerFactory.create(RuntimeEnvironment.getApplication(), "${backend.url}/v1/logs",
            RemoteLogOptions(messageSizeLimitBytes = 4 * 1024 * 1024)) as RemoteLogImpl
        val database = RemoteLogInjector.di.get(DatabaseService::class)
        val batchId = log.batchData.id
        // Long.MAX_VALUE as the time lists every stored batch, so kept is true while this log's
        // batch is still among them.
        fun kept() = runBlocking { database.getBatchesPassedTime(Long.MAX_VALUE).successOrNull()?.any { it.id == batchId } }

        log.sendMessage(mapOf("tag" to "Test", "message" to "x".repeat(3 * 1024 * 1024)))
        // Waits on the in-memory currentSize, because reading this batch's rows from the database
        // fails.
        waitUntil { log.batchData.currentSize == 1 }
        // Failure confirms the 3 MB row cannot be read back before the flush is tried.
        assertTrue(database.getMessages(batchId) is Outcome.Failure)
        log.flush()
        // If the batch stays, this waits the full 5 seconds, which gives the flush time to drop
        // it; the assertion then requires that it was kept.
        waitUntil { kept() != true }
        assertEquals(true, kept())
        assertEquals(0, backend.logBatches.size)
    }
}
