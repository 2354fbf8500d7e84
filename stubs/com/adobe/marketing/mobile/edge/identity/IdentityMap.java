/* Stand-in for the Adobe Mobile SDK's (edgeidentity) IdentityMap: items by namespace. */
package com.adobe.marketing.mobile.edge.identity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class IdentityMap {
    final Map<String, List<IdentityItem>> mItems = new LinkedHashMap<>();

    public void addItem(IdentityItem item, String namespace) {
        List<IdentityItem> items = mItems.computeIfAbsent(namespace, k -> new ArrayList<>());
        items.remove(item);
        items.add(item);
    }
}
