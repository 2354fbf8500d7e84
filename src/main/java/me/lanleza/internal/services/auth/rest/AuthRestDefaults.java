/*
 * Declares AuthRestDefaults, a final class with no members of its own.
 */
package me.lanleza.internal.services.auth.rest;

public final class AuthRestDefaults {
}
