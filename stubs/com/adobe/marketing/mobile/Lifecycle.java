/* Stand-in for the Adobe Mobile SDK's Lifecycle extension, which no registry here serves: only its EXTENSION handle. */
package com.adobe.marketing.mobile;

public final class Lifecycle extends Extension {
    public static final Class<? extends Extension> EXTENSION = Lifecycle.class;
}
