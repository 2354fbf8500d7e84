/* Stand-in for the Adobe Mobile SDK's (edgeidentity) IdentityItem: one id with its state. */
package com.adobe.marketing.mobile.edge.identity;

import java.util.Objects;

public final class IdentityItem {
    final String mId;
    final AuthenticatedState mState;
    final boolean mPrimary;

    /**
     * The one-argument form gives AUTHENTICATED in this stub, unlike Adobe's Edge Identity
     * IdentityItem, whose default state is AMBIGUOUS.
     */
    public IdentityItem(String id) {
        this(id, AuthenticatedState.AUTHENTICATED, false);
    }

    public IdentityItem(String id, AuthenticatedState state, boolean primary) {
        mId = id;
        mState = state;
        mPrimary = primary;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IdentityItem && Objects.equals(mId, ((IdentityItem) o).mId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mId);
    }
}
