/*
 * Drives AccountActivity, opened in its settings state, against the test backend. The country and
 * language rows start StorePickerActivity, which the test builds itself from the intent that
 * settings started, because Robolectric does not launch started activities. The first test checks
 * that the chosen country and language reach AppConfigManager and that later loads follow them.
 * The second checks that a deleted account still ends logged out after the settings activity is
 * destroyed. find locates the language wheel inside the picker's dialog.
 */
package com.selravik.kompis.setting

import android.app.Activity
import android.app.Application
import android.view.ViewGroup
import android.widget.ListView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import backend.app.BackendServer
import com.google.android.material.textfield.TextInputLayout
import com.selravik.alfuttaim.store.R
import com.selravik.kompis.AccountActivity
import com.selravik.kompis.AppWithBackend
import com.selravik.kompis.auth.supersignup.SuperSignUpRepository
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.BackendRepository
import com.selravik.kompis.base.BuildConfig
import com.selravik.kompis.base.analytics.FirebaseAnalyticsController
import com.selravik.kompis.base.api.ApiHelper.AccountActivityApi
import com.selravik.kompis.base.config.model.Country
import com.selravik.kompis.base.user.service.UserService
import com.selravik.kompis.storepicker.StorePickerActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Settings: the country and language rows open their pickers; the choice is stored and what loads next follows it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CountrySettingTest {

    @Test
    fun aCountryAndALanguagePickedInSettingsAreStoredAndWhatLoadsNextFollowsThem() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppWithBackend.startForAccount(app)
        val intent = AccountActivityApi.getAccountActivityIntent(app, AccountActivityApi.AccountStartState.SETTINGS)
        val settings = Robolectric.buildActivity(AccountActivity::class.java, intent).setup()
        val countryRow = settings.get().findViewById<android.view.View>(R.id.country_layout)
        val countryName = { countryRow.findViewById<TextView>(io.dorrevia.ui.R.id.name).text.toString() }
        // The country shown before any pick.
        assertEquals("United Arab Emirates", countryName())

        countryRow.performClick()
        // nextStartedActivityForResult pops the intent that settings started for a result, so the
        // picker gets exactly what the country row asked for.
        val picker = Robolectric.buildActivity(StorePickerActivity::class.java,
            shadowOf(settings.get()).nextStartedActivityForResult.intent).setup().get()
        val list = picker.findViewById<ListView>(R.id.country_list)
        // The backend's country list must hold two entries, and the wait ends only once the
        // adapter has loaded both.
        AppWithBackend.awaitMain("countries") { list.adapter.count == 2 }
        // Oman is found by country code rather than by position, so the test holds in whatever
        // order the countries come.
        val oman = (0 until list.adapter.count).first { (list.adapter.getItem(it) as Country).countryCode == "om" }
        // performItemClick needs the row's view, built here from the adapter, plus a position and
        // an id; the position doubles as the id.
        list.performItemClick(list.adapter.getView(oman, null, list), oman, oman.toLong())
        // The picker finishes itself once the change is done, and only then are the stored country
        // and favourite store checked.
        AppWithBackend.awaitMain("country change") { picker.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertEquals("om", AppConfigManager.getInstance().countryCode)
        assertEquals("Muscat Grand", AppConfigManager.getInstance().favStore.storeName)

        // Settings show the new country when they come back.
        settings.pause().resume()
        assertEquals("Oman", countryName())

        // The language row: Arabic picked on the language wheel; what loads next comes in Arabic.
        settings.get().findViewById<android.view.View>(R.id.language_layout).performClick()
        val languagePicker = Robolectric.buildActivity(StorePickerActivity::class.java,
            shadowOf(settings.get()).nextStartedActivityForResult.intent).setup().get()
        // The language picker shows its choices in a dialog, and the most recent dialog is that
        // one.
        val wheel = ShadowDialog.getLatestDialog() as AlertDialog
        val languages = find(wheel.window!!.decorView as ViewGroup)!!
        // The wheel's value is an index into displayedValues, so the Arabic label's index selects
        // Arabic. If the label were missing, indexOf would give -1.
        languages.value = languages.displayedValues.indexOf("العربية")
        wheel.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppWithBackend.awaitMain("language change") { languagePicker.isFinishing }
        assertEquals("ar", AppConfigManager.getInstance().languageCode)
        // blockingGet waits for the sign-up fields loaded after the change; the first field's hint
        // must come in Arabic.
        assertEquals("البريد الإلكتروني", SuperSignUpRepository.getInstance().signUpFields.blockingGet()[0].hint)
    }

    @Test
    fun anAccountDeletedAfterTheSettingsHaveClosedIsLoggedOut() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The account is deleted on a stand-in of its own, so the other tests keep their customer.
        BackendRepository.getInstance().setServicesBaseUrl(BackendServer.start(0).baseUrl)
        try {
            AppWithBackend.startForAccount(app)
            FirebaseAnalyticsController.initialize(app)
            AppWithBackend.signInAsSara()
            val intent = AccountActivityApi.getAccountActivityIntent(app, AccountActivityApi.AccountStartState.SETTINGS)
            val settings = Robolectric.buildActivity(AccountActivity::class.java, intent).setup()
            settings.get().findViewById<android.view.View>(R.id.delete_account_layout).performClick()
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<TextInputLayout>(io.dorrevia.ui.R.id.til_password).editText!!.setText("Secret123")
            // Pressing the dialog's button sends the deletion. Destroying settings right after
            // means the logout cannot rely on the activity still being alive when the answer
            // arrives.
            dialog.findViewById<android.view.View>(io.dorrevia.ui.R.id.popup_btn).performClick()
            // The user leaves the settings before the answer comes.
            settings.pause().stop().destroy()
            // Passes only once the user is logged out, with no settings activity left to receive
            // the answer.
            AppWithBackend.awaitMain("the logout") { !UserService.getInstance().user.isLoggedIn }
            AppWithBackend.settle()
        } finally {
            // Restored in finally, so a failing deletion does not leave later tests talking to the
            // separately started server.
            BackendRepository.getInstance().setServicesBaseUrl(BuildConfig.BASE_URL)
        }
    }

    /**
     * Depth-first search: each child is returned if it is a NumberPicker, otherwise searched if it
     * is a ViewGroup. The first match wins, and the result is null if there is none.
     */
    private fun find(group: ViewGroup): NumberPicker? = (0 until group.childCount).map { group.getChildAt(it) }
        .firstNotNullOfOrNull { it as? NumberPicker ?: (it as? ViewGroup)?.let(::find) }
}
