/*
 * Compose overlay for the map screen: a search bar and a progress banner at the top, with a floor
 * picker, a focus button and CalibrationDialogView at the bottom. Each piece reads the shared
 * LanlezaMapViewModel in one of two ways: it collects one of the model's flows into local state
 * inside a LaunchedEffect, or it calls the model back on a tap. The search bar is the exception.
 * It hands a StartActivityForResult launcher to launchCategorySearch and passes the returned
 * category id to the model. Only the search query is held at the top level; the pieces share no
 * other state.
 */
package com.selravik.kompis.lanleza.ui.map

import android.app.Activity
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import com.selravik.kompis.lanleza.R
import kotlinx.coroutines.launch

/**
 * Root overlay. The outer Column's SpaceBetween pins the first inner Column to the top of the
 * screen and the second to the bottom, leaving the map visible in between.
 */
@Composable
fun OverlaysView(
    viewModel: LanlezaMapViewModel,
    activity: MapPositioningActivity
) {
    // The query lives here rather than in SearchView, so it survives recomposition of the search
    // bar. Because the text field is disabled, nothing in this file changes it from the empty
    // string.
    var query by remember { mutableStateOf("") }
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // onSearch only prints the query, and SearchView never calls it. The activity's result
            // registry is passed, but SearchView creates its launcher through
            // rememberLauncherForActivityResult and does not use the registry itself.
            SearchView(
                model = viewModel,
                query = query,
                onQueryChange = { query = it },
                onSearch = { query ->
                    println("Searching for $query")
                },
                registry = activity.activityResultRegistry
            )
            Spacer(modifier = Modifier.height(12.dp))

            // This banner removes itself from layout when there is no progress to show, so the
            // Spacer above stays as a fixed 12dp gap under the search bar.
            ProgressWalkToLockView(viewModel)
        }
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // SpaceBetween places the floor list at the left edge and the focus button at the
            // right edge. Either one may draw nothing, depending on model state.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
                modifier = Modifier.fillMaxWidth()
            ) {
                FloorView(viewModel)
                MapControllerView(viewModel)
            }
            Spacer(modifier = Modifier.height(12.dp))
            // The calibration dialog gets the activity as well as the model, so it sits below the
            // floor and focus row.
            CalibrationDialogView(viewModel, activity)
        }
    }
}


/**
 * Search bar that looks like a text field but acts as a button: a tap opens another activity for a
 * result instead of accepting typed input.
 */
@Composable
private fun SearchView(
    model: LanlezaMapViewModel,
    query: String,
    modifier: Modifier = Modifier,
    hint: String = stringResource(id = R.string.search),
    onQueryChange: (String) -> Unit,
    onSearch: (String) -> Unit = {},
    registry: ActivityResultRegistry
) {
    val context = LocalContext.current

    // The launcher is remembered across recompositions. Its callback runs only for RESULT_OK, so a
    // cancelled result adds nothing.
    val launcher =
        rememberLauncherForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A missing CATEGORY_ID extra, or a null data intent, falls back to the empty
                // string. In that case addPinToRegion is still called, with "".
                val selectedCategory = result.data?.getStringExtra("CATEGORY_ID") ?: ""
                model.addPinToRegion(selectedCategory)
            }
        }

    // The Box owns the tap because the text field below is disabled and so does not take focus or
    // raise the keyboard.
    Box(
        modifier = modifier
            .fillMaxWidth()
            // Click without ripple indication
            .composed {
                // clickable with a remembered MutableInteractionSource needs a composable scope,
                // which composed provides inside the modifier chain. Passing indication = null
                // removes the ripple.
                clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) { launchCategorySearch(context, launcher) }
            },
        contentAlignment = Alignment.TopStart,
    ) {
        // The border and clip share the same 48dp corner radius as the 48dp height, so both ends
        // are fully rounded. The three container colors are equal, so the disabled field looks the
        // same as an enabled one.
        OutlinedTextField(
            value = query,
            onValueChange = onQueryChange,
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .border(1.dp, colorResource(R.color.gray), RoundedCornerShape(48.dp))
                .clip(RoundedCornerShape(48.dp)),
            // Taps are handled by the enclosing Box
            enabled = false,
            placeholder = {
                Text(
                    text = hint,
                    color = colorResource(id = com.selravik.kompis.base.R.color.color_484848),
                    fontSize = 14.sp,
                    fontFamily = com.selravik.compis.theme.ikeaTypography.displaySmall.fontFamily,
                    style = MaterialTheme.typography.bodyMedium
                ) // Hint text inside
            },
            leadingIcon = {
                Icon(
                    painter = painterResource(id = R.drawable.ic_search_browse),
                    contentDescription = null
                )
            },
            singleLine = true,
            colors = TextFieldDefaults.colors(
                disabledTextColor = Color.LightGray,
                focusedContainerColor = colorResource(id = R.color.color_f5f5f5),
                unfocusedContainerColor = colorResource(id = R.color.color_f5f5f5),
                disabledContainerColor = colorResource(id = R.color.color_f5f5f5),
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent
            ),
        )
    }
}

