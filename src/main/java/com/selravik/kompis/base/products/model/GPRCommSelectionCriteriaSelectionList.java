/*
 * Holds the JSON list of chosen selection criteria and hands out an empty list instead of null.
 */
package com.selravik.kompis.base.products.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class GPRCommSelectionCriteriaSelectionList implements Serializable {

    @SerializedName("GPRCommSelectionCriteriaSelection")
    private List<GPRCommSelectionCriteriaSelection> mGPRCommSelectionCriteriaSelection = null;

    public List<GPRCommSelectionCriteriaSelection> getGPRCommSelectionCriteriaSelection() {
        // Returns Collections.emptyList when the key was absent or null, so callers can loop
        // without a check; that empty list cannot be modified.
        return mGPRCommSelectionCriteriaSelection == null ? Collections.emptyList() : mGPRCommSelectionCriteriaSelection;
    }
}
