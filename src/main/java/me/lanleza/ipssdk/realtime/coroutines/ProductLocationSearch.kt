/*
 * Looks up one product's location in a building and passes it to the listener, snapping it to the
 * building layout only when the configuration allows it. A repository failure goes to onError;
 * otherwise onSuccess is called once, and a layout failure only drops the snapping, never the
 * result.
 */
package me.lanleza.ipssdk.realtime.coroutines

import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.ipssdk.api.listeners.IPSProductLocationResultListener
import me.lanleza.ipssdk.realtime.ips.Content
import me.lanleza.ipssdk.realtime.ips.CoreLogic
import me.lanleza.ipssdk.realtime.utils.toIpsError

internal class ProductLocationSearch(

    private val buildingId: String,
    private val productId: String,
    private val listener: IPSProductLocationResultListener

) {

    suspend fun search() {
        when (val result = Content.plaiRepository.getPlaiInfo(buildingId, productId)) {
            is Outcome.Failure -> listener.onError(result.value.toIpsError())
            is Outcome.Success -> {
                val productResponse = result.value
                // With snapping off, the result is reported at once, with no layout fetch and no
                // log entry.
                if (!Content.plaiConfig.allowSnappingToLayout) {
                    listener.onSuccess(
                        with(Content) { productResponse.publicPlaiResultInfo(null) }
                    )
                } else {
                    // Without a product record, the log shows confidence -1.0 and a count of 0.
                    val productConfidence = productResponse?.primaryRecord?.confidence ?: -1.0
                    val productRecordsCount = productResponse?.allRecords?.size ?: 0
                    Content.elog.i(
                        "Content", "Get product response", mapOf(
                            "buildingId" to buildingId,
                            "productId" to productId,
                            "hasProductLocation" to (productResponse != null),
                            "productLocationConfidence" to productConfidence,
                            "productLocationsCount" to productRecordsCount
                        )
                    )
                    // A failed layout lookup is not an error here: the product is still reported,
                    // just without a layout to snap to.
                    when (val layoutResult = CoreLogic.getBuildingLayout(buildingId)) {
                        is Outcome.Failure -> {
                            listener.onSuccess(
                                with(Content) { productResponse.publicPlaiResultInfo(null) }
                            )
                        }

                        is Outcome.Success -> {
                            val buildingLayout = layoutResult.value
                            listener.onSuccess(
                                with(Content) { productResponse.publicPlaiResultInfo(buildingLayout) }
                            )
                        }

                        else -> Unit
                    }
                }
            }

            else -> Unit
        }
    }
}
