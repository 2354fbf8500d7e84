/*
 * Wraps the array under the Demand key, where each element is itself an object with its own Demand
 * string. A missing array reads as an immutable empty list.
 */
package com.selravik.kompis.base.products.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class DemandList implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("Demand")
    private List<Demand> mDemand;

    public List<Demand> getDemand() {
        return mDemand == null ? Collections.<Demand>emptyList() : mDemand;
    }
}
