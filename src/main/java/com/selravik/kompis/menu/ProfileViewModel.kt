/*
 * Declares the profile screen's state contract: menu options, login status, an unread-notification
 * flag and the inbox messages. Each is exposed as an underscore-prefixed flow paired with an
 * unprefixed read-only flow. Three setter methods let callers request that login status, the
 * unread flag and the notification list be populated.
 */
package com.selravik.kompis.menu

import com.clevertap.android.sdk.inbox.CTInboxMessage
import com.selravik.kompis.menu.model.MenuOptions

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

internal interface ProfileViewModel {
    /**
     * Only the menu options and notifications backing flows are mutable here. The login and unread
     * backing flows are read-only StateFlows.
     */
    val _menuOptions: MutableStateFlow<List<MenuOptions>>
    val menuOptions: StateFlow<List<MenuOptions>>
    val _isUserLoggedIn: StateFlow<Boolean>
    val isUserLoggedIn: SharedFlow<Boolean>
    val _notificationUnreadCount: StateFlow<Boolean>
    val notificationUnreadCount: SharedFlow<Boolean>
    val _notifications: MutableStateFlow<List<CTInboxMessage>>
    val notifications: StateFlow<List<CTInboxMessage>>
    fun setUserLoginStatus()

    fun setNotificationUnreadCount()

    fun setNotificationList()
}
