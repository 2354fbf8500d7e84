/*
 * Tests how DataUploaderImpl uploads collected sessions to a local SdkBackend, through the SDK's
 * shared di container and its DataUploaderDatabase. Data goes in through upload, which takes a
 * record and a metadata object, and finishCollecting hands the session over to be uploaded. When
 * the server is down, items wait in the database as READY_FOR_UPLOAD until a later
 * uploadEverything cycle. That cycle runs after startBackend has brought up a new server and
 * logged in again. Each test names its own uploader, and database queries use that name.
 */
package me.lanleza.internal.services.uploadingManager

import backend.sdk.SdkBackend
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import me.lanleza.internal.infra.di.DiRepository
import me.lanleza.internal.infra.serializerJson.Jsonable
import me.lanleza.internal.services.auth.AuthManager
import me.lanleza.internal.services.auth.Credentials
import me.lanleza.internal.services.uploadingManager.models.DataUploaderItemStatus
import me.lanleza.internal.services.uploadingManager.scheduling.DataUploadScheduler
import me.lanleza.ipssdk.base.auth.Domain
import me.lanleza.ipssdk.base.di.di
import me.lanleza.ipssdk.base.rest.SdkLanlezaApiProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DataUploaderTest {
    private lateinit var backend: SdkBackend
    /**
     * A getter, so each use resolves the database from di again.
     */
    private val database get() = di.get<DataUploaderDatabase>()

    @Before
    fun setUp() {
        DiRepository.putDi(di.id, di)
        startBackend()
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * Also used mid-test to replace a stopped server with a new one, whose uploads list starts
     * empty.
     */
    private fun startBackend() = runBlocking {
        backend = SdkBackend.start()
        di.get<SdkLanlezaApiProvider>().setDomain(Domain("ips.lanleza.me"))
        di.get<AuthManager>().login(Credentials("YOUR_API_KEY", "tester")).successOrNull()!!
    }

    /**
     * Polls every 20 ms for up to 5 s, without asserting and without running the main looper. The
     * assertions that follow catch a timeout.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < deadline) Thread.sleep(20)
    }

    private fun jsonable(key: String, value: Int) = object : Jsonable {
        override fun toJsonElement() = buildJsonObject { put(key, value) }
    }

    @Test
    fun finishedSessionIsZippedAndUploaded() = runBlocking {
        val uploader = DataUploaderImpl("positions")
        // Each call gives one record plus metadata; here the metadata differs only in its charging
        // value.
        uploader.upload(jsonable("x", 1), jsonable("charging", 0))
        uploader.upload(jsonable("x", 2), jsonable("charging", 1))
        uploader.finishCollecting()

        // Waits until the server has received the upload and the database has dropped the sent
        // items.
        waitUntil { backend.uploads.isNotEmpty() && database.isEmpty() }
        // Exactly one upload: both records go into the same document.
        val (path, document) = backend.uploads.single()
        assertTrue(path.startsWith("/v1/uploads/positions/"))
        // Records keep the order in which they were given to upload.
        assertEquals(listOf(1, 2), document["records"]!!.jsonArray.map { it.jsonObject["x"]!!.jsonPrimitive.content.toInt() })
        // The metadata is the latest one given.
        assertEquals(JsonPrimitive(1), document["metadata"]!!.jsonObject["charging"])
        assertTrue(database.isEmpty())
    }

    @Test
    fun itemTheServerDidNotTakeGoesInTheNextCycle() = runBlocking {
        val uploader = DataUploaderImpl("validation")
        uploader.upload(jsonable("valid", 1), jsonable("charging", 0))
        // With the server stopped before the session ends, the automatic upload fails.
        backend.stop()
        uploader.finishCollecting()
        // Waits for that attempt to finish, with the item put back as ready for the next cycle.
        waitUntil { !uploader.inProgress && database.getItems("validation", DataUploaderItemStatus.READY_FOR_UPLOAD).isNotEmpty() }
        assertEquals(1, database.getAllItems("validation").size)

        startBackend()
        // The cycle is called directly and awaited, so the checks below need no waiting.
        uploader.uploadEverything(null, DataUploadScheduler.UploadTrigger(DataUploadScheduler.WakeUpReason.SCHEDULED_JOB))

        // The new server received the item exactly once.
        assertEquals(1, backend.uploads.size)
        assertTrue(database.isEmpty())
    }

    @Test
    fun aCycleWhoseJobIsStoppedLeavesTheNextCycleToUpload() = runBlocking {
        val uploader = DataUploaderImpl("stopped")
        val trigger = DataUploadScheduler.UploadTrigger(DataUploadScheduler.WakeUpReason.SCHEDULED_JOB)
        uploader.upload(jsonable("x", 1), jsonable("charging", 0))
        backend.stop()
        uploader.finishCollecting()
        waitUntil { !uploader.inProgress && database.getItems("stopped", DataUploaderItemStatus.READY_FOR_UPLOAD).isNotEmpty() }

        // The job running the next cycle is stopped while the upload is under way.
        launch(start = CoroutineStart.UNDISPATCHED) { uploader.uploadEverything(null, trigger) }.cancelAndJoin()
        // Also waits for any work the uploader started in its own scope to end, so the next cycle
        // cannot overlap with it.
        waitUntil { uploader.uploadCoroutineScope.coroutineContext.job.children.none() }

        startBackend()
        uploader.uploadEverything(null, trigger)
        // The item is still uploaded, exactly once, by the next cycle.
        assertEquals(1, backend.uploads.size)
        assertTrue(database.isEmpty())
    }
}
