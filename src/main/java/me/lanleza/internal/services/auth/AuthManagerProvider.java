/*
 * Declares an interface that adds nothing to the AuthManager contract.
 */
package me.lanleza.internal.services.auth;

public interface AuthManagerProvider extends AuthManager {
}
