/*
 * Gives each MapGridFetchingStrategy a case number for switching, indexed by ordinal:
 * ENFORCE_MAJOR is 1, ALWAYS_ENFORCE is 2 and NEVER_ENFORCE is 3.
 */
package me.lanleza.internal.services.dataManager.mapGrid;

import me.lanleza.internal.services.dataModel.engine.MapGridFetchingStrategy;

public abstract class MapGridFetchingStrategyMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[MapGridFetchingStrategy.values().length];
        // A constant missing at run time throws NoSuchFieldError, caught here so the rest still
        // map; its slot stays 0.
        try {
            mapping[MapGridFetchingStrategy.ENFORCE_MAJOR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[MapGridFetchingStrategy.ALWAYS_ENFORCE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[MapGridFetchingStrategy.NEVER_ENFORCE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
