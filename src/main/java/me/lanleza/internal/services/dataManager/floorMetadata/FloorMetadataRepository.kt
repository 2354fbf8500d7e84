/*
 * Loads a floor's metadata and its SVG plan. FloorMetadataRepositoryImpl keeps the server's raw
 * JSON through a DataRepositoryImpl over a FileDataCache, keyed "building/floor", and parses it
 * into FloorMetadata on each read. FloorImagesProvider then reads the plan from a device file, or
 * downloads it from the image link and stores it. loadCached reads only the device cache, while
 * fetchFloorMetadataWithSvgImage may reach the server; FloorDataFetcher wraps the latter for a
 * nullable request. The functions taking a Continuation invoke these suspend functions with a
 * caller-supplied continuation.
 */
package me.lanleza.internal.services.dataManager.floorMetadata

import android.graphics.Bitmap
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException
import kotlin.coroutines.Continuation
import kotlinx.serialization.Serializable
import me.lanleza.internal.di.di
import me.lanleza.internal.infra.serializerJson.parseAsJson
import me.lanleza.internal.infra.utils.core.DiProvidable
import me.lanleza.internal.infra.utils.core.FileManager
import me.lanleza.internal.infra.utils.core.LanlezaError
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.internal.infra.utils.core.ParsingError
import me.lanleza.internal.services.dataManager.DataRepositoryImpl
import me.lanleza.internal.services.dataManager.FileDataCache
import me.lanleza.internal.services.dataManager.rest.RestHelper

/** A floor of a building. */
internal data class FloorFetchData(val buildingId: String, val floorId: String)

/**
 * What the SDK knows of a floor: its place in the building, its maps, its restricted areas and
 * its images (the SVG one is the floor plan shown to the user).
 */
internal data class FloorMetadata(
    val buildingId: String,
    val id: String,
    val name: String,
    val floorIndex: Int,
    val height: Double,
    val maps: List<FloorMap>,
    val restrictedAreas: List<RestrictedArea>,
    val images: List<FloorImage>,
    val svgImage: FloorImage?,
)

internal data class FloorMetadataWithImage(val metadata: FloorMetadata, val image: Bitmap)

internal data class FloorMetadataWithSvgImage(val metadata: FloorMetadata, val image: SVG)

/**
 * Mirrors the server's JSON shape. Maps, images and restricted areas default to empty lists when
 * the response omits them.
 */
@Serializable
internal data class FloorMetadataResponse(
    val floorId: String,
    val floorName: String,
    val floorIndex: Int,
    val height: Double,
    val maps: List<FloorMap> = emptyList(),
    val images: List<FloorImageResponse> = emptyList(),
    val restrictedAreas: List<RestrictedAreaResponse> = emptyList(),
) {
    /**
     * buildingId comes from the request, not the body. Each image is converted with its SVG link
     * when it has one, else with its PNG link. Images and restricted areas whose conversion gives
     * null are dropped. svgImage is the first image whose conversion with its SVG link alone gives
     * a value.
     */
    fun toFloorMetadata(buildingId: String) = FloorMetadata(
        buildingId, floorId, floorName, floorIndex, height, maps,
        restrictedAreas.mapNotNull { it.toRestrictedArea() },
        images.mapNotNull { it.toFloorImage(it.svgUrl ?: it.pngUrl) },
        images.firstNotNullOfOrNull { it.toFloorImage(it.svgUrl) },
    )
}

internal interface FloorMetadataRepository : FloorMetadataProvider {
    suspend fun fetchFloorMetadata(buildingId: String, floorId: String, forceReload: Boolean): Outcome<FloorMetadata, LanlezaError>

    /** The floor's metadata with its SVG plan, downloaded on first use. */
    suspend fun fetchFloorMetadataWithSvgImage(buildingId: String, floorId: String): Outcome<FloorMetadataWithSvgImage, LanlezaError>
    suspend fun cleanData(buildingId: String)
    suspend fun cleanCache()
}

/**
 * The SVG plans of floors, downloaded from their image links and kept on the device.
 */
internal class FloorImagesProvider : DiProvidable {
    /**
     * Resolved from the DI container on first use, not at construction.
     */
    private val fileManager by lazy { di.get(FileManager::class) }
    private val restHelper by lazy { di.get(RestHelper::class) }

