package com.selravik.kompis.menu

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.selravik.alfuttaim.store.R
import com.selravik.kompis.AccountActivity
import com.selravik.kompis.AppStart
import com.selravik.kompis.AppWithBackend
import com.selravik.kompis.base.CleverTapManager
import com.selravik.kompis.base.user.service.UserService
import com.selravik.kompis.notification.NotificationInboxTest.Companion.message
import com.selravik.kompis.welcomescreen.WelcomeActivity
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog

/** The profile tab from the start: signing in from its header, sign-up from the sign-in screen, the inbox row. */
@RunWith(AppStart.Host::class)
class ProfileTabTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun backends() = AppStart.startBackends()
    }

    @Before
    fun returningUser() = AppStart.returningUser()

    @After
    fun close() {
        AppStart.close()
        UserService.getInstance().resetUser()
    }

    private fun profileTab(): Activity =
        AppStart.launch(Intent()).also { AppStart.selectTab(it, WelcomeActivity.TAB_PROFILE) }

    /** The header's sign-in button opens the account screen's sign-in form. */
    private fun signInScreen(welcome: Activity): Activity {
        AppStart.tapText(welcome, "Sign in")
        return AppStart.follow(welcome)!!.also { assertTrue(AppStart.screen(it), it is AccountActivity) }
    }

    private fun signIn(screen: Activity, password: String) {
        screen.findViewById<EditText>(R.id.login_email_edit_text).setText("sara@example.com")
        screen.findViewById<EditText>(R.id.et_password).setText(password)
        screen.findViewById<View>(R.id.email_sign_in_button).performClick()
    }

    @Test
    fun aWrongPasswordShowsItsMessageAndTheRightOneSignsInWithTheHeaderGreetingTheUser() {
        val welcome = profileTab()
        val screen = signInScreen(welcome)
        signIn(screen, "wrong")
        AppStart.follow(screen)
        assertTrue(AppStart.screen(screen), AppStart.screen(screen).contains("The email or password is incorrect."))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.popup_btn).performClick()

        signIn(screen, "Secret123")
        assertSame(welcome, AppStart.follow(screen))
        val profile = AppStart.screen(welcome)
        listOf("Hello Sara", "Log out", "Purchase history").forEach { assertTrue(profile, profile.contains(it)) }
    }

    @Test
    fun signUpOpensFromTheSignInScreenWithItsTwoButtonsOneBelowTheOther() {
        val screen = signInScreen(profileTab())
        screen.findViewById<View>(R.id.sign_up_button).performClick()
        AppStart.follow(screen)
        val shown = AppStart.screen(screen)
        listOf("Create profile", "Member card").forEach { assertTrue(shown, shown.contains(it)) }
        val (account, family) = listOf(R.id.sign_up_for_account, R.id.sign_up_for_family).map { screen.findViewById<View>(it) }
        val top = { view: View -> IntArray(2).also { view.getLocationInWindow(it) }[1] }
        assertTrue(top(family) >= top(account) + account.height)
    }

    @Test
    fun theInboxRowListsTheMessages() {
        val welcome = profileTab()
        val inbox = CleverTapManager.getInstance()!!.coreState.controllerManager
        AppWithBackend.awaitMain("inbox") { inbox.ctInboxController != null }
        inbox.ctInboxController.updateMessages(JSONArray(listOf(message("m1", "10% off sofas", "COUPON10"), message("m2", "New opening hours"))))
        AppStart.tapText(welcome, "Inbox")
        AppStart.follow(welcome)
        val screen = AppStart.screen(welcome)
        listOf("10% off sofas", "New opening hours").forEach { assertTrue(screen, screen.contains(it)) }
    }
}
