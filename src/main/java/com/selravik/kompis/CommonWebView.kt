/*
 * Shows an in-app browser for the URL and title passed as intent extras. onCreate binds the
 * layout, applies insets, sets the toolbar title and wires the close button. Then, only for a
 * non-empty URL, it logs a visit event to three analytics destinations and loads the page. The
 * page loads with JavaScript, zoom, wide viewport and DOM storage turned on. An empty or missing
 * URL leaves the WebView blank and logs nothing.
 */
package com.selravik.kompis

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View

import androidx.databinding.DataBindingUtil

import com.selravik.alfuttaim.store.databinding.ActivityVirtualStoreWebViewBinding
import com.selravik.kompis.base.activities.BaseLocaleActivity
import com.selravik.kompis.base.analytics.Analytics
import com.selravik.kompis.base.galdalio.GaldalioEvent
import com.selravik.kompis.base.util.UiUtil

import java.util.HashMap

class CommonWebView : BaseLocaleActivity() {

    /**
     * Nullable, so every later access goes through safe calls.
     */
    private var dataBinding: ActivityVirtualStoreWebViewBinding? =
        null
    private lateinit var url: String
    private lateinit var context: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding =
            DataBindingUtil.setContentView(
                this,
                com.selravik.alfuttaim.store.R.layout.activity_virtual_store_web_view
            )
        setDarkStatusBarIcons(true)
        // Runs after setContentView because findViewById needs the inflated layout containing the
        // view with id rel.
        applyWindowInsets()
        context = this
        dataBinding?.toolbar?.tvTitle?.visibility = View.VISIBLE
        // A missing url extra becomes empty, which skips both the analytics event and the page
        // load below.
        url = intent.getStringExtra("url").orEmpty()
        // A missing title extra becomes an empty title.
        val title = intent.getStringExtra("title").orEmpty()
        dataBinding?.toolbar?.tvTitle?.text = title
        dataBinding?.toolbar?.ivClose?.setOnClickListener {
            // The close icon reuses back navigation to leave the screen.
            onBackPressed()
        }
        if (url.isNotEmpty()) {
            val map = HashMap<String, Any>()
            map["webURL"] = url
            Analytics.LogEventGeneric.logEvent(
                "web_view_visited",
                "webViewInfo",
                map,
                listOf("firebase", "ct", "adobe")
            )
            loadUrl(url)
        }

    }

    // Status bar background is left unchanged on this screen
    override fun showStatusBarBG(show: Boolean) {
    }


    private fun applyWindowInsets() {
        val contentRoot = findViewById<View>(com.selravik.alfuttaim.store.R.id.rel)
        UiUtil.applyInsets(contentRoot, true, true)
    }

    /**
     * Only delegates to the base class.
     */
    override fun onGaldalioEvent(event: GaldalioEvent) {
        super.onGaldalioEvent(event)
    }

    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
        return super.onCreateView(name, context, attrs)
    }

    /**
     * All settings are applied before loadUrl so the first page load already uses them.
     */
    private fun loadUrl(url: String) {
        dataBinding?.let {
            it.webview.settings.javaScriptEnabled = true
            it.webview.settings.setSupportZoom(true)
            it.webview.settings.builtInZoomControls = true
            it.webview.settings.useWideViewPort = true
            it.webview.settings.loadWithOverviewMode = true
            it.webview.settings.domStorageEnabled = true
            it.webview.loadUrl(url)
        }
    }


}
