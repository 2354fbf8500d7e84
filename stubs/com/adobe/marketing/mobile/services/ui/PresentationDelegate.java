/* Stand-in for the Adobe Mobile SDK's (core) PresentationDelegate, which the app implements. */
package com.adobe.marketing.mobile.services.ui;

public interface PresentationDelegate {
    void onShow(Presentable<?> presentable);

    void onHide(Presentable<?> presentable);

    void onDismiss(Presentable<?> presentable);

    boolean canShow(Presentable<?> presentable);

    void onContentLoaded(Presentable<?> presentable, PresentationListener.PresentationContent content);
}
