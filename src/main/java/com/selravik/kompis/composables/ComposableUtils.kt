/*
 * Resolves a string resource by id inside a composition, returning the text for the current
 * configuration.
 */
package com.selravik.kompis.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource

@Composable
fun LocalizedText(id: Int): String {
    val config = LocalConfiguration.current
    return stringResource(id = id)
}
