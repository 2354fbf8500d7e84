/*
 * Builds the profile screen as a blue header holding a sign-in button, with a white, rounded sheet
 * of menu rows layered over it from the bottom. The sheet's height is one piece of state that a
 * nested-scroll connection grows or shrinks before the list itself scrolls. A progress value
 * derived from that height blends the top bar, header and status bar from blue to white, and is
 * passed to the title and action composables. Sheet rows come in order from an optional rewards
 * item, a store navigation item and the menu options, and clicks leave as string tags through
 * onButtonClick or as actions on the adapter listener.
 */
package com.selravik.kompis.menu

import android.app.Activity
import android.graphics.Color as AndroidColor
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat

import com.selravik.compis.theme.IkeaTheme
import com.selravik.kompis.base.user.service.UserService
import com.selravik.kompis.base.util.APIStatus
import com.selravik.kompis.base.util.AppRemoteConfig
import com.selravik.kompis.base.util.Resource
import com.selravik.kompis.menu.model.MenuOptions
import com.selravik.kompis.util.Event
import com.selravik.kompis.welcomescreen.WelcomeViewModel

import io.dorrevia.ui.R

/**
 * Rounds only the top corners of the sheet; the clip and the background use the same shape.
 */
private val SHEET_RADIUS = 8.dp
/**
 * Inner list padding: the top value sits above the first row, and the bottom value is added on top
 * of the navigation bar inset.
 */
private val OPTIONS_TOP = 16.dp
private val OPTIONS_BOTTOM = 30.dp

