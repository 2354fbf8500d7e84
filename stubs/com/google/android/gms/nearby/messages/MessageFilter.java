/* Stand-in for Nearby Messages' MessageFilter: the namespaced types a subscription takes. */
package com.google.android.gms.nearby.messages;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class MessageFilter {
    private final List<String[]> mTypes;

    private MessageFilter(List<String[]> types) {
        mTypes = types;
    }

    boolean matches(Message message) {
        for (String[] type : mTypes) {
            if (Objects.equals(type[0], message.mNamespace) && Objects.equals(type[1], message.mType)) {
                return true;
            }
        }
        return false;
    }

    public static final class Builder {
        private final List<String[]> mTypes = new ArrayList<>();

        public Builder includeNamespacedType(String namespace, String type) {
            mTypes.add(new String[] {namespace, type});
            return this;
        }

        /**
         * This builder accepts an empty list, and the resulting filter matches no message.
         * Nearby's builder refuses to build a filter when no include method was called.
         */
        public MessageFilter build() {
            return new MessageFilter(new ArrayList<>(mTypes));
        }
    }
}
