/*
 * Wraps the RetailItemCommMeasure array. With the key absent, the getter returns
 * Collections.emptyList() rather than null; that list is immutable, so adding to it throws
 * UnsupportedOperationException.
 */
package com.selravik.kompis.base.products.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class RetailItemCommMeasureList implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("RetailItemCommMeasure")
    private List<RetailItemCommMeasure> mRetailItemCommMeasure;

    public List<RetailItemCommMeasure> getRetailItemCommMeasure() {
        return mRetailItemCommMeasure == null ? Collections.<RetailItemCommMeasure>emptyList() : mRetailItemCommMeasure;
    }
}
