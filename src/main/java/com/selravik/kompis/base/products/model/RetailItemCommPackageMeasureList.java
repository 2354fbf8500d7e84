/*
 * Wraps the RetailItemCommPackageMeasure array reached from RetailItemCommChild. The getter turns
 * a missing array into an immutable empty list, but the wrapper itself may be null on the child.
 */
package com.selravik.kompis.base.products.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class RetailItemCommPackageMeasureList implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("RetailItemCommPackageMeasure")
    private List<RetailItemCommPackageMeasure> mRetailItemCommPackageMeasure;

    public List<RetailItemCommPackageMeasure> getRetailItemCommPackageMeasure() {
        return mRetailItemCommPackageMeasure == null ? Collections.<RetailItemCommPackageMeasure>emptyList() : mRetailItemCommPackageMeasure;
    }
}
