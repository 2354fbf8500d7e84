/* Stand-in for the Adobe Mobile SDK's (messaging) interaction types. */
package com.adobe.marketing.mobile;

public enum MessagingEdgeEventType {
    TRIGGER
}
