/*
 * Holds the carousel list of the answer together with the country, language and time fields that a
 * caller sets when it checks a cached copy.
 */
package com.selravik.kompis.base.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner carousels of the home screen, cached like TopCategoryModel.
 */
public class CarouselResponseModel {

    public String mCountryCode;

    public String mLanguageCode;

    public long mLastUpdatedTime;

    @SerializedName("data")
    private List<Data> mData;

    /**
     * Never returns null: a missing data array becomes an empty list stored in the field, so items
     * added to it are kept.
     */
    public List<Data> getData() {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        return mData;
    }
}
