/*
 * Gson model of the backend app configuration, persisted under the fixed id "Config" through the
 * Persistable interface.
 */
package com.selravik.kompis.base.config.model;

import com.google.gson.annotations.SerializedName;
import com.selravik.kompis.base.util.Persistable;

import java.util.List;

/**
 * The app configuration that the backend serves: the countries and the visual search service.
 */
public class Config implements Persistable {

    @SerializedName("countries")
    private List<Country> mCountries;

    @SerializedName("visionCloudConfig")
    private VisionCloudConfig mVisionCloudConfig;

    public List<Country> getCountries() {
        return mCountries;
    }

    /**
     * Never returns null: a missing "visionCloudConfig" yields a fresh default VisionCloudConfig
     * on each call, which is not stored, so changes made to it do not stick.
     */
    public VisionCloudConfig getVisionCloudConfig() {
        return mVisionCloudConfig == null ? new VisionCloudConfig() : mVisionCloudConfig;
    }

    @Override
    public String getPersistableId() {
        return "Config";
    }
}
