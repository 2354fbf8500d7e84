/*
 * Opens in a picker state read from the intent. In the STORE state it creates the map and store
 * details fragments, links them as listener and source, and then asks StoreManager for the store
 * list. The list arrives in mStoresCallback, which passes the stores with the favourite and
 * selected store to both fragments. The details fragment calls back here for its location buttons
 * and favourite changes, which are saved and forwarded to the map. onDestroy removes the same
 * listener links.
 */
package com.selravik.kompis.storepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.activities.BaseLocaleActivity;
import com.selravik.kompis.base.api.ApiHelper;
import com.selravik.kompis.base.googleplaycompability.GoogleApiUtil;
import com.selravik.kompis.base.location.IkeaLocationManager;
import com.selravik.kompis.base.model.stores.StoreRef;
import com.selravik.kompis.base.store.StoreManager;
import com.selravik.kompis.base.util.ServiceCallback;

import java.io.IOException;
import java.util.ArrayList;

import timber.log.Timber;

/**
 * Country, region, language and store picker. In the STORE state it shows the stores on a map
 * (the native map where Google Play services are present, the web map otherwise) with the
 * details of the selected store; in the other states it shows the country list and its pickers.
 * A changed locale or favourite store is reported to the caller as RESULT_OK.
 */
public class StorePickerActivity extends BaseLocaleActivity implements StoreDetailsFragment.StoreDetailsListener {
    /**
     * Tags let the fragments be found again after recreation, when onCreate does not add them.
     */
    private static final String TAG_PICKER = "store_picker_fragment";
    private static final String TAG_MAP = "store_map_fragment";
    /**
     * Bundle keys under which the favourite and the selected store reach both the map and the
     * details fragment.
     */
    private static final String FAV_STORE_DATA = "FAV_STORE_DATA";
    private static final String SELECTED_STORE_DATA = "SELECTED_STORE_DATA";

    /**
     * Stays null outside the STORE state and when the fragment under TAG_MAP is not found.
     */
    @Nullable
    private Map mMap;
    @Nullable
    private StoreDetailsFragment mStoreDetailsFragment;
    /**
     * Store highlighted on the map and in the details; it starts from the cached list and may be
     * filled in later by mStoresCallback or replaced by a favourite change.
     */
    private StoreRef mSelectedStore;

