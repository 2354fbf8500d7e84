/*
 * Describes one product image parsed by Gson, adding a URL, a size label and a height to the sort
 * number inherited from RetailMedia. The URL getter turns relative paths into absolute ones, and
 * the height getter gives zero when the height is missing.
 */
package com.selravik.kompis.base.products.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selravik.kompis.base.util.Util;

import java.io.Serializable;

public class RetailItemImage extends RetailMedia implements Serializable {

    public enum Size {
        S1,
        S2,
        S3,
        S4,
        S5
    }

    @Expose
    @SerializedName("ImageUrl")
    private String mImageUrl;

    @Expose
    @SerializedName("ImageSize")
    private String mImageSize;

    @Expose
    @SerializedName("ImageHeight")
    private Float mImageHeight;

    @SerializedName("ImageType")
    private String ImageType;

    public String getImageSize() {
        return mImageSize;
    }

    public void setmImageSize(final String mImageSize) {
        this.mImageSize = mImageSize;
    }

    public void setmImageUrl(final String mImageUrl) {
        this.mImageUrl = mImageUrl;
    }

    public void setmImageHeight(final Float mImageHeight) {
        this.mImageHeight = mImageHeight;
    }

    @Override
    public String getImageUrl() {
        if (mImageUrl == null) {
            return null;
        }

        if (mImageUrl.matches("^(http|https)://.*$")) {
            return mImageUrl;
        } else {
            // Relative paths are resolved against the web domain
            return "https://www.store.example" + Util.formatURL(mImageUrl);
        }
    }

    public void setImageType(String imageType) {
        ImageType = imageType;
    }

    public String getImageType() {
        return ImageType;
    }

    /**
     * Unboxes the parsed height, giving 0 when the JSON had no ImageHeight.
     */
    public float getImageHeight() {
        return mImageHeight != null ? mImageHeight : 0;
    }

    @Override
    public boolean isSupported() {
        return true;
    }
}
