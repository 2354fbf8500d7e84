package com.selravik.kompis.lanleza.ui.map

import com.selravik.kompis.lanleza.ui.map.content.MapContent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Publishes each content list to the view model, replacing the previous list.
 */
internal class MapContentCollector(
    private val viewModel: LanlezaMapViewModelImpl
) : FlowCollector<List<MapContent>> {
    override suspend fun emit(value: List<MapContent>) {
        viewModel.mapContent.value = value
    }
}
