/*
 * Shows a web page in an embedded WebView, with the page picked by the DETAIL_PAGE string extra.
 * onCreate takes a RetailItemCommunication handed over through RetailItemCommunicationDataHolder
 * and clears the holder. It then builds the URL from AppRemoteConfig, in some cases adding the
 * item's amount or number, and passes it to launchPage. launchPage configures the WebView and
 * attaches a webViewClient whose page events come back to the three listener callbacks, which only
 * log. On recreation the WebView's saved state is restored instead of loading the URL again, and
 * pause and resume are forwarded to the WebView.
 */
package com.selravik.product

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.selravik.kompis.base.activities.BaseLocaleActivity
import com.selravik.kompis.base.products.model.RetailItemCommunication
import com.selravik.kompis.base.util.AppRemoteConfig
import com.selravik.kompis.base.util.UiUtil
import com.selravik.kompis.base.util.webViewClient
import com.selravik.product.databinding.WebviewDetailActivityBinding
import timber.log.Timber

class WebviewDetailActivity : BaseLocaleActivity(),
    webViewClient.OnPageChangeEventListener,
    View.OnClickListener {

    /**
     * The DETAIL_PAGE extra is compared against these values ignoring case to choose which page to
     * open.
     */
    companion object {
        const val VOICEABLE = "VOICEABLE"
        const val EXPRESS = "EXPRESS"
        const val TAMARA = "TAMARA"
        const val TABBY = "TABBY"
        const val REVIEWRATING = "REVIEWRATING"
        const val RETAIL_ITEM_COMMUNICATION = "RETAIL_ITEM_COMMUNICATION"
        const val DETAIL_PAGE = "DETAIL_PAGE"
    }

    /**
     * Set in onCreate; every later `!!` on it assumes onCreate has already run.
     */
    private var databinding: WebviewDetailActivityBinding? = null
    var detailString: String? = null
    /**
     * Stays null when there is no extra, when the key matches nothing, or when a review page has
     * no item; in those cases nothing is loaded on first creation.
     */
    var url: String? = null
    var retailItemCommunication: RetailItemCommunication? = null

    override fun showStatusBarBG(showBG: Boolean) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        databinding = DataBindingUtil.setContentView(this, R.layout.webview_detail_activity)
        setDarkStatusBarIcons(true)
        databinding!!.lifecycleOwner = this
        databinding!!.toolbar.tvTitle.visibility = View.GONE
        databinding!!.toolbar.viewDivider.visibility = View.GONE
        databinding!!.toolbar.ivClose.setOnClickListener {
            onBackPressed()
        }
        applyWindowInsets()
        // The item arrives through a shared singleton rather than the intent, and it is cleared
        // after reading, so a recreated activity finds the holder empty and gets a null item.
        if (RetailItemCommunicationDataHolder.getInstance() != null && RetailItemCommunicationDataHolder.getInstance()
                .largeData != null
        ) {
            retailItemCommunication =
                RetailItemCommunicationDataHolder.getInstance().largeData as RetailItemCommunication?
            RetailItemCommunicationDataHolder.getInstance().clearLargeData()
        }

        if (intent?.getStringExtra(DETAIL_PAGE) != null) {
            detailString = intent?.getStringExtra(DETAIL_PAGE)
            // Passing true to equals ignores case, so "tabby" and "Tabby" both match.
            if (detailString.equals(TABBY, true)) {
                url = AppRemoteConfig.getInstance().getANDROID_TABBY_URL()
            } else if (detailString.equals(TAMARA, true)) {
                // Amount is the second word of the family offer text without thousands separators,
                // otherwise the item price when there is no family offer
                val mainText: Double = retailItemCommunication?.let { item ->
                    item.ikeaFamilyOffer?.let { offer ->
                        val value = offer.getmMainText().trim().split(" ")
                        // Example: "From 1,299" splits on single spaces into ["From", "1,299"],
                        // and removing the comma gives 1299.0. A one-word text or an unparsable
                        // token gives 0.0. With no family offer, the item price's string form is
                        // parsed, and with no item at all the amount is 0.0.
                        if (value.size > 1) {
                            (if (value[1].contains(",")) value[1].replace(",", "") else value[1])
                                .toDoubleOrNull() ?: 0.0
                        } else 0.0
                    } ?: item.price.toString().toDouble()
                } ?: 0.0
                // The Double is appended in its Kotlin string form, so 1299.0 adds "1299.0" to the
                // base URL.
                url =
                    "${AppRemoteConfig.getInstance().getANDROID_TAMARA_URL()}$mainText"
            } else if (detailString.equals(VOICEABLE, true)) {
                url = AppRemoteConfig.getInstance().getANDROID_VOICEABLE_URL()
            } else if (detailString.equals(EXPRESS, true)) {
                url = AppRemoteConfig.getInstance().getANDROID_EXPRESS_URL()
            } else if (detailString.equals(REVIEWRATING, true)) {
                // The item number is appended to the review base URL; without an item, url stays
                // null and nothing loads.
                url = retailItemCommunication?.let { AppRemoteConfig.getInstance().getANDROID_REVIEW_URL() + it.itemNo }
                Timber.v("review url %s", url)
            } else {
                Timber.e("No detail page action found")
            }
        }

        // On first creation, only a non-blank url is loaded. On recreation, launchPage(null) sets
        // up the settings and client without loading anything, and restoreState then brings back
        // the saved page.
        if (savedInstanceState == null) {
            if (!url.isNullOrBlank()) {
                launchPage(url)
            }
        } else {
            launchPage(null)
            databinding?.webview!!.restoreState(savedInstanceState)
        }
    }

    /**
     * The toolbar and the web view each get window insets from UiUtil, with opposite boolean flag
     * pairs.
     */
    private fun applyWindowInsets() {
        UiUtil.applyInsets(findViewById(R.id.toolbar), true, false)
        UiUtil.applyInsets(findViewById(R.id.webview), false, true)
    }

    /**
     * Settings are applied on every call. JavaScript and DOM storage are on, zoom has built-in
     * controls, and wide viewport with overview mode fits the page to the screen width. A null url
     * only configures the view.
     */
    private fun launchPage(url: String?) {
        databinding?.webview!!.settings.javaScriptEnabled = true
        databinding?.webview!!.settings.setSupportZoom(true)
        databinding?.webview!!.settings.builtInZoomControls = true
        databinding?.webview!!.settings.useWideViewPort = true
        databinding?.webview!!.settings.loadWithOverviewMode = true
        databinding?.webview!!.settings.domStorageEnabled = true

        // A fresh client is made on each call and routes page start, finish and error events to
        // this activity.
        val webViewClient = webViewClient()
        webViewClient.setListener(this)
        databinding?.webview!!.webViewClient = webViewClient

        url?.let { databinding!!.webview.loadUrl(it) }
    }

    /**
     * Writes the WebView's page and history state into the same bundle that onCreate and
     * onRestoreInstanceState read back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        databinding?.webview!!.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        databinding?.webview!!.restoreState(savedInstanceState)
    }

    /**
     * The WebView is paused before the activity's own pause, and it is resumed only after
     * super.onResume.
     */
    override fun onPause() {
        databinding?.webview!!.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        databinding?.webview!!.onResume()
    }

    override fun onClick(view: View) {
    }

    override fun onPageLoadStart(url: String?) {
        Timber.w("onPageLoadStart")
    }

    override fun onPageLoadFinish(url: String?) {
        Timber.w("onPageLoadFinish")
    }

    /**
     * Load errors are only logged; no message or retry is shown to the user.
     */
    override fun onReceivedError(errorCode: Int, description: String?, failingUrl: String?) {
        Timber.w("onReceivedError error code %s  desc %s failing url %s", errorCode, description, failingUrl)
    }

}
