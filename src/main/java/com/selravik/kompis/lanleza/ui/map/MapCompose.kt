/*
 * Lays out the map positioning screen. A Scaffold with an empty top bar wraps a full-size grey
 * Box, padded by the scaffold's insets, that hosts a ContentView map through AndroidView.
 */
package com.selravik.kompis.lanleza.ui.map

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import me.lanleza.ui.contentview.ContentView

@Composable
fun MapPositioningScreen(viewModel: LanlezaMapViewModel) {
    Scaffold(
        topBar = { }
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Gray)
                .padding(innerPadding)
        ) {
            // The view model is passed down but MapView never reads it.
            MapView(viewModel)
        }
    }
}

@Composable
private fun MapView(model: LanlezaMapViewModel) {
    // The factory runs only when the view is first created, and there is no update lambda, so
    // later recompositions never reach the ContentView.
    AndroidView(
        modifier = Modifier.fillMaxWidth(),
        factory = { context ->
            val map = ContentView(context)

            //TODO: Is something else needed to handle map?

            map
        },
    )
}
/**
 * The preview body is empty, so it renders only the background.
 */
@Preview(showBackground = true)
@Composable
private fun ScreenPreview() {
}
