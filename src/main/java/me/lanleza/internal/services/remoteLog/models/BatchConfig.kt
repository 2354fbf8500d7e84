/*
 * Describes how one batch is sent: its id, target url, start and send times in system
 * milliseconds, retry count, and whether sending needs a charger or may use metered networks.
 * Equality and hashing cover all seven fields, including the mutable retries.
 */
package me.lanleza.internal.services.remoteLog.models

internal class BatchConfig(
    val id: String,
    val url: String,
    val timeStartedSystemMilli: Long,
    var retries: Int,
    val timeToSendSystemMilli: Long,
    val requireCharger: Boolean,
    val allowMeteredNetworks: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BatchConfig) return false

        return id == other.id &&
                url == other.url &&
                timeStartedSystemMilli == other.timeStartedSystemMilli &&
                retries == other.retries &&
                timeToSendSystemMilli == other.timeToSendSystemMilli &&
                requireCharger == other.requireCharger &&
                allowMeteredNetworks == other.allowMeteredNetworks
    }

    /**
     * Folds the same seven fields that equals compares, using a multiplier of 31, so equal configs
     * get equal hashes. Changing retries changes the hash, so a config already stored as a hash
     * key is no longer found under its old hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + timeStartedSystemMilli.hashCode()
        result = 31 * result + retries.hashCode()
        result = 31 * result + timeToSendSystemMilli.hashCode()
        result = 31 * result + requireCharger.hashCode()
        result = 31 * result + allowMeteredNetworks.hashCode()
        return result
    }

    /**
     * The id goes through BatchId.format, so it appears as a nested BatchId(value=...) inside this
     * text.
     */
    override fun toString(): String {
        return "BatchConfig(id=${BatchId.format(id)}, " +
                "url=$url, " +
                "timeStartedSystemMilli=$timeStartedSystemMilli, " +
                "retries=$retries, " +
                "timeToSendSystemMilli=$timeToSendSystemMilli, " +
                "requireCharger=$requireCharger, " +
                "allowMeteredNetworks=$allowMeteredNetworks)"
    }
}
