/*
 * Builds a lookup table from UiElementState ordinals to switch case numbers 1 to 3, so that code
 * can switch on an int instead of on the enum itself.
 */
package me.lanleza.internal.services.systemStateManager;

public abstract class UiElementStateMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[UiElementState.values().length];
        try {
            mapping[UiElementState.PRESENTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[UiElementState.HIDDEN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[UiElementState.UNKNOWN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
