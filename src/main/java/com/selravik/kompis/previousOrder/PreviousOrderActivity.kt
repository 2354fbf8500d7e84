/*
 * Hosts the previous-orders flow in one content container: it starts with PreviousOrdersFragment,
 * then swaps product, list, cart and 3D fragments into R.id.content through updateContentFragment,
 * and pushes each one onto the back stack. Galdalio SDK call events arrive through
 * onGaldalioEvent. It logs call states, syncs the cart when a call connects, opens the cart or a
 * product page when the call asks, and passes cart intents to the cart helpers. In-app button
 * payloads carry an "action" URL, which handleClevertapDeepLinkUrl matches by substring, in a
 * fixed order, to one navigation method. onBackPressed pops fragments until one entry is left,
 * then finishes the activity.
 */
package com.selravik.kompis.previousOrder

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.galdalio.callsshopper.GaldalioCallEvent
import com.galdalio.callsshopper.CallState
import com.selravik.alfuttaim.store.R
import com.selravik.kompis.BaseActivity
import com.selravik.kompis.CommonWebView
import com.selravik.kompis.base.activities.WelcomeScreenActions
import com.selravik.kompis.base.analytics.Analytics
import com.selravik.kompis.base.api.ApiHelper
import com.selravik.kompis.base.galdalio.GaldalioEvent
import com.selravik.kompis.base.galdalio.GaldalioManager
import com.selravik.kompis.base.campaign.model.Campaign
import com.selravik.kompis.base.products.model.RetailItemCommunication
import com.selravik.kompis.base.util.AppRemoteConfig
import com.selravik.kompis.base.util.Apputils
import com.selravik.kompis.base.util.UiUtil
import com.selravik.kompis.base.util.Util
import com.selravik.kompis.lanleza.utils.NavigationUtils
import com.selravik.kompis.plp.ProductListFragment
import com.selravik.kompis.previousOrder.fragment.PreviousOrdersFragment
import com.selravik.kompis.providers.galdalio.GaldalioCallManager
import com.selravik.kompis.shoppinglist.shopping.ShoppingListFragment
import com.selravik.product.AssemblyDocAttachmentFragment
import com.selravik.product.MaterialCareFragment
import com.selravik.product.MoreDetailFragment
import com.selravik.product.ProductInfoFragment
import com.selravik.product.ProductInformationPageFragment
import com.selravik.product.ProductSizeAndDetailFragment
import com.selravik.product.View3DFragment
import timber.log.Timber

