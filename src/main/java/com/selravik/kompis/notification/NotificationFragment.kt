/*
 * Shows the in-app message inbox as a Compose screen inside a fragment: a pinned top bar with a
 * back action, and a two-tab switch between all messages and coupon messages, with the list drawn
 * by AllNotifications. While the screen is shown, the status bar is white with dark icons. When
 * the screen leaves, the bar is repainted as a blend driven by the welcome screen's progress, read
 * from the activity-scoped WelcomeViewModelImpl. A tap on a message either deletes it through the
 * fragment's view model or passes its action URL and message ID to the host activity. Leaving
 * through the back arrow posts a fragment result so the caller can refresh.
 */
package com.selravik.kompis.notification

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.toLowerCase
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.clevertap.android.sdk.inbox.CTInboxMessage
import com.selravik.compis.theme.IkeaTheme
import com.selravik.kompis.base.activities.BaseLocaleActivity
import com.selravik.kompis.base.fragments.BaseFragment
import com.selravik.kompis.composables.AppActionBar
import com.selravik.kompis.welcomescreen.WelcomeViewModelImpl
import io.dorrevia.ui.R

class NotificationFragment : BaseFragment() {
    /**
     * Scoped to this fragment, and the same instance is handed to NotificationTabs, so the tabs
     * and the delete action share one state.
     */
    val viewModel: NotificationViewModelImpl by viewModels()

    /**
     * Shared with the activity, so progress here is the welcome screen's current value rather than
     * a fresh default; it is only read when the status bar is restored.
     */
    val welcomeViewModel: WelcomeViewModelImpl by activityViewModels()

    /**
     * The host activity must implement this for messages to open; both methods accept null.
     */
    interface DeepLinking {
        fun updateReadCount(messageId: String?)
        fun deepLinkingUrl(actionurl: String?)
    }


    @Composable
    fun LightStatusBar() {
        val view = LocalView.current
        // Skipped in layout preview, where the context is not an Activity and the cast below would
        // fail.
        if (!view.isInEditMode) {
            // Keyed on view, so the white bar is set when the effect enters and undone only when
            // this composable leaves composition or the view changes.
            DisposableEffect(view) {
                val window = (view.context as Activity).window
                val insetsController = WindowCompat.getInsetsController(window, view)
                window.statusBarColor = Color.White.toArgb()
                insetsController.isAppearanceLightStatusBars = true

                onDispose {
                    // Restore the status bar blended by the welcome screen's progress
                    val resourceColor = Color(ContextCompat.getColor(requireContext(), com.selravik.alfuttaim.store.R.color.color_0058A3))
                    // Progress 0 gives the pure resource color and 1 gives white; for example 0.3
                    // yields a mix of 70% resource color and 30% white.
                    val color = lerp(resourceColor, Color.White, welcomeViewModel.progress)

                    // Icons stay light on darker blends: at progress 0.3 the flag is false (light
                    // icons), and above 0.4, for example at 0.5, it is true (dark icons).
                    window.statusBarColor = color.toArgb()
                    WindowCompat.getInsetsController(window, window.decorView)
                        .isAppearanceLightStatusBars = (welcomeViewModel.progress > 0.4f)
                }
            }
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The whole UI is a ComposeView built in code, so no layout is inflated.
        return ComposeView(requireContext()).apply {
            setContent {
                IkeaTheme {
                    LightStatusBar()
                    // The pinned behavior keeps the bar fixed while content scrolls; it is passed
                    // straight into AppActionBar.
                    val appActionBarScrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()
                    Scaffold(
                        topBar = {
                            AppActionBar(
                                appActionBarScrollBehavior,
                                stringResource(io.dorrevia.ui.R.string.notifications),
                                true,
                            ) {
                                // Set before popping, so a listener in the parent for this key
                                // receives refresh=true once it is started again.
                                parentFragmentManager.setFragmentResult(
                                    "back_from_notification_fragment", bundleOf("refresh" to true)
                                )
                                parentFragmentManager.popBackStack()
                            }
                        }
                    ) { innerPadding ->
                        Column(
                            Modifier
                                .fillMaxWidth()
                                .background(colorResource(io.dorrevia.ui.R.color.white))
                                .padding(top = innerPadding.calculateTopPadding()),
                        ) {
                            // The Boolean picks the action: true deletes the message, false opens
                            // it. Opening reads only the first entry of inboxMessageContents and
                            // calls deepLinkingUrl before updateReadCount.
                            NotificationTabs(viewModel,
                                onButtonClick = { item, isDeletableAction ->
                                    if (isDeletableAction)
                                        viewModel.deleteNotification(item)
                                    else {
                                        try {
                                            (requireActivity() as DeepLinking).deepLinkingUrl(item.inboxMessageContents[0].actionUrl)
                                            (requireActivity() as DeepLinking).updateReadCount(
                                                item.messageId
                                            )
                                        } catch (e: Exception) {
                                        }
                                    }
                                }
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // Runs on every view creation, so returning from the back stack with a rebuilt view logs
        // the visit again. The host must be a BaseLocaleActivity.
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as BaseLocaleActivity).logScreenView("app_inbox_visited", null)
    }
}

/**
 * Holds the selected tab locally and draws a rounded two-option switch. Only whether index 1 is
 * selected reaches AllNotifications, which filters the list.
 */
@Composable
fun NotificationTabs(viewModel: NotificationViewModel, onButtonClick: (CTInboxMessage, Boolean) -> Unit) {
    // Plain remember, so the selection is not restored after a configuration change and falls back
    // to 0, the "all" tab.
    var selectedTabIndex by remember { mutableStateOf(0) }
    // Order matters: index 0 is all messages and index 1 is coupons, matching the selectedTabIndex
    // == 1 check below.
    val tabs = listOf(stringResource(id = R.string.all), stringResource(id = R.string.coupon_code).toLowerCase(Locale.current))
    Column(
        Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The two tabs split the fixed 240dp width equally, 120dp each, inside a 16dp-rounded gray
        // outline.
        TabRow(
            modifier = Modifier.padding(start = 16.dp, end = 16.dp).width(240.dp).height(32.dp)
                .clip(RoundedCornerShape(16.dp))
                .border(1.dp, colorResource(id = R.color.gray), RoundedCornerShape(16.dp)),
            selectedTabIndex = selectedTabIndex,
            backgroundColor = colorResource(id = R.color.white),
            indicator = { tabPositions ->
                Box(
                    modifier = Modifier
                        .tabIndicatorOffset(tabPositions[selectedTabIndex])
                        .fillMaxSize()
                        .padding(2.dp)
                        .clip(RoundedCornerShape(14.dp))
                        .background(colorResource(id = R.color.color_111111))
                )
            },

        ) {
            tabs.forEachIndexed { index, title ->
                Tab(
                    modifier = Modifier
                        .fillMaxSize()
                        .zIndex(1f),
                    selected = selectedTabIndex == index,
                    onClick = { selectedTabIndex = index },
                    text = {
                        val color =
                            if (selectedTabIndex == index) colorResource(id = R.color.white) else MaterialTheme.colorScheme.onPrimary
                        Text(title, color = color, fontSize = 12.sp, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelSmall)
                    },
                )
            }
        }
        Spacer(modifier = Modifier.fillMaxWidth().height(16.dp))
        // True only when the coupon tab is selected, so switching tabs recomposes the list with
        // the new filter.
        AllNotifications( viewModel, selectedTabIndex == 1, onButtonClick)
    }
}
@Preview
@Composable
fun NotificationFragmentPreview() {
    IkeaTheme {

    }
}
