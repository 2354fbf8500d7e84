/*
 * Identifies an item by its number and type, both strings from the answer; each getter maps a
 * missing value to an empty string, so callers never get null.
 */
package com.selravik.kompis.base.model.stores;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class ItemKey implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("ItemNo")
    private String mItemNo;

    @SerializedName("ItemType")
    private String mItemType;

    public String getItemNo() {
        return mItemNo == null ? "" : mItemNo;
    }

    public String getItemType() {
        return mItemType == null ? "" : mItemType;
    }
}
