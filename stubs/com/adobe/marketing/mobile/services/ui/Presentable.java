/* Stand-in for the Adobe Mobile SDK's (core) Presentable: an in-app message view. */
package com.adobe.marketing.mobile.services.ui;

public interface Presentable<T> {
}
