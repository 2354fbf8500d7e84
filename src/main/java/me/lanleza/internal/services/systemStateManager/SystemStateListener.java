/*
 * Declares an empty final class with no fields or methods.
 */
package me.lanleza.internal.services.systemStateManager;

public final class SystemStateListener {}
