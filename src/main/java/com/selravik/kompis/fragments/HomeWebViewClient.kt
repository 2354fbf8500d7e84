/*
 * Fits a WebView to its page once loading ends: it clears the page's margins, padding and
 * scrolling by script, then schedules four resizes at 100, 300, 700 and 1200 ms. The constructor's
 * webView and linearLayout go unchanged to WebViewUtils.resizeWebViewToContent, while the view
 * argument is used only to run the script.
 */
package com.selravik.kompis.fragments

import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout

import com.selravik.kompis.base.util.WebViewUtils

class HomeWebViewClient(
    private val webView: WebView,
    private val linearLayout: LinearLayout
) : WebViewClient() {
    
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        
        // Strip page margins and padding and hide overflow
        view?.evaluateJavascript("(function() {\n" +
                "    document.documentElement.style.margin = '0';\n" +
                "    document.documentElement.style.padding = '0';\n" +
                "    document.body.style.margin = '0';\n" +
                "    document.body.style.padding = '0';\n" +
                "    document.body.style.overflow = 'hidden';\n" +
                "    return true;\n" +
                "})();", null)
        
        // Resize the WebView to its content several times, at increasing delays
        webView.postDelayed({ WebViewUtils.resizeWebViewToContent(webView, linearLayout) }, 100)
        // Each delay counts from this callback and not from the previous resize, so the last pass
        // runs about 1.2 seconds after the page finishes.
        webView.postDelayed({ WebViewUtils.resizeWebViewToContent(webView, linearLayout) }, 300)
        webView.postDelayed({ WebViewUtils.resizeWebViewToContent(webView, linearLayout) }, 700)
        webView.postDelayed({ WebViewUtils.resizeWebViewToContent(webView, linearLayout) }, 1200)
    }
}
