/*
 * Holds one technical attribute of a product as parsed from JSON, with metric and imperial
 * variants of its value, unit and text. Only the plain text and the text variants can be read
 * here. getTechnicalInformationTextUnit picks the metric or imperial text from the app-wide
 * AppConfigManager setting at the moment of the call, so the same object gives different text if
 * that setting changes.
 */
package com.selravik.kompis.base.products.model;

import com.google.gson.annotations.SerializedName;
import com.selravik.kompis.base.AppConfigManager;

import java.io.Serializable;

public class RetailItemTechnicalInformation implements Serializable {

    @SerializedName("TechnicalInformationNo")
    private String mTechnicalInformationNo;
    @SerializedName("TechnicalInformationSeq")
    private String mTechnicalInformationSeq;
    @SerializedName("TechnicalInformationRangeNo")
    private String mTechnicalInformationRangeNo;
    @SerializedName("TechnicalInformationExplanatoryText")
    private String mTechnicalInformationExplanatoryText;
    @SerializedName("TechnicalInformationText")
    private String mTechnicalInformationText;
    @SerializedName("TechnicalInformationLegal")
    private String mTechnicalInformationLegal;
    @SerializedName("TechnicalInformationValueMetric")
    private String mTechnicalInformationValueMetric;
    @SerializedName("TechnicalInformationValueImperial")
    private String mTechnicalInformationValueImperial;
    @SerializedName("TechnicalInformationUnitMetric")
    private String mTechnicalInformationUnitMetric;
    @SerializedName("TechnicalInformationUnitImperial")
    private String mTechnicalInformationUnitImperial;
    @SerializedName("TechnicalInformationTextMetric")
    private String mTechnicalInformationTextMetric;
    @SerializedName("TechnicalInformationTextImperial")
    private String mTechnicalInformationTextImperial;

    public String getTechnicalInformationText() {
        return mTechnicalInformationText;
    }

    /**
     * AppConfigManager.getInstance() must return an instance here. The result is null when the
     * chosen variant was missing from the JSON, and it never falls back to the other measuring
     * system.
     */
    public String getTechnicalInformationTextUnit() {
        return AppConfigManager.getInstance().isMetric() ? mTechnicalInformationTextMetric : mTechnicalInformationTextImperial;
    }

    public String getTechnicalInformationTextMetric() {
        return mTechnicalInformationTextMetric;
    }
}
