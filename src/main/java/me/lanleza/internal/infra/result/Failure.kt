package me.lanleza.internal.infra.result

/**
 * represents that an operation has failed.
 * @property error an object representing the failure.
 */
@PublishedApi
internal class Failure<out F : Any>(
    @PublishedApi
    internal val error: F
)
