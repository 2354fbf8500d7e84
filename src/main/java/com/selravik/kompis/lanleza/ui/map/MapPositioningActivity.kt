/*
 * Hosts a Compose screen built around a ContentView map, with the view model obtained in onCreate
 * before setContent so every composable and lifecycle callback can reach it. MainScreen stacks the
 * map, the overlays and a progress spinner, and the map's state arrives through collectors
 * launched side by side in collectMapViewState. Those collectors hand each emission to the onNew*
 * handlers, which draw content and keep the ids they placed so the next emission can remove
 * exactly those. Start, resume, pause and destroy are forwarded to the view model. A category id
 * extra or an in-app notification button payload leads to addPinToRegion.
 */
package com.selravik.kompis.lanleza.ui.map

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.tooling.preview.Preview
import com.selravik.kompis.lanleza.ui.SnackbarView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.clevertap.android.sdk.InAppNotificationButtonListener
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.activities.BaseLocaleActivity
import com.selravik.kompis.base.util.LocaleUtil
import com.selravik.kompis.base.util.Util
import com.selravik.kompis.lanleza.R
import com.selravik.kompis.lanleza.di.Di
import com.selravik.kompis.lanleza.model.MapFocus
import com.selravik.kompis.lanleza.ui.CircularProgressView
import com.selravik.kompis.lanleza.ui.map.content.ClusterBillboardContent
import com.selravik.kompis.lanleza.ui.map.content.IkeaImageContent
import com.selravik.kompis.lanleza.ui.map.content.IkeaRestrictedAreaContent
import com.selravik.kompis.lanleza.ui.map.content.MapContent
import com.selravik.kompis.lanleza.ui.map.content.RoundBillboardContent
import com.selravik.kompis.lanleza.ui.map.content.RouteContent
import com.selravik.kompis.lanleza.ui.map.content.UserContent
import com.selravik.kompis.lanleza.utils.MetersInViewWidth
import com.selravik.kompis.lanleza.utils.toMetersOnMap
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import me.lanleza.ui.contentview.ContentView
import me.lanleza.ui.contentview.models.AnimationMode
import me.lanleza.ui.contentview.models.ContentId
import me.lanleza.ui.contentview.utils.getDg
import me.lanleza.ui.contentview.utils.getPx
import org.greenrobot.eventbus.EventBus

class MapPositioningActivity : BaseLocaleActivity(), InAppNotificationButtonListener {

    /**
     * Set in onCreate; reading it earlier throws, because it is lateinit.
     */
    internal lateinit var viewModel: LanlezaMapViewModel
    internal val imageProvider = Di.imageProvider

    /**
     * Each of these four lists holds the content ids last handed to the map view for one layer, so
     * the next emission of that layer can remove them; null means none of that layer is on the
     * map.
     */
    private var currentFinalWayPointContentIds: List<ContentId>? = null
    private var currentUserContentIds: List<ContentId>? = null
    private var currentRouteContentIds: List<ContentId>? = null
    private var currentRestrictedAreaIds: List<ContentId>? = null

    companion object {
        private const val TAG = "MapFragment"
        private const val USER_FOCUS_ANIMATION_DURATION_MILLIS = 1000L
        private const val PRODUCT_FOCUS_ANIMATION_DURATION_MILLIS = 500L
        /**
         * Half of a billboard's default size plus an 8 passed through getPx.
         */
        internal val HALF_PRODUCT_SIZE_PLUS_PADDING =
            RoundBillboardContent.TOTAL_DEFAULT_SIZE / 2 + getPx(8)
    }

    override fun showStatusBarBG(show: Boolean) {
        // Intentionally left empty.
    }

