package me.lanleza.navigation.common

import backend.sdk.SdkBackend
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import me.lanleza.internal.infra.di.DiRepository
import me.lanleza.internal.services.auth.AuthManager
import me.lanleza.internal.services.auth.Credentials
import me.lanleza.internal.services.dataManager.common.IndoorCoordinate
import me.lanleza.internal.services.dataModel.navigation.NavigationConfigResponse
import me.lanleza.ipssdk.base.auth.Domain
import me.lanleza.ipssdk.base.di.di
import me.lanleza.ipssdk.base.rest.SdkLanlezaApiProvider
import me.lanleza.navigation.common.models.FloorTransitionType
import me.lanleza.navigation.common.models.NavigationPosition
import me.lanleza.navigation.common.models.NavigationWaypoint
import me.lanleza.navigation.common.models.Turn
import me.lanleza.navigation.common.util.NavigationError
import me.lanleza.navigation.ondevice.navgraph.NavGraphRepository
import me.lanleza.navigation.turnByTurn.models.NavigationInstruction
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The demo building: a lift at (38, 2) and stairs at (2, 28) join the ground floor's and the first floor's aisles. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NavigationManagerTest {
    private lateinit var backend: SdkBackend
    private lateinit var manager: NavigationManager
    private val cafe = NavigationWaypoint("cafe", "building-1", 1, IndoorCoordinate(30.0, 18.0))

    private fun at(x: Double, y: Double, headingX: Double, headingY: Double, floorOrder: Int = 0) =
        NavigationPosition("building-1", floorOrder, IndoorCoordinate(x, y), IndoorCoordinate(headingX, headingY), 0L)

    @Before
    fun setUp() = runBlocking {
        backend = SdkBackend.start()
        DiRepository.putDi(di.id, di)
        di.get<SdkLanlezaApiProvider>().setDomain(Domain("ips.lanleza.me"))
        di.get<AuthManager>().login(Credentials("YOUR_API_KEY", "tester")).successOrNull()!!
        // A manager of its own: the SDK's one keeps the last position it was given for the app's navigation.
        manager = NavigationManagerImpl()
        manager.onNewConfig(NavigationConfigResponse().toNavigationConfig())
    }

    @After
    fun tearDown() = runBlocking {
        manager.stopLiveNavigation()
        runCatching { backend.stop() }
        Unit
    }

    @Test
    fun routeLeadsThroughTheLiftToTheWaypointOnTheFloorAbove() = runBlocking {
        manager.onNewPosition(at(20.0, 20.0, 0.0, -1.0))
        manager.startLiveNavigation(listOf(cafe))
        val route = manager.liveNavigationRouteUpdates.first()

        // Down the middle aisle, along the front one to the lift, up, and along the first floor's aisles (70 m against 120 by the stairs).
        assertEquals(
            listOf(20.0 to 20.0, 20.0 to 5.0, 38.0 to 5.0, 38.0 to 2.0, 38.0 to 2.0, 38.0 to 10.0, 30.0 to 10.0, 30.0 to 18.0),
            route.coordinatesToFirstWaypoint.map { it.x to it.y },
        )
        assertEquals(60.0, route.lengthMeters, 0.001)
        val lift = route.floorTransitionsToFirstWaypoint.single()
        assertEquals(listOf<Any>("lift-1", FloorTransitionType.ELEVATOR, 0, 1, 3), listOf(lift.id, lift.type, lift.floorOrder, lift.destinationFloorOrder, lift.indexOnRoute))
    }

    @Test
    fun instructionsGiveTheNextTurnAndItsDistanceAndTurnsAlongTheRoute() = runBlocking {
        manager.onNewPosition(at(20.0, 20.0, 0.0, -1.0))
        manager.startLiveNavigation(listOf(cafe))

        // Facing down the aisle the route takes, the next turn is left into the front aisle, 15 m on.
        val instruction = manager.liveNavigationInstructions.first().single()
        assertEquals(NavigationInstruction.Type.TURN, instruction.type)
        assertEquals(Turn.Direction.LEFT, instruction.turn!!.direction)
        assertEquals(15.0, instruction.distanceMeters, 0.001)
        assertEquals(
            listOf(Turn.Direction.LEFT, Turn.Direction.RIGHT, Turn.Direction.FLOOR_CHANGE, Turn.Direction.LEFT, Turn.Direction.RIGHT),
            manager.liveNavigationTurns.first().map { it.direction },
        )
    }

    @Test
    fun facingAwayFromTheRouteAsksToTurnAroundAndFacingSidewaysToTurnToThatSide() = runBlocking {
        manager.onNewPosition(at(20.0, 20.0, 0.0, 1.0))
        manager.startLiveNavigation(listOf(cafe))
        assertEquals(NavigationInstruction.Type.TURN_AROUND, manager.liveNavigationInstructions.first().single().type)

        // Less than minDistanceToRecalculateNavRouteMeters away the route stays; facing west, the route south lies to the left.
        manager.onNewPosition(at(20.0, 19.5, -1.0, 0.0))
        val sideways = manager.liveNavigationInstructions.first().single()
        assertEquals(NavigationInstruction.Type.TURN, sideways.type)
        assertEquals(Turn.Direction.LEFT, sideways.turn!!.direction)
        assertEquals(90.0, sideways.turn!!.angleDegrees, 0.001)
    }

    @Test
    fun reachingTheLastWaypointArrivesAndAnUnreachableOneFails() = runBlocking {
        manager.onNewPosition(at(20.0, 20.0, 0.0, -1.0))
        manager.startLiveNavigation(listOf(cafe))
        manager.onNewPosition(at(30.0, 15.0, 0.0, 1.0, floorOrder = 1))
        assertEquals(NavigationInstruction.Type.ARRIVED, manager.liveNavigationInstructions.first().single().type)

        // The building has no floor 7, so no graph reaches a waypoint there.
        val error = async(start = CoroutineStart.UNDISPATCHED) { manager.liveNavigationErrors.first() }
        manager.startLiveNavigation(listOf(NavigationWaypoint("roof", "building-1", 7, IndoorCoordinate(5.0, 5.0))))
        assertTrue(error.await() is NavigationError.NoRoute)
    }

    @Test
    fun aFloorsGraphIsKeptOnTheDeviceUntilItGoesUnreadForTheDaysGiven() = runBlocking {
        val graphs = di.get(NavGraphRepository::class)
        graphs.cleanData()
        val fetched = graphs.getNavGraph("building-1", "floor-1", 0.0).successOrNull()!!
        backend.stop()

        // With the server gone and the memory emptied, the graph comes from the device.
        graphs.cleanExpiredData(1.0)
        assertEquals(fetched.navGraph, graphs.getNavGraph("building-1", "floor-1", 0.0).successOrNull()!!.navGraph)

        // Not read since now: deleted, so it would have to be fetched again.
        delay(10)
        graphs.cleanExpiredData(0.0)
        assertTrue(graphs.getNavGraph("building-1", "floor-1", 0.0).errorOrNull() is NavigationError.IOError)
    }

    @Test
    fun eachSpaceKeepsItsOwnCopyOfAFloorsGraphOnTheDevice() = runBlocking {
        val graphs = di.get(NavGraphRepository::class)
        graphs.cleanData()
        graphs.getNavGraph("building-1", "floor-0", 0.0).successOrNull()!!
        delay(1000)
        // The same floor's graph for another space, read a second later.
        di.get<AuthManager>().login(Credentials("YOUR_API_KEY", "tester", "space-2")).successOrNull()!!
        graphs.cleanExpiredData(1.0)
        val second = graphs.getNavGraph("building-1", "floor-0", 0.0).successOrNull()!!
        backend.stop()

        // The first space's graph, unread for half a second, goes; the second space's stays on the device.
        graphs.cleanExpiredData(0.5 / 86_400)
        assertEquals(second.navGraph, graphs.getNavGraph("building-1", "floor-0", 0.0).successOrNull()?.navGraph)
    }
}
