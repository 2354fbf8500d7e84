package com.selravik.kompis.notification

import com.clevertap.android.sdk.inbox.CTInboxMessage

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Exposes both the mutable and the read-only notification flow.
 */
interface NotificationViewModel {
    val _notifications: MutableStateFlow<List<CTInboxMessage>>
    val notifications: StateFlow<List<CTInboxMessage>>
    val unreadCount: StateFlow<Boolean>
     fun getNotificationItems(isCoupon: Boolean): StateFlow<List<CTInboxMessage>>
     fun setUnreadCount()
     fun deleteNotification(notification: CTInboxMessage)
}
