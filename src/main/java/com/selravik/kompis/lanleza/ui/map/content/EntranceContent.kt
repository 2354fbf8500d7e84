/*
 * An entrance placed on a floor at a coordinate, meeting the MapContent contract with a contentIds
 * list that this class never fills, so its only link to drawn content is the id match in isInside.
 */
package com.selravik.kompis.lanleza.ui.map.content

import android.content.Context

import com.selravik.kompis.lanleza.model.IkeaCoordinate
import com.selravik.kompis.lanleza.ui.map.MapDisplayData

import me.lanleza.ui.contentview.models.Content
import me.lanleza.ui.contentview.models.ContentId

class EntranceContent(
    override val id: String,
    override val coordinate: IkeaCoordinate,
    override val floorOrder: Int,
    override val isRemovable: Boolean = true,
) : MapContent {
    override var contentIds: List<ContentId> = emptyList()
        private set

    /**
     * This matches by substring, so any listed id whose value contains this id counts; an empty
     * list gives false.
     */
    override fun isInside(contentList: List<ContentId>) =
        if (contentList.isEmpty()) false else contentList.any { it.value.contains(id) }

    // Entrances are tracked but draw nothing on the map.
    override fun produceContent(context: Context, mapDisplayMetrics: MapDisplayData): List<Content> {
        return emptyList()
    }

    override fun toString(): String {
        return "EntranceContent(id='$id', coordinate=$coordinate, contentIds=$contentIds)"
    }
}
