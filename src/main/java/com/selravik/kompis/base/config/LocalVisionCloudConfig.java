/*
 * Holds a VisionCloudConfig and a preferred locale string in final fields, so the visual search
 * settings and the locale to search in travel together.
 */
package com.selravik.kompis.base.config;

import com.selravik.kompis.base.config.model.VisionCloudConfig;

/**
 * The visual search service's settings together with the locale to search in.
 */
public class LocalVisionCloudConfig {

    private final VisionCloudConfig mVisionCloudConfig;

    private final String mPreferredLocale;

    public LocalVisionCloudConfig(VisionCloudConfig visionCloudConfig, String preferredLocale) {
        mVisionCloudConfig = visionCloudConfig;
        mPreferredLocale = preferredLocale;
    }

    public VisionCloudConfig getVisionCloudConfig() {
        return mVisionCloudConfig;
    }

    public String getPreferredLocale() {
        return mPreferredLocale;
    }

    /**
     * False when no config was given; otherwise the result of VisionCloudConfig.isValid. The
     * locale plays no part.
     */
    public boolean isValid() {
        return mVisionCloudConfig != null && mVisionCloudConfig.isValid();
    }
}
