/*
 * Wraps the RetailItemGoodToKnow array. The getter returns Collections.emptyList() when the key is
 * missing, so it never yields null, and that empty result rejects additions.
 */
package com.selravik.kompis.base.products.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class RetailItemGoodToKnowList implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("RetailItemGoodToKnow")
    private List<RetailItemGoodToKnow> mRetailItemGoodToKnow;

    public List<RetailItemGoodToKnow> getRetailItemGoodToKnow() {
        return mRetailItemGoodToKnow == null ? Collections.<RetailItemGoodToKnow>emptyList() : mRetailItemGoodToKnow;
    }
}
