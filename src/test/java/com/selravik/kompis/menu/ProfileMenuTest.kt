/*
 * Checks how the profile view model builds its menu from the menuOptions entry of Firebase Remote
 * Config. The test writes a JSON menu as config defaults and creates ProfileViewModelImpl. It then
 * reads the model's menuOptions and isUserLoggedIn state. Signing in goes through SsoService
 * against the test backend, and setUserLoginStatus makes the model read the login state again.
 */
package com.selravik.kompis.menu

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.selravik.kompis.AppWithBackend
import com.selravik.kompis.base.user.service.SsoService
import com.selravik.kompis.base.user.service.UserService
import com.selravik.kompis.base.user.ssomodel.EmailAuthResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProfileMenuTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /** The signed-in user is held in a singleton that outlives this test: sign out again. */
    @After
    fun signOut() {
        UserService.getInstance().resetUser()
    }

    /** Signs in as the e-mail login screen does; null when the server refuses. */
    private fun signIn(email: String, password: String): EmailAuthResponse? {
        // AppWithBackend.call passes its callback to loginWithEmailAsync and returns the answer
        // that callback receives.
        val answer = AppWithBackend.call<EmailAuthResponse>("sign-in") { SsoService.getInstance().loginWithEmailAsync(email, password, it) }
        // Without user data the answer is returned as it is and nothing is stored, so a refused
        // login leaves the user signed out.
        val data = answer?.response?.userdata ?: return answer
        // Builds the stored user from the reply's token, ids and names the way the login screen
        // does; false and null are passed on unchanged.
        SsoService.getInstance().handleSignInUserData(SsoService.getInstance().signInDataToUserItem(
            data.token, "", data.userIrwId, data.userToken, email, data.firstName, data.lastName), false, null)
        return answer
    }

    @Test
    fun menuDropsInactiveAndUnavailableOptionsSortsTheRestAndShowsPurchaseHistoryOnlyWhenSignedIn() {
        AppWithBackend.startForAccount(app)
        // Five entries out of sortId order. Gift card is inactive, chat is switched off by
        // isChatbotEnabled and purchase history needs a signed-in user. A guest is therefore left
        // with Inbox (1) and Settings (3).
        val menu = """{"menuOptions": [
            {"sortId": 3, "isActive": 1, "action_en": "afgikea://settings", "action_title_en": "Settings"},
            {"sortId": 2, "isActive": 1, "action_en": "afgikea://previousorder", "action_title_en": "Purchase history"},
            {"sortId": 1, "isActive": 1, "action_en": "afgikea://Inbox", "action_title_en": "Inbox"},
            {"sortId": 4, "isActive": 1, "action_en": "afgikea://chatbot", "action_title_en": "Chat with us"},
            {"sortId": 5, "isActive": 0, "action_en": "afgikea://giftcard", "action_title_en": "Gift card"}]}"""
        // setDefaultsAsync returns a Task; the model is created only after it completes, so its
        // first read sees this menu.
        val set = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("menuOptions" to menu, "isChatbotEnabled" to false))
        AppWithBackend.awaitMain("defaults") { set.isComplete }

        val model = ProfileViewModelImpl()
        AppWithBackend.awaitMain("menu") { model.menuOptions.value.isNotEmpty() }
        assertFalse(model.isUserLoggedIn.value)
        assertEquals(listOf("Inbox", "Settings"), model.menuOptions.value.map { it.localizedActionTitle })

        // A wrong password signs no one in.
        assertNull(signIn("sara@example.com", "wrong")?.response?.userdata)
        model.setUserLoginStatus()
        // Idling the main looper runs whatever setUserLoginStatus posted before the false state is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(model.isUserLoggedIn.value)

        signIn("sara@example.com", "Secret123")
        model.setUserLoginStatus()
        // Waits for three rows, the count once purchase history joins, because the menu is rebuilt
        // asynchronously.
        AppWithBackend.awaitMain("signed-in menu") { model.menuOptions.value.size == 3 }
        assertTrue(model.isUserLoggedIn.value)
        assertEquals(listOf("Inbox", "Purchase history", "Settings"), model.menuOptions.value.map { it.localizedActionTitle })
    }
}
