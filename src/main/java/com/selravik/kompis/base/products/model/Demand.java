/*
 * Gson fills mDemand from the Demand key, and getDemand returns an empty string when that key was
 * absent.
 */
package com.selravik.kompis.base.products.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class Demand implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("Demand")
    private String mDemand;

    public String getDemand() {
        return mDemand == null ? "" : mDemand;
    }
}
