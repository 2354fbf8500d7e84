/* Stand-in for the Adobe Mobile SDK's Places extension, which no registry here serves: only its EXTENSION handle. */
package com.adobe.marketing.mobile;

public final class Places extends Extension {
    public static final Class<? extends Extension> EXTENSION = Places.class;
}
