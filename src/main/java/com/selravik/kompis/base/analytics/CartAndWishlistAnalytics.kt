/*
 * Sends cart and wishlist analytics events to Firebase, CleverTap and Adobe. Each method first
 * fills a Bundle with the item's fields and tracks it in Firebase. It then turns the same Bundle
 * into a map for CleverTap. Only when a non-blank static ECID exists does it build a nested
 * product payload and push it to Adobe. The Adobe work runs inside runBlocking around a launched
 * child coroutine, so the calling thread waits until the Adobe event has been pushed before the
 * method returns.
 */
package com.selravik.kompis.base.analytics

import android.os.Bundle

import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.CleverTapManager
import com.selravik.kompis.base.VS.VirtualStoreManager
import com.selravik.kompis.base.aep.AdobeECIDManager
import com.selravik.kompis.base.aep.AdobeEventLogger
import com.selravik.kompis.base.galdalio.GaldalioManager
import com.selravik.kompis.base.products.model.RetailItemCommunication
import com.selravik.kompis.base.user.model.User
import com.selravik.kompis.base.user.service.SsoService
import com.selravik.kompis.base.util.UiUtil

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Holds no mutable state: every call builds its own Bundle, lists and maps, so calls share nothing
 * but the singletons they read.
 */
object CartAndWishlistAnalytics {
    /**
     * Bundle key for the store location; its value is always the favourite store id read from
     * AppConfigManager.
     */
    const val ITEM_LOCATION_ID = "item_location_id"

