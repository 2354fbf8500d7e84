/*
 * Declares AuthDefaults, a final class with no members of its own.
 */
package me.lanleza.internal.services.auth;

public final class AuthDefaults {
}
