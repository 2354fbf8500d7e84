/* Stand-in for Tealium's collect module: an attribute known by its id. */
package com.tealium.collect.attribute;

import java.util.Objects;

public abstract class BaseAttribute {
    private final String mId;

    protected BaseAttribute(String id) {
        mId = id;
    }

    public final String getId() {
        return mId;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && Objects.equals(mId, ((BaseAttribute) o).mId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mId);
    }
}
