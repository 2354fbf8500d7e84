package com.selravik.vision.productsearch;

import com.google.gson.annotations.SerializedName;

/** The key under which the search service keeps an uploaded picture. */
public class ImageUploadResponse {

    @SerializedName("image_key")
    private String imageKey;

    public String getImageKey() {
        return imageKey;
    }
}
