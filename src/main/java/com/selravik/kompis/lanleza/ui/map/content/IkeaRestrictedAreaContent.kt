/*
 * Draws a restricted area as one dashed outline. The area's points in meters are shrunk inward by
 * dashInsetMeters, then both the original and the inset polygon are converted to map pixels. A
 * RestrictedAreaContent is built from them, with dash spacing and line width scaled by screen
 * density. The id of that outline is then stored in contentIds so that isInside can match it.
 */
package com.selravik.kompis.lanleza.ui.map.content

import android.content.Context
import android.graphics.PointF

import com.selravik.kompis.lanleza.model.IkeaCoordinate
import com.selravik.kompis.lanleza.model.IkeaRestrictedArea
import com.selravik.kompis.lanleza.ui.map.MapDisplayData
import com.selravik.kompis.lanleza.utils.m

import me.lanleza.ui.contentview.content.RestrictedAreaContent
import me.lanleza.ui.contentview.models.Content
import me.lanleza.ui.contentview.models.ContentId
import me.lanleza.ui.contentview.utils.contentId
import me.lanleza.ui.contentview.utils.insetPolygon
import me.lanleza.ui.contentview.utils.px

class IkeaRestrictedAreaContent(
    val restrictedArea: IkeaRestrictedArea,
    private val dashInsetMeters: Float
) :
    MapContent {

    override var isRemovable: Boolean = false
        private set
    override val id: String = restrictedArea.id
    /**
     * The coordinate is fixed at the origin, because placement comes from the area's own points.
     */
    override val coordinate: IkeaCoordinate = IkeaCoordinate(0.0.m, 0.0.m)
    override val floorOrder: Int = restrictedArea.floorOrder

    override var contentIds: List<ContentId> = listOf()
        private set

    override fun produceContent(context: Context, mapDisplayMetrics: MapDisplayData): List<Content> {
        val contentList = mutableListOf<Content>()
        val metersPolygon =
            restrictedArea.points.map { PointF(it.x.value.toFloat(), it.y.value.toFloat()) }

        val insetMetersPolygon = metersPolygon.insetPolygon(dashInsetMeters)

        // insetPolygon can return null, and in that case null is passed on as insetPoints.
        val insetPixelsPolygon = insetMetersPolygon?.map {
            IkeaCoordinate(it.x.m, it.y.m).toPixelsOnMap(
                pixelToMeter = mapDisplayMetrics.pixelToMeter,
                floorHeightInMeters = mapDisplayMetrics.heightInMeters,
                offset = mapDisplayMetrics.offset
            )
        }

        // Dash sizes scale with screen density; at density 3 the dash interval is 6px and the line
        // is 3px wide.
        val dashLine = RestrictedAreaContent(
            contentId = restrictedArea.id.contentId,
            pixelPoints = restrictedArea.points.map {
                it.toPixelsOnMap(
                    pixelToMeter = mapDisplayMetrics.pixelToMeter,
                    floorHeightInMeters = mapDisplayMetrics.heightInMeters,
                    offset = mapDisplayMetrics.offset
                )
            },
            insetPoints = insetPixelsPolygon,
            dashIntervalPx = (context.resources.displayMetrics.density * 2f).px,
            dashLineWidth = (context.resources.displayMetrics.density * 1f).px
        )

        contentList.add(dashLine)
        // The recorded ids are replaced, not appended to, so they reflect only the latest produce
        // call.
        contentIds = contentList.map { it.contentId }
        return contentList
    }

    override fun isInside(contentList: List<ContentId>): Boolean {
        return if (contentList.isEmpty()) false else {
            contentList.any { it.value.contains(id) }
        }
    }
}
