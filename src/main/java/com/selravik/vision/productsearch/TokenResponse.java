package com.selravik.vision.productsearch;

import com.google.gson.annotations.SerializedName;

/** A search-service token and its expiry in seconds since the epoch. */
public class TokenResponse {

    @SerializedName("accessToken")
    private String accessToken;

    @SerializedName("expiration")
    private long expiration;

    public String getAccessToken() {
        return accessToken;
    }

    public long getExpiration() {
        return expiration;
    }
}
