package me.lanleza.internal.infra.rest;

public abstract class HashCombiner {
    /**
     * Adds the string's hash to the running hash and multiplies by the prime, like ConfigHashing.
     */
    public static final int combineHash(String value, int result, int prime) {
        return (value.hashCode() + result) * prime;
    }
}
