/* Stand-in for the Adobe Mobile SDK's (core) ServiceProvider: holds the one UIService. */
package com.adobe.marketing.mobile.services;

import com.adobe.marketing.mobile.services.ui.UIService;

public final class ServiceProvider {
    private static final ServiceProvider INSTANCE = new ServiceProvider();
    private final UIService mUIService = new UIService();

    public static ServiceProvider getInstance() {
        return INSTANCE;
    }

    public UIService getUIService() {
        return mUIService;
    }
}
