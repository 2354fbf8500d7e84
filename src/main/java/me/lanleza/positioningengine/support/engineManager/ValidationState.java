/*
 * Two-state result, VALID or INVALID, whose constants are also exposed as a Kotlin EnumEntries
 * list built once when the enum loads.
 */
package me.lanleza.positioningengine.support.engineManager;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ValidationState {
    VALID,
    INVALID;

    private static final EnumEntries<ValidationState> ENTRIES;

    static {
        ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    public static EnumEntries<ValidationState> getEntries() {
        return ENTRIES;
    }
}
