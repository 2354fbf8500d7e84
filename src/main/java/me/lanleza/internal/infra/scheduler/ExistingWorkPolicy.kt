package me.lanleza.internal.infra.scheduler

/**
 * Defines the semantics to adopt when one (or more) instances of unique work sharing the same tag
 * are already enqueued.
 */
enum class ExistingWorkPolicy {
    /**
     * Keep the existing work with the same tag and do not enqueue the new one.
     */
    KEEP_EXISTING_AND_DO_NOTHING,

    /**
     * Replace the existing work with the same tag with the new one.
     */
    REPLACE,

    /**
     * Append the new work after the existing work with the same tag.
     */
    APPEND
}
