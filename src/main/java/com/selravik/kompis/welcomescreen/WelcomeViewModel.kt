/*
 * Declares what a welcome screen view model exposes: app update state, login status, the profile
 * card and its items, building search results with selection, errors, map-screen launches,
 * notification unread state and event logging. Most streams are coroutine SharedFlow or StateFlow,
 * while the profile response and unread count use LiveData.
 */
package com.selravik.kompis.welcomescreen

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.android.play.core.appupdate.AppUpdateManager
import com.selravik.kompis.base.util.APIStatus
import com.selravik.kompis.base.util.Resource
import com.selravik.kompis.menu.model.ProfileCardModel
import com.selravik.kompis.menu.model.ProfileCardResponse
import com.selravik.kompis.lanleza.model.IkeaBuildingSearchResult
import com.selravik.kompis.lanleza.utils.AppError
import com.selravik.kompis.util.Event

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface WelcomeViewModel {
  val appUpdateManager: AppUpdateManager
  val _loginSuccess: SharedFlow<APIStatus?>
  /**
   * Read-only profile response for observers, paired with the MutableLiveData declared below; each
   * value comes wrapped in an Event.
   */
  var blueProfileResponse: LiveData<Event<Resource<ProfileCardResponse>>>
  val _blueProfileResponse: MutableLiveData<Event<Resource<ProfileCardResponse>>>
  val buildings: StateFlow<List<IkeaBuildingSearchResult?>?>
  val errors: SharedFlow<AppError?>
  val launchMapScreen: SharedFlow<String?>
  var isBuildingLoaded: Boolean
  fun getSelectedBuilding(): IkeaBuildingSearchResult?
  var progress: Float
  var _notificationUnreadCount: MutableLiveData<Boolean>
  fun setNotificationUnreadCount()
  fun onBuildingSelected(building: IkeaBuildingSearchResult)
  /**
   * A flow instead of a plain Boolean: the answer is read from the flow.
   */
  val isAppUpdateAvailable: SharedFlow<Boolean>
  fun getProfileCard(email: String?)
  val _profileCardItems: StateFlow<List<ProfileCardModel?>?>
  fun logEvent(eventName: String, dataKey: String, map: Map<String, Any>)
}
