/*
 * Drives the account screen's phone sign-in: a number is typed and submitted, then the test waits
 * for the code field, types the code and submits it. It checks that the activity finished with
 * RESULT_OK and that the user service reports a signed-in user. The second test does the same
 * after swapping the sign-on Retrofit for one that posts its callbacks to the main looper, and
 * takes the activity through pause, stop, restart and resume while the code is checked. The @After
 * hook resets the user held by the UserService instance, which outlives a single test.
 */
package com.selravik.kompis.user.sso

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.selravik.alfuttaim.store.R
import com.selravik.kompis.AccountActivity
import com.selravik.kompis.AppWithBackend
import com.selravik.kompis.base.api.ApiHelper.AccountActivityApi
import com.selravik.kompis.base.network.RetrofitHelper
import com.selravik.kompis.base.user.service.UserService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Sign-in with a phone number and the code the sign-on server sends, on the account screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PhoneSignInTest {

    @After
    fun signOut() {
        UserService.getInstance().resetUser()
    }

    @Test
    fun aPhoneNumberAndTheCodeSentToItSignIn() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        AppWithBackend.startForAccount(app)

        // LOGIN_WITH_PHONE starts the screen on the phone-number form, so edittext_phone exists as
        // soon as setup() returns.
        val intent = AccountActivityApi.getAccountActivityIntent(app, AccountActivityApi.AccountStartState.LOGIN_WITH_PHONE)
        // setup() takes the activity through create, start and resume, so its views are attached
        // and can be clicked.
        val activity: Activity = Robolectric.buildActivity(AccountActivity::class.java, intent).setup().get()
        activity.findViewById<EditText>(R.id.edittext_phone).setText("+971500000001")
        activity.findViewById<View>(R.id.button_signIn).performClick()
        // The code field appears only once the number has been answered; isShown is true only when
        // the field and all its parents are visible.
        AppWithBackend.awaitMain("code form") { activity.findViewById<View>(R.id.edittext_otp)?.isShown == true }

        // The stand-in's code is the number's last six digits.
        activity.findViewById<EditText>(R.id.edittext_otp).setText("000001")
        activity.findViewById<View>(R.id.button_submit).performClick()
        AppWithBackend.awaitMain("sign-in") { activity.isFinishing }
        // Activity has no getter for its result code, so the shadow reads what finish() left.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(UserService.getInstance().user.isLoggedIn)
    }

    @Test
    fun theCodeCheckedWhileTheAppIsAwaySignsInOnReturn() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        AppWithBackend.startForAccount(app)
        // As on a phone, the sign-on service's answers come on the main thread.
        val main = Handler(Looper.getMainLooper())
        // sSsoRetrofit is a private static field, so reflection is needed to replace it, and
        // set(null, …) writes the static. newBuilder() copies the base URL and converters, so only
        // the callback executor changes.
        RetrofitHelper::class.java.getDeclaredField("sSsoRetrofit").apply { isAccessible = true }
            .set(null, RetrofitHelper.getSsoRetrofit().newBuilder().callbackExecutor { main.post(it) }.build())

        val intent = AccountActivityApi.getAccountActivityIntent(app, AccountActivityApi.AccountStartState.LOGIN_WITH_PHONE)
        // The controller is kept, not just the activity, so the lifecycle can be driven below.
        val screen = Robolectric.buildActivity(AccountActivity::class.java, intent).setup()
        val activity: Activity = screen.get()
        activity.findViewById<EditText>(R.id.edittext_phone).setText("+971500000001")
        activity.findViewById<View>(R.id.button_signIn).performClick()
        AppWithBackend.awaitMain("code form") { activity.findViewById<View>(R.id.edittext_otp)?.isShown == true }

        // The user sends the code and switches to another app while it is checked, then comes back.
        activity.findViewById<EditText>(R.id.edittext_otp).setText("000001")
        activity.findViewById<View>(R.id.button_submit).performClick()
        // Paused and stopped right after the submit, so the answer to the code arrives while the
        // activity is in the background.
        screen.pause().stop()
        AppWithBackend.settle()
        // restart() comes before start(), the order a stopped activity goes through when it
        // returns to the front.
        screen.restart().start().resume()
        AppWithBackend.awaitMain("sign-in") { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(UserService.getInstance().user.isLoggedIn)
    }
}
