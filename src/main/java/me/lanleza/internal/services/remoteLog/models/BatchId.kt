/*
 * Wraps a batch id string. The static format lets BatchConfig, BatchData and Message print plain
 * id strings in the same BatchId(value=...) form.
 */
package me.lanleza.internal.services.remoteLog.models

internal class BatchId(
    val value: String
) {
    companion object {
        @JvmStatic
        fun format(value: String): String {
            return "BatchId(value=$value)"
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other !is BatchId) return false
        return value == other.value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return format(value)
    }
}
