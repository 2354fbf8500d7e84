/*
 * Keeps a stored tracking user id and time-limited per-region entries, and sends enriched events
 * to every region that still has a live entry. The first track call starts a one-time
 * configuration that refreshes the user and writes an entry for currentRegion; track then reads
 * the unexpired entries, adds default fields and posts to each region. Storage is the only shared
 * state: the user sits under one key and each region entry under its wire string. Failures while
 * updating the id or an entry are logged and swallowed, so track continues with whatever storage
 * already holds.
 */
package com.galdalio.callsshopper.tracking

import android.content.Context
import com.galdalio.callsshopper.GaldalioCallError
import java.util.Calendar
import java.util.UUID
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Production [TrackingProviding].
 *
 * - User storage keyed `USER_ID_KEY`.
 * - LCTE entries keyed by `region.wire`.
 * - `track` enriches a copy of the caller's map via [addDefaultParameter]; a `null`
 *   return signals "skip", not error.
 * - `sendToAll` is best-effort: a single endpoint failing does not stop or fail others;
 *   a unified error is thrown only if all fail.
 * - `ensureConfigured()` awaits a one-time `CompletableDeferred` gate.
 */
internal class TrackingProvider(
    private val context: Context,
    private val currentRegion: TrackingRegion,
    private val network: NetworkManager,
    private val storage: StorageManager,
    private val eventsUrlFor: (TrackingRegion) -> String,
    private val metricsUrlFor: (TrackingRegion) -> String,
) : TrackingProviding {

    /**
     * Null until the first track call and never replaced after that, so each instance starts
     * configuration at most once.
     */
    private var configureGate: CompletableDeferred<Unit>? = null
    /**
     * Makes the check-and-create of configureGate atomic, so concurrent first calls share a single
     * deferred.
     */
    private val gateMutex = Mutex()

    override suspend fun configureTracking() {
        updateTrackingUserId()
        updateNewEnvironment(currentRegion)
    }

    override suspend fun track(
        eventName: String,
        data: Map<String, Any?>,
    ): Map<String, Any?>? {
        ensureConfigured()
        val lctes = getAvailableLCTE()
        if (lctes.isEmpty()) {
            TrackingEnvironment.log("track($eventName) skipped: no valid LCTE regions")
            return null
        }
        // A null here means enrichment threw, and the event is dropped without any request being
        // sent.
        val params = addDefaultParameter(eventName, data) ?: return null
        return sendToAll(lctes, params, eventsUrlFor)
    }

    /**
     * An unexpired stored id is kept, but its expiry is pushed a year ahead on every call. A
     * missing or expired id is replaced by a new random UUID.
     */
    override suspend fun updateTrackingUserId(): String = try {
        val existing = getUser()
        val nowMs = System.currentTimeMillis()
        // An expiry equal to the current time counts as expired.
        if (existing != null && existing.expiryEpochMillis > nowMs) {
            createUserEntry(existing.id)
        } else {
            createUserEntry(null)
        }
    } catch (t: Throwable) {
        TrackingEnvironment.log("updateTrackingUserId failed: ${t.message ?: "unknown"}")
        ""
    }

    override suspend fun updateNewEnvironment(region: TrackingRegion) {
        try {
            // If the id update failed, userId is the empty string and the entry is still written
            // with it.
            val userId = updateTrackingUserId()
            createLCTEEntry(userId, region)
        } catch (t: Throwable) {
            TrackingEnvironment.log("updateNewEnvironment failed: ${t.message ?: "unknown"}")
        }
    }

    // --- internals ----------------------------------------------------

    private suspend fun ensureConfigured() {
        val deferred = gateMutex.withLock {
            configureGate ?: CompletableDeferred<Unit>().also { created ->
                configureGate = created
                // Run configuration once on an IO scope; the gate completes even if it fails.
                CoroutineScope(SupervisorJob() + Dispatchers.IO).async {
                    try {
                        configureTracking()
                    } finally {
                        // Completing the gate in finally means waiters are released even if
                        // configuration throws.
                        created.complete(Unit)
                    }
                }
            }
        }
        // Once the gate is complete, later callers return from await immediately.
        deferred.await()
    }

    /**
     * Best-effort fan-out: returns the parameters if at least one endpoint succeeded.
     * Only if every endpoint failed is a [GaldalioCallError.TrackingFailed] thrown,
     * carrying the first failure message.
     */
    private suspend fun sendToAll(
        regions: List<TrackingRegion>,
        parameters: Map<String, Any?>,
        urlFor: (TrackingRegion) -> String,
    ): Map<String, Any?> {
        // The SupervisorJob keeps sibling requests running, and each request also catches its own
        // errors.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        val results = regions.map { region ->
            scope.async {
                try {
                    network.requestIgnoringResponse(urlFor(region), parameters)
                    // Each result is null when the request returned, or the throwable's message
                    // when it threw.
                    null as String?
                } catch (t: Throwable) {
                    t.message
                }
            }
        }.awaitAll()
        // A null entry counts as success. For example, results of [null, "timeout"] return the
        // parameters.
        val anySuccess = results.any { it == null }
        if (anySuccess) return parameters
        // All failed: surface a unified error.
        val detail = results.firstNotNullOfOrNull { it } ?: "unknown tracking failure"
        throw GaldalioCallError.TrackingFailed(detail)
    }

    private suspend fun getUser(): TrackingDataModel.TrackingUser? =
        storage.getValue("USER_ID_KEY", TrackingDataModel.TrackingUser::class.java)

    private suspend fun getAvailableLCTE(): List<TrackingRegion> {
        val nowMs = System.currentTimeMillis()
        // Reads every region's entry under its wire key and drops missing or expired ones. The
        // region returned is parsed from the entry's stored region field.
        return TrackingRegion.values().mapNotNull { region ->
            val entry = storage.getValue(region.wire, TrackingDataModel.TrackingLCTEEntry::class.java)
                ?: return@mapNotNull null
            if (entry.expiryEpochMillis <= nowMs) return@mapNotNull null
            TrackingRegion.fromWire(entry.region)
        }
    }

    private suspend fun createUserEntry(existingId: String?): String {
        val id = existingId ?: UUID.randomUUID().toString()
        // Every save resets the expiry to one year from now.
        val model = TrackingDataModel.TrackingUser(id, dateOneYearLaterMillis())
        storage.save(model, "USER_ID_KEY")
        return id
    }

    private suspend fun createLCTEEntry(userId: String, region: TrackingRegion) {
        storage.removeValue(region.wire)
        // The entry expires one calendar month ahead, and Calendar clamps the day, so an entry
        // created on Jan 31 expires at the end of February.
        val model = TrackingDataModel.TrackingLCTEEntry(
            userId,
            region.wire,
            dateOneMonthLaterMillis(),
        )
        storage.save(model, region.wire)
    }

    private suspend fun addDefaultParameter(
        eventName: String,
        existing: Map<String, Any?>,
    ): Map<String, Any?>? = try {
        val user = getUser()
        // Works on a copy so the caller's map is untouched. The default keys overwrite any caller
        // keys with the same names.
        val out = existing.toMutableMap()
        // The userId key is added only when a stored user exists.
        user?.let { out["userId"] = it.id }
        out["eventType"] = eventName
        out["source"] = "clienteling-sdk"
        out["sourceApp"] = "shopper-sdk-android"
        out["ref"] = TrackingEnvironment.hostBundleIdentifier(context)
        out["_meta_"] = TrackingEnvironment.hostAppMetadata(context)
        out
    } catch (t: Throwable) {
        TrackingEnvironment.log("addDefaultParameter failed: ${t.message ?: "unknown"}")
        null
    }

    private fun dateOneYearLaterMillis(): Long = Calendar.getInstance().apply {
        // Adding a year to Feb 29 gives Feb 28.
        add(Calendar.YEAR, 1)
    }.timeInMillis

    private fun dateOneMonthLaterMillis(): Long = Calendar.getInstance().apply {
        add(Calendar.MONTH, 1)
    }.timeInMillis
}
