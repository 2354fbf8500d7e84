/*
 * Draws one map pin as a single clickable image whose bottom centre sits on the pin's map
 * coordinate, and lets click handling match content ids back to it. produceContent converts the
 * coordinate to map pixels with MapDisplayData, builds the image and records the produced ids.
 * isInside rebuilds the id from "pin_$id" rather than reading the recorded list, so it works even
 * before the pin has been drawn.
 */
package com.selravik.kompis.lanleza.ui.map.content

import android.content.Context
import com.selravik.kompis.lanleza.model.IkeaCoordinate
import com.selravik.kompis.lanleza.ui.map.MapDisplayData
import me.lanleza.ui.contentview.content.ImageContent
import me.lanleza.ui.contentview.models.Content
import me.lanleza.ui.contentview.models.ContentId
import me.lanleza.ui.contentview.models.Pixel
import me.lanleza.ui.contentview.models.PixelRect
import me.lanleza.ui.contentview.utils.getContentId
import me.lanleza.ui.contentview.utils.getPx

class PinContent(
    override val id: String,
    override val floorOrder: Int,
    override val coordinate: IkeaCoordinate,
    override val isRemovable: Boolean = true,
    private val height: Pixel = DEFAULT_PIN_HEIGHT,
    private val width: Pixel = DEFAULT_PIN_WIDTH,
) : MapContent {

    /**
     * Empty until produceContent runs, and overwritten on each call.
     */
    private var _contentIds: List<ContentId> = emptyList()
    override val contentIds: List<ContentId>
        get() = _contentIds

    override fun produceContent(
        context: Context,
        mapDisplayMetrics: MapDisplayData
    ): List<Content> {
        val contentList = mutableListOf<Content>()
        val pin1CenterPixel =
            coordinate.toPixelsOnMap(
                mapDisplayMetrics.pixelToMeter,
                mapDisplayMetrics.heightInMeters,
                mapDisplayMetrics.offset
            )
        // The rect spans the full width centred on the point and ends at it vertically, so the
        // point is the pin's tip: a centre of (200, 300) with 80×80 gives (160, 220, 240, 300).
        val contentRect = PixelRect(
            pin1CenterPixel.x - width / 2,
            pin1CenterPixel.y - height,
            pin1CenterPixel.x + width / 2,
            pin1CenterPixel.y
        )
        val contentId = getContentId("pin_$id")
        contentList += ImageContent(
            contentId = contentId,
            imageId = "LanlezaPinContent",
            pixelRect = contentRect,
            anchorAt = pin1CenterPixel,
            optionsConfig = {
                zOrder = DisplayOrder.BILLBOARD.value
                resistRotation = true
                resistScale = true
                isClickable = true
            }
        )
        // Records the ids of the produced content, exposed through contentIds.
        _contentIds = contentList.map { it.contentId }
        return contentList
    }

    override fun isInside(contentList: List<ContentId>): Boolean {
        // An empty id list never matches.
        return if(contentList.isEmpty()) false
        else {
            // Matches exactly: a ContentId counts when its value equals the one built from "pin_$id".
            val pinContentValue = getContentId("pin_$id").value
            contentList.any { contentId ->
               contentId.value == pinContentValue
            }
        }
    }

    override fun toString(): String {
        return "PinContent(id='$id', coordinate=$coordinate, height=$height, width=$width)"
    }

    companion object {
        /**
         * The default pin is 80 px square.
         */
        val DEFAULT_PIN_HEIGHT = 80.getPx()
        val DEFAULT_PIN_WIDTH = 80.getPx()
    }
}
