/*
 * Builds at class load an int table indexed by AppState ordinal, with UNDEFINED at 1, BACKGROUND
 * at 2 and FOREGROUND at 3. Slots with no assignment keep 0.
 */
package me.lanleza.internal.services.runtimeDataProvider;

import me.lanleza.internal.infra.utils.android.appState.AppState;

// Maps AppState ordinals to switch case indices.
public abstract class AppStateSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // The array length equals the number of AppState constants, so indexing by any ordinal
        // stays in range.
        int[] mapping = new int[AppState.values().length];
        try {
            mapping[AppState.UNDEFINED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AppState.BACKGROUND.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AppState.FOREGROUND.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
