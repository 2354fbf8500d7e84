/*
 * Notification content assembled through its Builder: the three texts are fixed in the Builder's
 * constructor, the picture and tap link come from optional setters, and build copies all of them
 * into public final fields.
 */
package com.selravik.kompis.base.notification;

/**
 * The content of a local notification: its texts, an optional picture, and the link a tap opens
 * with its button title.
 */
public final class NotificationMessage {

    public final String title;
    public final String teaser;
    public final String body;
    public final String image;
    public final String actionTarget;
    public final String actionTitle;

    private NotificationMessage(Builder builder) {
        title = builder.mTitle;
        teaser = builder.mTeaser;
        body = builder.mBody;
        image = builder.mImage;
        actionTarget = builder.mActionTarget;
        actionTitle = builder.mActionTitle;
    }

    public static final class Builder {
        private final String mTitle;
        private final String mTeaser;
        private final String mBody;
        private String mImage;
        private String mActionTarget;
        private String mActionTitle;

        /**
         * No value is checked here; a null or empty title passes through, and createNotification
         * later refuses it.
         */
        public Builder(String title, String teaser, String body) {
            mTitle = title;
            mTeaser = teaser;
            mBody = body;
        }

        /**
         * Each setter returns the builder for chaining; a value left unset stays null, which
         * createNotification treats as absent.
         */
        public Builder setImage(String image) {
            mImage = image;
            return this;
        }

        public Builder setActionTarget(String actionTarget) {
            mActionTarget = actionTarget;
            return this;
        }

        public Builder setActionTitle(String actionTitle) {
            mActionTitle = actionTitle;
            return this;
        }

        public NotificationMessage build() {
            return new NotificationMessage(this);
        }
    }
}
