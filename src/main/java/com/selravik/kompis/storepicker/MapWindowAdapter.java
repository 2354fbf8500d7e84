/*
 * Supplies the inside of a store marker's info window from the StoreRef set as the marker's tag,
 * so only markers tagged that way show a store name.
 */
package com.selravik.kompis.storepicker;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.selravik.kompis.base.model.stores.StoreRef;

/**
 * Info window of a store marker: the store's name in the map's default frame.
 */
class MapWindowAdapter implements GoogleMap.InfoWindowAdapter {
    private final Context mContext;

    MapWindowAdapter(final Context context) {
        mContext = context;
    }

    @Override
    public View getInfoWindow(final Marker marker) {
        // Returning null keeps the map's own window frame, so the map then asks getInfoContents
        // for the inside.
        return null;
    }

    @Override
    public View getInfoContents(final Marker marker) {
        Object tag = marker.getTag();
        // A marker with another or no tag, or a null context, gets null, which leaves the map's
        // default contents.
        if (!(tag instanceof StoreRef) || mContext == null) {
            return null;
        }
        TextView name = new TextView(mContext);
        name.setText(((StoreRef) tag).getStoreName());
        return name;
    }
}