private val HEADER_COLLAPSED_HEIGHT = 16.dp   // spacer above the login button

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ProfileScreenContainer(
    adapterEventListener: MoreOptionAdapterClick,
    viewModel: ProfileViewModel,
    welcomeViewModel: WelcomeViewModel,
    menuList: List<MenuOptions>,
    onButtonClick: (String) -> Unit
) {
    // Each source becomes Compose state, so a new value recomposes this function; the initial
    // values (empty list, loading event, logged out) are what the first frame shows.
    val buildings = welcomeViewModel.buildings.collectAsState(emptyList())
    val blueProfileResponse by welcomeViewModel.blueProfileResponse.observeAsState(Event(Resource.loading(null)))
    val notificationCount = viewModel._notificationUnreadCount.collectAsState()

    val isUserLoggedInState = viewModel.isUserLoggedIn.collectAsState(false)
    val isUserLoggedIn by isUserLoggedInState
    // The leading space separates the name from the text it is appended to; when logged out the
    // name is empty and the user service is not read.
    val userName = if (isUserLoggedIn) " " + UserService.getInstance().user.firstName else ""

    // ── Sheet sizing ─────────────────────────────────────────────────────────
    val config = LocalConfiguration.current
    val screenHeightDp = config.screenHeightDp.dp
    val toolbarHeight = 72.dp

    // Despite its name, minHeightDp is the tallest the sheet can get: the screen height minus the
    // toolbar. For an 800dp screen that is 728dp, and the starting height is 70% of it, about
    // 509.6dp.
    val minHeightDp = screenHeightDp - toolbarHeight      // fully expanded sheet
    val initialHeightDp = minHeightDp * 0.7f               // starting state

    val density = LocalDensity.current
    // The pixel values swap the names: maxHeightPx is the expanded height and minHeightPx the
    // starting height, which is also the floor the drag code never goes below.
    val maxHeightPx = with(density) { minHeightDp.toPx() }
    val minHeightPx = with(density) { initialHeightDp.toPx() }

    // Only the nested-scroll connection writes this value; reading it drives both the progress and
    // the sheet's maximum height.
    var sheetHeightPx by remember { mutableStateOf(with(density) { initialHeightDp.toPx() }) }

    // ── Scroll state ─────────────────────────────────────────────────────────
    val listState = rememberLazyListState()
    // True only when some items lie outside the viewport. An empty list, or one that fits
    // entirely, counts as not scrollable, and this stops the sheet from growing on upward drags.
    val isListScrollable by remember {
        derivedStateOf {
            listState.layoutInfo.totalItemsCount > 0 &&
                    listState.layoutInfo.visibleItemsInfo.size < listState.layoutInfo.totalItemsCount
        }
    }

    // ── Progress (0 = collapsed/blue, 1 = expanded/white) ───────────────────
    val sheetProgressState = remember {
        derivedStateOf {
            // Progress reaches 1 while the sheet is still 64px short of full height. At density 1
            // with the heights above, the range is 728 − 64 − 509.6 = 154.4, so a 586px sheet
            // gives about 0.49. A non-positive range falls back to 1, which avoids dividing by
            // zero or flipping the sign.
            val range = (maxHeightPx - 64f - minHeightPx).takeIf { it > 0 } ?: 1f
            ((sheetHeightPx - minHeightPx) / range).coerceIn(0f, 1f)
        }
    }
    // The State object itself is also kept so the title and action composables receive the state,
    // not a snapshot float.
    val sheetProgress by sheetProgressState

    // Linear blend: 0 gives the brand blue, 1 gives white, and 0.5 a midpoint. The header column
    // and the login button reuse this colour, so they fade together.
    val topBarColor = lerp(
        colorResource(com.selravik.alfuttaim.store.R.color.color_0058A3),
        Color.White,
        sheetProgress
    )

    // ── Nested scroll ────────────────────────────────────────────────────────
    val nestedScrollConnection = remember {
        object : NestedScrollConnection {
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                val isDraggingUp = available.y > 0   // finger moves down → shrink
                val isDraggingDown = available.y < 0   // finger moves up → grow
                // The list counts as at its top only when the first item is fully in place; any
                // partial scroll makes this false.
                val isListAtTop = listState.firstVisibleItemIndex == 0 &&
                        listState.firstVisibleItemScrollOffset == 0
                // A 1px tolerance absorbs float rounding, so a sheet resting at its floor still
                // counts as minimal.
                val isAtMin = sheetHeightPx <= minHeightPx + 1f

                return when {
                    // Upward finger movement grows the sheet first, up to the expanded height, and
                    // whatever the clamp leaves unconsumed passes on to the list. A list that fits
                    // on screen gets no growth at all. Example: available.y = −30 with 20px of
                    // room left consumes −20 and passes −10 to the list.
                    isDraggingDown -> {
                        if (!isListScrollable) Offset.Zero
                        else {
                            val oldH = sheetHeightPx
                            sheetHeightPx = (sheetHeightPx - available.y).coerceIn(minHeightPx, maxHeightPx)
                            Offset(0f, oldH - sheetHeightPx)
                        }
                    }
                    // Downward movement shrinks the sheet only once the list is back at its top,
                    // so the list scrolls back first. At the floor the clamp makes the sheet
                    // consume nothing.
                    isDraggingUp && (isListAtTop || isAtMin) -> {
                        val oldH = sheetHeightPx
                        sheetHeightPx = (sheetHeightPx - available.y).coerceIn(minHeightPx, maxHeightPx)
                        // The returned offset has the same sign as available, which tells the
                        // scroll chain exactly how much the sheet used.
                        val consumed = oldH - sheetHeightPx
                        Offset(0f, consumed)
                    }
                    else -> Offset.Zero
                }
            }
        }
    }

    // ── Status bar color ─────────────────────────────────────────────────────
    val view = LocalView.current
    // The cast needs the view's context to be an Activity itself; any other context throws
    // ClassCastException here.
    val window = (view.context as Activity).window
    // Keyed on the colour, so the effect re-runs on every colour change during a drag and rewrites
    // the status bar colour each time.
    DisposableEffect(topBarColor) {
        window.statusBarColor = topBarColor.toArgb()
        WindowCompat.getInsetsController(window, window.decorView).apply {
            // Dark status bar icons switch on once progress passes 0.4, when the background has
            // faded well toward white.
            isAppearanceLightStatusBars = sheetProgress > 0.4f
        }
        // The dispose block is empty, so the last colour stays on the window after this screen
        // leaves composition.
        onDispose { }
    }

    // Zero content insets leave system-bar spacing to the list, which adds the navigation bar
    // inset to its own bottom padding.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    ProfileScreenContainerTitle(userName = userName, progress = sheetProgressState)()
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = topBarColor),
                actions = {
                    ProfileScreenContainerTopBar(
                        onButtonClick = onButtonClick,
                        welcomeViewModel = welcomeViewModel,
                        progress = sheetProgressState,
                        notificationCount = notificationCount
                    )(this)
                }
            )
        },
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
        containerColor = Color.White
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            // ── Layer 1: header with the login button ─────────────────────────
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(topBarColor)
                    .padding(horizontal = 16.dp)
            ) {
                Spacer(modifier = Modifier.height(HEADER_COLLAPSED_HEIGHT))
                // The button sits in the layer below the sheet, so it is visible and tappable only
                // where the sheet does not cover it.
                Button(
                    onClick = { onButtonClick.invoke("login_click") },
                    modifier = Modifier
                        .width(164.dp)
                        .height(40.dp),
                    shape = RoundedCornerShape(20.dp),
                    border = BorderStroke(1.dp, Color.White),
                    colors = ButtonDefaults.buttonColors(backgroundColor = topBarColor),
                    contentPadding = PaddingValues(horizontal = 32.dp)
                ) {
                    ProfileSignInButtonText(isLoggedIn = isUserLoggedInState)
                }
            }

            // ── Layer 2: Interactive bottom sheet ─────────────────────────────
            LazyColumn(
                state = listState,
                contentPadding = PaddingValues(
                    top = OPTIONS_TOP,
                    bottom = WindowInsets.navigationBars.asPaddingValues()
                        .calculateBottomPadding() + OPTIONS_BOTTOM
                ),
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .wrapContentHeight(unbounded = true)
                    .heightIn(min = 0.dp, max = with(density) { sheetHeightPx.toDp() })
                    .nestedScroll(nestedScrollConnection)
                    .clip(RoundedCornerShape(topStart = SHEET_RADIUS, topEnd = SHEET_RADIUS))
                    .background(Color.White, RoundedCornerShape(topStart = SHEET_RADIUS, topEnd = SHEET_RADIUS)),
            ) {
                // The rewards row appears only when the remote flag is on and the latest response
                // succeeded with non-null data; loading and error add no row.
                if (AppRemoteConfig.getInstance().getBoolean(
                        AppRemoteConfig.getInstance().ANDROID_IS_BLUE_PROFILE_ENABLED
                    )
                ) {
                    blueProfileResponse?.peekContent()?.let { resource ->
                        when (resource.status) {
                            APIStatus.SUCCESS -> {
                                if (resource.data != null) {
                                    item {
                                        ProfileRewardsItem(welcomeViewModel, resource, adapterEventListener)
                                    }
                                }
                            }

                            APIStatus.LOADING -> {}
                            APIStatus.ERROR -> {}
                        }
                    }
                }

                item {
                    // Always present, directly after the optional rewards row; buildings is passed
                    // as State so the item reads the list itself.
                    ProfileNavigationItem(welcomeViewModel, onButtonClick, buildings)
                }

                itemsIndexed(
                    items = menuList,
                ) { index, item ->
                    ProfileOption(
                        menuOption = item,
                        adapterEventListener = adapterEventListener,
                        onButtonClick = onButtonClick
                    )
                    // Dividers go only between rows: with three options, dividers follow indexes 0
                    // and 1 but not 2.
                    if (index < menuList.size - 1) {
                        HorizontalDivider(
                            modifier = Modifier.padding(horizontal = 16.dp),
                            thickness = 1.dp,
                            color = colorResource(R.color.color_D7D7D7)
                        )
                    }
                }
            }
        }
    }
}


