/*
 * Wraps the "region" array so Gson can read it as a list of Region; the list is null if the key is
 * absent.
 */
package com.selravik.kompis.base.config.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RegionList implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("region")
    private List<Region> mRegions;

    public List<Region> getRegions() {
        return mRegions;
    }
}
