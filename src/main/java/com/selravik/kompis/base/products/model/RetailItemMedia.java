/*
 * One media entry of a product, read by Gson. Each getter turns a missing field into an empty
 * string, which lets isVideo and isSupported test isEmpty without null checks. getImageUrl
 * overrides the RetailMedia version with this class's own field.
 */
package com.selravik.kompis.base.products.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class RetailItemMedia extends RetailMedia implements Serializable {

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

    @Override
    public String getImageUrl() {
        return mImageUrl == null ? "" : mImageUrl;
    }

    public boolean isVideo() {
        // An entry counts as a video if it has a non-empty video address or a MediaType of VIDEO
        // in any case. So an entry typed VIDEO with no address is still a video, and getMediaUrl
        // then gives an empty string.
        return !getVideoUrl().isEmpty() || "VIDEO".equalsIgnoreCase(getMediaType());
    }

    /**
     * The address the media plays from: the video's.
     */
    public String getMediaUrl() {
        return getVideoUrl();
    }

    public String getVideoUrl() {
        return mVideoUrl == null ? "" : mVideoUrl;
    }

    /**
     * A media entry is shown when it has a picture or a video.
     */
    @Override
    public boolean isSupported() {
        return !getImageUrl().isEmpty() || !getVideoUrl().isEmpty();
    }
}
