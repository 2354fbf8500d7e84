/*
 * Folds one int into a running hash as (result + value) times prime.
 */
package me.lanleza.internal.services.config;

public abstract class ConfigHashing {
    public static final int combineHash(int value, int result, int prime) {
        result += Integer.hashCode(value);
        // With value 5, result 3 and prime 31 this gives 248; overflow wraps silently.
        return prime * result;
    }
}
