/*
 * Lets the user pick a country, and then a region and language where needed, and writes that
 * choice into the app configuration before handing off to store selection. A tap in the searchable
 * country list may first show a warning popup. It then goes through region handling and locale
 * resolution (device language, config language, a picker or a confirmation popup) and ends in
 * applyChangeLocale. In language-only mode that step just stores the language and notifies the
 * host activity. Otherwise changeCountry resets catalog, cart, session and shopping list data,
 * waits for a kill switch result and then a store list, and saves the nearest store as favourite.
 * Selection fields and popup and picker visibility are saved with the instance state and replayed
 * in onActivityCreated, so the flow survives the fragment being recreated.
 */
package com.selravik.kompis.storepicker;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;

import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.activities.BaseLocaleActivity;
import com.selravik.kompis.base.analytics.UsageTracker;
import com.selravik.kompis.base.api.ApiHelper;
import com.selravik.kompis.base.browse.service.CatalogService;
import com.selravik.kompis.base.config.ConfigManager;
import com.selravik.kompis.base.config.model.Config;
import com.selravik.kompis.base.config.model.Country;
import com.selravik.kompis.base.config.model.KillSwitchConfig;
import com.selravik.kompis.base.config.model.Language;
import com.selravik.kompis.base.config.model.Languages;
import com.selravik.kompis.base.config.model.Region;
import com.selravik.kompis.base.fragments.BaseFragment;
import com.selravik.kompis.base.killswitch.KillSwitchManager;
import com.selravik.kompis.base.managers.BaseManager;
import com.selravik.kompis.base.model.stores.StoreRef;
import com.selravik.kompis.base.store.StoreManager;
import com.selravik.kompis.base.user.service.UserService;
import com.selravik.kompis.base.util.AppRemoteConfig;
import com.selravik.kompis.base.util.BlockingMessageHelper;
import com.selravik.kompis.base.util.ConnectionUIUtil;
import com.selravik.kompis.base.util.ConnectivityUtil;
import com.selravik.kompis.base.util.CountryUtil;
import com.selravik.kompis.base.util.CustomPicker;
import com.selravik.kompis.base.util.CustomPopUp;
import com.selravik.kompis.base.util.IkeaDialogFragment;
import com.selravik.kompis.base.util.IkeaDialogListenerAdapter;
import com.selravik.kompis.base.util.ServiceCallback;
import com.selravik.kompis.base.util.Util;
import com.selravik.kompis.providers.shoppingcart.ShoppingCartManager;
import com.selravik.kompis.providers.shoppinglist.ShoppingListRepository;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

/**
 * The host must be a StorePickerActivity for the cast in onAttach, and a BaseLocaleActivity for
 * the progress bar calls.
 */
public class SelectCountryFragment extends BaseFragment {

    /**
     * Keys for the saved instance state bundle; popups and pickers are saved as visibility flags
     * and rebuilt on restore.
     */
    private static final String SELECTED_COUNTRY_DATA = "SELECTED_COUNTRY_DATA";

    private static final String SELECTED_REGION_DATA = "SELECTED_REGION_DATA";

    private static final String SELECTED_COUNTRY_INDEX = "SELECTED_COUNTRY_INDEX";

    private static final String SELECTED_APPLY_LOCAL_PROCESS = "SELECTED_APPLY_LOCAL_PROCESS";

    private static final String SELECTED_REGION_PICKER = "SELECTED_REGION_PICKER";

    private static final String SELECTED_LANGUAGE_PICKER = "SELECTED_LANGUAGE_PICKER";

    private static final String CONFIRMATION_POPUP = "CONFIRMATION_POPUP";

    private static final String USER_INFO_POPUP = "USER_INFO_POPUP";

    private static final String ERROR_INFO_POPUP = "ERROR_INFO_POPUP";

    private static final String SELECTED_PICKER_INDEX = "SELECTED_PICKER_INDEX";

    private static final String SELECTED_LANGUAGE_CODE = "SELECTED_LANGUAGE_CODE";

    private static final String SELECTED_LANGUAGE_NAME = "SELECTED_LANGUAGE_NAME";

    private static final String SELECTED_DATEFORMAT_CODE = "SELECTED_DATEFORMAT_CODE";

    private static final String EXTRA_COUNTRY_PICKER_STATE = "extra_country_picker_state";

    /**
     * Used both as the argument key in newInstance and as a saved-state key, so the initial mode
     * survives recreation.
     */
    private static final String EXTRA_INITIAL_COUNTRY_PICKER_STATE = "extra_initial_country_picker_state";

    private static final String KEY_SEARCH_STRING = "key_search_string";

    /**
     * On a fresh start this holds the country currently in the config, so REGION and LANGUAGE
     * modes can read its regions and languages; a tap in the list replaces it.
     */
    private Country mSelectedCountry = null;

    /**
     * Stays null when the country has no enabled region.
     */
    private Region mSelectedRegion = null;

    /**
     * The language code, name and date format are always set together and passed as a group to
     * AppConfigManager.
     */
    private String mSelectedLanguageCode;

    private String mDateFormat;

    private String mSelectedLanguageName;

