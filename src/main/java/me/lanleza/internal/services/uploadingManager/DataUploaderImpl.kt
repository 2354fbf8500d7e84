/*
 * Buffers the current item's records in a JSON-lines file and keeps its metadata in a separate
 * file that each call overwrites. Each item's progress is tracked as a status in
 * DataUploaderDatabase. finishCollecting closes the item and launches a cycle on the IO scope.
 * uploadItem moves an item from READY_FOR_ZIPPING through ZIPPING and READY_FOR_UPLOAD to
 * UPLOADING, gzips the records and metadata into one file and posts it. Each status is saved
 * before its step runs, so recoverDatabase can roll half-done items back after a restart. A failed
 * post returns the item to READY_FOR_UPLOAD.
 */
package me.lanleza.internal.services.uploadingManager

import java.io.ByteArrayOutputStream
import java.util.UUID
import java.util.zip.GZIPOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import me.lanleza.internal.di.di
import me.lanleza.internal.infra.networkManager.NetworkManager
import me.lanleza.internal.infra.rest.HttpContent
import me.lanleza.internal.infra.rest.HttpRequestBody
import me.lanleza.internal.infra.rest.LanlezaApiProvider
import me.lanleza.internal.infra.rest.RestService
import me.lanleza.internal.infra.serializerJson.Jsonable
import me.lanleza.internal.infra.serializerJson.json
import me.lanleza.internal.infra.serializerJson.serializeToJsonString
import me.lanleza.internal.infra.utils.core.FileManager
import me.lanleza.internal.infra.utils.core.Logger
import me.lanleza.internal.infra.utils.core.coroutines.CoroutineContextProvider
import me.lanleza.internal.infra.utils.core.time.TimeProvider
import me.lanleza.internal.services.elog.ELog
import me.lanleza.internal.services.uploadingManager.models.DataUploaderItem
import me.lanleza.internal.services.uploadingManager.models.DataUploaderItemStatus
import me.lanleza.internal.services.uploadingManager.scheduling.DataUploadScheduledWork
import me.lanleza.internal.services.uploadingManager.scheduling.DataUploadScheduler

/**
 * Collects one kind of session data (dataType) into an item on disk; a closed item is zipped and
 * posted to v1/uploads/{dataType}/{itemId}. Items that fail stay and go in a later cycle, which
 * the scheduled job runs once a network is available.
 */
internal class DataUploaderImpl(val dataType: String) : DataUploader {
    /**
     * Dependencies resolve from the DI container on first use, not when the uploader is built.
     */
    val logger by lazy { di.get(Logger::class) }
    val eLog by lazy { di.get(ELog::class) }
    val networkManager by lazy { di.get(NetworkManager::class) }
    val database by lazy { di.get(DataUploaderDatabase::class) }
    private val fileManager by lazy { di.get(FileManager::class) }
    private val restService by lazy { di.get(RestService::class) }
    private val apiProvider by lazy { di.get(LanlezaApiProvider::class) }
    private val timeProvider by lazy { di.get(TimeProvider::class) }

    /**
     * The SupervisorJob keeps one failed upload coroutine from cancelling the scope and the
     * launches after it.
     */
    val uploadCoroutineScope = CoroutineScope(SupervisorJob() + di.get(CoroutineContextProvider::class).io)
    /**
     * Building the scheduler registers uploadEverything as this dataType's handler for the shared
     * job; a second uploader with the same dataType replaces it in the handler map.
     */
    val scheduler = DataUploadScheduler(dataType) { work, trigger -> uploadEverything(work, trigger) }

    @Volatile
    var inProgress = false

    /**
     * Guards collecting and the current item's files, so upload never writes to an item that
     * finishCollecting is closing.
     */
    private val collectingLock = Mutex()
    /**
     * The item receiving records; null before the first upload and after each finishCollecting.
     */
    private var collecting: DataUploaderItem? = null

    override suspend fun upload(data: Jsonable, metadata: Jsonable) = collectingLock.withLock {
        // The first call after a close creates an item with a random UUID and saves it as
        // COLLECTING before any of its files is written. Later calls reuse it.
        val item = collecting ?: DataUploaderItem(UUID.randomUUID().toString(), dataType, DataUploaderItemStatus.COLLECTING, timeProvider.currentTimeMillis)
            .also { database.put(it); collecting = it }
        // One JSON document per line, so zip can parse the records line by line. The metadata file
        // is overwritten, so only the last metadata sent is kept.
        fileManager.getOrCreateFile(recordsPath(item)).appendText(data.serializeToJsonString() + "\n")
        fileManager.writeFile(fileManager.getOrCreateFile(metadataPath(item)), metadata.serializeToJsonString().toByteArray())
    }

    override suspend fun finishCollecting() {
        collectingLock.withLock {
            // Only the status changes here; the item's files stay until zip reads them.
            collecting?.let { setStatus(it, DataUploaderItemStatus.READY_FOR_ZIPPING) }
            collecting = null
        }
        // The cycle runs on the IO scope outside the lock, so the caller does not wait for zipping
        // or the network.
        uploadCoroutineScope.launch {
            uploadEverything(null, DataUploadScheduler.UploadTrigger(DataUploadScheduler.WakeUpReason.CONTROL_RECEIVER))
        }
    }

