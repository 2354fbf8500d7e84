/*
 * Calls VisitingHoursService.getVisitingHours twice: first with no favourite store saved, then
 * with the first fetched store saved as the favourite. fetch() turns the callback into a return
 * value. It stores whichever branch fires (the model, the response code or the throwable) and
 * polls the main looper until one has.
 */
package com.selravik.kompis.visitinghours

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.selravik.kompis.AppWithBackend
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.network.NetworkCallback
import com.selravik.kompis.base.store.StoreManager
import com.selravik.kompis.base.model.stores.StoreRef
import com.selravik.kompis.visitinghours.model.VisitingHoursModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VisitingHoursTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /**
     * The return type is Any? because the three callback branches give different types; callers
     * compare it to a code or cast it to the model.
     */
    private fun fetch(): Any? {
        var answer: Any? = null
        VisitingHoursService.getVisitingHours(object : NetworkCallback<VisitingHoursModel> {
            override fun onSuccess(data: VisitingHoursModel, responseCode: Int) { answer = data }
            override fun onRequestFailure(responseCode: Int) { answer = responseCode }
            override fun onFailure(throwable: Throwable) { answer = throwable }
        })
        AppWithBackend.awaitMain("visiting hours") { answer != null }
        return answer
    }

    @Test
    fun theFavouriteStoresBusyHoursOfThisMonthAreFetchedAndNoneWithoutAStore() {
        AppWithBackend.startForAccount(app)

        // Without a favourite store nothing is asked.
        assertEquals(400, fetch())

        val stores = AppWithBackend.call<ArrayList<StoreRef>>("stores") { StoreManager.getInstance().getStores(it) }
        // stores!! fails the test here if the store call returned null. first() throws if the list
        // is empty.
        AppConfigManager.getInstance().saveFavStore(stores!!.first())
        val hours = fetch() as VisitingHoursModel
        assertTrue(hours.isCurrent)
        val friday = hours.getFrequentVisitingHours(Calendar.FRIDAY)!!
        // Every value of Friday's map must lie within 0 to 1 inclusive, and the map must have at
        // least one entry.
        assertTrue(friday.isNotEmpty() && friday.values.all { it in 0f..1f })
    }
}