    /**
     * The event name depends on two flags. With VirtualStoreManager active and isCartItem true, it
     * is "add_to_cart_from_vs". With VirtualStoreManager inactive, it is "add_to_cart" when
     * isCartItem is true and "add_to_wishlist" when it is false. With VirtualStoreManager active
     * and isCartItem false, the Bundle is built but no event is sent to any sink.
     */
    @JvmStatic
    fun trackAddToCartOrWishlist(
        list: Collection<RetailItemCommunication>,
        quantity: String,
        itemVariant: String?,
        itemName: String?,
        itemId: String?,
        itemBrand: String?,
        itemCategory: String?,
        itemLocationId: String?,
        value: String?,
        price: String,
        currency: String?,
        isCartItem: Boolean
    ) {
        // Firebase and CleverTap share these keys. The string arguments go in unparsed, so a null
        // argument is stored as a null value rather than being dropped.
        val bundle = Bundle()
        bundle.putString("quantity", quantity)
        bundle.putString("item_category", itemCategory)
        bundle.putString("item_name", itemName)
        bundle.putString("item_id", itemId)
        bundle.putString("item_brand", itemBrand)
        bundle.putString("item_variant", itemVariant)
        bundle.putString("value", value)
        // getFavStoreId() is converted with toString(), so whatever that call returns ends up here
        // as text.
        bundle.putString(
            ITEM_LOCATION_ID,
            AppConfigManager.getInstance().getFavStoreId().toString()
        )
        bundle.putString("price", price)
        bundle.putString("currency", currency)
        // This records whether a Galdalio call is active when the event fires, not when the item
        // was viewed.
        bundle.putBoolean(
            "isGaldalioCallActive",
            GaldalioManager.getGaldalioCall().isCallActive
        )
        // The Virtual Store check comes before isCartItem, so an active Virtual Store overrides
        // the normal cart and wishlist events.
        if (VirtualStoreManager.isVSActivated) {
            if (isCartItem) {
                FirebaseAnalyticsController.getInstance()
                    .firebaseTrack("add_to_cart_from_vs", bundle)
                // Converts the Bundle that Firebase just received, so CleverTap gets the same keys
                // and values.
                val bundleMap: Map<String, Any> = UiUtil.bundleToMap(bundle)
                CleverTapManager.pushEvent("add_to_cart_from_vs", bundleMap)

                // Without a non-blank ECID, the Adobe payload is skipped, but Firebase and
                // CleverTap have already received the event above.
                val blankECID = AdobeECIDManager.getStaticECID()
                if (!blankECID.isNullOrBlank()) {
                    val appProductItemMap = HashMap<String, Any?>()
                    appProductItemMap["currency"] = currency
                    appProductItemMap["itemBrand"] = itemBrand
                    appProductItemMap["itemLocationId"] =
                        AppConfigManager.getInstance().getFavStoreId().toString()
                    appProductItemMap["itemName"] = itemName
                    appProductItemMap["itemPrice"] = price.toDouble()
                    appProductItemMap["itemQuantity"] = quantity.toInt()
                    appProductItemMap["itemVariant"] = itemVariant
                    appProductItemMap["itemCategory"] = itemCategory
                    appProductItemMap["itemId"] = itemId

                    // The VS event carries the single added item without list totals, and the
                    // galdalioInfo and userDetails entries are left out rather than stored as
                    // null.
                    val tempMap = HashMap<String, Any?>()
                    // Unlike the other branches, this payload is assembled by hand rather than
                    // through getProductListAlfuttaimObject.
                    tempMap["identification"] = AdobeEventLogger.getIdentification()
                    tempMap["productItemList"] = appProductItemMap
                    val galdalioInfo: Map<String, Any>? =
                        AdobeEventLogger.getGaldalioDetailsObject()
                    if (galdalioInfo != null) {
                        tempMap["galdalioInfo"] = galdalioInfo
                    }
                    val user: User = SsoService.getInstance().user
                    val userDetails: Map<String, Any>? = AdobeEventLogger.getUserDetails(user)
                    if (userDetails != null) {
                        tempMap["userDetails"] = userDetails
                    }

                    // The top level holds only the event type and the nested map built above.
                    val mainMap = HashMap<String, Any?>()
                    mainMap["eventType"] = "add_to_cart_from_vs"
                    mainMap["_alfuttaim"] = tempMap

                    // This branch pushes straight through AdobeECIDManager, while the other Adobe
                    // events go through AdobeEventLogger.pushAdobeEvent.
                    AdobeECIDManager.pushEvent(mainMap)
                }
            }
        } else if (isCartItem) {
            // Plain cart add: sent when the Virtual Store is off and isCartItem is true.
            FirebaseAnalyticsController.getInstance()
                .firebaseTrack("add_to_cart", bundle)
            val bundleMap = UiUtil.bundleToMap(bundle)
            CleverTapManager.pushEvent("add_to_cart", bundleMap)

            val blankECID = AdobeECIDManager.getStaticECID()
            if (!blankECID.isNullOrBlank()) {
                // The list is filled inside the launched coroutine. runBlocking does not return
                // until that child has finished, so the push below happens before the method
                // returns, and the calling thread is blocked meanwhile.
                val appProductItems: MutableList<Map<String, Any>> = ArrayList()
                runBlocking {
                    launch {
                        // The totals start from the item being added, then each list entry adds to
                        // them. For example, quantity "2" and price "10.5" give 2 and 21.0. A list
                        // entry with quantity 3 and price 4 then brings the totals to 5 and 33.0.
                        var totalQuantity = quantity.toInt()
                        var totalValue: Double = quantity.toInt() * price.toDouble()
                        for (retailItemCom in list) {
                            val appproduct: Map<String, Any> =
                                AdobeEventLogger.getAppProductItem(
                                    currency,
                                    retailItemCom.designerNameComm,
                                    AppConfigManager.getInstance().getFavStoreId().toString(),
                                    retailItemCom.productName,
                                    retailItemCom.price.toDouble(),
                                    retailItemCom.quantity,
                                    retailItemCom.itemType,
                                    retailItemCom.productName,
                                    retailItemCom.itemNo
                                )
                            totalQuantity += retailItemCom.quantity
                            // quantity times price is multiplied in the types of those fields and
                            // only then converted to Double.
                            totalValue += (retailItemCom.quantity * retailItemCom.price).toDouble()
                            appProductItems.add(appproduct)
                        }
                        // Uses the same argument order as the list entries, but filled from this
                        // call's parameters.
                        val currentAppProduct: Map<String, Any> =
                            AdobeEventLogger.getAppProductItem(
                                currency,
                                itemBrand,
                                AppConfigManager.getInstance().getFavStoreId().toString(),
                                itemName,
                                price.toDouble(),
                                quantity.toInt(),
                                itemVariant,
                                itemCategory,
                                itemId
                            )
                        // For cart adds, the current item is appended last. The count passed below
                        // therefore includes it: a list of 2 entries gives a size of 3.
                        appProductItems.add(currentAppProduct)
                        val identification = AdobeEventLogger.getIdentification()
                        // Receives the item maps, the total quantity, the number of entries and
                        // the total value built above.
                        val appProdItemList = AdobeEventLogger.getAppProductItemList(
                            appProductItems,
                            totalQuantity,
                            appProductItems.size,
                            totalValue
                        )
                        val user: User = SsoService.getInstance().user

                        // The first parameter keeps its default value
                        val appProductAlfuttaimObject =
                            AdobeEventLogger.getProductListAlfuttaimObject(
                                identification = identification,
                                productItemList = currentAppProduct,
                                productList = appProdItemList,
                                userDetails = AdobeEventLogger.getUserDetails(user),
                                galdalioDetails = AdobeEventLogger.getGaldalioDetailsObject()
                            )

                        // Sends the event named "add_to_cart", with "productItemList" as the
                        // second argument.
                        AdobeEventLogger.pushAdobeEvent(
                            "add_to_cart", "productItemList",
                            appProductAlfuttaimObject
                        )
                    }
                }
            }
        } else {
            // Wishlist add: sent when the Virtual Store is off and isCartItem is false.
            FirebaseAnalyticsController.getInstance()
                .firebaseTrack("add_to_wishlist", bundle)
            val bundleMap: Map<String, Any> = UiUtil.bundleToMap(bundle)
            CleverTapManager.pushEvent("add_to_wishlist", bundleMap)

            val blankECID = AdobeECIDManager.getStaticECID()
            if (!blankECID.isNullOrBlank()) {
                val appProductItems: MutableList<Map<String, Any>> = ArrayList()
                runBlocking {
                    launch {
                        // Unlike the cart branch, the totals start at zero and the current item is
                        // never added to appProductItems. The list totals therefore cover only the
                        // passed collection. For example, one entry with quantity 1 and price 5
                        // gives 1, 5.0 and a count of 1.
                        var totalQuantity = 0
                        var totalValue = 0.0
                        for (retailItemCom in list) {
                            // A Java caller can put null elements in the collection despite its
                            // non-null Kotlin type; those entries are skipped here.
                            if (null == retailItemCom) {
                                continue
                            }
                            val appproduct: Map<String, Any> =
                                AdobeEventLogger.getAppProductItem(
                                    currency,
                                    retailItemCom.designerNameComm,
                                    AppConfigManager.getInstance().getFavStoreId().toString(),
                                    retailItemCom.productName,
                                    retailItemCom.price.toDouble(),
                                    retailItemCom.quantity,
                                    retailItemCom.itemType,
                                    retailItemCom.productName,
                                    retailItemCom.itemNo
                                )
                            totalQuantity += retailItemCom.quantity
                            totalValue += (retailItemCom.quantity * retailItemCom.price).toDouble()
                            appProductItems.add(appproduct)
                        }
                        // Built only to be passed as productItemList, so the wishlist item shows
                        // up on its own but not in the totals.
                        val currentAppProduct: Map<String, Any> =
                            AdobeEventLogger.getAppProductItem(
                                currency,
                                itemBrand,
                                AppConfigManager.getInstance().getFavStoreId().toString(),
                                itemName,
                                price.toDouble(),
                                quantity.toInt(),
                                itemVariant,
                                itemCategory,
                                itemId
                            )
                        val identification = AdobeEventLogger.getIdentification()
                        val appProdItemList: Map<String, Any> =
                            AdobeEventLogger.getAppProductItemList(
                                appProductItems,
                                totalQuantity,
                                appProductItems.size,
                                totalValue
                            )
                        val user: User = SsoService.getInstance().user

                        val appProductAlfuttaimObject =
                            AdobeEventLogger.getProductListAlfuttaimObject(
                                identification = identification,
                                productItemList = currentAppProduct,
                                productList = appProdItemList,
                                userDetails = AdobeEventLogger.getUserDetails(user),
                                galdalioDetails = AdobeEventLogger.getGaldalioDetailsObject()
                            )

                        AdobeEventLogger.pushAdobeEvent(
                            "add_to_wishlist",
                            "productItemList",
                            appProductAlfuttaimObject
                        )
                    }
                }
            }
        }
    }

