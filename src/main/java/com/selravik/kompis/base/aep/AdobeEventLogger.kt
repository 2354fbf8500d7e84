package com.selravik.kompis.base.aep

import com.adobe.marketing.mobile.Edge
import com.adobe.marketing.mobile.ExperienceEvent
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.edge.identity.AuthenticatedState
import com.adobe.marketing.mobile.edge.identity.Identity
import com.adobe.marketing.mobile.edge.identity.IdentityItem
import com.adobe.marketing.mobile.edge.identity.IdentityMap
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.AppPreferenceManager
import com.selravik.kompis.base.galdalio.GaldalioManager
import com.selravik.kompis.base.user.model.User
import com.selravik.kompis.base.user.service.SsoService
import java.security.MessageDigest
import java.util.Locale

object AdobeEventLogger {
    var cartItemList: MutableMap<String, Any> = LinkedHashMap()
    var wishlistItems: MutableMap<String, Any> = LinkedHashMap()

    /*
    * Function called while login.
    * */
    @JvmStatic
    fun pushLoginEvent(user: User, versionName: String, eventType: String) {
        updateIdentityMap(user);
        // Without an ECID the login event is dropped, but the identity update above has already
        // run.
        if (AdobeECIDManager.getStaticECID().isNullOrEmpty().not()) {
            val initobj: MutableMap<String, Any> = HashMap()
            // Identification is read from the current SsoService user, while userDetails below
            // comes from the user passed in, so the two can describe different users if the
            // session is not yet updated.
            initobj["identification"] = getIdentification()
            getUserDetails(user)?.let { initobj["userDetails"] = it }
            initobj["appVersion"] = versionName
            initobj.putAll(AdobeECIDManager.getCommonKeys())
            var eventInHashMap: MutableMap<String, Any>? = null
            eventInHashMap = HashMap()
            eventInHashMap["eventType"] = eventType
            eventInHashMap["_alfuttaim"] = initobj
            AdobeECIDManager.pushEvent(eventInHashMap)
        }
    }

    /*
    * This function is used to add users email and Phone number to adobe Identity back end
    * */
    @JvmStatic
    fun updateIdentityMap(user: User) {
            val identityMap = IdentityMap()
            if(!user.email.isNullOrEmpty()) {
                identityMap.addItem(
                    IdentityItem(
                        user.email,
                        AuthenticatedState.AUTHENTICATED,
                        true
                    ), "email".capitalize()
                );
                // The same identityMap is reused, so when both values exist the second update call
                // sends the email item again together with the phone item.
                Identity.updateIdentities(identityMap)
            }
            if(!user.mobileNumber.isNullOrEmpty()){
                identityMap.addItem(
                    IdentityItem(
                        user.mobileNumber,
                        AuthenticatedState.AUTHENTICATED,
                        false
                    ), "phone".capitalize()
                );
                Identity.updateIdentities(identityMap)
            }
    }

    /*
    * This function is used to remove the user's email and phone number from the identity backend and refresh the ECID
    * */
    @JvmStatic
    fun removeIdentityMap(user: User) {
        // Removal failures are ignored so that a failure for email does not block the ECID refresh
        // below. If email throws, the phone removal is skipped as well.
        try {
            if(!user.email.isNullOrEmpty()) {
                Identity.removeIdentity(
                    IdentityItem(
                        user.email
                    ), "email".capitalize()
                )
            }
            if(!user.mobileNumber.isNullOrEmpty()){
                Identity.removeIdentity(
                    IdentityItem(
                        user.mobileNumber
                    ), "phone".capitalize()
                )
            }
        }
        catch (e:Throwable){

        }
        // Runs even when removal threw, since the catch above swallows every failure.
        AdobeECIDManager.getECID()
    }