/**
 * Banner that shows walk-to-lock progress. progressFloat is on a 0 to 100 scale and is driven
 * entirely by walkToLockProgress through the two setters passed to it.
 */
@Composable
fun ProgressWalkToLockView(viewModel: LanlezaMapViewModel) {
    var progressFloat by remember { mutableFloatStateOf(0f) }
    var showProgress by remember { mutableStateOf(false) }

    // Keyed on Unit, the effect starts once when the banner enters composition and is cancelled
    // when it leaves. The inner launch runs as a child of the effect's coroutine, so it is
    // cancelled with it.
    LaunchedEffect(Unit) {
        launch {
            walkToLockProgress(
                viewModel = viewModel,
                setShowProgress = { showProgress = it },
                setProgressFloat = { progressFloat = it })
        }
    }

    // Each new target eases to the new value over 1500ms. This call sits above the early return so
    // its state stays in composition while the banner is hidden; otherwise it would restart at the
    // current value each time the banner reappears.
    val animatedProgress by animateFloatAsState(
        targetValue = progressFloat,
        animationSpec = tween(durationMillis = 1500, easing = FastOutSlowInEasing)
    )

    // The check uses the raw value, not the animated one. At 100 the banner disappears at once,
    // before the bar has animated to full. It also stays hidden until the setter turns
    // showProgress on.
    if (!showProgress || progressFloat >= 100f) return

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = colorResource(id = R.color.color_0058a3),
                    shape = RoundedCornerShape(10.dp)
                )
                .padding(start = 10.dp, top = 10.dp, end = 20.dp, bottom = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {

            WalkToLockImage()

            Spacer(modifier = Modifier.width(16.dp))

            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(id = R.string.txt_walk_to_lock),
                    color = colorResource(id = R.color.color_walk_to_lock_hint),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.W400,
                    fontFamily = com.selravik.compis.theme.ikeaTypography.displaySmall.fontFamily,
                    style = MaterialTheme.typography.bodySmall
                )
                Spacer(modifier = Modifier.height(8.dp))
                // The indicator expects 0 to 1, hence the division. For example, a raw value of 40
                // animates toward 40, which draws 0.4 of the track filled.
                LinearProgressIndicator(
                    progress = { animatedProgress / 100f },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(6.dp),
                    color = colorResource(id = R.color.color_walk_to_lock_track),
                    trackColor = colorResource(id = R.color.color_walk_to_lock_hint),
                    strokeCap = StrokeCap.Round,
                    gapSize = 0.dp
                )
            }
            Spacer(modifier = Modifier.height(12.dp))
        }
        Spacer(modifier = Modifier.height(12.dp))
    }
}

/**
 * Foot icon decoded as an animated drawable.
 */
@Composable
private fun WalkToLockImage() {
    val context = LocalContext.current

    // The decoder factory picks per API level: on API 28 (P) and above it uses
    // ImageDecoderDecoder, and below that it uses GifDecoder. Size.ORIGINAL decodes at the
    // resource's own size, which is then scaled into the 44dp Image.
    val imageRequest = ImageRequest.Builder(context).data(R.drawable.ic_foot_icon)
        .decoderFactory { result, options, _ ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ImageDecoderDecoder(result.source, options)
            } else {
                GifDecoder(result.source, options)
            }
        }.size(coil.size.Size.ORIGINAL).build()

    val painter = rememberAsyncImagePainter(model = imageRequest)

    Image(
        painter = painter,
        contentDescription = stringResource(id = R.string.txt_walk_to_lock),
        modifier = Modifier.size(44.dp)
    )
}

/**
 * Vertical floor picker fed by availableFloors. Until the first emission the list is empty, so
 * nothing is drawn.
 */
