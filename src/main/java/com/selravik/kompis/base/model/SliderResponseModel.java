package com.selravik.kompis.base.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The product sliders of the home and browse screens, cached like TopCategoryModel.
 */
public class SliderResponseModel {

    public String mCountryCode;

    public String mLanguageCode;

    public long mLastUpdatedTime;

    @SerializedName("result")
    private List<SliderResponseData> mResult;

    public List<SliderResponseData> getResult() {
        if (mResult == null) {
            mResult = new ArrayList<>();
        }
        return mResult;
    }
}
