package me.lanleza.internal.services.uploadingManager.models

import kotlinx.serialization.Serializable

/**
 * Where an item of collected data stands on its way to the server, in order.
 */
internal enum class DataUploaderItemStatus {
    COLLECTING, READY_FOR_ZIPPING, ZIPPING, READY_FOR_UPLOAD, UPLOADING, UPLOADED
}

/**
 * One upload: the data one uploader collected in one session.
 */
@Serializable
internal data class DataUploaderItem(
    val id: String,
    val dataType: String,
    val status: DataUploaderItemStatus,
    val createdAtMillis: Long,
) {
    val shouldBeUploaded: Boolean
        get() = status == DataUploaderItemStatus.READY_FOR_ZIPPING || status == DataUploaderItemStatus.READY_FOR_UPLOAD
}
