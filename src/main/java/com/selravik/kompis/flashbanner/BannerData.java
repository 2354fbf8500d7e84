/*
 * Holds one flash banner row as public fields, with English and Arabic variants side by side. The
 * getLocalized methods pick the variant by the app's language code. The class is Parcelable, so
 * rows can travel in bundles. The parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, so a new field must be added at the same position in both.
 */
package com.selravik.kompis.flashbanner;

import android.os.Parcel;
import android.os.Parcelable;

import com.selravik.kompis.base.AppConfigManager;

/**
 * One row of the home screen's flash banner list, as the remote config JSON "banners" lists it.
 * type picks the row's layout; carousel-type rows take their content from the backend lists
 * matched on unique_identifier. isShimmerNotVisible is set at run time once that content arrived.
 */
public class BannerData implements Parcelable {
    /**
     * Boxed so that a value absent from the config can stay null. For that reason these two go
     * through writeValue and readValue.
     */
    public Integer sortId;
    public Integer isActive;
    public String type;
    public String unique_identifier;
    public String title_en;
    public String title_ar;
    public String bannerText_en;
    public String bannerText_ar;
    public String imageURL_en;
    public String imageURL_ar;
    public String fontSize;
    public String bgColor;
    public String textColor;
    public String action_en;
    public String action_ar;
    public String action_title_en;
    public String action_title_ar;
    public String message_en;
    public String message_ar;
    public String filter;
    public String sort;
    public String inspirationalImage;
    /**
     * Starts false and is carried through the parcel, so a restored row keeps its shimmer state.
     */
    public boolean isShimmerNotVisible;

    public BannerData() {
    }

    protected BannerData(Parcel in) {
        // readValue handles the type tag that writeValue stored, so a null Integer comes back as
        // null.
        sortId = (Integer) in.readValue(Integer.class.getClassLoader());
        isActive = (Integer) in.readValue(Integer.class.getClassLoader());
        type = in.readString();
        unique_identifier = in.readString();
        title_en = in.readString();
        title_ar = in.readString();
        bannerText_en = in.readString();
        bannerText_ar = in.readString();
        imageURL_en = in.readString();
        imageURL_ar = in.readString();
        fontSize = in.readString();
        bgColor = in.readString();
        textColor = in.readString();
        action_en = in.readString();
        action_ar = in.readString();
        action_title_en = in.readString();
        action_title_ar = in.readString();
        message_en = in.readString();
        message_ar = in.readString();
        filter = in.readString();
        sort = in.readString();
        inspirationalImage = in.readString();
        // Parcel has no boolean accessor used here, so the flag travels as a byte, 1 or 0.
        isShimmerNotVisible = in.readByte() != 0;
    }

    /**
     * Parcelable requires this static CREATOR field to rebuild instances and arrays from a parcel.
     */
    public static final Creator<BannerData> CREATOR = new Creator<BannerData>() {
        @Override
        public BannerData createFromParcel(Parcel in) {
            return new BannerData(in);
        }

        @Override
        public BannerData[] newArray(int size) {
            return new BannerData[size];
        }
    };

    private static boolean isEnglish() {
        // Only a code equal to "en", ignoring case, counts as English. "EN" does, "en-US" does
        // not, and every other code selects the Arabic fields.
        return "en".equalsIgnoreCase(AppConfigManager.getInstance().getLanguageCode());
    }

    public String getLocalizedTitle() {
        // Returns null when the chosen language's field was absent, even if the other language has
        // a value.
        return isEnglish() ? title_en : title_ar;
    }

    public String getLocalizedBannerText() {
        return isEnglish() ? bannerText_en : bannerText_ar;
    }

    /** The link a tap on the banner follows. */
    public String getLocalizedAction() {
        return isEnglish() ? action_en : action_ar;
    }

    public String getLocalizedActionTitle() {
        return isEnglish() ? action_title_en : action_title_ar;
    }

    @Override
    public int describeContents() {
        // The row holds no file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue also writes a type tag, so null Integers survive the round trip.
        dest.writeValue(sortId);
        dest.writeValue(isActive);
        dest.writeString(type);
        dest.writeString(unique_identifier);
        dest.writeString(title_en);
        dest.writeString(title_ar);
        dest.writeString(bannerText_en);
        dest.writeString(bannerText_ar);
        dest.writeString(imageURL_en);
        dest.writeString(imageURL_ar);
        dest.writeString(fontSize);
        dest.writeString(bgColor);
        dest.writeString(textColor);
        dest.writeString(action_en);
        dest.writeString(action_ar);
        dest.writeString(action_title_en);
        dest.writeString(action_title_ar);
        dest.writeString(message_en);
        dest.writeString(message_ar);
        dest.writeString(filter);
        dest.writeString(sort);
        dest.writeString(inspirationalImage);
        dest.writeByte((byte) (isShimmerNotVisible ? 1 : 0));
    }

    @Override
    public String toString() {
        // Only the type and the identifier are shown, as "type:unique_identifier"; missing ones
        // print as "null".
        return type + ":" + unique_identifier;
    }
}
