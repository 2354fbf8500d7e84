/*
 * Holds the CleverTap SDK default instance and routes profile updates, login, location and events
 * through it, logging each one with Timber. init must run first. Before it, most methods do
 * nothing because of safe calls, but sendLocation throws. Common properties read country, language
 * and favourite store from AppConfigManager. The wishlist and cart methods swallow every
 * Throwable, so their failures are never seen by callers.
 */
package com.selravik.kompis.base

import android.app.NotificationManager
import android.content.Context
import com.clevertap.android.sdk.CleverTapAPI
import com.google.firebase.analytics.FirebaseAnalytics
import com.selravik.kompis.base.bus.CartEventDataModel
import timber.log.Timber

object CleverTapManager {
    /**
     * Public and mutable, so code outside this object can replace the instance or set it to null.
     */
    var cleverTapDefaultInstance: CleverTapAPI? = null

    @JvmStatic
    fun init(context: Context) {
        cleverTapDefaultInstance = CleverTapAPI.getDefaultInstance(context)
        Timber.v("cleverTapDefaultInstance: %s", cleverTapDefaultInstance)

        // The callback runs asynchronously and copies the CleverTap id into the Firebase Analytics
        // user property "ct_objectId", so the two tools can be matched per user.
        cleverTapDefaultInstance?.getCleverTapID { clevertapID ->
            FirebaseAnalytics.getInstance(context)
                .setUserProperty("ct_objectId", clevertapID)
        }

        // Creates a notification channel at maximum importance with badges enabled; on Android 8
        // and later, pushes need a channel to show.
        CleverTapAPI.createNotificationChannel(
            context,
            "Ikea", "UAE",
            "IKEA UAE Shopping App", NotificationManager.IMPORTANCE_MAX, true
        )
        // The !! throws if getDefaultInstance returned null, even though the calls above used safe
        // calls.
        cleverTapDefaultInstance!!.enableDeviceNetworkInfoReporting(true)
    }

    @JvmStatic
    fun setCommonUserProperties() {
        val profileUpdate = HashMap<String, Any?>()
        profileUpdate["country"] = AppConfigManager.getInstance().countryCode.toString()
        profileUpdate["language"] = AppConfigManager.getInstance().languageCode.toString()
        profileUpdate["platform"] = "Android"
        profileUpdate["storeId"] = AppConfigManager.getInstance().favStoreId
        // All three messaging consent flags are set to true on every call, whatever the user's
        // choice.
        val yesNo = true
        profileUpdate["MSG-email"] = yesNo
        profileUpdate["MSG-push"] = yesNo
        profileUpdate["MSG-sms"] = yesNo

        // pushProfile merges these keys into the existing profile, leaving other keys as they are.
        cleverTapDefaultInstance?.pushProfile(profileUpdate)
        Timber.v("clevertap push profile for common properties: %s", profileUpdate)
    }

    @JvmStatic
    fun setCustomUserProperties(customProperties: HashMap<String, Any>) {
        cleverTapDefaultInstance?.pushProfile(customProperties)
        Timber.v("clevertap push profile for custom properties: %s", customProperties)
    }

    @JvmStatic
    fun setUserProperties(userProperty: String, wishlistProductIds: List<String>) {
        // Any failure is caught and ignored, so a wishlist that fails to sync leaves no trace
        // beyond the log.
        try {
            // An empty list removes the property rather than storing an empty multi-value.
            if (wishlistProductIds.isNotEmpty()) {
                // The ids are copied into a java.util.ArrayList, which the SDK call expects,
                // so any List implementation is accepted.
                cleverTapDefaultInstance?.setMultiValuesForKey(
                    userProperty,
                    java.util.ArrayList(wishlistProductIds)
                )
            } else {
                cleverTapDefaultInstance?.removeValueForKey(userProperty)
            }
        } catch (_: Throwable) {
        }
    }

    @JvmStatic
    fun setUserCartProperties(dataModel: CartEventDataModel) {
        try {
            val profileUpdate = HashMap<String, Any?>()
            profileUpdate["totalCartProductCount"] = dataModel.totalCartItem
            profileUpdate["totalCartQuantityCount"] = dataModel.totalCartQuantityCount
            profileUpdate["totalCartAmount"] = dataModel.totalCartAmount
            // The totals are pushed first, in their own call, so they are updated even when the
            // multi-value keys below are removed.
            cleverTapDefaultInstance?.pushProfile(profileUpdate)

            // Both multi-value keys depend on the product ids only: an empty cart removes
            // cart_item_productIds and cartDetails together, even if cartDetails has entries.
            if (dataModel.cartItemProductIds.isNotEmpty()) {
                cleverTapDefaultInstance?.setMultiValuesForKey(
                    "cart_item_productIds",
                    dataModel.cartItemProductIds
                )
                cleverTapDefaultInstance?.setMultiValuesForKey(
                    "cartDetails",
                    dataModel.cartDetails
                )
            } else {
                cleverTapDefaultInstance?.removeValueForKey("cart_item_productIds")
                cleverTapDefaultInstance?.removeValueForKey("cartDetails")
            }
            Timber.v("clevertap push profile for custom properties: %s", profileUpdate)
        } catch (_: Throwable) {
        }
    }

    @JvmStatic
    fun sendOnloginProperties(customProperties: HashMap<String, Any>) {
        // onUserLogin identifies the user to CleverTap, which may switch to that user's profile,
        // whereas pushProfile updates the current one.
        cleverTapDefaultInstance?.onUserLogin(customProperties)
        Timber.v("clevertap push profile for custom properties: %s", customProperties)
    }

    @JvmStatic
    fun sendLocation() {
        // Reads the location the SDK already holds and sets it back, which sends it again; the !!
        // throws before init.
        val location = cleverTapDefaultInstance!!.location
        cleverTapDefaultInstance!!.location = location
        Timber.v("clevertap push location: %s", location)
    }

    @JvmStatic
    fun pushEvent(eventName: String?) {
        cleverTapDefaultInstance?.pushEvent(eventName)
        Timber.v("clevertap push event: %s", eventName)
    }

    @JvmStatic
    fun pushEvent(eventName: String?, eventActions: Map<String, Any>) {
        cleverTapDefaultInstance?.pushEvent(eventName, eventActions)
        Timber.v("clevertap push event - $eventName: %s", eventActions)
    }

    /**
     * A HashMap argument picks this overload over the Map one; both send the same call.
     */
    @JvmStatic
    fun pushEvent(eventName: String?, eventActions: HashMap<String, Any>) {
        cleverTapDefaultInstance?.pushEvent(eventName, eventActions)
        Timber.v("clevertap push event - $eventName: %s", eventActions)
    }

    @JvmStatic
    fun getInstance() : CleverTapAPI? {
        return cleverTapDefaultInstance
    }
}
