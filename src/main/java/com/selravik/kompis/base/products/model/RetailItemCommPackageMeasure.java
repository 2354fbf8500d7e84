/*
 * Holds one package measurement of an article: its type, its texts in metric and imperial units,
 * and the consumer pack number. ConsumerPackNumber is read as a string, so it is never parsed as a
 * number here. Each getter returns an empty string for an absent key, so callers comparing the
 * texts need no null check.
 */
package com.selravik.kompis.base.products.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class RetailItemCommPackageMeasure implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("PackageMeasureType")
    private String mPackageMeasureType;

    @SerializedName("PackageMeasureTextMetric")
    private String mPackageMeasureTextMetric;

    @SerializedName("PackageMeasureTextImperial")
    private String mPackageMeasureTextImperial;

    @SerializedName("ConsumerPackNumber")
    private String mConsumerPackNumber;

    public String getPackageMeasureType() {
        return mPackageMeasureType == null ? "" : mPackageMeasureType;
    }

    public String getPackageMeasureTextMetric() {
        return mPackageMeasureTextMetric == null ? "" : mPackageMeasureTextMetric;
    }

    public String getPackageMeasureTextImperial() {
        return mPackageMeasureTextImperial == null ? "" : mPackageMeasureTextImperial;
    }

    public String getConsumerPackNumber() {
        return mConsumerPackNumber == null ? "" : mConsumerPackNumber;
    }
}
