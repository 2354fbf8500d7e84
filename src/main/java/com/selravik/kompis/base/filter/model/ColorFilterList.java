/*
 * Holds the color filters that Gson parses from the ColourFilter JSON key.
 */
package com.selravik.kompis.base.filter.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class ColorFilterList implements Serializable {

    private final static long serialVersionUID = -6059996028453866039L;
    @SerializedName ("ColourFilter")
    private List<ColorFilter> mColorFilters;

    /**
     * To get color filters
     *
     * @return color filter list
     */
    public List<ColorFilter> getColorFilters() {
        // If the key was absent and the field stayed null, callers get an empty list instead, so
        // they can iterate without a null check.
        return mColorFilters != null ? mColorFilters : Collections.emptyList();
    }

}
