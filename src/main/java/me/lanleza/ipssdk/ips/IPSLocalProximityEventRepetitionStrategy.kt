/*
 * Public wrapper that lets callers outside the module build a repetition strategy for local
 * proximity events, using only the two factory methods, because the constructor is internal.
 */
package me.lanleza.ipssdk.ips

import me.lanleza.ipssdk.realtime.ips.proximity.local.LocalProximityEventRepetitionStrategy

class IPSLocalProximityEventRepetitionStrategy internal constructor(
    internal val repetitionStrategy: LocalProximityEventRepetitionStrategy
) {

    companion object {
        /**
         * cooldownSeconds is passed through unchanged, with no range check here.
         */
        fun infinite(cooldownSeconds: Double): IPSLocalProximityEventRepetitionStrategy {
            return IPSLocalProximityEventRepetitionStrategy(LocalProximityEventRepetitionStrategy.Infinite(cooldownSeconds))
        }

        fun once(): IPSLocalProximityEventRepetitionStrategy {
            return IPSLocalProximityEventRepetitionStrategy(LocalProximityEventRepetitionStrategy.Once)
        }
    }
}