    /**
     * The annotation declares InterruptedException for Java callers; runBlocking throws it if the
     * waiting thread is interrupted.
     */
    @JvmStatic
    @Throws(InterruptedException::class)
    fun trackRemoveFromCart(
        list: Collection<RetailItemCommunication>,
        quantity: String,
        itemVariant: String?,
        itemName: String?,
        itemId: String?,
        itemBrand: String?,
        itemCategory: String?,
        itemLocationId: String?,
        value: String?,
        price: String,
        currency: String?
    ) {
        // Same Bundle keys and values as the add method, including the favourite store id and the
        // Galdalio call flag read at the moment of the call.
        val bundle = Bundle()
        bundle.putString("quantity", quantity)
        bundle.putString("item_category", itemCategory)
        bundle.putString("item_name", itemName)
        bundle.putString("item_id", itemId)
        bundle.putString("item_brand", itemBrand)
        bundle.putString("item_variant", itemVariant)
        bundle.putString("value", value)
        bundle.putString(
            ITEM_LOCATION_ID,
            AppConfigManager.getInstance().getFavStoreId().toString()
        )
        bundle.putString("price", price)
        bundle.putString("currency", currency)
        bundle.putBoolean(
            "isGaldalioCallActive",
            GaldalioManager.getGaldalioCall().isCallActive
        )

        // The remove event always reaches Firebase and CleverTap; only the Adobe part depends on
        // the ECID.
        FirebaseAnalyticsController.getInstance()
            .firebaseTrack("remove_from_cart", bundle)
        val bundleMap: Map<String, Any> = UiUtil.bundleToMap(bundle)
        CleverTapManager.pushEvent("remove_from_cart", bundleMap)

        val blankECID = AdobeECIDManager.getStaticECID()
        if (!blankECID.isNullOrBlank()) {
            val appProductItems: MutableList<Map<String, Any>> = ArrayList()
            runBlocking {
                launch {
                    var totalQuantity = 0
                    var totalValue = 0.0
                    for (retailItemCom in list) {
                        // skip if product is present in item details of remove items.
                        if (retailItemCom.itemNo.equals(itemId, ignoreCase = true)) {
                            continue
                        }
                        val appProduct: Map<String, Any> =
                            AdobeEventLogger.getAppProductItem(
                                currency,
                                retailItemCom.designerNameComm,
                                AppConfigManager.getInstance().getFavStoreId().toString(),
                                retailItemCom.productName,
                                retailItemCom.price.toDouble(),
                                retailItemCom.quantity,
                                retailItemCom.itemType,
                                retailItemCom.productName,
                                retailItemCom.itemNo
                            )
                        totalQuantity += retailItemCom.quantity
                        totalValue += (retailItemCom.quantity * retailItemCom.price).toDouble()
                        appProductItems.add(appProduct)
                    }
                    // Describes the removed product from this call's parameters; it is never added
                    // to the remaining list.
                    val currentAppProduct: Map<String, Any> =
                        AdobeEventLogger.getAppProductItem(
                            currency,
                            itemBrand,
                            AppConfigManager.getInstance().getFavStoreId().toString(),
                            itemName,
                            price.toDouble(),
                            quantity.toInt(),
                            itemVariant,
                            itemCategory,
                            itemId
                        )
                    val identification = AdobeEventLogger.getIdentification()
                    // Stays null when nothing remains, for example when the only product in the
                    // list is removed, and is passed on as null.
                    var appProdItemList: Map<String, Any>? = null
                    if (appProductItems.size > 0) {
                        appProdItemList = AdobeEventLogger.getAppProductItemList(
                            appProductItems,
                            totalQuantity,
                            appProductItems.size,
                            totalValue
                        )
                    }
                    val user: User = SsoService.getInstance().user
                    // Same shape as the add events: the removed item goes in as productItemList,
                    // and the remaining cart goes in as productList, which may be null.
                    val appProductAlfuttaimObject =
                        AdobeEventLogger.getProductListAlfuttaimObject(
                            identification = identification,
                            productItemList = currentAppProduct,
                            productList = appProdItemList,
                            userDetails = AdobeEventLogger.getUserDetails(user),
                            galdalioDetails = AdobeEventLogger.getGaldalioDetailsObject()
                        )

                    AdobeEventLogger.pushAdobeEvent(
                        "remove_from_cart",
                        "productItemList",
                        appProductAlfuttaimObject
                    )
                }
            }
        }
    }
}
