/* Stand-in for the Adobe Mobile SDK's Signal extension, which no registry here serves: only its EXTENSION handle. */
package com.adobe.marketing.mobile;

public final class Signal extends Extension {
    public static final Class<? extends Extension> EXTENSION = Signal.class;
}
