/* Stand-in for the Awareness API's FenceUpdateRequest: fences to add, each with its key and intent. */
package com.google.android.gms.awareness.fence;

import android.app.PendingIntent;

import java.util.ArrayList;
import java.util.List;

public final class FenceUpdateRequest {
    private final List<Registration> mRegistrations;

    private FenceUpdateRequest(List<Registration> registrations) {
        mRegistrations = registrations;
    }

    public List<Registration> getRegistrations() {
        return mRegistrations;
    }

    public static final class Registration {
        public final String key;
        public final AwarenessFence fence;
        public final PendingIntent intent;

        Registration(String key, AwarenessFence fence, PendingIntent intent) {
            this.key = key;
            this.fence = fence;
            this.intent = intent;
        }
    }

    public static class Builder {
        private final List<Registration> mRegistrations = new ArrayList<>();

        /**
         * Requests can only add fences here. The Awareness API's builder can also remove fences.
         */
        public Builder addFence(String key, AwarenessFence fence, PendingIntent intent) {
            mRegistrations.add(new Registration(key, fence, intent));
            return this;
        }

        public FenceUpdateRequest build() {
            return new FenceUpdateRequest(new ArrayList<>(mRegistrations));
        }
    }
}
