/*
 * Keeps the upload items of every data type as one JSON array in uploads/items.json and rewrites
 * the whole file on each change. Each public call reads the file afresh, and the synchronized
 * methods serialize those reads and rewrites on this instance, so a put or remove never loses
 * another's change. Callers pick out their items by data type and status.
 */
package me.lanleza.internal.services.uploadingManager

import kotlinx.serialization.builtins.ListSerializer
import me.lanleza.internal.infra.serializerJson.json
import me.lanleza.internal.infra.utils.core.DiProvidable
import me.lanleza.internal.infra.utils.core.FileManager
import me.lanleza.internal.services.uploadingManager.models.DataUploaderItem
import me.lanleza.internal.services.uploadingManager.models.DataUploaderItemStatus

/**
 * The upload items of all uploaders, kept in one JSON file so they outlive the process.
 */
internal class DataUploaderDatabase(private val fileManager: FileManager) : DiProvidable {
    /**
     * Encodes the whole file as one list of items.
     */
    private val serializer = ListSerializer(DataUploaderItem.serializer())

    /**
     * A new or blank file reads as an empty list instead of failing to parse.
     */
    private fun read(): List<DataUploaderItem> =
        fileManager.getOrCreateFile(PATH).readText().takeIf { it.isNotBlank() }?.let { json.decodeFromString(serializer, it) }.orEmpty()

    private fun write(items: List<DataUploaderItem>) {
        fileManager.writeFile(fileManager.getOrCreateFile(PATH), json.encodeToString(serializer, items).toByteArray())
    }

    @Synchronized
    fun getAllItems(dataType: String): List<DataUploaderItem> = read().filter { it.dataType == dataType }

    /**
     * Gets its locking through getAllItems; the status filter then runs on the list that call
     * returned.
     */
    fun getItems(dataType: String, status: DataUploaderItemStatus): List<DataUploaderItem> =
        getAllItems(dataType).filter { it.status == status }

    @Synchronized
    fun isEmpty(): Boolean = read().isEmpty()

    /** Adds the item, or replaces the one with its id. */
    @Synchronized
    fun put(item: DataUploaderItem) = write(read().filter { it.id != item.id } + item)

    /**
     * Removing an id that is not stored rewrites the file unchanged.
     */
    @Synchronized
    fun remove(item: DataUploaderItem) = write(read().filter { it.id != item.id })

    companion object {
        const val FOLDER = "uploads"
        // Item files sit beside this file, under FOLDER/dataType, as DataUploaderImpl builds their
        // paths.
        private const val PATH = "$FOLDER/items.json"
    }
}
