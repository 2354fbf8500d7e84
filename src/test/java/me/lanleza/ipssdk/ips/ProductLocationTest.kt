/*
 * Checks product and category location lookups through IPSContent, and the storing of product
 * locations when a building's data is prepared, against the test backend. Each test logs in during
 * setUp. tearDown clears building-1's stored data with the SDK's BuildingDataCleaner before
 * stopping the backend, so records stored by one test don't carry into another. The search helper
 * blocks on a future that holds either the result, which may be null, or the error.
 */
package me.lanleza.ipssdk.ips

import backend.sdk.SdkBackend
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import me.lanleza.internal.infra.di.DiRepository
import me.lanleza.internal.services.dataManager.plai.PlaiRepository
import me.lanleza.internal.services.dataManager.plai.PlaiStore
import me.lanleza.ipssdk.api.listeners.IPSLoginListener
import me.lanleza.ipssdk.api.listeners.IPSProductAndCategoriesLocationListener
import me.lanleza.ipssdk.api.listeners.IPSProductLocationResultListener
import me.lanleza.ipssdk.api.models.IPSError
import me.lanleza.ipssdk.api.models.IPSProductAndCategoriesLocationSearchResult
import me.lanleza.ipssdk.api.models.IPSProductLocationSearchResult
import me.lanleza.ipssdk.api.models.IPSSpace
import me.lanleza.ipssdk.base.di.di
import me.lanleza.ipssdk.realtime.coroutines.BuildingDataCleaner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProductLocationTest {
    private lateinit var backend: SdkBackend

    @Before
    fun setUp() {
        backend = SdkBackend.start()
        DiRepository.putDi(di.id, di)
        val login = CompletableFuture<Any>()
        IPSCore.login("tester", "YOUR_API_KEY", "ips.lanleza.me", object : IPSLoginListener {
            override fun onLogin(spaces: List<IPSSpace>) { login.complete(spaces) }
            override fun onError(error: IPSError) { login.complete(error) }
        })
        login.get(20, TimeUnit.SECONDS)
    }

    /** What the tests brought onto the device goes, as the SDK's cleaner removes a building's data. */
    @After
    fun tearDown() = runBlocking {
        BuildingDataCleaner("building-1").clean()
        backend.stop()
    }

    /** The search's answer: its result, or its error. */
    private fun search(buildingId: String, productId: String): Any? {
        val answer = CompletableFuture<Any?>()
        IPSContent.getProductLocation(buildingId, productId, object : IPSProductLocationResultListener {
            override fun onSuccess(result: IPSProductLocationSearchResult?) { answer.complete(result) }
            override fun onError(error: IPSError) { answer.complete(error) }
        })
        return answer.get(20, TimeUnit.SECONDS)
    }

    @Test
    fun productLocationComesFromTheBuildingsData() {
        val found = search("building-1", "30275861") as IPSProductLocationSearchResult
        assertEquals("floor-0", found.bestLocation.floorId)
        assertEquals(12.5 to 14.0, found.bestLocation.coordinate.x to found.bestLocation.coordinate.y)
        // Locations are listed from highest to lowest confidence.
        assertEquals(listOf(0.92, 0.55, 0.40), found.allLocations.map { it.confidence })
        // A location 0.4 m beside the stock room's wall is snapped onto it (within the 0.5 m allowed).
        assertEquals(32.0 to 25.0, found.allLocations[1].coordinate.let { it.x to it.y })
    }

    @Test
    fun unsureOrUnknownProductsHaveNoLocationAndAnUnknownBuildingIsAnError() {
        // Below the config's minimum confidence (0.1) a location doesn't count.
        assertNull(search("building-1", "50411990"))
        // A product the building's data lacks gives a null result, not an error.
        assertNull(search("building-1", "00000000"))
        // An unknown building is an error instead, with code 6.
        assertEquals(6, (search("building-9", "30275861") as IPSError).code)
    }

    @Test
    fun withoutItsLocationAProductLeadsToTheCentreOfItsSmallestCategoryArea() {
        val answer = CompletableFuture<IPSProductAndCategoriesLocationSearchResult?>()
        // Category 99 is not in the data and the product has no location, so the destination comes
        // from the categories alone.
        IPSContent.getProductAndCategoriesLocation("building-1", "00000000", listOf("10", "20", "99"), object : IPSProductAndCategoriesLocationListener {
            override fun onSuccess(result: IPSProductAndCategoriesLocationSearchResult?) { answer.complete(result) }
            // Errors complete the future exceptionally, so get() rethrows them and the test fails
            // at once instead of timing out.
            override fun onError(error: IPSError) { answer.completeExceptionally(AssertionError(error.message)) }
        })
        val found = answer.get(20, TimeUnit.SECONDS)!!
        assertNull(found.product)
        // An unknown category is left out; of kitchens (100 m2) and lighting (48 m2), lighting is smaller.
        assertEquals(listOf("10", "20"), found.categories.map { it.categoryId })
        assertEquals("Lighting", found.destination.category!!.categoryName)
        // The destination is the centre of lighting's area, on floor-0 at (26, 5).
        assertEquals(Triple("floor-0", 26.0, 5.0), found.destination.let { Triple(it.floorId, it.coordinate.x, it.coordinate.y) })
    }

    @Test
    fun preparingABuildingStoresItsProductLocations() = runBlocking {
        val store = di.get<PlaiStore>()
        // Stored data is cleared first, so the load below shows that preparation wrote it.
        di.get<PlaiRepository>().clearBuildingData("building-1")
        assertNull(store.loadPlaiInfo("building-1").successOrNull())
        val ready = CompletableFuture<Unit>()
        IPSDataManager.addDataStatusObserver(object : IPSDataStatusObserver {
            // Only status 1 completes the future; other statuses are ignored.
            override fun onDataStatusChanged(buildingId: String, newStatus: Int) { if (newStatus == 1) ready.complete(Unit) }
            override fun onDataPreparationFailed(buildingId: String, error: IPSError) { ready.completeExceptionally(AssertionError(error.message)) }
        })
        IPSDataManager.prepareData("building-1")
        ready.get(30, TimeUnit.SECONDS)
        val stored = store.loadPlaiInfo("building-1").successOrNull()!!.content
        // Records are grouped by floor: 4 on floor-0 and 1 on floor-1.
        assertEquals(mapOf("floor-0" to 4, "floor-1" to 1), stored.associate { it.floorId to it.records.size })
    }
}
