/*
 * Builds a lookup from TurnAroundState ordinal to a case number used when switching on that enum:
 * NO_TURN_AROUND 1, TURN_AROUND 2, TURN_RIGHT 3, TURN_LEFT 4.
 */
package me.lanleza.navigation.turnByTurn;

import me.lanleza.navigation.turnByTurn.models.TurnAroundState;

/**
 * Maps [TurnAroundState] ordinals to switch case indices.
 */
public abstract class TurnAroundStateMapper {

    public static final int[] $EnumSwitchMapping$0;

    static {
        // The array has one slot per enum constant present at run time, and any slot not assigned
        // stays 0. Each assignment is wrapped on its own, so a constant absent at run time raises
        // NoSuchFieldError and is skipped without losing the others.
        int[] mapping = new int[TurnAroundState.values().length];
        try {
            mapping[TurnAroundState.NO_TURN_AROUND.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[TurnAroundState.TURN_AROUND.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[TurnAroundState.TURN_RIGHT.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[TurnAroundState.TURN_LEFT.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
