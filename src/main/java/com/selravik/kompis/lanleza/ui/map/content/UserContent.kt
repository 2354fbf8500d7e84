/*
 * Builds the map pieces that mark the user's position: an accuracy circle, a heading arc and a
 * dot, each added only when its display-style flag is set. produceContent converts the coordinate
 * to map pixels once, and every piece is centred on that point. Pieces are added in the order
 * circle, arc, dot. The ids of the pieces actually produced are then stored in contentIds.
 * isInside does not read contentIds and matches ids by the "user" prefix instead.
 */
package com.selravik.kompis.lanleza.ui.map.content

import android.content.Context
import android.graphics.Color
import android.graphics.RadialGradient
import android.graphics.Shader
import androidx.core.content.ContextCompat
import com.selravik.kompis.lanleza.R
import com.selravik.kompis.lanleza.model.IkeaCoordinate
import com.selravik.kompis.lanleza.ui.map.MapDisplayData
import com.selravik.kompis.lanleza.ui.map.UiUser
import com.selravik.kompis.lanleza.utils.Meters
import com.selravik.kompis.lanleza.utils.m
import me.lanleza.ui.contentview.DrawingOptionsImpl
import me.lanleza.ui.contentview.content.ArcContent
import me.lanleza.ui.contentview.content.CircleContent
import me.lanleza.ui.contentview.models.Content
import me.lanleza.ui.contentview.models.ContentColor
import me.lanleza.ui.contentview.models.ContentId
import me.lanleza.ui.contentview.models.Degrees
import me.lanleza.ui.contentview.utils.contentId
import me.lanleza.ui.contentview.utils.dg
import me.lanleza.ui.contentview.utils.px

/**
 * configBlock runs after each piece sets its own resistScale, so it can override that setting.
 */
class UserContent(
    override val floorOrder: Int,
    override val coordinate: IkeaCoordinate,
    override val isRemovable: Boolean = false,
    private val headingDegrees: Degrees = 0.dg,
    private val accuracy: Meters = 0.m,
    private val colorResId: Int,
    private val outerColor: ContentColor = ContentColor.Int(Color.WHITE),
    private val accuracyColorResId: Int,
    private val headingColorResId: Int? = null,
    private val accuracyResistScale: Boolean,
    val userDisplayStyle: UiUser.DisplayStyle,
    private val configBlock: DrawingOptionsImpl.() -> Unit = {}
) : MapContent {

    companion object {
        private const val ID_PREFIX = "user"
        /**
         * These sizes are fixed pixel values, unlike the accuracy radius, which is derived from
         * meters.
         */
        private val USER_DOT_RADIUS_PX = 22.px
        private val USER_DOT_STROKE_WIDTH_PX = 5.px
        private val HEADING_RADIUS_PX = 60.px
        private val HEADING_OPENING_DG = 60.dg
    }

    // The id is the same constant for every instance.
    override val id: String = "user"

    // Stays empty until produceContent runs, and is replaced on every call.
    override var contentIds: List<ContentId> = listOf()
        private set

    override fun produceContent(context: Context, mapDisplayMetrics: MapDisplayData): List<Content> {
        // Converting once keeps all three pieces on exactly the same centre.
        val userPixelCenter = coordinate.toPixelsOnMap(
            mapDisplayMetrics.pixelToMeter,
            mapDisplayMetrics.heightInMeters,
            mapDisplayMetrics.offset
        )
        return mutableListOf<Content>().apply {
            if (userDisplayStyle.showAccuracy) {
                // The radius is accuracy multiplied by pixelToMeter, so 5 and 10 give 50. Only
                // this piece takes resistScale from the constructor; the arc and dot force it to
                // true.
                CircleContent(
                    contentId = "userAccuracy".contentId,
                    center = userPixelCenter,
                    radius = accuracy * mapDisplayMetrics.pixelToMeter,
                    color = ContentColor.Int(ContextCompat.getColor(context, accuracyColorResId)),
                    optionsConfig = {
                        this.resistScale = accuracyResistScale
                        configBlock()
                    }
                ).also(::add)
            }
            if (userDisplayStyle.showHeading) {
                // A given headingColorResId yields a solid colour. When it is null, a radial
                // gradient centred on the user is used instead. It is colorPrimaryDark out to 0.25
                // of the 60 px radius (15 px), then fades to transparent at 60 px.
                val color = headingColorResId?.let {
                    ContentColor.Int(ContextCompat.getColor(context, it))
                } ?: ContentColor.Shader(
                    RadialGradient(
                        userPixelCenter.x.value, userPixelCenter.y.value,
                        HEADING_RADIUS_PX.value,
                        intArrayOf(
                            ContextCompat.getColor(context, R.color.colorPrimaryDark),
                            Color.TRANSPARENT
                        ),
                        floatArrayOf(0.25f, 1f),
                        Shader.TileMode.MIRROR
                    )
                )
                // The heading is negated before use, so 90 degrees becomes a start angle of -90,
                // and the arc spans 60 degrees from there.
                ArcContent(
                    contentId = "userHeading".contentId,
                    center = userPixelCenter,
                    radius = HEADING_RADIUS_PX,
                    fromAngle = -headingDegrees,
                    openingAngle = HEADING_OPENING_DG,
                    color = color,
                    optionsConfig = {
                        this.resistScale = true
                        configBlock()
                    }
                ).also(::add)
            }
            // The dot is filled with colorResId and outlined with a 5 px stroke in outerColor,
            // which defaults to white.
            if (userDisplayStyle.showDot) {
                CircleContent(
                    contentId = "userMain".contentId,
                    center = userPixelCenter,
                    radius = USER_DOT_RADIUS_PX,
                    fillColor = ContentColor.Int(ContextCompat.getColor(context, colorResId)),
                    strokeWidth = USER_DOT_STROKE_WIDTH_PX,
                    color = outerColor,
                    optionsConfig = {
                        this.resistScale = true
                        configBlock()
                    }
                ).also(::add)
            }
            // Runs inside apply, so it lists exactly the pieces added above, and is empty when all
            // three flags are false.
            contentIds = map { it.contentId }
        }
    }

    // Returns true if any id starts with "user". All three ids built here do, but so would any
    // other id with that prefix.
    override fun isInside(contentList: List<ContentId>): Boolean {
        return contentList.any {
            it.value.startsWith(ID_PREFIX)
        }
    }
}
