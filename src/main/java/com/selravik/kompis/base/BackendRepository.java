/*
 * Holds the base URLs from which network requests are built: a configuration URL taken from the
 * build settings, a services base that can be replaced at runtime, an SSO base, and a search URL
 * made from the current language code. Each setter ignores empty input and calls
 * RetrofitHelper.updateBaseUrl() after storing a value; the SSO setter also skips a value equal to
 * the current one. One shared instance is created on first use through a holder class, whose
 * loading the JVM makes lazy and thread-safe.
 */
package com.selravik.kompis.base;

import android.text.TextUtils;

import com.selravik.kompis.base.network.RetrofitHelper;

public class BackendRepository implements BackendUrls {

    private static final String DEFAULT_AWS_SERVER_URL = BuildConfig.BASE_URL;

    private String mBaseUrl;

    private String mSsoBaseUrl = BuildConfig.BASE_SSO_URL;

    public static BackendRepository getInstance() {
        return LazyHolder.INSTANCE;
    }

    @Override
    public String getConfigurationCompleteUrl() {
        return DEFAULT_AWS_SERVER_URL + "configuration/v4?cc=ae";
    }

    @Override
    public String getServicesBaseUrl() {
        // Returns the build-time URL until a non-empty value has been set.
        return TextUtils.isEmpty(mBaseUrl) ? DEFAULT_AWS_SERVER_URL : mBaseUrl;
    }

    @Override
    public void setServicesBaseUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        this.mBaseUrl = url;
        RetrofitHelper.updateBaseUrl();
    }

    @Override
    public String getSSOServicesBaseUrl() {
        return this.mSsoBaseUrl;
    }

    @Override
    public void setSSOServicesBaseUrl(String url) {
        if (!mSsoBaseUrl.equals(url) && !TextUtils.isEmpty(url)) {
            this.mSsoBaseUrl = url;
            RetrofitHelper.updateBaseUrl();
        }
    }

    @Override
    public String getSIKSearchBaseUrl() {
        return BuildConfig.SEARCH_URL + "ae/"
                + AppConfigManager.getInstance().getLanguageCode()
                + "/visual-search-result-page?c=uma&v=V20250507&types=PRODUCT&products=";
    }

    private static class LazyHolder {
        private static final BackendRepository INSTANCE = new BackendRepository();
    }
}
