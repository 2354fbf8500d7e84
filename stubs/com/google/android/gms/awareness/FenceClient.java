/* Stand-in for the Awareness API's FenceClient: keeps the registered fences, one per key. */
package com.google.android.gms.awareness;

import com.google.android.gms.awareness.fence.FenceUpdateRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FenceClient {
    private final Map<String, FenceUpdateRequest.Registration> mFences = new HashMap<>();

    FenceClient() {
    }

    public synchronized Task<Void> updateFences(FenceUpdateRequest request) {
        for (FenceUpdateRequest.Registration registration : request.getRegistrations()) {
            mFences.put(registration.key, registration);
        }
        return Tasks.forResult(null);
    }
}
