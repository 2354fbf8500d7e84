/*
 * Declares a final class in the elog package with no fields or methods.
 */
package me.lanleza.internal.services.elog;

public final class ELogHelper {}
