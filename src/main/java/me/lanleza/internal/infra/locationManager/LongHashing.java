package me.lanleza.internal.infra.locationManager;

/**
 * An int overflow in the multiply wraps silently, which hashing tolerates.
 */
public abstract class LongHashing {
    /** Adds a long's hash to a running hash and multiplies the result. */
    public static int combineHash(long value, int hash, int multiplier) {
        return (Long.hashCode(value) + hash) * multiplier;
    }
}
