/*
 * Declares AuthStateHolder, a final class with no fields or methods.
 */
package me.lanleza.internal.services.auth;

public final class AuthStateHolder {
}
