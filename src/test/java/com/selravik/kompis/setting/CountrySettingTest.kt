package com.selravik.kompis.setting

import android.app.Activity
import android.app.Application
import android.widget.ListView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.selravik.alfuttaim.store.R
import com.selravik.kompis.AccountActivity
import com.selravik.kompis.AppWithBackend
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.api.ApiHelper.AccountActivityApi
import com.selravik.kompis.base.config.model.Country
import com.selravik.kompis.storepicker.StorePickerActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Settings: the country row opens the country picker; a picked country is stored and its stores load. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CountrySettingTest {

    @Test
    fun aCountryPickedInSettingsIsStoredAndItsNearestStoreBecomesTheFavourite() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppWithBackend.startForAccount(app)
        val intent = AccountActivityApi.getAccountActivityIntent(app, AccountActivityApi.AccountStartState.SETTINGS)
        val settings = Robolectric.buildActivity(AccountActivity::class.java, intent).setup()
        val countryRow = settings.get().findViewById<android.view.View>(R.id.country_layout)
        val countryName = { countryRow.findViewById<TextView>(io.dorrevia.ui.R.id.name).text.toString() }
        assertEquals("United Arab Emirates", countryName())

        countryRow.performClick()
        val picker = Robolectric.buildActivity(StorePickerActivity::class.java,
            shadowOf(settings.get()).nextStartedActivityForResult.intent).setup().get()
        val list = picker.findViewById<ListView>(R.id.country_list)
        AppWithBackend.awaitMain("countries") { list.adapter.count == 2 }
        val oman = (0 until list.adapter.count).first { (list.adapter.getItem(it) as Country).countryCode == "om" }
        list.performItemClick(list.adapter.getView(oman, null, list), oman, oman.toLong())
        AppWithBackend.awaitMain("country change") { picker.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertEquals("om", AppConfigManager.getInstance().countryCode)
        assertEquals("Muscat Grand", AppConfigManager.getInstance().favStore.storeName)

        // Settings show the new country when they come back.
        settings.pause().resume()
        assertEquals("Oman", countryName())
    }
}
