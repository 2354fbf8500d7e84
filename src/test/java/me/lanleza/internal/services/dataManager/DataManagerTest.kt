/*
 * Runs the data manager's repositories through one session against a local SdkBackend, using the
 * SDK's shared di container after a login. The first pass fetches a floor's map grid, obstacles
 * and metadata with its SVG, then the building's floor transitions, regions and category areas,
 * checking each against the server's fixed data. It then stops the server and reads the same data
 * again through repositories with nothing in memory. Every answer in that second pass must
 * therefore come from the SQL database and files the first pass stored on the device.
 */
package me.lanleza.internal.services.dataManager

import backend.sdk.SdkBackend
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import me.lanleza.internal.infra.di.DiRepository
import me.lanleza.internal.infra.utils.core.FileManager
import me.lanleza.internal.services.auth.AuthManager
import me.lanleza.internal.services.auth.Credentials
import me.lanleza.internal.services.dataManager.building.BuildingId
import me.lanleza.internal.services.dataManager.database.DataManagerSqlDatabase
import me.lanleza.internal.services.dataManager.floorMetadata.FloorMetadataRepository
import me.lanleza.internal.services.dataManager.floorMetadata.FloorMetadataRepositoryImpl
import me.lanleza.internal.services.dataManager.floorTransitions.FloorTransitionsRepository
import me.lanleza.internal.services.dataManager.mapGrid.MapGridRepository
import me.lanleza.internal.services.dataManager.obstacles.ObstaclesDatabaseCache
import me.lanleza.internal.services.dataManager.obstacles.ObstaclesRepository
import me.lanleza.internal.services.dataManager.obstacles.ObstaclesRepositoryImpl
import me.lanleza.internal.services.dataManager.plaiCategories.PlaiCategoriesRepository
import me.lanleza.internal.services.dataManager.region.RegionRepository
import me.lanleza.internal.services.dataManager.region.RegionShape
import me.lanleza.ipssdk.base.auth.Domain
import me.lanleza.ipssdk.base.di.di
import me.lanleza.ipssdk.base.rest.SdkLanlezaApiProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DataManagerTest {
    @Test
    fun floorDataIsFetchedFromTheServerThenServedFromTheDevice() = runBlocking {
        val backend = SdkBackend.start()
        // Registers the shared container again in DiRepository, in case another test put its own
        // there.
        DiRepository.putDi(di.id, di)
        di.get<SdkLanlezaApiProvider>().setDomain(Domain("ips.lanleza.me"))
        // The !! stops the test at once if login fails, before any repository call.
        di.get<AuthManager>().login(Credentials("YOUR_API_KEY", "tester")).successOrNull()!!

        val grid = di.get<MapGridRepository>().getMapGrid("building-1", "floor-0", "map-0", 0.0).successOrNull()!!
        assertEquals(3, grid.record.mapVersion)
        // The vector spans 0 to 40 on one axis and 0 to 30 on the other, the same extent as the
        // obstacle box below.
        assertEquals(listOf(0.0, 40.0, 0.0, 30.0), grid.record.vector)
        // The grid holds four by three, that is twelve, values.
        assertEquals(4 * 3, grid.mapGridData.mgrid.mx.value.size)
        val obstacles = di.get<ObstaclesRepository>().getObstacles("building-1", "floor-0").successOrNull()!!
        // The four corners, in order, of the 40 by 30 rectangle.
        assertEquals(listOf(listOf(0.0, 0.0), listOf(40.0, 0.0), listOf(40.0, 30.0), listOf(0.0, 30.0)), obstacles.box.value)
        val floor = di.get<FloorMetadataRepository>().fetchFloorMetadataWithSvgImage("building-1", "floor-0").successOrNull()!!
        assertEquals("Stock room", floor.metadata.restrictedAreas.single().name)
        // The parsed SVG document is 400 wide.
        assertEquals(400f, floor.image.documentWidth)
        val transitions = di.get<FloorTransitionsRepository>().fetchFloorTransitions("building-1").successOrNull()!!
        assertEquals("floor-1", transitions.twoPoints.single().secondPointFloorId)
        val regions = di.get<RegionRepository>().getRegions(BuildingId("building-1")).successOrNull()!!
        // The "cafe" region has exactly one placement, and that placement is a circle.
        assertTrue(regions.single { it.id == "cafe" }.placements.single().shape is RegionShape.Circle)
        // Of a category's areas, the one of appropriate size with the most products comes first.
        val kitchens = di.get<PlaiCategoriesRepository>().getCategoryInfo("building-1", "10").successOrNull()!!
        // The areas of category "10" on both floors are listed, floor-0 first.
        assertEquals(listOf("floor-0", "floor-1"), kitchens.allRecords.map { it.floorId })
        assertEquals("floor-0", kitchens.primaryRecord.floorId)
        // A floor the building doesn't have is an error.
        assertTrue(di.get<ObstaclesRepository>().getObstacles("building-1", "floor-9").isFailure())

        // With the server gone, new repositories (nothing in memory) read the device's stores.
        backend.stop()
        // Drops the grid held in memory, so the next call can only use the stored copy.
        di.get<MapGridRepository>().cleanInMemoryData()
        // The same map version as fetched earlier, now with no server running.
        assertEquals(3, di.get<MapGridRepository>().getMapGrid("building-1", "floor-0", "map-0", 0.0).successOrNull()!!.record.mapVersion)
        // A new repository, with its own cache over the same SQL database and FileManager, starts
        // with nothing in memory.
        val storedObstacles = ObstaclesRepositoryImpl(ObstaclesDatabaseCache(CoroutineScope(Dispatchers.IO), di.get<DataManagerSqlDatabase>(), di.get<FileManager>()))
        assertEquals(obstacles, storedObstacles.getObstacles("building-1", "floor-0").successOrNull())
        // Category "20" was never requested earlier in this test, yet it is answered with the
        // server gone, from what the device already holds.
        assertEquals("Lighting", di.get<PlaiCategoriesRepository>().getCategoryInfo("building-1", "20").successOrNull()!!.primaryRecord.categoryName)
        // A newly built FloorMetadataRepositoryImpl returns equal metadata; the image is not
        // compared.
        assertEquals(floor.metadata, FloorMetadataRepositoryImpl().fetchFloorMetadataWithSvgImage("building-1", "floor-0").successOrNull()!!.metadata)
    }
}
