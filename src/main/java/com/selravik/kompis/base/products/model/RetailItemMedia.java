package com.selravik.kompis.base.products.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class RetailItemMedia implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("MediaType")
    private String mMediaType;

    @SerializedName("ImageUrl")
    private String mImageUrl;

    @SerializedName("VideoUrl")
    private String mVideoUrl;

    public String getMediaType() {
        return mMediaType == null ? "" : mMediaType;
    }

    public String getImageUrl() {
        return mImageUrl == null ? "" : mImageUrl;
    }

    public String getVideoUrl() {
        return mVideoUrl == null ? "" : mVideoUrl;
    }
}
