/*
 * Gson model of an alert sent in the configuration: its type, title, message, a lastUpdatedTime
 * value and a list of buttons, each with text and an optional link. Equality covers every field,
 * including the buttons through ButtonDetails.equals, so an alert whose lastUpdatedTime changed is
 * unequal to the earlier copy even when its text is the same.
 */
package com.selravik.kompis.base.config.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * A message that the kill switch asks the app to show once, with its buttons.
 */
public class ConfigAlert implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Maps the JSON strings "promoteLogin" and "information"; any other value leaves the type null
     * after Gson parsing.
     */
    public enum ConfigAlertType {
        @SerializedName("promoteLogin")
        PROMOTE_LOGIN,
        @SerializedName("information")
        INFORMATION
    }

    @SerializedName("type")
    private ConfigAlertType mConfigAlertType;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("message")
    private String mMessage;

    /**
     * Is 0 when the key is absent.
     */
    @SerializedName("lastUpdatedTime")
    private long mLastUpdatedTime;

    @SerializedName("buttons")
    private List<ButtonDetails> mButtonDetails;

    public ConfigAlertType getConfigAlertType() {
        return mConfigAlertType;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getMessage() {
        return mMessage;
    }

    public long getLastUpdatedTime() {
        return mLastUpdatedTime;
    }

    public List<ButtonDetails> getButtonDetails() {
        return mButtonDetails;
    }

    /**
     * The primitive time and the enum compare exactly with ==; title, message and buttons compare
     * null-safely through Objects.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ConfigAlert)) return false;
        ConfigAlert that = (ConfigAlert) o;
        return mLastUpdatedTime == that.mLastUpdatedTime && mConfigAlertType == that.mConfigAlertType
                && Objects.equals(mTitle, that.mTitle) && Objects.equals(mMessage, that.mMessage)
                && Objects.equals(mButtonDetails, that.mButtonDetails);
    }

    /**
     * Hashes the same five fields that equals compares, so equal alerts always get equal hash
     * codes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(mConfigAlertType, mTitle, mMessage, mLastUpdatedTime, mButtonDetails);
    }

    /**
     * A button of the alert: its text and the page it opens, if any.
     */
    public static class ButtonDetails implements Serializable {

        private static final long serialVersionUID = 1L;

        @SerializedName("text")
        private String mText;

        @SerializedName("link")
        private String mLink;

        public String getText() {
            return mText;
        }

        public String getLink() {
            return mLink;
        }

        /**
         * Two buttons are equal when both text and link match, nulls included; button lists then
         * compare element by element in order through List.equals.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ButtonDetails)) return false;
            ButtonDetails that = (ButtonDetails) o;
            return Objects.equals(mText, that.mText) && Objects.equals(mLink, that.mLink);
        }

        @Override
        public int hashCode() {
            return Objects.hash(mText, mLink);
        }
    }
}
