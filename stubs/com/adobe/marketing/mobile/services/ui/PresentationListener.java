/* Stand-in for the Adobe Mobile SDK's (core) PresentationListener and its content type. */
package com.adobe.marketing.mobile.services.ui;

public interface PresentationListener {
    interface PresentationContent {
    }
}
