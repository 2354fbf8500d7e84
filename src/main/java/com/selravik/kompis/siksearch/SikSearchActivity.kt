/*
 * Hosts the search flow: it shows SikSearchFragment in the content container and turns the
 * navigation callbacks of that flow into fragment transactions through updateContentFragment,
 * which also feeds the back-press handling. Scanning and visual search go through a
 * camera-permission path. The chosen scan mode is saved in mRequestedScanMode so that the grant
 * callback can resume it. mScanAndShopEnabled is filled by a config callback that is registered
 * only between onStart and onStop. The activity also reacts to Galdalio call events (cart sync,
 * product navigation, checkout, cart edits) and sends CleverTap in-app button payloads to a chain
 * of deep-link branches matched by substring.
 */
package com.selravik.kompis.siksearch

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment

import com.galdalio.callsshopper.GaldalioCallEvent
import com.galdalio.callsshopper.GaldalioTrackingEvent
import com.galdalio.callsshopper.CallState
import com.galdalio.callsshopper.PipPresentation
import com.selravik.kompis.BaseActivity
import com.selravik.kompis.CommonWebView
import com.selravik.kompis.analytics.AppAnalytics
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.CleverTapManager
import com.selravik.kompis.base.activities.WelcomeScreenActions
import com.selravik.kompis.base.analytics.Analytics
import com.selravik.kompis.base.api.ApiHelper
import com.selravik.kompis.base.galdalio.GaldalioEvent
import com.selravik.kompis.base.galdalio.GaldalioManager
import com.selravik.kompis.base.campaign.model.Campaign
import com.selravik.kompis.base.managers.BaseManager
import com.selravik.kompis.base.products.model.RetailItemCommunication
import com.selravik.kompis.base.user.service.UserService
import com.selravik.kompis.base.util.AppRemoteConfig
import com.selravik.kompis.base.util.Apputils
import com.selravik.kompis.base.util.CustomPopUp
import com.selravik.kompis.base.util.JavaUtil
import com.selravik.kompis.base.util.PermissionUtil
import com.selravik.kompis.base.util.UiUtil
import com.selravik.kompis.base.util.Util
import com.selravik.kompis.lanleza.utils.NavigationUtils
import com.selravik.kompis.plp.ProductListFragment
import com.selravik.kompis.previousOrder.PreviousOrderActivity
import com.selravik.kompis.providers.galdalio.GaldalioCallManager
import com.selravik.kompis.utils.SCAN_MODE
import com.selravik.kompis.visualsearch.presentation.ui.VisualSearchActivity
import com.selravik.product.AssemblyDocAttachmentFragment
import com.selravik.product.MaterialCareFragment
import com.selravik.product.MoreDetailFragment
import com.selravik.product.ProductInfoFragment
import com.selravik.product.ProductInformationPageFragment
import com.selravik.product.ProductSizeAndDetailFragment
import com.selravik.product.View3DFragment
import com.selravik.storeapp.scanandshop.ScanAndShopFragment
import com.selravik.storeapp.scanandshop.configuration.ScanAndShopConfig
import com.selravik.storeapp.scanandshop.configuration.ScanAndShopConfigManager

import java.util.HashMap

import timber.log.Timber

/**
 * The container io.dorrevia.ui.R.id.content shows one screen at a time. Back navigation depends on
 * which transactions were added to the fragment back stack.
 */
class SikSearchActivity : BaseActivity(), SearchNavigation, WelcomeScreenActions {

    /**
     * Assigned in onCreate and locked closed there, so the user cannot swipe it open. It opens
     * only through openRightDrawer, and onBackPressed reads it.
     */
    private lateinit var drawerLayout: DrawerLayout

    /**
     * Holds the SCAN_MODE name that startVisionActivity last tried to launch. The IMAGE branch of
     * onPermissionGranted reads it to rebuild the visual-search intent. For example, an IMAGE
     * request without camera permission stores "IMAGE", shows the dialog, and on grant launches
     * the intent with "IMAGE".
     */
    private var mRequestedScanMode: String? = null
    /**
     * Read once in onCreate from AppConfigManager. A later config change is not seen by this
     * instance.
     */
    private var mIsVisualSearchEnabled: Boolean = false
    /**
     * Stays false until mScanAndShopCallback delivers a config. openScannerActivity reads it on
     * each tap to choose SCAN_COLLECT over BARCODE.
     */
    private var mScanAndShopEnabled: Boolean = false
    private val mScanAndShopCallback = BaseManager.ManagerCallback<ScanAndShopConfig> {
        // Only the first list entry is used, passed through JavaUtil.safeValue with a fresh
        // ScanAndShopConfig as the default. An empty list sets the flag to false.
        mScanAndShopEnabled = if (it.isNotEmpty()) JavaUtil.safeValue(it[0], ScanAndShopConfig()).isEnabled else false
    }