    /**
     * Path relative to the file manager. The image version is part of the name, so a new version
     * is stored beside the old file rather than over it. For building b1, floor f2, image img at
     * version 3, the path is floorImages/b1/f2/img-3.svg.
     */
    private fun path(metadata: FloorMetadata, image: FloorImage) = "floorImages/${metadata.buildingId}/${metadata.id}/${image.imageId}-${image.version}.svg"

    /** The stored plan; a floor without an SVG image, or with none stored, fails. */
    fun getCachedSvgFloorImage(metadata: FloorMetadata): Outcome<SVG, LanlezaError> {
        val image = metadata.svgImage ?: return Outcome.Failure(LanlezaError(message = "floor ${metadata.id} has no SVG image"))
        // A failed read passes its error on unchanged, and stored bytes that are not valid SVG
        // give a ParsingError.
        val file = fileManager.getFileOrNull(path(metadata, image)) ?: return Outcome.Failure(LanlezaError(message = "no stored image"))
        return when (val bytes = fileManager.readFile(file)) {
            is Outcome.Success -> parse(bytes.value)
            is Outcome.Failure -> Outcome.Failure(bytes.value)
        }
    }

    /**
     * Tries the stored plan first, so the network is used only when no readable plan is on the
     * device.
     */
    suspend fun fetchSvgFloorImage(metadata: FloorMetadata): Outcome<SVG, LanlezaError> {
        getCachedSvgFloorImage(metadata).successOrNull()?.let { return Outcome.Success(it) }
        // Checked again because the failure above does not tell whether the image or only its file
        // is missing.
        val image = metadata.svgImage ?: return Outcome.Failure(LanlezaError(message = "floor ${metadata.id} has no SVG image"))
        val bytes = restHelper.getBytesFromUrl(image.url).guard { return Outcome.Failure(it) }
        // The bytes are written only after they parse, so a download that is not valid SVG is
        // never stored.
        return parse(bytes).onSuccess { fileManager.writeFile(fileManager.getOrCreateFile(path(metadata, image)), bytes) }
    }

    /**
     * Decodes the bytes as UTF-8. Only SVGParseException becomes a ParsingError; any other
     * exception propagates.
     */
    private fun parse(bytes: ByteArray): Outcome<SVG, LanlezaError> = try {
        Outcome.Success(SVG.getFromString(bytes.decodeToString()))
    } catch (e: SVGParseException) {
        Outcome.Failure(ParsingError(e.message ?: "svg"))
    }
}

/**
 * Fetches a floor's metadata (GET v1/buildings/{building}/floors/{floor}/metadata) and its plan.
 */
internal class FloorDataFetcher(private val repository: FloorMetadataRepositoryImpl) {
    /** The continuation-passing form of fetch, which FetchDataContinuation resumes. */
    @Suppress("UNCHECKED_CAST")
    fun fetchData(floorData: FloorFetchData?, continuation: Continuation<Any?>): Any? =
        (FloorDataFetcher::fetch as (FloorDataFetcher, FloorFetchData?, Continuation<Any?>) -> Any?)(this, floorData, continuation)

    /**
     * A null request fails with "no floor" before any I/O. Otherwise the metadata is loaded
     * without forcing a reload, and then its plan is fetched.
     */
    suspend fun fetch(floorData: FloorFetchData?): Outcome<FloorMetadataWithSvgImage, LanlezaError> {
        floorData ?: return Outcome.Failure(LanlezaError(message = "no floor"))
        return repository.fetchFloorMetadataWithSvgImage(floorData.buildingId, floorData.floorId)
    }
}

/**
 * Floor metadata kept on the device as the server gave it; the plans through floorImagesProvider.
 */
internal class FloorMetadataRepositoryImpl : FloorMetadataRepository {
    private val restHelper by lazy { di.get(RestHelper::class) }
    val floorImagesProvider: Lazy<FloorImagesProvider> = lazy { FloorImagesProvider() }
    private val cache = FileDataCache("floorMetadata")
    /**
     * The key is "building/floor", and the loader splits it at the first slash. For example, key
     * b1/f2 requests v1/buildings/b1/floors/f2/metadata.
     */
    private val repository = DataRepositoryImpl("FloorMetadataRepository", "FloorMetadata", cache) { key: String ->
        restHelper.getString("v1/buildings/${key.substringBefore('/')}/floors/${key.substringAfter('/')}/metadata")
    }

