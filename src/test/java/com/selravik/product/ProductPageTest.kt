/*
 * Runs the product page's model, the reviews manager, the object cloner and the image loader under
 * Robolectric, against a backend server started once for the whole class. The two network tests
 * first call chooseEmirates, which points the repository at that server, loads the remote config
 * and selects the "ae" country. They then wait with awaitMain until their result arrives. The
 * cloning and image tests need neither the backend nor a chosen country.
 */
package com.selravik.product

import android.app.Application
import android.os.Looper
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import backend.app.BackendServer
import com.google.gson.Gson
import com.selravik.alfuttaim.store.R
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.BackendRepository
import com.selravik.kompis.base.config.ConfigManager
import com.selravik.kompis.base.model.stores.StockAvailability
import com.selravik.kompis.base.util.APIStatus
import com.selravik.kompis.base.util.ImageLoader
import com.selravik.kompis.base.util.ObjectCloner
import com.selravik.product.model.PipModel
import com.selravik.product.ratings.model.ProductWithType
import com.selravik.product.reviews.ProductReviewsManager
import com.selravik.product.reviews.ReviewDescriptor
import com.selravik.product.reviews.model.ProductReviews
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The product page's data (app J6) and its reviews (app J7), fetched from the backend stand-in for
 * the chosen country and store.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProductPageTest {

    companion object {
        /**
         * Set by backend() before any test runs; being lateinit, reading it earlier would throw.
         */
        private lateinit var root: String

        @BeforeClass
        @JvmStatic
        fun backend() {
            root = BackendServer.startForApp().baseUrl
        }
    }

    /**
     * Polls the condition, draining the main looper's queued tasks and sleeping 20 ms between
     * checks, so that LiveData posts and main-thread callbacks get to run. After 10 000 ms it
     * returns without failing, which leaves the caller's assertion to report the timeout.
     */
    private fun awaitMain(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun chooseEmirates() {
        // Earlier test classes in this JVM may have pointed the services root elsewhere.
        BackendRepository.getInstance().setServicesBaseUrl(root)
        val app: Application = ApplicationProvider.getApplicationContext()
        // Both managers are initialised before loadConfig, which runs asynchronously; that is why
        // the next lines wait for cachedConfig.
        AppConfigManager.init(app)
        ConfigManager.init(app)
        ConfigManager.getInstance().loadConfig()
        awaitMain { ConfigManager.getInstance().cachedConfig != null }
        // first throws NoSuchElementException if the loaded config has no country with code "ae".
        val emirates = ConfigManager.getInstance().cachedConfig!!.countries.first { it.countryCode == "ae" }
        AppConfigManager.getInstance().updateSelectedConfig(emirates, null, "English", "en", "dd/MM/yyyy")
    }

    @Test
    fun pageShowsTheProductWithItsStockInTheChosenStore() {
        chooseEmirates()
        val model = PipModel()
        val page = model.getProductDetailsAndStockStatusLiveData()
        // An empty observer keeps the LiveData active; otherwise sources that only update while
        // observed would leave its value unset.
        page.observeForever { }

        model.requestProductDetailsAndStockStatus("10000001", "ART", "402")
        // The condition checks the stock field, so a value that carries no stock yet keeps the
        // loop waiting.
        awaitMain { page.value?.peekContent()?.data?.stockAvailability != null }
        val shown = page.value!!.peekContent()
        assertEquals(APIStatus.SUCCESS, shown.status)
        assertEquals("HALVBY", shown.data!!.productName)
        assertEquals("3", shown.data!!.stockAvailability.stockAvailability[0].retailItemAvailability.availableStock)

    }

    @Test
    fun reviewsKeepOnlyTheChosenRatings() {
        chooseEmirates()
        val descriptor = ReviewDescriptor(ProductWithType("10000001", "art"))
        // A comma-separated list of ratings; the assertion below expects exactly one review for
        // each listed rating.
        descriptor.setRating("5,4")
        var reviews: ProductReviews? = null
        ProductReviewsManager.getInstance().request({ reviews = it }, descriptor)
        awaitMain { reviews != null }
        // The ratings are sorted before comparing, so the order in which the server returns
        // reviews does not matter.
        assertEquals(listOf(5f, 4f), reviews!!.reviews.map { it.rating }.sortedDescending())
    }

    @Test
    fun aStockWithRestocksIsCopiedAsTheShoppingListCopiesIt() {
        // The restocks list has a single entry, so the copy must carry that nested list for the
        // index-0 read below to work.
        val stock = Gson().fromJson("""{"RetailItemAvailability":{"AvailableStock":"0","restocks":[{"earliestDate":"2024-03-05"}]}}""",
            StockAvailability::class.java)
        // deepCopy returns an untyped object, so it is cast back before the nested list is read.
        val copy = ObjectCloner.deepCopy(stock) as StockAvailability
        assertEquals("2024-03-05", copy.retailItemAvailability.restocks[0].earliestDate)
    }

    @Test
    fun theImagesKeepTheSizeAndOptionsTheirLoaderAsksFor() {
        val app: Application = ApplicationProvider.getApplicationContext()
        val pager = ImageView(app)
        // Only the request left on the view is inspected, not any loaded image; 240 is the resize
        // width under test.
        ImageLoader.loadImageAsyncWithResize(app, pager, "http://127.0.0.1:9/a.jpg", 240)
        // The request stays on the view, under the tag id the app sets, or else Glide's own.
        val request = pager.getTag(R.id.glide_tag) ?: pager.getTag(R.id.glide_custom_view_target_tag)
        // Reads the request's private overrideWidth by reflection and expects the 240 passed to
        // the loader.
        assertEquals(240, request.javaClass.getDeclaredField("overrideWidth").apply { isAccessible = true }.get(request))
        // The page's picture asks for a placeholder; a load after it that asks for none shows none.
        ImageLoader.loadImageAsyncWithPause(ImageView(app), "http://127.0.0.1:9/b.jpg")
        val plain = ImageView(app)
        ImageLoader.loadImageNoPlaceholder(app, plain, "http://127.0.0.1:9/c.jpg")
        // A null drawable shows that no placeholder reached the plain view, even though the call
        // before it asked for one.
        assertNull(plain.drawable)
    }
}
