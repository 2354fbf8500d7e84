package com.selravik.kompis.base.galdalio

import android.content.Context
import com.galdalio.callsshopper.GaldalioCallConfiguration
import com.galdalio.callsshopper.GaldalioCallController
import com.galdalio.callsshopper.GaldalioEnvironment
import com.galdalio.callsshopper.GaldalioJSONValue
import com.galdalio.callsshopper.GaldalioShopperSDK
import com.galdalio.callsshopper.jsonObject
import com.galdalio.callsshopper.jsonString
import com.selravik.kompis.base.user.service.SsoService
import com.selravik.kompis.base.user.service.UserService
import com.selravik.kompis.base.util.AppRemoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * GaldalioManager is responsible for integrating Galdalio call functionality.
 *
 * - Initializes the Galdalio call configuration with merchant data and domain settings.
 * - Manages the Galdalio SDK and call controller lifecycles.
 * - Provides methods to launch async operations in a supervised coroutine scope.
 *
 */
object GaldalioManager {

    // Environment for Galdalio SDK
    private val DEMO_ENVIRONMENT = GaldalioEnvironment.EU

    // SupervisorJob ensures child failures do not cancel other coroutines
    private val supervisorJob = SupervisorJob()

    // CoroutineScope for running Galdalio-related tasks
    private val galdalioScope = CoroutineScope(supervisorJob + Dispatchers.IO)

    private lateinit var appContext: android.content.Context

    /**
     * Runs the block on Dispatchers.IO under the shared SupervisorJob.
     */
    fun launch(block: suspend CoroutineScope.() -> Unit): Job = galdalioScope.launch(block = block)

    /**
     * Cancelling the shared job is final; later launch calls start already-cancelled jobs whose
     * blocks never run.
     */
    fun release() = supervisorJob.cancel()

    fun init(context: Context) {
        appContext = context.applicationContext
    }

    /**
     * No replay: events published with no subscriber are lost. The 64 extra slots let tryEmit
     * succeed without suspending while collectors lag.
     */
    private val _events = MutableSharedFlow<GaldalioEvent>(extraBufferCapacity = 64)

    val events: SharedFlow<GaldalioEvent>
        get() = _events.asSharedFlow()

    fun publishEvent(event: GaldalioEvent) {
        // When the 64-slot buffer is full, tryEmit returns false and this event is dropped, since
        // the result is ignored.
        _events.tryEmit(event)
    }

    // Lazily initialized Galdalio Call Controller, configured from AppRemoteConfig
    @get:JvmName("galdalioCallLazy")
    val galdalioCall by lazy {
        val configuration = object : GaldalioCallConfiguration(
            merchantOrgId = AppRemoteConfig.getInstance().galdalioOrgId,
            environment = DEMO_ENVIRONMENT,
            requireConnectivity = true,
            localeCode = AppRemoteConfig.getInstance().galdalioLocale,
            queueId = AppRemoteConfig.getInstance().galdalioQueueId,
            merchantPageUrl = "https://YOUR-MERCHANT-DOMAIN.com",
            clickAndCollect = false,
        ) {
            // Read each time the call page is built, so it is the user as they are then.
            override val clientDataJson: GaldalioJSONValue?
                get() = getUserData()
        }
        GaldalioCallController(configuration)
    }

    /** The same controller, for the callers that ask for it as getGaldalioCall(). */
    fun getGaldalioCall(): GaldalioCallController = galdalioCall

    // Lazily initialized Galdalio SDK instance
    val galdalioSDK by lazy {
        GaldalioShopperSDK(
            context = appContext,
            environment = DEMO_ENVIRONMENT,
            orgId = AppRemoteConfig.getInstance().galdalioOrgId
        )
    }

    // Bridge acting as the call controller's delegate and providing its handlers
    val bridge: GaldalioCallBridge

    /**
     * Touching galdalioCall here builds the controller on first access of this object, so the
     * remote config values are read at that moment; getUserData() is read at each use.
     */
    init {
        val bridge = GaldalioCallBridge(galdalioCall)
        galdalioCall.delegate = bridge
        galdalioCall.handlers = bridge.buildHandlers()
        // The bridge is assigned only after it is wired into the controller as both delegate and
        // handler source.
        this.bridge = bridge
    }

    /**
     * Updates the Galdalio session with the current screen name.
     * This allows the Galdalio agent to keep track of the Screen Flow
     */
    fun updateScreenFlow(screenName: String) {
        // Anything other than true, including null, skips the update.
        if (galdalioCall.isCallActive() == true) {
            launch {
                try {
                    galdalioCall.updateData(
                        jsonValue = jsonObject("screenName" to jsonString(screenName))
                    )
                    Timber.d("Successfully sended screenName to galdalio")
                } catch (e: Exception) {
                    Timber.e(e, "Failed to send screenName to galdalio")
                }
            }
        }
    }

    fun updateRegion(regionName: String) {
        if (galdalioCall.isCallActive() == true) {
            launch {
                try {
                    galdalioCall.updateData(
                        jsonValue = jsonObject("regionName" to jsonString(regionName))
                    )
                    Timber.d("Successfully sended regionName to galdalio")
                } catch (e: Exception) {
                    Timber.e(e, "Failed to send regionName to galdalio")
                }
            }
        }
    }
    fun getUserData(): GaldalioJSONValue? {
        // UserService takes precedence; with no user from either service, clientDataJson is null.
        val user = UserService.getInstance()?.user
            ?: SsoService.getInstance()?.user
            ?: return null

        // Personal details are only shared for logged-in users
        val firstName = if (user.isLoggedIn()) user.firstName else null
        val lastName = if (user.isLoggedIn()) user.lastName else null
        val email = if (user.isLoggedIn()) user.email else null
        val phone = if (user.isLoggedIn()) user.mobileNumber else null
        // Missing values become empty strings so every key is always present, e.g. a guest still
        // sends externalId with blank names.
        return jsonObject(
            "firstName" to jsonString(firstName?: ""),
            "lastName" to jsonString(lastName?: ""),
            "email" to jsonString(email?: ""),
            "phone" to jsonString(phone?: ""),
            "externalId" to jsonString(user.sessionUserId?: ""),
            "platform" to jsonString("Android"),
            "locale" to jsonString(AppRemoteConfig.getInstance().galdalioLocale),
            "source" to jsonString("Mobile App")
        )
    }

    fun trackPurchaseEvent(params: Map<String, GaldalioJSONValue?>) {
        // A value of the wrong type becomes null, e.g. "value" passed as a Str gives a null total.
        val transactionData = mapOf(
            "transaction" to mapOf(
                "id" to params["transaction_id"] as? GaldalioJSONValue.Str,
                "currency" to params["currency"] as? GaldalioJSONValue.Str,
                "total" to params["value"] as? GaldalioJSONValue.Double,
                "shippingMethod" to params["shipping"] as? GaldalioJSONValue.Str
            )
        )
        launch {
            try {
                galdalioSDK.track("purchase", transactionData)
                Timber.d("Galdalio purchase event tracked successfully")
            } catch (e: Exception) {
                Timber.e(e, "Failed to track Galdalio purchase event")
            }
        }
    }
}
