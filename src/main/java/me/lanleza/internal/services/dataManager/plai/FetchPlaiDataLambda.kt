/*
 * Fetches Plai data for one floor of a building through the outer source's REST client. It logs a
 * failure and then returns the outcome unchanged either way.
 */
package me.lanleza.internal.services.dataManager.plai

import kotlinx.coroutines.CoroutineScope
import me.lanleza.internal.infra.utils.core.LanlezaError
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.internal.services.dataManager.building.BuildingId

internal class FetchPlaiDataLambda(
    private val outer: PlaiProductsSource,
    private val buildingId: BuildingId,
    private val request: PlaiLinkInfo,
) {

    suspend fun invoke(scope: CoroutineScope): Outcome<PlaiContent, LanlezaError> {
        val outcome = outer.restClient.value.fetchPlaiData(buildingId.value, request.floorId, request.link)
        if (outcome is Outcome.Failure) {
            // Only a failure is logged, tagged with the floor id, so a success passes through
            // silently.
            outer.logger.value.e("PlaiProductsSource", "failed to get data for floor " + request.floorId, outcome.value)
        }
        return outcome
    }

}
