package me.lanleza.internal.services.auth

import me.lanleza.internal.infra.rest.RestService

/**
 * A RestService whose requests carry no JWT (login and token calls).
 */
class UnauthenticatedRestServiceImpl(restService: RestService) : RestService by restService
