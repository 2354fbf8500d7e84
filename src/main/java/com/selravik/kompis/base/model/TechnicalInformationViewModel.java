package com.selravik.kompis.base.model;

import androidx.annotation.ColorRes;

/**
 * One row of the technical information table: the measure, its value and the row's striping
 * colour.
 */
public class TechnicalInformationViewModel {

    private final String mName;

    private final String mValue;

    @ColorRes
    private final int mBackgroundColor;

    public TechnicalInformationViewModel(String name, String value, @ColorRes int backgroundColor) {
        mName = name;
        mValue = value;
        mBackgroundColor = backgroundColor;
    }

    public String getName() {
        return mName;
    }

    public String getValue() {
        return mValue;
    }

    @ColorRes
    public int getBackgroundColor() {
        return mBackgroundColor;
    }
}
