/*
 * Filled by Gson from the carousel answer; gives the carousel's identifier, its slides and a title
 * chosen by the app language.
 */
package com.selravik.kompis.base.model;

import com.google.gson.annotations.SerializedName;
import com.selravik.kompis.base.AppConfigManager;

import java.util.ArrayList;
import java.util.List;

/**
 * One banner carousel: the identifier a home row names it by, its title and its slides.
 */
public class Data {

    @SerializedName("identifier")
    private String mIdentifier;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("title_ar")
    private String mTitleAr;

    @SerializedName("slides")
    private List<Slides> mSlides;

    public String getIdentifier() {
        return mIdentifier;
    }

    /**
     * A missing slides array becomes an empty list kept in the field, never null.
     */
    public List<Slides> getSlides() {
        if (mSlides == null) {
            mSlides = new ArrayList<>();
        }
        return mSlides;
    }

    public String getLocalizedTitle() {
        // Any language code other than en (case ignored) picks title_ar, which is null when the
        // answer lacks it.
        return "en".equalsIgnoreCase(AppConfigManager.getInstance().getLanguageCode()) ? mTitle : mTitleAr;
    }
}
