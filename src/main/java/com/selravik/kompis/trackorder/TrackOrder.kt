/*
 * Shows an order-tracking page from remote config in a web view, under a toolbar title in the
 * app's configured language. onCreate binds the layout, sets the status bar and insets, then reads
 * the URL, and loads it only when it is not empty. The close button and back both finish the
 * activity.
 */
package com.selravik.kompis.trackorder

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.databinding.DataBindingUtil
import com.selravik.alfuttaim.store.R
import com.selravik.alfuttaim.store.databinding.ActivityTrackOrderBinding
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.util.AppRemoteConfig
import com.selravik.kompis.base.util.UiUtil
import java.util.Locale

class TrackOrder : AppCompatActivity() {
    /**
     * Set in onCreate from remote config before it is used; an empty value leaves the web view
     * unloaded.
     */
    private lateinit var url: String
    private var context: Context? = null

    private var dataBinding: ActivityTrackOrderBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_track_order)
        setDarkStatusBarIcons(true)
        applyWindowInsets()
        context = this

        dataBinding?.toolbar?.tvTitle?.visibility = View.VISIBLE

        url = AppRemoteConfig.getInstance().getTrackOrderURL()
        val res: Resources = this.getResources()

        // Change locale settings in the app.
        val conf: android.content.res.Configuration = res.getConfiguration()
        conf.locale = Locale(AppConfigManager.getInstance().languageCode ?: "")
        // The configuration must be updated before the string is read so that the title comes out
        // in the configured language.
        res.updateConfiguration(conf, null)
        val trackOrder = res.getString(io.dorrevia.ui.R.string.track_order)

        dataBinding?.toolbar?.tvTitle?.text = trackOrder
        dataBinding?.toolbar?.ivClose?.setOnClickListener {
            onBackPressed()
        }

        if (url.isNotEmpty())
            loadUrl(url)
    }

    /**
     * Passing true asks for dark status-bar icons, which suit a light status-bar background.
     */
    private fun setDarkStatusBarIcons(enabled: Boolean) {
        val windowInsetsController =
            WindowCompat.getInsetsController(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = enabled
    }

    private fun applyWindowInsets() {
        // Applies system-window insets to the root view, which is found by id rather than through
        // the binding.
        UiUtil.applyInsets(findViewById(R.id.rel), true, true)
    }

    private fun loadUrl(url: String) {
        // Does nothing if the binding is null. The settings are applied before loadUrl so the
        // first page gets JavaScript, DOM storage and a wide, zoomable viewport.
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

    /**
     * Finishes at once instead of letting the web view go back through its history.
     */
    override fun onBackPressed() {
        finish()
    }
}
