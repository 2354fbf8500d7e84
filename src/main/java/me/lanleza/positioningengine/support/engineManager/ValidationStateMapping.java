/*
 * Maps ValidationState ordinals to switch case numbers, VALID to 1 and INVALID to 2. A constant
 * that cannot be resolved leaves its slot at 0.
 */
package me.lanleza.positioningengine.support.engineManager;

public abstract class ValidationStateMapping {

    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[ValidationState.values().length];
        try {
            iArr[ValidationState.VALID.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[ValidationState.INVALID.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