    /**
     * Position in the adapter at tap time, which is an index into the filtered list when a search
     * is active.
     */
    private int mSelectedCountryIndex;

    /**
     * Kept so the search query can be put back into the SearchView after recreation.
     */
    private String mSearchString;

    private ListView mCountryListView;

    /**
     * Null until mConfigCallback delivers a config; the adapter is created with whatever value it
     * holds at that moment.
     */
    private List<Country> mCountryList;

    private CustomPopUp mUserInfoPop;

    private CustomPopUp mConfirmationPop;

    private CustomPopUp mErrorPop;

    private CustomPicker mLanguagePicker;

    private CustomPicker mRegionPicker;

    private StorePickerActivity mStorePickerActivity;

    private CountryListAdapter mCountryListAdapter;

    /**
     * True from showLoadingDialog until hideLoadingDialog; it is saved, so onResume can restart
     * the apply step after recreation.
     */
    private boolean mIsApplyLocalInProcess = false;

    private SearchView mSearchView;

    /**
     * LANGUAGE here means only the language changes, and applyChangeLocale skips the country
     * reset.
     */
    private ApiHelper.StorePickerActivityApi.PickerState mInitialPickerState;

    /**
     * Decides which picker updateCountryPickerState reopens; COUNTRY needs none because the list
     * itself is the country picker.
     */
    private ApiHelper.StorePickerActivityApi.PickerState mCurrentPickerState = ApiHelper.StorePickerActivityApi.PickerState.COUNTRY;

    /**
     * Set while a kill switch result is awaited, so onResume does not run the apply step a second
     * time.
     */
    private boolean mIsWaitingForKillSwitchCallback = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a StorePickerActivity.
        mStorePickerActivity = (StorePickerActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so callbacks that arrive after detach cannot reach a stale activity through this
        // field.
        mStorePickerActivity = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The store callback is marked invalid while paused; onResume and changeCountry mark it
        // valid again.
        mStoresCallback.markInvalid();
    }

    @Override
    public void onResume() {
        super.onResume();
        mStoresCallback.markValid();

        // Handle new config and if apply local is still in progress.
        if (mIsApplyLocalInProcess && !mIsWaitingForKillSwitchCallback) {
            // Restarts the apply step with the restored selection when the fragment came back
            // mid-change. Once changeCountry has registered for the kill switch, that flow
            // finishes on its own and must not be started again.
            applyChangeLocale();
        }
    }

    /**
     * The mode is read back only when there is no saved state; on restore the saved copy is used
     * instead.
     */
    public static SelectCountryFragment newInstance(ApiHelper.StorePickerActivityApi.PickerState pickerState) {
        SelectCountryFragment fragment = new SelectCountryFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_INITIAL_COUNTRY_PICKER_STATE, pickerState);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Each popup and picker is saved only if it was ever built; a missing key reads back as
        // false on restore.
        if (mConfirmationPop != null) {
            outState.putBoolean(CONFIRMATION_POPUP, mConfirmationPop.isShowing());
        }

        if (mUserInfoPop != null) {
            outState.putBoolean(USER_INFO_POPUP, mUserInfoPop.isShowing());
        }

        if (mErrorPop != null) {
            outState.putBoolean(ERROR_INFO_POPUP, mErrorPop.isShowing());
        }

        if (mRegionPicker != null) {
            // The picker's visibility and highlighted index are saved so it can be reopened on the
            // same row.
            outState.putBoolean(SELECTED_REGION_PICKER, mRegionPicker.isPickerVisible());
            outState.putInt(SELECTED_PICKER_INDEX, mRegionPicker.getCurrentSelectedValue());
        }

        if (mLanguagePicker != null) {
            outState.putBoolean(SELECTED_LANGUAGE_PICKER, mLanguagePicker.isPickerVisible());
            outState.putInt(SELECTED_PICKER_INDEX, mLanguagePicker.getCurrentSelectedValue());
        }

        // Selection fields are saved even when null; restore uses containsKey for most of them.
        outState.putString(SELECTED_LANGUAGE_CODE, mSelectedLanguageCode);
        outState.putString(SELECTED_DATEFORMAT_CODE, mDateFormat);
        outState.putString(SELECTED_LANGUAGE_NAME, mSelectedLanguageName);
        outState.putSerializable(SELECTED_COUNTRY_DATA, mSelectedCountry);
        outState.putSerializable(SELECTED_REGION_DATA, mSelectedRegion);
        outState.putBoolean(SELECTED_APPLY_LOCAL_PROCESS, mIsApplyLocalInProcess);
        outState.putInt(SELECTED_COUNTRY_INDEX, mSelectedCountryIndex);
        outState.putSerializable(EXTRA_COUNTRY_PICKER_STATE, mCurrentPickerState);
        outState.putSerializable(EXTRA_INITIAL_COUNTRY_PICKER_STATE, mInitialPickerState);
        outState.putString(KEY_SEARCH_STRING, mSearchString);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Timber.d("onActivityCreated, savedInstanceState: %s", savedInstanceState);

