/* Stand-in for the Adobe Mobile SDK's (core) UIService: keeps the app's presentation delegate. */
package com.adobe.marketing.mobile.services.ui;

public class UIService {
    private PresentationDelegate mDelegate;

    public void setPresentationDelegate(PresentationDelegate delegate) {
        mDelegate = delegate;
    }
}
