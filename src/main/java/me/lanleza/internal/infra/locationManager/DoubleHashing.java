package me.lanleza.internal.infra.locationManager;

/**
 * An int overflow in the multiply wraps silently, which hashing tolerates.
 */
public abstract class DoubleHashing {
    /** Adds a double's hash to a running hash and multiplies the result. */
    public static int combineHash(double value, int hash, int multiplier) {
        return (Double.hashCode(value) + hash) * multiplier;
    }
}
