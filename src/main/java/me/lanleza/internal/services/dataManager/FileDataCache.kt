package me.lanleza.internal.services.dataManager

import me.lanleza.internal.di.di
import me.lanleza.internal.infra.utils.core.FileManager
import me.lanleza.internal.infra.utils.core.LanlezaError
import me.lanleza.internal.infra.utils.core.Outcome

/**
 * Answers of the server kept on the device as they came, one file per key under the folder; a
 * key "building/floor" makes a file per floor in a folder per building.
 */
internal class FileDataCache(private val folder: String) : DataCache<String, String> {
    private val fileManager by lazy { di.get(FileManager::class) }

    private fun path(key: String) = "$folder/$key.json"

    override suspend fun getData(request: String, forceReload: Boolean): Outcome<String?, LanlezaError> {
        if (forceReload) return Outcome.Success(null)
        val file = fileManager.getFileOrNull(path(request)) ?: return Outcome.Success(null)
        return fileManager.readFile(file).map { it.decodeToString() }
    }

    override suspend fun save(request: String, record: String): Outcome<Unit, LanlezaError> {
        fileManager.writeFile(fileManager.getOrCreateFile(path(request)), record.toByteArray())
        return Outcome.Success(Unit)
    }

    /** Removes the key's file, and with a building key all of the building's files. */
    override suspend fun cleanData(request: String) {
        fileManager.getFileOrNull(path(request))?.delete()
        fileManager.deleteFiles("$folder/$request", includeSubFolders = true)
    }

    override suspend fun clean() = fileManager.deleteFiles(folder, includeSubFolders = true)
}
