/*
 * Lets one RestService's putReturningBytes be stored and passed around as a function value.
 */
package me.lanleza.internal.services.auth

import me.lanleza.internal.infra.rest.RestService

// Bound reference to RestService.putReturningBytes.
internal class RestPutBytesRef(restService: RestService) {
    val function = restService::putReturningBytes
}
