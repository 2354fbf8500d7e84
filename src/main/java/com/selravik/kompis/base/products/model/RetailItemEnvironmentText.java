/*
 * Holds one environment text, read from the EnvironmentText key and returned as an empty string
 * when that key is absent.
 */
package com.selravik.kompis.base.products.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class RetailItemEnvironmentText implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("EnvironmentText")
    private String mEnvironmentText;

    public String getEnvironmentText() {
        return mEnvironmentText == null ? "" : mEnvironmentText;
    }
}
