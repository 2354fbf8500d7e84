/* Stand-in for the Adobe Mobile SDK's UserProfile extension, which no registry here serves: only its EXTENSION handle. */
package com.adobe.marketing.mobile;

public final class UserProfile extends Extension {
    public static final Class<? extends Extension> EXTENSION = UserProfile.class;
}
