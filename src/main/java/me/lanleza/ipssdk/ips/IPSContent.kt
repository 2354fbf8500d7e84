package me.lanleza.ipssdk.ips

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import me.lanleza.internal.infra.utils.core.Outcome
import me.lanleza.ipssdk.api.listeners.IPSGetByIdListener
import me.lanleza.ipssdk.api.listeners.IPSProductAndCategoriesLocationListener
import me.lanleza.ipssdk.api.listeners.IPSProductLocationResultListener
import me.lanleza.ipssdk.api.listeners.IPSRegionsListener
import me.lanleza.ipssdk.api.models.IPSCancelable
import me.lanleza.ipssdk.api.models.IPSRegion
import me.lanleza.ipssdk.realtime.coroutines.ProductAndCategoriesLocationSearch
import me.lanleza.ipssdk.realtime.coroutines.ProductLocationSearch
import me.lanleza.ipssdk.realtime.ips.Content
import me.lanleza.ipssdk.realtime.ips.CoreLogic
import me.lanleza.ipssdk.realtime.utils.toIpsError

/** The public facade of a building's content: its regions, and where its products and categories lie. */
object IPSContent {
    /** The listener gets the building's regions as added ones. */
    @JvmStatic
    fun addRegionsListener(buildingId: String, listener: IPSRegionsListener) = Content.addRegionsListener(buildingId, listener)

    @JvmStatic
    fun removeRegionsListener(buildingId: String, listener: IPSRegionsListener) = Content.removeRegionsListener(buildingId, listener)

    @JvmStatic
    fun getRegions(buildingId: String, listener: IPSGetByIdListener<IPSRegion>): IPSCancelable {
        val job = CoreLogic.scope.launch {
            when (val result = Content.loadRegions(buildingId)) {
                is Outcome.Success -> CoreLogic.safely(listener) { onResults(result.value) }
                is Outcome.Failure -> CoreLogic.safely(listener) { onError(result.value.toIpsError()) }
            }
        }
        return job.toCancelable()
    }

    /** The listener gets where the product (by its customer tag) lies in the building, or null when it has no location there. */
    @JvmStatic
    fun getProductLocation(buildingId: String, productId: String, listener: IPSProductLocationResultListener): IPSCancelable {
        val job = CoreLogic.scope.launch { ProductLocationSearch(buildingId, productId, listener).search() }
        return job.toCancelable()
    }

    /** As getProductLocation, with the areas of the categories and where to lead the user. */
    @JvmStatic
    fun getProductAndCategoriesLocation(
        buildingId: String,
        productId: String,
        categoryIds: List<String>,
        listener: IPSProductAndCategoriesLocationListener,
    ): IPSCancelable {
        val job = CoreLogic.scope.launch { ProductAndCategoriesLocationSearch(buildingId, productId, listener, categoryIds).search() }
        return job.toCancelable()
    }
}

/** The request's job as the app's handle on the request. */
private fun Job.toCancelable() = object : IPSCancelable {
    override fun cancel() = this@toCancelable.cancel()
    override fun isCanceled() = isCancelled
}