    /*
    * To pass Adobe Device identification keys
    * */
    @JvmStatic
    fun getIdentification(): MutableMap<String, String> {
        // Creating identification map
        val identificationMap: MutableMap<String, String> = LinkedHashMap()
        val user: User = SsoService.getInstance().user
        // The "ecid" key is always written, so this map is never empty and callers that check
        // isNotEmpty always include it.
        identificationMap["ecid"] = AdobeECIDManager.getStaticECID().toString()
        // Adding "email"
        if (!user.email.isNullOrEmpty()) {
            // Locale.ROOT keeps lowercasing independent of the device language, for example the
            // Turkish dotless i.
            identificationMap["email"] = user.email!!.lowercase(Locale.ROOT)
        }

        // Adding "phone"
        if (!user.mobileNumber.isNullOrEmpty()) {
            identificationMap["phone"] = user.mobileNumber!!
        }

        // Adding "gaid" only if it is available and not the zeroed id
        val gaid: String? = AppPreferenceManager.getString("gaid")
        if (!gaid.isNullOrEmpty() && gaid != "00000000-0000-0000-0000-000000000000") {
            identificationMap["gaid"] = gaid
        }
        return identificationMap
    }

    /*
    * To pass User details such as First name, Last name, Hashed Email and Hashed phone number for User identification
    * */
    @JvmStatic
    fun getUserDetails(user: User): MutableMap<String, Any>? {
        // Returns null only when both firstName and email are null; otherwise missing names are
        // sent as empty strings.
        if (user.firstName == null && user.email == null) return null
        val userDetails: MutableMap<String, Any> = HashMap()
        userDetails["firstName"] = user.firstName ?: ""
        userDetails["lastName"] = user.lastName ?: ""

        user.email?.let { email ->
            val messaggeDigestEmailId = MessageDigest.getInstance("SHA-256")
            val hashEmailId = messaggeDigestEmailId.digest(email.lowercase(Locale.ROOT).toByteArray())

            // Convert byte array into hex representation
            val formattedHashEmailId = hashEmailId.joinToString("") { "%02x".format(it,) }

            userDetails["hashedemailId"] = formattedHashEmailId
        }

        if (!user.mobileNumber.isNullOrEmpty()) {
            // The phone hash is over the value returned for region "ae", while identification and
            // the identity map carry the stored number unchanged.
            val e164Number = user.mobileNumber!!.formatPhoneNumberToE164("ae")

            val messaggeDigestPhnNumb = MessageDigest.getInstance("SHA-256")
            val hashPhnNumb= messaggeDigestPhnNumb.digest(e164Number.toByteArray())

            // Convert byte array into hex representation
            val formattedHashPhnNumb = hashPhnNumb.joinToString("") { "%02x".format(it,) }

            userDetails["hashedphoneNumber"] = formattedHashPhnNumb
        }
        return userDetails
    }

    // For setting AEP ECID, email and phone in IdentityMap
    @JvmStatic
    fun getIdentityMap(): Map<String, Any> {
        val identityMap: MutableMap<String, Any> = LinkedHashMap()
        val user: User = SsoService.getInstance().user

        // Adding ECID as a part of identityMap
        val namespaceListECID = mutableListOf<Any>()
        val namespaceMapECID: MutableMap<String, Any> = LinkedHashMap()
        namespaceMapECID["id"] = AdobeECIDManager.getStaticECID().toString()
        // Namespace keys become "ECID", "EMAIL" and "PHONE" and states become lowercase; only the
        // email entry is marked primary.
        namespaceMapECID["authenticatedState"] = "AMBIGUOUS".lowercase(Locale.ROOT)
        namespaceMapECID["primary"] = false
        namespaceListECID.add(namespaceMapECID)
        identityMap["ecid".uppercase(Locale.ENGLISH)] = namespaceListECID

        // Adding "email" as a part of identityMap
        val namespaceListEmail = mutableListOf<Any>()
        val namespaceMapEmail: MutableMap<String, Any> = LinkedHashMap()
        if (!user.email.isNullOrEmpty()) {
            namespaceMapEmail["id"] = user.email!!
            namespaceMapEmail["authenticatedState"] = "AUTHENTICATED".lowercase(Locale.ROOT)
            namespaceMapEmail["primary"] = true
            namespaceListEmail.add(namespaceMapEmail)
            identityMap["email".uppercase(Locale.ENGLISH)] = namespaceListEmail
        }

        // Adding "phone" as a part of identityMap
        val namespaceListPhone = mutableListOf<Any>()
        val namespaceMapPhone: MutableMap<String, Any> = LinkedHashMap()
        if (!user.mobileNumber.isNullOrEmpty()) {
            namespaceMapPhone["id"] = user.mobileNumber!!
            namespaceMapPhone["authenticatedState"] = "AUTHENTICATED".lowercase(Locale.ROOT)
            namespaceMapPhone["primary"] = false
            namespaceListPhone.add(namespaceMapPhone)
            identityMap["phone".uppercase(Locale.ENGLISH)] = namespaceListPhone
        }

        // We are not setting GAID in IdentityMap
        return identityMap
    }

