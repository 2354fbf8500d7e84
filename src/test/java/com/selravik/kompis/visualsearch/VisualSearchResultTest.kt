/*
 * Builds a VisualSearchResultViewModel by hand against the backend started once for the class. It
 * checks three lookups: ids collected from offers, an unknown id, and a scanned code. setUp
 * selects the country with code "ae" from the freshly loaded config and gives the repository a
 * Retrofit whose callbacks are posted to the main looper. result() observes a LiveData and idles
 * that looper until a value other than Loading arrives. itemNos casts that value to Success, so an
 * error result fails the test with a ClassCastException.
 */
package com.selravik.kompis.visualsearch

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.test.core.app.ApplicationProvider
import backend.app.BackendServer
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.BackendRepository
import com.selravik.kompis.base.BuildConfig
import com.selravik.kompis.base.config.ConfigManager
import com.selravik.kompis.base.model.ProductModel
import com.selravik.kompis.visualsearch.domain.impl.SearchRepositoryImpl
import com.selravik.kompis.visualsearch.domain.usecase.GetSkuFromProducts
import com.selravik.kompis.visualsearch.injection.AppModule
import com.selravik.kompis.visualsearch.presentation.viewmodal.VisualSearchResultViewModel
import com.selravik.kompis.visualsearch.source.remote.resource.VisualSearchResource
import io.dorrevia.ui.models.OfferUiModel
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The visual search result list: the products of the offers a picture found, or of a scanned code. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VisualSearchResultTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var viewModel: VisualSearchResultViewModel

    @Before
    fun setUp() {
        // The services root is process-wide; an earlier test may have moved it.
        BackendRepository.getInstance().setServicesBaseUrl(BuildConfig.BASE_URL)
        AppConfigManager.init(app)
        ConfigManager.init(app)
        ConfigManager.getInstance().loadConfig()
        // cachedConfig is read with !! on the next line, so the test waits until loadConfig has
        // filled it.
        await { ConfigManager.getInstance().cachedConfig != null }
        // first() throws NoSuchElementException if the served config has no country with code ae.
        val emirates = ConfigManager.getInstance().cachedConfig!!.countries.first { it.countryCode == "ae" }
        AppConfigManager.getInstance().updateSelectedConfig(emirates, null, "English", "en", "dd/MM/yyyy")
        // As on a device, Retrofit answers on the main thread (the repository sets values there).
        val main = Handler(Looper.getMainLooper())
        // Only the callback executor changes. Each answer is posted to the main looper, which
        // await() idles.
        val retrofit = AppModule.provideRetrofit().newBuilder().callbackExecutor { main.post(it) }.build()
        viewModel = VisualSearchResultViewModel(SearchRepositoryImpl(AppModule.provideApiService(retrofit)), GetSkuFromProducts())
    }

    /**
     * This wait does not fail on timeout. After ten seconds it simply returns, and the caller's !!
     * or cast reports the failure.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun result(data: LiveData<VisualSearchResource<ProductModel?>>): VisualSearchResource<ProductModel?> {
        var last: VisualSearchResource<ProductModel?>? = null
        // observeForever has no lifecycle owner, so the observer stays registered. Each value
        // replaces last.
        data.observeForever { last = it }
        // Loading is skipped so that the returned value is the final outcome. If none arrives in
        // time, last may still be null or Loading, and the !! or the cast in itemNos fails.
        await { last != null && last != VisualSearchResource.Loading }
        return last!!
    }

    private fun itemNos(result: VisualSearchResource<ProductModel?>) =
        (result as VisualSearchResource.Success).value!!.products.map { it.itemNo }

    @Test
    fun theOffersOfAPictureOrAScannedCodeAreListedAsTheirProducts() {
        // Three offers, the middle one with a null id and type, must give the two products
        // 10000003 and 10000001 in the offers' order.
        val ids = viewModel.getProductIdsFromOffers(
            listOf(OfferUiModel("10000003", "ART"), OfferUiModel(null, null), OfferUiModel("10000001", "ART"))
        )
        assertEquals(listOf("10000003", "10000001"), itemNos(result(viewModel.getProductList(ids))))
        // An id the catalog lacks still gives Success, with an empty product list rather than an
        // error.
        assertTrue(itemNos(result(viewModel.getProductList(arrayOf("99999999")))).isEmpty())

        // A scanned code lists the products found for it.
        assertEquals("10000002", itemNos(result(viewModel.getBarcodeProducts(24, "10000002"))).first())
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.startForApp()
            // The app reads its settings once a run; when they name a stand-in that an earlier test
            // stopped, one is started again at that address.
            val search = java.net.URI(BuildConfig.SEARCH_URL)
            // Opening and closing a plain socket checks whether anything is listening on the
            // search URL's host and port. A failed connection makes runCatching report failure,
            // and a server is started on that port.
            if (runCatching { java.net.Socket(search.host, search.port).close() }.isFailure) {
                BackendServer.start(search.port)
            }
        }
    }
}