    public static Intent getStorePickerIntent(final Context context,
                                              final ApiHelper.StorePickerActivityApi.PickerState state,
                                              final boolean showSelectButtonForAll) {
        // Building the intent is delegated so callers outside this package can start the picker
        // the same way.
        return ApiHelper.StorePickerActivityApi.getStorePickerActivityIntent(context, state, showSelectButtonForAll);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_picker_activity);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // A missing extra gives null, which is neither STORE nor LANGUAGE, so the country title
        // and picker are used.
        final ApiHelper.StorePickerActivityApi.PickerState state = (ApiHelper.StorePickerActivityApi.PickerState)
                getIntent().getSerializableExtra(ApiHelper.StorePickerActivityApi.EXTRA_PICKER_STATE);
        if (state == ApiHelper.StorePickerActivityApi.PickerState.STORE) {
            setTitle(R.string.store);
            showStores(savedInstanceState);
        } else {
            setTitle(state == ApiHelper.StorePickerActivityApi.PickerState.LANGUAGE ? R.string.language : R.string.country);
            // Only on a fresh start; after recreation the fragment manager restores the picker
            // fragment itself.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.store_picker_container, SelectCountryFragment.newInstance(state), TAG_PICKER)
                        .commit();
            }
        }
    }

    private void showStores(@Nullable final Bundle savedInstanceState) {
        final StoreRef favStore = AppConfigManager.getInstance().getFavStore();
        // The cached list may be null or empty; the callback retries the lookup against the
        // fetched list if this yields null.
        mSelectedStore = findStore(StoreManager.getInstance().getCachedStores(),
                getIntent().getStringExtra(ApiHelper.StorePickerActivityApi.PRESELECTED_STORE_ID), favStore);

        final Bundle args = new Bundle();
        args.putSerializable(FAV_STORE_DATA, favStore);
        args.putSerializable(SELECTED_STORE_DATA, mSelectedStore);
        args.putBoolean(ApiHelper.StorePickerActivityApi.EXTRA_PICKER_SHOW_SELECT_BUTTON_FOR_ALL,
                getIntent().getBooleanExtra(ApiHelper.StorePickerActivityApi.EXTRA_PICKER_SHOW_SELECT_BUTTON_FOR_ALL, false));

        if (savedInstanceState == null) {
            // Google Play services decide which implementation is used; both are fragments
            // implementing Map, hence the cast below.
            final Map map = GoogleApiUtil.isGooglePlayAvailable(this) ? new NativeMapFragment() : new WebViewMapFragment();
            map.setStoreRefArguments(args);
            // commitNow makes both fragments findable by tag in the lookups just after; a plain
            // commit would leave them absent until the transaction ran.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.store_map_container, (Fragment) map, TAG_MAP)
                    .replace(R.id.store_picker_container, StoreDetailsFragment.newInstance(args), TAG_PICKER)
                    .commitNow();
        }
        // Looked up in both cases so that restored fragments are wired the same way as new ones.
        mMap = (Map) getSupportFragmentManager().findFragmentByTag(TAG_MAP);
        mStoreDetailsFragment = (StoreDetailsFragment) getSupportFragmentManager().findFragmentByTag(TAG_PICKER);
        // The links are made only when both fragments exist; the map then reports to the details
        // fragment, and the details fragment reports to this activity.
        if (mMap != null && mStoreDetailsFragment != null) {
            mMap.addListener(mStoreDetailsFragment);
            mStoreDetailsFragment.addStoreListener(this);
        }

        // Requested every time the store view is set up, including after recreation.
        StoreManager.getInstance().getStores(mStoresCallback);
    }

    /**
     * The store with the given number from the list; without one, the favourite store, else the
     * first of the list.
     */
    @Nullable
    private static StoreRef findStore(@Nullable final ArrayList<StoreRef> stores, @Nullable final String storeNo,
                                      @Nullable final StoreRef favStore) {
        // Example: storeNo "12" matching the second store returns that store; with no match and a
        // favourite set, the favourite; with no match, no favourite and stores [A, B], A.
        if (stores != null && !TextUtils.isEmpty(storeNo)) {
            for (StoreRef store : stores) {
                // Null entries in the list are skipped.
                if (store != null && storeNo.equals(store.getStoreNo())) {
                    return store;
                }
            }
        }
        // Gives null when there is no favourite and the list is null or empty.
        if (favStore != null || stores == null || stores.isEmpty()) {
            return favStore;
        }
        return stores.get(0);
    }

    private final ServiceCallback<ArrayList<StoreRef>> mStoresCallback = new ServiceCallback<ArrayList<StoreRef>>() {
        @Override
        public void done(final ArrayList<StoreRef> stores, final Exception e) {
            // A failed or empty result leaves the views as they are, and an activity that is
            // finishing gets no update.
            if (isFinishing() || stores == null || stores.isEmpty()) {
                Timber.w(e, "No stores to show");
                return;
            }
            final StoreRef favStore = AppConfigManager.getInstance().getFavStore();
            // A selection made earlier, from the cache or a favourite change, is kept; only a null
            // one is looked up again in the fetched list.
            if (mSelectedStore == null) {
                mSelectedStore = findStore(stores,
                        getIntent().getStringExtra(ApiHelper.StorePickerActivityApi.PRESELECTED_STORE_ID), favStore);
            }
            if (mMap != null) {
                mMap.onStoreListUpdated(stores, favStore, mSelectedStore);
            }
            if (mStoreDetailsFragment != null) {
                mStoreDetailsFragment.onStoreUpdated(favStore, mSelectedStore);
            }
        }
    };

    @Override
    public void onCurrentLocationPressed() {
        if (mMap != null) {
            // The current location is handed over unchecked, even when it is null.
            mMap.onCurrentLocationButtonPressed(IkeaLocationManager.getInstance().getCurrentLocation());
        }
    }

    @Override
    public void onFavoriteStoreLocationPressed() {
        if (mMap != null) {
            mMap.onFavoriteStoreLocationButtonPressed();
        }
    }

    @Override
    public void onFavStoreChanged(@Nullable final StoreRef favStore) {
        // A null favourite is ignored: nothing is saved and the result stays unchanged.
        if (favStore == null) {
            return;
        }
        try {
            // A failed save is only logged; the selection, the map and the result are still
            // updated as if it had succeeded.
            AppConfigManager.getInstance().saveFavStore(favStore);
        } catch (IOException e) {
            Timber.e(e, "Unable to save favorite store");
        }
        mSelectedStore = favStore;
        if (mMap != null) {
            mMap.onFavoriteStoreChanged(favStore);
        }
        // The result is set without finishing, so the caller learns of the change once the user
        // leaves.
        setResult(Activity.RESULT_OK);
    }

    /**
     * Called by the country picker once the new country, region and language are stored.
     */
    public void onLocaleChanged() {
        // Finishing right away returns the caller to a screen that can reload with the new locale.
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Called by the country picker when the language picker was closed without a choice.
     */
    public void onCanceled() {
        // Explicitly reports no change, whatever result a favourite change may have set before.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The up arrow finishes like Back and keeps any result set earlier.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showStatusBarBG(final boolean show) {
        // The toolbar carries the colour; no separate status bar background.
    }

    @Override
    protected void onDestroy() {
        // Mirrors the linking in showStores using the same references, so both listeners are
        // removed before the fragments outlive this instance.
        if (mMap != null && mStoreDetailsFragment != null) {
            mMap.removeListener(mStoreDetailsFragment);
            mStoreDetailsFragment.removeStoreListener(this);
        }
        super.onDestroy();
    }
}
