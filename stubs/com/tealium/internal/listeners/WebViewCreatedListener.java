/* Stand-in for Tealium's library: the listener told when Tealium makes its WebView. */
package com.tealium.internal.listeners;

import android.webkit.WebView;

public interface WebViewCreatedListener extends MainListener {
    void onWebViewCreated(WebView webView);
}
