/*
 * Adds the store's own offer to the inherited product fields. Gson fills it from the StoreOffer
 * key and leaves it null when that key is absent.
 */
package com.selravik.kompis.base.localoffer.model;

import com.google.gson.annotations.SerializedName;
import com.selravik.kompis.base.products.model.RetailItemCommunication;

/**
 * A product on a store offer.
 */
public class LocalOfferRetailItemCommunication extends RetailItemCommunication {

    @SerializedName("StoreOffer")
    private StoreOffer mStoreOffer;

    public StoreOffer getStoreOffer() {
        return mStoreOffer;
    }
}
