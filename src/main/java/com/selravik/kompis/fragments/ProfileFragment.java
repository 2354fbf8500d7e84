/*
 * Shows the profile screen: a login/sign-up card, a welcome line with the user name, the family
 * card section, previous orders, and entries to settings and information. Every button shares one
 * click listener that switches on the view id. Most branches start AccountActivity with origin
 * FROM_ACCOUNT and a specific start state. Visibility is set by updateFamilyCardUi, which reads
 * app config, remote config and the current user, and runs each time the layout is inflated and
 * again on every resume. Kill switch updates arrive through a callback registered between
 * onViewCreated and onDestroyView, and they trigger refreshUi, which empties the root view and
 * inflates the layout into it again.
 */
package com.selravik.kompis.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.selravik.alfuttaim.store.R;
import com.selravik.kompis.AccountActivity;
import com.selravik.kompis.auth.supersignup.SignUpActivity;
import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.activities.BaseLocaleActivity;
import com.selravik.kompis.base.analytics.Analytics;
import com.selravik.kompis.base.analytics.UsageTracker;
import com.selravik.kompis.base.api.ApiHelper;
import com.selravik.kompis.base.config.model.KillSwitchConfig;
import com.selravik.kompis.base.killswitch.KillSwitchManager;
import com.selravik.kompis.base.managers.BaseManager;
import com.selravik.kompis.base.user.service.UserService;
import com.selravik.kompis.base.util.AppRemoteConfig;
import com.selravik.kompis.base.util.UiUtil;
import com.selravik.kompis.previousOrder.PreviousOrderActivity;
import com.selravik.kompis.util.AccountUtil;
import com.selravik.kompis.welcomescreen.WelcomeActivity;

import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

/**
 * Fragment that shows the user's profile.
 */
public class ProfileFragment extends Fragment {

    /**
     * initUi reassigns both fields each time it runs, so after a refresh they point at the newly
     * inflated views, not the discarded ones.
     */
    private LinearLayout llWelcomeUser;
    private TextView tvUserName;

