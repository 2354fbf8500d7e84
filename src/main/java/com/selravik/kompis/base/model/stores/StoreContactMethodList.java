/*
 * Gson wrapper for the "StoreContactMethod" array under StoreContactInfo; a missing array comes
 * back as an immutable empty list, so callers can iterate it directly.
 */
package com.selravik.kompis.base.model.stores;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class StoreContactMethodList implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("StoreContactMethod")
    private List<StoreContactMethod> mStoreContactMethod;

    public List<StoreContactMethod> getStoreContactMethod() {
        return mStoreContactMethod == null ? Collections.<StoreContactMethod>emptyList() : mStoreContactMethod;
    }
}