@Composable
fun FloorView(
    model: LanlezaMapViewModel
) {
    var floorList by remember { mutableStateOf<List<UiFloor>>(emptyList()) }
    // The collector runs for as long as the composable is shown. Each emission replaces the whole
    // list, so order and duplicates are exactly as the model emits them.
    LaunchedEffect(Unit) {
        model.availableFloors.collect { list ->
            floorList = list
        }
    }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A single floor gives nothing to choose between, so the picker only appears with two or
        // more entries.
        if (floorList.size >= 2) {
            LazyColumn(
                modifier = Modifier.shadow(4.dp)
            ) {
                // The white background shape depends on position. With three floors, index 0 gets
                // rounded top corners, index 2 gets rounded bottom corners and index 1 stays
                // square, so the stack reads as one card. The Button's own shape is square so it
                // does not override these corners.
                itemsIndexed(floorList) { index, item ->
                    Button(
                        onClick = { model.onFloorSelected(item) },
                        modifier = Modifier
                            .defaultMinSize(minHeight = 44.dp, minWidth = 44.dp)
                            .background(
                                color = colorResource(id = R.color.white),
                                shape = if (index == 0) RoundedCornerShape(
                                    topStart = 8.dp,
                                    topEnd = 8.dp
                                )
                                else if (index == floorList.size - 1) RoundedCornerShape(
                                    bottomStart = 8.dp,
                                    bottomEnd = 8.dp
                                )
                                else RoundedCornerShape(0.dp)
                            ),
                        colors = if (index == floorList.size - 1) ButtonDefaults.buttonColors(
                            containerColor = colorResource(id = R.color.white),
                            contentColor = colorResource(id = com.selravik.kompis.base.R.color.color_484848)
                        ) else ButtonDefaults.buttonColors(
                            containerColor = colorResource(id = R.color.white),
                            contentColor = colorResource(id = com.selravik.kompis.base.R.color.color_484848)
                        ),
                        contentPadding = PaddingValues(8.dp),
                        shape = RoundedCornerShape(0.dp)
                    ) {
                        Text(
                            text = item.appFloor.name,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.W400,
                            fontFamily = com.selravik.compis.theme.ikeaTypography.displaySmall.fontFamily,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                }
            }
        }
    }
}

/**
 * Round button that recenters the map on the user, driven by the model's focusButtonState flow.
 */
@Composable
fun MapControllerView(model: LanlezaMapViewModel) {
    // The state starts as null, so the button stays hidden until the flow's first emission.
    var focusButtonState by remember {
        mutableStateOf<LanlezaMapViewModel.FocusButtonState?>(
            null
        )
    }
    LaunchedEffect(Unit) {
        model.focusButtonState.collect { state ->
            focusButtonState = state
        }
    }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only ENABLED and DISABLED show the button; null and any other value hide it. DISABLED
        // changes only the tint. The click still calls onFocusUserButtonClick.
        if (focusButtonState == LanlezaMapViewModel.FocusButtonState.ENABLED || focusButtonState == LanlezaMapViewModel.FocusButtonState.DISABLED) {
            Box(
                modifier = Modifier
                    .size(60.dp)
                    .shadow(elevation = 4.dp, shape = RoundedCornerShape(30.dp))
                    .background(
                        colorResource(id = R.color.white),
                        shape = RoundedCornerShape(30.dp)
                    )
                    .clickable { model.onFocusUserButtonClick() },
                contentAlignment = Alignment.Center
            ) {
                // ENABLED draws the dark tint and DISABLED draws the light grey tint.
                Icon(
                    painter = painterResource(id = R.drawable.ic_center_map),
                    contentDescription = "Current location",
                    modifier = Modifier.size(18.dp),
                    tint = if (focusButtonState == LanlezaMapViewModel.FocusButtonState.ENABLED) colorResource(
                        id = com.selravik.kompis.base.R.color.color_111111
                    ) else colorResource(id = com.selravik.kompis.base.R.color.color_dfdfdf)
                )
            }
        }
    }
}

/**
 * Horizontal row of amenity chips. The four labels are hard-coded here rather than read from the
 * model.
 */
@Composable
fun AmenitiesView() {
    val amenities = listOf("Lift", "Rest room", "Pray room", "Toilet")
    LazyRow {
        itemsIndexed(amenities) { _, item ->
            AmenityView(item)
            // A Spacer with only padding acts as a 16dp gap after each chip, including the last
            // one.
            Spacer(modifier = Modifier.padding(end = 16.dp))
        }
    }
}

/**
 * Chip with a search icon and a label. The Row's 24dp corner radius on a 40dp height rounds the
 * ends almost fully.
 */
@Composable
fun AmenityView(name: String) {

    Row(
        modifier = Modifier
            .height(40.dp)
            .clip(RoundedCornerShape(24.dp))
            .background(color = colorResource(id = R.color.color_f5f5f5))
            .padding(horizontal = 12.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon's 12dp start padding adds to the Row's 12dp horizontal padding, so the icon is
        // inset 24dp from the chip's edge.
        Icon(
            painter = painterResource(id = R.drawable.ic_search_browse),
            contentDescription = "Search Icon",
            modifier = Modifier.padding(start = 12.dp),
            tint = colorResource(id = com.selravik.kompis.base.R.color.color_111111)
        )
        Text(
            text = name,
            modifier = Modifier.padding(start = 6.dp, end = 12.dp),
            color = colorResource(id = R.color.color_111111),
            fontSize = 12.sp,
            fontFamily = com.selravik.compis.theme.ikeaTypography.bodySmall.fontFamily,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * Design-time preview. It builds the view model implementation and the activity directly instead
 * of getting them from the running app.
 */
@Preview(showBackground = true)
@Composable
private fun OverlayScreenPreview() {
    OverlaysView(LanlezaMapViewModelImpl(), MapPositioningActivity())
}
