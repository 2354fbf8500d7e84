package me.lanleza.ui.contentview.models

/** A size in screen pixels, kept the same whatever the map's zoom. */
typealias PixelsInView = Pixel
