package com.selravik.kompis.storepicker;

import androidx.annotation.Nullable;

import com.selravik.kompis.base.model.stores.StoreRef;

/**
 * Told by a map when a store is picked on it and when the favourite store comes into view.
 */
interface MapListener {
    void onStoreMarkerSelected(@Nullable StoreRef storeRef);

    void onFavoriteMarkerVisibilityChange(boolean visible);
}
