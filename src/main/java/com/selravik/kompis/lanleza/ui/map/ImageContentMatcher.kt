package com.selravik.kompis.lanleza.ui.map

import com.selravik.kompis.lanleza.model.Floor
import com.selravik.kompis.lanleza.ui.map.content.IkeaImageContent

/**
 * Helper class to check if the provided content is for the
 * same floor as the provided floor.
 */
internal class ImageContentMatcher {

    operator fun invoke(
        content: IkeaImageContent?,
        floor: Floor?
    ): IkeaImageContent? {
        // Null floorOrder matches a null floor; null content always returns null.
        val isSameFloor = content?.floorOrder == floor?.order
        return if (isSameFloor) {
            content
        } else {
            null
        }
    }
}
