package me.lanleza.internal.infra.utils.core

/**
 * A value that describes itself as a key-value map for logs.
 */
interface Mapable {
    fun toMap(): Map<String, Any>
}
