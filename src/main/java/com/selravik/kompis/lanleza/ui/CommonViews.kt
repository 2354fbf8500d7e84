/*
 * Shared Compose pieces for the map screens: a fixed-height top bar with a back button, a snackbar
 * host and a centred spinner. Colours, icons and strings all come from resources at composition,
 * so they follow the app's resources and locale.
 */
package com.selravik.kompis.lanleza.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selravik.kompis.lanleza.R

/** The map screens' top bar: a back button and the screen's title. */
@Composable
fun AppBar(onNavigationClick: () -> Unit) {
    // 56 dp matches the standard app bar height. The row spans the full width, so the white
    // background covers the whole bar.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(colorResource(R.color.white)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The caller decides what back does; the bar only reports the click.
        IconButton(onClick = onNavigationClick) {
            // The content description lets screen readers announce the button.
            Icon(
                painter = painterResource(R.drawable.ic_back),
                contentDescription = stringResource(R.string.map_back)
            )
        }
        // The title is always the channel string, the same one MapNotifications uses, not a
        // per-screen title.
        Text(
            text = stringResource(R.string.map_notification_channel),
            color = colorResource(R.color.color_111111),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

/** Shows the host's snackbars with the given text. */
@Composable
fun SnackbarView(text: String, snackbarHostState: SnackbarHostState) {
    // Shows a snackbar whenever the host state has one, which callers trigger through
    // showSnackbar.
    SnackbarHost(hostState = snackbarHostState) {
        // Every snackbar shows the given text; the message and action inside the host's snackbar
        // data are ignored.
        Snackbar { Text(text = text) }
    }
}

/** A spinner in the middle of the space it is given. */
@Composable
fun CircularProgressView() {
    // fillMaxSize centres the spinner in all the space the parent allows, not just in the
    // spinner's own size.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // No progress value is passed, so the indicator spins indefinitely.
        CircularProgressIndicator(color = colorResource(R.color.badge_color))
    }
}
