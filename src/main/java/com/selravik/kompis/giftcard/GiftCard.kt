/*
 * Shows a gift card web page in a WebView under a toolbar with a title and a close button.
 * onCreate binds the layout, sets the resources' locale to English or Arabic, reads the title in
 * that locale, loads the URL from remote config if it is not empty, and logs a screen view.
 */
package com.selravik.kompis.giftcard

import android.os.Bundle
import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.databinding.DataBindingUtil

import com.selravik.alfuttaim.store.R
import com.selravik.alfuttaim.store.databinding.ActivityVirtualStoreWebViewBinding
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.activities.BaseLocaleActivity
import com.selravik.kompis.base.util.AppRemoteConfig
import com.selravik.kompis.base.util.UiUtil

import java.util.Locale

class GiftCard :  BaseLocaleActivity() {

    private var dataBinding: ActivityVirtualStoreWebViewBinding? = null
    private var context: Context? = null
    /**
     * Assigned from remote config in onCreate before it is read; an empty value means no page is
     * loaded.
     */
    private lateinit var url: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = DataBindingUtil.setContentView(this@GiftCard, R.layout.activity_virtual_store_web_view)
        setDarkStatusBarIcons(true)
        applyWindowInsets()
        context = this@GiftCard
        dataBinding?.toolbar?.tvTitle?.visibility = View.VISIBLE
        url = AppRemoteConfig.getInstance().giftCardURL
        val res = this.resources
        val conf = res.configuration
        // The match ignores case, so "EN" and "en" both give English, while any other code, such
        // as "fr", gives Arabic.
        conf.locale = if (AppConfigManager.getInstance().languageCode.equals("en", true)) {
            Locale("en")
        } else {
            Locale("ar")
        }

        res.updateConfiguration(conf, null)
        // Read after updateConfiguration so the title resolves in the locale chosen just above.
        val title = res.getString(io.dorrevia.ui.R.string.gift_card);
        dataBinding?.toolbar?.tvTitle?.text = title
        dataBinding?.toolbar?.ivClose?.setOnClickListener { ev -> onBackPressed() }

        // With an empty URL the WebView stays blank, but the screen view below is still logged.
        if (url.isNotEmpty()) {
            loadUrl(url)
        }

        logScreenView("gift_card_visited",null)
    }

    private fun applyWindowInsets() {
        UiUtil.applyInsets(findViewById<View>(R.id.rel), true, true)
    }

    override fun showStatusBarBG(show: Boolean) {

    }
    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
        return super.onCreateView(name, context, attrs)
    }

    private fun loadUrl(url: String) {
        dataBinding?.run {
            // The settings are applied before loadUrl so the first page load already runs with
            // JavaScript, zoom and DOM storage enabled.
            webview.settings.javaScriptEnabled = true
            webview.settings.setSupportZoom(true)
            webview.settings.builtInZoomControls = true
            webview.settings.useWideViewPort = true
            webview.settings.loadWithOverviewMode = true
            webview.settings.domStorageEnabled = true
            webview.loadUrl(url);
        }

    }


    /**
     * Finishes the activity without calling super; the toolbar close button also takes this path.
     */
    override fun onBackPressed() {
        finish()
    }
}
