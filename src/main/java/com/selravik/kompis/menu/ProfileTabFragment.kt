/*
 * Hosts the profile screen as Compose content, fed by this fragment's own view model and the
 * activity's welcome view model. Button taps come back through onButtonClick as string keys. A
 * UserService login listener is added once the view exists and removed before the view goes, so
 * sign-in and sign-out refresh the login status and, when the remote flag allows, the profile
 * card. Each resume also refreshes the login status and the unread notification count.
 */
package com.selravik.kompis.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.selravik.compis.theme.IkeaTheme
import com.selravik.kompis.base.activities.WelcomeScreenActions
import com.selravik.kompis.base.user.service.UserService
import com.selravik.kompis.base.util.AppRemoteConfig
import com.selravik.kompis.welcomescreen.WelcomeViewModelImpl

/**
 * The profile tab of the welcome screen: the profile screen with its menu. Menu entries, login,
 * settings and the inbox go to the hosting activity's menu actions; the store navigation entry
 * opens the indoor map.
 */
class ProfileTabFragment : Fragment() {

    private val viewModel: ProfileViewModelImpl by viewModels()
    /**
     * Scoped to the activity, so this tab shares the profile card state with other fragments of
     * the same activity.
     */
    private val welcomeViewModel: WelcomeViewModelImpl by activityViewModels()

    /** Sign-in and sign-out while the tab is there: its header, menu and profile card follow them. */
    private val loginListener = object : UserService.UserLoginStateListener {
        override fun onLoginStarted(isAutoLogin: Boolean, oldBagId: String?) = followLogin()
        override fun onLogout() = followLogin()
        override fun onLogout(isLoginSync: Boolean) = followLogin()
    }

    /**
     * The login status is refreshed on every login event, but the profile card is fetched for the
     * current user's email only when the remote config flag isProfileEnabled is true.
     */
    private fun followLogin() {
        viewModel.setUserLoginStatus()
        if (AppRemoteConfig.getInstance().getBoolean("isProfileEnabled")) {
            welcomeViewModel.getProfileCard(UserService.getInstance().user.email)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            IkeaTheme {
                // collectAsState recomposes the screen whenever the menu options flow emits a new
                // list.
                val menuList by viewModel.menuOptions.collectAsState()
                ProfileScreenContainer(
                    adapterEventListener = requireActivity() as MoreOptionAdapterClick,
                    viewModel = viewModel,
                    welcomeViewModel = welcomeViewModel,
                    menuList = menuList,
                    onButtonClick = ::onButtonClick
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UserService.getInstance().addLoginListener(loginListener)
    }

    override fun onDestroyView() {
        // Paired with the add in onViewCreated, so the service stops calling into a tab whose view
        // is gone.
        UserService.getInstance().removeLoginListener(loginListener)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        viewModel.setUserLoginStatus()
        viewModel.setNotificationUnreadCount()
    }

    private fun onButtonClick(button: String) {
        // The hosting activity must implement MoreOptionAdapterClick, otherwise this cast throws.
        val listener = requireActivity() as MoreOptionAdapterClick
        when (button) {
            // The header button reads "logout" for a signed-in user and "sign in" otherwise.
            "login_click" -> listener.menuOptionAction(
                if (viewModel.isUserLoggedIn.value) "afgikea://logout" else "afgikea://login", null, ""
            )
            "setting_click" -> listener.menuOptionAction("afgikea://settings", null, "")
            "notification_click" -> listener.menuOptionAction("afgikea://Inbox", null, "")
            "store_navigation_click" ->
                (requireActivity() as WelcomeScreenActions).navigateToIndoorMap("", "profile")
        }
    }
}