    /*
    * This function is used to create the common Alfuttaim Json Object used by all generic events.
    * Example -
    * _alfuttaim : {
                    identification : {},
                    userDetails : {}
                    }
    * If mapKey and a non-empty dataMap are given, dataMap is added under mapKey.
    * */
    @JvmStatic
    fun getAlfuttaimObjectGeneric(mapKey: String?, dataMap: Map<String, Any>? = null): MutableMap<String, Any> {
        val identification = getIdentification()
        val user: User = SsoService.getInstance().user
        val userDetails = getUserDetails(user)
        val alfuttaim: MutableMap<String, Any> = LinkedHashMap()
        // Always true, because getIdentification always sets "ecid".
        if (identification.isNotEmpty()) {
            alfuttaim["identification"] = identification
        }
        if (userDetails!=null && userDetails.isNotEmpty()) {
            alfuttaim["userDetails"] = userDetails
        }
        // dataMap is added last, so a mapKey of "identification" or "userDetails" replaces that
        // entry.
        if (mapKey!=null && dataMap!=null && dataMap.isNotEmpty()) {
            alfuttaim[mapKey] = dataMap
        }
        return alfuttaim
    }

    /*
    * This function is used to create Alfuttaim Json Object for application order details which is called as generic and is used across all common events.
    * Example -
    * PAYMENT_METHOD_PUSH_ADDED : {
    *  _alfuttaim : {
    *               application_order_details : {}                  // keep order details for this events
    *               identification : {},
    *               userDetails : {}
    *               }
    * }
    * */

    @JvmStatic
    fun getAppOrderDetailsObject(
        isPurchase: Boolean = false,
        checkoutInProgress: Boolean = false,
        currency: String? = null,
        paymentType: String? = null,
        priceAmount: Double = 0.0,
        recentOrderDate: String? = null,
        shippingMethod: String? = null,
        stockCheckNumberOfStockChecks: Int = -1,
        transactionId: String? = null
    ): MutableMap<String, Any> {
        val app_order_details: MutableMap<String, Any> = LinkedHashMap()
        // Passing CheckoutInProgress if this is not a purchase event
        if (!isPurchase) {
            app_order_details["checkoutInProgress"] = checkoutInProgress
        }
        // Passing Currency if available
        if (!currency.isNullOrBlank()) {
            app_order_details["currency"] = currency
        }
        // Passing paymentType if available
        if (!paymentType.isNullOrBlank()) {
            app_order_details["paymentType"] = paymentType
        }
        // Passing priceAmount if available
        if (priceAmount != 0.0) {
            app_order_details["priceAmount"] = priceAmount
        }
        // Passing recentOrderDate if available
        if (!recentOrderDate.isNullOrBlank()) {
            app_order_details["recentOrderDate"] = recentOrderDate
        }
        // Passing shippingMethod if available
        if (!shippingMethod.isNullOrBlank()) {
            app_order_details["shippingMethod"] = shippingMethod
        }
        // Passing stockCheckNumber if available
        if (stockCheckNumberOfStockChecks != -1) {
            app_order_details["stockCheckNumberOfStockChecks"] = stockCheckNumberOfStockChecks
        }
        // Passing transactionId if available
        if (!transactionId.isNullOrBlank()) {
            app_order_details["transactionId"] = transactionId
        }

        return app_order_details
    }