/**
 * Shows a grey rounded card with the in-store navigation label and the building name at opposite
 * ends; tapping it sends store_navigation_click. Modifier order matters here. The white background
 * and outer padding come before the clip, so the clip, grey fill and click area cover only the
 * inset card, and the last padding spaces the text inside it.
 */
@Composable
fun NavigationContainer(buildingName: String, onButtonClick: (String) -> Unit) {
    Row(
        modifier = Modifier
            .background(colorResource(R.color.white))
            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(RoundedCornerShape(8.dp))
            .background(colorResource(R.color.color_f5f5f5))
            .clickable(onClick = { onButtonClick.invoke("store_navigation_click") })
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(id = R.string.in_store_navigation),
            color = colorResource(id = R.color.color_484848),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(
                Font(R.font.noto, FontWeight.Normal),
                Font(R.font.noto_bold, FontWeight.Bold)
            )
        )

        Text(
            text = buildingName,
            color = colorResource(id = R.color.color_484848),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(
                Font(R.font.noto, FontWeight.Normal),
                Font(R.font.noto_bold, FontWeight.Bold)
            )
        )
    }
}

/**
 * Renders one menu row with an optional icon looked up by name, a title styled from the option's
 * size, colour and bold flag, and a trailing chevron.
 */
@Composable
fun ProfileOption(
    menuOption: MenuOptions,
    adapterEventListener: MoreOptionAdapterClick,
    onButtonClick: (String) -> Unit
) {
    val context = LocalContext.current

    // getIdentifier returns 0 when no drawable has that name, and the icon check below uses this
    // to leave the image out.
    val imageResId = context.resources.getIdentifier(
        menuOption.localizedImageName,
        "drawable",
        context.packageName
    )
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(60.dp)
            .background(Color.White)
            .padding(horizontal = 16.dp)
            .clickable {
                // Only an exact, case-sensitive match on the settings URI goes to onButtonClick.
                // Every other action, including null, goes to the adapter listener with null
                // fields replaced by empty strings.
                if (menuOption.localizedAction.equals("afgikea://settings", ignoreCase = false)) {
                    onButtonClick.invoke("setting_click")
                } else {
                    adapterEventListener.menuOptionAction(
                        menuOption.localizedAction ?: "",
                        null,
                        menuOption.localizedActionTitle ?: ""
                    )
                }
            },
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (imageResId != 0) {
            Image(
                modifier = Modifier
                    .padding(vertical = 4.dp)
                    .wrapContentWidth()
                    .height(40.dp),
                painter = painterResource(imageResId),
                contentDescription = null,
                contentScale = ContentScale.Inside
            )
        }
        // The title must be non-null, or !! throws. textColor must be a string parseColor accepts,
        // such as #RRGGBB, or it throws IllegalArgumentException.
        Text(
            text = menuOption.localizedActionTitle!!,
            modifier = Modifier.weight(1f),
            style = TextStyle(fontSize = menuOption.fontSize.sp),
            color = Color(color = AndroidColor.parseColor(menuOption.textColor)),
            fontWeight = if (menuOption.isTitleBold) {
                FontWeight.Bold
            } else {
                FontWeight.Normal
            },
            fontFamily = FontFamily(
                Font(R.font.noto, FontWeight.Normal),
                Font(R.font.noto_bold, FontWeight.Bold)
            ),
            textAlign = TextAlign.Start
        )
        // The chevron is tinted a fixed dark colour whatever the option's textColor is.
        Image(
            modifier = Modifier
                .wrapContentWidth()
                .height(40.dp),
            painter = painterResource(id = R.drawable.ic_chevron_right),
            contentDescription = null,
            contentScale = ContentScale.Inside,
            colorFilter = ColorFilter.tint(
                color = colorResource(
                    id = R.color.color_111111
                )
            )
        )
    }
}

/**
 * Design-time preview that wraps the preview content in the app theme.
 */
@Preview(showBackground = true)
@Composable
fun ProfileScreenPreview() {
    IkeaTheme {
        ProfileScreenPreviewContent()
    }
}

/**
 * Mirrors the collapsed header on the blue background, with local state fixed at progress 0 and
 * logged out, so the title and sign-in label render without view models.
 */
@Composable
fun ProfileScreenPreviewContent() {
    val progress = remember { mutableStateOf(0f) }
    val isLoggedIn = remember { mutableStateOf(false) }
    Column(
        modifier = Modifier
            .background(colorResource(com.selravik.alfuttaim.store.R.color.color_0058A3))
            .padding(16.dp)
    ) {
        ProfileScreenContainerTitle(userName = "", progress = progress)()
        ProfileSignInButtonText(isLoggedIn = isLoggedIn)
    }
}
