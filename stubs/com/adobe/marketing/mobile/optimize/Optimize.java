/* Stand-in for the Adobe Mobile SDK's Optimize extension, which no registry here serves: only its EXTENSION handle. */
package com.adobe.marketing.mobile.optimize;

import com.adobe.marketing.mobile.Extension;

public final class Optimize extends Extension {
    public static final Class<? extends Extension> EXTENSION = Optimize.class;
}
