/*
 * Runs one upload cycle for the uploader's data type. It returns early if a cycle is already
 * running, and when offline it only calls the immediate-upload fallback. Otherwise it uploads
 * every item marked for upload concurrently and passes each UPLOADED item to onItemUploaded. It
 * then cancels scheduling if the database is empty, or calls the fallback again.
 */
package me.lanleza.internal.services.uploadingManager

import kotlinx.coroutines.async

import me.lanleza.internal.services.uploadingManager.models.DataUploaderItemStatus
import me.lanleza.internal.services.uploadingManager.scheduling.DataUploadScheduledWork
import me.lanleza.internal.services.uploadingManager.scheduling.DataUploadScheduler

internal suspend fun DataUploaderImpl.uploadEverything(work: DataUploadScheduledWork?, trigger: DataUploadScheduler.UploadTrigger) {
    logger.d("DataUploader", "uploadEverything() called")
    if (inProgress) {
        logger.d("DataUploader", "uploadEverything: already in progress.")
        return
    }
    val isNetworkAvailable: Boolean = networkManager.isConnected().value
    if (!isNetworkAvailable) {
        logger.d("DataUploader", "uploadEverything: no network. doing nothing")
        activateImmediateUploadingFallback(work)
        return
    }

    // Cleared in the finally block, so a thrown upload never leaves later cycles blocked.
    inProgress = true
    try {

    recoverDatabase()

    val itemsToUpload = database.getAllItems(dataType)
    val shouldBeUploadedItems = itemsToUpload.filter { it.shouldBeUploaded }
    eLog.d("DataUploader", "uploading items", mapOf("itemsCount" to itemsToUpload.size))

    // Every job starts before any is awaited, so uploads overlap, and await rethrows a failed
    // job's exception.
    shouldBeUploadedItems.map { item ->
        uploadCoroutineScope.async {
            uploadItem(item, trigger)
        }
    }.forEach { it.await() }

    val uploadedItems = database.getItems(dataType, DataUploaderItemStatus.UPLOADED)
    eLog.d("DataUploader", "finishing item uploads", mapOf("uploadedItemsCount" to uploadedItems.size))
    uploadedItems.forEach {
        onItemUploaded(it)
    }

    if (database.isEmpty()) {
        logger.d("DataUploader", "uploadEverything: no more upload items - stopping upload tasks")
        scheduler.cancelScheduling()
    } else {
        activateImmediateUploadingFallback(work)
    }

    eLog.d("DataUploader", "upload cycle complete")
    } finally {
        inProgress = false
    }
}
