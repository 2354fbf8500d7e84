/*
 * Holds the "storeList" strings of the digital ticket config as Gson reads them; the list is null
 * when the key is absent.
 */
package com.selravik.kompis.base.config.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DigitalTicket implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("storeList")
    private List<String> mStoreList;

    public List<String> getStoreList() {
        return mStoreList;
    }
}
