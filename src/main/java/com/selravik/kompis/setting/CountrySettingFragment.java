/*
 * Builds the account settings screen: rows for store, country, region, language, address, account
 * deletion, information and three legal links, all wired to one shared click listener.
 * onCreateView inflates the layout, hides each legal row whose remote-config URL is blank and
 * calls initView to bind the rows' sub-views. onResume then calls updateView, which sets texts and
 * visibilities from AppConfigManager, AppRemoteConfig and the login state, so choices made in the
 * picker activity show up on return. Deleting an account goes through a password dialog and a
 * user-service call; on HTTP 200 it resets cart and user, sends analytics events and logs out. A
 * logout wait dialog is shown again after recreation if its saved flag is set and shopping list
 * sync is still incomplete.
 */
package com.selravik.kompis.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selravik.alfuttaim.store.R;
import com.selravik.kompis.AccountActivity;
import com.selravik.kompis.AddressActivity;
import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.CleverTapManager;
import com.selravik.kompis.base.activities.BaseLocaleActivity;
import com.selravik.kompis.base.analytics.Analytics;
import com.selravik.kompis.base.analytics.FirebaseAnalyticsController;
import com.selravik.kompis.base.analytics.UsageTracker;
import com.selravik.kompis.base.api.ApiHelper;
import com.selravik.kompis.base.config.ConfigManager;
import com.selravik.kompis.base.config.model.Language;
import com.selravik.kompis.base.config.model.Region;
import com.selravik.kompis.base.fragments.ContentFragment;
import com.selravik.kompis.base.model.stores.StoreRef;
import com.selravik.kompis.base.network.IkeaNetworkRequestThrowable;
import com.selravik.kompis.base.user.model.User;
import com.selravik.kompis.base.user.service.UserService;
import com.selravik.kompis.base.util.AppRemoteConfig;
import com.selravik.kompis.base.util.ChromeCustomTabsHelper;
import com.selravik.kompis.base.util.CustomPopUp;
import com.selravik.kompis.base.util.ServiceCallback;
import com.selravik.kompis.base.view.CustomInformationPopUp;
import com.selravik.kompis.fragments.InformationFragment;
import com.selravik.kompis.providers.shoppingcart.ShoppingCartManager;
import com.selravik.kompis.providers.shoppinglist.network.service.ShoppingListSyncService;
import com.selravik.kompis.storepicker.StorePickerActivity;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.List;

import retrofit2.Response;

/**
 * Can only attach to an AccountActivity, because onAttach throws for any other host.
 */
public class CountrySettingFragment extends ContentFragment {

    /**
     * Each constant serves as a CleverTap event name, a Firebase event name and the Firebase
     * bundle key in pushEvent.
     */
    public static final String LOGOUT_EVENT = "logout";
    public static final String DELETE_ACCOUNT_EVENT = "account_deleted";
    /**
     * Bundle key written in onSaveInstanceState and read back in onActivityCreated.
     */
    private static final String LOGOUT_POPUP = "LOGOUT_POPUP";
    private TextView mStoreName;
    private TextView mCountryName;
    private TextView mRegionName;
    private TextView mLanguageName;
    private TextView mStoreTitle;
    private TextView mCountryTitle;
    private TextView mRegionTitle;
    private TextView mLanguageTitle;
    private View mStoreView;
    private View mLanguageView;
    private View mRegionView;
    private View mAddressView;
    private View mDeleteAccountView;
    private View mInformationView;
    /**
     * Filled from AppRemoteConfig in onCreateView and kept untrimmed; a row whose URL trims to
     * empty is hidden, so its click cannot reach openCustomBrowser.
     */
    String tcUrl, privacyUrl, cookieUrl;
    private View mTCView;
    private View mPrivacyView;
    private View mCookieView;

