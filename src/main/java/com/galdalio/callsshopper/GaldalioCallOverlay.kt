package com.galdalio.callsshopper

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.currentStateAsState
import com.galdalio.callsshopper.internal.EmbedEventRouter
import com.galdalio.callsshopper.internal.EmbedHTMLBuilder
import com.galdalio.callsshopper.internal.EmbedWebView

/**
 * Required call permissions: both CAMERA and RECORD_AUDIO are requested up front.
 */
private val REQUIRED_PERMISSIONS = arrayOf(
    android.Manifest.permission.CAMERA,
    android.Manifest.permission.RECORD_AUDIO,
)

/**
 * Renders the Galdalio call as a Compose overlay driven by [GaldalioCallController].
 *
 * Place inside your app's content (for example the root `Box` in `setContent`); the SDK sizes
 * and positions its own content.
 *
 * The overlay morphs between a fixed-size PiP and full-screen. While in PiP, the frame can be
 * dragged within the parent.
 *
 * For `retainWebViewAcrossActivities`, the `WebView` is held by the controller and survives
 * recompositions.
 */
@Composable
fun GaldalioCallOverlay(
    controller: GaldalioCallController,
    modifier: Modifier = Modifier,
) {
    // Render only while the controller is alive and shown.
    if (controller.isReleased || !controller.isVisible) return
    // Without an orgId there is nothing to embed, so the overlay renders nothing.
    val orgId = controller.orgId ?: return

    if (controller.configuration.retainWebViewAcrossActivities) {
        val lifecycleOwner = LocalLifecycleOwner.current
        // Only render while the host lifecycle is at least `RESUMED`.
        val lifecycleState by lifecycleOwner.lifecycle.currentStateAsState()
        // Returning here also skips the BackHandler below, so back presses are not intercepted
        // while the host is not resumed.
        if (!lifecycleState.isAtLeast(Lifecycle.State.RESUMED)) return
    }

    // The handler is off in PiP so back reaches the host app. Full screen drops to PiP during an
    // active call and closes otherwise.
    BackHandler(enabled = controller.configuration.handleBackPress && !controller.isPiP) {
        if (controller.isCallActive) controller.enterPiP() else controller.close()
    }

    val context = LocalContext.current

    // The permission state is read once when the composable enters the composition. After that it
    // changes only through the launcher result.
    val haveCallPermissions = remember {
        mutableStateOf(context.hasCallPermissions())
    }

    val permissionsLauncher = androidx.activity.compose.rememberLauncherForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions(),
    ) { result ->
        haveCallPermissions.value = REQUIRED_PERMISSIONS.all { result[it] == true }
        if (!haveCallPermissions.value) {
            val denied = REQUIRED_PERMISSIONS.filter { result[it] != true }
            controller.reportError(GaldalioCallError.PermissionsDenied(denied))
        }
    }

    // The request runs once per controller, not on every recomposition. After a denial it is not
    // asked again while this controller stays composed.
    LaunchedEffect(controller) {
        if (!haveCallPermissions.value) {
            permissionsLauncher.launch(REQUIRED_PERMISSIONS)
        }
    }

    // Hold off the WebView until permissions are granted.
    if (!haveCallPermissions.value) return

    // `remember` keeps the router stable across recompositions but recreates it when
    // the controller is replaced, so the handler closure never captures a dead controller.
    val eventRouter = remember(controller) { EmbedEventRouter(controller) }

    val localDensity = LocalDensity.current
    val layoutDirection = androidx.compose.ui.platform.LocalLayoutDirection.current

    val configuration = controller.configuration
    val isPiP = controller.isPiP

    BoxWithConstraints(modifier = modifier.fillMaxSize()) {
        val rectangle = when (controller.pipPresentation) {
            PipPresentation.Minimized -> configuration.minimizedPipSize
            PipPresentation.Floating -> configuration.floatingPipSize
        }

        val animationSpec = tween<Dp>(durationMillis = configuration.transitionAnimationDurationMs)
        // Full screen takes the constraints of this box, so it follows the parent size rather than
        // the display size.
        val targetContainerWidth = if (isPiP) rectangle.width else maxWidth
        val targetContainerHeight = if (isPiP) rectangle.height else maxHeight
        val animatedContainerWidth by animateDpAsState(
            targetValue = targetContainerWidth,
            animationSpec = animationSpec,
            label = "frame-width",
        )
        val animatedContainerHeight by animateDpAsState(
            targetValue = targetContainerHeight,
            animationSpec = animationSpec,
            label = "frame-height",
        )

        // The drag offset from the default PiP position, kept as raw pixel values.
        var horizontalOffsetPx by remember { mutableStateOf(0f) }
        var verticalOffsetPx by remember { mutableStateOf(0f) }

        // When PiP mode changes, snap back to the bottom-right default position.
        LaunchedEffect(isPiP) {
            horizontalOffsetPx = 0f
            verticalOffsetPx = 0f
        }

        // Bounds are recomputed only when a size, margin or reserve key changes, so the drag
        // lambda does not rebuild on every frame of the animation.
        val bounds = remember(maxWidth, maxHeight, rectangle.width, rectangle.height, configuration.pipMarginDp, configuration.bottomReserveDp) {
            val marginDp = configuration.pipMarginDp
            val marginPx = with(localDensity) { marginDp.dp.toPx() }
            val childViewWidthPx = with(localDensity) { rectangle.width.toPx() }
            val childViewHeightPx = with(localDensity) { rectangle.height.toPx() }
            val maxContainerWidthPx = with(localDensity) { maxWidth.toPx() }
            val maxContainerHeightPx = with(localDensity) { maxHeight.toPx() }
            // The default left edge is the container width minus the frame and margin. For
            // example, at density 2 a 400dp container (800px), a 120dp frame (240px) and a 16dp
            // margin (32px) give 800 - 240 - 32 = 528px.
            val defaultHorizontalPx = maxContainerWidthPx - childViewWidthPx - marginPx
            // The bottom reserve lifts the default spot above that area, on top of the margin.
            val defaultVerticalPx = maxContainerHeightPx - childViewHeightPx - with(localDensity) { configuration.bottomReserveDp.dp.toPx() } - marginPx
            PipDragBounds(
                minHorizontalPx = marginPx,
                childWidthPx = childViewWidthPx,
                childHeightPx = childViewHeightPx,
                maxContainerWidthPx = maxContainerWidthPx,
                maxContainerHeightPx = maxContainerHeightPx,
                defaultHorizontalPx = defaultHorizontalPx,
                defaultVerticalPx = defaultVerticalPx,
            )
        }

        // If the PiP size or overall layout size changes (e.g. rotation, changing between
        // Minimized and Floating state), snap the PiP back to the bottom-right default position
        // if it was outside the new bounds.
        LaunchedEffect(bounds) {
            // This tests the whole frame against the container edges (0 and the max size), not the
            // margin. A frame still fully inside the container keeps its dragged position.
            val x = bounds.defaultHorizontalPx + horizontalOffsetPx
            val y = bounds.defaultVerticalPx + verticalOffsetPx
            if (x < 0f || x + bounds.childWidthPx > bounds.maxContainerWidthPx ||
                y < 0f || y + bounds.childHeightPx > bounds.maxContainerHeightPx
            ) {
                horizontalOffsetPx = 0f
                verticalOffsetPx = 0f
            }
        }

        // Default PiP placement is the bottom-right corner; the drag moves the frame by
        // offsetting from that default position. While not PiP this is zero, so the frame fills the
        // box.
        val (offsetXDp, offsetYDp) = if (!isPiP) {
            0.dp to 0.dp
        } else {
            val marginDp = configuration.pipMarginDp.dp
            // This mirrors the pixel maths in bounds. Keep the two in sync, or dragging will clamp
            // against a different origin than the one drawn.
            val defaultHorizontalDp = maxWidth - rectangle.width - marginDp
            val defaultVerticalDp = maxHeight - rectangle.height - configuration.bottomReserveDp.dp - marginDp
            // Drag offsets are kept in pixels and converted here, so they stay exact across
            // gesture events.
            defaultHorizontalDp + with(localDensity) { horizontalOffsetPx.toDp() } to
                defaultVerticalDp + with(localDensity) { verticalOffsetPx.toDp() }
        }

        val pipDragModifier = if (isPiP) {
            val currentBounds = bounds
            val isRtl = layoutDirection == androidx.compose.ui.unit.LayoutDirection.Rtl
            // Keyed on bounds and direction so the gesture restarts with fresh limits after a
            // resize or RTL switch. Without these keys the lambda would keep clamping against
            // stale bounds.
            Modifier.pointerInput(currentBounds, isRtl) {
                detectDragGestures { change, dragAmount ->
                    change.consume()
                    // `offset` is mirrored in RTL, so the horizontal drag is inverted there.
                    val dx = if (isRtl) -dragAmount.x else dragAmount.x
                    // Clamps the drag so the frame never passes its default bottom-right spot
                    // (offset at most 0) and never goes past the margin on the far side. For
                    // example, with a default of 528px and a margin of 32px, the horizontal offset
                    // stays within -496..0px.
                    horizontalOffsetPx = (horizontalOffsetPx + dx)
                        .coerceAtMost(0f)
                        .coerceAtLeast(currentBounds.minHorizontalPx - currentBounds.defaultHorizontalPx)
                    // The vertical offset uses the same margin as its top limit, so the frame can
                    // rise until its top edge is one margin below the container top.
                    verticalOffsetPx = (verticalOffsetPx + dragAmount.y)
                        .coerceAtMost(0f)
                        .coerceAtLeast(currentBounds.minHorizontalPx - currentBounds.defaultVerticalPx)
                }
            }
        } else {
            Modifier
        }

        // In PiP the frame is a fixed-size area at the (possibly dragged) offset with a drop
        // shadow and a rounded clip; while not PiP it simply fills its container.
        val frameModifier = Modifier
            .offset(x = offsetXDp, y = offsetYDp)
            .size(width = animatedContainerWidth, height = animatedContainerHeight)
            .then(if (isPiP) Modifier.shadow(12.dp, RoundedCornerShape(16.dp)).clip(RoundedCornerShape(16.dp)) else Modifier)
            .background(Color.Transparent)
            .then(pipDragModifier)
        Box(modifier = frameModifier) {
            // The HTML is rebuilt on each recomposition of this box from the current controller
            // state.
            val html = EmbedHTMLBuilder.makeHTML(controller.makeEmbedOptions(orgId))
            val baseUrl = EmbedHTMLBuilder.baseUrl(controller.embedUrl)
            EmbedWebView(
                html = html,
                baseUrl = baseUrl,
                configuration = configuration,
                onScriptMessage = { eventRouter.handle(it) },
                onViewCreated = { webView ->
                    // Register the `WebView` with the controller when it is to be retained.
                    if (configuration.retainWebViewAcrossActivities) {
                        // The WebView is stored before attach, so retainedWebViewProvider can
                        // already return it on the next composition.
                        controller.retainedWebView = webView
                    }
                    controller.attach(webView = webView, context = context.applicationContext)
                },
                onViewDisposed = { controller.detach() },
                onRenderProcessGone = { controller.onRenderProcessGone(it) },
                retainedWebViewProvider = { controller.retainedWebView },
                onRetainedWebViewDetached = { controller.onRetainedWebViewDetached() },
                onRetainedWebViewReattached = { webView ->
                    controller.onRetainedWebViewReattached(webView)
                },
                modifier = Modifier.fillMaxSize(),
            )
        }
    }
}

