package com.galdalio.callsshopper

import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

/**
 * How a call is set up and shown. The merchant settings come first; the rest shape the overlay and
 * the embedded page. The page's names for the merchant settings are read through locale,
 * initialCustomerData, initialQueue and merchantBaseUrl.
 */
open class GaldalioCallConfiguration(
    val merchantOrgId: String,
    val environment: GaldalioEnvironment,
    /** When true, attaching the call page without a network connection reports NoConnectivity. */
    val requireConnectivity: Boolean = true,
    val localeCode: String? = null,
    open val clientDataJson: GaldalioJSONValue? = null,
    val queueId: String? = null,
    val merchantPageUrl: String? = null,
    val clickAndCollect: Boolean = false,
    /** Keeps the call page's WebView, and so the call, alive while the host moves between activities. */
    val retainWebViewAcrossActivities: Boolean = true,
    val handleBackPress: Boolean = true,
    val floatingPipSize: DpSize = DpSize(120.dp, 180.dp),
    val minimizedPipSize: DpSize = DpSize(64.dp, 64.dp),
    val transitionAnimationDurationMs: Int = 250,
    val pipMarginDp: Int = 16,
    val bottomReserveDp: Int = 0,
    val triggers: List<String>? = null,
    val floatingNavigationMode: String? = null,
    val floatingFillMode: String? = null,
    val initialTrackingTags: List<GaldalioTrackingTag> = emptyList(),
    val dropInEnabled: Boolean = false,
    val bookingsEnabled: Boolean = false,
    val openBookingPage: Boolean = false,
    val bookingServiceIds: List<String>? = null,
    val bookingResourceId: String? = null,
    val bookingIframeUrl: String? = null,
    val enableScanning: Boolean = false,
    val disableCoBrowsing: Boolean = false,
    val themeId: String? = null,
    val allowFirstPartyCookies: Boolean = false,
    val disableDataLayerInterceptions: Boolean = false,
) {
    val locale: String?
        get() = localeCode

    val initialCustomerData: GaldalioJSONValue?
        get() = clientDataJson

    val initialQueue: String?
        get() = queueId

    val merchantBaseUrl: String?
        get() = merchantPageUrl
}
