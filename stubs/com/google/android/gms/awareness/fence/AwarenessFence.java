/* Stand-in for the Awareness API's AwarenessFence: a fence, or a union of fences. */
package com.google.android.gms.awareness.fence;

import android.location.Location;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AwarenessFence {
    final List<AwarenessFence> mAnyOf;

    AwarenessFence(List<AwarenessFence> anyOf) {
        mAnyOf = anyOf;
    }

    public static AwarenessFence or(AwarenessFence... fences) {
        return new AwarenessFence(Collections.unmodifiableList(Arrays.asList(fences)));
    }

    /** How long the device must stay at the location for the fence to hold (-1: it can't hold there). */
    public long dwellAt(Location location) {
        long dwell = -1;
        for (AwarenessFence fence : mAnyOf) {
            long its = fence.dwellAt(location);
            dwell = its >= 0 && (dwell < 0 || its < dwell) ? its : dwell;
        }
        return dwell;
    }
}
