package com.selravik.kompis.lanleza.ui.map.content

import android.content.Context
import com.selravik.kompis.lanleza.model.IkeaCoordinate
import com.selravik.kompis.lanleza.ui.map.MapDisplayData
import me.lanleza.ui.contentview.models.Content
import me.lanleza.ui.contentview.models.ContentId

/**
 * A thing on the indoor map, in floor meters, that turns itself into the map view's contents for
 * the floor shown and knows which of those contents are its own.
 */
interface MapContent {
    val id: String
    val floorOrder: Int
    val coordinate: IkeaCoordinate
    val isRemovable: Boolean
    val contentIds: List<ContentId>

    fun produceContent(context: Context, mapDisplayMetrics: MapDisplayData): List<Content>

    fun isInside(contentList: List<ContentId>): Boolean
}
