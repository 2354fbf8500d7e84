/*
 * Resolves paths against one root folder and wraps the file reads, writes and deletions the SDK
 * needs.
 */
package me.lanleza.internal.infra.utils.core

import java.io.File

/**
 * Files of the SDK, with paths relative to its own folder.
 */
class FileManager(private val root: File) : DiProvidable {

    /**
     * Returns null for an absent file and creates nothing.
     */
    fun getFileOrNull(path: String): File? = File(root, path).takeIf { it.exists() }

    fun getOrCreateFile(path: String): File {
        val file = File(root, path)
        // Missing parent folders are made first, because createNewFile throws without them.
        file.parentFile?.mkdirs()
        if (!file.exists()) file.createNewFile()
        return file
    }

    fun writeFile(file: File, data: ByteArray) {
        // Replaces the whole content and creates the file if absent; errors throw here, unlike in
        // readFile.
        file.writeBytes(data)
    }

    fun readFile(file: File): Outcome<ByteArray, LanlezaError> =
        try {
            Outcome.Success(file.readBytes())
        } catch (e: java.io.IOException) {
            Outcome.Failure(IOError(e.message ?: "read failed"))
        }

    /**
     * Deletes the files under path whose names the filter accepts.
     */
    fun deleteFiles(path: String, includeSubFolders: Boolean = false, filter: (String) -> Boolean = { true }) {
        val dir = File(root, path)
        // Without sub-folders only direct children are candidates, folders included, and a missing
        // folder yields nothing; the filter sees names only.
        val files = if (includeSubFolders) dir.walkBottomUp().filter { it.isFile } else dir.listFiles()?.asSequence() ?: emptySequence()
        files.filter { filter(it.name) }.forEach { it.delete() }
    }
}
