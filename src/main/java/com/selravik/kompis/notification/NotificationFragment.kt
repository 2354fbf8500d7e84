package com.selravik.kompis.notification

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.selravik.alfuttaim.store.R
import com.selravik.compis.theme.IkeaTheme
import com.selravik.kompis.base.activities.BaseLocaleActivity
import com.selravik.kompis.base.fragments.BaseFragment
import com.selravik.kompis.composables.AppActionBar
import com.selravik.kompis.welcomescreen.WelcomeViewModelImpl

class NotificationFragment : BaseFragment() {
    val viewModel: NotificationViewModelImpl by viewModels()

    /**
     * This is scoped to the activity, so progress is whatever the welcome screen last left it at.
     * viewModel above belongs to this fragment only.
     */
    val welcomeViewModel: WelcomeViewModelImpl by activityViewModels()

    /**
     * The hosting activity is expected to implement this, because item clicks cast
     * requireActivity() to it.
     */
    interface DeepLinking {
        fun updateReadCount(messageId: String?)
        fun deepLinkingUrl(actionurl: String?)
    }


    @Composable
    fun LightStatusBar() {
        val view = LocalView.current
        // Skipped in edit mode, where there is no Activity window to recolor.
        if (!view.isInEditMode) {
            DisposableEffect(view) {
                // The view's context must be an Activity here; any other context type makes this
                // cast throw.
                val window = (view.context as Activity).window
                val insetsController = WindowCompat.getInsetsController(window, view)
                window.statusBarColor = Color.White.toArgb()
                insetsController.isAppearanceLightStatusBars = true

                onDispose {
                    // Restore the status bar blended by the welcome screen's progress
                    val color1 = Color(ContextCompat.getColor(requireContext(), R.color.color_0058A3))
                    // progress 0 gives the resource color, 1 gives white, and 0.5 gives the
                    // midpoint between them.
                    val color = lerp(color1, Color.White, welcomeViewModel.progress)

                    window.statusBarColor = color.toArgb()
                    // Dark icons are used only once progress passes 0.4, when the bar has become
                    // mostly white.
                    WindowCompat.getInsetsController(window, window.decorView)
                        .isAppearanceLightStatusBars = (welcomeViewModel.progress > 0.4f)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                IkeaTheme {
                    LightStatusBar()
                    val appActionBarScrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()
                    Scaffold(
                        topBar = {
                            AppActionBar(
                                appActionBarScrollBehavior,
                                stringResource(io.dorrevia.ui.R.string.notifications),
                                true,
                            ) {
                                // The result is set before popping, so the fragment underneath
                                // receives the refresh flag under this key when it resumes.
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
                            // A click either deletes the item or opens the first content entry's
                            // action URL. The read count is marked only after that call returns.
                            NotificationTabs(viewModel,
                                onItemClickAction = { item, isDeletableAction ->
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
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as BaseLocaleActivity).logScreenView("app_inbox_visited", null)
    }
}