    /*
    * Passing Galdalio call state for this event
    * */
    @JvmStatic
    fun getGaldalioDetailsObject(): MutableMap<String, Any> {
        val instore_position: MutableMap<String, Any> = LinkedHashMap()
        // Reads the call state when the map is built; it is not updated later.
        instore_position["isGaldalioCallActive"] = GaldalioManager.getGaldalioCall().isCallActive
        return instore_position
    }

    /*
    * This function is used to create Alfuttaim Json Object for Item list which is called as generic as it is used by all common events.
    * Example -
    * CAROUSEL_IMAGES_CLICK : {
    *  _alfuttaim : {
    *               product_item_list : {}               // keep item list details for this events
    *               identification : {},
    *               userDetails : {}
    *               }
    * }
    * */
    @JvmStatic
    fun getAppProductItem(
        currency : String? = null,
        itemBrand : String? = null,
        itemLocationId : String? = null,
        itemName : String? = null,
        price : Double = 0.0,
        quantity : Int = 0,
        itemVariant : String? = null,
        itemCategory : String? = null,
        itemId : String? = null
    ): MutableMap<String, Any> {
        val app_prod_item: MutableMap<String, Any> = LinkedHashMap()
        // Passing Currency if available
        if (!currency.isNullOrBlank()) {
            app_prod_item["currency"] = currency
        }
        // Passing itemBrand if available
        if (!itemBrand.isNullOrBlank()) {
            app_prod_item["itemBrand"] = itemBrand
        }
        // Passing itemLocationId if available
        if (!itemLocationId.isNullOrBlank()) {
            app_prod_item["itemLocationId"] = itemLocationId
        }
        // Passing itemName if available
        if (!itemName.isNullOrBlank()) {
            app_prod_item["itemName"] = itemName
        }
        // Passing itemPrice if available
        if (price != 0.0) {
            app_prod_item["itemPrice"] = price
        }
        // Passing itemQuantity if available
        if (quantity != 0) {
            app_prod_item["itemQuantity"] = quantity
        }
        // Passing itemVariant if available
        if (!itemVariant.isNullOrBlank()) {
            app_prod_item["itemVariant"] = itemVariant
        }
        // Passing itemCategory if available
        if (!itemCategory.isNullOrBlank()) {
            app_prod_item["itemCategory"] = itemCategory
        }
        // Passing itemId if available
        if (!itemId.isNullOrBlank()) {
            app_prod_item["itemId"] = itemId
        }
        return app_prod_item
    }

    /*
    * This function is used to create Alfuttaim Json Object for Item list which is called as generic as it is used by all common events.
    * Example -
    * ADD_TO_CART : {
    *  _alfuttaim : {
    *               product_item_list : {}               // keep item list details for this events
    *               identification : {},
    *               userDetails : {}
    *               }
    * }
    * */
    @JvmStatic
    fun getAppProductItemList(productItemList: List<Map<String, Any>>, totalQuantity : Int, uniqueQuantity : Int, totalPrice: Double): MutableMap<String, Any> {
        // Unlike the other builders, all four keys are always present, even for an empty list.
        val prod_list_multi: MutableMap<String, Any> = LinkedHashMap()
        prod_list_multi["productListItemMulti"] = productItemList
        prod_list_multi["totalPrice"] = totalPrice
        prod_list_multi["totalQuantity"] = totalQuantity
        prod_list_multi["totalUniqueQuantity"] = uniqueQuantity
        return prod_list_multi
    }

