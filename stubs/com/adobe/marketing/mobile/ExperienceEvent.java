/* Stand-in for the Adobe Mobile SDK's (edge) ExperienceEvent: an XDM map to send through Edge. */
package com.adobe.marketing.mobile;

import java.util.HashMap;
import java.util.Map;

public final class ExperienceEvent {
    private final Map<String, Object> mXdm;

    private ExperienceEvent(Map<String, Object> xdm) {
        mXdm = xdm;
    }

    public Map<String, Object> getXdmSchema() {
        return mXdm;
    }

    public static class Builder {
        private final Map<String, Object> mXdm = new HashMap<>();

        public Builder setXdmSchema(Map<String, Object> xdm) {
            mXdm.clear();
            mXdm.putAll(xdm);
            return this;
        }

        public ExperienceEvent build() {
            return new ExperienceEvent(new HashMap<>(mXdm));
        }
    }
}
