package me.lanleza.internal.infra.scheduler

/**
 * Work-manager parameters to be set for the scheduled work.
 */
data class ScheduleOptions(
    /**
     * If set to `true`, the scheduled work might be executed on metered networks as well.
     */
    val allowMeteredNetworks: Boolean = false,

    /**
     * If set to `true`, the scheduled work will be executed only while the device is charging.
     */
    val requireCharger: Boolean = true,

    /**
     * Defines the semantics to adopt when one (or more) instances of unique work sharing the same tag
     * are already enqueued.
     */
    val existingWorkPolicy: ExistingWorkPolicy =
        ExistingWorkPolicy.REPLACE,
)
