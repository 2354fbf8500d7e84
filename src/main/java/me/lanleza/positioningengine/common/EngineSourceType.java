/*
 * Enumerates engine source types, with ON_DEVICE as the only constant, each carrying a string
 * label that both getters return.
 */
package me.lanleza.positioningengine.common;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EngineSourceType {

    ON_DEVICE("OnDevice");

    /**
     * Built once from values() when the class initialises, and returned by getEntries as a
     * read-only list.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    private final String value;

    EngineSourceType(String s) {
        this.value = s;
    }

    public static EnumEntries<EngineSourceType> getEntries() {
        return entries;
    }

    /**
     * Returns the same stored label as getValue.
     */
    public final String getValue$service_positioning_engine_publishRelease() {
        return this.value;
    }

    public final String getValue() {
        return this.value;
    }
}
