/*
 * When this composable leaves composition, it resets the status bar to white with dark icons.
 */
package com.selravik.kompis.menu

import android.view.Window

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowCompat

@Composable
internal fun StatusBarResetEffect(window: Window?) {
    // The Unit key means the effect starts once, and its dispose block runs only when the
    // composable leaves composition.
    DisposableEffect(Unit) {
        onDispose {
            // The window must be non-null at disposal, or the !! throws.
            window!!.statusBarColor = Color.White.toArgb()
            WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars =
                true
        }
    }
}