class PreviousOrderActivity : BaseActivity(), WelcomeScreenActions {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_previousorder)
        setDarkStatusBarIcons(true)
        applyWindowInsets()
        // The first fragment is added with addToBackstack true, so the stack holds one entry from
        // the start. onBackPressed relies on this and treats a count of 1 as the root screen.
        updateContentFragment(PreviousOrdersFragment.newInstance(), true)
    }

    override fun onGaldalioEvent(event: GaldalioEvent) {
        // A fresh manager is built for each event, so anything it holds lasts only for this one
        // call. Here it is used for cart sync, article id extraction and analytics forwarding.
        val galdalioCallManager = GaldalioCallManager()
        when (event) {
            is GaldalioEvent.GaldalioSdkEvent -> {
                when (val sdkEvent = event.event) {
                    is GaldalioCallEvent.CallStateChanged -> {
                        when {
                            // === compares references, so each branch matches only the exact
                            // instance that CallState exposes. A state outside these four falls
                            // through the when and does nothing.
                            sdkEvent.state === CallState.Connecting -> {
                                Timber.tag("GaldalioCallBridge").e("Call connecting")
                            }
                            sdkEvent.state === CallState.Connected -> {
                                // The cart sync runs once for each Connected event, before the log
                                // line.
                                galdalioCallManager.syncAllProductToGaldalioCart()
                                Timber.tag("GaldalioCallBridge").e("Call connected")
                            }
                            sdkEvent.state === CallState.Idle -> {
                                Timber.tag("GaldalioCallBridge").e("Call in Idle mode")
                            }
                            sdkEvent.state === CallState.Ended -> {
                                Timber.tag("GaldalioCallBridge").e("Call ended")
                            }
                        }
                    }
                    is GaldalioCallEvent.PresentationChanged -> {
                        Timber.tag("GaldalioCallBridge").e("Presentation Changed")
                    }
                    is GaldalioCallEvent.Checkout -> {
                        // The cart fragment is pushed first, and then the call is floated as
                        // picture-in-picture over it.
                        showShoppingCart()
                        GaldalioManager.galdalioCall.enterPiP(com.galdalio.callsshopper.PipPresentation.Floating)
                        Timber.tag("GaldalioCallBridge").e("Checkout Called")
                    }
                    is GaldalioCallEvent.ChatRequested -> {
                        Timber.tag("GaldalioCallBridge").e("ChatRequested")
                    }
                    is GaldalioCallEvent.NavigateTo -> {
                        // Null and empty URLs are both skipped. Navigation and PiP happen only
                        // when an article id can be extracted and Util.getArticleType returns a
                        // non-empty code for it. Otherwise the event is only logged.
                        if (sdkEvent.url != null && sdkEvent.url != "") {
                            val articleId: String? =
                                sdkEvent.url?.let { galdalioCallManager.extractArticleId(it) }
                            if (!articleId.isNullOrEmpty()) {
                                val code = com.selravik.kompis.base.util.Util.getArticleType(articleId)
                                if (!code.isNullOrEmpty()) {
                                    navigateToProduct(articleId, code)
                                    GaldalioManager.galdalioCall.enterPiP(com.galdalio.callsshopper.PipPresentation.Floating)
                                }
                            }
                        }
                        // Logged whatever the URL outcome, including null or unusable URLs.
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
                        val trackingEvent = sdkEvent.event
                        // The first matching branch wins. An event with eventName is forwarded to
                        // analytics, and its ga4Event is then not logged. An event with only
                        // ga4Event is just logged. An event with neither, or a null event, is
                        // ignored.
                        when {
                            trackingEvent?.eventName != null -> {
                                Timber.tag("GaldalioCallBridge")
                                    .d("[Galdalio] Tracking event: ${trackingEvent.eventName}")
                                galdalioCallManager.passGaldalioEventToUniversalAnalytics(
                                    trackingEvent
                                )
                            }
                            trackingEvent?.ga4Event != null -> {
                                Timber.tag("GaldalioCallBridge")
                                    .d("[Galdalio] Tracking GA4 event: ${trackingEvent.ga4Event}")
                            }
                            else -> {}
                        }
                    }
                    is GaldalioCallEvent.Close -> {
                        // Only the SDK call is closed; this activity and its fragments stay as
                        // they are.
                        GaldalioManager.galdalioCall.close()
                        Timber.tag("GaldalioCallBridge").e("GaldalioCallEvent.Close")
                    }
                    is GaldalioCallEvent.Other -> {
                        Timber.tag("GaldalioCallBridge").d("event: $sdkEvent")
                    }
                    is GaldalioCallEvent.RenderProcessGone -> {
                        Timber.tag("GaldalioCallBridge").d("event: $sdkEvent")
                    }
                }
            }
            is GaldalioEvent.GaldalioSdkError -> {
                Timber.tag("GaldalioCallBridge").d("[Galdalio] GaldalioSdkError")
            }
            is GaldalioEvent.UpdateCartIntent -> {
                // A quantity of 0 removes the sku. Any other value, negatives included, is sent as
                // its decimal string, so a quantity of 3 becomes "3".
                if (event.intent.quantity == 0) {
                    removeProductFromCart(event.intent.sku)
                } else {
                    updateProductInCart(event.intent.sku, event.intent.quantity.toString())
                }
            }
            is GaldalioEvent.AddToCartIntent -> {
                // This differs from addProductToCart only in the third argument to
                // fetchRetailItemCommunicationObject, which is true here and false there.
                fetchRetailItemCommunicationObject(event.intent.sku, true, true)
            }
        }
    }

    private fun applyWindowInsets() {
        // Insets are applied to root_layout with both flags set to true.
        UiUtil.applyInsets(findViewById(R.id.root_layout), true, true)
    }

    override fun scanAction() {
    }

    override fun visualSearch() {
    }

    override fun searchProductAction(searchText: String?) {
        TODO("Not yet implemented")
    }

    override fun showProductCategory(categoryId: String, isSeasonal: Boolean) {
        TODO("Not yet implemented")
    }

    /**
     * Update content fragment.
     */
    private fun updateContentFragment(fragment: Fragment, addToBackstack: Boolean) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // replace swaps out whatever fragment currently fills R.id.content. The simple class name
        // serves as the tag and also as the back stack name, so two instances of one class share
        // both.
        fragmentTransaction.replace(R.id.content, fragment, fragment.javaClass.simpleName)
        if (addToBackstack)
            fragmentTransaction.addToBackStack(fragment.javaClass.simpleName)
        // commit schedules the transaction rather than running it at once, so the new fragment is
        // not yet attached when this method returns.
        fragmentTransaction.commit()
    }


    override fun onInAppButtonClick(payload: HashMap<String, String>?) {
        payload?.let {
            // The action must be present, non-null and non-empty. Before routing, the code trims
            // every leading and trailing character whose code is at or below a space, which covers
            // whitespace and control characters.
            if (it.containsKey("action") && it["action"] != null && it["action"] != "") {
                handleClevertapDeepLinkUrl(it["action"].toString().trim { ch -> ch <= ' ' })
            }
        }
    }

    private fun handleClevertapDeepLinkUrl(urlString: String?) {
        if (!urlString.isNullOrEmpty()) {
            try {
                when {
                    urlString.contains("addtocart") -> {
                        val uri: Uri = Uri.parse(urlString)
                        // A missing productId query parameter makes getQueryParameter return null,
                        // and that null is passed on as it is.
                        addProductToCart(uri.getQueryParameter("productId"))
                    }
                    urlString.contains("cart") -> {
                        showShoppingCart()
                    }
                    urlString.contains("browse") -> {
                        showBrowseProducts()
                    }
                    urlString.contains("plp") -> {
                        val curCategory = Util.getCategory(urlString)
                        val curFilter = Util.getFilterFromAction(urlString)
                        val curSort = Util.getSortFromAction(urlString)
                        // The category name is not in the URL, so an empty string is passed.
                        navigateToProductList(
                            curCategory,
                            "",
                            curFilter,
                            curSort
                        )
                    }
                    urlString.contains("pip") -> {
                        val pipDeeplinkUrl =
                            urlString.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        val pipItemType =
                            pipDeeplinkUrl[0].split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        val pipItemNumber =
                            pipDeeplinkUrl[1].split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        navigateToProduct(pipItemNumber[1], pipItemType[1])
                    }
                    urlString.contains("profile") -> {
                        showProfileScreen()
                    }
                    urlString.contains("searchresult") -> {
                        // The whole URL is split on '=', and the search text is the piece between
                        // the first and second '='. For example, "...searchresult?q=sofa" gives
                        // "sofa".
                        val searchText =
                            urlString.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        val curFilter = Util.getFilterFromAction(urlString)
                        val curSort = Util.getSortFromAction(urlString)
                        navigateToPLPViaSearchLabel(
                            searchText[1],
                            groupName = "",
                            "",
                            isGenaPage = false,
                            isCountDownTimerClicked = false, curFilter, curSort
                        )
                    }
                    urlString.contains("afgikea://https:") -> {
                        UiUtil.redirectWebUrl(
                            this,
                            urlString.replace("afgikea://", "")
                        )
                    }
                    // Plain https URLs open in CommonWebView with an empty title.
                    urlString.contains("https:") -> {
                        navigateToCommonWebView(urlString, "")
                    }
                    urlString.contains("gena") -> {
                        // Routes to the same product list entry as searchresult, but with the
                        // group name from the URL, an empty search label and isGenaPage set to
                        // true.
                        val genaGroupList: String = Util.getGenaGroupName(urlString)
                        val curFilter = Util.getFilterFromAction(urlString)
                        val curSort = Util.getSortFromAction(urlString)
                        navigateToPLPViaSearchLabel(
                            "",
                            genaGroupList,
                            "",
                            isGenaPage = true,
                            isCountDownTimerClicked = false, curFilter, curSort
                        )
                    }
                    // sfm links are not handled on this screen
                    urlString.contains("sfm") -> {
                    }
                    urlString.contains("afgikea://virtualstore") -> {
                        // The boolean true is passed as isFromBanner for each of these deep-link
                        // routes.
                        navigateToVirtualStore(true)
                    }
                    urlString.contains("afgikea://giftwallet") -> {
                        navigateToGiftWallet(true)
                    }
                    urlString.contains("afgikea://list") -> {
                        showShoppingList()
                    }
                    urlString.contains("afgikea://giftcard") -> {
                        navigateToGiftCard(true)
                    }
                    urlString.contains("afgikea://selfserve") -> {
                        navigateToSelfServe(
                            true,
                            resources.getString(R.string.selfserve)
                        )
                    }
                    urlString.contains("afgikea://whatsapp") -> {
                        navigateToWhatsapp(true)
                    }

                    urlString.contains("afgikea://talktoexpert") -> {
                        // The label is passed as initiatedFrom, which navigateToBabuser sends to
                        // analytics before it shows the call.
                        navigateToBabuser("talktoexpert_deeplink_url_clicked")
                    }

                    urlString.contains("afgikea://chatbot") -> {
                        navigateToChatbot("chatbot_deeplink_url_clicked")
                    }

                    urlString.contains("afgikea://previousorder") -> {
                        navigateToPreviousOrder("previous_orders_deeplink_url_clicked")
                    }
                    urlString.contains("afgikea://mapview") -> {
                        // category_id is read from the URL string and handed to launchMapView
                        // together with this activity.
                        val categoryId = Util.getStringFromUrlString(urlString, "category_id")
                        NavigationUtils().launchMapView(this, categoryId)
                    }
                    urlString.contains("afgikea://appsettings") -> {
                        navigateToAppPermissions()
                    }
                    urlString.contains("afgikea://notificationsettings") -> {
                        navigateToNotificationPermission()
                    }
                }
            } catch (e: Exception) {
                // All exceptions raised during routing end here. They are logged and swallowed,
                // and the current screen stays as it was.
                Timber.e(e)
            }
        }
    }

    override fun productSelectedAction(
        itemCommunication: RetailItemCommunication?,
        index: Int,
        fromSearch: Boolean
    ) {
        TODO("Not yet implemented")
    }

    override fun showCampaignList() {
        TODO("Not yet implemented")
    }

    override fun showCampaignDetail(campaign: Campaign?) {
        TODO("Not yet implemented")
    }

    override fun showOfferList() {
        TODO("Not yet implemented")
    }

    override fun showProductDetail(itemCommunication: RetailItemCommunication?) {
        // The !! operators throw NullPointerException if itemCommunication, its itemNo or its
        // itemType is null. Otherwise this builds the same fragment that navigateToProduct builds,
        // with the same first argument 0.
        updateContentFragment(
            ProductInformationPageFragment.newInstance(
                0,
                itemCommunication!!.itemNo!!,
                itemCommunication.itemType!!,
                ApiHelper.From.UNKNOWN
            ), true
        )
    }

    override fun showNewProductsList() {
        TODO("Not yet implemented")
    }

    override fun showPopularProductsList() {
        TODO("Not yet implemented")
    }

    override fun showShoppingList() {
        TODO("Not yet implemented")
    }

    override fun showShoppingCart() {
        // Shown with a back-stack entry, so back returns from the cart to the previous screen.
        updateContentFragment(ShoppingListFragment(), true)
    }

    override fun addProductToCart(productId: String?) {
        // Fetches the item by productId with a third flag of false, unlike the call-driven
        // add-to-cart intent, which passes true.
        fetchRetailItemCommunicationObject(productId, true, false)
    }

    override fun showBrowseProducts() {
        TODO("Not yet implemented")
    }

    override fun showProfileScreen() {
        TODO("Not yet implemented")
    }

    override fun navigateToProduct(productId: String, productType: String) {
        // Builds the same product page fragment as showProductDetail, but from a plain id and
        // type, so no null checks apply.
        updateContentFragment(
            ProductInformationPageFragment.newInstance(
                0,
                productId,
                productType,
                ApiHelper.From.UNKNOWN
            ), true
        )
    }

    override fun navigateToProductList(
        categoryId: String,
        categoryName: String,
        filter: String,
        sort: String,
    ) {
        Timber.d("Navigate to product list.")
        // Category id, name, filter and sort go straight to ProductListFragment, and the fragment
        // is pushed onto the back stack.
        updateContentFragment(
            ProductListFragment.newInstance(
                categoryId,
                categoryName,
                filter,
                sort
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
        sort: String,
    ) {
        Timber.d("Navigate to product list via search label.")
        // inspirationalImage is not forwarded and reaches the fragment as an empty string.
        updateContentFragment(
            ProductListFragment.newInstance(
                searchLabel, groupName, "",
                isGenaPage, isCountDownTimerClicked, filter, sort
            ), true
        )
    }

    override fun navigateToAppPermissions() {
        Apputils.navigateToAppSetting(this)
    }

    override fun navigateToNotificationPermission() {
        Apputils.navigateToNotificationSetting(this)
    }

    override fun navigateTo3DModel(productName: String, productId: String, filePath: String) {
        try {
            // The map carries itemId and itemName and is sent as "pip_3d_model_clicked" to the
            // three named analytics targets.
            val signInParamsMap: MutableMap<String, Any?> = java.util.HashMap()
            signInParamsMap["itemId"] = productId
            signInParamsMap["itemName"] = productName
            Analytics.LogEventGeneric.logEvent(
                "pip_3d_model_clicked",
                "productItemList",
                signInParamsMap,
                listOf(
                    "firebase",
                    "ct",
                    "adobe"
                )
            )
        } catch (e: Exception) {

        }
        // Runs after the try block, so the 3D view opens even when the analytics logging throws.
        updateContentFragment(View3DFragment.newInstance(productName, filePath), true)
    }

    override fun onProductSizingClickPIP(retailItemCommunication: RetailItemCommunication) {
        // The PIP size click passes 0 as the first argument, while the PLP size and detail clicks
        // pass 1 and 2 to the same fragment.
        updateContentFragment(
            ProductSizeAndDetailFragment.newInstance(
                0,
                retailItemCommunication
            ), true
        )
    }

    override fun onProductMoreInfoClickPIP(retailItemCommunication: RetailItemCommunication) {
        updateContentFragment(MoreDetailFragment.newInstance(retailItemCommunication), true)
    }

    override fun onProductSizeClickPLP(retailItemCommunication: RetailItemCommunication) {
        updateContentFragment(
            ProductSizeAndDetailFragment.newInstance(
                1,
                retailItemCommunication
            ), true
        )
    }

    override fun onProductCareInfoClickPLP(retailItemCommunication: RetailItemCommunication) {
        // MaterialCareFragment is told which section to show by a fixed string: "Care" here, and
        // "Material" and "GoodToKnow" in the two handlers below.
        updateContentFragment(
            MaterialCareFragment.newInstance(
                "Care",
                retailItemCommunication
            ), true
        )
    }

    override fun onProductEnviornmentMaterialPLP(retailItemCommunication: RetailItemCommunication) {
        updateContentFragment(
            MaterialCareFragment.newInstance(
                "Material",
                retailItemCommunication
            ), true
        )
    }

    override fun onProductDetailClickPLP(retailItemCommunication: RetailItemCommunication) {
        updateContentFragment(
            ProductSizeAndDetailFragment.newInstance(
                2,
                retailItemCommunication
            ), true
        )
    }

    override fun onProductAssemblyDocumentsPLP(retailItemCommunication: RetailItemCommunication) {
        updateContentFragment(
            AssemblyDocAttachmentFragment.newInstance(retailItemCommunication),
            true
        )
    }

    override fun onDesignerThoughtClickPLP(retailItemCommunication: RetailItemCommunication) {
        // This and the next three handlers share ProductInfoFragment and differ only in the title
        // string resource they pass.
        val title = resources.getString(R.string.designer_thoughts)
        updateContentFragment(
            ProductInfoFragment.newInstance(title, retailItemCommunication),
            true
        )
    }

    override fun onEnergyResourceClickPLP(retailItemCommunication: RetailItemCommunication) {
        val title = resources.getString(R.string.energy_resource)
        updateContentFragment(
            ProductInfoFragment.newInstance(title, retailItemCommunication),
            true
        )
    }

    override fun onTechnicalInfoClickPLP(retailItemCommunication: RetailItemCommunication) {
        val title = resources.getString(R.string.techinical_information)
        updateContentFragment(
            ProductInfoFragment.newInstance(title, retailItemCommunication),
            true
        )
    }

    override fun onFunctionSolutionClickPLP(retailItemCommunication: RetailItemCommunication) {
        val title = resources.getString(R.string.func_sol)
        updateContentFragment(
            ProductInfoFragment.newInstance(title, retailItemCommunication),
            true
        )
    }

    override fun onGoodToKnowInfoClickPLP(retailItemCommunication: RetailItemCommunication) {
        updateContentFragment(
            MaterialCareFragment.newInstance(
                "GoodToKnow",
                retailItemCommunication
            ), true
        )
    }

    override fun showStatusBarBG(show: Boolean) {
    }

    override fun navigateToVirtualStore(isFromBanner: Boolean) {
        TODO("Not yet implemented")
    }

    override fun navigateToWhatsapp(isFromBanner: Boolean) {
    }

    override fun navigateToGiftWallet(isFromBanner: Boolean) {
        TODO("Not yet implemented")
    }

    override fun navigateToGiftCard(isFromBanner: Boolean) {
        TODO("Not yet implemented")
    }

    override fun navigateToSelfServe(isFromBanner: Boolean, title: String?) {
        TODO("Not yet implemented")
    }

    override fun navigateToBabuser(initiatedFrom: String?) {
        // Analytics is sent first, and then the call is shown with the org and queue ids read from
        // AppRemoteConfig and null as the middle argument.
        sendAnalytics(initiatedFrom)
        GaldalioManager.galdalioCall.show(
            AppRemoteConfig.getInstance().galdalioOrgId, null, AppRemoteConfig.getInstance()
                .galdalioQueueId
        )
    }

    override fun navigateToChatbot(initiatedFrom: String?) {
        startChatbot(initiatedFrom)
    }

    override fun navigateToOnlineBooking(initiatedFrom: String?) {
        TODO("Not yet implemented")
    }

    override fun navigateToIndoorMap(categoryId: String?, source: String?) {
    }

    override fun navigateToPreviousOrder(initiatedFrom: String) {
    }

    override fun navigateToCommonWebView(url: String, title: String) {
        // CommonWebView receives the URL and the title as the extras "url" and "title".
        val commonWebView = Intent(this, CommonWebView::class.java)
        commonWebView.putExtra("url", url)
        commonWebView.putExtra("title", title)
        startActivity(commonWebView)
    }


    override fun onBackPressed() {
        // With more than one entry, the top fragment is popped. At one entry, which is the initial
        // PreviousOrdersFragment, or at zero, the activity finishes, so back never leaves
        // R.id.content empty.
        if (supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStack()
        } else
            finish()
    }

    /**
     * Always returns false, whatever value is passed in.
     */
    override fun isFromARView(isFromARView: Boolean) = false
}
