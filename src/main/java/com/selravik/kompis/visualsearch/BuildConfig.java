package com.selravik.kompis.visualsearch;

/**
 * Automatic generated file, don't change
 */
public final class BuildConfig {
    public static final String ADOBE_API_KEY = "null";
    /**
     * Base URL for SSO
     */
    public static final String BASE_SSO_URL = "https://accounts.example/api/";
    /**
     * Base URL
     */
    public static final String BASE_URL = "https://secure.example/";
    public static final String BUILD_TYPE = "release";
    /**
     * Consumer name
     */
    public static final String CONSUMER = "YOUR_CONSUMER_ID";
    /**
     * Contract value
     */
    public static final String CONTRACT = "YOUR_CONTRACT_ID";
    /**
     * Hardcoded CC
     */
    public static final String COUNTRY_CODE = "ae";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "prodUae";
    /**
     * Flavor - country
     */
    public static final String FLAVOR_country = "uae";
    /**
     * Flavor - environment
     */
    public static final String FLAVOR_environment = "prod";
    public static final String JOB_ID = "Developer build";
    public static final String LIBRARY_PACKAGE_NAME = "com.selravik.kompis.visualsearch";
    /**
     * Dorrevia related config
     */
    public static final String DORREVIA_URL = "https://api.dorrevia.io/";
    public static final String LANLEZA_API_KEY = "YOUR_LANLEZA_API_KEY";
    /**
     * Lanleza related
     */
    public static final String LANLEZA_DOMAIN_NAME = "ips.lanleza.me";
}
