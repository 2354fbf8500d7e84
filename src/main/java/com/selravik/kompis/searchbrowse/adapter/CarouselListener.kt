package com.selravik.kompis.searchbrowse.adapter

import com.selravik.kompis.base.model.Slides

/**
 * Tap on one slide of a carousel row. position is the slide's index in its row, positionofadapter
 * the row's index on the screen, and typeofbanner the row kind ("hero_banner", "pill_slider", ...).
 */
interface CarouselListener {
    fun onCarouselClick(slides: Slides, position: Int, positionofadapter: Int, typeofbanner: String)
}
