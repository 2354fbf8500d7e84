/* Stand-in for legacy Places (play-services-places): the filter of autocomplete suggestions. */
package com.google.android.gms.location.places;

public final class AutocompleteFilter {
    public static final int TYPE_FILTER_ADDRESS = 2;
    final String mCountry;
    final int mTypeFilter;

    private AutocompleteFilter(String country, int typeFilter) {
        mCountry = country;
        mTypeFilter = typeFilter;
    }

    public String getCountry() {
        return mCountry;
    }

    public int getTypeFilter() {
        return mTypeFilter;
    }

    public static final class Builder {
        private String mCountry;
        private int mTypeFilter;

        public Builder setCountry(String country) {
            mCountry = country;
            return this;
        }

        public Builder setTypeFilter(int typeFilter) {
            mTypeFilter = typeFilter;
            return this;
        }

        public AutocompleteFilter build() {
            return new AutocompleteFilter(mCountry, mTypeFilter);
        }
    }
}
