package me.lanleza.ui.contentview.content

/** How an image fills its rectangle. */
enum class ScaleType { SCALE_TO_FIT, FILL }
