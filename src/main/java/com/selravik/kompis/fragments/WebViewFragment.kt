/*
 * Shows a web page in a fragment with a toolbar title and a close button. newInstance stores the
 * url and title in the arguments; onCreate reads them back and logs a screen view picked by the
 * title. onCreateView then inflates the layout, sets up the toolbar, hides the host's bottom tabs,
 * logs the URL and loads it. The host activity is cast to both BaseLocaleActivity and
 * WelcomeActivity.
 */
package com.selravik.kompis.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import com.selravik.alfuttaim.store.databinding.ActivityVirtualStoreWebViewBinding
import com.selravik.kompis.base.activities.BaseLocaleActivity
import com.selravik.kompis.base.analytics.Analytics
import com.selravik.kompis.welcomescreen.WelcomeActivity

import io.dorrevia.ui.R

/**
 * Fragment to display web content (giftcard, giftwallet, selfserve)
 */
class WebViewFragment : Fragment() {

    /**
     * Both stay null until onCreate reads the arguments; without a url nothing is loaded, and
     * without a title the toolbar text is null.
     */
    private var url: String? = null
    private var title: String? = null

    /**
     * Set in onCreateView; every use is a safe call, so any call before inflation does nothing.
     */
    private var dataBinding: ActivityVirtualStoreWebViewBinding? = null

    companion object {
        /**
         * Create a new instance of WebViewFragment with the given URL and title
         */
        @JvmStatic
        fun newInstance(url: String, title: String): WebViewFragment {
            // The values go in the arguments bundle rather than the constructor, so they are still
            // there when the system recreates the fragment.
            val fragment = WebViewFragment()
            val args = Bundle()
            args.putString("url", url)
            args.putString("title", title)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            url = it.getString("url")
            title = it.getString("title")
        }


        // Matches the title against localized strings, so a gift_wallet title logs
        // "gift_wallet_visited"; any other title logs no screen view.
        if (title == this.getString(R.string.gift_card)) {
            (activity as BaseLocaleActivity).logScreenView("gift_card_visited",null)
        } else if (title == this.getString(R.string.gift_wallet)) {
            (activity as BaseLocaleActivity).logScreenView("gift_wallet_visited",null)
        } else if (title == this.getString(R.string.selfserve)) {
            (activity as BaseLocaleActivity).logScreenView("self_serve_visited",null)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dataBinding = DataBindingUtil.inflate(inflater, com.selravik.alfuttaim.store.R.layout.activity_virtual_store_web_view, container, false)

        dataBinding?.toolbar?.tvTitle?.visibility = View.VISIBLE
        dataBinding?.toolbar?.tvTitle?.text = title
        dataBinding?.toolbar?.ivClose?.setOnClickListener {
            (activity as WelcomeActivity).onBackPressed()
        }

        (requireActivity() as WelcomeActivity).showHideBottomTabNavigation(false)

        // Load WebView
        if (url != null && url!!.isNotEmpty()) {
            if (url!!.isNotEmpty()) {
                val eventProperties: MutableMap<String, Any> = HashMap()
                eventProperties["webURL"] = url!!
                // Sends the URL under the key webURL to the firebase, ct and adobe destinations.
                Analytics.LogEventGeneric.logEvent(
                    "web_view_visited", "webViewInfo",
                    eventProperties, listOf("firebase", "ct", "adobe")
                )

                loadUrl(url)
            }
            loadUrl(url)
        }
        return dataBinding?.root
    }

    /**
     * Turns on JavaScript, zoom controls, a wide viewport with overview scaling, and DOM storage
     * before loading; with a null url the settings still apply but no page loads.
     */
    private fun loadUrl(url: String?) {
        dataBinding?.webview?.settings?.javaScriptEnabled = true
        dataBinding?.webview?.settings?.setSupportZoom(true)
        dataBinding?.webview?.settings?.builtInZoomControls = true

        dataBinding?.webview?.settings?.useWideViewPort = true
        dataBinding?.webview?.settings?.loadWithOverviewMode = true
        dataBinding?.webview?.settings?.domStorageEnabled = true
        if (url != null)
            dataBinding?.webview?.loadUrl(url)
    }
    
}
