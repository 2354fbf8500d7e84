package me.lanleza.internal.infra.utils.core

/**
 * Marks a type that the DI containers hand out.
 */
interface DiProvidable