    /*
    * This function is getting called for final Json Object generation,
    * */
    @JvmStatic
    fun getAlfuttaimObject(
        appOrderDetails : Map<String, Any>? = null,
        identification : Map<String, Any>? = null,
        productItemList: Map<String, Any>? = null,
        userDetails: Map<String, Any>? = null,
        inStorePosition: Map<String,Any>? = null,
        galdalioDetails: Map<String,Any>? = null
    ): MutableMap<String, Any> {
        val alfuttaim: MutableMap<String, Any> = LinkedHashMap()
        // Empty or null sections are left out. Two keys differ from their parameters:
        // inStorePosition is stored as "instorePosition" and galdalioDetails as "galdalioInfo".
        if (appOrderDetails !=null && appOrderDetails.isNotEmpty() ) {
            alfuttaim["appOrderDetails"] = appOrderDetails
        }
        if (!identification.isNullOrEmpty() ) {
            alfuttaim["identification"] = identification
        }
        if (productItemList!=null && productItemList.isNotEmpty()) {
            alfuttaim["productItemList"] = productItemList
        }
        if (userDetails!=null && userDetails.isNotEmpty()) {
            alfuttaim["userDetails"] = userDetails
        }
        if (inStorePosition!=null && inStorePosition.isNotEmpty()) {
            alfuttaim["instorePosition"] = inStorePosition
        }
        if (galdalioDetails!=null && galdalioDetails.isNotEmpty()) {
            alfuttaim["galdalioInfo"] = galdalioDetails
        }
        return alfuttaim
    }

    /**
     * Same rules as getAlfuttaimObject, with an added "productList" entry and no
     * "instorePosition".
     */
    @JvmStatic
    fun getProductListAlfuttaimObject(
        appOrderDetails : Map<String, Any>? = null,
        identification : Map<String, Any>? = null,
        productItemList: Map<String, Any>? = null,
        productList: Map<String, Any>? = null,
        userDetails: Map<String, Any>? = null,
        galdalioDetails: Map<String,Any>? = null,
    ): MutableMap<String, Any> {
        val alfuttaim: MutableMap<String, Any> = LinkedHashMap()
        if (appOrderDetails !=null && appOrderDetails.isNotEmpty() ) {
            alfuttaim["appOrderDetails"] = appOrderDetails
        }
        if (!identification.isNullOrEmpty() ) {
            alfuttaim["identification"] = identification
        }
        if (productItemList!=null && productItemList.isNotEmpty()) {
            alfuttaim["productItemList"] = productItemList
        }
        if (productList!=null && productList.isNotEmpty()) {
            alfuttaim["productList"] = productList
        }
        if (userDetails!=null && userDetails.isNotEmpty()) {
            alfuttaim["userDetails"] = userDetails
        }

        if (galdalioDetails!=null && galdalioDetails.isNotEmpty()) {
            alfuttaim["galdalioInfo"] = galdalioDetails
        }
        return alfuttaim
    }

    /*
    * Function for final pushing events in AEP.
    * */
    @JvmStatic
    fun pushAdobeEvent(eventName : String, dataKey : String?, alfuttaim : Map<String, Any> ) {
        val eventData = HashMap<String, Any>()
        eventData["eventType"] = eventName
        eventData["_alfuttaim"] = alfuttaim
        // The completion callback is null, so the Edge response is not inspected.
        Edge.sendEvent(
            ExperienceEvent.Builder()
                .setXdmSchema(eventData)
                .build(),
            null
        )
        try {
            val contextData : MutableMap<String,String> = mutableMapOf()
            contextData.put("showMessage","true")
            val favStore = AppConfigManager.getInstance().favStore
            // "storeId" is added only when a favourite store with a store number exists. The Edge
            // event above has already been sent, because it runs before this try block.
            favStore?.storeNo?.let { contextData.put("storeId", it) }
            if(!dataKey.isNullOrEmpty()){
                // The cast binds before the plus, so alfuttaim[dataKey] must be a HashMap; a
                // missing key throws and is swallowed. On duplicate keys the right-hand map wins,
                // so a "storeId" or "showMessage" inside that entry replaces the one set here.
                @Suppress("UNCHECKED_CAST")
                MobileCore.trackAction(eventName, contextData + alfuttaim[dataKey] as HashMap<String, String>)
            }
            else{
                MobileCore.trackAction(eventName, contextData)
            }

        }
        catch (e:Throwable){

        }
    }
}