    /**
     * Set in onAttach and cleared in onDetach; logout checks it for null to tell whether the
     * screen is still attached.
     */
    private AccountActivity mActivity;
    /**
     * One listener serves every row and switches on the clicked view's id; an unlisted id falls
     * through to default and does nothing.
     */
    private final View.OnClickListener mOnClickListener = view -> {
        switch (view.getId()) {
            case R.id.store_layout:
                // Each of the four picker rows opens the same picker and passes only a different
                // PickerState.
                startPickerActivity(ApiHelper.StorePickerActivityApi.PickerState.STORE);
                break;
            case R.id.country_layout:
                startPickerActivity(ApiHelper.StorePickerActivityApi.PickerState.COUNTRY);
                break;
            case R.id.region_layout:
                startPickerActivity(ApiHelper.StorePickerActivityApi.PickerState.REGION);
                break;
            case R.id.language_layout:
                startPickerActivity(ApiHelper.StorePickerActivityApi.PickerState.LANGUAGE);
                break;
            case R.id.address_layout:
                // Logged before the login check, so the click is recorded even when the address
                // screen does not open.
                Analytics.LogEventGeneric.logEvent("address_clicked", null, null, Arrays.asList("firebase", "ct", "adobe"));
                // The address screen opens only for a logged-in user whose cart session check
                // returns true; a null or false result leaves the user on this screen.
                if (UserService.getInstance().getUser().isLoggedIn()) {
                    ShoppingCartManager.getInstance().checkSession(new ServiceCallback<Boolean>() {
                        @Override
                        protected void done(Boolean aBoolean, Exception e) {
                            if (aBoolean != null && aBoolean) {
                                goToAddress();
                            }
                        }
                    });
                }
                break;
            case R.id.delete_account_layout:
                showDeleteAccountDialog();
                break;
            case R.id.information_layout:
                try {
                    // Information is shown in place through the host's updateContentFragment, so
                    // nothing happens unless the host is an AccountActivity.
                    if (getActivity() instanceof AccountActivity) {
                        ((AccountActivity) getActivity()).updateContentFragment(new InformationFragment());
                    }
                } catch (Exception ex) {
                    // ignored, the information screen is simply not opened
                }
                break;
            case R.id.privacy_layout:
                openCustomBrowser(privacyUrl);
                break;
            case R.id.tc_layout:
                openCustomBrowser(tcUrl);
                break;
            case R.id.cookie_layout:
                openCustomBrowser(cookieUrl);
                break;
            default:
                break;
        }
    };

    private void goToAddress() {
        startActivity(new Intent(this.requireActivity(), AddressActivity.class));
    }


    private void openCustomBrowser(String url) {
        ChromeCustomTabsHelper.openUrl(getActivity(), url);
    }

    /**
     * Started through the host activity with request code 3000, so the picker's result goes to
     * that activity's onActivityResult and not to this fragment; the refreshed values show when
     * onResume runs updateView.
     */
    private void startPickerActivity(final ApiHelper.StorePickerActivityApi.PickerState pickerState) {
        getActivity().startActivityForResult(StorePickerActivity.getStorePickerIntent(getActivity(), pickerState, false), 3000);
    }

    /**
     * The logout popup is kept so onSaveInstanceState can see whether it is showing; the delete
     * popup is kept so the delete callback can dismiss it.
     */
    private CustomPopUp mLogoutPopup;
    private DeleteAccountDialog mDeleteAccountPopup;

