/* Stand-in for the Adobe Mobile SDK's Campaign extension, which no registry here serves: only its EXTENSION handle. */
package com.adobe.marketing.mobile;

public final class Campaign extends Extension {
    public static final Class<? extends Extension> EXTENSION = Campaign.class;
}
