/*
 * Composes the call page's WebView through AndroidView. A new view is configured, handed to
 * onViewCreated, and then loads the built HTML under baseUrl; the page's messages come back
 * through the GaldalioAndroid bridge to onScriptMessage on the main thread. When retaining is on,
 * the view comes from retainedWebViewProvider and is released through onRetainedWebViewDetached
 * without being destroyed; otherwise release runs onViewDisposed and destroys it.
 */
package com.galdalio.callsshopper.internal

import android.annotation.SuppressLint
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.PermissionRequest
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.galdalio.callsshopper.GaldalioCallConfiguration

/**
 * The WebView that holds the call page. The page is loaded once, when the view is made; a kept
 * WebView (retainWebViewAcrossActivities) is moved into the new composition instead, with its call
 * still running, and is only taken out of its parent when the composition goes.
 */
@SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
@Composable
internal fun EmbedWebView(
    html: String,
    baseUrl: String,
    configuration: GaldalioCallConfiguration,
    onScriptMessage: (String) -> Unit,
    onViewCreated: (WebView) -> Unit,
    onViewDisposed: () -> Unit,
    onRenderProcessGone: (Boolean) -> Unit,
    retainedWebViewProvider: () -> WebView?,
    onRetainedWebViewDetached: () -> Unit,
    onRetainedWebViewReattached: (WebView) -> Unit,
    modifier: Modifier = Modifier,
) {
    // factory runs once per view, so the clients and bridge built there call through these states
    // to reach the latest lambdas passed in on recomposition.
    val currentOnScriptMessage by rememberUpdatedState(onScriptMessage)
    val currentOnRenderProcessGone by rememberUpdatedState(onRenderProcessGone)
    val retain = configuration.retainWebViewAcrossActivities
    AndroidView(
        factory = { context ->
            val retained = if (retain) retainedWebViewProvider() else null
            if (retained != null) {
                (retained.parent as? ViewGroup)?.removeView(retained)
                // A View can have only one parent, so the kept view is taken from its old one
                // above before AndroidView adds it here.
                onRetainedWebViewReattached(retained)
                retained
            } else {
                WebView(context).apply {
                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true
                    settings.mediaPlaybackRequiresUserGesture = false
                    setBackgroundColor(Color.TRANSPARENT)
                    webChromeClient = object : WebChromeClient() {
                        // Camera and microphone were granted to the app before the page was loaded.
                        override fun onPermissionRequest(request: PermissionRequest) {
                            val origin = request.origin
                            val base = Uri.parse(baseUrl)
                            // Both ports are -1 when none is named, so addresses without a port
                            // still match; any other origin is denied.
                            if (origin.scheme == base.scheme && origin.host == base.host && origin.port == base.port) {
                                request.grant(request.resources)
                            } else {
                                request.deny()
                            }
                        }
                    }
                    webViewClient = object : WebViewClient() {
                        override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
                            currentOnRenderProcessGone(detail.didCrash())
                            // Returning true tells the WebView the loss is handled, so the app
                            // process is not ended with it; the caller decides what follows from
                            // the didCrash flag.
                            return true
                        }
                    }
                    // The name matches GaldalioAndroid.postMessage in the HTML that
                    // EmbedHTMLBuilder writes.
                    addJavascriptInterface(ScriptBridge { currentOnScriptMessage(it) }, "GaldalioAndroid")
                    // The caller gets the view before loading starts, so it has the view before
                    // any page message can arrive.
                    onViewCreated(this)
                    loadDataWithBaseURL(baseUrl, html, "text/html", "utf-8", null)
                }
            }
        },
        onRelease = { webView ->
            if (retain) {
                (webView.parent as? ViewGroup)?.removeView(webView)
                onRetainedWebViewDetached()
            } else {
                onViewDisposed()
                // onViewDisposed runs while the view is still alive; after destroy the view must
                // not be used.
                webView.destroy()
            }
        },
        modifier = modifier,
    )
}

/** The page's messages arrive on a WebView thread and are handed on on the main thread. */
private class ScriptBridge(private val onMessage: (String) -> Unit) {
    private val mainHandler = Handler(Looper.getMainLooper())

    @JavascriptInterface
    fun postMessage(message: String) {
        // Posting makes handling asynchronous: postMessage returns to the page at once, and
        // messages reach onMessage in the order they were posted.
        mainHandler.post { onMessage(message) }
    }
}
