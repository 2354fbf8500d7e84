/*
 * Stand-in for legacy Places' autocomplete screen (play-services-places), which no registry here
 * serves. Google's place picker is a service: the intent built here names the picker action with the
 * filter and bounds as extras (no activity on the device answers it), and a result intent is read
 * back from the extras "place_name", "status_code" and "status_message".
 */
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLngBounds;

public final class PlaceAutocomplete {
    public static final int MODE_FULLSCREEN = 1;
    public static final int RESULT_ERROR = 2;
    static final String ACTION = "com.google.android.gms.location.places.ui.PICK_PLACE";

    public static Place getPlace(Context context, Intent data) {
        return new Place(data.getStringExtra("place_name"));
    }

    public static Status getStatus(Context context, Intent data) {
        return new Status(data.getIntExtra("status_code", 0), data.getStringExtra("status_message"));
    }

    public static class IntentBuilder {
        private final Intent mIntent = new Intent(ACTION);

        public IntentBuilder(int mode) {
            mIntent.putExtra("mode", mode);
        }

        public IntentBuilder setFilter(AutocompleteFilter filter) {
            mIntent.putExtra("country", filter.getCountry()).putExtra("type_filter", filter.getTypeFilter());
            return this;
        }

        public IntentBuilder setBoundsBias(LatLngBounds bounds) {
            mIntent.putExtra("bounds", bounds);
            return this;
        }

        public Intent build(Activity activity) throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            return new Intent(mIntent);
        }
    }
}