private fun android.content.Context.hasCallPermissions(): Boolean =
    REQUIRED_PERMISSIONS.all {
        androidx.core.content.ContextCompat.checkSelfPermission(this, it) ==
            android.content.pm.PackageManager.PERMISSION_GRANTED
    }

/** Assembles the current configuration's embed options for the controller. */
private fun GaldalioCallController.makeEmbedOptions(orgId: String): EmbedHTMLBuilder.Options {
    val configuration = configuration
    return EmbedHTMLBuilder.Options(
        orgId = orgId,
        baseUrl = embedUrl,
        connectId = connectId,
        queue = queue ?: configuration.initialQueue,
        triggers = configuration.triggers,
        navigationMode = configuration.floatingNavigationMode,
        fillMode = configuration.floatingFillMode,
        locale = configuration.locale,
        initialCustomerData = configuration.initialCustomerData,
        initialTrackingTags = if (configuration.initialTrackingTags.isEmpty()) {
            null
        } else {
            configuration.initialTrackingTags.toJsonArray()
        },
        allowIncomingDropIn = configuration.dropInEnabled,
        bookingsEnabled = configuration.bookingsEnabled,
        openBookingPage = configuration.openBookingPage,
        bookingServiceIds = configuration.bookingServiceIds,
        bookingResourceId = configuration.bookingResourceId,
        bookingIframeUrl = configuration.bookingIframeUrl,
        enableScanning = configuration.enableScanning,
        merchantBaseUrl = configuration.merchantBaseUrl,
        disableCoBrowsing = configuration.disableCoBrowsing,
        themeId = configuration.themeId,
        allowFirstPartyCookies = configuration.allowFirstPartyCookies,
        disableDataLayerInterceptions = configuration.disableDataLayerInterceptions,
        activeSubscriptions = activeSubscriptions,
    )
}
