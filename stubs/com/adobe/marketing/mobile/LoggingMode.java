/* Stand-in for the Adobe Mobile SDK's (core) log level. */
package com.adobe.marketing.mobile;

public enum LoggingMode {
    DEBUG
}
