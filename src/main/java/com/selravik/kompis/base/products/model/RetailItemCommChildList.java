/*
 * Wraps the RetailItemCommChild array of a combination product. A missing array reads as an
 * immutable empty list, so callers can iterate the children without checking for null.
 */
package com.selravik.kompis.base.products.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class RetailItemCommChildList implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("RetailItemCommChild")
    private List<RetailItemCommChild> mRetailItemCommChild;

    public List<RetailItemCommChild> getRetailItemCommChild() {
        return mRetailItemCommChild == null ? Collections.<RetailItemCommChild>emptyList() : mRetailItemCommChild;
    }
}
