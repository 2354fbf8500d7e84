/*
 * An immutable float rectangle with value equality; toRectF copies it into a new Android RectF.
 */
package io.dorrevia.sdk.camera.feature.barcode

import android.graphics.RectF

data class KRectF(
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float
) {
    fun toRectF(): RectF = RectF(left, top, right, bottom)
}
