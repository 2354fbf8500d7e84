/*
 * Builds, once at class load, an int table indexed by ELog.Level ordinal. INFO maps to 1, WARNING
 * to 2, ERROR to 3 and SEVERE to 4.
 */
package me.lanleza.internal.services.elog;

// Maps ELog.Level ordinals to switch case indices.
public abstract class ELogLevelSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // The array has one slot per enum constant, so every ordinal is a valid index, and a level
        // not assigned below keeps the value 0.
        int[] mapping = new int[ELog.Level.values().length];
        // Each assignment has its own try block, so a constant that is absent at run time
        // (NoSuchFieldError) leaves only its own slot at 0.
        try {
            mapping[ELog.Level.INFO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ELog.Level.WARNING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ELog.Level.ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ELog.Level.SEVERE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
