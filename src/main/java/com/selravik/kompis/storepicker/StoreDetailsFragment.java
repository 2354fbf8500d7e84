/*
 * Shows one store's details in a bottom sheet over a store map and relays the user's actions on
 * it. Store data arrives from the arguments or saved state, from marker taps
 * (onStoreMarkerSelected) and from the host (onStoreUpdated). refreshUI and showDetails then push
 * mSelectedStore into StoreDetailsLayout, together with a shared click listener for contact,
 * navigation and contact-us taps. In-store map taps either download a PDF or open a web view.
 * Home, favorite-location and favorite-change events go out to every registered
 * StoreDetailsListener. onAttach must run before onCreate, and onCreateView before any showDetails
 * call, because both depend on fields set there.
 */
package com.selravik.kompis.storepicker;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.location.LocationListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.selravik.kompis.base.analytics.UsageTracker;
import com.selravik.kompis.base.api.ApiHelper;
import com.selravik.kompis.base.fragments.BaseFragment;
import com.selravik.kompis.base.model.stores.StoreContactMethod;
import com.selravik.kompis.base.model.stores.StoreLocation;
import com.selravik.kompis.base.model.stores.StoreRef;
import com.selravik.kompis.base.util.AppRemoteConfig;
import com.selravik.kompis.base.util.IkeaDownloadManager;
import com.selravik.kompis.base.util.PermissionUtil;
import com.selravik.kompis.base.util.UiUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import timber.log.Timber;

