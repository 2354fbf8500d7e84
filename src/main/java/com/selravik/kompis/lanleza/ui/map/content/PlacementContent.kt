/*
 * Turns one map placement into drawable items: an optional circle, rectangle or polygon shape, an
 * optional icon and an optional title label, all placed in map pixels. produceContent converts the
 * placement's coordinate to pixels once, then drawShape and drawContent append to one list in that
 * order. The ids of what was produced are kept in contentIds, and isInside matches ids against
 * this placement's id. Every item shares defaultConfigOptions, which makes it clickable and turns
 * the meter-based zoom limits into pixel limits unless forceDraw drops them.
 */
package com.selravik.kompis.lanleza.ui.map.content

import android.content.Context
import android.util.Log
import androidx.core.content.ContextCompat
import com.selravik.kompis.lanleza.R
import com.selravik.kompis.lanleza.di.Di
import com.selravik.kompis.lanleza.model.IkeaCoordinate
import com.selravik.kompis.lanleza.model.IkeaImageProvider
import com.selravik.kompis.lanleza.model.region.IkeaShape
import com.selravik.kompis.lanleza.ui.map.MapDisplayData
import com.selravik.kompis.lanleza.utils.MetersInViewWidth
import me.lanleza.ui.contentview.DrawingOptionsImpl
import me.lanleza.ui.contentview.content.CircleContent
import me.lanleza.ui.contentview.content.ImageContent
import me.lanleza.ui.contentview.content.PolygonContent
import me.lanleza.ui.contentview.content.TextContent
import me.lanleza.ui.contentview.models.Content
import me.lanleza.ui.contentview.models.ContentColor
import me.lanleza.ui.contentview.models.ContentId
import me.lanleza.ui.contentview.models.PixelCoordinate
import me.lanleza.ui.contentview.models.PixelRect
import me.lanleza.ui.contentview.utils.getContentId
import me.lanleza.ui.contentview.utils.getPx

/**
 * equals and hashCode below replace the data-class versions, so two placements that differ only in
 * title, icon, shape or zoom limits compare equal and hash alike.
 */
