/*
 * Shows the gift wallet page in a WebView under a titled toolbar with a close button. onCreate
 * takes the URL from remote config, sets the resources' locale to English or Arabic before reading
 * the title string, loads the page only when the URL is non-empty, and logs a screen view; loadUrl
 * configures the WebView and then starts the load.
 */
package com.selravik.kompis.giftwallet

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

class GiftWallet :  BaseLocaleActivity() {

    private var dataBinding: ActivityVirtualStoreWebViewBinding? = null
    private var context: Context? = null
    /**
     * Filled from remote config in onCreate; if it is empty, onCreate skips loadUrl.
     */
    private lateinit var url: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = DataBindingUtil.setContentView(this@GiftWallet, R.layout.activity_virtual_store_web_view)
        setDarkStatusBarIcons(true)
        applyWindowInsets()
        context = this@GiftWallet
        dataBinding?.toolbar?.tvTitle?.visibility = View.VISIBLE
        url = AppRemoteConfig.getInstance().giftWalletURL

        val res = this.resources
        val conf = res.configuration

        // The check ignores case: a language code of "en" or "En" selects English, and every other
        // value, for example "de", selects Arabic.
        conf.locale = if (AppConfigManager.getInstance().languageCode.equals("en", true)) {
            Locale("en")
        } else {
            Locale("ar")
        }

        res.updateConfiguration(conf, null)
        // This must come after updateConfiguration, or the title would use the locale that was in
        // effect before.
        val title = res.getString(io.dorrevia.ui.R.string.gift_wallet);
        dataBinding?.toolbar?.tvTitle?.text = title
        dataBinding?.toolbar?.ivClose?.setOnClickListener { ev -> onBackPressed() }

        // An empty URL leaves the WebView without content, yet logScreenView still runs.
        if (url.isNotEmpty()) {
            loadUrl(url)
        }
        logScreenView("gift_wallet_visited",null)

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
            // Settings are set before the load so the page gets JavaScript, DOM storage and the
            // wide viewport from its first request.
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
     * Ends the activity directly instead of deferring to super; the close button in the toolbar
     * calls this.
     */
    override fun onBackPressed() {
        finish()
    }
}
