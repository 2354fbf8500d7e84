/*
 * Declares a final class in the runtime data package with no members.
 */
package me.lanleza.internal.services.runtimeDataProvider;

public final class RuntimeDataUtils {}
