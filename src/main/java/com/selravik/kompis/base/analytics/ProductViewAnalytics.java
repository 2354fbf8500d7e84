/*
 * Builds product analytics for three cases: item views, category list views, and out-of-stock
 * "notify me" actions. trackViewItem sends one bundle to Firebase and CleverTap and a product item
 * to Adobe. trackViewItemList sends the category to Firebase and Adobe. notifyMeEvents sends only
 * to CleverTap, choosing the event name from the subscribe flag. Every method asks GaldalioManager
 * for the call state or, in trackViewItemList, goes through FirebaseAnalyticsController.
 */
package com.selravik.kompis.base.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.selravik.kompis.base.CleverTapManager;
import com.selravik.kompis.base.aep.AdobeEventLogger;
import com.selravik.kompis.base.galdalio.GaldalioManager;
import com.selravik.kompis.base.user.service.SsoService;
import com.selravik.kompis.base.util.UiUtil;

import java.util.Map;

import timber.log.Timber;

public class ProductViewAnalytics {

    public static final String ITEM_DESCRIPTION = "item_description";
    public static final String ITEM_LOCATION_ID = "item_location_id";
    public static final String ONLINE_SELLABLE = "item_online_sellable";
    public static final String NOTIFY_ME_CLICKED = "oos_notify_me_subscribed";
    public static final String OOS_NOTIFY_ME_CLICKED = "oos_notify_me_clicked";

    /**
     * itemPrice is widened from float to double for the Bundle, and itemIndex and currencyType
     * reach only the Adobe event. onlineSellable is unboxed by putBoolean, so a null value throws
     * NullPointerException before any event is sent.
     */
    public static void trackViewItem(String itemName, String itemBrand, String currencyType, int itemIndex, float itemPrice,
                                     String itemVariance, String itemCategory, String itemId, String itemLocationId, String itemDescription, Boolean onlineSellable){

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
        bundle.putString(FirebaseAnalytics.Param.ITEM_BRAND, itemBrand);
        bundle.putString(FirebaseAnalytics.Param.ITEM_VARIANT, itemVariance);
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, itemCategory);
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
        bundle.putString(ITEM_LOCATION_ID, itemLocationId);
        bundle.putDouble(FirebaseAnalytics.Param.PRICE, itemPrice);
        bundle.putString(ITEM_DESCRIPTION,itemDescription);
        // Records whether a Galdalio call is in progress when the item is viewed.
        bundle.putBoolean("isGaldalioCallActive", GaldalioManager.INSTANCE.getGaldalioCall().isCallActive());
        bundle.putBoolean(ONLINE_SELLABLE,onlineSellable);


        FirebaseAnalyticsController.getInstance().firebaseTrack(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
        CleverTapManager.pushEvent("view_item", UiUtil.bundleToMap(bundle));
        // Adobe failures are caught and logged. They cannot undo the Firebase and CleverTap
        // events, which were sent first.
        try {
            Map<String, Object> productDetails = AdobeEventLogger.getAppProductItem(currencyType, itemBrand, itemLocationId, itemName,
                    itemPrice, itemIndex, itemVariance, itemCategory, itemId);
            Map<String, Object> userDetails = AdobeEventLogger.getUserDetails(SsoService.getInstance().getUser());
            Map<String, Object> galdalioDetails = AdobeEventLogger.getGaldalioDetailsObject();
            AdobeEventLogger.pushAdobeEvent("view_item", "productItemList",
                    AdobeEventLogger.getAlfuttaimObject(null, AdobeEventLogger.getIdentification(), productDetails, userDetails, null, galdalioDetails));
        } catch (Throwable t) {
            Timber.log(1, t);
        }

    }

    /**
     * The Adobe product item carries only the category, with zeros and nulls in every other field.
     * No CleverTap event is sent.
     */
    public static void trackViewItemList(String category) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, category);
        FirebaseAnalyticsController.getInstance().firebaseTrack(FirebaseAnalytics.Event.VIEW_ITEM_LIST, bundle);
        try {
            Map<String, Object> productDetails = AdobeEventLogger.getAppProductItem(null, null, null, null, 0,
                    0, null, category, null);
            Map<String, Object> userDetails = AdobeEventLogger.getUserDetails(SsoService.getInstance().getUser());
            AdobeEventLogger.pushAdobeEvent("view_item_list", "productItemList",
                    AdobeEventLogger.getAlfuttaimObject(null, AdobeEventLogger.getIdentification(), productDetails, userDetails, null, null));
        } catch (Throwable t) {
            Timber.log(1, t);
        }
    }
    /**
     * Builds the same bundle as trackViewItem, but sends it to CleverTap only. itemIndex and
     * currencyType are not used.
     */
    public static void notifyMeEvents(String itemName, String itemBrand, String currencyType, int itemIndex, float itemPrice,
                                      String itemVariance, String itemCategory, String itemId, String itemLocationId, String itemDescription, boolean selling,
                                      boolean subscribe) {

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
        bundle.putString(FirebaseAnalytics.Param.ITEM_BRAND, itemBrand);
        bundle.putString(FirebaseAnalytics.Param.ITEM_VARIANT, itemVariance);
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, itemCategory);
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
        bundle.putString(ITEM_LOCATION_ID, itemLocationId);
        bundle.putDouble(FirebaseAnalytics.Param.PRICE, itemPrice);
        bundle.putString(ITEM_DESCRIPTION,itemDescription);
        bundle.putBoolean("isGaldalioCallActive", GaldalioManager.INSTANCE.getGaldalioCall().isCallActive());
        bundle.putBoolean(ProductViewAnalytics.ONLINE_SELLABLE,selling);
        // A true subscribe sends "oos_notify_me_subscribed"; false sends "oos_notify_me_clicked".
        if(subscribe){
            CleverTapManager.pushEvent(NOTIFY_ME_CLICKED, UiUtil.bundleToMap(bundle));
        }else {
            CleverTapManager.pushEvent(OOS_NOTIFY_ME_CLICKED, UiUtil.bundleToMap(bundle));
        }

      }


}
