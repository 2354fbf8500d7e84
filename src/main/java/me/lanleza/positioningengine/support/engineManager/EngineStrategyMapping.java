/*
 * Builds, once when the class loads, a table from EngineLibrariesValidationStrategy ordinals to
 * case numbers, so switches over that enum can branch on plain ints: SKIP becomes 1 and
 * DENY_SERVICE becomes 2.
 */
package me.lanleza.positioningengine.support.engineManager;

import me.lanleza.internal.services.dataModel.engine.SpecificEngineConfig;

// Maps validation strategies to switch indices.
public abstract class EngineStrategyMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // The table is sized to the enum's constant count at run time, and any slot not set below
        // stays 0.
        int[] iArr = new int[SpecificEngineConfig.EngineLibrariesValidationStrategy.values().length];
        // A NoSuchFieldError for a constant that is absent at run time is swallowed, which leaves
        // that slot at 0.
        try {
            iArr[SpecificEngineConfig.EngineLibrariesValidationStrategy.SKIP.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[SpecificEngineConfig.EngineLibrariesValidationStrategy.DENY_SERVICE.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
