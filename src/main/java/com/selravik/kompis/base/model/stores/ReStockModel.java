/*
 * Carries one restock entry (earliest and latest date, quantity, reliability, type, update time)
 * that Gson fills from camel-case JSON keys and that Android can pass between components as a
 * Parcelable. writeToParcel and the protected constructor must handle the six strings in the same
 * order. CREATOR is the entry point the platform uses to rebuild single instances and arrays from
 * a Parcel.
 */
package com.selravik.kompis.base.model.stores;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReStockModel implements Parcelable, Serializable {

    /**
     * Android looks up this static field by name to unparcel ReStockModel objects; newArray only
     * allocates an array filled with nulls.
     */
    public static final Creator<ReStockModel> CREATOR = new Creator<ReStockModel>() {
        @Override
        public ReStockModel createFromParcel(Parcel in) {
            return new ReStockModel(in);
        }

        @Override
        public ReStockModel[] newArray(int size) {
            return new ReStockModel[size];
        }
    };
    @SerializedName("earliestDate")
    private String earliestDate;
    @SerializedName("latestDate")
    private String latestDate;
    @SerializedName("quantity")
    private String quantity;
    @SerializedName("reliability")
    private String reliability;
    @SerializedName("type")
    private String type;
    @SerializedName("updateDateTime")
    private String updateDateTime;

    public String getEarliestDate() {
        return earliestDate;
    }

    public void setEarliestDate(String earliestDate) {
        this.earliestDate = earliestDate;
    }

    public String getLatestDate() {
        return latestDate;
    }

    public void setLatestDate(String latestDate) {
        this.latestDate = latestDate;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getReliability() {
        return reliability;
    }

    public void setReliability(String reliability) {
        this.reliability = reliability;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUpdateDateTime() {
        return updateDateTime;
    }

    public void setUpdateDateTime(String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }

    /**
     * Returns the same CREATOR instance the field holds.
     */
    public static Creator<ReStockModel> getCREATOR() {
        return CREATOR;
    }

    /**
     * Reads the six strings in the exact order writeToParcel wrote them; adding or swapping a
     * field on one side only shifts every later value into the wrong field. A null string written
     * by writeString reads back as null.
     */
    protected ReStockModel(Parcel in) {
        earliestDate = in.readString();
        latestDate = in.readString();
        quantity = in.readString();
        reliability = in.readString();
        type = in.readString();
        updateDateTime = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor's read order, so any new field needs a
        // matching read at the same position.
        dest.writeString(earliestDate);
        dest.writeString(latestDate);
        dest.writeString(quantity);
        dest.writeString(reliability);
        dest.writeString(type);
        dest.writeString(updateDateTime);
    }
}