    /**
     * An empty config is logged and ignored, so the current UI stays as it is. Any non-empty
     * config rebuilds the whole view.
     */
    private final BaseManager.ManagerCallback<KillSwitchConfig> mKillSwitchCallback = configs -> {
        if (configs.isEmpty()) {
            Timber.e("Empty killswitch");
            return;
        }

        refreshUi();
    };

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(final View view) {
            Intent intent;
            // This can be null if the click arrives after the fragment has detached; only the
            // previous-orders and back branches use requireActivity, which throws instead.
            final FragmentActivity activity = getActivity();
            final ApiHelper.AccountActivityApi.OriginEnum origin =
                    ApiHelper.AccountActivityApi.OriginEnum.FROM_ACCOUNT;
            switch (view.getId()) {
                case R.id.login_button:
                    intent = AccountActivity.getAccountIntent(activity,
                            origin, ApiHelper.AccountActivityApi.AccountStartState.LOGIN);
                    startActivity(intent);
                    break;
                // The card button and the family card view take the same path. An external app is
                // used when the config asks for it; otherwise AccountActivity opens in the family
                // state.
                case R.id.ikea_family_card_button:
                case R.id.family_card:
                    // Open the family card in an external app if configured
                    if (AppConfigManager.getInstance().shouldShowExternalFamilyCardUrl()) {
                        UiUtil.launchExternalApplication(getActivity(), AppConfigManager.getInstance().getExternalFamilyCardUrl());
                    } else {
                        intent = AccountActivity.getAccountIntent(activity,
                                origin, ApiHelper.AccountActivityApi.AccountStartState.FAMILY);
                        startActivity(intent);
                    }
                    break;
                case R.id.sign_up_button:

                    // Super sign-up opens its own activity directly. Otherwise sign-up goes
                    // through AccountActivity like the other account flows.
                    intent = AppConfigManager.getInstance().isSuperSignUpSupported()?
                            new Intent(getContext(), SignUpActivity.class):
                            AccountActivity.getAccountIntent(activity,
                                    origin, ApiHelper.AccountActivityApi.AccountStartState.SIGN_UP);

                    startActivity(intent);
                    break;
                case R.id.forgot_password:
                    UsageTracker.i().forgotPassword();
                    AccountUtil.handlePasswordRecovery(activity, false);
                    break;
                case R.id.settings:
                    intent = AccountActivity.getAccountIntent(activity,
                            origin, ApiHelper.AccountActivityApi.AccountStartState.SETTINGS);
                    startActivity(intent);
                    break;
                case R.id.information:
                    intent = AccountActivity.getAccountIntent(activity,
                            origin, ApiHelper.AccountActivityApi.AccountStartState.INFORMATION);
                    startActivity(intent);
                    break;
                case R.id.previous_orders:
                    final String eventName = "previous_orders_clicked";
                    final List<String> partners = Arrays.asList("firebase", "ct", "adobe");
                    // The event is logged to the three listed analytics partners before the
                    // activity starts, with no extra parameters.
                    Analytics.LogEventGeneric.logEvent(eventName, null, null, partners);
                    startActivity(new Intent(requireActivity(), PreviousOrderActivity.class));
                    break;
                case R.id.back:
                    requireActivity().onBackPressed();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is created. Only result code 3 acts, and only when the host is WelcomeActivity;
     * any other code or host is ignored.
     */
    ActivityResultLauncher<Intent> startForAuthResult =   registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == 3){
                    if(getActivity() instanceof  WelcomeActivity) {
                        ((WelcomeActivity) getActivity()).onSsoSuccess();
                    }
                }
            });


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BaseLocaleActivity) requireActivity()).logScreenView("profile_visited", null);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The view is not attached here because the fragment manager adds the returned view to the
        // container itself.
        return initUi(inflater, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registered only while a view exists, so refreshUi, which needs getView(), is not driven
        // by the callback after onDestroyView unregisters it.
        KillSwitchManager.getInstance().registerCallback(mKillSwitchCallback);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        KillSwitchManager.getInstance().unregisterCallback(mKillSwitchCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        // refreshUi inflates the new layout into the same root, so getView() still returns that
        // root and the following update searches the fresh children.
        refreshUi();
        updateFamilyCardUi(getView());
    }

    private View initUi(final LayoutInflater inflater, final ViewGroup container,
            final boolean attachToRoot) {
        // With attachToRoot true, inflate returns the container rather than the inflated layout.
        // The lookups below still work because they search the container's new children.
        final View view = inflater.inflate(R.layout.profile_fragment, container, attachToRoot);
        view.findViewById(R.id.login_button).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.ikea_family_card_button).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.sign_up_button).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.forgot_password).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.settings).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.information).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.previous_orders).setOnClickListener(mOnClickListener);
        view.findViewById(R.id.family_card).setOnClickListener(mOnClickListener);
        llWelcomeUser = view.findViewById(R.id.ll_welcome_user);
        tvUserName = view.findViewById(R.id.tv_user_name);
        view.findViewById(R.id.back).setOnClickListener(mOnClickListener);

        updateFamilyCardUi(view);

        return view;
    }

    /**
     * Update family card view state based on config and the user's login and family card status.
     *
     * @param rootView The root view
     */
    private void updateFamilyCardUi(final View rootView) {

        // The login/sign-up card appears only when login is enabled and the user is logged out.
        // For example, login enabled and logged in gives GONE, while the welcome line below
        // becomes VISIBLE.
        rootView.findViewById(R.id.card_view_login_signup).setVisibility(
                AppConfigManager.getInstance().isLoginEnabled() &&
                        !UserService.getInstance().getUser().isLoggedIn() ?
                        View.VISIBLE : View.GONE);
        // Previous orders depend on the remote config flag rather than on whether login is
        // enabled.
        rootView.findViewById(R.id.previous_orders).setVisibility(
                AppRemoteConfig.getInstance().isPreviousOrderEnable() &&
                UserService.getInstance().getUser().isLoggedIn() ? View.VISIBLE : View.GONE);
        llWelcomeUser.setVisibility(AppConfigManager.getInstance().isLoginEnabled() &&
                UserService.getInstance().getUser().isLoggedIn() ? View.VISIBLE : View.GONE);

        tvUserName.setText(UiUtil.capitalizeFirstLetter(UserService.getInstance().getUser().getUserName()));

        final boolean familyCardSupported = AppConfigManager.getInstance().isFamilyCardSupported();
        rootView.findViewById(R.id.card_view_family).
                setVisibility(familyCardSupported ? View.VISIBLE : View.GONE);

        // When the family card is unsupported, the whole section is hidden and its inner views
        // keep their previous visibility.
        if (familyCardSupported) {
            final boolean isFamilyRegistered = UserService.getInstance().getUser().isFamilyCardRegistered();
            // Exactly one of the sign-up prompt and the card is shown: registered users see the
            // card, and unregistered users see the prompt.
            rootView.findViewById(R.id.signup_family).
                    setVisibility(isFamilyRegistered ? View.GONE : View.VISIBLE);
            rootView.findViewById(R.id.family_card).
                    setVisibility(isFamilyRegistered ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Rebuilds the UI in place instead of replacing the fragment view. Outside the window from
     * onCreateView to onDestroyView, getView() is null, so only an error is logged.
     */
    private void refreshUi() {
        final ViewGroup view = (ViewGroup) getView();
        if (view != null) {
            // removeAllViewsInLayout drops the old children without requesting a layout pass; the
            // inflation that follows adds the new tree and triggers layout.
            view.removeAllViewsInLayout();
            initUi(LayoutInflater.from(getActivity()), view, true);
        } else {
            Timber.e("The fragment's root view has no layout");
        }
    }
}
