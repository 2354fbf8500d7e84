/* Stand-in for the Awareness API's AwarenessFence: a fence, or a union of fences. */
package com.google.android.gms.awareness.fence;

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
}
