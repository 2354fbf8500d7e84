/*
 * Gson wrapper around the RetailItemMedia array. A missing or null key comes back as an empty
 * list, never null.
 */
package com.selravik.kompis.base.products.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class RetailItemMediaList implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("RetailItemMedia")
    private List<RetailItemMedia> mRetailItemMedia;

    public List<RetailItemMedia> getRetailItemMedia() {
        return mRetailItemMedia == null ? Collections.<RetailItemMedia>emptyList() : mRetailItemMedia;
    }
}