    @Composable
    fun MainScreen(innerPadding: PaddingValues, activity: MapPositioningActivity) {
        // Background comes before padding in the chain, so the white fills the insets area the
        // scaffold padding leaves around the content.
        val modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.white))
            .padding(innerPadding)
        Box(modifier = modifier) {
            // Starts visible; MapView reports through its callback when the spinner should show or
            // hide.
            var showProgressBar by remember { mutableStateOf(true) }
            MapView { showProgressBar = it }
            OverlaysView(viewModel, activity)
            // Drawn last in the Box, so the spinner sits above both the map and the overlays.
            if (showProgressBar)
                CircularProgressView()
        }
    }

    @Composable
    fun MapView(changeProgressState: (show: Boolean) -> Unit) {
        // These states are remembered across recompositions and handed to the observer so it can
        // keep what it last applied.
        val currentUserContent = remember { mutableStateOf<UserContent?>(null) }
        val currentMapFocus = remember { mutableStateOf<MapFocus?>(null) }
        val currentMapContentState = remember { mutableStateOf<List<MapContent>>(emptyList()) }
        // A new empty list on each recomposition; the map content collector keeps the last list
        // it handed on in it.
        val currentValuableMapContent = Ref.ObjectRef<List<MapContent>>().apply { element = emptyList() }
        // Keyed on Unit, so the collector starts once when MapView enters composition and is not
        // restarted by recomposition.
        LaunchedEffect(key1 = Unit, block = { MapViewInitialCollector().collect() })
        AndroidView(
            factory = { context ->
                ContentView(context).apply {
                    setBackgroundColor(resources.getColor(R.color.white))
                    setInteractionListener { viewModel.onMapInteraction(it) }
                    // Click positions come in pixels and are turned into map meters with the
                    // current map's display data; a click made before any map is loaded is
                    // dropped.
                    setClickListener { coordinate, contentIds ->
                        viewModel.currentMap.value?.mapDisplayData?.let {
                            viewModel.onMapClick(
                                coordinate.toMetersOnMap(it.pixelToMeter, it.heightInMeters, it.offset),
                                contentIds
                            )
                        }
                    }
                    // A double tap is converted the same way and reported to the view model as a
                    // long click.
                    setDoubleTapListener { pixelCoordinate, contentIds ->
                        viewModel.currentMap.value?.mapDisplayData?.let {
                            viewModel.onMapLongClick(
                                pixelCoordinate.toMetersOnMap(it.pixelToMeter, it.heightInMeters, it.offset),
                                contentIds
                            )
                        }
                    }
                }
            },
            modifier = Modifier.fillMaxWidth().background(colorResource(R.color.white)),
            update = {
                lifecycleScope.launch {
                    // The update block runs after the factory and again on later updates, and each
                    // run launches an observer in the activity's lifecycleScope.
                    observeMapState(it, changeProgressState, currentUserContent, currentValuableMapContent,
                        currentMapContentState, currentMapFocus)
                }
            })
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()

        // A missing extra becomes an empty string and is skipped; the extra is removed after use
        // so a later resume does not add the same pin again.
        val catID: String = intent.getStringExtra("PARAM_CATEGORY_ID") ?: ""
        if (catID.isNotEmpty()) {
            viewModel.addPinToRegion(catID)
            intent.removeExtra("PARAM_CATEGORY_ID")
        }
        try {
            // Posts a pair of a page address, built from the configured country and language
            // codes, and a screen name that includes the selected store; any Throwable from this
            // is caught so onResume still completes.
            EventBus.getDefault().post(
                Pair(
                    "www.selravik.com/" + AppConfigManager.getInstance().countryCode + "/" + AppConfigManager.getInstance().languageCode + "/",
                    "Android/" + Di.buildingManager.selectedStore + "-StoreMap"
                )
            )
        } catch (th: Throwable) {
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel.onPause()
    }

    override fun onDestroy() {
        // The view model is told before the activity's own destroy runs.
        viewModel.onDestroy()
        super.onDestroy()
    }

    /**
     * Collects, side by side, what the map view shows: the floor's map, the user, the route, the
     * final waypoint, the restricted area, the map content, the focus and the zooms on coordinates.
     */
    internal suspend fun collectMapViewState(
        view: ContentView,
        changeProgressState: (Boolean) -> Unit,
        userContent: MutableState<UserContent?>,
        oldContent: Ref.ObjectRef<List<MapContent>>,
        mapContent: MutableState<List<MapContent>>,
        mapFocus: MutableState<MapFocus?>,
    ) = coroutineScope {
        // Each collector runs in its own child coroutine; coroutineScope suspends until all of
        // them end, and cancelling the caller cancels every one.
        launch { CurrentMapCollector(this@MapPositioningActivity, view, changeProgressState).collect() }
        launch { UserContentObserver(this@MapPositioningActivity, view, userContent).collect() }
        launch { RouteContentObserver(this@MapPositioningActivity, view).collect() }
        launch { collectFinalWaypointContent(view) }
        launch { viewModel.restrictedAreaContent.collect { onNewRestrictedArea(view, it) } }
        launch { collectMapContent(view, oldContent, mapContent) }
        launch { collectMapFocus(view, mapFocus) }
        launch { ZoomOnCoordinatesCollector(this@MapPositioningActivity, view).collect() }
    }

    /**
     * The focus coordinate is in meters and is turned into pixels, while the zoom, given as meters
     * across the view width, becomes a pixel width; nothing happens while no map display data
     * exists.
     */
    internal fun onMapFocusChanged(viewModel: LanlezaMapViewModel, mapView: ContentView, mapFocus: MapFocus) {
        viewModel.currentMap.value?.mapDisplayData?.let {
            val pixelPosition = mapFocus.coordinate.toPixelsOnMap(it.pixelToMeter, it.heightInMeters, it.offset)
            // When applyOffset is set, the target is shifted by a quarter of the view height
            // passed through getPx; an 800 high view gives getPx(200.0), otherwise getPx(0).
            val offset = if (mapFocus.applyOffset) getPx(mapView.height * 0.25) else getPx(0)
            mapView.centerOnPixels(
                pixelPosition.x,
                pixelPosition.y,
                MetersInViewWidth(mapFocus.zoom).toPixelsOnViewWidth(it.pixelToMeter),
                getDg(mapFocus.rotation),
                yOffset = offset,
                animationDuration = USER_FOCUS_ANIMATION_DURATION_MILLIS,
                animationMode = AnimationMode.Linear
            )
        }
    }

    /**
     * A null emission is ignored and leaves any user marker where it is.
     */
    internal fun onNewUserContent(mapView: ContentView, userContent: UserContent?) {
        if (userContent == null) return

        // Remove old content (if it exists) from the previous map.
        currentUserContentIds?.let {
            // Removing the old marker reports the user as invisible; if no map is loaded
            // afterwards the user stays hidden with no ids stored.
            mapView.removeContent(it)
            currentUserContentIds = null
            viewModel.onUserVisibilityChanged(false)
        }

        // Put the new content on the new map (if it exists).
        viewModel.currentMap.value?.let {
            val newContent = userContent.produceContent(
                mapView.context,
                it.mapDisplayData
            )
            // Ids are stored before drawing, so the next emission removes this marker even from a
            // different map.
            currentUserContentIds = newContent.map { content -> content.contentId }

            mapView.setOrUpdateContent(newContent)
            viewModel.onUserVisibilityChanged(true)
        }
    }

    internal fun onNewRouteContent(mapView: ContentView, routeContent: RouteContent?) {
        // Only a null emission while a route is shown removes it and reports the route as hidden.
        if (routeContent == null && currentRouteContentIds != null) {
            mapView.removeContent(currentRouteContentIds!!)
            currentRouteContentIds = null
            viewModel.onRouteVisibilityChanged(false)
            return
        }

        viewModel.currentMap.value?.let {
            // A null emission with no route shown falls through here, stores null ids and draws
            // nothing; a non-null route replaces the stored ids and is set or updated on the map.
            val newContent = routeContent?.produceContent(mapView.context, it.mapDisplayData)
            currentRouteContentIds = newContent?.map { it.contentId }

            if (newContent != null) {
                mapView.setOrUpdateContent(newContent)
                viewModel.onRouteVisibilityChanged(true)
            }
        }
    }

    internal fun onNewFinalWaypoint(mapView: ContentView, finalWayPointContent: IkeaImageContent?) {
        // Same pattern as the route handler, without any visibility report to the view model.
        if (finalWayPointContent == null && currentFinalWayPointContentIds != null) {
            mapView.removeContent(currentFinalWayPointContentIds!!)
            currentFinalWayPointContentIds = null
            return
        }

        viewModel.currentMap.value?.let {
            val newContent = finalWayPointContent?.produceContent(mapView.context, it.mapDisplayData)
            currentFinalWayPointContentIds = newContent?.map { it.contentId }

            if (newContent != null) {
                mapView.setOrUpdateContent(newContent)
            }
        }
    }

    private fun onNewRestrictedArea(
        mapView: ContentView,
        restrictedAreaContent: IkeaRestrictedAreaContent?
    ) {
        // Same pattern again for the restricted area; this handler is driven directly by the view
        // model's restrictedAreaContent flow.
        if (restrictedAreaContent == null && currentRestrictedAreaIds != null) {
            mapView.removeContent(currentRestrictedAreaIds!!)
            currentRestrictedAreaIds = null
            return
        }

        viewModel.currentMap.value?.let {
            val newContent =
                restrictedAreaContent?.produceContent(mapView.context, it.mapDisplayData)
            currentRestrictedAreaIds = newContent?.map { it.contentId }

            if (newContent != null) {
                mapView.setOrUpdateContent(newContent)
            }
        }
    }

    internal fun onNewMapContent(
        mapView: ContentView,
        newContent: List<MapContent>,
        oldContent: List<MapContent>
    ) {
        // Nothing is removed or added while no map is loaded.
        val currentMap = viewModel.currentMap.value ?: return

        // Collect the ids of removed content, billboards excluded
        val removedContent = oldContent.subtract(newContent).filterNot { it is RoundBillboardContent }
        val contentToRemove = removedContent.flatMap { it.contentIds }

        // Then build the new content
        val newNonBillboardContent = mutableListOf<MapContent>()
        val newBillboards = mutableListOf<RoundBillboardContent>()
        // Round billboards and cluster billboards are split off here, so neither produces content
        // in this method.
        for (content in newContent) {
            when (content) {
                is RoundBillboardContent -> newBillboards.add(content)
                is ClusterBillboardContent -> {}
                else -> newNonBillboardContent.add(content)
            }
        }
        // Every non-billboard item of the new list is produced, not only the ones absent before:
        // with old [A, B] and new [B, C], A's ids are removed and the content of both B and C is
        // added. The context used here is baseContext, not the map view's.
        val newContentToAdd = newNonBillboardContent.flatMap {
            it.produceContent(
                baseContext,
                currentMap.mapDisplayData
            )
        }

        // Remove the old content before adding the new content
        mapView.removeContent(contentToRemove)
        mapView.addContent(newContentToAdd)
    }

    override fun onInAppButtonClick(payload: java.util.HashMap<String, String>?) {
        var mapViewUrl = ""
        // The action must be present, non-null and non-empty; it is trimmed before being checked.
        if (payload != null && payload.containsKey("action") && (payload["action"] != null)) {
            if (payload["action"] != "") {
                mapViewUrl = payload["action"].toString().trim()
                // Only an action holding the map-view link reaches the view model, with its
                // categoryId query value as the region.
                if (mapViewUrl.contains("afgikea://mapview")) {
                    val regionStr = Util.getStringFromUrlString(mapViewUrl, "categoryId")
                    viewModel.addPinToRegion(regionStr!!)
                }
            }
        }
    }

    /**************************************************************************
     * Called when creating the activity.
     *
     * @param savedInstanceState Bundle containing the saved activity state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LocaleUtil.applyLocaleString(this)

        // ViewModelProvider keys the view model to this activity, so it outlives configuration
        // changes; it must be set before setContent because the composables read it.
        viewModel = ViewModelProvider(this).get(LanlezaMapViewModelImpl::class.java)

        setContent {
            // Passing the safe-drawing insets makes the scaffold's inner padding keep the map
            // clear of system bars and cutouts.
            val safeDrawingPadding = WindowInsets.safeDrawing
            Scaffold(
                topBar = { MapAppBar() },
                snackbarHost = { MapErrorContent() },
                contentWindowInsets = safeDrawingPadding,
            ) {
                MainScreen(innerPadding = it, activity = this@MapPositioningActivity)
            }
        }
        // Dark status bar icons suit the white background used behind the map.
        setDarkStatusBarIcons(true)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Unlike onResume, this path passes the id even when it is empty and leaves the extra on
        // the intent.
        if (intent.hasExtra("PARAM_CATEGORY_ID")) {
            val catID: String = intent.getStringExtra("PARAM_CATEGORY_ID") ?: ""
            viewModel.addPinToRegion(catID)
        }
    }
}

/**
 * Preview shows only a bare ContentView, with no view model or collectors behind it.
 */
@Preview
@Composable
private fun MapScreenPreview() {
    AndroidView(
        factory = { context ->
            ContentView(context)
        },
        modifier = Modifier.fillMaxWidth(),
    )
}

@Composable
fun LanlezaErrorView(model: LanlezaMapViewModel) {
    // Holds the latest error message, which is also what SnackbarView is given as text.
    val error = remember { mutableStateOf("") }
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()

    // Keyed on Unit, so the errors flow is collected once for as long as this composable stays
    // composed.
    LaunchedEffect(Unit) {
        model.errors.collect {
            it.message?.let { errorMsg ->
                error.value = errorMsg
                if (errorMsg.isNotEmpty()) {
                    // showSnackbar suspends until the snackbar is dismissed, so it runs in its own
                    // coroutine and collection keeps receiving errors meanwhile; it reads
                    // error.value when it runs, which may already hold a later message.
                    scope.launch {
                        // Messages containing SocketTimeoutException are stored but never shown as
                        // a snackbar.
                        if (!error.value.contains("SocketTimeoutException")) {
                            snackbarHostState.showSnackbar(error.value)
                        }
                    }
                }
            }
        }
    }

    SnackbarView(text = error.value, snackbarHostState)
}