        // Restore order matters: the selection fields are read first, because the pickers and
        // popups reopened below read mSelectedCountry.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(SELECTED_COUNTRY_DATA)) {
                mSelectedCountry = (Country) savedInstanceState.getSerializable(SELECTED_COUNTRY_DATA);
            }

            if (savedInstanceState.containsKey(SELECTED_REGION_DATA)) {
                mSelectedRegion = (Region) savedInstanceState.getSerializable(SELECTED_REGION_DATA);
            }

            if (savedInstanceState.containsKey(SELECTED_LANGUAGE_CODE)) {
                mSelectedLanguageCode = savedInstanceState.getString(SELECTED_LANGUAGE_CODE);
            }

            if (savedInstanceState.containsKey(SELECTED_DATEFORMAT_CODE)) {
                mDateFormat = savedInstanceState.getString(SELECTED_DATEFORMAT_CODE);
            }

            if (savedInstanceState.containsKey(SELECTED_LANGUAGE_NAME)) {
                mSelectedLanguageName = savedInstanceState.getString(SELECTED_LANGUAGE_NAME);
            }

            if (savedInstanceState.getBoolean(SELECTED_REGION_PICKER)) {
                // showRegionPicker may skip the picker and go straight to setLocale when the
                // restored country has one enabled region or none.
                showRegionPicker(savedInstanceState.getInt(SELECTED_PICKER_INDEX));
            }

            if (savedInstanceState.getBoolean(SELECTED_LANGUAGE_PICKER)) {
                showLanguagePicker(savedInstanceState.getInt(SELECTED_PICKER_INDEX));
            }

            if (savedInstanceState.getBoolean(CONFIRMATION_POPUP)) {
                showConfirmationPop();
            }

            // The in-progress flag is restored here, and onResume later reruns applyChangeLocale
            // if it is true.
            mIsApplyLocalInProcess = savedInstanceState.getBoolean(SELECTED_APPLY_LOCAL_PROCESS);

            if (savedInstanceState.getBoolean(USER_INFO_POPUP)) {
                showUserInfoPop();
            }

            if (savedInstanceState.getBoolean(ERROR_INFO_POPUP)) {
                showErrorPop();
            }

            if (savedInstanceState.containsKey(SELECTED_COUNTRY_INDEX)) {
                mSelectedCountryIndex = savedInstanceState.getInt(SELECTED_COUNTRY_INDEX);
            }

            // Either value can be null if it was never set; updateCountryPickerState then falls
            // back to COUNTRY.
            mInitialPickerState = (ApiHelper.StorePickerActivityApi.PickerState) savedInstanceState.getSerializable(EXTRA_INITIAL_COUNTRY_PICKER_STATE);
            mCurrentPickerState = (ApiHelper.StorePickerActivityApi.PickerState) savedInstanceState.getSerializable(EXTRA_COUNTRY_PICKER_STATE);

            mSearchString = savedInstanceState.getString(KEY_SEARCH_STRING);

        } else {
            // Fresh start: the initial mode also becomes the current mode, and the country
            // defaults to the one already in the config.
            Bundle args = getArguments();
            if (args != null) {
                mInitialPickerState = (ApiHelper.StorePickerActivityApi.PickerState) args.getSerializable(EXTRA_INITIAL_COUNTRY_PICKER_STATE);
                mCurrentPickerState = mInitialPickerState;
            }

            mSelectedCountry = AppConfigManager.getInstance().getCountry();
        }

        // Runs on both paths so a REGION or LANGUAGE start opens its picker without a tap.
        updateCountryPickerState();
    }

    private void updateCountryPickerState() {
        Timber.d("mCurrentPickerState: %s", mCurrentPickerState);

        // A null state, for example from missing arguments, is treated as the plain country list.
        if (mCurrentPickerState == null) {
            mCurrentPickerState = ApiHelper.StorePickerActivityApi.PickerState.COUNTRY;
        }

        switch (mCurrentPickerState) {
            case REGION:
                // Skipped when a picker was already reopened from the saved flags above, so two
                // pickers are not stacked; -1 lets the picker choose its default row.
                if (mRegionPicker == null || !mRegionPicker.isPickerVisible()) {
                    showRegionPicker(-1);
                }
                break;
            case LANGUAGE:
                if (mLanguagePicker == null || !mLanguagePicker.isPickerVisible()) {
                    showLanguagePicker(-1);
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Open dialogs are dismissed with the view so they do not outlive it.
        if (mLanguagePicker != null) {
            mLanguagePicker.dismissDialog();
        }
        if (mRegionPicker != null) {
            mRegionPicker.dismissDialog();
        }
        if (mConfirmationPop != null) {
            mConfirmationPop.dismiss();
        }
        // Pairs with the registration in onCreateView, so config updates never reach an adapter
        // whose view is gone.
        ConfigManager.getInstance().unregisterCallback(mConfigCallback);

        //Abort killswitch checking when the fragment is destroyed
        if (mIsWaitingForKillSwitchCallback) {
            mIsWaitingForKillSwitchCallback = false;
            KillSwitchManager.getInstance().unregisterCallback(mKillSwitchCallback);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.select_country_list_layout, container, false);
        mCountryListView = view.findViewById(R.id.country_list);
        // mCountryList may still be null here; mConfigCallback fills the adapter later through
        // setCountryList.
        mCountryListAdapter = new CountryListAdapter(getActivity(), mCountryList);
        mCountryListView.setAdapter(mCountryListAdapter);
        mCountryListView.setOnItemClickListener(mOnItemClickListener);
        // Registered after the adapter exists because the callback writes straight into it.
        ConfigManager.getInstance().registerCallback(mConfigCallback);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);

        MenuItem menuItem = menu.findItem(R.id.search);
        if (menuItem != null) {
            mSearchView = (SearchView) menuItem.getActionView();

            if (mSearchView != null) {
                mSearchView.setQueryHint(getString(R.string.search_hint));
                // Without this the expanded search field keeps its default maximum width instead
                // of filling the toolbar.
                mSearchView.setMaxWidth(Integer.MAX_VALUE);
                mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // Submitting only collapses the field; filtering has already been done for
                        // every keystroke in onQueryTextChange.
                        menuItem.collapseActionView();
                        return true;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        // The query is stored before filtering so onSaveInstanceState captures the
                        // latest text.
                        mSearchString = newText;
                        mCountryListAdapter.getFilter().filter(newText);
                        return true;
                    }
                });

                // After recreation, a saved non-empty query reopens the search field expanded with
                // that text.
                if (!TextUtils.isEmpty(mSearchString)) {
                    mSearchView.setIconified(false);
                    mSearchView.setQuery(mSearchString, false);
                }
            }
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Tests whether the country has any regions at all, enabled or not. showRegionPicker then
     * looks only at enabled ones and skips the picker when there are fewer than two. Example: 3
     * regions with 1 enabled leads to no picker, and that region is selected.
     */
    private void handleRegionForCountry() {
        Timber.d("handleRegionForCountry");
        // check the selected country have region.
        if (mSelectedCountry.getRegions() != null && !mSelectedCountry.getRegions().getRegions().isEmpty()) {
            // Show region list
            showRegionPicker(-1);
        } else {
            mSelectedRegion = null;
            setLocale();
        }
    }

    /**
     * Picks the locale in three tiers. First the device language if the country lists it, then the
     * config language if supported, otherwise a confirmation popup. Example: a country offering de
     * and fr on a device set to fr takes the first branch.
     */
    private void setLocale() {
        if (mSelectedCountry == null || mSelectedCountry.getLanguages() == null
                || mSelectedCountry.getLanguages().getLanguage() == null) {
            // A country without a language list cannot be localized, so the screen shows an error
            // toast and closes.
            abortLocaleChangeWithErrorToast();
            return;
        }

        if (CountryUtil.isDeviceLocaleSupported(mSelectedCountry.getLanguages().getLanguage())) {
            // Use device local as it is supported.
            setDeviceLocale();
        } else if (CountryUtil.isSelectedLanguageSupported(mSelectedCountry)) {
            // Use default language defined in config
            setConfigLocale();
        } else {
            // Device and config language not supported. Ask user.
            showConfirmationPop();
        }
    }

    private void setDeviceLocale() {
        // Reads the first system locale, not the app's current resources, so the device setting is
        // used even if the app runs in another language.
        Locale deviceLocale = Resources.getSystem().getConfiguration().getLocales().get(0);
        if (deviceLocale == null || deviceLocale.getLanguage() == null) {
            abortLocaleChangeWithErrorToast();
            return;
        }

        // Locale.US keeps lowercasing independent of the device locale. Name and date format are
        // looked up in the selected country's languages and come back empty if the code is not
        // listed.
        mSelectedLanguageCode = deviceLocale.getLanguage().toLowerCase(Locale.US);
        mSelectedLanguageName = getLanguageName(mSelectedLanguageCode);
        mDateFormat = getLanguageDateFormat(mSelectedLanguageCode);
        applyChangeLocale();
    }

    private void setConfigLocale() {
        // Uses whatever language the config already holds, which setLocale only reaches when
        // CountryUtil reports it as supported for this country.
        mSelectedLanguageCode = AppConfigManager.getInstance().getLanguageCode();
        mSelectedLanguageName = AppConfigManager.getInstance().getLanguageName();
        mDateFormat = AppConfigManager.getInstance().getDateFormat();
        applyChangeLocale();
    }

    private void abortLocaleChangeWithErrorToast() {
        Timber.e(new IllegalStateException("Language not available"));

        FragmentActivity activity = getActivity();
        // The activity may be gone or closing, and then no toast is shown and finish is not called
        // again.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            Toast.makeText(activity, R.string.locale_successfully_changed_failed, Toast.LENGTH_LONG).show();
            activity.finish();
        }
    }

    private void hideLoadingDialog() {
        // hide and show are symmetric; besides the progress bar they switch the list's
        // clickability and the in-progress flag that onResume and onSaveInstanceState rely on.
        mIsApplyLocalInProcess = false;
        // requireActivity throws if the fragment is detached; mStoresCallback checks getActivity
        // before calling this.
        mCountryListView.setClickable(true);
        ((BaseLocaleActivity) requireActivity()).hideProgressBar();
    }

    private void showLoadingDialog() {
        mIsApplyLocalInProcess = true;
        mCountryListView.setClickable(false);
        ((BaseLocaleActivity) requireActivity()).showProgressBar();
    }

    /**
     * Returns an empty list for a null country or region list, otherwise the enabled regions in
     * config order.
     */
    private List<Region> getEnabledRegions(Country country) {
        List<Region> listWithEnabledRegion = new ArrayList<>();
        if (country != null && country.getRegions() != null && !country.getRegions().getRegions().isEmpty()) {
            for (Region region : country.getRegions().getRegions()) {
                if (region.isEnabled()) {
                    listWithEnabledRegion.add(region);
                }
            }
        }
        return listWithEnabledRegion;
    }

    private void showRegionPicker(int currentIndex) {
        Timber.d("showRegionPicker, currentIndex: %d", currentIndex);
        // Get only enabled region list.
        final List<Region> listWithEnabledRegion = getEnabledRegions(mSelectedCountry);

        // With fewer than two enabled regions there is nothing to ask. The single region, if any,
        // is selected and recorded on the country, and locale resolution continues.
        if (listWithEnabledRegion.size() <= 1) {
            mSelectedRegion = null;
            if (!listWithEnabledRegion.isEmpty()) {
                mSelectedRegion = listWithEnabledRegion.get(0);
                mSelectedCountry.setSelectedRegion(mSelectedRegion);
            }
            setLocale();
            return;
        }

        // Names are listed in the same order as listWithEnabledRegion, so a picker row maps
        // straight to a region.
        String[] arrayToDisplay = new String[listWithEnabledRegion.size()];
        for (int i = 0; i < listWithEnabledRegion.size(); i++) {
            arrayToDisplay[i] = listWithEnabledRegion.get(i).getName();
        }

        String currentRegionName;

        // A row is preselected only when no index was given and the user is re-picking the country
        // already in the config. The current region name is then matched case-insensitively.
        // Example: config region "North" and list [South, north] gives index 1; no match keeps -1.
        if (currentIndex == -1 && AppConfigManager.getInstance().getCountryCode() != null
                && AppConfigManager.getInstance().getCountryCode().equalsIgnoreCase(mSelectedCountry.getCountryCode())) {
            currentRegionName = AppConfigManager.getInstance().getRegionName();
            if (currentRegionName != null) {
                for (int j = 0; j < arrayToDisplay.length; j++) {
                    if (currentRegionName.equalsIgnoreCase(arrayToDisplay[j])) {
                        currentIndex = j;
                        break;
                    }
                }
            }
        }
        mRegionPicker = new CustomPicker(getActivity(), CustomPicker.PickerModeEnum.NORMAL,
                new CustomPicker.SelectionListener() {

                    @Override
                    public void onSelection(int selection) {

                        // Offline, the selection is ignored and a network toast is shown, so the
                        // choice can be made again once connected.
                        if (!ConnectivityUtil.isConnectionAvailable(getActivity())) {
                            ConnectionUIUtil.showNetworkToast(getActivity(), true);
                            return;
                        }

                        // selection indexes the enabled-region list captured when the picker was
                        // built, not the country's full region list.
                        mSelectedRegion = listWithEnabledRegion.get(selection);
                        mSelectedCountry.setSelectedRegion(mSelectedRegion);

                        Languages supportedLanguages = mSelectedCountry.getLanguages();

                        if (supportedLanguages == null) {
                            Timber.e(new IllegalStateException("Unable to select language, it is null"));
                            return;
                        }

                        // Check number of languages supported.
                        if (supportedLanguages.getLanguage().size() > 1 &&
                                !CountryUtil.isDeviceLocaleSupported(supportedLanguages.getLanguage())) {
                            // Only show language picker if there are more than one.
                            showLanguagePicker(-1);
                        } else {
                            // Get supported language.
                            if (CountryUtil.isDeviceLocaleSupported(supportedLanguages.getLanguage())) {
                                mSelectedLanguageCode = CountryUtil.getDeviceLanguage().getLanguage();
                                mSelectedLanguageName = getLanguageName(mSelectedLanguageCode);
                                mDateFormat = getLanguageDateFormat(mSelectedLanguageCode);
                            } else {
                                // use default locale as device locale is not supported.
                                Language supportedLanguage = supportedLanguages.getLanguage().get(0);
                                mSelectedLanguageCode = supportedLanguage.getValue();
                                mSelectedLanguageName = supportedLanguage.getName();
                                mDateFormat = supportedLanguage.getDateFormat();
                            }
                            applyChangeLocale();
                        }
                    }

                    // Cancelling the region picker leaves the selection unchanged and does nothing
                    // more.
                    @Override
                    public void onCancel() {
                    }
                });

        mRegionPicker.setDisplayValue(arrayToDisplay);
        mRegionPicker.setTitle(getResources().getString(R.string.select_region));
        mRegionPicker.setSubtitle(getResources().getString(R.string.please_select_the_region_of_selected_country));
        mRegionPicker.showPicker(currentIndex);
    }

    private void showLanguagePicker(int currentIndex) {
        // Assumes mSelectedCountry and its language list are non-null, as established by the
        // callers' checks.
        final List<Language> languageList =
                mSelectedCountry.getLanguages().getLanguage();
        String[] arrayToDisplay = new String[languageList.size()];

        for (int i = 0; i < languageList.size(); i++) {
            arrayToDisplay[i] = languageList.get(i).getName();
        }

        // -1 means no saved position, so the first language is highlighted.
        if ( currentIndex == -1) {
            currentIndex = 0;
        }

        mLanguagePicker = new CustomPicker(getActivity(), CustomPicker.PickerModeEnum.NORMAL,
                new CustomPicker.SelectionListener() {

                    @Override
                    public void onSelection(int selection) {
                        // Same offline guard as the region picker: the tap is ignored until a
                        // connection exists.
                        if (!ConnectivityUtil.isConnectionAvailable(getActivity())) {
                            ConnectionUIUtil.showNetworkToast(getActivity(), true);
                            return;
                        }

                        // All three values come from the same entry of the country's list, so
                        // code, name and date format stay consistent.
                        mSelectedLanguageCode = languageList.get(selection).getValue();
                        mSelectedLanguageName = languageList.get(selection).getName();
                        mDateFormat = languageList.get(selection).getDateFormat();
                        applyChangeLocale();
                    }

                    @Override
                    public void onCancel() {
                        // In language-only mode cancelling ends the flow in the host. In the
                        // country flow it returns to the confirmation popup, because a language is
                        // still required.
                        if (mInitialPickerState == ApiHelper.StorePickerActivityApi.PickerState.LANGUAGE) {
                            mStorePickerActivity.onCanceled();
                        } else {
                            showConfirmationPop();
                        }
                    }
                });
        mLanguagePicker.setDisplayValue(arrayToDisplay);
        mLanguagePicker.setTitle(getResources().getString(R.string.select_local_language));
        mLanguagePicker.setSubtitle(getResources().getString(R.string.select_local_langauge_info));
        mLanguagePicker.showPicker(currentIndex);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void showConfirmationPop() {
        Timber.d("showConfirmationPop");
        // The popup is not cancelable, so the user must press one of its buttons.
        CustomPopUp.CustomPopUpBuilder builder = new CustomPopUp.CustomPopUpBuilder(getActivity(), getString(R.string.accept),
                getString(R.string.country_confirmation_title))
                .setSecondaryButtonText(getString(R.string.cancel))
                .setListener(new CustomPopUp.CustomPopupClickListenerAdapter() {
                    @Override
                    public void onPrimaryBtnClick() {
                        // Accepting resolves the language the same way as a region selection:
                        // picker if needed, else device language, else the country's first
                        // language.
                        Languages supportedLanguages = mSelectedCountry.getLanguages();

                        if (supportedLanguages == null) {
                            Timber.e(new IllegalStateException("Unable to select language, it is null"));
                            return;
                        }

                        if (supportedLanguages.getLanguage().size() > 1 &&
                                !CountryUtil.isDeviceLocaleSupported(supportedLanguages.getLanguage())) {
                            showLanguagePicker(-1);

                        } else {
                            if (CountryUtil.isDeviceLocaleSupported(supportedLanguages.getLanguage())) {
                                mSelectedLanguageCode = CountryUtil.getDeviceLanguage().getLanguage();
                                mSelectedLanguageName = getLanguageName(mSelectedLanguageCode);
                                mDateFormat = getLanguageDateFormat(mSelectedLanguageCode);
                            } else {
                                // use default locale as device locale is not supported.
                                Language supportedLanguage = supportedLanguages.getLanguage().get(0);
                                mSelectedLanguageCode = supportedLanguage.getValue();
                                mSelectedLanguageName = supportedLanguage.getName();
                                mDateFormat = supportedLanguage.getDateFormat();
                            }
                            applyChangeLocale();
                        }
                    }
                })
                .setCancelable(false);
        mConfirmationPop = builder.build();
        mConfirmationPop.show();
    }

    /**
     * Picks the warning text from two facts, login state and whether the shopping list is empty.
     * Logged out with an empty list yields "", a case initiateCountryChangeFlow never routes here.
     */
    private String getUserInfoMessage() {
        boolean isShoppingListEmpty = ShoppingListRepository.getInstance().isShoppingListEmpty();
        String message = "";
        if (UserService.getInstance().getUser().isLoggedIn()) {
            if (isShoppingListEmpty) {
                message = getString(R.string.unsupported_language_logged_in);
            } else {
                message = getString(R.string.unsupported_language_logged_in_shopping_list);
            }
        } else if (!isShoppingListEmpty) {
            message = getString(R.string.unsupported_language_shopping_list);
        }

        return message;
    }

    private void showUserInfoPop() {
        CustomPopUp.CustomPopUpBuilder builder = new CustomPopUp.CustomPopUpBuilder(getActivity(), getString(R.string.continue_lable),
                getUserInfoMessage())
                .setSecondaryButtonText(getString(R.string.cancel))
                .setListener(new CustomPopUp.CustomPopupClickListenerAdapter() {
                    @Override
                    public void onPrimaryBtnClick() {
                        // Continue resumes the flow at region handling, just as if no warning had
                        // been needed.
                        handleRegionForCountry();
                    }
                });
        mUserInfoPop = builder.build();
        mUserInfoPop.show();
    }

    private void showErrorPop() {
        // A single-button popup with the generic locale-change failure text.
        CustomPopUp.CustomPopUpBuilder builder = new CustomPopUp.CustomPopUpBuilder(
                getActivity(), getString(R.string.ok),
                getString(R.string.locale_successfully_changed_failed));
        mErrorPop = builder.build();
        mErrorPop.show();
    }

    private void applyChangeLocale() {
        Timber.d("applyChangeLocale");

        // Counted as a language change on every call, including full country changes.
        UsageTracker.i().languageChanged();

        // Language-only mode stores the new language, refreshes catalog top elements and remote
        // config, then notifies the host. The host is notified even if storing throws, and the
        // exception is only logged.
        if (mInitialPickerState == ApiHelper.StorePickerActivityApi.PickerState.LANGUAGE) {
            try {
                AppConfigManager.getInstance().updateSelectedLanguage(mSelectedLanguageName, mSelectedLanguageCode, mDateFormat);
                CatalogService.getInstance().getTopElementsAsync();
                fetchUpdatedRemoteConfig();
            } catch (IOException e) {
                Timber.e(e, "Persisting new locale failed in AppConfigManager");
            }
            mStorePickerActivity.onLocaleChanged();
        } else {
            // Every other mode also resets country-bound data and waits for the kill switch and
            // store list.
            changeCountry();
        }
    }

    private final AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                final int position, long id) {

            // Guards against a stale position, for example after the filter shrank the list.
            if (position < 0 || position >= mCountryListView.getCount()) {
                return;//position out of range
            }

            String currentCountryCode = AppConfigManager.getInstance().getCountryCode();
            // Both lookups go through the adapter, so the position refers to the currently
            // filtered rows.
            String selectedCountryCode = mCountryListAdapter.getItem(position).getCountryCode();
            boolean firstTimeUser = AppConfigManager.getInstance().isFirstTimeUser();
            boolean hasMultipleRegions = getEnabledRegions(mCountryListAdapter.getItem(position)).size() > 1;
            Timber.d("Country clicked, currentCountryCode: %s, selectedCountryCode: %s, isFirstTimeExperience: %b, hasMultipleRegions: %b",
                    currentCountryCode, selectedCountryCode, firstTimeUser, hasMultipleRegions);
            // if user select the same country as his/her home country
            // Do not want to prompt user if this is first sign in, a.k.a
            // onboarding
            if (currentCountryCode != null && currentCountryCode.equals(selectedCountryCode) &&
                    !firstTimeUser && !hasMultipleRegions) {
                getActivity().startActivity(StorePickerActivity.getStorePickerIntent(getActivity(), ApiHelper.StorePickerActivityApi.PickerState.STORE, false));
                getActivity().finish();
            } else {
                // A real change needs the network, so offline taps stop here before any state is
                // touched.
                if (!ConnectivityUtil.isConnectionAvailable(getActivity())) {
                    ConnectionUIUtil.showNetworkToast(getActivity(), true);
                    return;
                }
                mSelectedCountry = mCountryListAdapter.getItem(position);
                mSelectedCountryIndex = position;
                if (mSearchView != null) {
                    // Clearing focus hides the keyboard before any popup or picker opens.
                    mSearchView.clearFocus();
                }
                initiateCountryChangeFlow();
            }
        }
    };

    /**
     * Compares codes case-insensitively against the selected country's languages, so "EN" matches
     * "en". Returns "" when the code is not listed.
     */
    private String getLanguageName(String ietfCode) {
        List<Language> supportedLanguage =
                mSelectedCountry.getLanguages().getLanguage();
        for (int i = 0; i < supportedLanguage.size(); i++) {
            if (ietfCode.equalsIgnoreCase(supportedLanguage.get(i).getValue())) {
                return supportedLanguage.get(i).getName();
            }
        }
        return "";
    }

    /**
     * Same lookup as getLanguageName but returns the date format; "" when the code is not listed.
     */
    private String getLanguageDateFormat(String ietfCode) {
        List<Language> supportedLanguage =
                mSelectedCountry.getLanguages().getLanguage();
        for (int i = 0; i < supportedLanguage.size(); i++) {
            if (ietfCode.equalsIgnoreCase(supportedLanguage.get(i).getValue())) {
                return supportedLanguage.get(i).getDateFormat();
            }
        }
        return "";
    }

    private void initiateCountryChangeFlow() {
        Timber.d("initiateCountryChangeFlow");

        // if user is not logedin and shopping list is empty
        if (!UserService.getInstance().getUser().isLoggedIn()
                && ShoppingListRepository.getInstance().isShoppingListEmpty()) {
            // Handle the country saving and region
            handleRegionForCountry();
        } else {
            showUserInfoPop();
        }
    }

    private void changeCountry() {

        Timber.d("SelectedCountry: %s, mSelectedRegion: %s, mSelectedLanguageCode: %s ", mSelectedCountry,
                mSelectedRegion, mSelectedLanguageCode);

        // Shown first so the list is unclickable for the whole change; it is hidden only in
        // mStoresCallback.
        showLoadingDialog();

        // Update the config
        AppConfigManager.getInstance().updateSelectedConfig(mSelectedCountry, mSelectedRegion,
                mSelectedLanguageName, mSelectedLanguageCode, mDateFormat);
        fetchUpdatedRemoteConfig();
        // Need to reset all unknown state
        CatalogService.getInstance().resetCachedCatalogInfo();
        CatalogService.getInstance().getTopElementsAsync();

        // Clears the locally stored number both on the user object and in UserService storage,
        // along with the cart.
        UserService.getInstance().getUser().resetLocalIkeaFamilyNumber();
        UserService.getInstance().saveLocalIkeaFamilyNumber("");
        ShoppingCartManager.getInstance().reset();

        // force the user to logout
        if (UserService.getInstance().getUser().isLoggedIn()) {
            UserService.getInstance().logout();
        } else {
            UserService.getInstance().resetGuestSession();
            ShoppingListRepository.getInstance().deleteAllShoppingListItems();
        }

        UsageTracker.i().countryChanged();

        // Fetch latest killswitch information and check if we can continue.
        mStoresCallback.markValid();
        // The flag is set before registering, so onResume will not rerun the apply step while the
        // result is pending.
        mIsWaitingForKillSwitchCallback = true;
        KillSwitchManager.getInstance().registerCallback(mKillSwitchCallback);
    }

    private void showCountryChangeErrorDialog() {
        // Non-cancelable with only an OK button, whose handler takes no further action.
        IkeaDialogFragment ikeaDialogFragment = IkeaDialogFragment.newInstance(getString(R.string.ok),
                getString(R.string.screen_2_cta_link_1_store_off), getString(R.string.generic_server_error));
        ikeaDialogFragment.setCancelable(false);
        ikeaDialogFragment.setIkeaClickListener(new IkeaDialogListenerAdapter() {
            @Override
            public void onPrimaryBtnClick(Activity activity) {
                // do nothing.
            }
        });
        ikeaDialogFragment.showPopup(getChildFragmentManager(), null);
    }

    private final BaseManager.ManagerCallback<KillSwitchConfig> mKillSwitchCallback = new BaseManager.ManagerCallback<KillSwitchConfig>() {
        @Override
        public void onDataChanged(List<KillSwitchConfig> items) {
            // An empty result keeps the callback registered and the wait flag set, so a later
            // delivery can still continue the flow.
            if (items.isEmpty()) {
                Timber.e("Empty killswitch");
            } else {
                Context context = getContext();
                // The receiver's enabled state is refreshed from the new kill switch data before
                // the blocking check.
                ApiHelper.BroadCastReceiverEnabler.updateEnabledState(context, Util.isVisualSearchEnabled(context));
                mIsWaitingForKillSwitchCallback = false;
                KillSwitchManager.getInstance().unregisterCallback(mKillSwitchCallback);

                // Only the first kill switch config is checked. If it blocks, the store lookup is
                // skipped and the flow stops here.
                final boolean isBlocked = BlockingMessageHelper.disablementCheck(mStorePickerActivity, items.get(0));
                Timber.d("Kill switch received, isBlocked: %b", isBlocked);

                if (!isBlocked) {
                    StoreManager.getInstance().getStores(mStoresCallback);
                }
            }
        }
    };

    private final ServiceCallback<ArrayList<StoreRef>> mStoresCallback = new ServiceCallback<ArrayList<StoreRef>>() {

        @Override
        public void done(ArrayList<StoreRef> storesList, Exception e) {
            Timber.d("mStoresCallback, result: %s", storesList);
            // Ignored once the fragment is detached, since hideLoadingDialog and the dialogs need
            // an activity.
            if (getActivity() != null) {
                hideLoadingDialog();

                // check the store list.
                if (storesList != null && !storesList.isEmpty()) {
                    // now stores are ready, getting nearest store.
                    StoreRef closestStore = StoreManager.getInstance().getNearestStore(storesList, true);

                    Timber.d("Country & locale changed. Update Activity: %s", closestStore);
                    // The host is told about the change before the nearest store is saved as
                    // favourite, and a failed save is only logged.
                    mStorePickerActivity.onLocaleChanged();

                    try {
                        AppConfigManager.getInstance().saveFavStore(closestStore);
                    } catch (IOException ex) {
                        Timber.e(ex, "Unable to save favorite store");
                    }
                } else {
                    Timber.w("The store list is empty, unable to continue");
                    showCountryChangeErrorDialog();
                }
            }
        }
    };

    private final BaseManager.ManagerCallback<Config> mConfigCallback = new BaseManager.ManagerCallback<Config>() {
        @Override
        public void onDataChanged(List<Config> items) {
            // Only the first config is used; its countries replace the list and refresh the
            // adapter, and with it any active filter's source.
            if (!items.isEmpty()) {
                //update locale.
                mCountryList = items.get(0).getCountries();
                mCountryListAdapter.setCountryList(mCountryList);
            }
        }
    };

    private void fetchUpdatedRemoteConfig() {
        // Asks remote config to fetch and activate new values; callers use it after the language
        // or country has been stored.
        AppRemoteConfig.getInstance().fetchAndActivate();
    }
}
