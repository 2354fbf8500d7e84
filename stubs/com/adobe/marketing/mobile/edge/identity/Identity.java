/*
 * Stand-in for the Adobe Mobile SDK's Edge Identity extension (com.adobe.marketing.mobile:edgeidentity).
 * Keeps the device's identity map in memory; Adobe's identity service itself is not reached.
 */
package com.adobe.marketing.mobile.edge.identity;

import com.adobe.marketing.mobile.Extension;

import java.util.List;
import java.util.Map;

public final class Identity extends Extension {
    public static final Class<? extends Extension> EXTENSION = Identity.class;
    private static final IdentityMap sIdentities = new IdentityMap();

    public static void updateIdentities(IdentityMap map) {
        synchronized (sIdentities) {
            for (Map.Entry<String, List<IdentityItem>> entry : map.mItems.entrySet()) {
                for (IdentityItem item : entry.getValue()) {
                    sIdentities.addItem(item, entry.getKey());
                }
            }
        }
    }

    public static void removeIdentity(IdentityItem item, String namespace) {
        synchronized (sIdentities) {
            List<IdentityItem> items = sIdentities.mItems.get(namespace);
            if (items != null) {
                items.remove(item);
            }
        }
    }
}
