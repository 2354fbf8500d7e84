/*
 * Shows one store's location, or the device's current location, in an embedded WebView that loads
 * a Google Maps page. It falls back to a static map image from Google's or Baidu's static map
 * service when the country code is China or the page fails to load. The selected and favorite
 * stores come from the fragment arguments or saved state at creation, and later from the Map
 * callbacks, with the first cached store as a last resort. Selection changes rerun setupWebViewMap
 * while an activity is attached; it replaces the WebView client and URL and tells registered
 * listeners whether the favorite's marker is shown. The flags mErrorOnLoad and
 * mShowingCurrentLocation are shared by the page callbacks and the button handlers.
 */
package com.selravik.kompis.storepicker;

import android.content.Context;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.activities.BaseLocaleActivity;
import com.selravik.kompis.base.model.stores.StoreRef;
import com.selravik.kompis.base.store.StoreManager;
import com.selravik.kompis.base.util.ImageLoader;
import com.selravik.kompis.base.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class WebViewMapFragment extends Fragment implements Map {

    /**
     * Bounds used by isValidLocation: a fix passes only if the absolute latitude is at most 90 and
     * the absolute longitude at most 180, so latitude 91.0 is rejected with a toast.
     */
    private static final float ABS_VALID_LATITUDE = 90;
    private static final float ABS_VALID_LONGITUDE = 180;
    /**
     * Marker colour names passed to the Google static map: BLUE marks the selected store when it
     * is also the favorite, and YELLOW marks any other store.
     */
    private static final String YELLOW = "yellow";
    private static final String BLUE = "blue";
    /**
     * Country codes compared case-insensitively with AppConfigManager's country code. "cn" skips
     * the WebView for a Baidu static image, and "kr" switches the Google Maps host.
     */
    private static final String CHINA = "cn";
    private static final String KOREA = "kr";
    /**
     * Kept so that callbacks arriving after onCreateView, such as store updates and button
     * presses, can find the WebView inside the same layout.
     */
    private View mRootView;
    /**
     * Store whose location is shown. It can stay null if there is no favorite and no cached store,
     * and then setupWebViewMap leaves the map untouched.
     */
    private StoreRef mSelectedStore;
    private WebView mWebView;
    private StoreRef mFavStore;
    /**
     * Listeners are told of favorite-marker visibility and of marker selection. The field is
     * final, so every loop over it uses the same list.
     */
    private final List<MapListener> mMapListeners = new ArrayList<>();
    private ArrayList<StoreRef> mStoreList;
    private LinearLayout mStoreMapReloadContainer;
    private ImageView mStaticMapImageVIew;
    /**
     * Set by onReceivedError and checked in onPageFinished, which still fires after a failed load,
     * so the WebView is not made visible again over the static fallback. It is cleared before each
     * new load.
     */
    private boolean mErrorOnLoad = false;
    /**
     * Set to true by showCurrentLocation and to false by setupWebViewMap. Repeat presses of the
     * current-location button are ignored while it is true, and the favorite button uses it to
     * switch back.
     */
    private boolean mShowingCurrentLocation = false;

    // IMPORTANT: clients MUST call removeListener() after use to avoid memory leaks
    @Override
    public void addListener(MapListener listener) {
        mMapListeners.add(listener);
    }

    @Override
    public void removeListener(MapListener listener) {
        mMapListeners.remove(listener);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Arguments are read here, before the view exists, so setupWebViewMap in onCreateView
        // already has the favorite and selected stores. Either key may be absent, and then the
        // field keeps its value.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("FAV_STORE_DATA")) {
                mFavStore = (StoreRef) bundle.getSerializable("FAV_STORE_DATA");
            }
            if (bundle.containsKey("SELECTED_STORE_DATA")) {
                mSelectedStore = (StoreRef) bundle.getSerializable("SELECTED_STORE_DATA");
            }
        }
        // fetch the cached stores
        mStoreList = StoreManager.getInstance().getCachedStores();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Values in the saved state replace those taken from the arguments; removing the keys
        // afterwards means each is consumed once.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("FAV_STORE_DATA")) {
                mFavStore = (StoreRef) savedInstanceState.getSerializable("FAV_STORE_DATA");
                savedInstanceState.remove("FAV_STORE_DATA");
            }
            if (savedInstanceState.containsKey("SELECTED_STORE_DATA")) {
                mSelectedStore = (StoreRef) savedInstanceState.getSerializable("SELECTED_STORE_DATA");
                savedInstanceState.remove("SELECTED_STORE_DATA");
            }
        }
        mRootView = inflater.inflate(R.layout.map_web_view, container, false);

        TextView reloadTextView = mRootView.findViewById(R.id.store_map_reload_text);
        reloadTextView.setText(getString(R.string.stores_map_tap_to_reload));
        mStoreMapReloadContainer = mRootView.findViewById(R.id.store_map_reload_container);
        mStaticMapImageVIew = mRootView.findViewById(R.id.store_static_image);

        ImageView reloadIconImageView = mRootView.findViewById(R.id.store_map_reload_image);
        // Tapping the reload icon reruns the full setup for the current selection.
        reloadIconImageView.setOnClickListener(v -> setupWebViewMap(mRootView));
        // Loads the map right after inflating. If initSelectedStore finds no store, nothing is
        // loaded and the layout stays as inflated.
        setupWebViewMap(mRootView);
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mWebView is only assigned when a setup method got past its null checks, so it may still
        // be null here.
        if (mWebView != null) {
            mWebView.destroy();
        }
    }

    private void setupWebViewMap(View rootView) {
        // Fills a missing selection before the null check below, so the favorite or the first
        // cached store is shown by default.
        initSelectedStore();
        mShowingCurrentLocation = false;
        if (mSelectedStore != null) {
            // Reset before the load so that a failure from an earlier attempt does not hide this
            // page.
            mErrorOnLoad = false;
            ((BaseLocaleActivity) requireActivity()).showProgressBar();
            mStoreMapReloadContainer.setVisibility(View.GONE);
            // The same WebView from the layout is reused on every call; only its client and URL
            // are replaced.
            mWebView = rootView.findViewById(R.id.store_map_webview);
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Loading the URL in this view and returning true keeps link navigation inside
                    // the embedded map instead of passing it to another app.
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // Skipped after an error, because onPageFinished is still called for the
                    // failing page.
                    if (!mErrorOnLoad) {
                        mWebView.setVisibility(View.VISIBLE);
                        ((BaseLocaleActivity) requireActivity()).hideProgressBar();
                        mStoreMapReloadContainer.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    mErrorOnLoad = true;
                    mWebView.setVisibility(View.GONE);
                    ((BaseLocaleActivity) requireActivity()).hideProgressBar();
                    mStoreMapReloadContainer.setVisibility(View.GONE);
                    // Replaces the failed page with a static image of the selected store.
                    showStaticMapInstead();
                }
            });

            // inform the listeners whether the favorite store marker is shown
            for (MapListener listener : mMapListeners) {
                // True only when a favorite exists and its store number equals the selected
                // store's; the comparison is by store number, not by object.
                listener.onFavoriteMarkerVisibilityChange(mFavStore != null && mSelectedStore.getStoreNo().equals(mFavStore.getStoreNo()));
            }

            String countryCode = AppConfigManager.getInstance().getCountryCode();
            // For China no web map is tried; only the Baidu static image is shown.
            if (CHINA.equalsIgnoreCase(countryCode)) {
                mWebView.setVisibility(View.GONE);
                ((BaseLocaleActivity) requireActivity()).hideProgressBar();
                mStoreMapReloadContainer.setVisibility(View.GONE);
                showStaticMapInstead();
            } else {
                String url = KOREA.equalsIgnoreCase(AppConfigManager.getInstance().getCountryCode()) ? "https://www.google.co.kr/maps/" : "https://www.google.com/maps/";
                url += "?";
                if (mSelectedStore.getStoreLocation() != null) {
                    // The trailing & separates the hl parameter that follows. Without a location
                    // the URL becomes ...maps/?hl= plus the language, with no query.
                    url += "q=" + mSelectedStore.getStoreLocation().getLat() + "," + mSelectedStore.getStoreLocation().getLong() + "&";
                } else {
                    Timber.e("Store has no location, store: %s", mSelectedStore);
                }

                url += "hl=" + AppConfigManager.getInstance().getLanguageCode();
                mWebView.loadUrl(url);
            }
        }
    }

    private void initSelectedStore() {
        // Only fills an empty selection, so an existing one is kept even if it is not the
        // favorite. The favorite is tried first, then the first cached store; if both are missing
        // the selection stays null.
        if (mSelectedStore == null) {
            if (null != mFavStore) {
                mSelectedStore = mFavStore;
            } else if (null != mStoreList && !mStoreList.isEmpty()) {
                mSelectedStore = mStoreList.get(0);
            }
        }
    }

    private void showStaticMapInstead() {
        // Without coordinates no image URL can be built, so the static view is left as it is.
        if (mSelectedStore.getStoreLocation() == null) {
            return;
        }
        // Two thirds of the screen height, with the size capped at 600 high by 500 wide. A 1920 by
        // 1080 screen gives 1280, capped to 600, by 1080, capped to 500; an 800-high screen gives
        // 533.
        int height = UiUtil.getScreenHeight(getActivity()) * 2 / 3;
        int width = (int) UiUtil.getScreenWidth(getActivity());
        if (height > 600) {
            height = 600;
        }
        if (width > 500) {
            width = 500;
        }
        // Same favorite test as in setupWebViewMap, so the marker colour agrees with what
        // listeners were told.
        String markerColor = (mFavStore != null && mSelectedStore.getStoreNo().equals(mFavStore.getStoreNo())) ? BLUE : YELLOW;
        String imageUrl;
        String countryCode = AppConfigManager.getInstance().getCountryCode();
        if (CHINA.equalsIgnoreCase(countryCode)) {
            // Baidu takes a marker style string instead of a colour name; the favorite and other
            // stores get different style values.
            String markerColorStyle = (mFavStore != null && mSelectedStore.getStoreNo().equals(mFavStore.getStoreNo())) ? "&markerStyles=l,,0x407AB1" : "&markerStyles=l,,0xfecd2f";
            // Baidu receives longitude before latitude in both center and markers, the reverse of
            // the Google URL below.
            imageUrl = "https://api.map.baidu.com/staticimage?center=" + mSelectedStore.getStoreLocation().getLong() + "," + mSelectedStore.getStoreLocation().getLat() +
                    "&width=" + width + "&height=" + height + "&zoom=16&markers=" + mSelectedStore.getStoreLocation().getLong() + "," + mSelectedStore.getStoreLocation().getLat()
                    + markerColorStyle + "&language=" + AppConfigManager.getInstance().getLanguageCode();
        } else {
            // %7C is the URL-encoded pipe that separates marker options. The store name is passed
            // through Uri.encode so that spaces or symbols in it don't break the query.
            imageUrl = "https://maps.googleapis.com/maps/api/staticmap?center=" + mSelectedStore.getStoreLocation().getLat() + "," + mSelectedStore.getStoreLocation().getLong()
                    + "&zoom=14&size=" + width + "x" + height + "&markers=color:" + markerColor + "%7Clabel:" + Uri.encode(mSelectedStore.getStoreName()) + "%7C"
                    + mSelectedStore.getStoreLocation().getLat() + "," + mSelectedStore.getStoreLocation().getLong() + "&sensor=false&language="
                    + AppConfigManager.getInstance().getLanguageCode() + "&region="
                    + AppConfigManager.getInstance().getRegionCode();
        }
        Timber.i("Loading Image: %s", imageUrl);
        // Loads the image asynchronously into the static image view from the layout.
        ImageLoader.loadImageAsync(getActivity(), mStaticMapImageVIew, imageUrl);
    }

    /**
     * Mirrors setupWebViewMap but centres the map on the given location. The selected store is
     * still filled in, so the favorite button and later reloads have a store to go back to.
     */
    private void showCurrentLocation(View rootView, Location currentLocation) {
        initSelectedStore();
        mShowingCurrentLocation = true;
        // The button handler only passes locations that passed isValidLocation, so null does not
        // reach here from that path.
        if (currentLocation != null) {
            mErrorOnLoad = false;
            ((BaseLocaleActivity) requireActivity()).showProgressBar();
            mStoreMapReloadContainer.setVisibility(View.GONE);
            mWebView = rootView.findViewById(R.id.store_map_webview);
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    if (!mErrorOnLoad) {
                        mWebView.setVisibility(View.VISIBLE);
                        ((BaseLocaleActivity) requireActivity()).hideProgressBar();
                        mStoreMapReloadContainer.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    mErrorOnLoad = true;
                    mWebView.setVisibility(View.GONE);
                    ((BaseLocaleActivity) requireActivity()).hideProgressBar();
                    mStoreMapReloadContainer.setVisibility(View.GONE);
                    showStaticMapCurrentInstead(currentLocation);
                }
            });

            // inform the listener a current loc is being shown
            for (MapListener listener : mMapListeners) {
                // The current-location view never shows the favorite marker, so listeners always
                // get false.
                listener.onFavoriteMarkerVisibilityChange(false);
            }
            String countryCode = AppConfigManager.getInstance().getCountryCode();
            if (CHINA.equalsIgnoreCase(countryCode)) {
                mWebView.setVisibility(View.GONE);
                ((BaseLocaleActivity) requireActivity()).hideProgressBar();
                mStoreMapReloadContainer.setVisibility(View.GONE);
                showStaticMapCurrentInstead(currentLocation);
            } else if (KOREA.equalsIgnoreCase(countryCode)) {
                // For Korea, hl=ko-kr is added only when the app language is Korean; otherwise no
                // hl parameter is sent. Other non-China countries use google.com with the app
                // language code.
                if ("ko".equalsIgnoreCase(AppConfigManager.getInstance().getLanguageCode())) {
                    mWebView.loadUrl("https://www.google.co.kr/maps/?q=" + currentLocation.getLatitude() + "," + currentLocation.getLongitude() + "&hl=ko-kr");
                } else {
                    mWebView.loadUrl("https://www.google.co.kr/maps/?q=" + currentLocation.getLatitude() + "," + currentLocation.getLongitude());
                }
            } else {
                mWebView.loadUrl("https://www.google.com/maps?q=" + currentLocation.getLatitude() + "," + currentLocation.getLongitude() + "&hl=" + AppConfigManager.getInstance().getLanguageCode());
            }
        }
    }

    private void showStaticMapCurrentInstead(Location currentLocation) {
        // Uses the same size rule as the store static map, with a red marker and a blank label for
        // the device position.
        int height = getAThirdOfTheScreenHeight();
        int width = (int) UiUtil.getScreenWidth(getActivity());
        if (height > 600) {
            height = 600;
        }
        if (width > 500) {
            width = 500;
        }
        String imageUrl;
        String countryCode = AppConfigManager.getInstance().getCountryCode();
        if (CHINA.equalsIgnoreCase(countryCode)) {
            imageUrl = "https://api.map.baidu.com/staticimage?center=" + currentLocation.getLongitude() + "," + currentLocation.getLatitude() +
                    "&width=" + width + "&height=" + height + "&zoom=16&markers=" + currentLocation.getLongitude() + "," + currentLocation.getLatitude()
                    + "&markerStyles=l,,0xff0000&language=" + AppConfigManager.getInstance().getLanguageCode();
        } else {
            // Latitude comes first here, as in every Google URL in this class, while the Baidu
            // branch above puts longitude first.
            imageUrl = "https://maps.googleapis.com/maps/api/staticmap?center=" + currentLocation.getLatitude() + "," + currentLocation.getLongitude()
                    + "&zoom=14&size=" + width + "x" + height + "&markers=color:red%7Clabel: %7C"
                    + currentLocation.getLatitude() + "," + currentLocation.getLongitude() + "&sensor=false&language="
                    + AppConfigManager.getInstance().getLanguageCode() + "&region=" + AppConfigManager.getInstance().getRegionCode();
        }
        Timber.i("Loading Image: %s", imageUrl);
        ImageLoader.loadImageAsync(getActivity(), mStaticMapImageVIew, imageUrl);
    }

    /**
     * Despite its name, this returns two thirds of the screen height; 1920 gives 1280 with integer
     * division.
     */
    private int getAThirdOfTheScreenHeight() {
        return UiUtil.getScreenHeight(getActivity()) * 2 / 3;
    }

    @Override
    public void onStoreListUpdated(ArrayList<StoreRef> storeList, StoreRef favStore, StoreRef selectedStore) {
        // Compares references, so a new StoreRef object for the same store still counts as a
        // change and reloads the map.
        boolean updateMap = mSelectedStore != selectedStore;
        mSelectedStore = selectedStore;
        mFavStore = favStore;
        // Without an attached activity the fields are still updated, but the map is not reloaded.
        if (updateMap && getActivity() != null) {
            setupWebViewMap(mRootView);
        }
    }

    @Override
    public void setStoreRefArguments(Bundle bundleArguments) {
        // Stores the bundle as fragment arguments, which onAttach reads with the FAV_STORE_DATA
        // and SELECTED_STORE_DATA keys.
        setArguments(bundleArguments);
    }

    @Override
    public void onCurrentLocationButtonPressed(Location currentLocation) {
        FragmentActivity activity = getActivity();
        if (null != activity) {
            // Null or out-of-range coordinates show a toast instead of moving the map.
            if (!isValidLocation(currentLocation)) {
                UiUtil.showCustomToast(R.string.store_location_not_found, activity);
                return;
            }

            // A second press while the current location is shown does nothing, even if the device
            // has moved since.
            if (!mShowingCurrentLocation) {
                showCurrentLocation(mRootView, currentLocation);
            }
        }
    }

    @Override
    public void onFavoriteStoreLocationButtonPressed() {
        FragmentActivity activity = getActivity();
        if (null == activity) {
            return;
        }
        // Needs both the favorite and the cached list; otherwise a toast reports the state and
        // nothing changes.
        if (mFavStore == null || mStoreList == null) {
            UiUtil.showCustomToast(R.string.temporarily_wrong_state, activity);
            return;
        }
        // Reloads when leaving the current-location view or when another store is selected. The
        // comparison is by reference, so a different object for the favorite also counts.
        // Listeners hear of the selection before the map reloads.
        if (mShowingCurrentLocation || mSelectedStore != mFavStore) {
            mSelectedStore = mFavStore;
            for (MapListener listener : mMapListeners) {
                listener.onStoreMarkerSelected(mFavStore);
            }
            setupWebViewMap(mRootView);
        }
    }

    @Override
    public void onFavoriteStoreChanged(StoreRef favStore) {
        // The new favorite also becomes the selection, so the map jumps to it; the reload only
        // runs with an attached activity.
        mFavStore = favStore;
        mSelectedStore = favStore;
        if (getActivity() != null) {
            setupWebViewMap(mRootView);
        }
    }

    @Override
    public void onSelectedStoreChanged(StoreRef selectedStore) {
        mSelectedStore = selectedStore;
        if (getActivity() != null) {
            setupWebViewMap(mRootView);
        }
    }

    /**
     * NaN coordinates fail the comparisons too, because Math.abs(NaN) <= 90 is false, so they are
     * rejected.
     */
    private boolean isValidLocation(Location location) {
        return location != null
                && Math.abs(location.getLatitude()) <= ABS_VALID_LATITUDE
                && Math.abs(location.getLongitude()) <= ABS_VALID_LONGITUDE;

    }
}
