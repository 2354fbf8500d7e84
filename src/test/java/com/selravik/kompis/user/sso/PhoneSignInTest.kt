package com.selravik.kompis.user.sso

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import backend.app.BackendServer
import com.selravik.kompis.base.CleverTapManager
import com.selravik.kompis.base.Foreground
import com.selravik.kompis.base.ModelPreferences
import com.selravik.kompis.base.AppPreferenceManager
import com.selravik.kompis.base.galdalio.GaldalioManager
import com.selravik.kompis.base.killswitch.KillSwitchManager
import com.selravik.kompis.base.util.AppRemoteConfig
import com.selravik.kompis.providers.shoppingcart.ShoppingCartManager
import com.selravik.kompis.providers.shoppinglist.ShoppingListRepository
import com.selravik.alfuttaim.store.R
import com.selravik.kompis.AccountActivity
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.api.ApiHelper.AccountActivityApi
import com.selravik.kompis.base.config.ConfigManager
import com.selravik.kompis.base.user.service.UserService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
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

    private fun awaitMain(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @After
    fun signOut() {
        UserService.getInstance().resetUser()
    }

    @Test
    fun aPhoneNumberAndTheCodeSentToItSignIn() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The managers the application class starts, in its order.
        CleverTapManager.init(app)
        Foreground.init(app)
        AppConfigManager.init(app)
        UserService.init(app)
        KillSwitchManager.init(app)
        ConfigManager.init(app)
        AppRemoteConfig.init(app)
        ShoppingListRepository.init(app, false)
        ShoppingCartManager.init(app)
        ModelPreferences.init(app)
        AppPreferenceManager.init(app)
        GaldalioManager.init(app)
        ConfigManager.getInstance().loadConfig()
        awaitMain { ConfigManager.getInstance().cachedConfig != null }
        val emirates = ConfigManager.getInstance().cachedConfig!!.countries.first { it.countryCode == "ae" }
        AppConfigManager.getInstance().updateSelectedConfig(emirates, null, "English", "en", "dd/MM/yyyy")

        val intent = AccountActivityApi.getAccountActivityIntent(app, AccountActivityApi.AccountStartState.LOGIN_WITH_PHONE)
        val activity: Activity = Robolectric.buildActivity(AccountActivity::class.java, intent).setup().get()
        activity.findViewById<EditText>(R.id.edittext_phone).setText("+971500000001")
        activity.findViewById<View>(R.id.button_signIn).performClick()
        awaitMain { activity.findViewById<View>(R.id.edittext_otp)?.isShown == true }

        // The stand-in's code is the number's last six digits.
        activity.findViewById<EditText>(R.id.edittext_otp).setText("000001")
        activity.findViewById<View>(R.id.button_submit).performClick()
        awaitMain { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(UserService.getInstance().user.isLoggedIn)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.startForApp()
        }
    }
}