public class StoreDetailsFragment extends BaseFragment implements StoreDetailsLayout.StoreDetailsLayoutListener,
        LocationListener,
        MapListener {

    /**
     * Host callbacks added through addStoreListener; each event reaches the listeners in the order
     * they were added.
     */
    interface StoreDetailsListener {
        void onCurrentLocationPressed();

        void onFavoriteStoreLocationPressed();

        void onFavStoreChanged(@Nullable StoreRef favStore);
    }

    /**
     * ArrayList does not reject duplicates, so a listener added twice is called twice per event.
     */
    private final List<StoreDetailsListener> mListeners = new ArrayList<>();
    /**
     * Set in onAttach and used as the context for animations, the web view intent, calls and
     * navigation.
     */
    private Activity mActivity;
    private StoreDetailsLayout mStoreDetailsLayout;
    private static final String KEY_CURRENT_STORE_INDEX = "KEY_CURRENT_STORE_INDEX";
    private static final String KEY_STORE_DETAIL_OPEN = "KEY_STORE_DETAIL_OPEN";
    /**
     * Only restored in onCreate and written back in onSaveInstanceState; nothing else in this
     * class changes it.
     */
    private int mCurrentStoreIndex;
    private boolean mIsInfoViewOpen = false;
    /**
     * Navigation destination, updated on marker selection, onStoreUpdated and refreshUI.
     */
    private StoreLocation mCurrentStoreLocation;
    private StoreRef mFavStore;
    private StoreRef mSelectedStore;
    /**
     * When true, showDetails never flags the shown store as favorite, even when it matches
     * mFavStore.
     */
    private boolean mShowSelectStoreForAllStores;
    /**
     * Null until onCreateView; both animation end callbacks and onFavoriteMarkerVisibilityChange
     * dereference it.
     */
    private View mFavButton = null;
    private Animation mFadeOutAnimation = null;
    private Animation mFadeInAnimation = null;
    /**
     * Latest device location from onLocationChanged, null until the first update; used as the
     * navigation origin.
     */
    private Location mCurrentLocation;

    /**
     * Only results carrying this code are handled in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1153;
    /**
     * Holds the URL while the storage permission request is pending, so the grant callback can
     * start the same download.
     */
    private String mDownloadPfdUrl;


    /**
     * A null bundle leaves the arguments unset, so initializeStoreData finds nothing and the store
     * fields stay null.
     */
    public static StoreDetailsFragment newInstance(Bundle data) {
        StoreDetailsFragment fragment = new StoreDetailsFragment();
        if (data != null) {
            fragment.setArguments(data);
        }
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the fragment is attached to a context that is not an
        // Activity.
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Safe to use mActivity here because onAttach runs before onCreate.
        mFadeInAnimation = AnimationUtils.loadAnimation(mActivity, android.R.anim.fade_in);
        mFadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mFavButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        mFadeOutAnimation = AnimationUtils.loadAnimation(mActivity, android.R.anim.fade_out);
        mFadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The button ends hidden as GONE, which is the state
                // onFavoriteMarkerVisibilityChange checks before fading it back in.
                mFavButton.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Each key is restored only if present; otherwise the index stays 0 and the open flag
        // stays false.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(KEY_CURRENT_STORE_INDEX)) {
                mCurrentStoreIndex = savedInstanceState.getInt(KEY_CURRENT_STORE_INDEX);
            }
            if (savedInstanceState.containsKey(KEY_STORE_DETAIL_OPEN)) {
                mIsInfoViewOpen = savedInstanceState.getBoolean(KEY_STORE_DETAIL_OPEN);
            }
            Timber.d("onCreate mCurrentStoreIndex: %d, isInfoViewOpen: %b", mCurrentStoreIndex, mIsInfoViewOpen);
        }
        // Saved state wins over the arguments, and onSaveInstanceState writes all three store
        // keys, so a recreated fragment gets the last stores shown rather than the ones it was
        // created with.
        if (null != savedInstanceState) {
            initializeStoreData(savedInstanceState);
        } else {
            initializeStoreData(getArguments());
        }
    }

    /**
     * Missing keys leave the store fields unchanged; the auto-select flag falls back to false; a
     * null bundle changes nothing.
     */
    private void initializeStoreData(Bundle bundle) {
        if (null != bundle) {
            if (bundle.containsKey("FAV_STORE_DATA")) {
                mFavStore = (StoreRef) bundle.getSerializable("FAV_STORE_DATA");
            }
            if (bundle.containsKey("SELECTED_STORE_DATA")) {
                mSelectedStore = (StoreRef) bundle.getSerializable("SELECTED_STORE_DATA");
            }
            mShowSelectStoreForAllStores = bundle.getBoolean("extra_picker_auto_select_nearest_store", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.store_detail_layout, container, false);

        // Listeners hear about the tap only when fine location is already granted; otherwise the
        // permission dialog is shown and no event is sent.
        view.findViewById(R.id.home_button).setOnClickListener(
                (v) -> {
                    FragmentActivity activity = getActivity();
                    if (null != activity) {
                        if (!PermissionUtil.checkGrantedPermission(activity, ACCESS_FINE_LOCATION)) {
                            PermissionUtil.showIkeaLocationPermissionDialog(activity,
                                    true,
                                    345);
                        } else {
                            for (StoreDetailsListener listener : mListeners) {
                                listener.onCurrentLocationPressed();
                            }
                        }
                    }
                });

        mFavButton = view.findViewById(R.id.fav_button);
        mFavButton.setOnClickListener(
                (v) -> {
                    for (StoreDetailsListener listener : mListeners) {
                        listener.onFavoriteStoreLocationPressed();
                    }
                }
        );

        // Must be assigned before refreshUI below, because showDetails looks up child views on it.
        mStoreDetailsLayout = view.findViewById(R.id.store_detail_holder);

        View bottomSheet = view.findViewById(R.id.bottom_sheet);
        // The sheet cannot be hidden and starts collapsed at the peek height; it can be dragged up
        // to the height set below.
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setHideable(false);
        behavior.setPeekHeight((int) getResources().getDimension(R.dimen.store_details_peek_height));
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        // Add height programmatically to bottom sheet
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
        // Two thirds of the screen, truncated by integer division: 1920 px gives 1280, 1000 px
        // gives 666.
        layoutParams.height = getBottomSheetHeight();
        bottomSheet.setLayoutParams(layoutParams);

        refreshUI();
        return view;
    }

    private int getBottomSheetHeight() {
        return UiUtil.getScreenHeight(getActivity()) * 2 / 3;
    }

    public void addStoreListener(StoreDetailsListener listener) {
        mListeners.add(listener);
    }

    public void removeStoreListener(StoreDetailsListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Timber.d("onSaveInstanceState mCurrentStoreIndex: %d, isInfoViewOpen: %b", mCurrentStoreIndex, mIsInfoViewOpen);
        // These keys match the ones read back in onCreate and initializeStoreData.
        outState.putInt(KEY_CURRENT_STORE_INDEX, mCurrentStoreIndex);
        outState.putBoolean(KEY_STORE_DETAIL_OPEN, mIsInfoViewOpen);
        outState.putSerializable("FAV_STORE_DATA", mFavStore);
        outState.putSerializable("SELECTED_STORE_DATA", mSelectedStore);
        outState.putBoolean("extra_picker_auto_select_nearest_store", mShowSelectStoreForAllStores);
    }

    @Override
    public void onStoreMarkerSelected(@Nullable StoreRef storeRef) {
        // A null selection is ignored, so the previously shown store stays on screen.
        if (null != storeRef) {
            mCurrentStoreLocation = storeRef.getStoreLocation();
            mSelectedStore = storeRef;
            showDetails();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        mCurrentLocation = location;
    }

    @Override
    public void onFavoriteMarkerVisibilityChange(boolean visible) {
        // Before the view is shown mFavButton may still be null, so updates are dropped rather
        // than touching it.
        if (!isVisible()) {
            Timber.i("Fragment is not visible yet, ignore favorite marker visibility update");
            return;
        }
        // A visible favorite marker fades the button out, a hidden one brings it back; the
        // visibility checks stop an animation from restarting when the button is already in the
        // target state.
        if (visible) {
            if (mFavButton.getVisibility() == View.VISIBLE) {
                mFavButton.startAnimation(mFadeOutAnimation);
            }
        } else {
            if (mFavButton.getVisibility() == View.GONE) {
                // Made visible first so the fade-in can draw; the fade-in end callback then keeps
                // it visible.
                mFavButton.setVisibility(View.VISIBLE);
                mFavButton.startAnimation(mFadeInAnimation);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (PERMISSION_REQUEST_CODE != requestCode) {
            Timber.w("Ignoring request code: %d", requestCode);
            return;
        }

        // Only the first result is checked, matching the single permission requested in
        // downloadPdf; the download uses the URL saved in mDownloadPfdUrl.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            FragmentActivity activity = getActivity();
            if (PermissionUtil.checkGrantedPermission(activity, WRITE_EXTERNAL_STORAGE)) {
                IkeaDownloadManager.requestDownload(activity, mDownloadPfdUrl);
            }
        }
    }

    private void downloadPdf(String pdfUrl) {
        FragmentActivity activity = getActivity();
        Timber.d("Download pdfUrl: %s", pdfUrl);
        mDownloadPfdUrl = pdfUrl;
        // Below API 33 the storage permission is needed; if it is missing, the download waits for
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (!PermissionUtil.checkGrantedPermission(activity, WRITE_EXTERNAL_STORAGE)) {
                requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
            } else{
                IkeaDownloadManager.requestDownload(activity, pdfUrl);
            }
        } else {
            // NO PERMISSION REQUIRED (WRITE_EXTERNAL_STORAGE) ANDROID API >= 33
            IkeaDownloadManager.requestDownload(activity, pdfUrl);
        }
    }

    /**
     * Non-PDF map files open in the web view activity, titled with the in-store map string.
     */
    private void openImageView(String urlHttp) {
        startActivity(ApiHelper.WebViewActivityApi.getWebViewActivityIntent(mActivity, urlHttp,
                getString(R.string.in_store_map)));
    }

    /**
     * The selected store takes priority over the favorite for the location; if both are null the
     * old location is kept. The page view is tracked even with no selection, and showDetails then
     * draws nothing.
     */
    private void refreshUI() {
        if (null != mSelectedStore) {
            mCurrentStoreLocation = mSelectedStore.getStoreLocation();
        } else if (null != mFavStore) {
            mCurrentStoreLocation = mFavStore.getStoreLocation();
        }
        UsageTracker.i().viewStorePage(mSelectedStore);
        showDetails();
    }

    @Override
    public void onInStoreMapClicked(@NonNull String pdfUrl, StoreRef storeRef) {
        try {
            UsageTracker.i().viewStoreMap(storeRef);
            // Takes the text after the last dot: "/maps/store12.pdf" gives "pdf". With no dot,
            // lastIndexOf returns -1 and the whole string is returned.
            String extension = pdfUrl.substring(pdfUrl.lastIndexOf('.') + 1, pdfUrl.length());
            if (TextUtils.isEmpty(pdfUrl)) {
                Timber.d("File name was empty.");
                return;
            }
            if(!pdfUrl.matches("^(http|https)://.*$")){
                pdfUrl = "https://www.selravik.com" + pdfUrl;
            }
            // The comparison ignores case, so "PDF" is downloaded too; any other extension, such
            // as png, opens in the web view.
            if ("pdf".equalsIgnoreCase(extension)) {
                downloadPdf(pdfUrl);
            } else {
                openImageView(pdfUrl);
            }
        } catch (PatternSyntaxException | IndexOutOfBoundsException | NullPointerException | IllegalStateException e) {
            Timber.e(e, "Handle InStoreMapClickedEvent failed");
        }
    }

    @Override
    public void onFavoriteButtonPressed(StoreRef newFavStore) {
        // The new favorite also becomes the selected store, so the redrawn details show it flagged
        // unless mShowSelectStoreForAllStores is set; listeners are told before the redraw.
        Timber.d("onFavStoreChanged, new store: %s", newFavStore);
        mFavStore = newFavStore;
        mSelectedStore = mFavStore;
        for (StoreDetailsListener listener : mListeners) {
            listener.onFavStoreChanged(newFavStore);
        }
        showDetails();
    }

    /**
     * To show details of selected store.
     */
    private void showDetails() {
        Timber.d("Show details: %s", mSelectedStore);
        if (null == mSelectedStore) {
            return;
        }

        // These lookups run on every call and need mStoreDetailsLayout from onCreateView.
        ImageView buttonIcon = mStoreDetailsLayout.findViewById(R.id.button_icon);
        TextView buttonTitle = mStoreDetailsLayout.findViewById(R.id.button_title);
        ImageView buttonIcon2 = mStoreDetailsLayout.findViewById(R.id.button_icon2);
        // A one-shot layout listener: after the next layout pass, if the title's last line is
        // ellipsized, both icons are hidden. It removes itself after the first pass, and each
        // showDetails call adds a fresh one.
        buttonTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Layout layout = buttonTitle.getLayout();
                if(layout != null){
                    int lines = layout.getLineCount();
                    if (lines > 0){
                        int ellipsisCount = layout.getEllipsisCount(lines-1);
                        if (ellipsisCount > 0) {
                            buttonIcon.setVisibility(View.GONE);
                            buttonIcon2.setVisibility(View.GONE);
                        }
                    }
                }
                buttonTitle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // The favorite flag is true only when the store numbers match and the auto-select option
        // is off.
        mStoreDetailsLayout.updateStoreData(mSelectedStore,
                isFavStore(mSelectedStore) && !mShowSelectStoreForAllStores,
                mOnClickListener,
                this);
    }

    /**
     * Compares store numbers; a null store or a null or empty number on either side means not
     * favorite. Example: favorite "123" and selected "123" give true, selected "" gives false.
     */
    private boolean isFavStore(StoreRef storeRef) {
        return mFavStore != null && !TextUtils.isEmpty(mFavStore.getStoreNo()) && storeRef != null
                && !TextUtils.isEmpty(storeRef.getStoreNo()) && mFavStore.getStoreNo().equals(storeRef.getStoreNo());
    }

    /**
     * Replaces both stores at once; a null selected store leaves the favorite's location in place
     * and shows no details.
     */
    public void onStoreUpdated(@Nullable StoreRef favoriteStore,
                               StoreRef selectedStore) {
        Timber.d("onStoreUpdated, favoriteStore: %s, selectedStore: %s", favoriteStore, selectedStore);
        mFavStore = favoriteStore;
        if (null != selectedStore) {
            mCurrentStoreLocation = selectedStore.getStoreLocation();
        }
        mSelectedStore = selectedStore;
        refreshUI();
    }

    /**
     * The type check ignores case and unknown types do nothing; fax numbers go through the same
     * call handler as phone numbers.
     */
    private void provideStoreContact(StoreContactMethod storeContactMethod) {
        if (storeContactMethod.getStoreContactMethodType().equalsIgnoreCase("PHONE")) {
            UiUtil.handleCall(storeContactMethod.getPhoneNo(), mActivity);
        } else if (storeContactMethod.getStoreContactMethodType().equalsIgnoreCase("EMAIL")) {
            UiUtil.handleEmail(storeContactMethod.getEmail(), mActivity);
        } else if (storeContactMethod.getStoreContactMethodType().equalsIgnoreCase("FAX")) {
            UiUtil.handleCall(storeContactMethod.getFax(), mActivity);
        }
    }

    /**
     * Shared by every clickable row in the details layout; contact views carry their
     * StoreContactMethod as the view tag.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.phone_icon || id == R.id.contactPhone) {
                StoreContactMethod storeContactMethod = (StoreContactMethod) v.getTag();
                provideStoreContact(storeContactMethod);
            } else if (id == R.id.navigation) {
                // The origin is null if no location update has arrived yet.
                UiUtil.showNavigation(mActivity, mCurrentLocation, mCurrentStoreLocation);
            } else if (id == R.id.contact_us_textview) {
                // The URL comes from remote config; if no app can open it, the
                // ActivityNotFoundException is only logged.
                String contactUsURL = AppRemoteConfig.getInstance().getANDROID_CONTACT_Us();
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(contactUsURL));
                    startActivity(intent);
                } catch (ActivityNotFoundException exception) {
                    Timber.d("No activity found");
                }
            }
        }
    };
}
