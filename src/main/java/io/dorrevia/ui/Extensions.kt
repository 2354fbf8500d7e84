package io.dorrevia.ui

import android.graphics.Rect
import android.graphics.RectF

/** Rounds each edge to the nearest pixel. */
fun RectF.toRect(): Rect = Rect().also { round(it) }

fun Rect.toRectF(): RectF = RectF(this)
