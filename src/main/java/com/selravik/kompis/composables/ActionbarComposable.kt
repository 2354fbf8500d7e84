/*
 * Draws a centered top app bar with a bold, single-line title and an optional back icon button, in
 * two forms that differ only in window inset handling. Both pass the caller's scroll behavior to
 * CenterAlignedTopAppBar and use the surface color for both the normal and the scrolled container,
 * so the bar keeps one color while content scrolls. AppActionBar zeroes the window insets, and
 * AppTopActionBar keeps the bar's default insets.
 */
package com.selravik.kompis.composables

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Use this variant when the bar should sit at the very top with no status bar padding, for example
 * inside a parent that already handles insets.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppActionBar(
    scrollBehavior: TopAppBarScrollBehavior,
    title: String,
    showBackButton: Boolean = true,
    onBackClick: () -> Unit = {},
) {

    // A zero-elevation shadow draws nothing, so the bar shows no shadow edge between it and the
    // content.
    CenterAlignedTopAppBar(
        title = {
            Text(
                text = title,
                color =   colorResource(id = io.dorrevia.ui.R.color.color_111111),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                style = MaterialTheme.typography.titleLarge
            )
        },

        modifier = Modifier
            .shadow(elevation = 0.dp),
        navigationIcon = {
            if (showBackButton) {
                // With the default onBackClick, the button shows and takes taps but does nothing,
                // so callers that show it should pass a handler.
                IconButton(onClick = onBackClick) {
                    Icon(
                        painter = painterResource(id = com.selravik.alfuttaim.store.R.drawable.ic_back_new),
                        contentDescription = stringResource(id = io.dorrevia.ui.R.string.back))
                }
            }
        },
        // No system insets: the bar is drawn flush with the top edge
        windowInsets =  WindowInsets(0, 0, 0, 0),
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.surface,
            scrolledContainerColor =MaterialTheme.colorScheme.surface
        ),
        scrollBehavior = scrollBehavior
    )

}


/**
 * Same bar as AppActionBar, but windowInsets is left unset, so the bar's default insets add top
 * padding wherever the system reports nonzero insets.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppTopActionBar(
    scrollBehavior: TopAppBarScrollBehavior,
    title: String,
    showBackButton: Boolean = true,
    onBackClick: () -> Unit = {},
    ) {

    // Setting containerColor and scrolledContainerColor to the same surface value stops the color
    // change that scroll behavior would otherwise trigger.
    CenterAlignedTopAppBar(
        title = {
            Text(
                text = title,
                color =   colorResource(id = io.dorrevia.ui.R.color.color_111111),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                style = MaterialTheme.typography.titleLarge
            )
        },

        modifier = Modifier
            .shadow(elevation = 0.dp),
        navigationIcon = {
            if (showBackButton) {
                IconButton(onClick = onBackClick) {
                    Icon(
                        painter = painterResource(id = com.selravik.alfuttaim.store.R.drawable.ic_back_new),
                        contentDescription = stringResource(id = io.dorrevia.ui.R.string.back)
                    )
                }
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.surface,
            scrolledContainerColor =MaterialTheme.colorScheme.surface
        ),
        scrollBehavior = scrollBehavior
    )

}
