/*
 * Notification content for a store fence event, filled by Gson from the server JSON keys title,
 * body, image, action_title, action_target and teaser. It has no setters, and each getter returns
 * null when its key was absent.
 */
package com.selravik.kompis.awareness.notifications;

import com.google.gson.annotations.SerializedName;

/**
 * Geofence notification model, JSON response from server.
 */
class GeofenceNotificationModel {

    @SerializedName("title") private String mTitle;

    @SerializedName("body") private String mBody;

    /**
     * Holds an image URL that is passed to NotificationMessage.setImage.
     */
    @SerializedName("image") private String mImageURL;

    @SerializedName("action_title") private String mActionTitle;

    @SerializedName("action_target") private String mActionTarget;

    @SerializedName("teaser") private String mTeaser;

    String getTitle() {
        return mTitle;
    }

    String getBody() {
        return mBody;
    }

    String getImageUrl() {
        return mImageURL;
    }

    String getActionTitle() {
        return mActionTitle;
    }

    String getActionTarget() {
        return mActionTarget;
    }

    String getTeaser() {
        return mTeaser;
    }
}
