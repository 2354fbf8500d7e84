/*
 * Wraps the JSON array under the GPRCommSelectionCriteriaValue key, and the getter never returns
 * null. With the key absent it returns Collections.emptyList(), which rejects add and remove.
 * Otherwise it returns the list Gson built, so changes made to that list show in this object.
 */
package com.selravik.kompis.base.products.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class GPRCommSelectionCriteriaValueList implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("GPRCommSelectionCriteriaValue")
    private List<GPRCommSelectionCriteriaValue> mGPRCommSelectionCriteriaValue;

    public List<GPRCommSelectionCriteriaValue> getGPRCommSelectionCriteriaValueList() {
        return mGPRCommSelectionCriteriaValue == null ? Collections.<GPRCommSelectionCriteriaValue>emptyList() : mGPRCommSelectionCriteriaValue;
    }
}
