package com.selravik.kompis.base;

public interface BackendUrls {


    /**
     * Same path that getConfigurationCompleteUrl appends literally; keep both in step.
     */
    String CONFIGURATION_API = "configuration/v4?cc=ae";

    String getConfigurationCompleteUrl();

    /**
     * Current base url which all services should come from
     */
    String getServicesBaseUrl();

    void setServicesBaseUrl(String url);

    String getSSOServicesBaseUrl();

    void setSSOServicesBaseUrl(String url);

    String getSIKSearchBaseUrl();
}
