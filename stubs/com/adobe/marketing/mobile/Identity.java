/*
 * Stand-in for the Adobe Mobile SDK's Identity extension. The Experience Cloud ID is normally issued
 * by Adobe's service; here one is made once per process from random digits.
 */
package com.adobe.marketing.mobile;

import java.util.Random;

public final class Identity extends Extension {
    public static final Class<? extends Extension> EXTENSION = Identity.class;
    private static String sEcid;

    public static void getExperienceCloudId(AdobeCallback<String> callback) {
        synchronized (Identity.class) {
            if (sEcid == null) {
                StringBuilder digits = new StringBuilder();
                Random random = new Random();
                for (int i = 0; i < 38; i++) {
                    digits.append(random.nextInt(10));
                }
                sEcid = digits.toString();
            }
        }
        callback.call(sEcid);
    }
}
