package me.lanleza.internal.services.uploadingManager

import me.lanleza.internal.infra.serializerJson.Jsonable

/**
 * Collects one kind of session data and uploads it.
 */
internal interface DataUploader {
    /** Adds the data to the item being collected; the metadata replaces the item's earlier one. */
    suspend fun upload(data: Jsonable, metadata: Jsonable)

    /** Closes the item being collected and starts its upload. */
    suspend fun finishCollecting()
}
