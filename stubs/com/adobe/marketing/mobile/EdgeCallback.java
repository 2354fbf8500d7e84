/* Stand-in for the Adobe Mobile SDK's (edge) response callback type. */
package com.adobe.marketing.mobile;

public interface EdgeCallback {
}
