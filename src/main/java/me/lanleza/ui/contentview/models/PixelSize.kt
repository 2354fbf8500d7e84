/*
 * Immutable pair of a width and a height, both PixelsInView values.
 */
package me.lanleza.ui.contentview.models

class PixelSize(val width: PixelsInView, val height: PixelsInView)
