/*
 * Builds the drawable map contents that show one route on the floor given by floorOrder. The route
 * is split at its first waypoint into two path segments, each drawn as a line from only the
 * coordinates on this floor. Each floor transition that starts or ends on this floor becomes a
 * group of five contents: a label background, the floor label, an arrow, a clickable circle and a
 * type icon. produceContent records the ids of everything it returns in contentIds. isInside and
 * findFloorTransition later map tapped content ids back to this route, or to one of its
 * transitions, by substring matching.
 */
package com.selravik.kompis.lanleza.ui.map.content

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.selravik.kompis.lanleza.R
import com.selravik.kompis.lanleza.managers.BuildingManager
import com.selravik.kompis.lanleza.model.FloorTransition
import com.selravik.kompis.lanleza.model.IkeaCoordinate
import com.selravik.kompis.lanleza.model.Route
import com.selravik.kompis.lanleza.ui.map.MapDisplayData
import com.selravik.kompis.lanleza.utils.toPixelsOnMap
import me.lanleza.ui.contentview.content.CircleContent
import me.lanleza.ui.contentview.content.ImageContent
import me.lanleza.ui.contentview.content.PathContent
import me.lanleza.ui.contentview.content.RoundRectContent
import me.lanleza.ui.contentview.content.TextContent
import me.lanleza.ui.contentview.models.Content
import me.lanleza.ui.contentview.models.ContentColor
import me.lanleza.ui.contentview.models.ContentId
import me.lanleza.ui.contentview.models.PixelCoordinate
import me.lanleza.ui.contentview.models.PixelRect
import me.lanleza.ui.contentview.utils.getContentId
import me.lanleza.ui.contentview.utils.getPx

/**
 * Contents that should be displayed on the map to indicate a route. They include:
 * 1. Two paths represented by a line.
 * 2. Transition contents between floors(e.g elevator, stairs) with information about a floor
 */
