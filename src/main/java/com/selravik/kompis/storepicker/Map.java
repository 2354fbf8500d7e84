package com.selravik.kompis.storepicker;

import android.location.Location;
import android.os.Bundle;

import com.selravik.kompis.base.model.stores.StoreRef;

import java.util.ArrayList;

/**
 * A map of the stores shown beside the store details: the native map or the web map.
 */
interface Map {
    void setStoreRefArguments(Bundle args);

    void addListener(MapListener listener);

    void removeListener(MapListener listener);

    void onStoreListUpdated(ArrayList<StoreRef> storeList, StoreRef favStore, StoreRef selectedStore);

    void onCurrentLocationButtonPressed(Location location);

    void onFavoriteStoreLocationButtonPressed();

    void onFavoriteStoreChanged(StoreRef favStore);

    void onSelectedStoreChanged(StoreRef selectedStore);
}
