/*
 * After a page loads, its margins are stripped and the WebView is repeatedly resized to fit its
 * content.
 */
package com.selravik.product

import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout

import com.selravik.kompis.base.util.WebViewUtils

class ResizingWebViewClient(private val webView: WebView, private val linearLayout: LinearLayout) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

        // Zeroing margins and padding and hiding overflow lets the measured content size match
        // what is drawn, with no scrollbars.
        view?.evaluateJavascript(
            """
    (function() {
        document.documentElement.style.margin = '0';
        document.documentElement.style.padding = '0';
        document.body.style.margin = '0';
        document.body.style.padding = '0';
        document.body.style.overflow = 'hidden';
        return true;
    })();
    """.trimIndent(),
            null // You can pass a ValueCallback to receive the result
        )
        // The resize runs four times, at 100, 300, 700 and 1200 ms after onPageFinished, so the
        // height follows content that settles after that callback.
        webView.postDelayed({
            WebViewUtils.resizeWebViewToContent(webView, linearLayout)
        }, 100)

        webView.postDelayed({
            WebViewUtils.resizeWebViewToContent(webView, linearLayout)
        }, 300)

        webView.postDelayed({
            WebViewUtils.resizeWebViewToContent(webView, linearLayout)
        }, 700)

        webView.postDelayed({
            WebViewUtils.resizeWebViewToContent(webView, linearLayout)
        }, 1200)
    }
}
