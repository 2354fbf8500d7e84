/*
 * Gson reads one store offer: the store's number and name, the offer type, the communicated price
 * type and a nested dynamic offer that holds the price list. The fields are only read after
 * parsing, and any missing key leaves its field null.
 */
package com.selravik.kompis.base.localoffer.model;

import com.google.gson.annotations.SerializedName;
import com.selravik.kompis.base.products.model.RetailItemCommPriceList;

import java.io.Serializable;

/**
 * A store's own offer on a product: its type, the price type it is communicated as ("FAMILY" for
 * member prices) and the offer price.
 */
public class StoreOffer implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("StoreNo")
    private String mStoreNo;

    @SerializedName("StoreName")
    private String mStoreName;

    @SerializedName("StoreOfferType")
    private String mStoreOfferType;

    @SerializedName("StoreOfferCommunicationPriceType")
    private String mStoreOfferCommunicationPriceType;

    @SerializedName("DynamicStoreOffer")
    private DynamicStoreOffer mDynamicStoreOffer;

    public String getStoreNo() {
        return mStoreNo;
    }

    public String getStoreName() {
        return mStoreName;
    }

    public String getStoreOfferType() {
        return mStoreOfferType;
    }

    public String getStoreOfferCommunicationPriceType() {
        return mStoreOfferCommunicationPriceType;
    }

    public DynamicStoreOffer getDynamicStoreOffer() {
        return mDynamicStoreOffer;
    }

    /**
     * Only wraps the price list under StorePriceList. getDynamicStoreOffer and getStorePriceList
     * may each return null.
     */
    public static class DynamicStoreOffer implements Serializable {

        private static final long serialVersionUID = 1L;

        @SerializedName("StorePriceList")
        private RetailItemCommPriceList mStorePriceList;

        public RetailItemCommPriceList getStorePriceList() {
            return mStorePriceList;
        }
    }
}
