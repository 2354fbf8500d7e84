package com.selravik.kompis.base.util

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

/**
 * Sizing helpers that make a WebView and an overlay view match the height of the loaded page.
 */
object WebViewUtils {

    @JvmStatic
    fun resizeWebViewToContent(webView: WebView, overlayLayout: View) {
        //Load this JS into the Web View
        val js = "(function() {\n" +
                "    var body = document.body;\n" +
                "    var html = document.documentElement;\n" +
                "\n" +
                "    var height = Math.max(\n" +
                "        body.scrollHeight || 0,\n" +
                "        body.offsetHeight || 0,\n" +
                "        html.clientHeight || 0,\n" +
                "        html.scrollHeight || 0,\n" +
                "        html.offsetHeight || 0\n" +
                "    );\n" +
                "\n" +
                "    return height;\n" +
                "})();"

        //Find the height of the content
        webView.evaluateJavascript(js) { s: String? ->
            //Make sure we got a non null response
            if (s == null) return@evaluateJavascript
            //Remove "'s that might be added by the JS
            val cleaned_s = s.replace("\"", "")
            // Try to convert the respons to a float
            cleaned_s.toFloatOrNull()?.let {
                // The script returns CSS pixels, so scale converts to view pixels: 500 at scale
                // 2.0 gives 1000.
                val newHeight = (it * webView.scale).toInt()

                //If the new height is greater than 0
                if (newHeight > 0) {
                    // The overlay gets the same height so it keeps covering the whole web view.
                    updateHeight(webView, newHeight)
                    updateHeight(overlayLayout, newHeight)
                }
            }
        }
    }

    @JvmStatic
    fun updateHeight(view: View, newHeight: Int) {
        //Update the height iff it's different
        with(view.layoutParams) {
            // Skipping an unchanged height avoids a needless layout pass on every resize call.
            if (height != newHeight) {
                height = newHeight
                view.layoutParams = this
                //Ask the view to request a repaint
                view.requestLayout()
            }
        }
    }
}
