package com.selravik.kompis.visitinghours

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import backend.app.BackendServer
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.config.ConfigManager
import com.selravik.kompis.base.network.NetworkCallback
import com.selravik.kompis.base.store.StoreManager
import com.selravik.kompis.base.util.ServiceCallback
import com.selravik.kompis.visitinghours.model.VisitingHoursModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VisitingHoursTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    private fun awaitMain(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun fetch(): Any? {
        var answer: Any? = null
        VisitingHoursService.getVisitingHours(object : NetworkCallback<VisitingHoursModel> {
            override fun onSuccess(data: VisitingHoursModel, responseCode: Int) { answer = data }
            override fun onRequestFailure(responseCode: Int) { answer = responseCode }
            override fun onFailure(throwable: Throwable) { answer = throwable }
        })
        awaitMain { answer != null }
        return answer
    }

    @Test
    fun theFavouriteStoresBusyHoursOfThisMonthAreFetchedAndNoneWithoutAStore() {
        BackendServer.startForApp()
        AppConfigManager.init(app)
        ConfigManager.init(app)
        StoreManager.init(app)
        ConfigManager.getInstance().loadConfig()
        awaitMain { ConfigManager.getInstance().cachedConfig != null }
        val emirates = ConfigManager.getInstance().cachedConfig!!.countries.first { it.countryCode == "ae" }
        AppConfigManager.getInstance().updateSelectedConfig(emirates, null, "English", "en", "dd/MM/yyyy")

        // Without a favourite store nothing is asked.
        assertEquals(400, fetch())

        var stores: List<com.selravik.kompis.base.model.stores.StoreRef>? = null
        StoreManager.getInstance().getStores(object : ServiceCallback<ArrayList<com.selravik.kompis.base.model.stores.StoreRef>>() {
            override fun done(result: ArrayList<com.selravik.kompis.base.model.stores.StoreRef>?, e: Exception?) { stores = result ?: emptyList() }
        })
        awaitMain { stores != null }
        AppConfigManager.getInstance().saveFavStore(stores!!.first())
        val hours = fetch() as VisitingHoursModel
        assertTrue(hours.isCurrent)
        val friday = hours.getFrequentVisitingHours(Calendar.FRIDAY)!!
        assertTrue(friday.isNotEmpty() && friday.values.all { it in 0f..1f })
    }
}
