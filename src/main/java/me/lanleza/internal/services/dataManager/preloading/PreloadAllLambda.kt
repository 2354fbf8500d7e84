/*
 * Starts every universal preloader and the building preloader as concurrent async jobs in the
 * caller's scope, waits for all of them, and merges their outcomes with combine. It then publishes
 * the merged result on the manager's preloading tasks context. Publishing happens only after every
 * job has finished.
 */
package me.lanleza.internal.services.dataManager.preloading

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import me.lanleza.internal.infra.utils.core.LanlezaError
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.internal.infra.utils.core.combine

internal suspend fun CoroutineScope.PreloadAllLambda(
    manager: DataPreloadingManagerImpl,
    request: PreloadRequest,
) {
    val preloadingJobs: MutableList<Deferred<Outcome<Unit, LanlezaError>>> = manager.universalDataPreloaders.map {
        async {
            UniversalPreloadLambda(manager, it)
        }
    }.toMutableList()

    // The building job is appended last, so its outcome comes last in the list passed to combine.
    preloadingJobs.add(
        async {
            BuildingPreloadLambda(manager, request)
        }
    )

    // Awaited one after another, in the order the jobs were started
    val outcomes = preloadingJobs.map { it.await() }
    val combinedOutcome = outcomes.combine()
    withContext(manager.preloadingTasksContext) { PublishOutcomeLambda(combinedOutcome, manager, request) }
}
