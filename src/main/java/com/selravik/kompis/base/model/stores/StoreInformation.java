/*
 * Top-level Gson reply holding one store under "Store"; getStore returns null when the key is
 * absent.
 */
package com.selravik.kompis.base.model.stores;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class StoreInformation implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("Store")
    private Store mStore;

    public Store getStore() {
        return mStore;
    }
}
