/*
 * Runs the welcome screen's startup work: signing in, loading buildings, fetching profile cards,
 * checking for app updates, logging out and sending analytics events. A successful login() goes on
 * to fetch the building list. It stores that list in buildings and selects the first entry, and
 * the selection's own fetch decides isBuildingLoaded, which getSelectedBuilding() checks. Results
 * reach the UI through shared flows, a state flow and LiveData. Nearly every method launches its
 * own coroutine in viewModelScope, so callers get no result back and must observe these streams
 * instead.
 */
package com.selravik.kompis.welcomescreen

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.selravik.kompis.IkeaApplication
import com.selravik.kompis.base.CleverTapManager
import com.selravik.kompis.base.analytics.Analytics
import com.selravik.kompis.base.aep.AdobeEventLogger
import com.selravik.kompis.base.user.service.UserService
import com.selravik.kompis.base.util.APIStatus
import com.selravik.kompis.base.util.AppRemoteConfig
import com.selravik.kompis.base.util.Resource
import com.selravik.kompis.menu.model.ProfileCardModel
import com.selravik.kompis.menu.model.ProfileCardResponse
import com.selravik.kompis.lanleza.di.Di
import com.selravik.kompis.lanleza.managers.BuildingManager
import com.selravik.kompis.lanleza.managers.LoginManager
import com.selravik.kompis.lanleza.model.IkeaBuildingSearchResult
import com.selravik.kompis.lanleza.utils.AppError
import com.selravik.kompis.lanleza.utils.AppResult
import com.selravik.kompis.lanleza.utils.EventFlow
import com.selravik.kompis.providers.shoppingcart.ShoppingCartManager
import com.selravik.kompis.providers.shoppinglist.ShoppingListRepository
import com.selravik.kompis.repository.WelcomeRepository
import com.selravik.kompis.util.Event
import com.google.gson.Gson
import com.adobe.marketing.mobile.Messaging

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class WelcomeViewModelImpl : ViewModel(), WelcomeViewModel {

    private val TAG = "WelcomeViewModel"
    override val errors = MutableSharedFlow<AppError>()

    /**
     * Default MutableSharedFlow with no replay: a status emitted while nothing collects is
     * dropped, so the screen must be collecting before login() succeeds.
     */
    override val _loginSuccess = MutableSharedFlow<APIStatus>()

    override val _blueProfileResponse = MutableLiveData<Event<Resource<ProfileCardResponse>>>()
    override var blueProfileResponse: LiveData<Event<Resource<ProfileCardResponse>>> = _blueProfileResponse

    override var progress: Float = 0f
    /**
     * Set true when the building list arrives, then overwritten by the outcome of fetching the
     * first building, so its final value tracks that second fetch.
     */
    override var isBuildingLoaded = false

    override val buildings = MutableStateFlow<List<IkeaBuildingSearchResult>>(
        emptyList()
    )
    override val launchMapScreen = EventFlow<String>()
    override val _profileCardItems = MutableStateFlow<List<ProfileCardModel>>(emptyList())
    /**
     * replay = 1 keeps the latest answer for collectors that subscribe after checkForAppUpdate();
     * tryEmit never suspends, which lets it run inside the Task listeners.
     */
    private val _isAppUpdateAvailable = MutableSharedFlow<Boolean>(replay = 1)
    override var isAppUpdateAvailable: SharedFlow<Boolean> = _isAppUpdateAvailable
    val loginSuccess: SharedFlow<APIStatus> = _loginSuccess.asSharedFlow()

    private val loginManager: LoginManager = Di.loginManager
    private val buildingManager: BuildingManager = Di.buildingManager

    /**
     * Created once per view model from the application context; checkForAppUpdate() queries it on
     * each call.
     */
    override val appUpdateManager: AppUpdateManager =
        AppUpdateManagerFactory.create(IkeaApplication.context)

    /**
     * Starts false and becomes true only when the inbox reports zero unread messages.
     */
    override var _notificationUnreadCount = MutableLiveData<Boolean>(false)

    fun login() {
        // The handler ignores every exception, so a throw from loginManager.login() reaches
        // neither the success branch nor the failure branch.
        val exceptionHandler = CoroutineExceptionHandler { _, _ -> }

        viewModelScope.launch(exceptionHandler) {

            // Awaiting right away works like withContext: the login runs on IO, and the result is
            // handled back on the scope's main dispatcher.
            val result = async(Dispatchers.IO) { loginManager.login() }.await()

            when (result) {
                is AppResult.Success -> {
                    // onLoginSuccess starts its own coroutine, so fetching buildings runs
                    // alongside the analytics call below rather than after it.
                    onLoginSuccess(APIStatus.SUCCESS)
                    Analytics.LogEventGeneric.logEvent(
                        "lanleza_login_success",
                        null,
                        null,
                        listOf("firebase", "ct", "adobe")
                    )

                }
                is AppResult.Failure -> {
                    onLoginError(result.value)
                    Analytics.LogEventGeneric.logEvent(
                        "lanleza_login_failure",
                        null,
                        null,
                        listOf("firebase", "ct", "adobe")
                    )

                }
            }
        }
    }

    private fun onLoginSuccess(appResult: APIStatus) {
        viewModelScope.launch {
            // With collectors present this waits until each one has received the status, and only
            // then fetches buildings; with none it returns at once.
            _loginSuccess.emit(appResult)
            val result = async(Dispatchers.IO) { buildingManager.fetchBuildings() }.await()

            when (result) {
                is AppResult.Success -> {
                    isBuildingLoaded = true
                    buildings.value = result.value
                    // If the list is [A, B], A is preloaded and fetched, and getSelectedBuilding()
                    // returns A only if that fetch succeeds.
                    result.value.firstOrNull()?.let { onBuildingSelected(it) }
                    // An empty list skips the selection above, but result.value[0] throws here, so
                    // the catch logs the same event without building data.
                    try {
                        var buildingInfoMap = HashMap<String, Any>()
                        buildingInfoMap["building_id"] = result.value[0].id
                        buildingInfoMap["building_name"] = result.value[0].name
                        Analytics.LogEventGeneric.logEvent(
                            "lanleza_fetch_buildings_success",
                            "lanleza_fetch_buildings_success",
                            buildingInfoMap,
                            listOf("firebase", "ct", "adobe")
                        )
                    }catch (ex:Throwable){
                        Analytics.LogEventGeneric.logEvent(
                            "lanleza_fetch_buildings_success",
                            "lanleza_fetch_buildings_success",
                            null,
                            listOf("firebase", "ct", "adobe")
                        )
                    }


                }
                is AppResult.Failure -> {
                    // buildings keeps whatever it held before, yet getSelectedBuilding() now
                    // returns null because the flag is false.
                    isBuildingLoaded = false
                    Analytics.LogEventGeneric.logEvent(
                        "lanleza_fetch_buildings_failure",
                        null,
                        null,
                        listOf("firebase", "ct", "adobe")
                    )

                }
            }
        }
    }

    override fun setNotificationUnreadCount() {
        // Requires a CleverTapManager instance with a non-null count, since the !! throws
        // otherwise; a count of 3 stores false and 0 stores true.
        _notificationUnreadCount.value = (CleverTapManager.getInstance()?.inboxMessageUnreadCount)!! == 0
    }

    /**
     * Always picks index 0, matching the building that onLoginSuccess selects automatically.
     */
    override fun getSelectedBuilding(): IkeaBuildingSearchResult? {
        return if (isBuildingLoaded && buildings.value.isNotEmpty()) {
            buildings.value[0]
        } else null
    }

    override fun onBuildingSelected(building: IkeaBuildingSearchResult) {
        viewModelScope.launch {
            // Called on the scope's dispatcher before the IO fetch, so the preload starts before
            // the fetch begins.
            buildingManager.preloadBuilding(building.id)
            val buildingResult = async(Dispatchers.IO) {
                buildingManager.fetchBuilding(building.id)
            }.await()

            // If several selections overlap, whichever fetch finishes last sets the flag.
            when (buildingResult) {
                is AppResult.Success -> {
                    isBuildingLoaded = true
                }
                is AppResult.Failure -> {
                    isBuildingLoaded = false
                }
            }
        }
    }

    fun refreshShoppingListItemFromDB() {
        viewModelScope.launch {
            // The returned items are discarded; only the call's effect inside the repository is
            // used here.
            withContext(Dispatchers.IO) {
                ShoppingListRepository.getInstance().getShoppingListItemsFromDB()
            }
        }
    }

    fun logAddToWishlist() {
        viewModelScope.launch {
            val productIds = mutableListOf<String>()
            // Collects the productNo of each item currently held; for example, items "101" and
            // "202" give ["101", "202"], and a null list gives an empty one.
            ShoppingListRepository.getInstance().shoppingListItems.value?.forEach { productId ->
                productIds.add(productId.productNo)
            }
            CleverTapManager.setUserProperties("wishlist_item_productIds", productIds)
        }

    }

    /**
     * Refreshes the in-app messages from Adobe.
     */
    fun refreshAdobeInApp() {
        viewModelScope.launch {
            Messaging.refreshInAppMessages()
        }
    }

    fun logout() {
        viewModelScope.launch {
            // The identity map is removed using the current user, which has to be read before
            // resetUser() runs below.
            AdobeEventLogger.removeIdentityMap(UserService.getInstance().user)
            ShoppingCartManager.getInstance()!!.reset()
            UserService.getInstance().resetUser()
            UserService.getInstance().logout()
            // After logout, a guest cookie is requested from the cart manager if an instance
            // exists.
            if (ShoppingCartManager.getInstance() != null) {
                ShoppingCartManager.getInstance()!!.getGuestCookie()
            }
        }
    }

    override fun getProfileCard(email: String?) {
        viewModelScope.launch {
            try {
                // An email that is null or empty takes the guest path, which reads its cards from
                // remote config JSON.
                if (email.isNullOrEmpty() || AppRemoteConfig.getInstance() == null) {
                    val jsonResponse = AppRemoteConfig.getInstance()
                        .getJsonData(AppRemoteConfig.getInstance().ANDROID_GUEST_PROFILE_CARDS)
                    // A missing JSON value leaves _blueProfileResponse unchanged, so observers see
                    // no new event.
                    if (jsonResponse != null) {
                        val profileCardResponse: ProfileCardResponse =
                            Gson().fromJson(
                                jsonResponse,
                                ProfileCardResponse::class.java
                            )
                        _blueProfileResponse.value = Event(Resource.success(profileCardResponse))
                    }
                } else {
                    // Signed-in users get cards from remote config JSON until
                    // isProfileCardsApiReady() is true, and only then from the repository.
                    if (!AppRemoteConfig.getInstance().isProfileCardsApiReady()) {
                        val jsonResponse = AppRemoteConfig.getInstance()
                            .getJsonData(AppRemoteConfig.getInstance().ANDROID_LOGGEDIN_PROFILE_CARDS)
                        if (jsonResponse != null) {
                            val profileCardResponse: ProfileCardResponse =
                                Gson().fromJson(
                                    jsonResponse,
                                    ProfileCardResponse::class.java
                                )
                            _blueProfileResponse.value = Event(Resource.success(profileCardResponse))
                        }
                    } else {
                        val profileDeferred = async {
                            WelcomeRepository.getBlueProfile(email ?: "")
                        }
                        try {
                            // A failure in the repository call is swallowed here, leaving the
                            // previous value in place; the outer catch also absorbs Gson parse
                            // errors.
                            _blueProfileResponse.value = profileDeferred.await()
                        } catch (e: Throwable) {

                        }
                    }
                }
            } catch (e: Throwable) {

            }
        }
    }

    /**
     * Sends the event to the same three destinations as the login events, and ignores any
     * exception the logger throws.
     */
    override fun logEvent(eventName: String, dataKey: String, map: Map<String, Any>) {
        viewModelScope.launch {
            try {
                Analytics.LogEventGeneric.logEvent(
                    eventName,
                    dataKey,
                    map,
                    listOf("firebase", "ct", "adobe")
                )
            } catch (e: Throwable) {

            }
        }
    }

    /**
     * Emits whether an in-app update is available or in progress.
     */
    fun checkForAppUpdate() {
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        // Branch order matters: availability is checked before install status, so UPDATE_AVAILABLE
        // with status DOWNLOADED emits true from the first branch, and INSTALLED emits false only
        // when neither availability case matches.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            when {
                appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE -> {
                    // Update is available
                    _isAppUpdateAvailable.tryEmit(true)
                }
                appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> {
                    // An in-app update is already running
                    _isAppUpdateAvailable.tryEmit(true)
                }
                appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED -> {
                    _isAppUpdateAvailable.tryEmit(true)
                }
                appUpdateInfo.installStatus() == InstallStatus.DOWNLOADING -> {
                    _isAppUpdateAvailable.tryEmit(true)
                }
                appUpdateInfo.installStatus() == InstallStatus.INSTALLING -> {
                    _isAppUpdateAvailable.tryEmit(true)
                }
                appUpdateInfo.installStatus() == InstallStatus.INSTALLED -> {
                    _isAppUpdateAvailable.tryEmit(false)
                }
                else -> {
                    _isAppUpdateAvailable.tryEmit(false)
                }
            }
        }.addOnFailureListener {
            // If the update info cannot be fetched, false is emitted, so collectors always receive
            // some answer.
            _isAppUpdateAvailable.tryEmit(false)
        }
    }

    fun isInAppUpdateEnbled(): Boolean {
        // checkForAppUpdate() never consults this flag, so whether the update check runs is
        // decided by the caller.
        return AppRemoteConfig.getInstance().getBoolean(AppRemoteConfig.getInstance().ANDROID_APP_UPDATE_ENABLED)
    }

    private fun onLoginError(error: AppError) {

    }

}
