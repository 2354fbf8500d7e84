/*
 * Caches the Experience Cloud ID and sends identity events through the Adobe Edge SDK. getECID has
 * to run first: it asks Identity for the ID asynchronously and stores the result, which
 * getStaticECID returns, and the cached value stays null until that callback fires. pushECIDEvent
 * and pushEmailEvent do nothing while the cache is null or empty. Otherwise they nest their value
 * as namespace → identification → key and pass the map to pushEvent, which sends it with no
 * response callback.
 */
package com.selravik.kompis.base.aep

import com.adobe.marketing.mobile.AdobeCallback
import com.adobe.marketing.mobile.Edge
import com.adobe.marketing.mobile.ExperienceEvent
import com.adobe.marketing.mobile.Identity
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.user.model.User
import kotlin.jvm.JvmStatic
import timber.log.Timber

object AdobeECIDManager {
    private val TAG = "AdobeECIDManager"

    private var ecid: String? = null

    @JvmStatic
    fun getECID() {
        Identity.getExperienceCloudId(object : AdobeCallback<String> {
            override fun call(value: String?) {
                ecid = value
                Timber.tag("AdobeECID Manager ECID:").e(value)
            }
        })
    }

    @JvmStatic
    fun getStaticECID(): String? {
        return ecid
    }


    /**
     * Builds a new map on every call. Country, language and store id are read from
     * AppConfigManager at call time, while platform is always "Android".
     */
    fun getCommonKeys(): Map<String, String> = mutableMapOf(
        AEPEventsConstant.AEP_COUNTRY to AppConfigManager.getInstance().getCountryCode().toString(),
        AEPEventsConstant.AEP_LANGUAGE to AppConfigManager.getInstance().getLanguageCode().toString(),
        AEPEventsConstant.AEP_PLATFORM to "Android",
        AEPEventsConstant.AEP_STORE_ID to AppConfigManager.getInstance().getFavStoreId().toString()
        )

    @JvmStatic
    fun pushEvent(xdmData: Map<String, Any?>) {
        Edge.sendEvent(
            ExperienceEvent.Builder()
                .setXdmSchema(xdmData)
                .build(), null
        )
    }

    @JvmStatic
    fun pushECIDEvent() {
        if (getStaticECID() != null && getStaticECID() != "") {
            pushEvent(
                mutableMapOf(
                    AEPEventsConstant.AEP_ALFUTTAIM to
                            mapOf(
                                AEPEventsConstant.AEP_IDENTIFICATION to mapOf(AEPEventsConstant.AEP_ECID to ecid.toString())
                            )
                )
            )
        }
    }

    @JvmStatic
    fun pushEmailEvent(user: User) {
        // The ECID check runs first even though only the email is sent, so emails are dropped
        // until getECID's callback has stored an ID.
        if (getStaticECID() == null || getStaticECID() == "") {
            return
        }
        if (user.getEmail().isNullOrEmpty()) {
            return
        }
        pushEvent(
            mutableMapOf(
                AEPEventsConstant.AEP_ALFUTTAIM to
                        mapOf(
                            AEPEventsConstant.AEP_IDENTIFICATION to mapOf(
                                AEPEventsConstant.AEP_EMAIL to user.getEmail()
                            )
                        )
            )
        )
    }
}
