/*
 * Stand-in for Tealium's lifecycle module (com.tealium:lifecycle). Registers its launch/wake/sleep
 * tracking for an instance name; the tracking itself belongs to Tealium's service and is not rebuilt.
 */
package com.tealium.lifecycle;

import com.tealium.library.Tealium;

import java.util.HashMap;
import java.util.Map;

public final class LifeCycle {
    private static final Map<String, LifeCycle> sInstances = new HashMap<>();
    private final boolean mAutoTracking;

    private LifeCycle(boolean autoTracking) {
        mAutoTracking = autoTracking;
    }

    public static synchronized LifeCycle setupInstance(String instanceName, Tealium.Config config, boolean isAutoTracking) {
        LifeCycle lifeCycle = new LifeCycle(isAutoTracking);
        sInstances.put(instanceName, lifeCycle);
        return lifeCycle;
    }
}
