/*
 * Declares an interface that adds nothing beyond the DiProvidable contract.
 */
package me.lanleza.internal.services.auth.rest;

import me.lanleza.internal.infra.utils.core.DiProvidable;

public interface AuthRestProvider extends DiProvidable {
}
