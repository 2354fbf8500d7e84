package me.lanleza.ui.contentview.models

/** Paint of a content: a plain colour or a shader. */
sealed class ContentColor {
    class Int(val color: kotlin.Int) : ContentColor()
    class Shader(val shader: android.graphics.Shader) : ContentColor()

    fun applyTo(paint: android.graphics.Paint) {
        when (this) {
            is Int -> { paint.shader = null; paint.color = color }
            is Shader -> paint.shader = shader
        }
    }
}
