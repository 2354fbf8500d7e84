package me.lanleza.internal.services.dataManager.building

import me.lanleza.internal.infra.utils.core.LanlezaError
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.internal.infra.utils.core.ServerError

private class NotSupportedOutcomeCoroutine(
    private val repository: BuildingRepositoryImpl,
    private val page: BuildingSearchPage,
) {
    /**
     * Nothing in the body suspends, hence the suppression.
     */
    @Suppress("RedundantSuspendModifier")
    suspend operator fun invoke(): Outcome<Nothing, LanlezaError> {
        // The building service does not support paged search; it always answers with a failure
        repository.buildingService
        // The 404 is built locally and page is never read.
        return Outcome.Failure(ServerError(404, "API not supported"))
    }
}
