/*
 * Pushes two inbox messages into CleverTap's inbox controller and checks the notification view
 * model against them. It checks the full list, a coupon list holding only the tagged message, and
 * a deletion that empties the coupon list and leaves one message in CleverTap. The companion's
 * message builder also fills the inbox in the profile tab tests.
 */
package com.selravik.kompis.notification

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.selravik.kompis.AppWithBackend
import com.selravik.kompis.base.CleverTapManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The notifications inbox: CleverTap's inbox messages, the coupon tab, deleting a message. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationInboxTest {

    companion object {
        /** An inbox message as CleverTap's server hands it to the app's inbox. */
        fun message(id: String, title: String, vararg tags: String): JSONObject {
            // CleverTap dates are in seconds, so the milliseconds are divided by 1000; wzrk_ttl is
            // 86,400 seconds (one day) later, so the message stays live during the test.
            val now = System.currentTimeMillis() / 1000
            // The tags pass through JSONArray so each one is quoted; with no tags the array is
            // empty.
            return JSONObject("""{"_id": "$id", "date": $now, "wzrk_ttl": ${now + 86_400}, "isRead": false,
                "msg": {"tags": ${JSONArray(tags.toList())}, "type": "simple", "bg": "#FFFFFF", "orientation": "p", "content": [{"title": {"text": "$title", "color": "#000000"},
                "message": {"text": "See the app", "color": "#666666"}, "action": {"hasUrl": false, "hasLinks": false}}]}}""")
        }
    }

    @Test
    fun theInboxListsCleverTapsMessagesTheCouponTabOnlyTaggedOnesAndADeletedMessageLeavesBoth() {
        AppWithBackend.startForAccount(ApplicationProvider.getApplicationContext())
        val cleverTap = CleverTapManager.getInstance()!!
        cleverTap.initializeInbox()
        // The inbox controller appears asynchronously, so messages are pushed only once it exists.
        AppWithBackend.awaitMain("inbox") { cleverTap.coreState.controllerManager.ctInboxController != null }
        cleverTap.coreState.controllerManager.ctInboxController.updateMessages(
            JSONArray(listOf(message("m1", "10% off sofas", "COUPON10"), message("m2", "New opening hours"))))

        val model = NotificationViewModelImpl()
        // Compared as sets, so the order of the list is not part of the check.
        assertEquals(setOf("10% off sofas", "New opening hours"), model.notifications.value.map { it.inboxMessageContents[0].title }.toSet())
        assertFalse(model.unreadCount.value)
        // The true argument asks for the coupon list.
        val coupons = model.getNotificationItems(true)
        val scope = CoroutineScope(Dispatchers.Main)
        // Collecting on the main dispatcher keeps the flow running, so its value follows the
        // inbox.
        scope.launch { coupons.collect {} }
        AppWithBackend.awaitMain("coupons") { coupons.value.isNotEmpty() }
        assertEquals(listOf("m1"), coupons.value.map { it.messageId })

        model.deleteNotification(coupons.value[0])
        // Deletion must reach both the coupon flow and CleverTap's own list, and the test waits
        // for both.
        AppWithBackend.awaitMain("deletion") { coupons.value.isEmpty() && cleverTap.allInboxMessages.size == 1 }
        assertEquals(listOf("m2"), model.notifications.value.map { it.messageId })
        // Cancelling the scope stops the collector so it does not outlive the test.
        scope.cancel()
    }
}
