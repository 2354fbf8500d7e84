/*
 * Gson model of the augmented reality setting: the store ids under "enabledStoreIdList", which the
 * getter returns as null when the key is absent.
 */
package com.selravik.kompis.base.config.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AugmentedRealityConfigurationModel implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("enabledStoreIdList")
    private List<String> mEnabledStoreIdList;

    public List<String> getEnabledStoreIdList() {
        return mEnabledStoreIdList;
    }
}
