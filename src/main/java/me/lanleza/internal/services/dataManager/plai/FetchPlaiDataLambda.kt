package me.lanleza.internal.services.dataManager.plai

import kotlinx.coroutines.CoroutineScope
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.internal.services.dataManager.building.BuildingId

internal class FetchPlaiDataLambda(
    private val outer: PlaiProductsSource,
    private val buildingId: BuildingId,
    private val request: PlaiLinkInfo,
) {

    suspend fun invoke(scope: CoroutineScope): Outcome<PlaiContent> {
        val outcome = outer.restClient.value.fetchPlaiData(buildingId.value, request.label, request.url)
        // Failures are logged with the floor label and still returned as they are; successes pass
        // through without logging.
        if (outcome is Outcome.Failure) {
            outer.logger.value.e("PlaiProductsSource", "failed to get data for floor " + request.label, outcome.value)
        }
        return outcome
    }

}
