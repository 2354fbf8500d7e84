package com.selravik.kompis.notification

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.clevertap.android.sdk.inbox.CTInboxMessage
import com.selravik.kompis.base.CleverTapManager

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

import org.json.JSONObject

class NotificationViewModelImpl : ViewModel(), NotificationViewModel {

    override val _notifications = MutableStateFlow<List<CTInboxMessage>>(emptyList())
    /**
     * Read-only view for collectors; all writes go through _notifications.
     */
    override val notifications: StateFlow<List<CTInboxMessage>> = _notifications.asStateFlow()
    /**
     * Holds true when CleverTap reports zero unread inbox messages and false otherwise, so it is a
     * flag rather than a count.
     */
    override val unreadCount = MutableStateFlow(false)

    init {
        val dummyMessage = JSONObject(
            """
    {
      "id": "test_message_001",
      "type": "simple",
      "date": 1711900000,
      "wzrk_id": "wzrk_test_001",
      "isRead": false,
      "tags": ["promo", "test"],
      "msg":{
      "bg": "#FFFFFF",
      "content": [
        {
          "title": {
            "text": "Test Notification",
            "color": "#000000"
          },
          "message": {
            "text": "This is a dummy inbox message for UI testing.",
            "color": "#666666"
          },
          "icon": {
            "url": "https://via.placeholder.com/64"
          },
          "action": {
            "type": "url",
            "url": "https://www.example.com"
          }
        }
      ]
      }
    }
""".trimIndent()
        )

        val dummyMessage2 = JSONObject(
            """
    {
      "id": "test_message_001",
      "type": "simple",
      "date": 1711900000,
      "wzrk_id": "wzrk_test_001",
      "isRead": false,
      "tags": ["", "test"],
      "msg":{
      "bg": "#FFFFFF",
      "content": [
        {
          "title": {
            "text": "Test Notification",
            "color": "#000000"
          },
          "message": {
            "text": "This is a dummy inbox message for UI testing.",
            "color": "#666666"
          },
          "icon": {
            "url": "https://via.placeholder.com/64"
          },
          "media": {
            "url": "https://blogger.googleusercontent.com/img/b/R29vZ2xl/AVvXsEhKZnMbumAhyWXe4cY4o_BTWK_2LWXlk1yLKNwDc5C6GFnkkfo9CVO2hb2f70CQE4gnFtLqY17uhIhbEAi0iW_3nbXw9z0XZJW_cZ32drySmhTy5Bd0rtAVdd-2gGbcXe3TlblWX8n_a1hoxjQKSCTaz7JYe_GzaDZpqITaoqcUIWGkZARctwwH8yiu/s16000/lazy.png"
          },
          "action": {
            "type": "url",
            "url": "https://www.example.com"
          }
        }
      ]
      }
    }
""".trimIndent()
        )

        // Update state notifications and unReadCount
        _notifications.value = CleverTapManager.getInstance()?.getAllInboxMessages()?.mapNotNull { it } ?: emptyList()
        // Uses the same rule as setUnreadCount, computed right after the message list is loaded.
        unreadCount.value = CleverTapManager.getInstance()?.getInboxMessageUnreadCount()!! == 0

    }

    /**
     * Deletes the notification from the list
     */
    override fun deleteNotification(notification: CTInboxMessage) {
        // Delete on CT side
        CleverTapManager.getInstance()?.deleteInboxMessage(notification)

        // Delete from local state
        _notifications.update { list -> list.filter { it.getMessageId() != notification.getMessageId() } }
        // Recomputed from CleverTap after the remote delete, not from the local list.
        setUnreadCount()
    }

    override fun setUnreadCount() {
        unreadCount.value =  CleverTapManager.getInstance()?.getInboxMessageUnreadCount()!! == 0
    }

    /**
     * With isCoupon, only messages whose first tag is non-empty are kept. For example, tags
     * ["promo","test"] pass and ["","test"] are dropped. Each call builds a new StateFlow in
     * viewModelScope that emits an empty list until the first mapping. It keeps the upstream
     * active for 5000 ms after the last collector leaves, so quick resubscribes such as rotation
     * don't restart it.
     */
    override fun getNotificationItems(isCoupon: Boolean): StateFlow<List<CTInboxMessage>> {
        return if (isCoupon) {
            notifications
                .map { list -> list.filter { it.getTags().get(0).isNotEmpty() } }
                .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
        } else {
            // Without isCoupon the shared flow is returned unchanged, with no filtering.
            notifications
        }
    }
}
