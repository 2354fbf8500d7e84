/*
 * Lets one RestService's putReturningUnit be stored and passed around as a function value.
 */
package me.lanleza.internal.services.auth

import me.lanleza.internal.infra.rest.RestService

// Bound reference to RestService.putReturningUnit.
internal class RestPutUnitRef(restService: RestService) {
    val function = restService::putReturningUnit
}
