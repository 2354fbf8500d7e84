/*
 * Builds two Material 3 schemes from a white primary and one dark blue-gray; both set the same
 * five slots to the same values, so they differ only in the defaults each builder fills in for the
 * other slots.
 */
package com.selravik.compis.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color

val Primary = Color(0xFFFFFFFF)

val DarkBlue900 = Color(0xFF26282F)

val DarkColorPalette: ColorScheme = darkColorScheme(
    primary = Primary,
    background = DarkBlue900,
    onBackground = Color.White,
    surface = DarkBlue900,
    onSurface = Color.White
)

val LightColorPalette: ColorScheme = lightColorScheme(
    primary = Primary,
    background = DarkBlue900,
    onBackground = Color.White,
    surface = DarkBlue900,
    onSurface = Color.White
)
