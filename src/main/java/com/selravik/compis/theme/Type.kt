/*
 * Defines three font families over the two noto font resources, and the ikeaTypography set that
 * IkeaTheme installs. Each text style names a family and a weight. Compose then matches that
 * weight against the weights the family declares, so one resource can serve several requested
 * weights, and a requested weight that is not declared falls back to the closest declared one.
 */
package com.selravik.compis.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/**
 * Maps the bold file to SemiBold (600) rather than 700, so a Bold request in this family has no
 * exact match and falls back to the 600 entry.
 */
val NatoSansFontFamily = FontFamily(
    Font(R.font.noto, FontWeight.W400),
    Font(R.font.noto_bold, FontWeight.SemiBold)
)

val natoFontFamily = FontFamily(
    Font(R.font.noto, FontWeight.W400), // Regular
    Font(R.font.noto_bold, FontWeight.W700) // Bold
)

/**
 * Both weights point at the bold file, so any request in this family, even W400, renders with it.
 */
val NatoFontBoldFamily = FontFamily(
    Font(R.font.noto_bold, FontWeight.SemiBold),
    Font(R.font.noto_bold, FontWeight.W700)
)

/**
 * Each slot replaces Material's default style whole, so unset fields such as lineHeight stay
 * unspecified. displayLarge names no family and uses the default one. displayMedium asks
 * natoFontFamily for SemiBold, which that family lacks, so matching picks the W700 bold file.
 * labelMedium's 0.1em spacing at 14sp is 1.4sp; the dialog overlay doubles it to 2.8sp.
 */
val ikeaTypography = Typography(
    displayLarge = TextStyle(
        fontWeight = FontWeight.W100,
        fontSize = 96.sp,
    ),
    displayMedium = TextStyle(
        fontFamily = natoFontFamily,
        fontWeight = FontWeight.SemiBold,
        fontSize = 44.sp,
        letterSpacing = 1.5.sp,
    ),
    displaySmall = TextStyle(
        fontFamily = natoFontFamily,
        fontWeight = FontWeight.W400,
        fontSize = 14.sp,
    ),
    headlineLarge = TextStyle(
        fontFamily = NatoFontBoldFamily,
        fontWeight = FontWeight.Bold,
        fontSize = 34.sp,
    ),
    headlineMedium = TextStyle(
        fontFamily = NatoFontBoldFamily,
        fontWeight = FontWeight.SemiBold,
        fontSize = 24.sp,
    ),
    headlineSmall = TextStyle(
        fontFamily = natoFontFamily,
        fontWeight = FontWeight.W400,
        letterSpacing = 3.sp,
        fontSize = 18.sp,
        lineHeight = 20.sp,
    ),
    titleLarge = TextStyle(
        fontFamily = natoFontFamily,
        fontWeight = FontWeight.Bold,
        fontSize = 18.sp,
    ),
    titleMedium = TextStyle(
        fontFamily = natoFontFamily,
        fontWeight = FontWeight.W400,
        fontSize = 14.sp,
    ),
    titleSmall = TextStyle(
        fontFamily = natoFontFamily,
        fontWeight = FontWeight.W400,
        fontSize = 12.sp,
    ),
    bodyLarge = TextStyle(
        fontFamily = natoFontFamily,
        fontWeight = FontWeight.W400,
        fontSize = 18.sp,
    ),
    bodyMedium = TextStyle(
        fontFamily = natoFontFamily,
        fontWeight = FontWeight.W400,
        fontSize = 16.sp,
    ),
    bodySmall = TextStyle(
        fontFamily = natoFontFamily,
        fontWeight = FontWeight.W400,
        fontSize = 14.sp,
    ),
    labelLarge = TextStyle(
        fontFamily = NatoFontBoldFamily,
        fontWeight = FontWeight.Bold,
        fontSize = 18.sp,
        lineHeight = 20.sp,
        letterSpacing = 0.sp,
    ),
    labelMedium = TextStyle(
        fontFamily = natoFontFamily,
        fontWeight = FontWeight.W400,
        fontSize = 14.sp,
        letterSpacing = 0.1.em,
    ),
    labelSmall = TextStyle(
        fontFamily = natoFontFamily,
        fontWeight = FontWeight.W400,
        fontSize = 12.sp,
    ),
)
