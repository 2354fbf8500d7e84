package me.lanleza.ui.contentview.models

import android.graphics.Canvas
import android.graphics.RectF
import me.lanleza.ui.contentview.DrawingOptionsImpl
import me.lanleza.ui.contentview.ImageProvider

/**
 * One thing drawn on a ContentView, in map pixels. A content that resists scale or rotation is
 * drawn around its anchor at screen size, upright.
 */
abstract class Content(val contentId: ContentId, optionsConfig: DrawingOptionsImpl.() -> Unit) {
    val drawingOptions = DrawingOptionsImpl().apply(optionsConfig)

    /** The point the content keeps still when it resists scale or rotation. */
    abstract val anchor: PixelCoordinate

    /** The area a tap must hit, in map pixels before resisting. */
    abstract fun bounds(): RectF

    abstract fun draw(canvas: Canvas, images: ImageProvider?)
}