    private fun applyWindowInsets() {
        // Insets go to both the root layout and the side navigation view, so the drawer content is
        // also kept clear of system bars.
        UiUtil.applyInsets(this.findViewById<View>(io.dorrevia.ui.R.id.rootlayout), true, true)
        UiUtil.applyInsets(findViewById(io.dorrevia.ui.R.id.side_nav_view), true, true)
    }

    /**
     * A new GaldalioCallManager is built for each event, so this method keeps no call-manager
     * state between events.
     */
    override fun onGaldalioEvent(event: GaldalioEvent) {
        val galdalioCallManager = GaldalioCallManager()

        when (event) {
            is GaldalioEvent.GaldalioSdkEvent -> {
                when (val galdalioCallViewEvent = event.event) {
                    is GaldalioCallEvent.Close -> {
                        // Close tears down the shared call held by GaldalioManager, not a local
                        // instance.
                        GaldalioManager.getGaldalioCall().close()
                        Timber.tag("GaldalioCallBridge").e("GaldalioCallEvent.Close")
                    }

                    is GaldalioCallEvent.CallStateChanged -> {
                        // Only Connected does work: it copies every cart product into the call's
                        // cart so the agent sees it. The other three states are only logged, and
                        // any state not listed falls through silently.
                        when {
                            galdalioCallViewEvent.state == CallState.Connecting -> {
                                Timber.tag("GaldalioCallBridge").e("Call connecting")
                            }

                            galdalioCallViewEvent.state == CallState.Connected -> {
                                galdalioCallManager.syncAllProductToGaldalioCart()
                                Timber.tag("GaldalioCallBridge").e("Call connected")
                            }

                            galdalioCallViewEvent.state == CallState.Idle -> {
                                Timber.tag("GaldalioCallBridge").e("Call in Idle mode")
                            }

                            galdalioCallViewEvent.state == CallState.Ended -> {
                                Timber.tag("GaldalioCallBridge").e("Call ended")
                            }
                        }
                    }

                    is GaldalioCallEvent.PresentationChanged -> {

                        Timber.tag("GaldalioCallBridge").e("Presentation Changed")
                    }

                    is GaldalioCallEvent.Checkout -> {
                        // After the cart request, the call shrinks to a floating
                        // picture-in-picture window so the app screen stays visible.
                        showShoppingCart()
                        GaldalioManager.getGaldalioCall().enterPiP(PipPresentation.Floating)
                        Timber.tag("GaldalioCallBridge").e("Checkout Called")
                    }

                    is GaldalioCallEvent.ChatRequested -> {
                        Timber.tag("GaldalioCallBridge").e("ChatRequested")
                    }

                    is GaldalioCallEvent.NavigateTo -> {
                        // Navigation needs a non-empty URL, an article id extracted from it, and
                        // an article type from Util.getArticleType. If any of these is null or
                        // empty, nothing opens and only the log line runs. PiP is entered only
                        // after a successful navigate.
                        if (galdalioCallViewEvent.url != null && galdalioCallViewEvent.url != "") {
                            val articleId = galdalioCallManager.extractArticleId(galdalioCallViewEvent.url)
                            if (!articleId.isNullOrEmpty()) {
                                val articleType = Util.getArticleType(articleId)
                                if (!articleType.isNullOrEmpty()) {
                                    navigateToProduct(articleId, articleType)
                                    GaldalioManager.getGaldalioCall().enterPiP(PipPresentation.Floating)
                                }
                            }
                        }
                        Timber.tag("GaldalioCallBridge").e("NavigateTo")
                    }

                    is GaldalioCallEvent.QueueOpened -> {
                        Timber.tag("GaldalioCallBridge").e("QueueOpened")
                    }

                    is GaldalioCallEvent.QueueClosed -> {
                        Timber.tag("GaldalioCallBridge").e("QueueClosed")
                    }

                    is GaldalioCallEvent.AgentsOnlineChanged -> {
                        Timber.tag("GaldalioCallBridge").e("AgentsOnlineChanged")
                    }

                    is GaldalioCallEvent.WaitingTimeChanged -> {
                        Timber.tag("GaldalioCallBridge").e("WaitingTimeChanged")
                    }

                    is GaldalioCallEvent.TrackingEvent -> {
                        // We're tracking user behaviour for analytics purposes
                        when (val trackingEvent = galdalioCallViewEvent.event) {
                            is GaldalioTrackingEvent -> {
                                // eventName takes priority and is the only case forwarded to
                                // analytics. A GA4 event is only logged, and only when eventName
                                // is null. An event with neither is dropped.
                                if (trackingEvent.eventName != null) {
                                    Timber.tag("GaldalioCallBridge")
                                        .d("[Galdalio] Tracking event: ${trackingEvent.eventName}")
                                    galdalioCallManager.passGaldalioEventToUniversalAnalytics(trackingEvent)
                                } else if (trackingEvent.ga4Event != null) {
                                    Timber.tag("GaldalioCallBridge")
                                        .d("[Galdalio] Tracking GA4 event: ${trackingEvent.ga4Event}")
                                }
                            }
                        }
                    }

                    is GaldalioCallEvent.Other -> {
                        Timber.tag("GaldalioCallBridge").d("event: $galdalioCallViewEvent")
                    }

                    is GaldalioCallEvent.RenderProcessGone -> {
                        Timber.tag("GaldalioCallBridge").d("event: $galdalioCallViewEvent")
                    }
                }
            }

            is GaldalioEvent.GaldalioSdkError -> {
                Timber.tag("GaldalioCallBridge").d("[Galdalio] GaldalioSdkError")
            }

            is GaldalioEvent.UpdateCartIntent -> {
                //if in observed cart product quantity is changed to 0,remove product from cart
                if (event.intent.quantity == 0) {
                    // A quantity of 0 means removal. Any other value is sent as text, for example
                    // 3 becomes "3".
                    removeProductFromCart(event.intent.sku)
                } else {
                    updateProductInCart(event.intent.sku, event.intent.quantity.toString())
                }
            }

            is GaldalioEvent.AddToCartIntent -> {
                // Uses the same fetch as addProductToCart except that the third argument is true
                // here and false there.
                fetchRetailItemCommunicationObject(event.intent.sku, true, true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before applyWindowInsets and the findViewById calls below, which
        // look up views inside it.
        setContentView(com.selravik.alfuttaim.store.R.layout.activity_sik_search)

        setDarkStatusBarIcons(true)
        applyWindowInsets()

        drawerLayout = findViewById(io.dorrevia.ui.R.id.drawer_layout)
        // The right drawer can only be opened from code, through openRightDrawer.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        // Add the search fragment
        supportFragmentManager.beginTransaction().replace(
            io.dorrevia.ui.R.id.content,
            SikSearchFragment(), null
        ).commit()
        // The initial search fragment is replaced in without a back-stack entry, so back from it
        // finishes the activity.
        mIsVisualSearchEnabled = AppConfigManager.getInstance().isVisualSearchEnabled
        // Pushed on every creation, including recreation after a configuration change.
        CleverTapManager.pushEvent("search_hit")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button follows the same drawer, then back stack, then finish order as
        // the system back key.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish so the exit uses no enter animation and a fade-out for this
        // activity.
        overridePendingTransition(0, android.R.anim.fade_out)
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so config updates reach this activity only while
        // it is started.
        ScanAndShopConfigManager.getInstance().registerCallback(mScanAndShopCallback)
    }

    override fun onStop() {
        super.onStop()
        ScanAndShopConfigManager.getInstance().unregisterCallback(mScanAndShopCallback)
    }

    /**
     * Writes the transaction directly instead of through updateContentFragment, so the list
     * fragment gets no tag and no PLP-to-PIP hide logic applies. The back-stack entry makes back
     * return to the search screen.
     */
    override fun search(searchTerm: String) {
        Timber.d("Navigate real search")
        supportFragmentManager
            .beginTransaction()
            .addToBackStack(null)
            .replace(
                io.dorrevia.ui.R.id.content, ProductListFragment.newInstance(
                    searchTerm,
                    "",
                    "",
                    false,
                    isCountDownTimerClicked = false,
                    "",
                    ""
                )
            )
            .commit()
    }

    override fun scanAction() {
        openScannerActivity()
    }

    override fun visualSearch() {
        openVisualSearchActivity()
    }

    override fun showProductDetail(itemCommunication: RetailItemCommunication) {
        // Both itemNo and itemType must be non-null. The !! operator throws otherwise, before any
        // fragment change.
        val item_no = itemCommunication.itemNo!!
        val type = itemCommunication.itemType!!
        this.updateContentFragment(
            ProductInformationPageFragment.newInstance(
                0, item_no, type, ApiHelper.From.UNKNOWN
            ), true
        )
    }

    override fun navigateToIndoorMap(categoryId: String?, source: String?) {
        TODO("Not yet implemented")
    }

    override fun navigateToPreviousOrder(initiatedFrom: String) {
        val user = UserService.getInstance().user
        // Only logged-in users get the analytics event and the activity start. For a guest the
        // call does nothing.
        if (user.isLoggedIn) {
            Analytics.LogEventGeneric.logEvent(
                initiatedFrom,
                null,
                null,
                listOf("firebase", "ct", "adobe")
            )

            val previousOrderIntent = Intent(this, PreviousOrderActivity::class.java)
            startActivity(previousOrderIntent)
        }
    }

    override fun navigateToChatbot(initiatedFrom: String?) {
        startChatbot(initiatedFrom)
    }

    override fun navigateToBabuser(initiatedFrom: String?) {
        sendAnalytics(initiatedFrom)
        // The call opens with the organisation and queue ids taken from AppRemoteConfig at the
        // moment of the call.
        GaldalioManager.getGaldalioCall().show(
            AppRemoteConfig.getInstance().galdalioOrgId,
            null,
            AppRemoteConfig.getInstance().galdalioQueueId
        )
    }

    override fun navigateToAppPermissions() {
        Apputils.navigateToAppSetting(this)
    }

    override fun navigateToNotificationPermission() {
        Apputils.navigateToNotificationSetting(this)
    }

    override fun navigateTo3DModel(productName: String, productId: String, filePath: String) {
        // Analytics failures are swallowed so that the 3D view below always opens.
        try {
            val hashValues = HashMap<String, Any>()
            hashValues["itemId"] = productId
            hashValues["itemName"] = productName

            Analytics.LogEventGeneric.logEvent(
                "pip_3d_model_clicked",
                "productItemList",
                hashValues,
                listOf("firebase", "ct", "adobe")
            )
        } catch (ignored: Exception) {

        }

        updateContentFragment(View3DFragment.newInstance(productName, filePath), true)
    }

    override fun navigateToOnlineBooking(initiatedFrom: String?) {
        TODO("Not yet implemented")
    }

    override fun navigateToCommonWebView(url: String, title: String) {
        val intent = Intent(this, CommonWebView::class.java)
        // CommonWebView receives the target through the "url" and "title" extras.
        intent.putExtra("url", url)
        intent.putExtra("title", title)
        startActivity(intent)
    }

    /**
     * Called by the CleverTap addtocart deep link with a query value that may be null.
     */
    override fun addProductToCart(productId: String?) {
        fetchRetailItemCommunicationObject(productId, true, false)
    }

    override fun navigateToProduct(productId: String, productType: String) {
        Timber.d("Navigate to PIP.")
        // Goes through updateContentFragment. If a product list is showing, it is hidden rather
        // than replaced, so going back restores it without reloading.
        this.updateContentFragment(
            ProductInformationPageFragment.newInstance(
                0, productId, productType, ApiHelper.From.UNKNOWN
            ), true
        )
    }

    override fun navigateToProductList(
        categoryId: String,
        categoryName: String,
        filter: String,
        sort: String
    ) {
        Timber.d("Navigate to product list.")
        // Uses the four-argument list factory, in contrast to the seven-argument one used for
        // searches and search labels.
        this.updateContentFragment(
            ProductListFragment.newInstance(
                categoryId, categoryName, filter, sort
            ), true
        )
    }

    override fun navigateToPLPViaSearchLabel(
        searchLabel: String,
        groupName: String,
        inspirationalImage: String,
        isGenaPage: Boolean,
        isCountDownTimerClicked: Boolean,
        filter: String,
        sort: String
    ) {
        Timber.d("Navigate to product list via search label.")
        // Passes the label, group name, gena flag, countdown flag, filter and sort on to the list
        // fragment. The third factory argument is always an empty string here.
        this.updateContentFragment(
            ProductListFragment.newInstance(
                searchLabel,
                groupName,
                "",
                isGenaPage,
                isCountDownTimerClicked,
                filter,
                sort
            ), true
        )
    }

    override fun isFromARView(isFromARView: Boolean): Boolean {
        // Returns false whatever the argument is.
        return false
    }

    /**
     * PLP PIP Catalog Callbacks
     */

    override fun onProductSizingClickPIP(retailItemCommunication: RetailItemCommunication) {
        // The same ProductSizeAndDetailFragment serves three handlers, chosen by its first
        // argument: 0 here for sizing from the product page, 1 for size from the list, and 2 for
        // details from the list. Every catalog handler below adds its screen to the back stack.
        updateContentFragment(
            ProductSizeAndDetailFragment.newInstance(0, retailItemCommunication),
            true
        )
    }

    override fun onProductMoreInfoClickPIP(retailItemCommunication: RetailItemCommunication) {
        updateContentFragment(MoreDetailFragment.newInstance(retailItemCommunication), true)
    }

    override fun onProductSizeClickPLP(retailItemCommunication: RetailItemCommunication) {
        updateContentFragment(
            ProductSizeAndDetailFragment.newInstance(1, retailItemCommunication),
            true
        )
    }

    override fun onProductCareInfoClickPLP(retailItemCommunication: RetailItemCommunication) {
        // MaterialCareFragment is chosen by the key "Care", "Material" or "GoodToKnow" that its
        // handlers pass in.
        updateContentFragment(MaterialCareFragment.newInstance("Care", retailItemCommunication), true)
    }

    override fun onProductEnviornmentMaterialPLP(retailItemCommunication: RetailItemCommunication) {
        updateContentFragment(
            MaterialCareFragment.newInstance("Material", retailItemCommunication),
            true
        )
    }

    override fun onProductDetailClickPLP(retailItemCommunication: RetailItemCommunication) {
        updateContentFragment(
            ProductSizeAndDetailFragment.newInstance(2, retailItemCommunication),
            true
        )
    }

    override fun onProductAssemblyDocumentsPLP(retailItemCommunication: RetailItemCommunication) {
        updateContentFragment(
            AssemblyDocAttachmentFragment.newInstance(retailItemCommunication),
            true
        )
    }

    override fun onDesignerThoughtClickPLP(retailItemCommunication: RetailItemCommunication) {
        // The four ProductInfoFragment handlers differ only in the string resource read for the
        // title.
        val btnTitle = resources.getString(io.dorrevia.ui.R.string.designer_thoughts)
        updateContentFragment(ProductInfoFragment.newInstance(btnTitle, retailItemCommunication), true)
    }

    override fun onEnergyResourceClickPLP(retailItemCommunication: RetailItemCommunication) {
        val btnTitle = resources.getString(io.dorrevia.ui.R.string.energy_resource)
        updateContentFragment(ProductInfoFragment.newInstance(btnTitle, retailItemCommunication), true)
    }

    override fun onTechnicalInfoClickPLP(retailItemCommunication: RetailItemCommunication) {
        val btnTitle = resources.getString(io.dorrevia.ui.R.string.techinical_information)
        updateContentFragment(ProductInfoFragment.newInstance(btnTitle, retailItemCommunication), true)
    }

    override fun onFunctionSolutionClickPLP(retailItemCommunication: RetailItemCommunication) {
        val btnTitle = resources.getString(io.dorrevia.ui.R.string.func_sol)
        updateContentFragment(ProductInfoFragment.newInstance(btnTitle, retailItemCommunication), true)
    }

    override fun onGoodToKnowInfoClickPLP(retailItemCommunication: RetailItemCommunication) {
        updateContentFragment(
            MaterialCareFragment.newInstance("GoodToKnow", retailItemCommunication),
            true
        )
    }

// END PLP PIP Catalog Callbacks

// Unused event methods

    override fun productSelectedAction(
        itemCommunication: RetailItemCommunication?,
        index: Int,
        fromSearch: Boolean
    ) {
    }

    override fun searchProductAction(searchText: String?) {
    }

    override fun showBrowseProducts() {
    }

    override fun showShoppingCart() {
    }

    override fun showShoppingList() {
    }

    override fun showCampaignDetail(campaign: Campaign) {
    }

    override fun showCampaignList() {
    }

    override fun showOfferList() {
    }

    override fun showProfileScreen() {
    }

    override fun showPopularProductsList() {
    }

    override fun showNewProductsList() {
    }

    override fun onBackPressed() {
        // Back is handled in a fixed order: close the right drawer, else pop one back-stack entry,
        // else finish. For example, search, then list, then product gives three back presses. The
        // first pop reverses the add-and-hide and shows the list again, the second returns to
        // search, and the third finishes.
        when {
            isRightDrawerOpen() -> {
                closeRightDrawer()
            }

            supportFragmentManager.backStackEntryCount > 0 -> {
                supportFragmentManager.popBackStack()
            }

            else -> {
                finish()
            }
        }
    }

    private fun openScannerActivity() {
        // The private no-argument form lets scanAction reach the public view-taking form, which
        // layouts can call with a view.
        openScannerActivity(null)
    }

    @JvmOverloads
    fun openScannerActivity(view: View?) {
        // Analytics are sent before the permission check, so a tap counts even when the camera is
        // denied.
        AppAnalytics.scannerButtonClicked()
        CleverTapManager.pushEvent("barcode_scan")
        // The mode follows the Scan and Shop config at tap time.
        val scanMode =
            if (mScanAndShopEnabled) SCAN_MODE.SCAN_COLLECT else SCAN_MODE.BARCODE
        if (!PermissionUtil.checkGrantedPermission(this, Manifest.permission.CAMERA)) {
            // The request code of the chosen mode comes back in onPermissionGranted, which resumes
            // the matching flow.
            PermissionUtil.showIkeaScanPermissionDialog(this, scanMode.requestCode)
            return
        }
        val isBarCodeEnabled = AppConfigManager.getInstance().isBarcodeScanEnable
        val hasBackCamera = UiUtil.hasBackCamera(this)
        // Both a back camera and the barcode config flag are needed, even for the SCAN_COLLECT
        // mode. Otherwise an OK-only popup shows the hardware error text.
        if (hasBackCamera && isBarCodeEnabled) {
            startVisionActivity(scanMode)
        } else {
            Timber.d("hasBackCamera: %b, isBarCodeEnabled: %b", hasBackCamera, isBarCodeEnabled)
            showCameraErrorPopUp(getString(io.dorrevia.ui.R.string.scan_hardware_error))
        }
    }

    private fun openVisualSearchActivity() {
        openVisualSearchActivity(null)
    }

    @JvmOverloads
    fun openVisualSearchActivity(view: View?) {
        // The click is logged before the feature check, so it is recorded even when visual search
        // is disabled.
        Analytics.LogEventGeneric.logEvent(
            "visual_search_clicked", null, null,
            listOf("firebase", "ct", "adobe")
        )
        Timber.d(
            "hasBackCamera: %b, isVisualSearchEnabled: %b",
            UiUtil.hasBackCamera(this),
            mIsVisualSearchEnabled
        )
        // A disabled feature records an exception through Timber and opens nothing. The back
        // camera is only logged here, not checked.
        if (!mIsVisualSearchEnabled) {
            Timber.e(IllegalStateException("Visual launchSearch not enabled"))
            return
        }
        startVisionActivity(SCAN_MODE.IMAGE)
    }

    private fun startVisionActivity(scanMode: SCAN_MODE) {

        // Save requested scan mode to handle permission grant result
        mRequestedScanMode = scanMode.name

        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // BARCODE and IMAGE both start an activity for ApiHelper.VisionApi.SCAN_RESULT, which
            // onActivityResult filters. SCAN_COLLECT stays inside this activity as a fragment.
            if (SCAN_MODE.BARCODE == scanMode) {
                val intent =
                    ApiHelper.VisionApi.getVisionStartIntent(this, scanMode.name)
                startActivityForResult(intent, ApiHelper.VisionApi.SCAN_RESULT)
            } else if (SCAN_MODE.IMAGE == scanMode) {
                val intent: Intent = ApiHelper.VisionApi.getVisualSearchStartIntent(this, scanMode.name)
                startActivityForResult(intent, ApiHelper.VisionApi.SCAN_RESULT)
            } else if (SCAN_MODE.SCAN_COLLECT == scanMode) {
                // Not added to the back stack, so back does not reverse this replacement. It pops
                // an earlier entry or finishes.
                this.updateContentFragment(ScanAndShopFragment(), false)
            }
        } else {
            PermissionUtil.showIkeaScanPermissionDialog(this, scanMode.requestCode)
        }
    }

    private fun showCameraErrorPopUp(msg: String) {
        CustomPopUp.CustomPopUpBuilder(
            this,
            getString(io.dorrevia.ui.R.string.ok),
            msg
        ).build().show()
    }

    override fun onPermissionGranted(permission: String, requestCode: Int) {

        // Only CAMERA grants are handled, matched by the request code of each mode.
        when (permission) {
            Manifest.permission.CAMERA -> {
                when {
                    SCAN_MODE.BARCODE.requestCode == requestCode -> {
                        // BARCODE goes back through openScannerActivity, which logs the tap again
                        // and rechecks the camera and config before launching.
                        openScannerActivity()
                    }

                    SCAN_MODE.IMAGE.requestCode == requestCode -> {
                        val intent: Intent = ApiHelper.VisionApi.getVisualSearchStartIntent(
                            this,
                            mRequestedScanMode!!
                        )
                        startActivityForResult(intent, ApiHelper.VisionApi.SCAN_RESULT)
                    }

                    SCAN_MODE.SCAN_COLLECT.requestCode == requestCode -> {
                        // SCAN_COLLECT opens the fragment directly, skipping the back-camera and
                        // barcode-flag checks of openScannerActivity.
                        this.updateContentFragment(ScanAndShopFragment(), false)
                    }
                    else -> {
                        Timber.e(IllegalStateException("Not implemented yet"))
                    }
                }
            }
        }
    }

    override fun onInAppButtonClick(payload: HashMap<String?, String?>?) {
        // The payload must be non-null and hold a non-empty "action" value. That value is
        // converted to text and trimmed before routing.
        if (payload != null
            && payload.containsKey("action")
            && payload["action"] != null
            && payload["action"] != ""
        ) {
            val clevertapUrl = payload["action"].toString().trim()

            handleClevertapDeepLinkUrl(clevertapUrl)
        }
    }

    private fun handleClevertapDeepLinkUrl(clevertapUrl: String?) {

        // Branches are substring tests tried top to bottom, and the first match wins, so their
        // order matters. For example, "addtocart" also contains "cart", so it must come first. A
        // web URL whose text contains "cart" or "plp" is caught by those branches before the https
        // checks.
        if (clevertapUrl != null && clevertapUrl != "") {
            try {
                // Deep links coming from CleverTap in-app messages

                if (clevertapUrl.contains("addtocart")) {
                    val productId = Uri.parse(clevertapUrl).getQueryParameter("productId")
                    addProductToCart(productId)
                } else if (clevertapUrl.contains("cart")) {
                    showShoppingCart()
                } else if (clevertapUrl.contains("browse")) {
                    showBrowseProducts()
                } else if (clevertapUrl.contains("plp")) {
                    val categoryId = Util.getCategory(clevertapUrl)
                    val filter = Util.getFilterFromAction(clevertapUrl)
                    val sort = Util.getSortFromAction(clevertapUrl)
                    navigateToProductList(categoryId, "", filter, sort)
                } else if (clevertapUrl.contains("pip")) {
                    val itemData = clevertapUrl.split("&".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()

                    val itemType =
                        itemData[0].split("=".toRegex()).dropLastWhile { it.isEmpty() }
                            .toTypedArray()

                    val category =
                        itemData[1].split("=".toRegex()).dropLastWhile { it.isEmpty() }
                            .toTypedArray()

                    navigateToProduct(category[1], itemType[1])

                } else if (clevertapUrl.contains("profile")) {
                    showProfileScreen()
                } else if (clevertapUrl.contains("searchresult")) {
                    val searchData =
                        clevertapUrl.split("=".toRegex()).dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                    val filter = Util.getFilterFromAction(clevertapUrl)
                    val sort = Util.getSortFromAction(clevertapUrl)
                    navigateToPLPViaSearchLabel(
                        searchLabel = searchData[1],
                        groupName = "",
                        isGenaPage = false,
                        inspirationalImage = "",
                        isCountDownTimerClicked = false,
                        filter = filter,
                        sort = sort
                    )
                } else if (clevertapUrl.contains("afgikea://https:")) {
                    // A custom-scheme link wrapping an https URL has the prefix stripped and opens
                    // through UiUtil.redirectWebUrl. A bare https link opens in the in-app
                    // CommonWebView with an empty title.
                    val url = clevertapUrl.replace("afgikea://", "")
                    UiUtil.redirectWebUrl(this, url)
                } else if (clevertapUrl.contains("https:")) {
                    navigateToCommonWebView(clevertapUrl, "")
                } else if (clevertapUrl.contains("gena")) {
                    val groupeName = Util.getGenaGroupName(clevertapUrl)
                    val filter = Util.getFilterFromAction(clevertapUrl)
                    val sort = Util.getSortFromAction(clevertapUrl)
                    // Opens the list as a gena page, with an empty search label and the group name
                    // parsed from the link.
                    navigateToPLPViaSearchLabel( "", groupeName, "", true, false, filter, sort)
                } else if (clevertapUrl.contains("sfm")) {
                    // sfm links are ignored
                } else {

                    //  new campaign deeplinks
                    when {
                        // These campaign links are matched on the full custom-scheme host prefix.
                        // A link that matches none of them does nothing.
                        clevertapUrl.contains("afgikea://virtualstore") -> {
                            navigateToVirtualStore(true)
                        }

                        clevertapUrl.contains("afgikea://giftwallet") -> {
                            navigateToGiftWallet(true)
                        }

                        clevertapUrl.contains("afgikea://list") -> {
                            showShoppingList()
                        }

                        clevertapUrl.contains("afgikea://giftcard") -> {
                            navigateToGiftCard(true)
                        }

                        clevertapUrl.contains("afgikea://selfserve") -> {
                            val title = this.resources.getString(io.dorrevia.ui.R.string.selfserve)
                            navigateToSelfServe(true, title)
                        }

                        clevertapUrl.contains("afgikea://whatsapp") -> {
                            navigateToWhatsapp(true)
                        }

                        clevertapUrl.contains("afgikea://talktoexpert") -> {
                            // Reuses the normal navigation entry points, passing a fixed analytics
                            // source name for each deep link.
                            navigateToBabuser("talktoexpert_deeplink_url_clicked")
                        }

                        clevertapUrl.contains("afgikea://chatbot") -> {
                            navigateToChatbot("chatbot_deeplink_url_clicked")
                        }

                        clevertapUrl.contains("afgikea://previousorder") -> {
                            navigateToPreviousOrder("previous_orders_deeplink_url_clicked")
                        }

                        clevertapUrl.contains("afgikea://mapview") -> {
                            val categoryId =
                                Util.getStringFromUrlString(clevertapUrl, "categoryId")
                            NavigationUtils().launchMapView(this, categoryId)
                        }

                        clevertapUrl.contains("afgikea://appsettings") -> {
                            navigateToAppPermissions()
                        }

                        clevertapUrl.contains("afgikea://notificationsettings") -> {
                            navigateToNotificationPermission()
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception from parsing or navigation is logged and swallowed, so a malformed
                // link never leaves this method.
                Timber.e(e)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // 345 is the location permission request code
        if (requestCode == 345) {
            // If request is cancelled, the result arrays are empty.

            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission was granted
                Timber.d("Location granted")
            }
        } else {
            Timber.w("Ignoring request code: %d", requestCode)
        }

    }

    /* Utility methods */
    private fun updateContentFragment(
        fragment: Fragment,
        addToBackStack: Boolean
    ) {
        // The product-list-to-product-page case adds the new fragment and hides the list, keeping
        // the list's view and data. Every other case replaces the container. The tag and
        // back-stack name are both the fragment's simple class name, for example
        // "ProductInformationPageFragment".
        val ft = supportFragmentManager.beginTransaction()
        val currentFragment = supportFragmentManager.findFragmentById(io.dorrevia.ui.R.id.content)
        if (currentFragment is ProductListFragment && fragment is ProductInformationPageFragment) {
            //To not reload product list page if the user navigates from product list page to product page
            ft.add(io.dorrevia.ui.R.id.content, fragment, fragment.javaClass.simpleName)
            ft.hide(currentFragment)
        } else {
            ft.replace(io.dorrevia.ui.R.id.content, fragment, fragment.javaClass.simpleName)
        }

        if (addToBackStack) {
            ft.addToBackStack(fragment.javaClass.simpleName)
        }

        // The commit runs asynchronously and does not allow state loss, unlike
        // setRightFragmentInContainer.
        ft.commit()
    }

    // Drawer
    private fun isRightDrawerOpen(): Boolean {
        // The drawer's END edge is checked, matching the GravityCompat.END used to open and close
        // it.
        return drawerLayout.isDrawerOpen(Gravity.END)
    }

    fun openRightDrawer() {
        drawerLayout.openDrawer(GravityCompat.END)
    }

    fun closeRightDrawer() {
        drawerLayout.closeDrawer(GravityCompat.END)
    }

    fun setRightFragmentInContainer(fragment: Fragment?) {
        // The fragment must be non-null, since !! throws otherwise. commitAllowingStateLoss lets
        // this run after state is saved, but the change may then be lost if the activity is
        // restored.
        supportFragmentManager.beginTransaction()
            .replace(io.dorrevia.ui.R.id.right_nav_container, fragment!!)
            .commitAllowingStateLoss()
    }

    override fun navigateToSelfServe(isFromBanner: Boolean, title: String?) {
    }

    override fun navigateToGiftWallet(isFromBanner: Boolean) {
    }

    override fun navigateToGiftCard(isFromBanner: Boolean) {
    }

    override fun navigateToVirtualStore(isFromBanner: Boolean) {
    }

    override fun navigateToWhatsapp(isFromBanner: Boolean) {
    }

    override fun navigateToStore(storeId: String) {
    }

    override fun navigateToCategory(categoryId: String, isSeasonal: Boolean) {
    }

    override fun showProductCategory(categoryId: String, isSeasonal: Boolean) {
    }

    override fun showStatusBarBG(show: Boolean) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a SCAN_RESULT that asks to open the product list, with non-null data, is acted on.
        // That result and its data are passed to this activity's caller, then it finishes. All
        // other results are ignored.
        if (requestCode == ApiHelper.VisionApi.SCAN_RESULT && resultCode == VisualSearchActivity.RESULT_CODE_OPEN_PLP) {
            if (data != null) {
                setResult(VisualSearchActivity.RESULT_CODE_OPEN_PLP, data)
                finish()
            }
        }
    }
}
