/*
 * Holds five shared Kotlin Lazy values for building, floor, map grid, lines and entry data, each
 * built from a singleton initializer when this class loads.
 */
package me.lanleza.internal.services.dataManager;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class DataManagerLazies {
    public static final Lazy buildingLazy;
    public static final Lazy floorLazy;
    public static final Lazy mapGridLazy;
    public static final Lazy linesLazy;
    public static final Lazy entryLazy;

    static {
        // LazyKt.lazy uses synchronized mode by default, so each initializer runs at most once, on
        // the first read of value.
        buildingLazy = LazyKt.lazy(BuildingLazyInitializer.INSTANCE);
        floorLazy = LazyKt.lazy(FloorLazyInitializer.INSTANCE);
        mapGridLazy = LazyKt.lazy(MapGridLazyInitializer.INSTANCE);
        linesLazy = LazyKt.lazy(LinesLazyInitializer.INSTANCE);
        entryLazy = LazyKt.lazy(EntryLazyInitializer.INSTANCE);
    }
}