    /**
     * The repository holds the raw response text, so JSON parsing runs on every call.
     * kotlinx.serialization's SerializationException extends IllegalArgumentException, so
     * malformed or mismatched JSON becomes a ParsingError.
     */
    override suspend fun fetchFloorMetadata(buildingId: String, floorId: String, forceReload: Boolean): Outcome<FloorMetadata, LanlezaError> =
        repository.getData("$buildingId/$floorId", forceReload).then { text ->
            try {
                Outcome.Success(text.parseAsJson<FloorMetadataResponse>().toFloorMetadata(buildingId))
            } catch (e: IllegalArgumentException) {
                Outcome.Failure(ParsingError(e.message ?: "floor metadata"))
            }
        }

    override suspend fun fetchFloorMetadataWithSvgImage(buildingId: String, floorId: String): Outcome<FloorMetadataWithSvgImage, LanlezaError> {
        // Never forces a reload, and a metadata failure is returned before any image work.
        val metadata = fetchFloorMetadata(buildingId, floorId, false).guard { return Outcome.Failure(it) }
        return floorImagesProvider.value.fetchSvgFloorImage(metadata).map(FloorMetadataWithSvgImageMapper(metadata))
    }

    /** The stored metadata of a floor with its stored plan, or null when either is missing. */
    suspend fun loadCached(request: FloorFetchData?): Outcome<FloorMetadataWithSvgImage?, LanlezaError> {
        // A missing request is not an error; it gives a null success, just as a floor with nothing
        // stored does.
        request ?: return Outcome.Success(null)
        // Reads the FileDataCache directly rather than through the repository, so this path never
        // reaches the server.
        val text = cache.getData("${request.buildingId}/${request.floorId}", false).guard { return Outcome.Failure(it) }
            ?: return Outcome.Success(null)
        val metadata = try {
            text.parseAsJson<FloorMetadataResponse>().toFloorMetadata(request.buildingId)
        } catch (e: IllegalArgumentException) {
            return Outcome.Failure(ParsingError(e.message ?: "floor metadata"))
        }
        // A failure from CachedSvgFloorImageLambda also becomes a null success. Only cache read
        // errors and metadata parse errors come back as failures.
        return CachedSvgFloorImageLambda(this)(metadata).successOrNull().let { Outcome.Success(it) }
    }

    /**
     * Clears the building's device files through the cache, then the repository's in-memory data.
     */
    override suspend fun cleanData(buildingId: String) {
        cache.cleanData(buildingId)
        repository.cleanInMemoryData()
    }

    override suspend fun cleanCache() = repository.clean()

    /**
     * A null request does nothing. Otherwise the same building/floor key used by
     * fetchFloorMetadata is removed from the repository.
     */
    suspend fun cleanFloor(request: FloorFetchData?) {
        request ?: return
        repository.cleanData("${request.buildingId}/${request.floorId}")
    }

    /** The continuation-passing form of loadCached, which GetDataContinuation resumes. */
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun getData(request: FloorFetchData?, forceReload: Boolean, continuation: Continuation<Any?>): Any? =
        (FloorMetadataRepositoryImpl::loadCached as (FloorMetadataRepositoryImpl, FloorFetchData?, Continuation<Any?>) -> Any?)(this, request, continuation)

    /** The continuation-passing form of fetching a floor anew, which SaveContinuation resumes. */
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun save(request: FloorFetchData?, record: FloorMetadataWithSvgImage?, continuation: Continuation<Any?>): Any? =
        (FloorDataFetcher::fetch as (FloorDataFetcher, FloorFetchData?, Continuation<Any?>) -> Any?)(FloorDataFetcher(this), request, continuation)

    /** The continuation-passing form of cleanFloor, which CleanDataContinuation resumes. */
    @Suppress("UNCHECKED_CAST")
    fun cleanData(request: FloorFetchData?, continuation: Continuation<Any?>): Any? =
        (FloorMetadataRepositoryImpl::cleanFloor as (FloorMetadataRepositoryImpl, FloorFetchData?, Continuation<Any?>) -> Any?)(this, request, continuation)

    /** The continuation-passing form of cleanCache, which CleanContinuation resumes. */
    @Suppress("UNCHECKED_CAST")
    fun clean(continuation: Continuation<Any?>): Any? =
        (FloorMetadataRepositoryImpl::cleanCache as (FloorMetadataRepositoryImpl, Continuation<Any?>) -> Any?)(this, continuation)
}
