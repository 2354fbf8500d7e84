/*
 * Fills, once when the class loads, an int table indexed by EventManagerState ordinal. ONLINE maps
 * to 1, OFFLINE to 2, DISCONNECTING to 3 and CONNECTING to 4. Any other state stays at 0.
 */
package me.lanleza.internal.services.eventManager;

// Maps EventManagerState ordinals to switch case indices.
public abstract class EventManagerStateSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sizing the array by values().length gives every state's ordinal a valid slot, even a
        // state that has no assignment below.
        int[] mapping = new int[EventManagerState.values().length];
        // Separate try blocks mean that a NoSuchFieldError for one constant skips only that entry,
        // and the other entries are still filled.
        try {
            mapping[EventManagerState.ONLINE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[EventManagerState.OFFLINE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[EventManagerState.DISCONNECTING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[EventManagerState.CONNECTING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
