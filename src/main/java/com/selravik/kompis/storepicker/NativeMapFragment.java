/*
 * Shows stores as markers on a Google map and keeps one of them highlighted as selected and one as
 * favorite. The store list comes from the store cache or from onStoreListUpdated, and the favorite
 * and selected stores come from the fragment arguments or from later callbacks. refreshUI rebuilds
 * every marker, keyed by store number in mMarkerMap with the StoreRef as its tag, and then moves
 * the camera to the selected one. Marker clicks and camera moves are passed on to the registered
 * MapListeners. Marker work only runs once getMapAsync has delivered the map, so refreshUI runs
 * again from onMapReady.
 */
package com.selravik.kompis.storepicker;

import android.Manifest;
import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.selravik.kompis.base.analytics.Analytics;
import com.selravik.kompis.base.model.stores.StoreRef;
import com.selravik.kompis.base.store.StoreManager;
import com.selravik.kompis.base.util.ConnectivityUtil;
import com.selravik.kompis.base.util.CustomPopUp;
import com.selravik.kompis.base.util.LocationUtil;
import com.selravik.kompis.base.util.PermissionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public final class NativeMapFragment
        extends SupportMapFragment
        implements GoogleMap.OnMarkerClickListener, Map {

    /**
     * Zoom level used whenever the camera jumps to a store or to the user's position; plain pans
     * keep the current zoom.
     */
    private static final float ZOOM = 9.0f;
    /**
     * Maximum difference in degrees, checked separately for latitude and longitude, for the camera
     * to count as near a store; e.g. 59.30 against 59.33 differs by 0.03 and passes.
     */
    private static final double POSITION_THRESHOLD = 0.06;

    /**
     * The instance of the data displayed on the map.
     */
    private GoogleMap mMap;

    /**
     * The current marker displayed on the map.
     */
    private Marker mSelectedMarker;

    /**
     * Store whose marker gets the selected icon; resetMarkers swaps it for the equal instance
     * found in the store list.
     */
    private StoreRef mSelectedStore;

    private StoreRef mFavoriteStore;

    private Marker mFavStoreMarker;

    private static final String FAV_STORE_DATA = "FAV_STORE_DATA";

    private static final String SELECTED_STORE_DATA = "SELECTED_STORE_DATA";

    /**
     * Store number to marker, rebuilt by every resetMarkers; if two stores share a number, the
     * later one's marker replaces the earlier one here, though both are drawn.
     */
    private final HashMap<String, Marker> mMarkerMap = new HashMap<>();

    /**
     * Duplicates are not filtered, so a listener added twice is notified twice, and remove drops
     * only one copy.
     */
    private final List<MapListener> mMapListeners = new ArrayList<>();

    /**
     * Private copy of the store list; callers' lists are never kept directly.
     */
    private ArrayList<StoreRef> mStoresArrayList;

    /**
     * The four icons stay null if loadBitmaps fails partway; getMarkerIcon then returns null.
     */
    private BitmapDescriptor mStoreMarkerIcon;

    private BitmapDescriptor mStoreMarkerSelectedIcon;

    private BitmapDescriptor mFavoriteStoreMarkerIcon;

    private BitmapDescriptor mFavoriteStoreMarkerSelectedIcon;

    @Override
    public void setStoreRefArguments(Bundle args) {
        // Arguments are only read in onCreate, so they must be set before the fragment is created
        // to take effect.
        setArguments(args);
    }

    @Override
    public void addListener(MapListener mapFragmentLister) {
        mMapListeners.add(mapFragmentLister);
    }

    @Override
    public void removeListener(MapListener mapFragmentLister) {
        mMapListeners.remove(mapFragmentLister);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Store data and icons are prepared before the map is requested, so the first refreshUI in
        // onMapReady has both.
        initializeStoreData(getArguments());
        loadBitmaps();

        getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                // Runs later, once the map is ready; until then isMapInitialized is false and
                // marker updates are skipped.
                mMap = googleMap;
                initMap(mMap);
                refreshUI();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The map may never have arrived if the fragment is destroyed early.
        if (mMap != null) {
            mMap.setInfoWindowAdapter(null);
            mMap.clear();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Only markers tagged by resetMarkers carry a StoreRef; untagged markers are ignored.
        StoreRef markerStore = (StoreRef) marker.getTag();

        if (markerStore != null) {
            // false means a pan without a zoom change, keeping the user's zoom level.
            updateMarker(marker, false);

            for (MapListener listener : mMapListeners) {
                listener.onStoreMarkerSelected(markerStore);
            }
        }

        // Returning false lets the map's default click behaviour run as well, showing the info
        // window and centering on the marker.
        return false;
    }

    private boolean checkIfCameraPositionIsCloseToStore(LatLng position, LatLng location) {
        double latDiff = Math.abs(position.latitude - location.latitude);
        double lngDiff = Math.abs(position.longitude - location.longitude);

        return latDiff < POSITION_THRESHOLD && lngDiff < POSITION_THRESHOLD;
    }

    /**
     * Does nothing when arguments are null, not even loading the cached list. The selected store
     * starts as the first cached store and is overridden by SELECTED_STORE_DATA when that key is
     * present.
     */
    private void initializeStoreData(Bundle arguments) {
        if (arguments != null) {
            ArrayList<StoreRef> list = StoreManager.getInstance().getCachedStores();

            if (list != null) {
                mStoresArrayList = new ArrayList<>(list);
                if (mStoresArrayList.size() > 0) {
                    mSelectedStore = mStoresArrayList.get(0);
                }
            }

            if (arguments.containsKey(FAV_STORE_DATA)) {
                mFavoriteStore = (StoreRef) arguments.getSerializable(FAV_STORE_DATA);
            }

            if (arguments.containsKey(SELECTED_STORE_DATA)) {
                mSelectedStore = (StoreRef) arguments.getSerializable(SELECTED_STORE_DATA);
            }
        }
    }

    /**
     * Only null icons are loaded, so repeated calls are cheap. If one load throws, the icons after
     * it stay null and the error is only logged.
     */
    private void loadBitmaps() {
        try {
            if (mStoreMarkerIcon == null) {
                mStoreMarkerIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_normal);
            }

            if (mStoreMarkerSelectedIcon == null) {
                mStoreMarkerSelectedIcon =
                        BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_selected);
            }

            if (mFavoriteStoreMarkerIcon == null) {
                mFavoriteStoreMarkerIcon =
                        BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_fav_normal);
            }

            if (mFavoriteStoreMarkerSelectedIcon == null) {
                mFavoriteStoreMarkerSelectedIcon =
                        BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_fav_selected);
            }
        } catch (RuntimeRemoteException e) {
            Timber.e(e, "Error loading map markers");
        }
    }

    private void initMap(final GoogleMap map) {
        /* Must be set to handle clicks on markers */
        map.setOnMarkerClickListener(this);
        map.setInfoWindowAdapter(new MapWindowAdapter(getActivity()));

        UiSettings uiSettings = map.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setMapToolbarEnabled(false);

        // Called repeatedly while the camera moves; each call reports true or false to every
        // listener, so listeners get repeated updates rather than only changes.
        map.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
            @Override
            public void onCameraMove() {
                CameraPosition position = map.getCameraPosition();
                Marker marker;
                boolean showFavMarker = false;

                /* Report whether the camera is close to the favorite store marker */
                if (mFavoriteStore != null
                        && (marker = mMarkerMap.get(mFavoriteStore.getStoreNo())) != null) {
                    // Closeness is judged against the camera's center target, not the visible
                    // area.
                    showFavMarker = checkIfCameraPositionIsCloseToStore(marker.getPosition(),
                            position.target);
                }

                for (MapListener listener : mMapListeners) {
                    listener.onFavoriteMarkerVisibilityChange(showFavMarker);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.trackFragmentView(getActivity(), getClass());
    }

    @Override
    public void onStart() {
        super.onStart();
        // On the first start the map is usually not ready yet, so this only logs; on later starts
        // it redraws the markers from the current fields.
        refreshUI();
    }

    private void refreshUI() {
        // Markers go first because updateMapAndUserLocation centers on the mSelectedMarker that
        // resetMarkers sets.
        resetMarkers();
        updateMapAndUserLocation();
    }

    private void resetMarkers() {
        Timber.d("resetMarkers, fav store: %s", mFavoriteStore);

        if (isMapInitialized()) {

            // Clears the map and every marker reference before redrawing, so no stale Marker
            // objects survive a refresh.
            mMap.clear();
            mMarkerMap.clear();
            mSelectedMarker = null;
            mFavStoreMarker = null;

            // With no stores but a known favorite, the list becomes just that favorite, so it
            // still appears on the map.
            if (mStoresArrayList == null || mStoresArrayList.isEmpty()) {
                if (mFavoriteStore != null) {
                    Timber.d("Store list is empty, add fav store to list");
                    mStoresArrayList = new ArrayList<>();
                    mStoresArrayList.add(mFavoriteStore);
                }
            }

            if (mStoresArrayList != null && !mStoresArrayList.isEmpty()) {
                for (final StoreRef storeRef : mStoresArrayList) {
                    if (storeRef == null) {
                        Timber.e("Store was null and could not be drawn on map");
                        // Null entries are skipped, so the marker count can be lower than the list
                        // size.
                        continue;
                    }

                    // A store without a usable location is drawn at 0,0 rather than left out.
                    LatLng location = getLocationFromStore(storeRef);

                    Marker storeMarker =
                            mMap.addMarker(new MarkerOptions().position(location));

                    if (storeMarker != null) {
                        storeMarker.setTag(storeRef);

                        if (storeRef.equals(mSelectedStore)) {
                            mSelectedMarker = storeMarker;
                            // Holding the list's own instance keeps the field the same object as
                            // this marker's tag.
                            mSelectedStore = storeRef;
                        }

                        if (storeRef.equals(mFavoriteStore)) {
                            mFavStoreMarker = storeMarker;
                            mFavoriteStore = storeRef;
                        }

                        // One of four icons: favorite and selected, favorite only, selected only,
                        // or plain.
                        storeMarker.setIcon(
                                getMarkerIcon(
                                        storeRef.equals(mFavoriteStore),
                                        storeRef.equals(mSelectedStore)));

                        mMarkerMap.put(storeRef.getStoreNo(), storeMarker);
                    } else {
                        Timber.e("Unable to add marker for store: %s", storeRef);
                    }
                }

                // If the selected store was not found in the list, the first store's marker
                // becomes the camera target, but it keeps its unselected icon.
                if (mSelectedMarker == null && mStoresArrayList.get(0) != null) {
                    mSelectedMarker = mMarkerMap.get(mStoresArrayList.get(0).getStoreNo());
                }
            }
        } else {
            Timber.i("Unable to add marker, map not ready");
        }
    }

    /**
     * Does nothing, not even enabling the user's location layer, when no marker is selected or the
     * map is not ready.
     */
    private void updateMapAndUserLocation() {
        if (mSelectedMarker != null && isMapInitialized()) {
            try {
                LatLng location = getLocationFromStore((StoreRef) mSelectedMarker.getTag());
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(location, ZOOM));
            } catch (Throwable ignored) {
                // No center point added.
            }

            /* Check for user location */
            if (PermissionUtil.checkGrantedPermission(
                    getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                // Shows the user's position layer only when fine location permission is already
                // granted; no permission is requested here.
                mMap.setMyLocationEnabled(true);
            }

        }
    }

    /**
     * Returns 0,0 when the store has no location or a coordinate fails to parse, logging the cause
     * in both cases; e.g. "59.33" and "18.06" give LatLng(59.33, 18.06).
     */
    private LatLng getLocationFromStore(StoreRef storeRef) {
        LatLng location = new LatLng(0, 0);

        try {
            if (storeRef.getStoreLocation() != null) {
                Double lat = Double.valueOf(storeRef.getStoreLocation().getLat());
                Double lng = Double.valueOf(storeRef.getStoreLocation().getLong());
                location = new LatLng(lat, lng);
            } else {
                Timber.e("Location is null for store: %s", storeRef);
            }
        } catch (NumberFormatException nfe) {
            Timber.e(nfe, "Parse location strings to double failed.");
        }

        return location;
    }

    private BitmapDescriptor getMarkerIcon(boolean isFavStore, boolean isSelected) {
        if (isSelected) {
            return isFavStore ? mFavoriteStoreMarkerSelectedIcon : mStoreMarkerSelectedIcon;
        } else {
            return isFavStore ? mFavoriteStoreMarkerIcon : mStoreMarkerIcon;
        }
    }

    /**
     * Turns the previous selection back to its unselected icon, keeping its favorite look, then
     * gives the new marker the selected icon. If both are the same marker, it ends up selected.
     * isNewStore true also zooms to ZOOM; false only pans.
     */
    private void updateMarker(Marker marker, boolean isNewStore) {
        if (mSelectedMarker != null) {
            mSelectedMarker.setIcon(getMarkerIcon(
                    mFavoriteStore != null && mFavoriteStore.equals(mSelectedMarker.getTag()),
                    false));
        }

        marker.setIcon(getMarkerIcon(
                mFavoriteStore != null && mFavoriteStore.equals(marker.getTag()),
                true));

        mSelectedMarker = marker;

        if (marker.getPosition() != null) {
            if (isNewStore) {
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), ZOOM));
            } else {
                mMap.animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
            }
        }
    }

    @Override
    public void onStoreListUpdated(
            ArrayList<StoreRef> storeArrayList,
            StoreRef favoriteStoreRef,
            StoreRef selectedStoreRef) {

        Activity activity = getActivity();
        /* Activity could be gone at this point */
        if (activity == null) {
            return;
        }

        // Throws if storeArrayList is null; an empty list updates the fields but skips the redraw.
        mStoresArrayList = new ArrayList<>(storeArrayList);

        mSelectedStore = selectedStoreRef;
        mFavoriteStore = favoriteStoreRef;

        if (!mStoresArrayList.isEmpty()) {
            // With no selected store, initializeStoreData picks one from the arguments or the
            // cached list, but the list and favorite it would overwrite are put back, so only the
            // selected store comes from it.
            if (mSelectedStore == null) {
                ArrayList<StoreRef> updatedStores = mStoresArrayList;
                initializeStoreData(getArguments());
                mStoresArrayList = updatedStores;
                mFavoriteStore = favoriteStoreRef;
            }

            refreshUI();
        }
    }

    private boolean isMapInitialized() {
        return mMap != null;
    }

    /**
     * Implements the current location button function.
     */
    @Override
    public void onCurrentLocationButtonPressed(Location location) {
        final Activity activity = getActivity();

        /* Activity has gone at this point */
        if (activity == null) {
            return;
        }

        // Coordinates at or below Integer.MIN_VALUE are treated as no position, the same as a null
        // location.
        if (mMap == null || location == null
                || location.getLatitude() <= (double) Integer.MIN_VALUE
                || location.getLongitude() <= (double) Integer.MIN_VALUE) {

            // If location services are on, the position is just not known yet, so a toast is
            // shown; otherwise a dialog offers the location settings.
            if (ConnectivityUtil.isGPSOn(activity) || ConnectivityUtil.isNetworkLocationOn(activity)) {
                Timber.d("Location is enabled but, but no location was found");
                Toast.makeText(
                        activity,
                        getString(R.string.store_location_not_found),
                        Toast.LENGTH_SHORT)
                        .show();

                return;
            }

            LocationUtil.showLocationDisabledDialog(activity, new CustomPopUp.CustomPopupClickListenerAdapter() {

                @Override
                public void onPrimaryBtnClick() {
                    LocationUtil.showLocationSettings(activity);
                }
            }).show();
        } else {
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(location.getLatitude(), location.getLongitude()), ZOOM));
        }
    }

    @Override
    public void onFavoriteStoreLocationButtonPressed() {
        // Zooms to the favorite and tells the listeners it was selected, but leaves the marker
        // icons as they are.
        if (isMapInitialized() && mFavoriteStore != null) {
            Marker storeMarker = mMarkerMap.get(mFavoriteStore.getStoreNo());
            if (storeMarker != null && storeMarker.getPosition() != null) {
                mMap.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(storeMarker.getPosition(), ZOOM));

                for (MapListener listener : mMapListeners) {
                    listener.onStoreMarkerSelected(mFavoriteStore);
                }
            }
        }
    }

    @Override
    public void onFavoriteStoreChanged(StoreRef store) {
        // store must be non-null; a store with no marker is logged and ignored, leaving the
        // favorite unchanged.
        Marker favMarker = mMarkerMap.get(store.getStoreNo());

        if (favMarker == null) {
            Timber.e("No marker on map for store: %s", store.getStoreNo());
            return;
        }

        if (isMapInitialized()) {
            mFavoriteStore = store;

            if (mFavStoreMarker != null) {
                // The old favorite gets the plain icon; updateMarker then makes the new favorite
                // the selected marker with the favorite-selected icon.
                mFavStoreMarker.setIcon(getMarkerIcon(false, false));
            }

            mFavStoreMarker = favMarker;
            updateMarker(favMarker, false);
        }
    }

    @Override
    public void onSelectedStoreChanged(StoreRef store) {
        Timber.d("onSelectedStoreChanged, store: %s", store);
        Marker selectedMarker = mMarkerMap.get(store.getStoreNo());

        if (selectedMarker != null) {
            mSelectedStore = store;

            // Without a map only the marker reference is recorded and the icons are left alone.
            if (isMapInitialized()) {
                updateMarker(selectedMarker, false);
            } else {
                mSelectedMarker = selectedMarker;
            }
        } else {
            Timber.e("No marker on map for store: %s", store.getStoreNo());
        }
    }
}
