/* Stand-in for the Adobe Mobile SDK's (core) AdobeCallback: the answer of an asynchronous call. */
package com.adobe.marketing.mobile;

public interface AdobeCallback<T> {
    void call(T value);
}
