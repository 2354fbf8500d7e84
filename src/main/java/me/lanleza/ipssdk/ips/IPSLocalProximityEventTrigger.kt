/*
 * Public wrapper whose factories create dwell, enter or exit triggers for local proximity events,
 * because its internal constructor hides the trigger type from callers.
 */
package me.lanleza.ipssdk.ips

import me.lanleza.ipssdk.realtime.ips.proximity.local.LocalProximityEventTrigger

class IPSLocalProximityEventTrigger internal constructor(
    internal val trigger: LocalProximityEventTrigger
) {
    companion object {
        /**
         * seconds is handed to the dwell trigger unchanged, with no validation at this level.
         */
        fun onDwell(seconds: Double): IPSLocalProximityEventTrigger {
            return IPSLocalProximityEventTrigger(LocalProximityEventTrigger.Dwell(seconds))
        }

        fun onEnter(): IPSLocalProximityEventTrigger {
            return IPSLocalProximityEventTrigger(LocalProximityEventTrigger.Enter)
        }

        fun onExit(): IPSLocalProximityEventTrigger {
            return IPSLocalProximityEventTrigger(LocalProximityEventTrigger.Exit)
        }
    }
}