    public CountrySettingFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The screen view is logged once per creation, not on every resume; the cast requires the
        // host to be a BaseLocaleActivity.
        super.onCreate(savedInstanceState);
        ((BaseLocaleActivity) requireActivity()).logScreenView("settings_visited", null);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.setting_fragment_lbm_layout, container, false);
        // These three rows, and the legal rows below, must be found before initView runs, because
        // initView sets titles on mPrivacyView, mTCView and mCookieView.
        mInformationView = view.findViewById(R.id.information_layout);
        mInformationView.setOnClickListener(mOnClickListener);
        mDeleteAccountView = view.findViewById(R.id.delete_account_layout);
        mDeleteAccountView.setOnClickListener(mOnClickListener);
        mAddressView = view.findViewById(R.id.address_layout);
        mAddressView.setOnClickListener(mOnClickListener);

        mPrivacyView = view.findViewById(R.id.privacy_layout);
        mTCView = view.findViewById(R.id.tc_layout);
        mCookieView = view.findViewById(R.id.cookie_layout);
        mPrivacyView.setOnClickListener(mOnClickListener);
        mCookieView.setOnClickListener(mOnClickListener);
        mTCView.setOnClickListener(mOnClickListener);

        privacyUrl = AppRemoteConfig.getInstance().getPrivacyNoticeURL();
        // The URL is trimmed only for this check, so a URL of spaces alone hides the row.
        if (privacyUrl.trim().isEmpty()) {
            mPrivacyView.setVisibility(View.GONE);
        }
        cookieUrl = AppRemoteConfig.getInstance().getCookieURL();
        if (cookieUrl.trim().isEmpty()) {
            mCookieView.setVisibility(View.GONE);
        }
        tcUrl = AppRemoteConfig.getInstance().getTermConditionURL();
        if (tcUrl.trim().isEmpty()) {
            mTCView.setVisibility(View.GONE);
        }

        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        try {
            // A host of the wrong type is rethrown as a ClassCastException whose message names the
            // required class.
            mActivity = (AccountActivity) context;
        } catch (final ClassCastException e) {
            throw new ClassCastException(context.toString() + " must be a " + AccountActivity.class.getName());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restoring happens only on recreation; a fresh start has no saved state and shows no
        // dialog.
        if (savedInstanceState != null) {
            final boolean popupShowing = savedInstanceState.getBoolean(LOGOUT_POPUP, false);
            final boolean isSyncCompleted = ShoppingListSyncService.getInstance().isSyncCompleted();
            // The wait dialog comes back only while sync is still incomplete, so a sync that
            // finished during recreation does not bring it back.
            if (popupShowing && !isSyncCompleted) {
                showLogOutDialog();
            }
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // The flag is stored only while the popup is showing; when it is absent, getBoolean in
        // onActivityCreated falls back to false.
        if (mLogoutPopup != null && mLogoutPopup.isShowing()) {
            outState.putBoolean(LOGOUT_POPUP, mLogoutPopup.isShowing());
        }
    }

    @Override
    protected CharSequence getTitle() {
        return getActivity().getResources().getString(R.string.settings);
    }

    /**
     * Updates the visibility and texts of the store, country, region, language, address,
     * delete account and information rows.
     */
    private void updateView() {
        // The store row is controlled by the kill-switch config; when it is hidden, mStoreName and
        // mStoreTitle keep whatever they last held.
        if (AppConfigManager.getInstance().getKillSwitchConfig().isShowStoreInfo()) {
            mStoreView.setVisibility(View.VISIBLE);
            StoreRef storeRef = AppConfigManager.getInstance().getFavStore();
            // With no favourite store the name is set to an empty string, so the row shows a blank
            // name rather than an older value.
            String storeName = "";
            if(storeRef != null){
                storeName = storeRef.getStoreName();
            }
            mStoreName.setText(storeName);
            if("ae".equalsIgnoreCase("eg")){
                mStoreTitle.setText(getString(R.string.store));
            } else {
                mStoreTitle.setText(getString(R.string.store));
            }
        } else {
            mStoreView.setVisibility(View.GONE);
        }

        mCountryName.setText(AppConfigManager.getInstance().getCountryName());
        mCountryTitle.setText(getString(R.string.country));

        // The region row appears only when at least two regions are enabled; see
        // isCountryHasMultipleEnableRegion.
        boolean multiRegionEnabled = isCountryHasMultipleEnableRegion();
        if (multiRegionEnabled) {
            mRegionView.setVisibility(View.VISIBLE);
            mRegionName.setText(AppConfigManager.getInstance().getRegionName());
            mRegionTitle.setText(getString(R.string.region));

        } else {
            mRegionView.setVisibility(View.GONE);
        }

        List<Language> languages = AppConfigManager.getInstance().getLanguages();
        // A null list or one of size 0 or 1 hides the language row, since there would be nothing
        // to switch to.
        if (languages != null && languages.size() > 1) {
            mLanguageView.setVisibility(View.VISIBLE);
            mLanguageName.setText(AppConfigManager.getInstance().getLanguageName());
            mLanguageTitle.setText(getString(R.string.language));
        } else {
            mLanguageView.setVisibility(View.GONE);
        }

        TextView addressTitle = mAddressView.findViewById(R.id.title);
        addressTitle.setText(requireActivity().getText(R.string.address));
        // The address row needs all three conditions: address enabled in remote config, a
        // non-blank address URL and a logged-in user; any one failing hides it.
        mAddressView.setVisibility((AppRemoteConfig.getInstance().isAddressEnable() && !AppRemoteConfig.getInstance().getANDROID_ADDRESS_URL().trim().isEmpty() && UserService.getInstance().getUser().isLoggedIn()) ? View.VISIBLE : View.GONE);

        TextView deleteTitle = mDeleteAccountView.findViewById(R.id.title);
        deleteTitle.setText(R.string.delete_account);
        // Account deletion is offered only to a logged-in user, so the row disappears after a
        // logout once updateView runs again.
        mDeleteAccountView.setVisibility(!UserService.getInstance().getUser().isLoggedIn() ? View.GONE : View.VISIBLE);

        TextView infoTitle = mInformationView.findViewById(R.id.title);
        infoTitle.setText(R.string.information);
    }

    /**
     * Counts enabled regions but skips the loop for a null or one-element list. For example, three
     * regions with two enabled give 2 and return true; three regions with one enabled give 1 and
     * return false.
     */
    private boolean isCountryHasMultipleEnableRegion() {
        List<Region> regions = AppConfigManager.getInstance().getRegions();
        int countRegion = 0;
        if (regions != null && regions.size() > 1) {
            for (int c = 0; c < regions.size(); c++) {
                if (regions.get(c).isEnabled()) countRegion++;
            }
        }
        return countRegion > 1;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume, not just on creation, is what brings in changes made in the
        // picker activity or in login state.
        updateView();
        // viewSettings is reported only when UsageTracker says the return came from a back press.
        if (UsageTracker.i().isBackPressed()) {
            UsageTracker
                    .i()
                    .viewSettings();
        }
    }

    private void initView(final View view) {
        mStoreView = view.findViewById(R.id.store_layout);
        View changeCountryLayout = view.findViewById(R.id.country_layout);
        // A hidden country row is still bound below, so its title and name are set even though the
        // row is not visible.
        if (ConfigManager.getInstance().hideCountrySelection()) {
            changeCountryLayout.setVisibility(View.GONE);
        }
        mLanguageView = view.findViewById(R.id.language_layout);
        mRegionView = view.findViewById(R.id.region_layout);

        mStoreView.setOnClickListener(mOnClickListener);
        changeCountryLayout.setOnClickListener(mOnClickListener);
        mLanguageView.setOnClickListener(mOnClickListener);
        mRegionView.setOnClickListener(mOnClickListener);

        // The name views come from the io.dorrevia.ui resource ids, while the titles and arrows
        // use this app's R ids.
        mStoreName = mStoreView.findViewById(io.dorrevia.ui.R.id.name);
        mStoreTitle = mStoreView.findViewById(R.id.title);
        View storeArrow = mStoreView.findViewById(R.id.iv_right_arrow);
        // The right-hand arrow is hidden on each of the four picker rows.
        storeArrow.setVisibility(View.GONE);

        mCountryName = changeCountryLayout.findViewById(io.dorrevia.ui.R.id.name);
        mCountryTitle = changeCountryLayout.findViewById(R.id.title);
        View countryArrow = changeCountryLayout.findViewById(R.id.iv_right_arrow);
        countryArrow.setVisibility(View.GONE);

        mRegionName = mRegionView.findViewById(io.dorrevia.ui.R.id.name);
        mRegionTitle = mRegionView.findViewById(R.id.title);
        View regionArrow = mRegionView.findViewById(R.id.iv_right_arrow);
        regionArrow.setVisibility(View.GONE);

        mLanguageName = mLanguageView.findViewById(io.dorrevia.ui.R.id.name);
        mLanguageTitle = mLanguageView.findViewById(R.id.title);
        View languageArrow = mLanguageView.findViewById(R.id.iv_right_arrow);
        languageArrow.setVisibility(View.GONE);

        // Legal row titles are set once here, because updateView does not touch these rows.
        TextView privcyText = mPrivacyView.findViewById(R.id.title);
        privcyText.setText(R.string.privcy_notice);
        TextView tcText = mTCView.findViewById(R.id.title);
        tcText.setText(R.string.terms_condition);
        TextView cookieText = mCookieView.findViewById(R.id.title);
        cookieText.setText(R.string.cookie_policy);
    }

    private void doLogout() {
        final boolean isSyncCompleted = ShoppingListSyncService.getInstance().isSyncCompleted();
        if (!isSyncCompleted) {
            showLogOutDialog();
        } else {
            // CT call
            pushEvent(LOGOUT_EVENT);
            logout();
        }
    }

    private void logout() {
        // mActivity is non-null only between onAttach and onDetach; a deleted account whose answer
        // comes after the screen has gone is logged out through the user service.
        if (mActivity != null) {
            mActivity.logout();
        } else {
            UserService.getInstance().logout();
        }
        // After logout the guest cookie is requested again, but only when the cart manager
        // instance is non-null.
        ShoppingCartManager shoppingCartManager = ShoppingCartManager.getInstance();
        if (shoppingCartManager != null) {
            ShoppingCartManager.getInstance().getGuestCookie();
        }
        // updateView calls requireActivity, so it runs only while attached; a detached fragment
        // refreshes on its next onResume instead.
        if (mActivity != null) {
            updateView();
        }
    }

    private void showLogOutDialog() {
        // Used while the shopping list is still syncing: the secondary button logs out anyway, and
        // the primary button tries to continue syncing.
        final CustomPopUp.CustomPopUpBuilder builder = new CustomPopUp.CustomPopUpBuilder(getActivity(),
                getString(R.string.wait), getString(R.string.we_are_currently_synching_your_shopping_list));
        final CustomPopUp customPopUp = builder
                .setSecondaryButtonText(getString(R.string.logout))
                .setListener(new CustomPopUp.CustomPopupClickListenerAdapter() {
                    @Override
                    public void onSecondaryBtnClick() {
                        // CT call
                        pushEvent(LOGOUT_EVENT);
                        logout();
                    }

                    @Override
                    public void onPrimaryBtnClick() {
                        // Sync is restarted only when the fragment is attached and no
                        // shopping-list sync is already running, so a second sync is never started
                        // on top of one in progress.
                        if (getActivity() != null && !ShoppingListSyncService.getInstance().isSLSyncInProcess()) {
                            ShoppingListSyncService.getInstance().startProcessingIfRequired();
                        }
                    }
                }).build();
        // Storing the popup before showing it lets onSaveInstanceState report it as showing.
        mLogoutPopup = customPopUp;
        customPopUp.show();
    }

    private void showDeleteAccountDialog() {
        final DeleteAccountDialog.DeleteAccountPopUpBuilder builder = new DeleteAccountDialog.DeleteAccountPopUpBuilder(getActivity(),
                getString(R.string.delete_account), getString(R.string.are_you_sure_to_delete_account), true);
        final DeleteAccountDialog customPopUp = builder
                .setBodyText(getString(R.string.confirm_password_to_delete_account))
                .setSecondaryButtonText(getString(R.string.cancel))
                .setListener(new DeleteAccountDialog.CustomPopupClickListenerAdapter() {
                    @Override
                    public void onPrimaryBtnClick(String enteredPassword) {
                        // With a null user the click does nothing: no progress bar and no request.
                        User user = UserService.getInstance().getUser();
                        if (user != null) {
                            ((BaseLocaleActivity) requireActivity()).showProgressBar();
                            // The password is trimmed before sending, so spaces at either end are
                            // not part of what is checked.
                            UserService.getInstance().deleteUserProfile(user.getEmail(), enteredPassword.trim(), user.getSessionUserId(), new ServiceCallback<Response>() {
                                @Override
                                protected void done(Response result, Exception exception) throws IOException, IkeaNetworkRequestThrowable {
                                    // The dialog is dismissed whatever the result, including a
                                    // null result or a failure code.
                                    mDeleteAccountPopup.dismiss();
                                    // A null result shows no error popup; the user only sees the
                                    // progress bar go away.
                                    if (result != null) {
                                        // On HTTP 200 the order is cart reset, user reset, delete
                                        // event, then logout, which also requests a new guest
                                        // cookie and refreshes the rows if the screen is still
                                        // attached.
                                        if (result.code() == HttpURLConnection.HTTP_OK) {
                                            // CT,FIREBASE and cart cookie call
                                            ShoppingCartManager.getInstance().reset();
                                            UserService.getInstance().resetUser();
                                            pushEvent(DELETE_ACCOUNT_EVENT);
                                            logout();
                                        } else if (getActivity() != null) {
                                            showErrorPopUp("", getString(R.string.delete_account_invalid_password));
                                        }
                                    }
                                    // After the screen has gone there is no progress bar to hide.
                                    if (getActivity() != null) {
                                        ((BaseLocaleActivity) requireActivity()).hideProgressBar();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onSecondaryBtnClick() {
                    }
                }).build();
        mDeleteAccountPopup = customPopUp;
        customPopUp.show();
    }

    private void showErrorPopUp(final String message, final String body) {
        // The tag stops a second error popup from stacking while one is already in the child
        // fragment manager.
        final String PASSWORD_ERROR_POPUP = "PASSWORD_ERROR_POPUP";
        if (getChildFragmentManager().findFragmentByTag(PASSWORD_ERROR_POPUP) != null) {
            return;
        }
        // The delete flow passes an empty message, so only the body text and the OK button carry
        // content.
        CustomInformationPopUp builder = CustomInformationPopUp.newInstance(getString(R.string.ok), "", message, null, "", body, "");
        builder.showPopup(getChildFragmentManager(), PASSWORD_ERROR_POPUP, null);
        // The popup cannot be cancelled, so it closes only through its OK button.
        builder.setCancelable(false);
    }

    /**
     * Method send events to clever tap and firebase for logout and delete account
     *
     * @param event any of events
     */
    private void pushEvent(String event) {
        // CT call
        CleverTapManager.pushEvent(event);
        // Any event other than LOGOUT_EVENT (the comparison ignores case) is tracked as
        // DELETE_ACCOUNT_EVENT. For example, pushEvent("logout") sends a bundle holding "logout" →
        // "logout" under the Firebase event "logout".
        Bundle params = new Bundle();
        if (LOGOUT_EVENT.equalsIgnoreCase(event)) {
            params.putString(LOGOUT_EVENT, event);
            FirebaseAnalyticsController.getInstance().firebaseTrack(LOGOUT_EVENT, params);
        } else {
            params.putString(DELETE_ACCOUNT_EVENT, event);
            FirebaseAnalyticsController.getInstance().firebaseTrack(DELETE_ACCOUNT_EVENT, params);
        }
    }

    @Override
    public boolean goBack() {
        return false;
    }
}
