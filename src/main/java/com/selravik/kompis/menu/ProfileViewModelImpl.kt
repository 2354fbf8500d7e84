/*
 * Exposes the profile screen's state as read-only StateFlows, each backed by a mutable flow that
 * only this class writes: login state, the filtered menu, inbox messages and a flag for there
 * being no unread messages. Construction fills all four. The menu is parsed from remote-config
 * JSON inside a coroutine, so menuOptions stays empty until that job ends. setUserLoginStatus
 * recomputes login and rebuilds the menu.
 */
package com.selravik.kompis.menu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.clevertap.android.sdk.inbox.CTInboxMessage
import com.google.gson.Gson
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.CleverTapManager
import com.selravik.kompis.base.user.service.UserService
import com.selravik.kompis.base.util.AppRemoteConfig
import com.selravik.kompis.base.util.Apputils
import com.selravik.kompis.menu.model.Menu
import com.selravik.kompis.menu.model.MenuOptions
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ProfileViewModelImpl : ViewModel(), ProfileViewModel {

    /**
     * Login counts only when the login feature is enabled and the user is logged in.
     */
    override val _isUserLoggedIn = MutableStateFlow(false)
    override val isUserLoggedIn: StateFlow<Boolean> = _isUserLoggedIn.asStateFlow()

    override val _menuOptions = MutableStateFlow<List<MenuOptions>>(emptyList())
    override val menuOptions: StateFlow<List<MenuOptions>> = _menuOptions.asStateFlow()

    override val _notifications = MutableStateFlow<List<CTInboxMessage>>(emptyList())
    override val notifications: StateFlow<List<CTInboxMessage>> = _notifications.asStateFlow()

    /**
     * True only when the unread count is exactly zero, so it signals that nothing is unread rather
     * than holding a number.
     */
    override val _notificationUnreadCount = MutableStateFlow<Boolean>(false)
    override val notificationUnreadCount: StateFlow<Boolean> = _notificationUnreadCount.asStateFlow()

    val remoteConfig = AppRemoteConfig.getInstance()

    init {

        _isUserLoggedIn.value = AppConfigManager.getInstance().isLoginEnabled &&
                UserService.getInstance().user.isLoggedIn

        setNotificationList()
        setNotificationUnreadCount()

        initMenuOptions()
    }

    /**
     * runCatching catches any exception from parsing or filtering, and the previous menu then
     * stays in place; a null JSON string yields a null menu with the same result.
     */
    fun initMenuOptions(){
        viewModelScope.launch {
            runCatching {
                val menu = Gson().fromJson(
                    remoteConfig?.getJsonData(remoteConfig.ANDROID_MENU_OPTION),
                    Menu::class.java
                )
                    menu?.apply {
                        // Actions of features that are unavailable are hidden from the menu
                        val hiddenActions = mutableListOf("AR")
                        if (!AppRemoteConfig.getInstance().shouldShowSFM()) {
                            hiddenActions.add("sfm")
                        }
                        if (!Apputils.isGaldalioEnabled) {
                            hiddenActions.add("talktoexpert")
                        }
                        if (!AppRemoteConfig.getInstance().isChatbotEnabled) {
                            hiddenActions.add("chatbot")
                        }
                        if (!UserService.getInstance().user.isLoggedIn) {
                            hiddenActions.add("previousorder")
                        }
                        // Drop hidden and inactive options, then order by sortId
                        _menuOptions.value = menuOptions.filterNot { menuOption ->
                            hiddenActions.any {
                                // This is a case-sensitive substring test on the current
                                // language's action, so "chatbot_help" is hidden by "chatbot". A
                                // null action becomes "null" and matches nothing.
                                menuOption.localizedAction.toString().contains(it)
                            }
                                    || menuOption.isActive == 0
                        }.sortedBy {
                            // Null sortIds sort first, so ids 3, null, 1 come out as null, 1, 3.
                            // Options with a null isActive are kept.
                            it.sortId
                        }
                }
            }
        }
    }

    override fun setNotificationList() {
        // The double-bang makes a null manager or a null inbox list throw here.
        _notifications.value = CleverTapManager.getInstance()?.allInboxMessages?.toList()!!
    }

    override fun setNotificationUnreadCount() {
        _notificationUnreadCount.value = CleverTapManager.getInstance()?.inboxMessageUnreadCount!! == 0
    }

    /**
     * The menu is rebuilt because the previous-order option is shown only to a logged-in user.
     */
    override fun setUserLoginStatus(){
        _isUserLoggedIn.value = AppConfigManager.getInstance().isLoginEnabled &&
                UserService.getInstance().user.isLoggedIn

        initMenuOptions()
    }

}
