package com.selravik.kompis.awareness.notifications;

import com.google.gson.annotations.SerializedName;

/**
 * Geofence notifications of one store, JSON response from server: the message for entering the
 * store and the one for leaving it. Either may be missing.
 */
class NotificationHolderModel {

    @SerializedName("enterStoreNotification") private GeofenceNotificationModel mEnterStoreNotification;

    @SerializedName("exitStoreNotification") private GeofenceNotificationModel mExitStoreNotification;

    GeofenceNotificationModel getEnterStoreNotification() {
        return mEnterStoreNotification;
    }

    GeofenceNotificationModel getExitStoreNotification() {
        return mExitStoreNotification;
    }
}
