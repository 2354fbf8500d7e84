/*
 * Supplies the app's Material 3 theme: IkeaTheme resolves colors from Android color resources,
 * pairs them with ikeaTypography and wraps the content in MaterialTheme. IkeaDialogThemeOverlay
 * nests a second MaterialTheme that swaps in a fixed dark scheme and restyles two text slots. The
 * overlay affects only composables placed inside its own content lambda, so it has to be called
 * within IkeaTheme's content to take effect there.
 */
package com.selravik.compis.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/**
 * darkTheme follows the system setting unless the caller passes a value; it only chooses which
 * scheme builder fills the slots left unset below.
 */
@Composable
fun IkeaTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // Both branches pass the same five resource colors, so slots such as background and onSurface
    // come from each builder's defaults and are the only ones that change with darkTheme.
    val colorScheme = when {
        darkTheme -> darkColorScheme(
            primary = colorResource(id = R.color.colorPrimary),
            onPrimary = colorResource(id = R.color.color_111111),
            secondary = colorResource(id = R.color.colorAccent),
            onBackground = colorResource(id = R.color.white),
            surface = colorResource(id = R.color.white),
        )
        else -> lightColorScheme(
            primary = colorResource(id = R.color.colorPrimary),
            onPrimary = colorResource(id = R.color.color_111111),
            secondary = colorResource(id = R.color.colorAccent),
            onBackground = colorResource(id = R.color.white),
            surface = colorResource(id = R.color.white),
        )
    }

    // Everything in content reads these colors and ikeaTypography through MaterialTheme until a
    // nested theme, such as IkeaDialogThemeOverlay, overrides them.
    MaterialTheme(
        colorScheme = colorScheme,
        typography = ikeaTypography,
        content = content
    )
}

// Dark dialog surface with larger body text and bold, spaced labels
@Composable
fun IkeaDialogThemeOverlay(content: @Composable () -> Unit) {
    // Typography is copied from the enclosing theme, so inside IkeaTheme it starts from
    // ikeaTypography. The surface is white at 12% over black: 0.12 × 255 ≈ 31, an opaque
    // 0xFF1F1F1F.
    MaterialTheme(
        colorScheme =
            darkColorScheme(
                primary = Color.White,
                surface = Color.White.copy(alpha = 0.12f).compositeOver(Color.Black),
                onSurface = Color.White,
            ),
        typography =
            MaterialTheme.typography.copy(
                bodyMedium =
                    MaterialTheme.typography.bodyMedium.copy(
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Normal,
                        lineHeight = 28.sp,
                        letterSpacing = 1.0.sp,
                    ),
                labelMedium =
                    MaterialTheme.typography.labelMedium.copy(
                        fontWeight = FontWeight.Bold,
                        letterSpacing = 0.2.em,
                    ),
            ),
        content = content,
    )
}
