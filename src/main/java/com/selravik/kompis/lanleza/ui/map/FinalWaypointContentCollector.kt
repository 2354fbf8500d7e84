/*
 * Stores each emitted image content in the view model's finalWaypointContent, so the latest
 * emission replaces any earlier one.
 */
package com.selravik.kompis.lanleza.ui.map

import com.selravik.kompis.lanleza.ui.map.content.IkeaImageContent

import kotlinx.coroutines.flow.FlowCollector

internal class FinalWaypointContentCollector(private val viewModel: LanlezaMapViewModelImpl) :
    FlowCollector<IkeaImageContent> {
    override suspend fun emit(value: IkeaImageContent) {
        viewModel.finalWaypointContent.value = value
    }
}
