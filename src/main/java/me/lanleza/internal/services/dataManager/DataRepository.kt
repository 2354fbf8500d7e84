package me.lanleza.internal.services.dataManager

import java.util.concurrent.ConcurrentHashMap
import me.lanleza.internal.di.di
import me.lanleza.internal.infra.utils.core.LanlezaError
import me.lanleza.internal.infra.utils.core.Logger
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.internal.services.config.InternalConfigManager

/** Whether cached data may be used: as is, not at all, or for now while a refresh is due. */
enum class CachedDataStatus { VALID, INVALID, REFRESH_RECOMMENDED }

/**
 * The device store of one kind of data.
 */
interface DataCache<Request, Record> {
    /** The stored record, or null when there is none (or forceReload asks for a fresh one). */
    suspend fun getData(request: Request, forceReload: Boolean): Outcome<Record?, LanlezaError>
    suspend fun save(request: Request, record: Record): Outcome<Unit, LanlezaError>
    suspend fun cleanData(request: Request)
    suspend fun clean()
}

/** An in-memory entry; the one with the smallest sortKey (the least recently used) goes first. */
class DataEntry<Record>(val value: Record, @JvmField var sortKey: Comparable<Any>)

/**
 * Data of one kind: from memory, else from the device store, else fetched (and stored). The
 * memory holds at most inMemoryStorageLimit entries; past it, the inMemoryStorageCleanUpLimit least
 * recently used go.
 */
class DataRepositoryImpl<Request : Any, Record>(
    private val name: String,
    private val dataType: String,
    private val cache: DataCache<Request, Record>,
    private val fetcher: suspend (Request) -> Outcome<Record, LanlezaError>,
) {
    private val logger by lazy { di.get(Logger::class) }
    private val configManager by lazy { di.get(InternalConfigManager::class) }
    private val memory = ConcurrentHashMap<Request, DataEntry<Record>>()
    private var accessCounter = 0L

    suspend fun getData(request: Request, forceReload: Boolean = false): Outcome<Record, LanlezaError> {
        if (!forceReload) memory[request]?.let { touch(it); return Outcome.Success(it.value) }
        val cached = cache.getData(request, forceReload).successOrNull()
        if (cached != null) return Outcome.Success(remember(request, cached))
        logger.d(name, "fetching $dataType for $request")
        val fetched = fetcher(request)
        if (fetched is Outcome.Success) cache.save(request, fetched.value)
        return fetched.map { remember(request, it) }
    }

    suspend fun cleanData(request: Request) {
        memory.remove(request)
        cache.cleanData(request)
    }

    suspend fun clean() {
        cleanInMemoryData()
        cache.clean()
    }

    fun cleanInMemoryData() = memory.clear()

    @Suppress("UNCHECKED_CAST")
    private fun touch(entry: DataEntry<Record>) {
        entry.sortKey = synchronized(this) { ++accessCounter } as Comparable<Any>
    }

    private fun remember(request: Request, record: Record): Record {
        @Suppress("UNCHECKED_CAST")
        memory[request] = DataEntry(record, synchronized(this) { ++accessCounter } as Comparable<Any>)
        val limits = configManager.config.value.dataRepositoryConfig
        if (memory.size > limits.inMemoryStorageLimit) {
            memory.entries.sortedWith(EntryValueComparator()).take(limits.inMemoryStorageCleanUpLimit).forEach { memory.remove(it.key) }
        }
        return record
    }
}
