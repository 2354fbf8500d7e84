/*
 * Converts SDK shapes into a sealed hierarchy of display shapes, each with a center coordinate and
 * optional mutable stroke color and width. The companion factory switches on the integer type
 * code, casts to the matching SDK class, and builds a rectangle, circle or polygon filled with a
 * transparent color. Unknown codes fall back to a shape that has only a center.
 */
package com.selravik.kompis.lanleza.model.region

import android.graphics.Color
import com.selravik.kompis.lanleza.model.IkeaCoordinate
import com.selravik.kompis.lanleza.model.toIkeaCoordinate
import com.selravik.kompis.lanleza.utils.Meters
import com.selravik.kompis.lanleza.utils.getM
import me.lanleza.ipssdk.api.models.IPSCircularShape
import me.lanleza.ipssdk.api.models.IPSCoordinate
import me.lanleza.ipssdk.api.models.IPSPolygonalShape
import me.lanleza.ipssdk.api.models.IPSRectangularShape
import me.lanleza.ipssdk.api.models.IPSShape
import me.lanleza.ui.contentview.models.ContentColor
import me.lanleza.ui.contentview.models.Pixel
import kotlin.math.abs

sealed class IkeaShape(
    val center: IkeaCoordinate,
    var strokeColor: ContentColor? = null,
    var strokeWidth: Pixel? = null,
) {
    companion object {
        /**
         * Metadata is read only for polygons, where its anchor point places the center; rectangles
         * and circles keep the SDK center.
         */
        fun from(shape: IPSShape, metadata: IkeaRegionMetadata?): IkeaShape {
            // The alpha is zero, so this color is fully transparent.
            val noStrokeColor = Color.parseColor("#00000000")
            // Shape type codes: 0 = rectangle, 1 = circle, 2 = polygon
            return when (shape.type) {
                1 -> {
                    shape as IPSCircularShape
                    ShapeCircle(shape.center.toIkeaCoordinate(), shape.radiusMeters.getM(), noStrokeColor)
                }

                2 -> (shape as IPSPolygonalShape).let {
                    // The anchor fraction positions the center inside the bounding box, with x
                    // measured from the left edge and y measured down from the top edge. With
                    // bottomLeft (0,0), topRight (10,4) and the default anchor (0.5,0.5), the
                    // center is (5,2); an anchor of (0,0) gives (0,4).
                    val anchor = metadata?.anchorPoint?.toAnchorPoint() ?: AnchorPoint(0.5, 0.5)
                    val centerX = it.bottomLeft.x + (it.topRight.x - it.bottomLeft.x) * anchor.x
                    val centerY = it.topRight.y - (it.topRight.y - it.bottomLeft.y) * anchor.y

                    val centerOordinate = IkeaCoordinate(centerX.getM(), centerY.getM())
                    ShapePolygonal(
                        center = centerOordinate,
                        topRight = it.topRight.toIkeaCoordinate(),
                        bottomLeft = it.bottomLeft.toIkeaCoordinate(),
                        points = it.points.map(IPSCoordinate::toIkeaCoordinate),
                        color = noStrokeColor
                    )
                }

                0 -> {
                    shape as IPSRectangularShape
                    ShapeRectangle(
                        topRight = shape.topRight.toIkeaCoordinate(),
                        bottomLeft = shape.bottomLeft.toIkeaCoordinate(),
                        center = shape.center.toIkeaCoordinate(),
                        color = noStrokeColor,
                    )
                }

                else -> NoShape(shape.center.toIkeaCoordinate())
            }
        }
    }
    class ShapeRectangle(
        val topRight: IkeaCoordinate,
        val bottomLeft: IkeaCoordinate,
        center: IkeaCoordinate,
        val color: Int,
    ) : IkeaShape(center) {
        /**
         * Absolute differences keep sizes positive whichever corner holds the larger value, so x
         * values of 7 and 2 give a width of 5.
         */
        val widthMeters = abs(topRight.x.value - bottomLeft.x.value).getM()
        val heightMeters = abs(topRight.y.value - bottomLeft.y.value).getM()

    }

    class ShapePolygonal(
        center: IkeaCoordinate,
        val topRight: IkeaCoordinate,
        val bottomLeft: IkeaCoordinate,
        val points: List<IkeaCoordinate>,
        val color: Int,
    ) : IkeaShape(center)
    class ShapeCircle(
        center: IkeaCoordinate,
        val radius: Meters,
        val color: Int,
    ) : IkeaShape(center)

    /**
     * Produced for any unrecognized type code.
     */
    class NoShape(center: IkeaCoordinate) : IkeaShape(center)

}
