package com.selravik.kompis.lanleza.ui.map

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView

import com.selravik.kompis.lanleza.ui.SnackbarView

import kotlinx.coroutines.launch

import me.lanleza.ui.contentview.ContentView

@Preview
@Composable
private fun MapScreenPreview() {
    AndroidView(
        factory = { context ->
            ContentView(context)
        },
        modifier = Modifier.fillMaxWidth(),
    )
}

@Composable
fun LanlezaErrorView(model: LanlezaMapViewModel) {
    val error = remember { mutableStateOf("") }
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()

    LaunchedEffect(Unit) {
        model.errors.collect {
            // Errors with a null message are dropped; an empty message still replaces the shown
            // text but raises no snackbar.
            it.message?.let { errorMsg ->
                error.value = errorMsg
                if (errorMsg.isNotEmpty()) {
                    // showSnackbar suspends until dismissed, so it runs in its own coroutine to
                    // keep collecting errors.
                    scope.launch {
                        // Socket timeouts update the text but never raise a snackbar.
                        if (!error.value.contains("SocketTimeoutException")) {
                            snackbarHostState.showSnackbar(error.value)
                        }
                    }
                }
            }
        }
    }

    SnackbarView(text = error.value, snackbarHostState)
}
