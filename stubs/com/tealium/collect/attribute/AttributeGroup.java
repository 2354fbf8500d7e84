/* Stand-in for Tealium's collect module: a group of attributes, one per id. */
package com.tealium.collect.attribute;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeGroup<A extends BaseAttribute> implements Iterable<A> {
    private final Map<String, A> mById = new LinkedHashMap<>();

    public AttributeGroup(Collection<A> attributes) {
        for (A attribute : attributes) {
            mById.put(attribute.getId(), attribute);
        }
    }

    public A get(String id) {
        return mById.get(id);
    }

    public boolean containsId(A attribute) {
        return attribute != null && mById.containsKey(attribute.getId());
    }

    @Override
    public Iterator<A> iterator() {
        return mById.values().iterator();
    }
}