data class PlacementContent (
    override val id: String,
    override val floorOrder: Int,
    override val coordinate: IkeaCoordinate,
    override val isRemovable: Boolean = false,
    private val minZoom: MetersInViewWidth?,
    private val maxZoom: MetersInViewWidth?,
    private val title: String?,
    private val iconUrl: String?,
    private val shape: IkeaShape,
    private val forceDraw: Boolean
) : MapContent {
    /**
     * Matching is by substring, not equality, so an id value that merely contains this id also
     * counts; for example, id "A12" is found inside "A123".
     */
    override fun isInside(contentList: List<ContentId>): Boolean {
        if (contentList.isEmpty()) return false
        contentList.forEach { content ->
            if (content.value.contains(this.id)) {
                return true
            }
        }
        return false
    }

    override fun equals(other: Any?): Boolean {
        if (other is PlacementContent) {
            return (id == other.id
                    && floorOrder == other.floorOrder
                    && coordinate == other.coordinate
                    && forceDraw == other.forceDraw)
        }
        return false
    }

    /**
     * Uses the same four fields as equals, so equal placements always get equal hash codes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + floorOrder.hashCode()
        result = 31 * result + coordinate.hashCode()
        result = 31 * result + forceDraw.hashCode()
        return result
    }

    /**
     * Empty until produceContent runs, then replaced on each call, so it reflects only the most
     * recent display data.
     */
    override var contentIds: List<ContentId> = emptyList()
        private set

    private val imageProvider: IkeaImageProvider = Di.imageProvider

    override fun produceContent(
        context: Context,
        mapDisplayMetrics: MapDisplayData
    ): List<Content> {
        Log.d(TAG, "produceContent() called with: mapDisplayMetrics = [$mapDisplayMetrics]")
        val content = mutableListOf<Content>()
        // The shape is drawn before the icon and text, so the list order is shape, then icon, then
        // text.
        coordinate.toPixelsOnMap(
            mapDisplayMetrics.pixelToMeter, mapDisplayMetrics.heightInMeters, mapDisplayMetrics.offset
        ).let{ pixelCoordinate ->
            drawShape(content, pixelCoordinate, mapDisplayMetrics)
            drawContent(content, pixelCoordinate, mapDisplayMetrics, context)
        }

        contentIds = content.map { it.contentId }
        return content
    }

    private fun drawContent(
        content: MutableList<Content>,
        pixelCoordinate: PixelCoordinate,
        mapDisplayMetrics: MapDisplayData,
        context: Context,
    ) {
        val size = DEFAULT_IMAGE_SIZE
        var iconRect = PixelRect()
        var coordinate = pixelCoordinate

        // With both an icon and a title, the icon is centered on the anchor and the text is
        // centered below it. If size were 180 px and PADDING 32 px, anchor y 1000 gives an icon
        // from 910 to 1090 and a text center at 1122.
        if (iconUrl != null && title != null) {
            val iconCoordinate = pixelCoordinate.copy()
            iconCoordinate.updateY(pixelCoordinate.y + size / 2)
            iconRect = PixelRect(
                iconCoordinate.x - size / 2,
                iconCoordinate.y - size,
                iconCoordinate.x + size / 2,
                iconCoordinate.y
            )
            // updateY changes the copy in place, so copying keeps pixelCoordinate unchanged; it is
            // still passed as anchorAt for both items.
            coordinate = pixelCoordinate.copy()
            coordinate.updateY(pixelCoordinate.y + size / 2 + PADDING)
        } else if (iconUrl != null) {
            // Icon only: centered on the anchor. With a title only, iconRect stays the empty
            // PixelRect and the text is centered on the anchor itself.
            iconRect = PixelRect(
                coordinate.x - size / 2,
                coordinate.y - size / 2,
                coordinate.x + size / 2,
                coordinate.y + size / 2
            )
        }

        iconUrl?.let {
            // The URL is passed as both arguments and registered with the image provider before
            // the ImageContent that refers to it by uri is added.
            imageProvider.addDynamicImage(it, it)
            content.add(
                ImageContent(
                    contentId = getContentId("icon_content_$id"),
                    uri = iconUrl,
                    pixelRect = iconRect,
                    anchorAt = pixelCoordinate,
                    optionsConfig = {
                        defaultConfigOptions.invoke(this, mapDisplayMetrics)

                        this.resistScale = true
                        this.resistRotation = true
                        this.zOrder = DisplayOrder.BILLBOARD.value
                    })
            )
        }

        title?.let {
            // Titles containing "Corridor" get no label. return@let leaves only this lambda, so an
            // icon added above is kept.
            if (it.contains("Corridor")) {
                return@let
            }
            content.add(
                TextContent(
                    contentId = getContentId("text_content_$id"),
                    anchorCenter = coordinate,
                    size = DEFAULT_TEXT_SIZE,
                    text = listOf(title),
                    fillColor = ContentColor.Int(ContextCompat.getColor(context, R.color.color_484848)),
                    anchorAt = pixelCoordinate,
                    optionsConfig = {
                        defaultConfigOptions.invoke(this, mapDisplayMetrics)
                        this.zOrder = DisplayOrder.TEXT.value
                        this.resistScale = true
                        this.resistRotation = true
                    }
                )
            )
        }
    }

    // The smallest visible width in meters is the deepest zoom, so it bounds the pixel max zoom and vice versa.
    private val defaultConfigOptions: (
        option: DrawingOptionsImpl,
        mapDisplayMetrics: MapDisplayData
    ) -> Unit = { option, mapDisplayMetrics ->
        option.isClickable = true
        actualMinZoom?.let {
            // Existing comment explains the crossover. A null limit leaves that zoom option
            // untouched.
            option.maxZoom =
                it.toPixelsOnViewWidth(mapDisplayMetrics.pixelToMeter)
        }
        actualMaxZoom?.let {
            option.minZoom =
                it.toPixelsOnViewWidth(mapDisplayMetrics.pixelToMeter)
        }
    }

    /**
     * Read each time the options lambda runs. With forceDraw set, both limits are null, so no zoom
     * range is applied to any item.
     */
    private val actualMinZoom: MetersInViewWidth?
        get() =
            if (forceDraw) null
            else minZoom

    private val actualMaxZoom: MetersInViewWidth?
        get() =
            if (forceDraw) null
            else maxZoom

    private fun drawShape(
        content: MutableList<Content>,
        pixelCoordinate: PixelCoordinate,
        mapDisplayMetrics: MapDisplayData,
    ) {
        // In every shape branch, a non-null strokeColor sets the outline to the highlight color
        // resource and becomes the fill. Otherwise the outline is shape.color and the fill is
        // null.
        when (shape) {
            is IkeaShape.ShapeCircle -> {
                // The radius is in meters and is scaled by pixelToMeter, so 2 m at 50 px per meter
                // gives a 100 px radius centered on the anchor.
                content.add(
                    CircleContent(
                        contentId = getContentId("circle_$id"),

                        center = pixelCoordinate,
                        radius = shape.radius * mapDisplayMetrics.pixelToMeter,
                        color = ContentColor.Int(
                            if (shape.strokeColor != null) {
                                ContextCompat.getColor(Di.context, R.color.color_region_highlight)
                            } else {
                                shape.color
                            }
                        ),
                        fillColor = shape.strokeColor,
                        strokeWidth = shape.strokeWidth
                    ) {

                        defaultConfigOptions.invoke(this, mapDisplayMetrics)

                        // All shapes share the SHAPE z-order, while icons use BILLBOARD and text
                        // uses TEXT. Their stacking depends on those DisplayOrder values.
                        this.zOrder = DisplayOrder.SHAPE.value
                    }
                )
            }

            is IkeaShape.ShapeRectangle -> {
                // The rectangle is centered on the anchor. Example: 4 m by 2 m at 50 px per meter
                // gives 200 by 100 px, spanning x-100 to x+100 and y-50 to y+50.
                val widthPx = shape.widthMeters * mapDisplayMetrics.pixelToMeter
                val heightPx = shape.heightMeters * mapDisplayMetrics.pixelToMeter

                val pixelRect = PixelRect(
                    pixelCoordinate.x - widthPx / 2,
                    pixelCoordinate.y - heightPx / 2,
                    pixelCoordinate.x + widthPx / 2,
                    pixelCoordinate.y + heightPx / 2,
                )
                content.add(
                    PolygonContent(
                        contentId = getContentId("rectangle_$id"),
                        points = pixelRect.run {
                            // Corners are listed in ring order around the rectangle so the polygon
                            // edges do not cross.
                            listOf(
                                topLeft,
                                topRight,
                                bottomRight,
                                bottomLeft,
                            )
                        },
                        color = ContentColor.Int(
                            if (shape.strokeColor != null) {
                                ContextCompat.getColor(Di.context, R.color.color_region_highlight)
                            } else shape.color
                        ),
                        fillColor = shape.strokeColor,
                        strokeWidth = shape.strokeWidth,
                    ) {
                        defaultConfigOptions.invoke(this, mapDisplayMetrics)

                        this.zOrder = DisplayOrder.SHAPE.value

                    }
                )
            }

            is IkeaShape.ShapePolygonal -> {
                content.add(
                    PolygonContent(
                        contentId = getContentId("polygon$id"),
                        points = shape.points.map {
                            // Each vertex is converted on its own with the same display data, so
                            // the polygon's position does not depend on the placement's
                            // coordinate.
                            it.toPixelsOnMap(
                                mapDisplayMetrics.pixelToMeter,
                                mapDisplayMetrics.heightInMeters,
                                mapDisplayMetrics.offset
                            )
                        },

                        color = ContentColor.Int(
                            if (shape.strokeColor != null) {
                                ContextCompat.getColor(Di.context, R.color.color_region_highlight)
                            } else shape.color
                        ),
                        fillColor = shape.strokeColor,
                        strokeWidth = shape.strokeWidth,
                    ) {
                        defaultConfigOptions.invoke(this, mapDisplayMetrics)
                        this.zOrder = DisplayOrder.SHAPE.value
                    }
                )
            }

            is IkeaShape.NoShape -> {}
        }
    }

    companion object {
        /**
         * Tag for the debug log written at the start of produceContent.
         */
        private const val TAG = "TextAndIconContent"
        /**
         * getPx runs once, when the companion is initialized, so these pixel sizes are fixed for
         * the life of the process.
         */
        val DEFAULT_IMAGE_SIZE = getPx(180)
        val DEFAULT_TEXT_SIZE = getPx(28)
        val PADDING = getPx(32)
    }
}
