/*
 * Shorthands that wrap any Number as Pixel, Degrees or Scale through toFloat, and a String as
 * ContentId. The get-prefixed functions carry JvmName annotations so that Java callers get named
 * forms such as pxOf(value) or toPx() for the same conversions.
 */
package me.lanleza.ui.contentview.utils

import me.lanleza.ui.contentview.models.ContentId
import me.lanleza.ui.contentview.models.Degrees
import me.lanleza.ui.contentview.models.Pixel
import me.lanleza.ui.contentview.models.Scale

val Number.px: Pixel
    get() = Pixel(toFloat())

@JvmName("pxOf")
fun getPx(value: Number): Pixel = value.px

@JvmName("toPx")
fun Number.getPx(): Pixel = px

val Number.dg: Degrees
    get() = Degrees(toFloat())

@JvmName("dgOf")
fun getDg(value: Number): Degrees = value.dg

@JvmName("toDg")
fun Number.getDg(): Degrees = dg

val Number.x: Scale
    get() = Scale(toFloat())

@get:JvmName("contentIdOf")
val String.contentId: ContentId
    get() = ContentId(this)

fun getContentId(value: String): ContentId = ContentId(value)

@JvmName("toContentId")
fun String.getContentId(): ContentId = ContentId(this)
