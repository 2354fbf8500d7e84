package com.selravik.vision.productsearch;

import com.google.gson.annotations.SerializedName;

/** Asks the backend for a search-service token for this customer and app version. */
public class TokenRequest {

    @SerializedName("customerId")
    private final String customerId;

    @SerializedName("appVersion")
    private final String appVersion;

    public TokenRequest(String customerId, String appVersion) {
        this.customerId = customerId;
        this.appVersion = appVersion;
    }
}
