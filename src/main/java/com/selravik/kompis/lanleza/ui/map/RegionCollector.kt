/*
 * Hands each region of every emitted list to the view model's addRegions in list order; an empty
 * list adds nothing.
 */
package com.selravik.kompis.lanleza.ui.map

import com.selravik.kompis.lanleza.model.region.IkeaRegion
import kotlinx.coroutines.flow.FlowCollector

internal class RegionCollector(
    private val viewModel: LanlezaMapViewModelImpl
) : FlowCollector<List<IkeaRegion>> {
    override suspend fun emit(value: List<IkeaRegion>) {
        for (ikeaRegion in value) {
            viewModel.addRegions(ikeaRegion)
        }
    }
}