    /**
     * Items whose zipping or upload a past process left unfinished are taken up again; an item still
     * collecting that is not this uploader's own is closed.
     */
    fun recoverDatabase() {
        // ZIPPING goes back to READY_FOR_ZIPPING so that zipping runs again. UPLOADING goes back
        // to READY_FOR_UPLOAD so that the existing zip file is posted again. The COLLECTING item
        // this instance still holds stays open.
        database.getAllItems(dataType).forEach { item ->
            when (item.status) {
                DataUploaderItemStatus.COLLECTING ->
                    if (item.id != collecting?.id) setStatus(item, DataUploaderItemStatus.READY_FOR_ZIPPING)
                DataUploaderItemStatus.ZIPPING -> setStatus(item, DataUploaderItemStatus.READY_FOR_ZIPPING)
                DataUploaderItemStatus.UPLOADING -> setStatus(item, DataUploaderItemStatus.READY_FOR_UPLOAD)
                DataUploaderItemStatus.READY_FOR_ZIPPING, DataUploaderItemStatus.READY_FOR_UPLOAD, DataUploaderItemStatus.UPLOADED -> Unit
            }
        }
    }

    /**
     * Example: a READY_FOR_ZIPPING item goes to ZIPPING, is zipped, then goes to READY_FOR_UPLOAD
     * and UPLOADING, with each status saved. A READY_FOR_UPLOAD item goes straight to UPLOADING.
     */
    suspend fun uploadItem(item: DataUploaderItem, trigger: DataUploadScheduler.UploadTrigger) {
        var current = item
        if (current.status == DataUploaderItemStatus.READY_FOR_ZIPPING) {
            current = setStatus(current, DataUploaderItemStatus.ZIPPING)
            zip(current)
            current = setStatus(current, DataUploaderItemStatus.READY_FOR_UPLOAD)
        }
        current = setStatus(current, DataUploaderItemStatus.UPLOADING)
        eLog.d(TAG, "uploading item", mapOf("itemId" to current.id, "trigger" to trigger.reason.name))
        // A val, so the request builder and the callbacks capture a fixed item instead of the var.
        val uploading = current
        restService.postReturningUnit {
            url("${apiProvider.lanlezaApi.apiUrl}/v1/uploads/$dataType/${uploading.id}")
            setContentType(HttpContent.CONTENT_OCTET_STREAM)
            // The whole zip file is read into memory as the request body.
            body(HttpRequestBody.Bytes(fileManager.getOrCreateFile(zipPath(uploading)).readBytes()))
        }.onSuccess {
            // Success only marks the item UPLOADED; its files and database entry stay until
            // onItemUploaded removes them.
            setStatus(uploading, DataUploaderItemStatus.UPLOADED)
        }.onFailure {
            eLog.w(TAG, "item upload failed", mapOf("itemId" to uploading.id, "errorMessage" to it.message))
            // The zip file is kept, so the next cycle posts it again without zipping.
            setStatus(uploading, DataUploaderItemStatus.READY_FOR_UPLOAD)
        }
    }

    fun onItemUploaded(item: DataUploaderItem) {
        // Deletes each file in the type's folder whose name starts with the item id, that is the
        // records, metadata and zip files.
        fileManager.deleteFiles("${DataUploaderDatabase.FOLDER}/$dataType") { it.startsWith(item.id) }
        database.remove(item)
    }

    /** Leaves the rest to the scheduled job, which runs when a network is available. */
    fun activateImmediateUploadingFallback(work: DataUploadScheduledWork?) {
        // Given the running work, the scheduler appends a run after it; given null, it keeps any
        // job already scheduled.
        scheduler.scheduleUploading(work)
    }

    /** One gzipped JSON document: the item's latest metadata and its records in order. */
    private fun zip(item: DataUploaderItem) {
        // Blank lines are skipped; every other line must be a whole JSON document, or parsing
        // throws.
        val records = fileManager.getOrCreateFile(recordsPath(item)).readLines().filter { it.isNotBlank() }
            .map { json.parseToJsonElement(it) }
        // A missing metadata file becomes JsonNull in the document.
        val metadata = fileManager.getFileOrNull(metadataPath(item))?.readText()?.let { json.parseToJsonElement(it) } ?: JsonNull
        val document = JsonObject(mapOf("dataType" to JsonPrimitive(dataType), "metadata" to metadata, "records" to JsonArray(records)))
        // use closes the GZIP stream before toByteArray is called, so the gzip trailer is in the
        // bytes.
        val zipped = ByteArrayOutputStream().also { out -> GZIPOutputStream(out).use { it.write(document.toString().toByteArray()) } }
        fileManager.writeFile(fileManager.getOrCreateFile(zipPath(item)), zipped.toByteArray())
        // Only the records file is deleted here; the metadata file stays until onItemUploaded.
        fileManager.deleteFiles("${DataUploaderDatabase.FOLDER}/$dataType") { it == "${item.id}.jsonl" }
    }

    /**
     * Returns the updated copy, which callers must keep using, because the item passed in still
     * holds the old status.
     */
    private fun setStatus(item: DataUploaderItem, status: DataUploaderItemStatus) = item.copy(status = status).also { database.put(it) }

    /**
     * All of an item's files begin with its id, which is the prefix onItemUploaded deletes by.
     */
    private fun recordsPath(item: DataUploaderItem) = "${DataUploaderDatabase.FOLDER}/$dataType/${item.id}.jsonl"
    private fun metadataPath(item: DataUploaderItem) = "${DataUploaderDatabase.FOLDER}/$dataType/${item.id}.meta.json"
    private fun zipPath(item: DataUploaderItem) = "${DataUploaderDatabase.FOLDER}/$dataType/${item.id}.gz"

    companion object {
        private const val TAG = "DataUploader"
    }
}
