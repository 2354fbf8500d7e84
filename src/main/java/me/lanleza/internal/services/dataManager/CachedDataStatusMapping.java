/*
 * Gives each CachedDataStatus a case number for switching, indexed by ordinal: VALID is 1, INVALID
 * is 2 and REFRESH_RECOMMENDED is 3.
 */
package me.lanleza.internal.services.dataManager;

public abstract class CachedDataStatusMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[CachedDataStatus.values().length];
        // A constant absent at run time throws NoSuchFieldError, which is caught so the other
        // slots still fill; that slot stays 0.
        try {
            mapping[CachedDataStatus.VALID.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[CachedDataStatus.INVALID.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[CachedDataStatus.REFRESH_RECOMMENDED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
