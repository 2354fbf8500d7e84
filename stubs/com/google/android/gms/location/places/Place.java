/* Stand-in for legacy Places (com.google.android.gms:play-services-places), which no registry here serves: a picked place. */
package com.google.android.gms.location.places;

public final class Place {
    private final CharSequence mName;

    public Place(CharSequence name) {
        mName = name;
    }

    public CharSequence getName() {
        return mName;
    }

    @Override
    public String toString() {
        return "Place{name=" + mName + "}";
    }
}
