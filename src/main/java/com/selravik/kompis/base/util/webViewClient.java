/*
 * Relays a WebView's page-load events to one optional listener that the screen sets. A page start
 * or finish is always passed on. An error is passed on only when it concerns the main page, as a
 * code, a description and the failing URL.
 */
package com.selravik.kompis.base.util;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web client of the app's web screens: it tells the screen when a page starts and finishes
 * loading and when the main page fails.
 */
public class webViewClient extends WebViewClient {

    /**
     * Stays null until setListener is called, and each callback checks it, so events that arrive
     * before then are dropped.
     */
    private OnPageChangeEventListener mListener;

    public void setListener(OnPageChangeEventListener listener) {
        mListener = listener;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (mListener != null) {
            mListener.onPageLoadStart(url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (mListener != null) {
            mListener.onPageLoadFinish(url);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Failures of sub-resources such as images or scripts are ignored, so only a page that
        // failed as a whole reaches the screen.
        if (mListener != null && request.isForMainFrame()) {
            // The description is a CharSequence, and String.valueOf turns a null one into the text
            // "null" rather than failing.
            mListener.onReceivedError(error.getErrorCode(), String.valueOf(error.getDescription()),
                    request.getUrl().toString());
        }
    }

    public interface OnPageChangeEventListener {
        void onPageLoadStart(String url);

        void onPageLoadFinish(String url);

        void onReceivedError(int errorCode, String description, String failingUrl);
    }
}