class RouteContent(
        private val route: Route,
        override val floorOrder: Int,
        override val isRemovable: Boolean = false,
        private val buildingManager: BuildingManager
) : MapContent {
    companion object {
        private const val TAG = "RouteContent"
        private const val TRANSITION_ID_PREFIX = "trans"

        private val PATH_WIDTH = 9.getPx()
        private val PATH_STROKE_WIDTH = 2.getPx()

        private val IMAGE_SIZE = 63.getPx()
        private val IMAGE_BKG_RADIUS = 45.getPx()
        private val IMAGE_BKG_BORDER = 3.getPx()

        private val TEXT_BKG_SIZE = 60.getPx()
        /**
         * Reuses the path width, so the label's corner rounding matches the line thickness.
         */
        private val TEXT_BKG_CORNER_RADIUS = PATH_WIDTH
        private val TEXT_FONT_SIZE = 27.getPx()
        private val TEXT_STROKE_WIDTH = 1.getPx()

        private val ARROW_HEIGHT = 18.getPx()
        /**
         * The margin is negative, so in both directions it pulls the arrow about 2 units toward
         * the text rather than pushing it away.
         */
        private val ARROW_MARGIN = (-2).getPx()
    }

    /**
     * Arrow direction for a transition badge; reversed() flips it when the badge is drawn on the
     * transition's destination floor.
     */
    private enum class Direction {
        UP, DOWN;

        fun reversed() = if (this == UP) DOWN else UP
    }

    /**
     * Anchors the whole route at the first coordinate before the first waypoint; indexing [0]
     * throws if that list is empty, so the route must contain at least one such coordinate.
     */
    override val coordinate: IkeaCoordinate
        get() = route.coordinatesToFirstWaypoint[0].coordinate
    /**
     * Stays empty until produceContent runs, then holds the ids of the most recently produced
     * list.
     */
    override var contentIds: List<ContentId> = emptyList()
        private set
    override val id: String = "route"

    /**
     * The match is by substring, not equality: any id value containing the route id or the
     * transition prefix counts, which covers every part of every transition badge.
     */
    override fun isInside(contentList: List<ContentId>): Boolean {
        return contentList.any { it.value.contains("($id|$TRANSITION_ID_PREFIX)".toRegex()) }
    }

    /**
     * Contents are added in this order: first segment, its transitions, second segment, its
     * transitions. A segment with no coordinates on this floor is still added as a path with an
     * empty list.
     */
    override fun produceContent(context: Context, mapDisplayMetrics: MapDisplayData): List<Content> {
        return mutableListOf<Content>().apply {
            val pathToFirstWaypoint = route.coordinatesToFirstWaypoint.filter {
                floorOrder == it.floorOrder
            }.map {
                it.coordinate
            }
            add(createRouteContent(context, mapDisplayMetrics,
                    pathToFirstWaypoint,
                    "firstRouteSegment",
                    R.color.family_blue,
                    R.color.badge_color,
                    DisplayOrder.ROUTE_FIRST_SEGMENT)
            )


            // A transition is kept when this floor is either its source or its destination, so the
            // badge appears on both floors it connects.
            val floorTransitionsToFirstWaypoint = route.floorTransitionsToFirstWaypoint.filter {
                floorOrder == it.floorOrder || floorOrder == it.destFloorOrder
            }
            // flatMap is used because each transition expands into several contents.
            addAll(floorTransitionsToFirstWaypoint.flatMap {
                createFloorTransitionContent(context, mapDisplayMetrics,
                        coordinate = it,
                        imageBackgroundColor = R.color.border_color,
                        imageBackgroundBorderColor = R.color.browser_actions_divider_color,
                        textBackgroundColor = R.color.browser_actions_title_color)
            })

            val pathFromFirstWaypoint = route.coordinatesFromFirstWaypoint.filter {
                floorOrder == it.floorOrder
            }.map {
                it.coordinate
            }
            add(createRouteContent(context, mapDisplayMetrics,
                    pathFromFirstWaypoint,
                    "secondRouteSegment",
                    R.color.border_color,
                    R.color.browser_actions_title_color,
                    DisplayOrder.ROUTE)
            )


            val floorTransitionFromFirstWaypoint = route.floorTransitionsFromFirstWaypoint.filter {
                floorOrder == it.floorOrder || floorOrder == it.destFloorOrder
            }
            addAll(floorTransitionFromFirstWaypoint.flatMap {
                createFloorTransitionContent(context, mapDisplayMetrics,
                        coordinate = it,
                        imageBackgroundColor = R.color.border_color,
                        imageBackgroundBorderColor = R.color.browser_actions_divider_color,
                        textBackgroundColor = R.color.browser_actions_title_color)
            })

            // Inside apply, map runs over the list just built, so contentIds covers both path
            // segments and every transition part.
            contentIds = map { it.contentId }
        }
    }

    /**
     * Searches transitions before the first waypoint, then those after it, and returns the first
     * whose id occurs inside any given content id value. It returns null when none matches. This
     * works because every badge part embeds the transition id in its content id.
     */
    fun findFloorTransition(contentList: List<ContentId>): FloorTransition? {
        return (route.floorTransitionsToFirstWaypoint + route.floorTransitionsFromFirstWaypoint).firstOrNull { floorTransition ->
                contentList.any { floorTransition.id in it.value }

        }
    }

    private fun createRouteContent(
            context: Context,
            mapDisplayMetrics: MapDisplayData,
            coordinates: List<IkeaCoordinate>,
            id: String,
            @ColorRes
            pathColorResId: Int,
            @ColorRes
            borderColorResId: Int,
            displayOrder: DisplayOrder
    ): PathContent {
        val contentId = id.getContentId()
        // Converts the route's metre coordinates to map pixels using the current display scale,
        // map height and offset.
        val pathList = coordinates.toPixelsOnMap(mapDisplayMetrics.pixelToMeter, mapDisplayMetrics.heightInMeters, mapDisplayMetrics.offset)
        val pathColor = ContentColor.Int(ContextCompat.getColor(context, pathColorResId))
        val borderColor = ContentColor.Int(ContextCompat.getColor(context, borderColorResId))
        // resistScale keeps the line width constant on screen while zooming. The z-order comes
        // from the caller, so the first segment and the rest of the route can be stacked
        // differently.
        return PathContent(
                contentId = contentId,
                coordinates = pathList,
                color = pathColor,
                width = PATH_WIDTH,
                strokeWidth = PATH_STROKE_WIDTH,
                strokeColor = borderColor,
                optionsConfig = {
                    resistScale = true
                    zOrder = displayOrder.value
                    isClickable = false
                }
        )
    }

    /**
     * Lays out one transition badge around its pixel centre. All parts use that centre as their
     * anchor and resist rotation and scale, so the badge keeps its screen size and upright
     * orientation. Only the circle is clickable.
     */
    private fun createFloorTransitionContent(
            context: Context,
            mapDisplayMetrics: MapDisplayData,
            coordinate: FloorTransition,
            @ColorRes
            imageBackgroundColor: Int,
            @ColorRes
            imageBackgroundBorderColor: Int,
            @ColorRes
            textBackgroundColor: Int
    ): List<Content> {
        val contentList = mutableListOf<Content>()
        val transitionCenter = coordinate.coordinate.toPixelsOnMap(mapDisplayMetrics.pixelToMeter, mapDisplayMetrics.heightInMeters, mapDisplayMetrics.offset)

        // On the source floor the label names the destination floor, and on the destination floor
        // it names the source floor. When getFloorName returns null, the raw order is used
        // instead, e.g. a transition from 0 to 2 viewed on floor 0 shows "2".
        val floorNumber = if (floorOrder == coordinate.floorOrder)
            buildingManager.getFloorName(coordinate.destFloorOrder)
                    ?: coordinate.destFloorOrder.toString()
        else
            buildingManager.getFloorName(coordinate.floorOrder)
                    ?: coordinate.floorOrder.toString()
        // A source above the destination gives DOWN, and anything else, including equal orders,
        // gives UP. Viewed from the destination the direction is reversed: a transition from 1 to
        // 3 shows UP on floor 1 and DOWN on floor 3.
        val arrowDirection = coordinate.floorOrder.compareTo(coordinate.destFloorOrder).let {
            when {
                it > 0 -> Direction.DOWN
                else -> Direction.UP
            }
        }.let {
            if (floorOrder == coordinate.floorOrder)
                it
            else
                it.reversed()
        }

        val imageSize = IMAGE_SIZE
        val imageRadius = IMAGE_BKG_RADIUS
        val imageBorder = IMAGE_BKG_BORDER
        val imageRadiusWithBorder = imageRadius + imageBorder
        // The margin equals the circle's outer radius, so the label's width counts from the centre
        // and its visible part starts at the circle's edge. With the constants above, that is
        // 45+3=48 units, a width of 60+48=108 and a height of 66.
        val imageToTextMargin = imageRadius + imageBorder

        val textBackgroundSize = TEXT_BKG_SIZE + imageToTextMargin
        // The text background is slightly taller than its nominal size
        val textBackgroundHeight = TEXT_BKG_SIZE + 6.getPx()
        val textBackgroundCornerRadius = TEXT_BKG_CORNER_RADIUS

        val textSize = TEXT_FONT_SIZE
        val textStrokeWidth = TEXT_STROKE_WIDTH

        val arrowSize = ARROW_HEIGHT

        // The rectangle starts at the transition centre's x, so its left part lies under the
        // circle and the label sticks out to the right.
        contentList.add(
                RoundRectContent(
                        contentId = "${TRANSITION_ID_PREFIX}TextBkg_${coordinate.id}".getContentId(),
                        rect = PixelRect(
                                transitionCenter.x,
                                transitionCenter.y - textBackgroundHeight / 2,
                                transitionCenter.x + textBackgroundSize,
                                transitionCenter.y + textBackgroundHeight / 2
                        ),
                        cornerRadius = textBackgroundCornerRadius,
                        color = ContentColor.Int(ContextCompat.getColor(context, textBackgroundColor)),
                        anchorAt = transitionCenter,
                        optionsConfig = {
                            zOrder = DisplayOrder.FLOOR_TRANSITION.value
                            resistRotation = true
                            resistScale = true
                            isClickable = false
                        }
                )
        )
        // Splits on the two-character sequence backslash followed by n, not on a newline
        // character, giving the lines passed to TextContent.
        val text = floorNumber.split("\\n")
        // x is centred in the label area to the right of the circle: 48 + (108-48)/2 = 78 units
        // right of the centre. y sits half the font size, less the path stroke width, below the
        // centre (13.5-2 = 11.5 units).
        val textCoordinate = PixelCoordinate(
                transitionCenter.x + imageRadiusWithBorder + (textBackgroundSize - imageRadiusWithBorder) / 2,
                transitionCenter.y + textSize / 2 - PATH_STROKE_WIDTH
        )
        contentList.add(
                TextContent(
                        contentId = "${TRANSITION_ID_PREFIX}Text_${coordinate.id}".getContentId(),
                        anchorCenter = textCoordinate,
                        size = textSize,
                        strokeWidth = textStrokeWidth,
                        text = text,
                        fillColor = ContentColor.Int(Color.WHITE),
                        anchorAt = transitionCenter,
                        optionsConfig = {
                            zOrder = DisplayOrder.FLOOR_TRANSITION.value
                            resistRotation = true
                            resistScale = true
                            isClickable = false
                        }
                )
        )

        // The arrow is 2.125 times wider than it is tall, i.e. 18 by 38.25 units.
        val arrowSizeWidth = (arrowSize * 2.125f)
        // The arrow shares the text's x. For UP it sits above the text row: text y - 9 + 2 - 27,
        // about 34 units higher. For DOWN it sits just below the text: text y + 9 - 2, about 7
        // units lower.
        val arrowCoordinate = PixelCoordinate(
                transitionCenter.x + imageRadiusWithBorder + (textBackgroundSize - imageRadiusWithBorder) / 2,
                when (arrowDirection) {
                    Direction.UP -> textCoordinate.y - arrowSize / 2 - ARROW_MARGIN - textSize
                    Direction.DOWN -> textCoordinate.y + arrowSize / 2 + ARROW_MARGIN
                }
        )
        // Image ids are looked up by name in the content view's image set, one per direction.
        val resource = when (arrowDirection) {
            Direction.UP -> "LanlezaFloorTransitionUp"
            Direction.DOWN -> "LanlezaFloorTransitionDown"
        }
        contentList.add(
                ImageContent(
                        contentId = "${TRANSITION_ID_PREFIX}Arrow_${coordinate.id}".getContentId(),
                        imageId = resource,
                        pixelRect = PixelRect(
                                arrowCoordinate.x - arrowSizeWidth / 2,
                                arrowCoordinate.y - arrowSize / 2,
                                arrowCoordinate.x + arrowSizeWidth / 2,
                                arrowCoordinate.y + arrowSize / 2
                        ),
                        anchorAt = transitionCenter,
                        optionsConfig = {
                            zOrder = DisplayOrder.FLOOR_TRANSITION.value
                            resistRotation = true
                            resistScale = true
                            isClickable = false
                        }
                )
        )
        // This is the only clickable part of the badge. Its id contains the transition id, so a
        // tap on it can be resolved by findFloorTransition.
        contentList.add(
                CircleContent(
                        contentId = "${TRANSITION_ID_PREFIX}ImageBkg_${coordinate.id}".getContentId(),
                        center = transitionCenter,
                        radius = imageRadius,
                        fillColor = ContentColor.Int(ContextCompat.getColor(context, imageBackgroundColor)),
                        strokeWidth = imageBorder,
                        color = ContentColor.Int(ContextCompat.getColor(context, imageBackgroundBorderColor)),
                        optionsConfig = {
                            zOrder = DisplayOrder.FLOOR_TRANSITION.value
                            resistRotation = true
                            resistScale = true
                            isClickable = true
                        }
                )
        )
        // The when expression must be exhaustive over FloorTransition.Type, so a new type will not
        // compile until it is given an icon here.
        contentList.add(
                ImageContent(
                        contentId = "${TRANSITION_ID_PREFIX}Image_${coordinate.id}".getContentId(),
                        imageId = when (coordinate.type) {
                            FloorTransition.Type.STAIRS -> "LanlezaFloorTransitionStairs"
                            FloorTransition.Type.ELEVATOR -> "LanlezaFloorTransitionElevator"
                            FloorTransition.Type.ESCALATOR -> "LanlezaFloorTransitionEscalator"
                            FloorTransition.Type.RAMP -> "LanlezaFloorTransitionRamp"
                        },
                        pixelRect = PixelRect(
                                transitionCenter.x - imageSize / 2,
                                transitionCenter.y - imageSize / 2,
                                transitionCenter.x + imageSize / 2,
                                transitionCenter.y + imageSize / 2
                        ),
                        anchorAt = transitionCenter,
                        optionsConfig = {
                            zOrder = DisplayOrder.FLOOR_TRANSITION.value
                            resistRotation = true
                            resistScale = true
                            isClickable = false
                        }
                )
        )
        return contentList
    }
}
